/*
 * Stand-in for the in-app billing service, which cannot be had here. It always answers unpaid:
 * connect() reports onReady() later on the main looper, as a service connection does, and
 * purchase() never buys anything, it reports onError(). Only a test's own call of
 * Listener.onPurchased can make a purchase succeed.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PurchaseManager {

    /** Error code reported for every purchase: no billing service is there to take it. */
    public static final int BILLING_UNAVAILABLE = 3;

    public interface Listener {
        void onReady();

        void onRestored();

        void onPurchased(String productId, PurchaseDetails details);

        void onError(int errorCode, Throwable error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private boolean released;

    private PurchaseManager(Listener listener) {
        this.listener = listener;
    }

    public static PurchaseManager create(Context context, String licenceKey, Listener listener) {
        return new PurchaseManager(listener);
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) listener.onReady();
            }
        });
    }

    public void purchase(Activity activity, final String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) listener.onError(BILLING_UNAVAILABLE,
                        new IllegalStateException("Billing unavailable: " + productId + " not purchased"));
            }
        });
    }

    /** No purchase flow is ever started, so no result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
