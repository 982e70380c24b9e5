/*
 * Debug logging through android Log under the single tag "platform".
 */
package com.prilevio.plat.utils;

import android.util.Log;

public class Lg {

    private static final String TAG = "platform";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
