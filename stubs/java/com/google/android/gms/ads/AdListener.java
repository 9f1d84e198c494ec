/*
 * Callback base with an empty onAdClosed.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads: told when a shown interstitial is closed.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
