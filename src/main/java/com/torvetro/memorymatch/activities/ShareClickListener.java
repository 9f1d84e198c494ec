/*
 * Plays the click sound, then calls the activity's shareApp to offer a share chooser.
 */
package com.torvetro.memorymatch.activities;

import android.view.View;

import app.effects.SoundPlayer;

class ShareClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.CardFlipSound.play();
        activity.shareApp();
    }
}
