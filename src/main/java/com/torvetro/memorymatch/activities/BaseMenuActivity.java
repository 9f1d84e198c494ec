/*
 * Builds and runs the shared action-bar menu for the app's menu screens and keeps the sound
 * setting in step across them. The stored sound preference is pushed into the shared SoundPlayer's
 * player and shown in the sound item's title and icon whenever the menu is built, the activity
 * resumes, or the user toggles the item. The more-games, share and privacy items are routed from
 * onOptionsItemSelected, and the more-games item is removed whenever isMoreGamesHidden says so.
 * The SoundPlayer is attached in onStart and detached in onStop, so it is bound to this activity
 * only while it is visible.
 */
package com.torvetro.memorymatch.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import lib.common.app.effects.GamePreferences;
import app.effects.SoundPlayer;
import lib.common.social.MoreGamesHelper;
import lib.common.social.ShareHelper;

import com.torvetro.memorymatch.R;

/**
 * Esta actividad sirve de base para las actividades del menu que utilizan el menu de acciones.
 * Lee y llama al controlador del sonido
 *
 */
@SuppressLint("Registered")
public class BaseMenuActivity extends AdMobBannerActivity {

    /**
     * Set only once onCreateOptionsMenu has run; before that it is null, which is why
     * updateSoundIcon checks it.
     */
    private MenuItem soundMenuItem;

    /**
     * Reads the preference, applies it to the player, then builds a title of the sound label plus
     * the on/off word, e.g. "<label> <on>", separated by one space.
     */
    private void updateSoundIcon() {
        boolean newState = GamePreferences.isSoundEnabled(this);
        SoundPlayer.getInstance(this).getPlayer().setEnabled(newState);

        if (soundMenuItem != null) {
            String text = getString(newState ? R.string.on : R.string.off);
            soundMenuItem.setTitle(String.format("%s %s",
                    getString(R.string.texto_boton_sonido), text));
            if (newState) {
                soundMenuItem.setIcon(R.drawable.ic_volume_off_white_24dp);
            } else {
                soundMenuItem.setIcon(R.drawable.ic_volume_up_white_24dp);
            }
        }
    }

    private void toggleSound() {
        // The player's enabled flag is what gets inverted; the preference is written with the
        // opposite value, and updateSoundIcon then reads the preference back so the player and the
        // menu item both follow it.
        boolean currentValue = SoundPlayer.getInstance(this).getPlayer().isEnabled();
        GamePreferences.setSoundEnabled(BaseMenuActivity.this, !currentValue);
        updateSoundIcon();
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys then change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    //Se carga la lista y se enlazan los objetos gráficos
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        soundMenuItem = menu.findItem(R.id.menu_item_sonido);
        // Only the level chooser and the game screen can push the sound item into the overflow
        // menu, each through its own boolean resource; other subclasses keep the menu file's
        // setting.
        if (this instanceof ElegirNivelActivity) {
            if (!getResources().getBoolean(R.bool.mostrar_icono_sonido_en_elegir_nivel)) {
                soundMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        } else {
            if (this instanceof JuegoActivity) {
                if (!getResources().getBoolean(R.bool.mostrar_icono_sonido_en_juego)) {
                    soundMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }
            }
        }
        if (isMoreGamesHidden()) {
            menu.removeItem(R.id.menu_item_mas_juegos);
        }

        // Runs after the item lookup so the new menu shows the current sound state.
        updateSoundIcon();

        return true;
    }




    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // A click sound plays on every menu open, and the more-games check is repeated at open
            // time as well as at creation.
            SoundPlayer.CardFlipSound.play();
            if (isMoreGamesHidden()) {
                menu.removeItem(R.id.menu_item_mas_juegos);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //Se le indica al boton de la barra que elemento abre
            case R.id.menu_item_mas_juegos:
                showMoreGames();
                break;
            case R.id.menu_item_sonido:
                toggleSound();
                break;
            case R.id.menu_item_compartir:
                shareApp();
                break;
            case R.id.menu_item_privacidad:
                Intent intent = new Intent(this, PoliticaPrivacidadActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

        // Plays for every selected item, including ids that fall to the default case, before the
        // base class handles the item.
        SoundPlayer.CardFlipSound.play();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the preference on every return, so a change made on another screen shows here.
        updateSoundIcon();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the detach in onStop; the two calls must stay balanced across start and
        // stop.
        SoundPlayer.getInstance(this).attach(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        SoundPlayer.getInstance(this).detach();
    }


    /**
     * Package-visible so the MainActivity click listeners can call it.
     */
    void shareApp() {
        ShareHelper.share(
                this, R.string.enlace_web, R.string.titulo_chooser);
    }

    void showMoreGames() {
        MoreGamesHelper.show(this);
    }


}
