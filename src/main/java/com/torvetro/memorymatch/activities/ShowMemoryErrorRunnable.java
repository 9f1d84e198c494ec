/*
 * Runnable that shows the memory error dialog on the owner's activity, with a FinishGameRunnable
 * built from itself as the dialog's action.
 */
package com.torvetro.memorymatch.activities;

import app.dialogs.ErrorDialogs;

/**
 * Shows the memory error dialog, whose action closes the game screen.
 */
class ShowMemoryErrorRunnable implements Runnable {
    final StartButtonSetupRunnable owner;

    ShowMemoryErrorRunnable(StartButtonSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorDialogs.showMemoryErrorDialog(owner.activity, new FinishGameRunnable(this));
    }
}
