/*
 * Button click handler that only dismisses the dialog it was built with.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class DismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
