/*
 * Click handler for the lose dialog's no button: it dismisses the dialog, then shows the
 * interstitial if it exists and has loaded, and otherwise finishes the activity. Showing the ad
 * does not finish the activity here.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

final class ExitListener implements View.OnClickListener {
    final AlertDialog dialog;
    final InterstitialAd ad;
    final AppCompatActivity activity;

    ExitListener(
        AlertDialog dialog,
        InterstitialAd ad,
        AppCompatActivity activity)
    {
        this.dialog = dialog;
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (ad != null && ad.isLoaded()) {
            ad.show();
        } else {
            activity.finish();
        }
    }
}
