/*
 * Click handler for the super easy button; the view is forwarded so its id becomes the mode.
 */
package com.torvetro.memorymatch.activities;

import android.view.View;

class SuperEasyClickListener implements View.OnClickListener {

    final MainActivity activity;

    SuperEasyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openLevelSelect(view);
    }
}
