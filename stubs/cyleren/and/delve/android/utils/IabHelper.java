/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here). It answers unpaid: setup
 * succeeds where the device has the billing service, the inventory holds no purchase, and every
 * purchase flow ends in failure. Setup and inventory answer later on the main thread, as the
 * service would.
 */
package cyleren.and.delve.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final String BILLING_SERVICE = "com.android.vending.billing.InAppBillingService.BIND";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean setupDone;
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        Intent service = new Intent(BILLING_SERVICE).setPackage("com.android.vending");
        final boolean available = !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
        handler.post(new Runnable() {
            public void run() {
                if (disposed) return;
                setupDone = available;
                log("Setup finished.");
                listener.onIabSetupFinished(available
                        ? new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                        : new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkSetupDone();
        handler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
            }
        });
    }

    /**
     * Throws IllegalStateException before setup or after dispose; otherwise the purchase is not
     * paid and the listener hears a failure.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone();
        log("Purchase of " + sku + " not paid.");
        listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
    }

    /**
     * No purchase flow waits for an activity result here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of.");
    }

    private void checkSetupDone() {
        checkNotDisposed();
        if (!setupDone) throw new IllegalStateException("IabHelper is not set up.");
    }

    private void log(String msg) {
        if (debugLogging) Log.d(TAG, msg);
    }
}
