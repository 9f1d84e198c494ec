/*
 * Builds and shows the non-cancelable lose dialog from the dialogo_perder layout. Its yes button
 * recreates the activity through RestartListener, and its no button shows the interstitial or
 * finishes the activity through ExitListener.
 */
package app.dialogs;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;
import com.google.android.gms.ads.InterstitialAd;

public class LoseDialogs {

    static public void showLoseDialog(
        AppCompatActivity activity,
        InterstitialAd ad)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater()
            .inflate(R.layout.dialogo_perder, null);

        builder.setView(view);
        // With cancel disabled, the player has to choose one of the two buttons.
        builder.setCancelable(false);

        Button yesButton = view.findViewById(R.id.id_boton_dialogo_perder_SI);
        Button noButton = view.findViewById(R.id.id_boton_dialogo_perder_NO);

        AlertDialog dialog = builder.create();
        yesButton.setOnClickListener(new RestartListener(dialog, activity));
        noButton.setOnClickListener(new ExitListener(dialog, ad, activity));

        // show can throw when the activity's window is no longer valid; both exceptions are
        // logged, and the dialog is simply not shown.
        try {
            dialog.show();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
    }
}
