/*
 * Shows a cancelable dialog inflated from the given layout, which must contain a view with id
 * boton_ok; clicking that view dismisses the dialog through DismissListener.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;

public class DialogFactory {

    static public void showLayoutDialog(AppCompatActivity activity, int layoutId) {
        View view = activity.getLayoutInflater()
            .inflate(layoutId, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(true);

        // The dialog is created before the button is wired because the listener needs it.
        AlertDialog dialog = builder.create();
        view.findViewById(R.id.boton_ok)
            .setOnClickListener(new DismissListener(dialog));
        dialog.show();
    }
}
