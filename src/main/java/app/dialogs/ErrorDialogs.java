/*
 * Shows a memory-error alert that cannot be cancelled by back or outside taps, so its single
 * button must be used; through RunnableClickListener, that button dismisses the alert and then
 * runs the given action if one was passed.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;

public class ErrorDialogs {

    static public void showMemoryErrorDialog(AppCompatActivity activity, Runnable action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(R.string.titulo_dialogo_error_memoria);
        builder.setMessage(R.string.mensaje_dialogo_error_memoria);
        builder.setPositiveButton(
            R.string.boton_dialogo_error_memoria,
            new RunnableClickListener(action));
        builder.show();
    }
}
