/*
 * Robolectric tests of the main menu, MainActivity. Each test builds the activity with setup and
 * idles the looper, clicks a button or a toolbar item, then checks the result through the Intent
 * captured by shadowOf(activity). The billing stub keeps ownership in a static flag, so the @After
 * method clears it and later tests stay on the unpaid path that shows ads.
 */
package com.torvetro.memorymatch.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.memorymatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.effects.SoundPlayer;
import lib.common.app.effects.GamePreferences;
import lib.common.billing.RemoveAdsBilling;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void sellNothing() {
        RemoveAdsBilling.setOwnedForTest(false);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the menu item's action as a tap would, then idles the looper so posted work finishes
     * before the asserts.
     */
    private void clickMenuItem(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call takes the next launched Intent in launch order and returns null once none are
     * left, so two launches are read back in turn.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuShowsItsControlsAndTheAds() {
        assertTrue(activity.getSupportActionBar() != null);
        for (int id : new int[] {R.id.toolbar, R.id.id_boton_super_facil, R.id.id_boton_normal,
                R.id.id_boton_dificil, R.id.boton_compartir, R.id.boton_mas_juegos,
                R.id.botonera_quitar_anuncios, R.id.id_banner}) {
            assertTrue(shown(id));
        }
        // The banner holder has one child, which is the stubbed AdView.
        assertEquals(1, activity.bannerLayout.getChildCount());
    }

    @Test
    public void difficultyOpensLevelSelectionWithItsMode() {
        activity.findViewById(R.id.id_boton_dificil).performClick();
        Intent intent = nextStarted();
        assertEquals(ElegirNivelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.id.id_boton_dificil, intent.getIntExtra(ElegirNivelActivity.MODE_EXTRA, -1));
    }

    @Test
    public void shareButtonAndMenuItemSendTheAppLink() {
        // The button and the menu item each start a chooser. The loop reads both back and checks
        // that the wrapped Intent carries the web link as its text.
        activity.findViewById(R.id.boton_compartir).performClick();
        clickMenuItem(R.id.menu_item_compartir);
        for (int i = 0; i < 2; i++) {
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(activity.getString(R.string.enlace_web), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void moreGamesButtonAndMenuItemOpenTheStorePage() {
        activity.findViewById(R.id.boton_mas_juegos).performClick();
        clickMenuItem(R.id.menu_item_mas_juegos);
        for (int i = 0; i < 2; i++) {
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(R.string.enlace_mas_juegos), intent.getDataString());
        }
    }

    @Test
    public void removeAdsStaysUnpaidUntilThePurchaseIsOwned() {
        // The billing stub answers every purchase as unpaid, so the first tap leaves the ads and
        // the banner showing. Once setOwnedForTest marks the purchase owned, the same tap hides
        // the remove-ads bar and the banner, while the more-games button stays.
        activity.findViewById(R.id.id_boton_quitar_anuncios).performClick();
        assertTrue(activity.areAdsEnabled());
        assertTrue(shown(R.id.botonera_quitar_anuncios));
        assertTrue(shown(R.id.id_banner));

        RemoveAdsBilling.setOwnedForTest(true);
        activity.findViewById(R.id.id_boton_quitar_anuncios).performClick();
        assertFalse(activity.areAdsEnabled());
        assertFalse(shown(R.id.botonera_quitar_anuncios));
        assertFalse(shown(R.id.id_banner));
        assertTrue(shown(R.id.boton_mas_juegos));
    }

    @Test
    public void soundItemFlipsThePreferenceTheItemAndTheSounds() {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_sonido);
        assertEquals("Sound on", item.getTitle().toString());
        // playLoop returns a nonzero value while sound is on, and 0 after the item turns sound
        // off.
        assertTrue(SoundPlayer.CardFlipSound.playLoop(0) != 0);

        clickMenuItem(R.id.menu_item_sonido);
        assertFalse(GamePreferences.isSoundEnabled(activity));
        assertEquals("Sound off", item.getTitle().toString());
        // With sound off, the item's icon is the one created from ic_volume_up_white_24dp.
        assertEquals(R.drawable.ic_volume_up_white_24dp, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals(0, SoundPlayer.CardFlipSound.playLoop(0));

        // A second tap turns sound back on, so the item toggles rather than only switching off.
        clickMenuItem(R.id.menu_item_sonido);
        assertTrue(GamePreferences.isSoundEnabled(activity));
        assertEquals("Sound on", item.getTitle().toString());
    }

    @Test
    public void privacyPolicyOpensAndItsCloseButtonReturns() {
        clickMenuItem(R.id.menu_item_privacidad);
        Intent intent = nextStarted();
        assertEquals(PoliticaPrivacidadActivity.class.getName(), intent.getComponent().getClassName());
        // The policy screen is built from the captured Intent itself, and its close button then
        // finishes it.
        PoliticaPrivacidadActivity policy =
                Robolectric.buildActivity(PoliticaPrivacidadActivity.class, intent).setup().get();
        policy.findViewById(R.id.id_boton_cerrar).performClick();
        assertTrue(policy.isFinishing());
    }
}
