/*
 * Keeps the sound flag and the best time of each mode and level in one private preferences file.
 * Time keys join the mode id and the 1-based level. getBestTimes reads all 60 into an array, and
 * saveBestTime writes one time to the store and to such an array so both stay in step.
 */
package lib.common.app.effects;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved settings and best times, kept in SharedPreferences.
 */
public class GamePreferences {
    private static final String FILE = "preferencias_juego";
    private static final String SOUND_KEY = "sonido";
    /**
     * Matches the 60 rows of ElegirNivelActivity.LEVEL_BUTTONS.
     */
    private static final int LEVEL_COUNT = 60;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String timeKey(int modeId, int level) {
        // Mode 7, level 3 gives "tiempo_7_3".
        return "tiempo_" + modeId + "_" + level;
    }

    /**
     * Sound is on until the player turns it off.
     */
    public static boolean isSoundEnabled(Context context) {
        return preferences(context).getBoolean(SOUND_KEY, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(SOUND_KEY, enabled).apply();
    }

    /**
     * The best time of each level of the mode, level 1 at index 0; -1 where none is saved.
     */
    public static int[] getBestTimes(Context context, int modeId) {
        SharedPreferences preferences = preferences(context);
        int[] times = new int[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            // Index i holds level i + 1, matching the 1-based levels in the keys.
            times[i] = preferences.getInt(timeKey(modeId, i + 1), -1);
        }
        return times;
    }

    /**
     * Saves the level's time and puts it into times, the array read by getBestTimes.
     */
    public static void saveBestTime(Context context, int modeId, int level, int time, int[] times) {
        // Level must be 1 to 60, or the array write throws before anything is saved. The time is
        // stored as given, with no comparison to the old one.
        times[level - 1] = time;
        preferences(context).edit().putInt(timeKey(modeId, level), time).apply();
    }
}
