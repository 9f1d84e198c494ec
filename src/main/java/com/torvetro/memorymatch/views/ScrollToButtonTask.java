package com.torvetro.memorymatch.views;

import android.widget.Button;
import android.widget.ScrollView;

/**
 * Hace scroll en un ScrollView a un cierto botón
 */
class ScrollToButtonTask implements Runnable {
    final LevelPagerAdapter owner;
    final ScrollView scrollView;
    final Button button;

    ScrollToButtonTask(LevelPagerAdapter owner, ScrollView scrollView, Button button) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.button = button;
    }

    /**
     * Posted to the ScrollView so it runs after layout, when the button's top is known. The button
     * ends up at the top of the visible area.
     */
    @Override
    public void run() {
        //Hacer scroll hasta ese botón
        scrollView.scrollTo(0, button.getTop());
    }
}
