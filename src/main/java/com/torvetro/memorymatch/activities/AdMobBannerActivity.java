/*
 * Serves as the base of banner screens and ties the banner to the remove-ads purchase. onCreate
 * creates the billing object, finds the id_banner container, and then either adds and loads an
 * AdView or hides the container. After that, every billing result goes through onBillingResult to
 * updateAdsState, which only shows or hides the container. findViewById here needs the subclass's
 * layout already set.
 */
package com.torvetro.memorymatch.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torvetro.memorymatch.R;

import lib.common.billing.RemoveAdsBilling;

/**
 * Base of every screen with a banner. Ads are on until the remove-ads purchase is owned; each
 * billing result updates them through updateAdsState. Subclasses set their layout before
 * super.onCreate, so the banner container is found here.
 */
@SuppressLint("Registered")
public class AdMobBannerActivity extends AppCompatActivity implements RemoveAdsBilling.Listener {

    ViewGroup bannerLayout;
    RemoveAdsBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before areAdsEnabled runs, because that check reads the purchase from this
        // object.
        billing = new RemoveAdsBilling(this);
        bannerLayout = findViewById(R.id.id_banner);
        // Only here is an AdView added; later billing results just toggle the container's
        // visibility.
        if (areAdsEnabled()) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            bannerLayout.addView(adView);
            // Every request names the test device id from resources.
            adView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public boolean areAdsEnabled() {
        return !billing.isRemoveAdsOwned();
    }

    public boolean isMoreGamesHidden() {
        return getResources().getBoolean(R.bool.ocultar_mas_juegos);
    }

    /**
     * Ads are on: the banner shows, with the remove-ads bar on screens that have one.
     */
    public void showRemoveAdsBar() {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Screens with a remove-ads bar hide it; this base has none.
     */
    public void hideRemoveAdsBar() {
    }

    public void hideAllAds() {
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses between showRemoveAdsBar and hideAllAds, which subclasses can override to manage
     * their own bar.
     */
    public void updateAdsState() {
        if (areAdsEnabled()) {
            showRemoveAdsBar();
        } else {
            hideAllAds();
        }
    }

    @Override
    public void onBillingResult() {
        updateAdsState();
    }
}
