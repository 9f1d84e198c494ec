/*
 * Resizes a bonus label on every layout change of the board. The text size becomes a quarter of
 * the board width in pixels. The label becomes a square half the board height, centered by
 * constraining it to all four sides of its ConstraintLayout parent.
 */
package app.effects;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvetro.memorymatch.views.TableroView;

class BonusLabelLayoutListener implements View.OnLayoutChangeListener {

    final TimeBonusEffects owner;
    final TableroView board;
    final TextView label;

    BonusLabelLayoutListener(TimeBonusEffects owner, TableroView board, TextView label) {
        this.owner = owner;
        this.board = board;
        this.label = label;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The integer division happens before the float conversion. For example, width 1000 and
        // height 800 give 250 px text in a 400 x 400 label.
        float size = board.getWidth() / 4;
        int square = board.getHeight() / 2;

        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        ConstraintLayout.LayoutParams cp = new ConstraintLayout.LayoutParams(square, square);
        // constrain the label to the parent on all sides
        cp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        cp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        cp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        cp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        label.setLayoutParams(cp);
    }
}
