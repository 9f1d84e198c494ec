/*
 * Adapts a Runnable to AdListener by running it on every onAdClosed; other callbacks keep
 * AdListener's defaults.
 */
package lib.common.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Runs the loader's action when the ad is closed.
 */
class ClosedAdListener extends AdListener {
    final Runnable onClosed;

    ClosedAdListener(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    @Override
    public void onAdClosed() {
        onClosed.run();
    }
}
