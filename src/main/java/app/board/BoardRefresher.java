/*
 * Runnable posted to the UI thread by CountdownTimer; it covers every tile of the owning game's
 * board view.
 */
package app.board;

class BoardRefresher implements Runnable {
    final CountdownTimer owner;

    BoardRefresher(CountdownTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.boardView.coverAll();
    }
}
