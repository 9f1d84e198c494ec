/*
 * Game clock launched by startTimer: while the state is neither FIN nor PAUSA, it sleeps a second,
 * adds it to elapsed and shows it. With a limit, reaching it reports the loss and ends the game;
 * the last five seconds turn the warning on and earlier seconds turn it off. Leaving the loop
 * always turns the warning off.
 */
package app.board;

import com.torvetro.memorymatch.R;

class TimerRunnable implements Runnable {
    final Game game;

    TimerRunnable(Game game) {
        this.game = game;
    }

    @Override
    public void run() {
        while (game.state != Game.State.FIN && game.state != Game.State.PAUSA) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // Checked again after the sleep so that a second in which the game was paused or ended
            // is not counted.
            if (game.state != Game.State.FIN && game.state != Game.State.PAUSA) {
                game.elapsed++;
                game.activity.setCurrentTime(game.elapsed);
                // With a limit of 30, elapsed values 25 to 29 warn and 30 loses.
                if (game.elapsed >= game.timeLimit && game.difficulty != R.id.id_boton_super_facil) {
                    game.activity.onGameLost();
                    game.state = Game.State.FIN;
                } else if (game.difficulty != R.id.id_boton_super_facil
                        && game.elapsed + 5 >= game.timeLimit) {
                    // Warn during the last five seconds
                    game.activity.setTimerActive(true);
                } else if (game.difficulty != R.id.id_boton_super_facil
                        && game.elapsed + 5 < game.timeLimit) {
                    game.activity.setTimerActive(false);
                }
            }
        }
        game.activity.setTimerActive(false);
    }
}
