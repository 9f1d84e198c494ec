/*
 * Counts calls in the private "valoracion" preferences file and shows a three-button rating dialog
 * once the count reaches the threshold. RatingDialogListener turns the player's answer into either
 * a reset count or the done flag, using the package-private keys and preferences helper shared
 * from here. The caller learns the answer only through the listener when the dialog closes.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.torvetro.memorymatch.R;

/**
 * Asks the player to rate the app once enough calls have been counted, until the player has rated
 * it or declined for good.
 */
public class RatingPrompt {
    /**
     * Key names shared with RatingDialogListener, which resets the count or sets the done flag.
     */
    static final String COUNT_KEY = "contador";
    static final String DONE_KEY = "terminado";

    public interface RatingListener {
        void onFinished(RatingResult result);
    }

    public enum RatingResult {
        RATE,
        LATER,
        NEVER
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("valoracion", Context.MODE_PRIVATE);
    }

    /**
     * Counts this call and, once the count reaches launchCount, asks in a dialog whose answer
     * reaches the listener when it closes. Returns whether it asked.
     */
    public static boolean maybeAskForRating(Activity activity, int launchCount, int marketLink, int webLink,
                                            int text, RatingListener listener) {
        SharedPreferences preferences = preferences(activity);
        // After a rate or never answer, calls are no longer counted and nothing is shown.
        if (preferences.getBoolean(DONE_KEY, false)) {
            return false;
        }
        // The count goes up before the check. With launchCount 5, calls 1 to 4 return false and
        // the fifth shows the dialog; with launchCount 1 or less, every call shows it until done.
        int count = preferences.getInt(COUNT_KEY, 0) + 1;
        // apply writes in the background, but the value is visible to later reads at once, so
        // rapid calls keep counting.
        preferences.edit().putInt(COUNT_KEY, count).apply();
        if (count < launchCount) {
            return false;
        }
        RatingDialogListener dialogListener = new RatingDialogListener(activity, marketLink, webLink, listener);
        // The same listener handles all three buttons and the dismiss, so onDismiss sees the
        // result that onClick recorded.
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.boton_puntuar, dialogListener)
                .setNeutralButton(R.string.boton_mas_tarde, dialogListener)
                .setNegativeButton(R.string.boton_nunca, dialogListener)
                .setOnDismissListener(dialogListener)
                .show();
        return true;
    }
}
