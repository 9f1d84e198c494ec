/*
 * Closes the activity reached through the owning ShowMemoryErrorRunnable's own owner.
 */
package com.torvetro.memorymatch.activities;

class FinishGameRunnable implements Runnable {
    final ShowMemoryErrorRunnable owner;

    FinishGameRunnable(ShowMemoryErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.finish();
    }
}
