/*
 * Reports orientation; any configuration other than landscape, including undefined, counts as
 * portrait.
 */
package com.core.base.utils.screenutil.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
