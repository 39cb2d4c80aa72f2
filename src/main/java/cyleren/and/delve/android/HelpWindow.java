package cyleren.and.delve.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Tells the user of a problem in a dialog.
 */
public class HelpWindow {
    public static void Complain(Activity activity, String message) {
        Log.e(AndroidLauncher.TAG, message);
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton("OK", null).create().show();
    }
}
