/*
 * Static helpers over one private SharedPreferences file. Every getter returns the stored text, or
 * an empty string for a key never saved. The save methods write with apply, which updates memory
 * at once and writes to disk in the background. saveFbUser writes its four keys in a single edit,
 * so they change together.
 */
package com.prilevio.thirdlib.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Facebook values saved from earlier sign-ins.
 */
public class FbSp {

    /**
     * Renaming this file name leaves values saved under the old name unread.
     */
    private static final String SP_NAME = "gama_fb_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getFbId(Context context) {
        return sp(context).getString("fb_id", "");
    }

    public static String getFbName(Context context) {
        return sp(context).getString("fb_name", "");
    }

    public static String getFbGender(Context context) {
        return sp(context).getString("fb_gender", "");
    }

    public static String getFbBirthday(Context context) {
        return sp(context).getString("fb_birthday", "");
    }

    public static String getAppsBusinessId(Context context) {
        return sp(context).getString("fb_apps_business_id", "");
    }

    public static void saveFbUser(Context context, String fbId, String name, String gender, String birthday) {
        sp(context).edit().putString("fb_id", fbId).putString("fb_name", name)
                .putString("fb_gender", gender).putString("fb_birthday", birthday).apply();
    }

    public static void saveAppsBusinessId(Context context, String businessId) {
        sp(context).edit().putString("fb_apps_business_id", businessId).apply();
    }
}
