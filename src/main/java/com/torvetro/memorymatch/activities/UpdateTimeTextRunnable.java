/*
 * Writes the elapsed time as label, value and slash, e.g. "<label> 37/", next to the separate max
 * label, and moves the bar to the same value.
 */
package com.torvetro.memorymatch.activities;

class UpdateTimeTextRunnable implements Runnable {

    final JuegoActivity activity;

    UpdateTimeTextRunnable(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentTimeText.setText(String.format("%s %s/",
                activity.timeLabel, String.valueOf(activity.currentTime)));
        activity.timeProgressBar.setProgress(activity.currentTime);
    }
}
