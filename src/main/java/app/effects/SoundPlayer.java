/*
 * Keeps one SoundPool that every screen shares. The first attach loads it and the last detach
 * frees it, and a count of attached screens lets two screens overlap during a switch. Each Sound
 * constant holds its raw resource id, plus the pool's sound id once loaded. Playing goes through
 * the singleton's Player, which returns stream id 0 when sound is off, when no pool exists, or
 * when getInstance has never run. getInstance has to run before anything plays, because only it
 * reads the saved sound setting.
 */
package app.effects;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torvetro.memorymatch.R;

import lib.common.app.effects.GamePreferences;

/**
 * Plays the game's sounds from res/raw through one SoundPool, which is loaded while a screen is
 * started. Silent while sound is off.
 */
public class SoundPlayer {
    public static final Sound CardFlipSound = new Sound(R.raw.voltear);
    public static final Sound MatchSound = new Sound(R.raw.acierto);
    public static final Sound FailSound = new Sound(R.raw.fallo);
    public static final Sound clockSound = new Sound(R.raw.reloj);
    public static final Sound loseSound = new Sound(R.raw.perder);
    public static final Sound newRecordSound = new Sound(R.raw.nuevo_record);
    public static final Sound noRecordSound = new Sound(R.raw.sin_record);
    /**
     * Every sound the pool loads, and the pool's stream limit, so all seven can sound at once; a
     * Sound constant left out of this array keeps soundId 0 and never plays.
     */
    private static final Sound[] SOUNDS = {
            CardFlipSound, MatchSound, FailSound, clockSound, loseSound, newRecordSound, noRecordSound
    };

    /**
     * Set only by getInstance; Sound.playLoop reads it without the lock, so a play before the
     * first getInstance returns 0.
     */
    private static SoundPlayer instance;
    private final Player player = new Player();
    /**
     * Screens started and not yet stopped. The next screen starts before the last one stops.
     */
    private int attachedCount;

    /**
     * The saved sound setting is read once, when the instance is created; later changes reach the
     * player only through Player.setEnabled.
     */
    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
            instance.player.enabled = GamePreferences.isSoundEnabled(context);
        }
        return instance;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * The first started screen loads the sounds.
     */
    public synchronized void attach(Activity activity) {
        // The post-increment compares the old count, so only the first of overlapping screens
        // loads: A attaches 0→1 and loads, B attaches 1→2 and skips, A detaches 2→1 and keeps, B
        // detaches 1→0 and releases.
        if (attachedCount++ == 0) {
            player.pool = new SoundPool(SOUNDS.length, AudioManager.STREAM_MUSIC, 0);
            for (Sound sound : SOUNDS) {
                // load returns the id at once while decoding goes on in the background, so a play
                // right after attaching can return 0; the application context keeps the pool from
                // holding the screen.
                sound.soundId = player.pool.load(activity.getApplicationContext(), sound.resId, 1);
            }
        }
    }

    /**
     * The last stopped screen frees the sounds.
     */
    public synchronized void detach() {
        // At zero the pool is released, but each Sound keeps its old soundId until the next first
        // attach reloads and overwrites it.
        if (--attachedCount == 0) {
            player.pool.release();
            player.pool = null;
        }
    }

    public static class Player {
        /**
         * Both fields are volatile because Sound.play reads them without the SoundPlayer lock that
         * attach and detach hold.
         */
        volatile SoundPool pool;
        volatile boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void stop(int streamId) {
            // Copied to a local so a detach that nulls the field between the check and the call
            // can't cause a NullPointerException.
            SoundPool current = pool;
            if (current != null) {
                current.stop(streamId);
            }
        }

        /**
         * Returns the stream id, or 0 when nothing plays.
         */
        int play(int soundId, int repeats) {
            SoundPool current = pool;
            if (!enabled || current == null) {
                return 0;
            }
            // Full volume on both channels, priority 1, normal rate; repeats 0 plays once and -1
            // repeats until stop.
            return current.play(soundId, 1f, 1f, 1, repeats, 1f);
        }
    }

    public static class Sound {
        final int resId;
        /**
         * 0 until the first attach loads it.
         */
        int soundId;

        Sound(int resId) {
            this.resId = resId;
        }

        public void play() {
            playLoop(0);
        }

        /**
         * Plays the sound and repeats it the given number of times; returns the stream id, 0 when
         * it could not start.
         */
        public int playLoop(int repeats) {
            SoundPlayer player = instance;
            return player == null ? 0 : player.player.play(soundId, repeats);
        }
    }
}
