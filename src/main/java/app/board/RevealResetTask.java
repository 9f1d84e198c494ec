package app.board;

class RevealResetTask implements Runnable {
    final PairsGame game;

    RevealResetTask(PairsGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        // Covers both tiles of the failed pair and allows a new first tap, unless the game has
        // ended in the meantime.
        if (game.state == Game.State.FIN) {
            return;
        }
        game.firstTile.setTapada(true);
        game.secondTile.setTapada(true);
        game.state = Game.State.CASILLA_1;
    }
}
