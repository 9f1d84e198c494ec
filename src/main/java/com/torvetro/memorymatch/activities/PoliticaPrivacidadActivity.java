/*
 * Sets the privacy layout and wires its close button to a CloseClickListener built with this
 * screen.
 */
package com.torvetro.memorymatch.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.memorymatch.R;

/**
 * Shows the privacy policy text; its close button returns to the screen that opened it.
 */
public class PoliticaPrivacidadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica_privacidad);
        findViewById(R.id.id_boton_cerrar).setOnClickListener(new CloseClickListener(this));
    }
}
