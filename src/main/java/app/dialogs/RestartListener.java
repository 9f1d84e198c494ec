/*
 * Yes button of the lose dialog: it dismisses the dialog first, then has Android rebuild the
 * activity as a new instance.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

final class RestartListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AppCompatActivity activity;

    RestartListener(
        AlertDialog dialog,
        AppCompatActivity activity)
    {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.recreate();
    }
}
