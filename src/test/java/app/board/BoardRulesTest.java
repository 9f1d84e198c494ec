/*
 * Robolectric tests that build each of the six board types directly on a level-1 JuegoActivity and
 * check the rules they follow. The first test reads every board's cells to check group sizes,
 * blank cells, group counts, the highest value and negative mirrored values. The second builds
 * boards for levels at the start of each band and checks the memorizing time, bonus and play limit
 * against tables by block, difficulty and band.
 */
package app.board;

import static org.junit.Assert.assertEquals;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.ElegirNivelActivity;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.TableroView;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric supplies the Android classes the activity and views need in a local JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    /**
     * The grid of each level's last digit, as JuegoActivity.createBoard gives it.
     */
    private static final int[][] SIZES = {
            {3, 4}, {4, 4}, {4, 5}, {4, 6}, {4, 7}, {5, 6}, {6, 6}, {5, 8}, {6, 7}, {6, 8}
    };
    /**
     * Order super easy, normal, hard, the same as the mode index in the expected tables.
     */
    private static final int[] MODES = {R.id.id_boton_super_facil, R.id.id_boton_normal, R.id.id_boton_dificil};

    private static JuegoActivity activityAt(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuegoActivity.class)
                .putExtra(ElegirNivelActivity.LEVEL_EXTRA, level)
                .putExtra(ElegirNivelActivity.MODE_EXTRA, R.id.id_boton_normal);
        // Only onCreate runs; the activity is never started or resumed.
        return Robolectric.buildActivity(JuegoActivity.class, intent).create().get();
    }

    /**
     * The board that the level's block of ten uses, built as JuegoActivity builds it.
     */
    private static Game board(JuegoActivity activity, int block, int columns, int rows, int mode) {
        TableroView view = new TableroView(activity);
        // Block is the level's tens digit, 0 to 5; default covers block 5.
        switch (block) {
            case 0: return new PairsGame(activity, columns, rows, mode, view);
            case 1: return new TriplesGame(activity, columns, rows, mode, view);
            case 2: return new SimpleBoard(activity, columns, rows, mode, view);
            case 3: return new ShuffledBoard(activity, columns, rows, mode, view);
            case 4: return new ClassicBoard(activity, columns, rows, mode, view);
            default: return new ExtraCardBoard(activity, columns, rows, mode, view);
        }
    }

    @Test
    public void everyBoardFillsWithWholeGroupsThatCanAllBeWon() {
        // The expected count of each distinct cell value, per block.
        int[] groupSize = {2, 3, 2, 3, 4, 4};
        // Blocks whose boards must hold negative values.
        boolean[] mirrored = {false, false, true, true, false, true};
        // The cells left over once the board holds all the groups it can.
        int[] leftOverOf = {2, 3, 4, 3, 4, 4};
        // The level-1 activity serves every block here, since this test checks only board
        // contents.
        JuegoActivity activity = activityAt(1);
        for (int block = 0; block < 6; block++) {
            for (int[] size : SIZES) {
                Game game = board(activity, block, size[0], size[1], R.id.id_boton_normal);
                String where = "block " + block + " size " + size[0] + "x" + size[1];
                Map<Integer, Integer> counts = new HashMap<>();
                int blanks = 0;
                int highest = 0;
                boolean anyMirrored = false;
                for (int[] column : game.getBoard()) {
                    for (int value : column) {
                        // 0 is a blank cell and joins no group.
                        if (value == 0) {
                            blanks++;
                            continue;
                        }
                        // Counted by signed value, so a value and its negative form separate
                        // groups.
                        counts.merge(value, 1, Integer::sum);
                        highest = Math.max(highest, Math.abs(value));
                        anyMirrored |= value < 0;
                    }
                }
                for (int count : counts.values()) {
                    assertEquals(where, groupSize[block], count);
                }
                int cells = size[0] * size[1];
                // Blanks equal cells modulo the block's leftover. Triples on 4x5 leave 20 % 3 = 2,
                // mirrored pairs on 5x6 leave 30 % 4 = 2, and pairs on 3x4 leave 12 % 2 = 0.
                assertEquals(where, cells % leftOverOf[block], blanks);
                // At the start every group is still to find, so remainingPairs equals the number
                // of distinct values.
                assertEquals(where, counts.size(), game.remainingPairs);
                // totalPairs must equal the largest absolute value on the board.
                assertEquals(where, highest, game.getTotalPairs());
                assertEquals(where, mirrored[block], anyMirrored);
            }
        }
    }

    @Test
    public void timeTablesFollowTheLevelBlockAndDifficulty() {
        // Per block of ten, then per mode (super easy, normal, hard): the memorizing seconds for
        // levels x1-x3, x4-x6 and x7-x10, the bonus for the same, and the play limit.
        int[][][] memorize = {
                {{5, 7, 10}, {5, 7, 10}, {5, 7, 10}},
                {{10, 15, 25}, {5, 10, 20}, {5, 10, 15}},
                {{5, 7, 10}, {5, 7, 10}, {5, 7, 10}},
                {{10, 15, 25}, {10, 15, 20}, {5, 10, 15}},
                {{10, 20, 25}, {10, 15, 20}, {5, 10, 15}},
                {{10, 20, 25}, {10, 15, 20}, {5, 10, 15}}};
        int[][][] bonus = {
                {{5, 5, 5}, {5, 5, 5}, {5, 5, 5}},
                {{5, 10, 20}, {5, 10, 20}, {5, 10, 15}},
                {{10, 10, 10}, {10, 10, 10}, {10, 10, 10}},
                {{5, 10, 20}, {5, 10, 20}, {5, 10, 15}},
                {{10, 15, 20}, {10, 15, 20}, {5, 10, 15}},
                {{10, 15, 20}, {10, 15, 20}, {5, 10, 15}}};
        // One limit per block and mode; super easy is 0 in every block.
        int[][] limits = {{0, 30, 5}, {0, 45, 20}, {0, 40, 20}, {0, 45, 20}, {0, 60, 20}, {0, 60, 20}};
        for (int block = 0; block < 6; block++) {
            for (int band = 0; band < 3; band++) {
                // Band 0, 1 and 2 start at levels x1, x4 and x7: block 2 band 1 gives level 24.
                JuegoActivity activity = activityAt(block * 10 + band * 3 + 1);
                for (int mode = 0; mode < 3; mode++) {
                    // One board size is enough, because the expected tables are indexed only by
                    // block, mode and band.
                    Game game = board(activity, block, 3, 4, MODES[mode]);
                    String where = "block " + block + " band " + band + " mode " + mode;
                    // Indexed mode before band: block 1, hard, band 2 expects 15 seconds.
                    assertEquals(where, memorize[block][mode][band], game.computeMemorizingTime());
                    assertEquals(where, bonus[block][mode][band], game.getBonusTime());
                    assertEquals(where, limits[block][mode], game.getTimeLimit());
                }
            }
        }
    }
}
