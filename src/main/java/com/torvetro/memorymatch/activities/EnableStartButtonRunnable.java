/*
 * Runs on the UI thread once StartButtonSetupRunnable sees that the start button exists; it sets
 * the start caption and enables the button.
 */
package com.torvetro.memorymatch.activities;

import com.torvetro.memorymatch.R;

class EnableStartButtonRunnable implements Runnable {

    final StartButtonSetupRunnable owner;

    EnableStartButtonRunnable(StartButtonSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startButton.setText(R.string.texto_boton_dialogo_inicial_comenzar);
        owner.activity.startButton.setEnabled(true);
    }
}
