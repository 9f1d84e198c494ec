/*
 * Refreshes the max-time label through the game activity's updateMaxTimeText; it is passed to the
 * bonus animation.
 */
package com.torvetro.memorymatch.activities;

class UpdateMaxTimeTextRunnable implements Runnable {

    final JuegoActivity activity;

    UpdateMaxTimeTextRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMaxTimeText();
    }
}
