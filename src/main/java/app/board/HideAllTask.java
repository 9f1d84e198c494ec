/*
 * Delayed task that, unless the game has ended, covers each of up to four selected cards, clears
 * all four card slots and returns the game to waiting for a first card.
 */
package app.board;

class HideAllTask implements Runnable {
    final ClassicBoard game;

    HideAllTask(ClassicBoard game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (game.state == Game.State.FIN) {
            return;
        }

        if (game.firstCard != null) {
            game.firstCard.setTapada(true);
        }
        if (game.secondCard != null) {
            game.secondCard.setTapada(true);
        }
        if (game.thirdCard != null) {
            game.thirdCard.setTapada(true);
        }
        if (game.fourthCard != null) {
            game.fourthCard.setTapada(true);
        }

        game.state = Game.State.CASILLA_1;
        game.fourthCard = null;
        game.thirdCard = null;
        game.secondCard = null;
        game.firstCard = null;
    }
}
