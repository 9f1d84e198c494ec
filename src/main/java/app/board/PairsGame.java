/*
 * Pairs variant of the game: the constructor fills the board with each value twice and sets the
 * remaining pair count. onTileSelected turns the first tap face up and moves to CASILLA_2. The
 * second tap either matches, removing a pair and then adding bonus time or winning on the last
 * pair, or it fails, entering ESPERA_FALLO and posting a RevealResetTask that covers both tiles
 * 750 ms later.
 */
package app.board;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.CasillaView;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

import app.effects.SoundPlayer;

public class PairsGame extends Game {
    /**
     * Memorizing seconds for each block of levels, used by computeMemorizingTime.
     */
    private static final int[] MEMORIZING_TIMES = { 5, 7, 10 };

    int totalPairs;
    CasillaView firstTile, secondTile;
    private Runnable hideTask;

    public PairsGame(JuegoActivity activity, int columns, int rows, int difficultyButton, TableroView tableroView) {
        super(activity, columns, rows, difficultyButton, tableroView);

        // shuffleTiles sets totalPairs, so it must run before remainingPairs copies it.
        shuffleTiles(this.board);

        this.remainingPairs = this.totalPairs;

        this.hideTask = new RevealResetTask(this);
    }

    @Override
    public int getTotalPairs() {
        return this.totalPairs;
    }

    @Override
    public int computeMemorizingTime() {
        // Levels repeat in blocks of ten; for example, level 14 gives turn 3, which falls in the
        // middle band and returns 7 seconds.
        int turn = (this.activity.getLevel() - 1) % 10;

        if (turn <= 2) {
            return MEMORIZING_TIMES[0];
        } else if (turn <= 5) {
            return MEMORIZING_TIMES[1];
        } else {
            return MEMORIZING_TIMES[2];
        }
    }

    @Override
    public void onTileSelected(CasillaView view) {
        // A limit of 0 means no limit; otherwise taps are ignored once time has run out.
        if (this.timeLimit != 0 && this.elapsed >= this.timeLimit) {
            return;
        }
        // Taps in any other state, such as ESPERA_FALLO, ESPERA_INICIAL or PAUSA, match no branch
        // and do nothing.
        if (this.state == State.CASILLA_1) {
            this.firstTile = view;
            this.firstTile.setTapada(false);
            this.state = State.CASILLA_2;

            SoundPlayer.CardFlipSound.play();
        } else if (this.state == State.CASILLA_2) {
            this.secondTile = view;
            this.secondTile.setTapada(false);

            SoundPlayer.CardFlipSound.play();

            if (this.firstTile.isSameImage(this.secondTile)) {
                SoundPlayer.MatchSound.play();

                this.remainingPairs--;

                if (this.remainingPairs == 0) {
                    this.state = State.FIN;
                    this.activity.onGameWon();
                } else {
                    this.state = State.CASILLA_1;
                    this.addBonusTime();
                }
            } else {
                SoundPlayer.FailSound.play();

                this.state = State.ESPERA_FALLO;
                // ESPERA_FALLO blocks further taps until the hide task resets the state.
                this.handler.postDelayed(hideTask, 750);
            }
        }
    }

    protected void shuffleTiles(int[][] board) {
        Random random = new Random();
        int i = 0;
        int j = 0;
        // Integer division: a 3 by 3 board gives 4 pairs that fill 8 cells, and the last cell
        // keeps its default 0.
        int cantidad = this.rows * this.columns / 2;
        this.totalPairs = cantidad;
        ArrayList<Integer> lista = new ArrayList<Integer>(cantidad);
        // Each value is placed twice, filling the board column index first
        for (int k = 0; k < 2; k++) {
            for (int l = 0; l < cantidad; l++) {
                lista.add(l + 1);
            }
            // Each pass draws values at random until none remain, continuing from the cell where
            // the previous pass stopped.
            while (!lista.isEmpty()) {
                board[i][j] = lista.remove(random.nextInt(lista.size()));
                i++;
                if (i >= this.columns) {
                    i = 0;
                    j++;
                }
            }
        }
    }

    @Override
    protected int initialTimeFor(int difficulty) {
        switch (difficulty) {
            case R.id.id_boton_super_facil:
                return 0;
            case R.id.id_boton_normal:
                return 30;
            case R.id.id_boton_dificil:
                return 5;
            default:
                // Unknown difficulty ids get -1.
                return -1;
        }
    }

    @Override
    public int getBonusTime() {
        return 5;
    }
}
