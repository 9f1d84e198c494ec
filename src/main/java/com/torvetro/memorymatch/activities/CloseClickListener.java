/*
 * Closes the privacy policy activity when the view this listener is attached to is clicked.
 */
package com.torvetro.memorymatch.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PoliticaPrivacidadActivity activity;

    CloseClickListener(PoliticaPrivacidadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
