/*
 * Deals each value as two groups of four cards, one positive and one negative, and adds one extra
 * group of four when the number of four-card groups is odd. Tap handling and timing come from
 * ClassicBoard. ClassicBoard's constructor calls this override of shuffleTiles, so pairCount and
 * hasOddCard are set before this constructor recomputes remainingPairs.
 */
package app.board;

import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Board with two groups of four equal cards per image value, plus one extra group when needed.
 */
public class ExtraCardBoard extends ClassicBoard {

    /**
     * Set by shuffleTiles while the super constructor runs. It has no initializer, so the subclass
     * field setup that runs afterward does not reset it.
     */
    private boolean hasOddCard;

    public ExtraCardBoard(JuegoActivity activity, int columns, int rows, int difficulty, TableroView boardView) {
        super(activity, columns, rows, difficulty, boardView);
        // For example, 4x5 = 20 cells gives pairCount 2, and 5 groups is odd, so value 3 is added
        // and pairCount becomes 3. remainingPairs is then 3*2-1 = 5 groups.
        remainingPairs = pairCount * 2 + (hasOddCard ? -1 : 0);
    }

    @Override
    protected void shuffleTiles() {
        pairCount = rows * columns / 8;
        hasOddCard = ((rows * columns) / 4) % 2 == 1;

        ArrayList<Integer> available = new ArrayList<>(pairCount * 4 * 2 + 4);
        int remainder = rows * columns % 4;

        Random r = new Random();
        int counter;

        for (counter = 0; counter < pairCount; counter++) {
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(counter + 1);

            available.add(-counter - 1);
            available.add(-counter - 1);
            available.add(-counter - 1);
            available.add(-counter - 1);
        }
        if (hasOddCard) {
            available.add(pairCount + 1);
            available.add(pairCount + 1);
            available.add(pairCount + 1);
            available.add(pairCount + 1);

            ++pairCount; // counting the odd card as a valid one.
        }

        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                if (available.isEmpty()) break;

                // special cases
                if (remainder == 2 && x == rows - 1 && (y == 0 || y == columns - 1)) {
                    board[y][x] = 0;
                } else {
                    board[y][x] = available.remove(r.nextInt(available.size()));
                }
            }
        }
    }
}
