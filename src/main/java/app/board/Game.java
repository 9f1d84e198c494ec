/*
 * Abstract base for a timed tile-matching game, holding the value grid, its size, time limit,
 * elapsed seconds, remaining matches and a state shared by the UI thread and worker threads. start
 * reveals the board, sets ESPERA_INICIAL and runs a CountdownTimer thread; that thread later
 * covers the board, sets CASILLA_1 and calls startTimer, which launches a TimerRunnable to count
 * elapsed seconds. Subclasses handle taps in onTileSelected and supply the time tables and bonus.
 * pause saves the state and drops pending handler tasks, resume restores the state and starts a
 * fresh clock, and stop ends the game.
 */
package app.board;

import android.os.Handler;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.JuegoActivity;
import com.torvetro.memorymatch.views.CasillaView;
import com.torvetro.memorymatch.views.TableroView;

public abstract class Game {
    protected enum State {
        INICIO,
        CASILLA_1,
        CASILLA_2,
        CASILLA_3,
        CASILLA_4,
        ESPERA_FALLO,
        ESPERA_INICIAL,
        PAUSA,
        FIN
    }

    JuegoActivity activity;
    Handler handler;
    /**
     * Indexed as board[column][row].
     */
    int[][] board;
    int columns;
    int rows;
    TableroView boardView;
    int timeLimit;
    int elapsed;
    int remainingPairs;
    int difficulty;
    /**
     * Volatile because the countdown and clock threads read and write it alongside the UI thread.
     */
    volatile State state;
    private State previousState;

    Game(
        JuegoActivity activity,
        int columns, int rows,
        int difficulty,
        TableroView boardView)
    {
        this.activity = activity;
        this.columns = columns;
        this.rows = rows;
        this.board = new int[this.columns][this.rows];
        this.difficulty = difficulty;
        this.boardView = boardView;

        this.state = State.INICIO;
        this.previousState = this.state;
        this.elapsed = 0;
        // initialTimeFor runs inside this constructor, before subclass fields are set, so an
        // override may use only its argument, as both shown overrides do.
        this.timeLimit = initialTimeFor(this.difficulty);
        // The no-argument Handler binds to the looper of the constructing thread, so delayed hide
        // tasks posted later run on that thread.
        this.handler = new Handler();
    }

    void startTimer() {
        new Thread(new TimerRunnable(this)).start();
    }

    public abstract void onTileSelected(CasillaView view);
    protected abstract int initialTimeFor(int difficulty);
    public abstract int computeMemorizingTime();
    public abstract int getTotalPairs();
    public abstract int getBonusTime();

    int getDifficulty() {
        return this.difficulty;
    }

    public int[][] getBoard() {
        return this.board;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }

    public int getElapsed() {
        return this.elapsed;
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }

    void addBonusTime() {
        // Super easy has an initial time of 0, meaning no limit, so it gets no bonus.
        if (difficulty == R.id.id_boton_super_facil) {
            return;
        }

        timeLimit += getBonusTime();
        activity.setMaxTime(timeLimit);
    }

    public void start() {
        this.state = State.ESPERA_INICIAL;
        this.boardView.revealAll();

        Thread countdownThread = new Thread(new CountdownTimer(this));
        countdownThread.start();
    }

    /**
     * Synchronized with the block in CountdownTimer, so a pause cannot fall between that block's
     * state check and its switch to CASILLA_1.
     */
    public synchronized void pause() {
        this.previousState = this.state;
        this.state = State.PAUSA;
        // Passing null removes every pending callback, including a delayed hide task, so no tile
        // flips while paused.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (this.state == State.PAUSA) {
            // A pause before start leaves nothing to resume, so the game stays in PAUSA.
            if (this.previousState == State.INICIO) {
                return;
            }
            // The countdown thread saw PAUSA and did not start play, so resume skips the rest of
            // the memorizing phase, covers the board and starts the clock itself.
            if (previousState == State.ESPERA_INICIAL) {
                this.boardView.coverAll();
                state = State.CASILLA_1;
                startTimer();
            } else {
                this.state = this.previousState;
                // The earlier clock thread left its loop on PAUSA, so a new one is needed.
                startTimer();
            }
        }
    }

    public void stop() {
        this.state = State.FIN;
        this.handler.removeCallbacksAndMessages(null);
    }
}
