/*
 * Holds the time-related effects as one lazily built shared instance: bonus labels that fly to a
 * target, a scale-up highlight, and a blinking warning. The colors are read from resources on the
 * first getInstance call only. The flashing flag and flashCount are shared with ProgressPulse,
 * which reads them on every run. stopPulse only clears the flag.
 */
package app.effects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.views.TableroView;

import java.util.ArrayList;

public class TimeBonusEffects {
    private static TimeBonusEffects instance;
    private int bonusColor;
    int warningColor;
    volatile boolean flashing;
    int flashCount;
    /**
     * Round-robin position in the label pool used by animateLabelToTarget.
     */
    private int nextIndex;

    /**
     * Only the first caller's context is used to load colors. Later contexts are ignored.
     */
    public static TimeBonusEffects getInstance(Context context) {
        if (instance == null)
            init(context);
        return instance;
    }

    private static void init(Context context) {
        instance = new TimeBonusEffects();
        instance.flashing = false;
        instance.nextIndex = 0;

        instance.bonusColor = ResourcesCompat.getColor(
                context.getResources(), R.color.color_tiempo_extra, null
        );
        instance.warningColor = ResourcesCompat.getColor(
                context.getResources(), R.color.color_aviso_fin_tiempo, null
        );
    }

    /**
     * Readies every label in the pool: each is added hidden to parent and gets its own layout
     * listener on the board. Android's addView throws if a view already has a parent, so a pool
     * can go through this only once.
     */
    public void showBonusLabels(int amount, ArrayList<TextView> pool, ViewGroup parent, final TableroView board) {

        for (TextView tv : pool) {
            tv.setText("+" + String.valueOf(amount));
            tv.setTextColor(bonusColor);
            tv.setBackgroundResource(R.drawable.drawable_sombra_tiempo_extra);
            tv.setGravity(Gravity.CENTER);

            tv.setVisibility(View.INVISIBLE);
            parent.addView(tv);

            board.addOnLayoutChangeListener(
                    new BonusLabelLayoutListener(this, board, tv)
            );
        }
    }
    /**
     * Moves the next pooled label from its center to the target's center, shrinking it to the
     * target's height and fading it to 25% over 1 s. For example, target center (500,100) and
     * label center (300,600) give deltaX 200 and deltaY -500.
     */
    public void animateLabelToTarget(Runnable endAction, ArrayList<TextView> pool, View target) {

        // 1. take the next view from the pool.
        TextView displayMe = pool.get(nextIndex);
        nextIndex++;
        // Wraps so labels are reused in turn: a pool of 3 gives 0, 1, 2, 0.
        if(nextIndex >= pool.size()) nextIndex = 0;

        // 2. moving that view
        float deltaX = target.getX() + target.getWidth() / 2 - (displayMe.getX() + displayMe.getWidth() / 2),
                deltaY = target.getY() + target.getHeight() / 2 - (displayMe.getY() + displayMe.getHeight() / 2),
                scale = (float) target.getHeight() / displayMe.getHeight();

        //2.1 animate the view to its target
        displayMe.animate()
                .translationX(deltaX)
                .translationY(deltaY)
                .scaleX(scale)
                .scaleY(scale)
                .alpha(0.25f)
                .setDuration(1000)
                //2.2 attach the animator listener to bring the view back
                .setListener(new BonusFadeOutListener(this, displayMe, endAction));
    }

    /**
     * Grows the view to three times its size over 500 ms. The listener whitens it during the
     * growth and snaps it back at the end.
     */
    public void animateScaleUp(TextView addToMe) {
        addToMe.animate()
                .scaleX(3f)
                .scaleY(3f)
                .setDuration(500)
                .setListener(new HighlightAnimatorListener(this, addToMe));
    }

    public void startPulse(TextView textView, ProgressBar progressBar) {
        flashing = true;
        flashCount = 0;
        // Resetting flashCount here gives each pulse its full 100 runs. The first toggle comes 250
        // ms after the call.
        textView.postDelayed(new ProgressPulse(
                this, textView, progressBar), 250);
    }

    public void stopPulse() {
        // The running pulse sees this on its next run, up to 250 ms later, and restores the
        // colors.
        flashing = false;
    }
}
