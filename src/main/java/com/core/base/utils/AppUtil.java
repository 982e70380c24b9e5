package com.core.base.utils;

import android.app.Activity;
import android.view.View;

public class AppUtil {

    /**
     * Hides the navigation bar; it comes back for a moment on a swipe from the edge.
     */
    public static void hideActivityBottomBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
