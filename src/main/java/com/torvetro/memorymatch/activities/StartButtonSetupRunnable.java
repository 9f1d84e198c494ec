/*
 * Run by the board view after image loading. If images are not loaded it queues
 * ShowMemoryErrorRunnable; it then polls until onResume has stored the start button and enables it
 * on the UI thread.
 */
package com.torvetro.memorymatch.activities;

class StartButtonSetupRunnable implements Runnable {

    final JuegoActivity activity;

    StartButtonSetupRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.boardView.areImagesLoaded()) {
            activity.runOnUiThread(new ShowMemoryErrorRunnable(this));
        }
        while (activity.startButton == null){
            //spin until ready
        }
        activity.runOnUiThread(new EnableStartButtonRunnable(this));
    }
}
