/*
 * Runs on the UI thread: sets the bar's max to maxTime, then animates bonus labels toward the
 * max-time text, with maxTimeRunnable passed along to the animation.
 */
package com.torvetro.memorymatch.activities;

import app.effects.TimeBonusEffects;

class UpdateMaxProgressRunnable implements Runnable {

    final JuegoActivity activity;

    UpdateMaxProgressRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeProgressBar.setMax(activity.maxTime);
        TimeBonusEffects.getInstance(activity).animateLabelToTarget(
                activity.maxTimeRunnable, activity.textViews, activity.maxTimeText);
    }
}
