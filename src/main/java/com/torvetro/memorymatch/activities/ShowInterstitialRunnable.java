package com.torvetro.memorymatch.activities;

import app.dialogs.LoseDialogs;

/**
 * Shows the lose dialog on the UI thread; interstitialAd is null when ads are off.
 */
class ShowInterstitialRunnable implements Runnable {

    final JuegoActivity activity;

    ShowInterstitialRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoseDialogs.showLoseDialog(
               activity, activity.interstitialAd);
    }
}
