/*
 * Home screen: each of the three difficulty buttons opens the level chooser with the pressed
 * button's id as the mode, and further buttons handle sharing, more games and the ad-removal
 * purchase. It overrides the base ad hooks so they also show or hide the remove-ads container and
 * the more-games button. onCreate initializes the Mobile Ads SDK with the app id and sets both
 * views' first visibility.
 */
package com.torvetro.memorymatch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.effects.SoundPlayer;

import com.torvetro.memorymatch.R;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseMenuActivity {

    private Button moreGamesButton;
    private ViewGroup removeAdsContainer;

    @Override
    public void showRemoveAdsBar() {
        super.showRemoveAdsBar();
        removeAdsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAdsState() {
        // Calls the base hideAllAds directly, which skips this class's override that would hide
        // the more-games button; the button is then shown, and the remove-ads bar follows
        // areAdsEnabled.
        super.hideAllAds();
        moreGamesButton.setVisibility(View.VISIBLE);
        moreGamesButton.requestLayout();
        if (areAdsEnabled()) {
            showRemoveAdsBar();
        } else {
            hideRemoveAdsBar();
        }
    }

    @Override
    public void hideRemoveAdsBar() {
        super.hideRemoveAdsBar();
        removeAdsContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideAllAds() {
        super.hideAllAds();
        hideRemoveAdsBar();
        moreGamesButton.setVisibility(View.GONE);
        moreGamesButton.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        //AdMobs
        MobileAds.initialize(this, getString(R.string.app_id));
        removeAdsContainer = findViewById(R.id.botonera_quitar_anuncios);
        removeAdsContainer.setVisibility(areAdsEnabled() ? View.VISIBLE : View.GONE);
        moreGamesButton = findViewById(R.id.boton_mas_juegos);
        moreGamesButton.setVisibility(!isMoreGamesHidden() ? View.VISIBLE : View.GONE);
        //End Admob

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // No up arrow, since this is the top screen.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        findViewById(R.id.id_boton_super_facil).setOnClickListener(new SuperEasyClickListener(this));

        findViewById(R.id.id_boton_normal).setOnClickListener(new NormalClickListener(this));

        findViewById(R.id.id_boton_dificil).setOnClickListener(new HardClickListener(this));


        findViewById(R.id.boton_compartir).setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.boton_mas_juegos).setOnClickListener(new MoreGamesClickListener(this));

        //AdMobs
        findViewById(R.id.id_boton_quitar_anuncios).setOnClickListener(new RemoveAdsClickListener(this));
        //End Admobs
    }

    /**
     * The clicked view's id becomes the mode extra, so each difficulty button sends its own id.
     */
    void openLevelSelect(View view) {
        SoundPlayer.CardFlipSound.play();
        Intent intent = new Intent(this, ElegirNivelActivity.class);
        intent.putExtra(ElegirNivelActivity.MODE_EXTRA, view.getId());
        startActivity(intent);
    }

}
