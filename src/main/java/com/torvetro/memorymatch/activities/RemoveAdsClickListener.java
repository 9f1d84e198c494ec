/*
 * Plays the click sound, then starts the purchase through the activity's billing field, passing
 * the activity.
 */
package com.torvetro.memorymatch.activities;

import android.view.View;

import app.effects.SoundPlayer;

class RemoveAdsClickListener implements View.OnClickListener {

    final MainActivity activity;

    RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.CardFlipSound.play();
        activity.billing.purchase(activity);
    }
}
