/*
 * Defers board sizing until the game layout has real sizes. While the board images are not loaded,
 * it unregisters itself, calls sizeBoard and skips this frame by returning false; once they are
 * loaded, drawing goes ahead.
 */
package com.torvetro.memorymatch.activities;

import android.view.ViewTreeObserver;

class BoardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final JuegoActivity activity;

    BoardPreDrawListener(JuegoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.boardView.areImagesLoaded()) {
            activity.gameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            activity.sizeBoard();
            return false;
        }
        return true;
    }
}
