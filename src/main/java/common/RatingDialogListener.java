/*
 * One object serves as the click listener for all three buttons and as the dismiss listener. A
 * button click only records the choice, and the dismiss that follows persists it and tells the
 * caller. Because of that, onDismiss always sees what onClick recorded.
 */
package common;

import android.app.Activity;
import android.content.DialogInterface;

import lib.common.social.StoreLinks;

/**
 * Rate opens the store page; rate and never end the asking, while later (or closing the dialog)
 * starts the count again. The choice reaches the listener when the dialog closes.
 */
class RatingDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    final Activity activity;
    final int marketLink;
    final int webLink;
    final RatingPrompt.RatingListener listener;
    /**
     * Starts as LATER, so the neutral button, which onClick does not match, and a close without
     * any button both count as later.
     */
    private RatingPrompt.RatingResult result = RatingPrompt.RatingResult.LATER;

    RatingDialogListener(Activity activity, int marketLink, int webLink, RatingPrompt.RatingListener listener) {
        this.activity = activity;
        this.marketLink = marketLink;
        this.webLink = webLink;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            result = RatingPrompt.RatingResult.RATE;
            StoreLinks.open(activity, marketLink, webLink);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            result = RatingPrompt.RatingResult.NEVER;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (result == RatingPrompt.RatingResult.LATER) {
            // The count goes back to 0, so the dialog returns after launchCount more calls.
            RatingPrompt.preferences(activity).edit().putInt(RatingPrompt.COUNT_KEY, 0).apply();
        } else {
            // Once this flag is set, maybeAskForRating returns false at once and stops counting.
            RatingPrompt.preferences(activity).edit().putBoolean(RatingPrompt.DONE_KEY, true).apply();
        }
        // Called on every dismiss, after the preference is written.
        listener.onFinished(result);
    }
}
