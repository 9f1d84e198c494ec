/*
 * Makes the time label and progress bar blink. Each run increments the owner's shared flashCount
 * and toggles between the warning color and the color the label had when this pulse was built,
 * reposting itself every 250 ms.
 */
package app.effects;

import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvetro.memorymatch.activities.JuegoActivity;

class ProgressPulse implements Runnable {
    final TimeBonusEffects owner;
    final TextView view;
    final ProgressBar progressBar;
    int originalColor;

    ProgressPulse(TimeBonusEffects owner, TextView view, ProgressBar pgb) {
        this.owner = owner;
        this.view = view;
        this.progressBar = pgb;
        originalColor = view.getCurrentTextColor();
    }

    @Override
    public void run() {
        ++owner.flashCount;

        // Blinking stops after 100 runs (about 25 s) or once the owner clears flashing. That final
        // run restores the original colors and does not repost.
        if (owner.flashing && owner.flashCount <= 100) {
            // The toggle is decided by the current text color, so the color captured in the
            // constructor is the off phase.
            if (view.getCurrentTextColor() == originalColor) {
                view.setTextColor(owner.warningColor);
                progressBar.getProgressDrawable().setColorFilter(owner.warningColor, PorterDuff.Mode.SRC_IN);
            } else {
                view.setTextColor(originalColor);
                progressBar.getProgressDrawable().clearColorFilter();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    progressBar.getProgressDrawable().setColorFilter(JuegoActivity.progressColor, PorterDuff.Mode.SRC_IN);
            }

            view.postDelayed(this, 250);
        } else {
            view.setTextColor(originalColor);
            progressBar.getProgressDrawable().clearColorFilter();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                progressBar.getProgressDrawable().setColorFilter(JuegoActivity.progressColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
