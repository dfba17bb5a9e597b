package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;

/**
 * Progress dialogs and the hand-off to the menu screen. yo_ga_Banner and yo_ga_MenuInter are the
 * plain ad stand-in: they mark where the ad network's banner and interstitial would show, and no
 * ad SDK is built in, so they show nothing.
 */
public class da_ily_Me_th_Get_Ads {

    public static Dialog ShowDialog(Activity activity) {
        // The dialog belongs to this activity's window. Callers hold the returned Dialog and pass
        // it to HideDialog.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        // Back cannot close it, so the caller must call HideDialog on both success and failure.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void HideDialog(Dialog dialog) {
        // Null and already-closed dialogs are ignored, so both result paths can call this.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the menu screen and finishes the caller. A launch from a notification (isAppRunning
     * false) hands its type on as fcm_type, which picks the menu's first screen.
     */
    public static void AdsCarCall(Activity activity, boolean isAppRunning, String idfcm) {
        Intent intent = new Intent(activity, fit_ness_Menu_Activity.class);
        // A notification of type "request" makes the menu open History first, as the tests show.
        if (!isAppRunning) {
            intent.putExtra("fcm_type", idfcm);
        }
        activity.startActivity(intent);
        // Finishing the caller keeps sign-in or sign-up off the stack under the menu.
        activity.finish();
    }

    /** Ad stand-in: the banner would show in this view. */
    public static void yo_ga_Banner(Activity activity, View view) {
    }

    /** Ad stand-in: the interstitial would show over this activity. */
    public static void yo_ga_MenuInter(Activity activity) {
    }
}
