/*
 * Runs AndroidLauncher under Robolectric with a custom graphics shadow and checks how it connects
 * the game to billing, sharing and rating through AndroidResolver. Tests that expect billing to
 * work first register a billing service with the shadow package manager; the test without it
 * expects the setup-failure dialog. Purchases.dragonslayerPurchased is static, so setUp resets it
 * before each test and turns off libGDX native loading.
 */
package cyleren.and.delve.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cyleren.and.delve.android.utils.IabResult;
import cyleren.and.delve.android.utils.Purchase;
import cyleren.and.delve.delve;
import cyleren.and.delve.inapps.Purchases;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Before
    public void setUp() {
        // Building the launcher then does not try to load libGDX native libraries on the test JVM.
        GdxNativesLoader.disableNativesLoading = true;
        Purchases.dragonslayerPurchased = false;
    }

    private static void installBillingService() {
        // The service and an intent filter for its BIND action are both registered, so binding to
        // the billing service can resolve.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    @Test
    public void launchQueriesTheUnpaidInventoryAndStartsTheGame() {
        installBillingService();
        // setup runs the activity through create, start and resume; with billing found, the
        // resolver reports updated and nothing is bought or alerted.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals("delve", launcher.getTitle().toString());
        assertTrue(delve.GameInstance.getResolver() instanceof AndroidResolver);
        assertTrue(delve.GameInstance.getResolver().isUpdated());
        assertFalse(Purchases.dragonslayerPurchased);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedBillingSetupComplainsAndPurchaseAsksToRetry() {
        // No billing service is registered here, so an alert is shown and a purchase attempt only
        // asks for a retry in a toast.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Problem setting up in-app billing"));

        delve.GameInstance.getResolver().LaunchPurchase(Purchases.dragonslayer);
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
        assertFalse(Purchases.dragonslayerPurchased);
    }

    @Test
    public void purchaseThroughTheResolverStaysUnpaidUntilPaid() {
        installBillingService();
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Clearing the updated flag first means that finding it set again later can only come from
        // the paid result.
        launcher.platformResolver.setUpdated(false);

        // Launching the purchase alone changes nothing; the listener is then called directly with
        // an OK result for dragonslayer.
        delve.GameInstance.getResolver().LaunchPurchase(Purchases.dragonslayer);
        assertFalse(Purchases.dragonslayerPurchased);
        assertFalse(launcher.platformResolver.isUpdated());

        // A paid answer, as the billing service would give it.
        launcher.mPurchaseFinishedListener.onIabPurchaseFinished(
                new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(Purchases.dragonslayer));
        assertTrue(Purchases.dragonslayerPurchased);
        assertTrue(launcher.platformResolver.isUpdated());
    }

    @Test
    public void shareAndRateStartIntents() {
        installBillingService();
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        delve.GameInstance.getResolver().Share();
        // Each started intent is taken from the shadow activity's queue in order: Share wraps a
        // SEND intent in a chooser.
        Intent share = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        delve.GameInstance.getResolver().Rate();
        // Rate opens a VIEW intent whose data is the store details URI for this app's package.
        Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cyleren.and.delve.android", rate.getDataString());
    }
}
