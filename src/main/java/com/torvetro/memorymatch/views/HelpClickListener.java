package com.torvetro.memorymatch.views;

import android.view.View;

import app.dialogs.DialogFactory;
import app.effects.SoundPlayer;

/**
 * Cada vez que se le hace click al cuadro de ayuda del nivel muestra un cuadro de dialogo con dicha ayuda
 */
class HelpClickListener implements View.OnClickListener {
    /**
     * Dialog layout picked in bindListeners from the page id.
     */
    final int layoutRes;
    final LevelPagerAdapter owner;

    HelpClickListener(LevelPagerAdapter owner, int layoutRes) {
        this.owner = owner;
        this.layoutRes = layoutRes;
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the dialog opens.
        SoundPlayer.CardFlipSound.play();
        DialogFactory.showLayoutDialog(owner.activity, layoutRes);
    }
}
