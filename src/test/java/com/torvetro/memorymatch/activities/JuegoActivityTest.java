/*
 * Robolectric tests of the game screen, JuegoActivity, played as a player would through the
 * Screens helpers. Each test opens a level of a mode, presses start, taps CasillaView tiles and
 * then reads back the dialogs, the clock fields and the saved best times. The game counts time
 * both off the main thread and through posted delays, so the tests mix real sleeps with advancing
 * the main looper. Best times and wins saved by GamePreferences carry over between screens opened
 * within one test, and the not-beaten and rating tests depend on that.
 */
package com.torvetro.memorymatch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.views.CasillaView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import lib.common.app.effects.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class JuegoActivityTest {

    @After
    public void closeGames() {
        // Every game that Screens.openGame opened sits in a static list. Destroying them here
        // stops their threads, so they don't run on into the next test.
        Screens.closeGames();
    }

    /**
     * Casts the found view to TextView; an id that is missing from the dialog's layout fails with
     * a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads clickability as the covered state: a covered tile is clickable, and a face-up or
     * matched one is not. Gives true for an empty list and false at the first tile that is out of
     * step.
     */
    private static boolean allCovered(List<List<CasillaView>> groups, boolean covered) {
        for (List<CasillaView> group : groups) {
            for (CasillaView tile : group) {
                if (tile.isClickable() != covered) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Taps every group of tiles in turn, which wins the board.
     */
    private static void matchAll(JuegoActivity activity) {
        // Groups hold two to four tiles, depending on the board type, and tapping a whole group
        // before starting the next makes every pick a match. The closing idle runs the work the
        // win posted.
        for (List<CasillaView> group : Screens.tileGroups(activity.boardView)) {
            for (CasillaView tile : group) {
                tile.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static int warningColor(JuegoActivity activity) {
        return ResourcesCompat.getColor(activity.getResources(), R.color.color_aviso_fin_tiempo, null);
    }

    @Test
    public void startDialogShowsTheLimitsAndEnablesStartOnceTilesLoad() {
        // Level 11 in normal mode: the start dialog gives a 45 s limit, a 5 s bonus per match and
        // 5 s of memorizing. openGame has already waited for the start button to be enabled.
        ActivityController<JuegoActivity> controller = Screens.openGame(11, R.id.id_boton_normal);
        Dialog dialog = Screens.latestDialog();
        assertEquals("Time limit: 45 s", text(dialog, R.id.dialogo_inicio_0));
        assertEquals("Each match adds 5 seconds.", text(dialog, R.id.dialogo_inicio_1));
        assertEquals("You have 5 seconds to memorize the tiles.", text(dialog, R.id.tiempo_inicial));
        assertTrue(controller.get().startButton.isEnabled());
        assertEquals("Start", controller.get().startButton.getText().toString());

        // Super easy level 1 has no time limit, so the bonus line is left empty.
        Screens.openGame(1, R.id.id_boton_super_facil);
        Dialog superEasy = Screens.latestDialog();
        assertEquals("Time limit: no time limit", text(superEasy, R.id.dialogo_inicio_0));
        assertEquals("", text(superEasy, R.id.dialogo_inicio_1));
    }

    @Test
    public void tilesThatCannotLoadShowTheMemoryErrorWhichClosesTheGame() {
        // Not made visible, so the board never loads its images.
        JuegoActivity activity = Robolectric.buildActivity(
                JuegoActivity.class, Screens.levelIntent(1, R.id.id_boton_normal)).create().start().resume().get();
        // Runs the start-button setup step by hand on the unloaded board. The AlertDialog it
        // leaves is the memory error, whose positive button finishes the screen.
        new StartButtonSetupRunnable(activity).run();
        AlertDialog dialog = (AlertDialog) Screens.latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tilesShowWhileMemorizingThenCoverAndTheClockCounts() {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_super_facil);
        JuegoActivity activity = controller.get();
        Dialog start = Screens.latestDialog();
        List<List<CasillaView>> groups = Screens.tileGroups(activity.boardView);
        assertEquals(6, groups.size());
        // Start shows every tile face-up and unclickable for memorizing. The test then waits up to
        // 8 s for all tiles to be covered, and up to 4 s more for the clock to reach 2.
        activity.startButton.performClick();
        assertTrue(allCovered(groups, false));
        Screens.waitFor(() -> allCovered(groups, true), 8000);
        Screens.waitFor(() -> activity.currentTime >= 2, 4000);
        // Super easy has no time limit, so no lose dialog follows.
        assertEquals(start, Screens.latestDialog());
    }

    @Test
    public void mismatchCoversAfterTheDelayAndMatchAddsTheBonusTime() {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_normal);
        JuegoActivity activity = controller.get();
        Screens.startPlaying(controller);
        List<List<CasillaView>> groups = Screens.tileGroups(activity.boardView);
        CasillaView first = groups.get(0).get(0);
        CasillaView other = groups.get(1).get(0);
        // A mismatch, using tiles from two different groups. The second tile stays face-up, and
        // both flip back between 740 and 750 ms of looper time, so the cover delay falls inside
        // that 10 ms window.
        first.performClick();
        other.performClick();
        assertFalse(other.isClickable());
        ShadowLooper.idleMainLooper(740, TimeUnit.MILLISECONDS);
        assertFalse(first.isClickable());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(first.isClickable() && other.isClickable());

        // A match: both tiles of group 0 stay face-up and the first bonus label reads +5. After
        // 1600 ms of looper time, the bar's maximum and its label read 35, which is the level's
        // limit raised by this single bonus.
        groups.get(0).get(0).performClick();
        groups.get(0).get(1).performClick();
        assertFalse(groups.get(0).get(1).isClickable());
        assertEquals("+5", activity.textViews.get(0).getText().toString());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(35, activity.timeProgressBar.getMax());
        assertEquals("35", activity.maxTimeText.getText().toString());
    }

    @Test
    public void everyBoardTypeCountsItsTimeAndCanBeWon() throws InterruptedException {
        // Levels 11 to 51 step through the board types. groupSizes gives how many tiles share an
        // image on each board, from pairs on level 21 up to fours on levels 41 and 51.
        int[] levels = {11, 21, 31, 41, 51};
        int[] groupSizes = {3, 2, 3, 4, 4};
        for (int i = 0; i < levels.length; i++) {
            ActivityController<JuegoActivity> controller = Screens.openGame(levels[i], R.id.id_boton_normal);
            Screens.startPlaying(controller);
            List<List<CasillaView>> groups = Screens.tileGroups(controller.get().boardView);
            for (List<CasillaView> group : groups) {
                assertEquals(groupSizes[i], group.size());
            }
            // A real 1.5 s sleep lets the clock pass at least one whole second, so the best time
            // saved at index level - 1 is at least 1.
            Thread.sleep(1500);
            matchAll(controller.get());
            assertTrue(Screens.latestDialog().findViewById(R.id.id_tiempo_dialogo_record) != null);
            assertTrue(GamePreferences.getBestTimes(controller.get(), R.id.id_boton_normal)[levels[i] - 1] >= 1);
        }
    }

    @Test
    public void winSavesTheBeatenTimeAndLeavesThroughTheInterstitial() {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_normal);
        JuegoActivity activity = controller.get();
        Screens.startPlaying(controller);
        // The board is won at once, so the record dialog reads 0 seconds and 0 is saved as level
        // 1's best at index 0. The level label has two spaces.
        matchAll(activity);
        Dialog record = Screens.latestDialog();
        assertEquals("0 seconds", text(record, R.id.id_tiempo_dialogo_record));
        assertEquals("Level  1", text(record, R.id.id_nivel_dialogo_record));
        assertEquals(0, GamePreferences.getBestTimes(activity, R.id.id_boton_normal)[0]);
        // OK goes through the interstitial. The InterstitialAd stub reports the ad closed at once,
        // so the screen is already finishing.
        Screens.click(record, R.id.id_boton_ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void winThatDoesNotBeatTheBestTimeShowsTheWinDialogAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Saves 0 s as level 1's best beforehand. Winning again at once also gives 0, a tie, which
        // does not beat the record. The plain win dialog has no record-time view, and its OK
        // button is boton_ok rather than id_boton_ok.
        GamePreferences.saveBestTime(context, R.id.id_boton_normal, 1, 0,
                GamePreferences.getBestTimes(context, R.id.id_boton_normal));
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_normal);
        Screens.startPlaying(controller);
        matchAll(controller.get());
        Dialog win = Screens.latestDialog();
        assertTrue(win.findViewById(R.id.id_tiempo_dialogo_record) == null);
        Screens.click(win, R.id.boton_ok);
        assertTrue(controller.get().isFinishing());
        assertEquals(0, GamePreferences.getBestTimes(controller.get(), R.id.id_boton_normal)[0]);
    }

    @Test
    public void fifthWinAsksForARatingThatOpensTheStore() {
        // The first win sets the record, so its OK button is id_boton_ok; the later wins tie at 0
        // s and show the plain win dialog. Wins 1 to 4 finish and are torn down. The fifth win
        // shows a rating dialog instead, whose positive button opens the store link and then
        // finishes the screen.
        for (int win = 1; win <= 5; win++) {
            ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_normal);
            JuegoActivity activity = controller.get();
            Screens.startPlaying(controller);
            matchAll(activity);
            Screens.click(Screens.latestDialog(), win == 1 ? R.id.id_boton_ok : R.id.boton_ok);
            if (win < 5) {
                assertTrue(activity.isFinishing());
                controller.pause().stop().destroy();
                continue;
            }
            assertFalse(activity.isFinishing());
            AlertDialog rating = (AlertDialog) Screens.latestDialog();
            rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getString(R.string.enlace_market), store.getDataString());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void lastSecondsPulseAndTimeUpOffersAReplay() {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_dificil);
        JuegoActivity activity = controller.get();
        Screens.startPlaying(controller);
        // Hard level 1 is short: the time text turns the warning color within 3 s of play, and the
        // lose dialog with its yes button arrives within 8 s.
        Screens.waitFor(() -> activity.currentTimeText.getCurrentTextColor() == warningColor(activity), 3000);
        Screens.waitFor(() -> Screens.latestDialog().findViewById(R.id.id_boton_dialogo_perder_SI) != null, 8000);
        Screens.click(Screens.latestDialog(), R.id.id_boton_dialogo_perder_SI);
        // Yes replays the level: the controller now holds a new activity, still on level 1.
        assertNotSame(activity, controller.get());
        assertEquals(1, controller.get().getLevel());
    }

    @Test
    public void timeUpNoLeavesThroughTheInterstitial() {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_dificil);
        JuegoActivity activity = controller.get();
        Screens.startPlaying(controller);
        // No leaves through the interstitial, which the stub closes at once.
        Screens.waitFor(() -> Screens.latestDialog().findViewById(R.id.id_boton_dialogo_perder_NO) != null, 8000);
        Screens.click(Screens.latestDialog(), R.id.id_boton_dialogo_perder_NO);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTheClockAndPulseResumeGoesOnAndUpLeaves() throws InterruptedException {
        ActivityController<JuegoActivity> controller = Screens.openGame(1, R.id.id_boton_dificil);
        JuegoActivity activity = controller.get();
        List<List<CasillaView>> groups = Screens.tileGroups(activity.boardView);
        // startPlaying is not used here; the memorizing phase ends on its own before the test
        // waits for the pulse.
        activity.startButton.performClick();
        Screens.waitFor(() -> allCovered(groups, true), 8000);
        Screens.waitFor(() -> activity.currentTimeText.getCurrentTextColor() == warningColor(activity), 3000);
        // Pausing freezes the clock: after a real 1.5 s sleep plus 500 ms of looper time it still
        // holds the paused value, and the warning color is gone.
        controller.pause();
        int pausedAt = activity.currentTime;
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(pausedAt, activity.currentTime);
        assertTrue(activity.currentTimeText.getCurrentTextColor() != warningColor(activity));

        controller.resume();
        Screens.waitFor(() -> activity.currentTime > pausedAt, 3000);

        // Clicks every ImageButton child of the toolbar, which reaches the up button without
        // needing its id. That click finishes the screen.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
