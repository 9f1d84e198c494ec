/*
 * Robolectric tests that reach level selection the way a player does. Best times are saved first,
 * the main menu's normal button is tapped, and its started intent launches the level screen. The
 * tests check locking, time labels and page states, the refresh after returning from a game, the
 * help dialog, and the intent a level tap starts.
 */
package com.torvetro.memorymatch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.views.NivelesViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import lib.common.app.effects.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ElegirNivelActivityTest {
    /**
     * The main menu button id, which is also the mode id used for saved times.
     */
    private static final int MODE = R.id.id_boton_normal;

    /**
     * Opens level selection from the main menu's normal button, after winning the given levels.
     */
    private ActivityController<ElegirNivelActivity> openLevels(int... wonLevels) {
        // setup runs create, start and resume, so the menu's button is live.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] times = GamePreferences.getBestTimes(menu, MODE);
        for (int level : wonLevels) {
            // Time 10 + level, so level 1 shows 11s.
            GamePreferences.saveBestTime(menu, MODE, level, 10 + level, times);
        }
        menu.findViewById(MODE).performClick();
        // The menu's own intent is replayed, so MODE_EXTRA is whatever the menu puts in.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<ElegirNivelActivity> controller =
                Robolectric.buildActivity(ElegirNivelActivity.class, intent).setup();
        // Runs work posted to the main thread so the pager has built its pages.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static View page(ElegirNivelActivity activity, int position, int pageId) {
        NivelesViewPager pager = activity.findViewById(R.id.id_view_pager_niveles);
        // Jumps without animation; the idle that follows lets the page lay out before lookup.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return pager.findViewById(pageId);
    }

    private static Button level(View page, int level) {
        // Levels are 1-based; row level - 1 holds the button id.
        return page.findViewById(ElegirNivelActivity.LEVEL_BUTTONS[level - 1][0]);
    }

    @Test
    public void pagesUnlockLevelByLevelAndShowBestTimes() {
        // Levels 1 to 11 are won, so the first page is fully open and level 12 is the next one.
        ElegirNivelActivity activity = openLevels(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11).get();
        NivelesViewPager pager = activity.findViewById(R.id.id_view_pager_niveles);
        assertEquals(6, pager.getAdapter().getCount());

        View pairs = page(activity, 0, R.id.niveles_match_2);
        assertEquals("Level 1 - 11s", level(pairs, 1).getText().toString());
        assertTrue(level(pairs, 10).isEnabled());
        // With every level won, the first page's scroll view has moved down from the top.
        assertTrue(pairs.findViewById(R.id.scrollview_nivel).getScrollY() > 0);

        View triples = page(activity, 1, R.id.niveles_match_3);
        // A page with an open level shows its title at full opacity.
        assertEquals(1f, triples.findViewById(R.id.titulo).getAlpha(), 0f);
        assertTrue(level(triples, 12).isEnabled());
        assertEquals("Level 12", level(triples, 12).getText().toString());
        // Only the level after the highest win opens; 13 stays locked.
        assertFalse(level(triples, 13).isEnabled());

        View mirror = page(activity, 2, R.id.niveles_mirror);
        // A page with no open level dims its title to 0.25 and disables its help button.
        assertEquals(0.25f, mirror.findViewById(R.id.titulo).getAlpha(), 0f);
        assertFalse(mirror.findViewById(R.id.ayuda).isEnabled());
        assertFalse(level(mirror, 21).isEnabled());
        // The mirror page's container holds its ten level buttons.
        assertEquals(10, ((ViewGroup) level(mirror, 21).getParent()).getChildCount());
    }

    @Test
    public void comingBackFromAGameRefreshesTheTimes() {
        // No wins, so only level 1 is open.
        ActivityController<ElegirNivelActivity> controller = openLevels();
        ElegirNivelActivity activity = controller.get();
        View pairs = page(activity, 0, R.id.niveles_match_2);
        assertFalse(level(pairs, 2).isEnabled());

        int[] times = GamePreferences.getBestTimes(activity, MODE);
        // Saving straight to preferences stands for a won game.
        GamePreferences.saveBestTime(activity, MODE, 1, 7, times);
        // Ending with restart runs onRestart, whose refresh updates the same views taken before.
        controller.pause().stop().restart().start().resume();
        assertEquals("Level 1 - 7s", level(pairs, 1).getText().toString());
        assertTrue(level(pairs, 2).isEnabled());
    }

    @Test
    public void helpBoxShowsThePageHelpUntilOk() {
        // Winning level 10 opens level 11, the first level of the triples page.
        ElegirNivelActivity activity = openLevels(10).get();
        page(activity, 1, R.id.niveles_match_3).findViewById(R.id.ayuda).performClick();
        Dialog dialog = Screens.latestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup help = (ViewGroup) dialog.findViewById(R.id.boton_ok).getParent();
        // The dialog's first text is the triples page help string.
        assertEquals(activity.getString(R.string.ayuda_match_3), ((TextView) help.getChildAt(0)).getText().toString());
        Screens.click(dialog, R.id.boton_ok);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingALevelOpensTheGameAtThatLevelAndMode() {
        ElegirNivelActivity activity = openLevels(10).get();
        // Level 11, open after winning level 10, should start the game at 11 in the normal mode.
        level(page(activity, 1, R.id.niveles_match_3), 11).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuegoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra(ElegirNivelActivity.LEVEL_EXTRA, 0));
        assertEquals(MODE, intent.getIntExtra(ElegirNivelActivity.MODE_EXTRA, -1));
    }
}
