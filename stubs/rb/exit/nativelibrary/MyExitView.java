/*
 * Stand-in for the exit-screen-with-ad library, which cannot be had here: a plain exit question.
 * Yes finishes the activity given to init, No closes the question. Only what the app calls.
 */
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MyExitView {
    private static Activity activity;

    public static void init(Activity exitActivity) {
        activity = exitActivity;
    }

    public static void OpenExitScreen(boolean isRemoveAds, boolean isEeaUser, boolean isConsentSet,
                                      boolean isNonPersonalizeAds, String nativeAdId) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
