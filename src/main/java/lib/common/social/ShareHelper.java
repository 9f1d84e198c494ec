/*
 * Sends the link string as plain text through a chooser titled with the given string.
 */
package lib.common.social;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app's link through the system's share chooser.
 */
public class ShareHelper {

    public static void share(Activity activity, int link, int chooserTitle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(link));
        // The chooser makes the system ask each time which app shares, instead of using a default.
        activity.startActivity(Intent.createChooser(send, activity.getString(chooserTitle)));
    }
}
