/*
 * Looks up a string resource by its name by delegating to ResUtil.findStringByName.
 */
package com.prilevio.thirdlib.facebook;

import android.content.Context;

import com.core.base.utils.ResUtil;

public class FbResUtil {

    public static String findStringByName(Context context, String name) {
        return ResUtil.findStringByName(context, name);
    }
}
