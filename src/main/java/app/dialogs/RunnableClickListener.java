/*
 * Dialog button listener that dismisses the dialog and then runs the stored action; with a null
 * action it only dismisses.
 */
package app.dialogs;

import android.content.DialogInterface;

final class RunnableClickListener implements DialogInterface.OnClickListener {
    final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
