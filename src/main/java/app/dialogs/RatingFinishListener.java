/*
 * RatingPrompt callback that finishes the result dialog's activity, whatever rating result
 * arrives.
 */
package app.dialogs;

import common.RatingPrompt;

class RatingFinishListener implements RatingPrompt.RatingListener {
    final RatingClickListener flow;

    RatingFinishListener(RatingClickListener flow) {
        this.flow = flow;
    }

    @Override
    public void onFinished(RatingPrompt.RatingResult res) {
        flow.activity.finish();
    }
}
