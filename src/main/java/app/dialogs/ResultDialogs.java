/*
 * Builds and shows the non-cancelable win dialog. A new record uses the record layout, filled with
 * the elapsed seconds, mode name and level; otherwise the plain win layout is used. In both cases
 * the ok button gets a RatingClickListener, which dismisses the dialog and then may ask for a
 * rating, show the interstitial or finish the activity.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;
import com.google.android.gms.ads.InterstitialAd;

import app.board.Game;

public class ResultDialogs {
    /**
     * Silences the lint warning for inflating with a null root, since a dialog view has no parent
     * to inflate into.
     */
    @SuppressLint("InflateParams")
    static public void showResultDialog(
            AppCompatActivity activity,
            Game game,
            boolean newRecord, String modeName, int level,
            int launchCount, InterstitialAd ad, boolean adsEnabled) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view;
        Button button;

        if (newRecord) {
            view = activity.getLayoutInflater()
                .inflate(R.layout.dialogo_nuevo_record, null);
            builder.setView(view);

            TextView timeView = view.findViewById(R.id.id_tiempo_dialogo_record);
            TextView modeView = view.findViewById(R.id.id_modo_dialogo_record);
            TextView levelView = view.findViewById(R.id.id_nivel_dialogo_record);

            timeView.setText(
                String.format("%s %s",
                    String.valueOf(game.getElapsed()),
                    activity.getString(R.string.texto_segundos)));
            modeView.setText(modeName);
            levelView.setText(
                String.format("%s %s",
                    activity.getString(R.string.texto_nivel).concat(" "),
                    String.valueOf(level)));

            // The two layouts give their ok button different ids: id_boton_ok here and boton_ok in
            // the plain layout.
            button = view.findViewById(R.id.id_boton_ok);
        } else {
            view = activity.getLayoutInflater()
                .inflate(R.layout.dialogo_ganar, null);

            button = view.findViewById(R.id.boton_ok);
        }

        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();

        button.setOnClickListener(new RatingClickListener(dialog, activity, launchCount, adsEnabled, ad));

        // If show throws because the window is no longer valid, the error is logged and the dialog
        // is skipped.
        try {
            dialog.show();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
    }
}
