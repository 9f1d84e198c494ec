/*
 * Builds and shows the non-cancelable start dialog, which describes the round: the time limit or
 * no limit, the bonus seconds per match, and the memorizing countdown. Its start button gets a
 * StartGameListener, which dismisses the dialog and calls game.start. The button is returned
 * disabled, and nothing here enables it.
 */
package app.dialogs;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;

import app.board.Game;

public class StartDialogs {

    static public Button showStartDialog(
        AppCompatActivity activity,
        Game game,
        int difficulty
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater()
            .inflate(R.layout.dialogo_inicio_partida, null);

        builder.setView(view);
        builder.setCancelable(false);

        TextView timeLimitText = view.findViewById(R.id.dialogo_inicio_0);
        String timeLimitString;

        // Super easy has no limit, so a no-time text replaces the seconds.
        if (difficulty == R.id.id_boton_super_facil) {
            timeLimitString = activity.getString(R.string.sin_tiempo);
        } else {
            timeLimitString =
                game.getTimeLimit() + " " + activity.getString(R.string.segundos);
        }
        // Appends to the text the layout already holds instead of replacing it.
        timeLimitText.setText(String.format("%s %s", timeLimitText.getText(), timeLimitString));

        TextView bonusText = view.findViewById(R.id.dialogo_inicio_1);

        if (difficulty == R.id.id_boton_super_facil) {
            // Super easy earns no bonus, in line with the early return in addBonusTime, so the
            // line is blanked.
            bonusText.setText("");
        } else {
            bonusText.setText(
                String.format("%s %s %s",
                    activity.getString(R.string.texto_dialogo_inicio_1_0),
                    String.valueOf(game.getBonusTime()),
                    activity.getString(R.string.texto_dialogo_inicio_1_1)));
        }

        TextView countdownText = view.findViewById(R.id.tiempo_inicial);
        // Shows the memorizing countdown from computeMemorizingTime, not the play limit from
        // getTimeLimit.
        countdownText.setText(
            String.format("%s %s %s",
                activity.getString(R.string.texto_dialogo_inicio_2_0),
                String.valueOf(game.computeMemorizingTime()),
                activity.getString(R.string.texto_dialogo_inicio_2_1)));

        Button button = view.findViewById(R.id.id_boton_dialogo_inicio_partida);
        button.setEnabled(false);

        AlertDialog dialog = builder.create();
        button.setOnClickListener(new StartGameListener(dialog, game));

        // If show throws because the window is no longer valid, the error is logged and the button
        // is still returned.
        try {
            dialog.show();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }

        return button;
    }
}
