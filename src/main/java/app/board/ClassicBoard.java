/*
 * Deals cards in groups of four with the same value and makes the player reveal all four of a
 * group in a row. Taps drive a state machine: CASILLA_1 to CASILLA_4 reveal and compare cards, and
 * any mismatch moves to ESPERA_FALLO and posts failRunnable after 750 ms. Each completed group
 * lowers remainingPairs, and the board either ends in FIN or adds bonus time. Memorizing and bonus
 * times come from tables picked by difficulty and by the level's place within each block of ten
 * levels.
 */
package app.board;

import app.effects.SoundPlayer;
import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.CasillaView;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

public class ClassicBoard extends Game {
    int pairCount;

    /**
     * Memorizing seconds. The row is picked by difficulty: 0 for any difficulty other than normal
     * or hard, 1 for normal, 2 for hard. The column is picked by level band.
     */
    private static final int[][] memorizingTimeTable = {
            {10, 20, 25},
            {10, 15, 20},
            {5,  10, 15}
    };

    /**
     * Bonus seconds, with only two rows: hard uses row 1 and every other difficulty uses row 0.
     * Columns match memorizingTimeTable.
     */
    private static final int[][] bonusTimeTable = {
            {10, 15, 20},
            {5,  10, 15}
    };

    /**
     * Cards revealed so far in the current group, in tap order. Each new card is compared only
     * with the card just before it.
     */
    CasillaView firstCard;
    CasillaView secondCard;
    CasillaView thirdCard;
    CasillaView fourthCard;

    /**
     * A HideAllTask for this board, posted 750 ms after any mismatch.
     */
    private Runnable failRunnable;

    public ClassicBoard(JuegoActivity activity, int columns, int rows, int difficulty, TableroView boardView) {
        super(activity, columns, rows, difficulty, boardView);
        shuffleTiles();
        // Runs after shuffleTiles because shuffleTiles is what sets pairCount.
        remainingPairs = pairCount;

        failRunnable = new HideAllTask(this);
    }

    @Override
    public int getTotalPairs() {
        return pairCount;
    }

    @Override
    public int computeMemorizingTime() {
        // Worlds 0-2 map to column 0, 3-5 to column 1 and 6-9 to column 2. For example, level 14
        // gives 13 % 10 = 3, so column 1: 15 s on normal and 10 s on hard.
        int world = (activity.getLevel() - 1) % 10;
        int timeRow = 0;
        switch (getDifficulty()) {
            case R.id.id_boton_normal:
                timeRow = 1;
                break;
            case R.id.id_boton_dificil:
                timeRow = 2;
                break;
        }
        if (world <= 2)
            return memorizingTimeTable[timeRow][0];
        if (world <= 5)
            return memorizingTimeTable[timeRow][1];
        return memorizingTimeTable[timeRow][2];
    }


    protected void shuffleTiles() {
        // Four cards are dealt per value, from 1 to pairCount. For example, 3x6 = 18 cells gives 4
        // values, 16 cards and remainder 2, which leaves the two empty end cells.
        pairCount = rows * columns / 4;
        int remainder = rows * columns % 4;
        int counter;
        Random r = new Random();
        ArrayList<Integer> available = new ArrayList<>(pairCount * 4);

        for (counter = 0; counter < pairCount; counter++) {
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(counter + 1);
        }
        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                // break only leaves the inner loop, but every later row also breaks at once, so
                // cells after the last card are not written.
                if(available.isEmpty()) break;

                // the first and last cell of the last row stay empty when two cells are left over
                if (remainder == 2 && x == rows -1 && (y == 0 || y == columns -1)) {
                    board[y] [x] = 0;
                    continue;
                }

                // Removing a uniformly random remaining index gives a random permutation, and each
                // card is placed once.
                board[y][x] = available.remove(r.nextInt(available.size()));
            }
        }
    }

    /**
     * No branch handles ESPERA_FALLO or FIN, so taps while a failed group waits to be hidden, or
     * after the win, do nothing.
     */
    @Override
    public void onTileSelected(CasillaView tile) {
        // no moves once the time limit is reached

        if(timeLimit != 0 && elapsed >= timeLimit) return;

        if (state == State.CASILLA_1) {
            firstCard = tile;
            firstCard.setTapada(false);
            state = State.CASILLA_2;

            SoundPlayer.CardFlipSound.play();

            // A new group clears the later slots so that cards from the previous group are not
            // left in them.
            secondCard = null;
            thirdCard = null;
            fourthCard = null;

            return;
        }
        if (state == State.CASILLA_2) {
            secondCard = tile;
            secondCard.setTapada(false);

            SoundPlayer.CardFlipSound.play();

            thirdCard = null;
            fourthCard = null;
            // check that it matches the previous card
            if (firstCard.isSameImage(secondCard)) {
                // next tile
                state = State.CASILLA_3;
            } else {
                SoundPlayer.FailSound.play();

                state = State.ESPERA_FALLO;
                // The board stays in ESPERA_FALLO for 750 ms so the wrong card stays visible
                // before failRunnable runs.
                handler.postDelayed(failRunnable, 750);
            }
            return;
        }
        if (state == State.CASILLA_3) {
            thirdCard = tile;
            thirdCard.setTapada(false);

            SoundPlayer.CardFlipSound.play();

            fourthCard = null;

            // check that it matches the previous card
            if (secondCard.isSameImage(thirdCard)) {
                // next tile
                state = State.CASILLA_4;

            } else {
                SoundPlayer.FailSound.play();
                state = State.ESPERA_FALLO;
                handler.postDelayed(failRunnable, 750);
            }
            return;
        }
        if (state == State.CASILLA_4) {
            fourthCard = tile;
            fourthCard.setTapada(false);

            SoundPlayer.CardFlipSound.play();

            if (thirdCard.isSameImage(fourthCard)) {
                SoundPlayer.MatchSound.play();

                // remainingPairs counts four-card groups. On the last group the state becomes FIN
                // and no bonus time is added.
                remainingPairs--;
                if(remainingPairs == 0){
                    state = State.FIN;
                    activity.onGameWon();
                } else {
                    state = State.CASILLA_1;
                    addBonusTime();
                }

            } else {
                SoundPlayer.FailSound.play();
                state = State.ESPERA_FALLO;
                handler.postDelayed(failRunnable, 750);
            }
        }
    }

    @Override
    public int getBonusTime(){
        // For example, level 7 on hard gives world 6, which returns bonusTimeTable[1][2] = 15.
        int world = (activity.getLevel() - 1) % 10;
        int timeRow = (getDifficulty() == R.id.id_boton_dificil) ? 1 : 0;

        if (world <= 2) return bonusTimeTable[timeRow][0];
        if (world <= 5) return bonusTimeTable[timeRow][1];
        return bonusTimeTable[timeRow][2];
    }

    @Override
    protected int initialTimeFor(int difficulty) {
        // onTileSelected skips its time-limit check when timeLimit is 0. Any unknown difficulty id
        // gets -1.
        switch(difficulty){
            case R.id.id_boton_normal: return 60;
            case R.id.id_boton_dificil: return 20;
            case R.id.id_boton_super_facil: return 0;
            default: return -1;
        }
    }
}
