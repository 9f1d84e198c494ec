/*
 * After each layout pass the pager sets its horizontal padding from its own width and the scroll
 * view's measured width, so a page sits centered. Clipping to padding is turned off so that
 * neighbouring pages are drawn in that padding.
 */
package com.torvetro.memorymatch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torvetro.memorymatch.R;

/**
 * ViewPager que centra horizontalmente sus páginas
 */
public class NivelesViewPager extends ViewPager {

    public NivelesViewPager(Context context) {
        super(context);
        configure();
    }

    public NivelesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    private void configure() {
        setClipToPadding(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //Fijar el padding de forma que centre el layout
        View pageLayout = findViewById(R.id.scrollview_nivel);
        // With a 1080 px pager and an 800 px scroll view, each side gets (1080 - 800) / 2 = 140
        // px.
        int horizontalPadding = ((r - l) - pageLayout.getMeasuredWidth()) / 2;
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.padding_vertical_viewpager);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.separacaion_viewpager));
    }
}
