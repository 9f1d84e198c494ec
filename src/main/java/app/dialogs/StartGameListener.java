package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.board.Game;

/**
 * Dismisses the start dialog, then start reveals the board and starts the countdown.
 */
final class StartGameListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Game game;

    StartGameListener(
        AlertDialog dialog,
        Game game)
    {
        this.dialog = dialog;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        game.start();
    }
}
