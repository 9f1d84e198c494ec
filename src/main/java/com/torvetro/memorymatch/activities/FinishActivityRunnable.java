/*
 * Ends the game activity, and passing zero for both animations turns off the exit transition; it
 * is posted by PostFinishRunnable.
 */
package com.torvetro.memorymatch.activities;

class FinishActivityRunnable implements Runnable {
    final PostFinishRunnable owner;

    FinishActivityRunnable(PostFinishRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
        owner.activity.overridePendingTransition(0, 0);
    }
}
