/*
 * Plays the click sound, then opens the more-games screen through the activity's showMoreGames.
 */
package com.torvetro.memorymatch.activities;

import android.view.View;

import app.effects.SoundPlayer;

class MoreGamesClickListener implements View.OnClickListener {

    final MainActivity activity;

    MoreGamesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.CardFlipSound.play();
        activity.showMoreGames();
    }

}
