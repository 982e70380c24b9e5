/*
 * Tells whether the given context's screen is portrait by asking ScreenUtil. EBaseActivity uses it
 * to lay out its nav lists.
 */
package com.prilevio.plat.utils;

import android.content.Context;

import com.core.base.utils.screenutil.utils.ScreenUtil;

public class ScreenHelper {

    private final Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    public boolean isPortrait() {
        return ScreenUtil.isPortrait(context);
    }
}
