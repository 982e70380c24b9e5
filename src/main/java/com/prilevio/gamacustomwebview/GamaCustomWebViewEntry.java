/*
 * Opens the custom web view screen for a URL by starting GamaCustomWebViewActivity with the URL as
 * an intent extra.
 */
package com.prilevio.gamacustomwebview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilevio.gamacustomwebview.activity.GamaCustomWebViewActivity;

public class GamaCustomWebViewEntry {
    private static final String TAG = "GamaCustomWebViewEntry";

    public static void openWebViewWithUrl(Activity activity, final String url){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread inside the posted Runnable; an empty or null URL
                // is only logged and no activity starts, which matches the activity's own
                // finish-on-empty rule.
                if (TextUtils.isEmpty(url)) {
                    Log.e(TAG, "Ignore this request when url is empty.");
                } else {
                    Log.i(TAG, "Request url is : " + url);
                    Intent intent = new Intent(activity, GamaCustomWebViewActivity.class);
                    intent.putExtra(GamaCustomWebViewActivity.GAMA_CUSTOM_WEBVIEW_URL, url);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
