/*
 * Ownership is one static flag shared by every instance, so it lasts beyond a single test until it
 * is reset.
 */
package lib.common.billing;

import android.app.Activity;

/**
 * Stand-in for the store's billing service, which can't be had here. Every purchase answers
 * unpaid; only a test's own call to setOwnedForTest marks the remove-ads purchase owned.
 */
public class RemoveAdsBilling {

    /**
     * Told each time billing reports a result.
     */
    public interface Listener {
        void onBillingResult();
    }

    private static boolean owned;
    private final Listener listener;

    public RemoveAdsBilling(Listener listener) {
        this.listener = listener;
    }

    public static void setOwnedForTest(boolean isOwned) {
        owned = isOwned;
    }

    public boolean isRemoveAdsOwned() {
        return owned;
    }

    /**
     * The store answers at once: not paid, so nothing changes but the report.
     */
    public void purchase(Activity activity) {
        listener.onBillingResult();
    }
}
