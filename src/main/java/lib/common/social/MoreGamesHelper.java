/*
 * Opens the more-games link through StoreLinks, with its web page as the fallback.
 */
package lib.common.social;

import android.app.Activity;

import com.torvetro.memorymatch.R;

/**
 * Opens the maker's page in the store.
 */
public class MoreGamesHelper {

    public static void show(Activity activity) {
        StoreLinks.open(activity, R.string.enlace_mas_juegos, R.string.enlace_mas_juegos_web);
    }
}
