/*
 * Given to the interstitial loader; it posts FinishActivityRunnable to the game layout so the
 * finish runs on that view's thread.
 */
package com.torvetro.memorymatch.activities;

class PostFinishRunnable implements Runnable {
    final JuegoActivity activity;

    PostFinishRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gameLayout.post(new FinishActivityRunnable(this));
    }
}
