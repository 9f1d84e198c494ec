/*
 * Deals two-card pairs into the board array it is given: each value n gets two +n and two -n
 * cards, so every value makes two pairs. That is why remainingPairs is twice totalPairs. The time
 * limit is set per difficulty, and the bonus is a fixed 10 seconds.
 */
package app.board;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;
import java.util.Random;

public class SimpleBoard extends PairsGame {


    public SimpleBoard(JuegoActivity activity, int columns, int rows, int difficulty, TableroView boardView) {
        super(activity, columns, rows, difficulty, boardView);
        remainingPairs = totalPairs * 2;
    }

    @Override
    protected void shuffleTiles(int[][] board) {
        int counter;
        Random r = new Random();
        // For example, 2x5 = 10 cells gives totalPairs 2, eight cards and remainder 2, so the two
        // end cells of the last row stay 0.
        totalPairs = rows * columns / 4;

        int remainder = rows * columns % 4;
        ArrayList<Integer> available = new ArrayList<>(totalPairs);

        for (counter = 0; counter < totalPairs; counter++) {
            available.add(counter + 1);
            available.add(counter + 1);
            available.add(-counter - 1);
            available.add(-counter - 1);
        }

        for (int x = 0; x < rows; x++) {
            for (int y = 0; y < columns; y++) {
                if (available.isEmpty()) break;

                // special cases
                if (remainder != 0 && x == rows -1 && (y == 0 || y == columns -1)) {
                    board[y] [x] = 0;
                } else {
                    board[y][x] = available.remove(r.nextInt(available.size()));
                }
            }
        }
    }

    @Override
    protected int initialTimeFor(int difficulty) {
        switch(difficulty){
            // 0 for super easy, and -1 for any unknown difficulty id.
            case R.id.id_boton_normal: return 40;
            case R.id.id_boton_dificil: return 20;
            case R.id.id_boton_super_facil: return 0;
            default: return -1;
        }
    }

    @Override
    public int getBonusTime() {
        return 10;
    }
}
