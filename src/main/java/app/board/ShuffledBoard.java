/*
 * Deals cards in groups of three: each value n gets three +n and three -n cards. One extra group
 * of three, value totalPairs+1, is added when the cell count leaves remainder 4 after division by
 * six. Memorizing time uses this class's own table, and the constructor turns totalPairs into the
 * number of three-card groups to find.
 */
package app.board;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Board filled with groups of three equal cards.
 */
public class ShuffledBoard extends TriplesGame {

    /**
     * Rows are picked by difficulty (other, normal, hard) and columns by level band within each
     * ten levels, as read by computeMemorizingTime.
     */
    private static final int[][] memorizingTimeTable = {
            {10,  15, 25},
            {10,  15, 20},
            {5,   10, 15}
    };

    private boolean hasOddCard;

    public ShuffledBoard(JuegoActivity activity, int columns, int rows, int difficulty, TableroView boardView) {
        super(activity, columns, rows, difficulty, boardView);
        // Expects shuffleTiles to have already set hasOddCard and totalPairs. For example, a 4x4
        // board gets remainder 4, totalPairs becomes 3, and 5 groups remain.
        remainingPairs = hasOddCard ? totalPairs*2-1 : totalPairs*2;
    }

    @Override
    public int computeMemorizingTime() {
        int world = (activity.getLevel() - 1) % 10;
        int timeRow = 0;
        switch(getDifficulty()) {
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

    @Override
    protected void shuffleTiles() {
        // For example, 16 cells gives 2 values (12 cards) and remainder 4. Three cards of value 3
        // are added and the last cell of the last row stays 0, so 15 cards plus 1 empty cell make
        // 16.
        totalPairs = rows * columns / 6;
        int remainder = rows * columns % 6;
        hasOddCard = (remainder == 4);

        int counter;
        Random r = new Random();
        ArrayList<Integer> available = new ArrayList<>(totalPairs * 6 + 3);

        for (counter = 0; counter < totalPairs; counter++) {
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(-counter - 1);
            available.add(-counter - 1);
            available.add(-counter - 1);
        }
        if(remainder == 4) {
            available.add(totalPairs + 1);
            available.add(totalPairs + 1);
            available.add(totalPairs + 1);

            ++totalPairs; // counting the odd card as a valid one.
        }

        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                if(available.isEmpty()) break;

                // special cases
                if (remainder == 2 && x == rows -1 && (y == 0 || y == columns -1)) {
                    board[y] [x] = 0;
                } else if(remainder == 4 && x == rows -1 && y == columns -1){
                    board[y][x] = 0;
                } else {
                    board[y][x] = available.remove(r.nextInt(available.size()));
                }
            }
        }
    }
}
