/*
 * Builds a fixed login-mode response as JSON text, with Google, Facebook, guest and settings
 * entries, bundled icons and localized titles, and hands it to GamaUtil to save. handleMemberMode
 * separately appends a settings entry to a mode list unless a member or setting entry is already
 * present.
 */
package com.prilevio.sdk.login.widget.v3.util;

import android.content.Context;

import com.core.base.utils.ApkInfoUtil;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class V3LoginHelper {

    /**
     * Fills in the game code, package name and version name from the running app, then passes the
     * text to GamaUtil.saveGamaLoginMode before returning it.
     */
    public static String constructLoginModeRawString(Context context) {

        // iconResId is written as a bare number, the int from R, while every other value is
        // quoted; titles come from string resources and are inserted as they are.
        String source = "{\n" +
                "    \"code\": \"1000\",\n" +
                "    \"gameCode\": \""+ ResConfig.getGameCode(context)+"\",\n" +
                "    \"packageName\": \""+ context.getPackageName()+"\",\n" +
                "    \"message\": \"success\",\n" +
                "    \"versionCode\": \""+ ApkInfoUtil.getVersionName(context)+"\",\n" +
                "    \"loginMode\": [\n" +
                "        {\n" +
                "            \"size\": \"1\",\n" +
                "            \"icon\": \"\",\n" +
                "            \"iconResId\": " + R.drawable.ic_v3_login_google + ",\n" +
                "            \"rank\": \"0\",\n" +
                "            \"title\": \"" + context.getString(R.string.v3_login_google) + "\",\n" +
                "            \"registPlatform\": \"google\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"size\": \"1\",\n" +
                "            \"icon\": \"\",\n" +
                "            \"iconResId\": " + R.drawable.ic_v3_login_facebook + ",\n" +
                "            \"rank\": \"1\",\n" +
                "            \"title\": \"" + context.getString(R.string.v3_login_facebook) + "\",\n" +
                "            \"registPlatform\": \"fb\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"size\": \"1\",\n" +
                "            \"icon\": \"\",\n" +
                "            \"iconResId\": " + R.drawable.ic_v3_login_guest + ",\n" +
                "            \"rank\": \"2\",\n" +
                "            \"title\": \"" + context.getString(R.string.v3_login_guest) + "\",\n" +
                "            \"registPlatform\": \"unique\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"size\": \"1\",\n" +
                "            \"icon\": \"\",\n" +
                "            \"iconResId\": " + R.drawable.ic_v3_login_settings + ",\n" +
                "            \"rank\": \"9999\",\n" +
                "            \"title\": \"" + context.getString(R.string.v3_login_settings) + "\",\n" +
                "            \"registPlatform\": \"setting\"\n" +
                "        }" +
                "    ]\n" +
                "}";

        GamaUtil.saveGamaLoginMode(context, source);
        return source;
    }

    /**
     * Mutates and returns the same list. Example: [google, fb] gains a setting entry at the end,
     * while [google, member] or [google, setting] comes back unchanged. A null list throws at the
     * loop.
     */
    public static ArrayList<GamaLoginModeResponse.LoginMode> handleMemberMode(Context context, ArrayList<GamaLoginModeResponse.LoginMode> rawLoginModeList) {
        boolean needAddMemberMode = true;
        boolean needAddSettingsMode = true;

        // Scans every entry rather than stopping early, since both flags must be settled; either
        // string found anywhere is enough.
        for (GamaLoginModeResponse.LoginMode loginMode : rawLoginModeList) {
            if ("member".equals(loginMode.getRegistPlatform())) {
                needAddMemberMode = false;
            }

            if ("setting".equals(loginMode.getRegistPlatform())) {
                needAddSettingsMode = false;
            }
        }

        if (needAddMemberMode && needAddSettingsMode) {
            // The added entry sets only title, rank, icon resource and platform, with the same
            // title, rank, icon and platform as the settings entry in the built JSON.
            GamaLoginModeResponse.LoginMode settingMode = new GamaLoginModeResponse.LoginMode();
            settingMode.setTitle(context.getString(R.string.v3_login_settings));
            settingMode.setRank("9999");
            settingMode.setIconResId(R.drawable.ic_v3_login_settings);
            settingMode.setRegistPlatform("setting");
            rawLoginModeList.add(settingMode);
        }

        return rawLoginModeList;
    }
}
