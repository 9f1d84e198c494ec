/*
 * Wraps LoseDialogs.showLoseDialog as a Runnable; the activity's interstitialAd is read when the
 * runnable runs, not when it is built.
 */
package com.torvetro.memorymatch.activities;

import app.dialogs.LoseDialogs;

/**
 * Shows the lose dialog on the UI thread; interstitialAd is null when ads are off.
 */
class ShowLoseDialogRunnable implements Runnable {

    final JuegoActivity activity;

    ShowLoseDialogRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoseDialogs.showLoseDialog(
               activity, activity.interstitialAd);
    }
}
