/*
 * Tints a text view white while it scales up. At the end it snaps the scale back to 1 and restores
 * the color saved when the animation started.
 */
package app.effects;

import android.animation.Animator;
import android.graphics.Color;
import android.widget.TextView;

class HighlightAnimatorListener implements Animator.AnimatorListener {
    int originalColor;
    final TimeBonusEffects owner;
    final TextView view;

    HighlightAnimatorListener(TimeBonusEffects owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Saved on every start, so whatever color the view had just before each animation is the
        // one restored.
        originalColor = view.getCurrentTextColor();
        view.setTextColor(Color.WHITE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTextColor(originalColor);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
