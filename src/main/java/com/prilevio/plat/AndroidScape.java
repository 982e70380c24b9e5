package com.prilevio.plat;

import android.content.Context;

/**
 * The application context that the platform's helpers read from.
 */
public class AndroidScape {

    private static Context context;

    public static void setContext(Context context) {
        AndroidScape.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
