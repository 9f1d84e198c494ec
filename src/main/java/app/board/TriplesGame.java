/*
 * Triples variant: the constructor fills the board with each value three times, leaves the cells
 * beyond a multiple of three at 0, and sets the remaining count to the number of triples.
 * onTileSelected steps through CASILLA_1, CASILLA_2 and CASILLA_3. A mismatch at the second or
 * third tap enters ESPERA_FALLO and posts a HideTilesTask 750 ms later, while a third match
 * removes a triple and either adds bonus time or wins. Memorizing and bonus times come from tables
 * indexed by difficulty and by the turn within a block of ten levels.
 */
package app.board;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.CasillaView;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

import app.effects.SoundPlayer;

public class TriplesGame extends Game {
    /**
     * Rows are super easy or unknown (0), normal (1) and hard (2); columns are turns 0 to 2, 3 to
     * 5 and 6 to 9 of each ten-level block.
     */
    private static final int[][] MEMORIZING_TIMES_BY_DIFFICULTY = new int[][] {
        { 10, 15, 25 },
        { 5, 10, 20 },
        { 5, 10, 15 }
    };

    /**
     * Row 1 is for hard and row 0 for every other difficulty. The columns follow
     * MEMORIZING_TIMES_BY_DIFFICULTY.
     */
    private static final int[][] BONUS_TIMES = new int[][] {
        { 5, 10, 20 },
        { 5, 10, 15 }
    };

    /**
     * Holds the number of triples placed on the board.
     */
    int totalPairs;
    CasillaView firstTile, secondTile, thirdTile;
    private Runnable hideTask;

    public TriplesGame(JuegoActivity activity, int columns, int rows, int difficulty, TableroView tableroView) {
        super(activity, columns, rows, difficulty, tableroView);

        shuffleTiles();

        this.remainingPairs = this.totalPairs;

        this.hideTask = new HideTilesTask(this);
    }

    @Override
    public int getBonusTime() {
        // Level 8 on hard gives turn 7 and row 1, so the bonus is 15 seconds.
        int turn = (this.activity.getLevel() - 1) % 10;

        int rowIndex = (this.getDifficulty() == R.id.id_boton_dificil) ? 1 : 0;

        if (turn <= 2) {
            return BONUS_TIMES[rowIndex][0];
        } else if (turn <= 5) {
            return BONUS_TIMES[rowIndex][1];
        } else {
            return BONUS_TIMES[rowIndex][2];
        }
    }

    @Override
    public int getTotalPairs() {
        return totalPairs;
    }

    @Override
    public int computeMemorizingTime() {
        // Level 5 on normal gives turn 4 and row 1, so the memorizing time is 10 seconds.
        int turn = (activity.getLevel() - 1) % 10;
        int rowIndex;

        switch (this.getDifficulty()) {
            case R.id.id_boton_normal: rowIndex = 1; break;
            case R.id.id_boton_dificil: rowIndex = 2; break;
            default: rowIndex = 0; break;
        }

        if (turn <= 2) {
            return MEMORIZING_TIMES_BY_DIFFICULTY[rowIndex][0];
        } else if (turn <= 5) {
            return MEMORIZING_TIMES_BY_DIFFICULTY[rowIndex][1];
        } else {
            return MEMORIZING_TIMES_BY_DIFFICULTY[rowIndex][2];
        }
    }

    protected void shuffleTiles() {
        // A 4 by 4 board gives 16 cells, 5 triples and 1 leftover cell.
        int cantidad = this.rows * this.columns / 3;
        this.totalPairs = cantidad;

        int sobrantes = (this.rows * this.columns) % 3;
        int i = 0;
        int j = 0;

        Random random = new Random();
        ArrayList<Integer> lista = new ArrayList<Integer>(cantidad);

        for (int k = 0; k < 3; k++) {
            for (int l = 0; l < cantidad; l++) {
                lista.add(l + 1);
            }
            while (!lista.isEmpty()) {
                // Cells left over when the board size is not a multiple of three stay empty (0)
                if (sobrantes == 1 && i == this.columns - 1 && j == this.rows - 1) {
                    // With one leftover, the last cell of the last row stays empty.
                    this.board[i][j] = 0;
                } else if (sobrantes == 2 && j == this.rows - 1 && (i == 0 || i == this.columns - 1)) {
                    // With two leftovers, the first and last cells of the last row stay 0; for
                    // example, 5 columns by 4 rows gives 6 triples and leaves board[0][3] and
                    // board[4][3] empty.
                    this.board[i][j] = 0;
                } else {
                    // A skipped cell uses no value, so the pass keeps going until its list is
                    // empty.
                    this.board[i][j] = lista.remove(random.nextInt(lista.size()));
                }
                i++;
                if (i >= this.columns) {
                    i = 0;
                    j++;
                }
            }
        }
    }

    @Override
    public void onTileSelected(CasillaView view) {
        if (this.timeLimit != 0 && this.elapsed >= this.timeLimit) {
            return;
        }
        if (this.state == State.CASILLA_1) {
            this.firstTile = view;
            this.firstTile.setTapada(false);
            this.state = State.CASILLA_2;

            SoundPlayer.CardFlipSound.play();

            // Clearing the later slots here means HideTilesTask, which checks only thirdTile,
            // covers only the tiles of this attempt.
            this.secondTile = null;
            this.thirdTile = null;
        } else if (this.state == State.CASILLA_2) {
            this.secondTile = view;
            this.secondTile.setTapada(false);

            SoundPlayer.CardFlipSound.play();
            this.thirdTile = null;

            if (this.firstTile.isSameImage(this.secondTile)) {
                // No match sound yet, because the third tap decides the triple.
                this.state = State.CASILLA_3;
            } else {
                SoundPlayer.FailSound.play();

                this.state = State.ESPERA_FALLO;
                this.handler.postDelayed(hideTask, 750);
            }
        } else if (this.state == State.CASILLA_3) {
            this.thirdTile = view;
            this.thirdTile.setTapada(false);

            SoundPlayer.CardFlipSound.play();

            // The second tile already matches the first, so comparing the second with the third
            // checks all three.
            if (this.secondTile.isSameImage(this.thirdTile)) {
                SoundPlayer.MatchSound.play();

                // remainingPairs counts triples in this game.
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
                this.handler.postDelayed(hideTask, 750);
            }
        }
    }

    @Override
    protected int initialTimeFor(int difficulty) {
        switch (difficulty) {
            case R.id.id_boton_super_facil:
                // A value of 0 means no limit, which TimerRunnable and addBonusTime rely on
                // through the super easy checks.
                return 0;
            case R.id.id_boton_normal:
                return 45;
            case R.id.id_boton_dificil:
                return 20;
            default:
                return -1;
        }
    }
}
