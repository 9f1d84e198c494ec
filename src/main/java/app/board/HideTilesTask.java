/*
 * Posted after a failed triples attempt: unless the game has ended, it covers the first two tiles
 * and the third if one was picked, clears them and waits for a new first tile.
 */
package app.board;

class HideTilesTask implements Runnable {
    final TriplesGame game;

    HideTilesTask(TriplesGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (game.state == Game.State.FIN) {
            return;
        }
        game.firstTile.setTapada(true);
        game.secondTile.setTapada(true);
        if (game.thirdTile != null) {
            game.thirdTile.setTapada(true);
        }
        game.state = Game.State.CASILLA_1;
        game.thirdTile = null;
        game.secondTile = null;
        game.firstTile = null;
    }
}
