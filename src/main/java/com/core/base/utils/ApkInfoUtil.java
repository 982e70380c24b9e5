package com.core.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class ApkInfoUtil {

    /**
     * True where the default locale is Chinese written in the traditional script, or, without a
     * script, in Taiwan, Hong Kong or Macao.
     */
    public static boolean isTraditionalChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        if ("Hant".equals(locale.getScript())) {
            return true;
        }
        if ("Hans".equals(locale.getScript())) {
            return false;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PL.e("versionName not found: " + e.getMessage());
            return "";
        }
    }
}
