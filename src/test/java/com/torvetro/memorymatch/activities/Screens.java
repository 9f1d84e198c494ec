/*
 * Shared helpers for the screen tests. openGame records every game it builds in a static list, and
 * closeGames, called from each test's @After, empties that list by destroying the games. waitFor
 * alternates real sleeps with advancing the main looper, because the game does work both on other
 * threads and in posted delays. The dialog helpers idle the looper before reading, so dialogs that
 * were posted but not yet shown are counted.
 */
package com.torvetro.memorymatch.activities;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;



import com.torvetro.memorymatch.views.CasillaView;
import com.torvetro.memorymatch.views.TableroView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app's screens as a player would, waiting for its background threads.
 */
final class Screens {

    private static final List<ActivityController<JuegoActivity>> openGames = new ArrayList<>();

    /**
     * Destroys the games a test opened, which stops their threads.
     */
    static void closeGames() {
        for (ActivityController<JuegoActivity> controller : openGames) {
            // Skips games that a test already tore down itself, as the rating test does.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        openGames.clear();
    }

    /**
     * The condition that waitFor polls; tests pass it as a lambda.
     */
    interface Check {
        boolean holds();
    }

    /**
     * The Intent that level selection sends for a level of a mode.
     */
    static Intent levelIntent(int level, int modeId) {
        return new Intent(RuntimeEnvironment.getApplication(), JuegoActivity.class)
                .putExtra(ElegirNivelActivity.LEVEL_EXTRA, level)
                .putExtra(ElegirNivelActivity.MODE_EXTRA, modeId);
    }

    /**
     * Idles once before the first check, so a condition that already holds returns without
     * sleeping. Each round sleeps 20 ms and then advances the looper 20 ms; with millis of 8000,
     * that is about 400 rounds before the "timed out" assertion fails. An interrupt becomes an
     * AssertionError.
     */
    static void waitFor(Check check, long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper.idleMainLooper();
        while (!check.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The main looper's clock moves on with the real one, so posted delays run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Opens the game screen and waits until its tiles are loaded and the start button is enabled.
     */
    static ActivityController<JuegoActivity> openGame(int level, int modeId) {
        ActivityController<JuegoActivity> controller =
                Robolectric.buildActivity(JuegoActivity.class, levelIntent(level, modeId)).setup();
        // The game is recorded before the wait, so it is still destroyed if the open times out.
        // startButton is checked for null because it may not be assigned yet.
        openGames.add(controller);
        JuegoActivity activity = controller.get();
        waitFor(() -> activity.startButton != null && activity.startButton.isEnabled(), 10000);
        return controller;
    }

    /**
     * Presses start, then pauses and resumes the screen, which ends the memorizing countdown.
     */
    static void startPlaying(ActivityController<JuegoActivity> controller) {
        controller.get().startButton.performClick();
        // The idle runs the work that the pause and resume posted before the caller goes on.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The board's tiles, less its empty cells, grouped by the image they show.
     */
    static List<List<CasillaView>> tileGroups(TableroView board) {
        List<List<CasillaView>> groups = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            // Every child is cast to CasillaView, so a view of any other type would throw.
            CasillaView tile = (CasillaView) board.getChildAt(i);
            if (tile.isEmpty()) {
                continue;
            }
            List<CasillaView> group = null;
            // Each tile is compared with the first tile of every group through isSameImage. Groups
            // stay in the order their first tile appears among the children.
            for (List<CasillaView> candidate : groups) {
                if (candidate.get(0).isSameImage(tile)) {
                    group = candidate;
                }
            }
            if (group == null) {
                group = new ArrayList<>();
                groups.add(group);
            }
            group.add(tile);
        }
        return groups;
    }

    static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        // Null when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int viewId) {
        View view = dialog.findViewById(viewId);
        // A missing id gives a NullPointerException here. The idle after the click runs what it
        // posted, such as a dismiss or a finish.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
