package com.prilevio.plat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogUtil {

    /**
     * A spinner with the message, shown while a request runs.
     */
    public static Dialog createLoadingDialog(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }
}
