package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;
import com.google.android.gms.ads.InterstitialAd;

import common.RatingPrompt;

/**
 * Closes the result dialog, then either hands off to the rating prompt or leaves the activity.
 */
final class RatingClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AppCompatActivity activity;
    final int launchCount;
    final boolean adsEnabled;
    final InterstitialAd ad;

    RatingClickListener(
        AlertDialog dialog,
        AppCompatActivity activity,
        int launchCount, boolean adsEnabled,
        InterstitialAd ad)
    {
        this.dialog = dialog;
        this.activity = activity;
        this.launchCount = launchCount;
        this.adsEnabled = adsEnabled;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // When the rating prompt is shown, the activity finishes once it completes
        if (RatingPrompt.maybeAskForRating(activity,
            launchCount,
            R.string.enlace_market, R.string.enlace_web_puntuacion,
            R.string.idioma_pedir_puntuación,
            new RatingFinishListener(this))) {
            // RatingFinishListener finishes the activity later, so it must not be finished here as
            // well.
            return;
        }

        // The interstitial is shown only when ads are on and the ad has loaded. Showing it
        // does not finish the activity here.
        if (adsEnabled && ad != null && ad.isLoaded()) {
            ad.show();
        } else {
            activity.finish();
        }
    }
}
