/*
 * Starts the game on Android and connects it to in-app billing. onCreate starts the billing setup
 * asynchronously, builds the delve game, and gives the game an AndroidResolver that points back to
 * this activity. Once setup succeeds the inventory is queried. The inventory and purchase
 * listeners set the static Purchases.dragonslayerPurchased flag and raise the resolver's updated
 * flag so the game can react. Purchase results return through onActivityResult, which forwards
 * them to the helper, and onDestroy disposes the helper.
 */
package cyleren.and.delve.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import cyleren.and.delve.android.utils.IabHelper;
import cyleren.and.delve.android.utils.IabResult;
import cyleren.and.delve.android.utils.Inventory;
import cyleren.and.delve.android.utils.Purchase;
import cyleren.and.delve.delve;
import cyleren.and.delve.inapps.Purchases;

public class AndroidLauncher extends AndroidApplication {

    protected static final String APP_PNAME = "cyleren.and.delve.android";

    public static final String PREF_FILE_NAME = "PREF_FILE_NAME";
    public static final int QUIT = 102;
    delve game;
    AndroidResolver platformResolver;
    Context mContext;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // mHelper is static, so every instance of this activity shares it; it is assigned before
        // setup starts so the setup callback and onActivityResult can reach it.
        mHelper = new IabHelper(this.getApplicationContext(), base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        // Setup finishes asynchronously, possibly after onCreate returns, so the inventory query
        // is only started from this callback and only on success; on failure a message is shown
        // and the purchase flag keeps its current value.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Complain("Problem setting up in-app billing: " + result);
                    return;
                }

                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });

        // The application context is kept for the toast built in MessageHelperNotReady.
        mContext = this.getApplicationContext();
        // The delve constructor stores the new game in delve.GameInstance, which the inventory
        // listener later uses to reach the resolver.
        game = new delve();
        initialize(game, config);
        platformResolver = new AndroidResolver();
        // The resolver gets this activity as its launcher before the game receives it through
        // setResolver.
        platformResolver.launcher = this;
        game.setResolver(platformResolver);
    }

    private View view;

    TextView wait;
    /**
     * Passed to launchPurchaseFlow; the helper matches it when onActivityResult hands the result
     * over.
     */
    public static final int RC_REQUEST = 10001; // Request code

    /**
     * The current product id is checked first and the old one only when the first is missing, so
     * owning either sets the flag; owning only dragonslayerold gives false after the first check,
     * then true.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (result.isFailure()){
                Complain("Failed to query inventory: " + result);
            }
            else{
                Purchase dragonSlayerAdventurePurchase = inventory.getPurchase(Purchases.dragonslayer);
                Purchases.dragonslayerPurchased = (dragonSlayerAdventurePurchase != null);

                if (!Purchases.dragonslayerPurchased){
                    Purchase dragonSlayerAdventurePurchaseOld = inventory.getPurchase(Purchases.dragonslayerold);
                    Purchases.dragonslayerPurchased = (dragonSlayerAdventurePurchaseOld != null);
                }
                // On failure this is skipped, so neither the flag nor the resolver's updated state
                // changes.
                delve.GameInstance.getResolver().setUpdated(true);
            }
        }
    };

    /**
     * A successful purchase of either product id sets the flag to true; a failed result changes
     * nothing.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (!result.isFailure()) {
                if (purchase.getSku().equals(Purchases.dragonslayer)){
                    Purchases.dragonslayerPurchased = true;
                }
                if (purchase.getSku().equals(Purchases.dragonslayerold)){
                    Purchases.dragonslayerPurchased = true;
                }
                // This is the same resolver the game holds, since onCreate passed it to
                // setResolver.
                platformResolver.setUpdated(true);
            }
        }
    };

    private void Complain(String message) {
        HelpWindow.Complain(this, message);
    }

    public static final String TAG = "delve_inapp";
    static IabHelper mHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a helper there is nothing to forward, so only the super call runs.
        if (mHelper == null)
            return;

        // The helper decides whether the result belongs to a billing request; other results just
        // fall through.
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d("IAB", "onActivityResult handled by IABUtil.");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper may be null when the activity is destroyed, so dispose only runs when one
        // exists.
        if (mHelper != null){
            mHelper.dispose();
        }
    }

    /**
     * Does nothing when no helper exists; an IllegalStateException from launchPurchaseFlow is
     * turned into a short toast asking the user to retry.
     */
    public void LaunchPurchase(String purchaseString){
        if(mHelper != null){
            try {
                mHelper.launchPurchaseFlow(this, purchaseString, RC_REQUEST, mPurchaseFinishedListener, "HANDLE_PAYLOADS");
            } catch (IllegalStateException e) {
                MessageHelperNotReady();
            }
        }
    }

    private void MessageHelperNotReady() {
        // The toast is posted with runOnUiThread so it is shown on the UI thread even when
        // LaunchPurchase is called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this.mContext,
                        "Please retry in a few seconds.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final String base64EncodedPublicKey
            = "YOUR_BASE64_ENCODED_PUBLIC_KEY";


}
