package com.torvetro.memorymatch.activities;

import app.dialogs.ErrorDialogs;

/**
 * Shows the memory error dialog, whose action closes the game screen.
 */
class ShowFinishDialogRunnable implements Runnable {
    final StartButtonSetupRunnable owner;

    ShowFinishDialogRunnable(StartButtonSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ErrorDialogs.showMemoryErrorDialog(owner.activity, new FinishGameRunnable(this));
    }
}
