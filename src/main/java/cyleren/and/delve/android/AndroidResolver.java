/*
 * Carries out the platform hooks on Android. Share and Rate each build an intent from
 * AndroidLauncher.APP_PNAME and start it on the launcher, and LaunchPurchase hands the sku to the
 * launcher's own purchase method.
 */
package cyleren.and.delve.android;

import android.content.Intent;
import android.net.Uri;

import cyleren.and.delve.inapps.PlatformResolver;

/**
 * Android side of the platform hooks: sharing and rating through intents, purchases through the
 * launcher's billing helper.
 */
public class AndroidResolver extends PlatformResolver {
    /**
     * Not assigned in this class; each hook dereferences it, so it must be set before Share, Rate
     * or LaunchPurchase is called.
     */
    AndroidLauncher launcher;

    @Override
    public void Share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AndroidLauncher.APP_PNAME);
        // The chooser lets the user pick the app that receives the plain-text store link.
        launcher.startActivity(Intent.createChooser(share, null));
    }

    @Override
    public void Rate() {
        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AndroidLauncher.APP_PNAME)));
    }

    @Override
    public void LaunchPurchase(String sku) {
        launcher.LaunchPurchase(sku);
    }
}
