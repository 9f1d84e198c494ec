/*
 * Reads the mode from the launching intent and hangs a LevelPagerAdapter built with this screen on
 * the level pager. getLevelTimes gives the mode's saved best times, one per level.
 * startJuegoActivity maps a tapped button to its level and opens the game. When the screen comes
 * back from a game, onRestart refreshes every page so new times and unlocked levels show.
 */
package com.torvetro.memorymatch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import lib.common.app.effects.GamePreferences;
import app.effects.SoundPlayer;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.views.LevelPagerAdapter;
import com.torvetro.memorymatch.views.NivelesViewPager;

/**
 * Level selection for the mode chosen in the main menu: six pages of ten levels each.
 */
public class ElegirNivelActivity extends BaseMenuActivity {
    /**
     * The game screen reads the 1-based level under this key; the tests read both keys from the
     * started intent.
     */
    public static final String LEVEL_EXTRA = "com.torvetro.memorymatch.nivel";
    /**
     * Carries the mode id, which is also the key for best times; in the tests it is the main menu
     * button id R.id.id_boton_normal.
     */
    public static final String MODE_EXTRA = "com.torvetro.memorymatch.modo";

    /**
     * One {button id, level name} row per level, level 1 first; best times use the same index.
     */
    public static final int[][] LEVEL_BUTTONS = {
            {R.id.id_boton_nivel_1, R.string.nivel_1},
            {R.id.id_boton_nivel_2, R.string.nivel_2},
            {R.id.id_boton_nivel_3, R.string.nivel_3},
            {R.id.id_boton_nivel_4, R.string.nivel_4},
            {R.id.id_boton_nivel_5, R.string.nivel_5},
            {R.id.id_boton_nivel_6, R.string.nivel_6},
            {R.id.id_boton_nivel_7, R.string.nivel_7},
            {R.id.id_boton_nivel_8, R.string.nivel_8},
            {R.id.id_boton_nivel_9, R.string.nivel_9},
            {R.id.id_boton_nivel_10, R.string.nivel_10},
            {R.id.id_boton_nivel_11, R.string.nivel_11},
            {R.id.id_boton_nivel_12, R.string.nivel_12},
            {R.id.id_boton_nivel_13, R.string.nivel_13},
            {R.id.id_boton_nivel_14, R.string.nivel_14},
            {R.id.id_boton_nivel_15, R.string.nivel_15},
            {R.id.id_boton_nivel_16, R.string.nivel_16},
            {R.id.id_boton_nivel_17, R.string.nivel_17},
            {R.id.id_boton_nivel_18, R.string.nivel_18},
            {R.id.id_boton_nivel_19, R.string.nivel_19},
            {R.id.id_boton_nivel_20, R.string.nivel_20},
            {R.id.id_boton_nivel_21, R.string.nivel_21},
            {R.id.id_boton_nivel_22, R.string.nivel_22},
            {R.id.id_boton_nivel_23, R.string.nivel_23},
            {R.id.id_boton_nivel_24, R.string.nivel_24},
            {R.id.id_boton_nivel_25, R.string.nivel_25},
            {R.id.id_boton_nivel_26, R.string.nivel_26},
            {R.id.id_boton_nivel_27, R.string.nivel_27},
            {R.id.id_boton_nivel_28, R.string.nivel_28},
            {R.id.id_boton_nivel_29, R.string.nivel_29},
            {R.id.id_boton_nivel_30, R.string.nivel_30},
            {R.id.id_boton_nivel_31, R.string.nivel_31},
            {R.id.id_boton_nivel_32, R.string.nivel_32},
            {R.id.id_boton_nivel_33, R.string.nivel_33},
            {R.id.id_boton_nivel_34, R.string.nivel_34},
            {R.id.id_boton_nivel_35, R.string.nivel_35},
            {R.id.id_boton_nivel_36, R.string.nivel_36},
            {R.id.id_boton_nivel_37, R.string.nivel_37},
            {R.id.id_boton_nivel_38, R.string.nivel_38},
            {R.id.id_boton_nivel_39, R.string.nivel_39},
            {R.id.id_boton_nivel_40, R.string.nivel_40},
            {R.id.id_boton_nivel_41, R.string.nivel_41},
            {R.id.id_boton_nivel_42, R.string.nivel_42},
            {R.id.id_boton_nivel_43, R.string.nivel_43},
            {R.id.id_boton_nivel_44, R.string.nivel_44},
            {R.id.id_boton_nivel_45, R.string.nivel_45},
            {R.id.id_boton_nivel_46, R.string.nivel_46},
            {R.id.id_boton_nivel_47, R.string.nivel_47},
            {R.id.id_boton_nivel_48, R.string.nivel_48},
            {R.id.id_boton_nivel_49, R.string.nivel_49},
            {R.id.id_boton_nivel_50, R.string.nivel_50},
            {R.id.id_boton_nivel_51, R.string.nivel_51},
            {R.id.id_boton_nivel_52, R.string.nivel_52},
            {R.id.id_boton_nivel_53, R.string.nivel_53},
            {R.id.id_boton_nivel_54, R.string.nivel_54},
            {R.id.id_boton_nivel_55, R.string.nivel_55},
            {R.id.id_boton_nivel_56, R.string.nivel_56},
            {R.id.id_boton_nivel_57, R.string.nivel_57},
            {R.id.id_boton_nivel_58, R.string.nivel_58},
            {R.id.id_boton_nivel_59, R.string.nivel_59},
            {R.id.id_boton_nivel_60, R.string.nivel_60}
    };

    /**
     * -1 when the intent has no MODE_EXTRA; times are then read and saved under mode -1.
     */
    private int modeId;
    private LevelPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class looks up the banner
        // container there.
        setContentView(R.layout.activity_elegir_nivel);
        super.onCreate(savedInstanceState);
        modeId = getIntent().getIntExtra(MODE_EXTRA, -1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter gets this activity, the screen that offers getLevelTimes.
        adapter = new LevelPagerAdapter(this);
        NivelesViewPager viewPager = findViewById(R.id.id_view_pager_niveles);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a game: a won level may have a new time and open the next one.
        for (int page = 0; page < adapter.getCount(); page++) {
            // Refreshing every page, not just the visible one, keeps the pages the pager has
            // already built in step with the saved times.
            adapter.refreshPage(page);
        }
    }

    /**
     * Each call reads a fresh array of 60 times, with -1 for a level that has no saved time.
     */
    public int[] getLevelTimes() {
        return GamePreferences.getBestTimes(this, modeId);
    }

    /**
     * Opens the game at the clicked button's level in this screen's mode.
     */
    public void startJuegoActivity(View button) {
        // The flip sound plays on every tap, even for a view id that no row matches.
        SoundPlayer.CardFlipSound.play();
        // A linear search over the 60 rows: id_boton_nivel_11 sits at index 10, so the game gets
        // level 11. If the id matches no row, nothing starts.
        for (int i = 0; i < LEVEL_BUTTONS.length; i++) {
            if (LEVEL_BUTTONS[i][0] == button.getId()) {
                Intent intent = new Intent(this, JuegoActivity.class);
                intent.putExtra(LEVEL_EXTRA, i + 1);
                intent.putExtra(MODE_EXTRA, modeId);
                startActivity(intent);
            }
        }
    }
}
