package com.torvetro.memorymatch.views;

import android.view.View;

/**
 * Cada vez que se le hace click a un botón que corresponde a un nivel avisa a la actividad indicándole que debe iniciar el juego en ese nivel
 */
class StartGameClickListener implements View.OnClickListener {
    final LevelPagerAdapter owner;

    StartGameClickListener(LevelPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked button itself is handed to the activity, which starts the game.
        owner.activity.startJuegoActivity(v);
    }
}
