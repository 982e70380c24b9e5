/*
 * Each getter looks up one string resource by a fixed name in the app's package. It returns ""
 * when the resource is absent, so a missing setting gives an empty URL, key or code rather than an
 * error.
 */
package com.prilevio.base.cfg;

import android.content.Context;

import com.core.base.utils.ResUtil;

/**
 * The game's settings, read from string resources by name so that a game's own resources
 * override the SDK's defaults.
 */
public class ResConfig {

    /**
     * The login server's base URL; BaseRequestTask appends the request method directly to it.
     */
    public static String getLoginPreferredUrl(Context context) {
        return ResUtil.findStringByName(context, "gama_login_url");
    }

    public static String getAdsPreferredUrl(Context context) {
        return ResUtil.findStringByName(context, "gama_ads_url");
    }

    public static String getPlatPreferredUrl(Context context) {
        return ResUtil.findStringByName(context, "gama_plat_url");
    }

    public static String getGameCode(Context context) {
        return ResUtil.findStringByName(context, "gama_game_code");
    }

    public static String getAppKey(Context context) {
        return ResUtil.findStringByName(context, "gama_app_key");
    }

    public static String getGameLanguage(Context context) {
        return ResUtil.findStringByName(context, "gama_game_language");
    }

    public static String getGoogleClientId(Context context) {
        return ResUtil.findStringByName(context, "gama_google_client_id");
    }
}
