/*
 * Resets a bonus label once its fly-to-target animation ends. It hides the label, puts back its
 * position, opacity and scale, then runs the caller's end action, so the same TextView can fly
 * again from where it started.
 */
package app.effects;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

class BonusFadeOutListener implements Animator.AnimatorListener {

    final TimeBonusEffects owner;
    final TextView view;
    final Runnable endAction;
    private float startX, startY;

    BonusFadeOutListener(TimeBonusEffects owner, TextView view, Runnable endAction){
        this.owner = owner;
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Restoring these with setX and setY at the end also undoes the translation the animation
        // added.
        startX = view.getX();
        startY = view.getY();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        view.setX(startX);
        view.setY(startY);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);

        endAction.run();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
