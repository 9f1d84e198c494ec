/*
 * Opens a link resource with ACTION_VIEW, and on failure opens the second link resource instead.
 */
package lib.common.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a store link, or its web page where no store app can take it.
 */
public class StoreLinks {

    public static void open(Activity activity, int storeLink, int webLink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(storeLink))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(webLink))));
        }
    }
}
