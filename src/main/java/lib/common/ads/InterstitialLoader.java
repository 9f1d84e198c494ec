/*
 * Builds an InterstitialAd with its unit id and close listener, starts an asynchronous load that
 * names the test device, and returns the ad before loading finishes.
 */
package lib.common.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads a full-screen ad that runs onClosed once the player closes it.
 */
public class InterstitialLoader {

    public static InterstitialAd load(Activity activity, int adUnitId, int testDeviceId, Runnable onClosed) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(activity.getString(adUnitId));
        // The listener is set before the request, so a close of this ad always reaches onClosed.
        ad.setAdListener(new ClosedAdListener(onClosed));
        ad.loadAd(new AdRequest.Builder().addTestDevice(activity.getString(testDeviceId)).build());
        return ad;
    }
}
