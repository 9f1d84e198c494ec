package app.board;

/**
 * Runs on its own thread. It shows the countdown once a second, then starts play.
 */
class CountdownTimer implements Runnable {
    final Game game;

    CountdownTimer(Game game) {
        this.game = game;
    }

    @Override
    public void run() {
        int countdown = game.computeMemorizingTime();

        game.activity.setCurrentTime(countdown);

        // For example, a limit of 5 shows 5, 4, 3, 2, 1, 0 over five seconds.
        while (countdown > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            countdown--;
            game.activity.setCurrentTime(countdown);
        }
        // Only start playing if the countdown was not interrupted by a pause or the end of the game
        // Game.pause holds the same lock, so a pause cannot fall between this check and the change
        // of state.
        synchronized (game) {
            if (game.state == Game.State.ESPERA_INICIAL) {
                game.activity.setCurrentTime(0);
                // Covering tiles touches views, so the work is posted to the UI thread.
                game.activity.runOnUiThread(new BoardRefresher(this));
                game.state = Game.State.CASILLA_1;
                game.startTimer();
            }
        }
    }
}
