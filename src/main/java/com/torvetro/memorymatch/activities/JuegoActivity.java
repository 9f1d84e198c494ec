/*
 * Runs one game screen: it builds a board variant from the level and mode in the intent, shows a
 * start dialog, and drives a time bar, time labels, a looping clock sound and bonus effects.
 * onCreate wires the views and Runnables; BoardPreDrawListener later calls sizeBoard once layout
 * sizes exist, and StartButtonSetupRunnable, registered on the board view, enables the dialog's
 * start button. setCurrentTime and setMaxTime store a value in a package-visible field and hand
 * the view update to runOnUiThread, where the small Runnable classes read those fields. The
 * lifecycle methods pause, resume and stop the board and the clock loop.
 */
package com.torvetro.memorymatch.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import lib.common.ads.InterstitialLoader;
import app.board.ClassicBoard;
import app.board.ExtraCardBoard;
import app.board.Game;
import app.board.PairsGame;
import app.board.ShuffledBoard;
import app.board.SimpleBoard;
import app.board.TriplesGame;
import app.dialogs.ResultDialogs;
import app.dialogs.StartDialogs;
import lib.common.app.effects.GamePreferences;
import app.effects.SoundPlayer;
import app.effects.TimeBonusEffects;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.views.TableroView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class JuegoActivity extends BaseMenuActivity {

    /**
     * Set only on devices below Lollipop, where it tints the time bar.
     */
    public static int progressColor;

    /**
     * Stream id returned by playLoop; it is passed to stop when the timer is switched off.
     */
    private int timerId;
    /**
     * Keeps setTimerActive(true) from starting a second clock loop while one is playing.
     */
    private boolean timerRunning;


    TableroView boardView;
    private Game board;
    private int level;
    private int modeId;
    /**
     * Volatile so that StartButtonSetupRunnable, which polls it until it is non-null, sees the
     * assignment made in onResume.
     */
    volatile Button startButton;
    private Toolbar toolbar;
    InterstitialAd interstitialAd;
    ProgressBar timeProgressBar;
    String timeLabel;
    TextView currentTimeText;
    /**
     * Last value passed to setCurrentTime; UpdateTimeTextRunnable reads it.
     */
    int currentTime;
    TextView maxTimeText;
    /**
     * Last value accepted by setMaxTime; UpdateMaxProgressRunnable reads it.
     */
    int maxTime;
    View gameLayout;
    /**
     * True after onCreate, so only the first onResume shows the start dialog.
     */
    private boolean pendingStart;
    Runnable maxTimeRunnable;
    private Runnable timeTextRunnable;
    private Runnable maxProgressRunnable;
    /**
     * Label pool handed to TimeBonusEffects for the bonus animations.
     */
    ArrayList<TextView> textViews;

    /**
     * Must run after layout, because widths and heights read zero before then. Example: a
     * 1080x1920 layout with margins of 16 and 24, a 168 toolbar, a 30 bar and a 150 banner gives
     * 1080-32=1048 by 1920-48-168-30-150=1524.
     */
    final void sizeBoard() {
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.margen_tablero_horizontal);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.margen_tablero_vertical);

        int realToolbarHeight = toolbar.getHeight();
        int realTimeBarHeight = timeProgressBar.getHeight();
        int bannerHeight = bannerLayout.getHeight();
        int realLayoutWidth = gameLayout.getWidth();
        int realLayoutHeight = gameLayout.getHeight();
        int targetWidth = realLayoutWidth - 2 * horizontalMargin;
        int targetHeight = realLayoutHeight - (2 * verticalMargin) - realToolbarHeight - realTimeBarHeight - bannerHeight;
        boardView.startLoading(targetWidth, targetHeight);
        boardView.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /** Aqui vamos a iniciar el estado.**/

        /** Se mete el xml a la vista.**/
        setContentView(R.layout.activity_juego);
        super.onCreate(savedInstanceState);

        // Get the Intent that started this activity
        Intent intent = getIntent();
        //level es el número de nivel y modeId el id del botón de dificultad elegido
        level = intent.getIntExtra(ElegirNivelActivity.LEVEL_EXTRA, 0);
        // -1 when the extra is absent; otherwise it is compared with the difficulty button ids in
        // modeLabel and setMaxTime.
        modeId = intent.getIntExtra(ElegirNivelActivity.MODE_EXTRA, -1);

        // Zero is the default when no level extra was passed.
        if (level == 0) {
            finish();
        }

        gameLayout = findViewById(R.id.id_layout_juego);
        boardView = findViewById(R.id.id_tablero_view);
        boardView.removeAllViews();
        // This runnable is kept by the board view, so the start button can be enabled later.
        boardView.setRunnableFinCargaImagenes(createStartButtonRunnable());
        // board must be assigned here, before setPartida and the getTimeLimit calls below read it.
        createBoard(level, modeId, boardView);
        boardView.setPartida(board);
        // Each Runnable is created once and reused for every later update.
        maxTimeRunnable = createMaxTimeRunnable();
        timeTextRunnable = createTimeTextRunnable();
        maxProgressRunnable = createMaxProgressRunnable();
        pendingStart = true;

        //ESTA LINEA SE PUEDE UTILIZAR PARA HACER UN VOLVER ATRAS
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Mode text description
        TextView modeTV = findViewById(R.id.id_juego_modo);
        modeTV.setText(modeLabel(modeId));
        //end mode text description

        timeProgressBar = findViewById(R.id.id_barra_tiempo);
        timeProgressBar.setProgress(0);
        // The board's limit is the starting maximum; setMaxTime can replace it later.
        timeProgressBar.setMax(board.getTimeLimit());
        // On older platforms the bar is tinted by an SRC_IN color filter on its progress drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressColor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);
            timeProgressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }
        timeLabel = getString(R.string.texto_tiempo);
        currentTimeText = findViewById(R.id.id_texto_tiempo_actual);
        maxTimeText = findViewById(R.id.id_texto_tiempo_max);
        //indicate initial values
        timeTextRunnable.run();
        maxTimeText.setText(String.valueOf(board.getTimeLimit()));


        if (areAdsEnabled()) {
            // The PostFinishRunnable given to the loader ends this activity by posting
            // FinishActivityRunnable.
            interstitialAd = InterstitialLoader.load(this, R.string.interstitial_ad_id,
                    R.string.test_device_id, new PostFinishRunnable(this));
        }


        //init effects
        timerRunning = false;
        // Ten labels are made up front and passed to the bonus effects.
        int bonusMaxSize=10;
        textViews = new ArrayList<>(bonusMaxSize);
        for (int i = 0; i < bonusMaxSize; ++i) {
            textViews.add(new TextView(this));
        }
        TimeBonusEffects.getInstance(this).showBonusLabels(
                board.getBonusTime(), textViews, findViewById(R.id.id_layout_juego), boardView);

        // Board sizing waits for the first pre-draw, when layout sizes are known.
        gameLayout.getViewTreeObserver().addOnPreDrawListener(new BoardPreDrawListener(this));

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private Runnable createStartButtonRunnable(){
        return new StartButtonSetupRunnable(this);
    }

    private Runnable createTimeTextRunnable(){
        return new UpdateTimeTextRunnable(this);
    }

    private Runnable createMaxProgressRunnable(){
        return new UpdateMaxProgressRunnable(this);
    }

    private Runnable createMaxTimeRunnable(){
        return new UpdateMaxTimeTextRunnable(this);
    }

    /**
     * Shows the board's current limit and scales the label up; it runs through
     * UpdateMaxTimeTextRunnable.
     */
    final void updateMaxTimeText(){
        maxTimeText.setText(String.valueOf(board.getTimeLimit()));
        TimeBonusEffects.getInstance(this).animateScaleUp(maxTimeText);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the board bitmaps, stops the board, then the clock loop and pulse.
        boardView.recycleBitmaps();
        board.stop();
        setTimerActive(false);
        TimeBonusEffects.getInstance(this).stopPulse();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Turning the timer off also clears timerRunning, so a later activation can start the loop
        // again.
        board.pause();
        TimeBonusEffects.getInstance(this).stopPulse();
        setTimerActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        board.resume();
        // The returned button is kept for StartButtonSetupRunnable, which waits for it.
        if(pendingStart){
            pendingStart = false;
            startButton = StartDialogs.showStartDialog(this, board, modeId);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        SoundPlayer.CardFlipSound.play();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Stops the clock first, then shows the lose dialog through runOnUiThread.
     */
    public void onGameLost() {
        setTimerActive(false);
        SoundPlayer.loseSound.play();
        runOnUiThread(new ShowLoseDialogRunnable(this));
    }

    public void onGameWon() {
        //get previous best times for this mode
        int[] times = GamePreferences.getBestTimes(this, modeId);
        // Times are indexed by level - 1, so level 1 reads times[0].
        int bestTime = times[level - 1];

        //get elapsed time on current board
        int currentTime = board.getElapsed();

        //whether a new best time was set
        boolean newRecord = true;
        // -1 means no time is stored yet; only a strictly lower time counts, so best 42 and
        // elapsed 42 give no record.
        if (bestTime == -1 || currentTime < bestTime) {
            //new best score
            GamePreferences.saveBestTime(this, modeId, level, currentTime, times);
            SoundPlayer.newRecordSound.play();
        } else {
            newRecord = false;
            SoundPlayer.noRecordSound.play();
        }

        ResultDialogs.showResultDialog(
                this, board, newRecord, modeLabel(modeId), level, 5, interstitialAd, areAdsEnabled());
    }

    /**
     * The last digit of the level picks the grid and its range of tens picks the game class. For
     * example, level 23 gives 4 columns by 5 rows with SimpleBoard, while multiples of ten and
     * levels above 59 fall to 6 by 8.
     */
    private void createBoard(int level, int modeId, TableroView boardView) {
        int filas;
        int columnas;

        switch (level) {
            case 1:
            case 11:
            case 21:
            case 31:
            case 41:
            case 51:
                columnas = 3;
                filas = 4;
                break;
            case 2:
            case 12:
            case 22:
            case 32:
            case 42:
            case 52:
                filas = 4;
                columnas = 4;
                break;
            case 3:
            case 13:
            case 23:
            case 33:
            case 43:
            case 53:
                columnas = 4;
                filas = 5;
                break;
            case 4:
            case 14:
            case 24:
            case 34:
            case 44:
            case 54:
                columnas = 4;
                filas = 6;
                break;
            case 5:
            case 15:
            case 25:
            case 35:
            case 45:
            case 55:
                columnas = 4;
                filas = 7;
                break;
            case 6:
            case 16:
            case 26:
            case 36:
            case 46:
            case 56:
                columnas = 5;
                filas = 6;
                break;
            case 7:
            case 17:
            case 27:
            case 37:
            case 47:
            case 57:
                filas = 6;
                columnas = 6;
                break;
            case 8:
            case 18:
            case 28:
            case 38:
            case 48:
            case 58:
                columnas = 5;
                filas = 8;
                break;
            case 9:
            case 19:
            case 29:
            case 39:
            case 49:
            case 59:
                columnas = 6;
                filas = 7;
                break;
            default:
                columnas = 6;
                filas = 8;
                break;
        }

        // The bounds are inclusive: 1-10 pairs, 11-20 triples, 21-30 simple, 31-40 shuffled, 41-50
        // classic, and anything above 50 gets the extra-card board.
        int pairsTopLevel = 10;
        int triplesTopLevel = 20;
        int simpleGameTopLevel = 30;
        int shuffledTopLevel = 40;
        int classicTopLevel = 50;
        if (level <= pairsTopLevel) {
            board = new PairsGame(this, columnas, filas, modeId, boardView);
        } else if (level <= triplesTopLevel) {
            board = new TriplesGame(this, columnas, filas, modeId, boardView);
        } else if (level <= simpleGameTopLevel) {
            board = new SimpleBoard(this, columnas, filas, modeId, boardView);
        } else if (level <= shuffledTopLevel) {
            board = new ShuffledBoard(this, columnas, filas, modeId, boardView);
        } else if (level <= classicTopLevel) {
            board = new ClassicBoard(this, columnas, filas, modeId, boardView);
        } else {
            board = new ExtraCardBoard(this, columnas, filas, modeId, boardView);
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns null for any other id, such as the -1 default.
     */
    private String modeLabel(int modeId) {
        switch (modeId) {
            case R.id.id_boton_super_facil:
                return getResources().getString(R.string.texto_dificultad_super_facil);
            case R.id.id_boton_normal:
                return getResources().getString(R.string.texto_dificultad_normal);
            case R.id.id_boton_dificil:
                return getResources().getString(R.string.texto_dificultad_dificil);
            default:
                return null;
        }
    }

    /**
     * Synchronized so two calls cannot both start a loop. If playLoop returns 0, timerRunning
     * stays false and the next activation tries again; turning it off always stops timerId and
     * clears the flag.
     */
    public synchronized void setTimerActive(boolean isActive) {
        if (isActive) {
            if (!timerRunning) {
                int repeats = 100;
                timerId = SoundPlayer.clockSound.playLoop(repeats);
                // 0 means the sound could not be started
                if (timerId != 0) {
                    timerRunning = true;
                    TimeBonusEffects.getInstance(this).startPulse(currentTimeText, timeProgressBar);
                }
            }
        } else {
            SoundPlayer.getInstance(this).getPlayer().stop(timerId);
            TimeBonusEffects.getInstance(this).stopPulse();
            timerRunning = false;
        }
    }


    /**
     * The field is written before the UI update is queued, so the runnable reads the new value.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        runOnUiThread(timeTextRunnable);
    }


    public void setMaxTime(int maxTime) {
        // In super easy mode max-time changes are ignored, so the bar and the label keep the
        // initial limit.
        if (modeId == R.id.id_boton_super_facil) {
            //we don't have a max time in the "super easy" mode
            return;
        }
        this.maxTime = maxTime;
        runOnUiThread(maxProgressRunnable);
    }

}
