/*
 * Maps the game's language identifiers to locale tags such as "ko_KR" and resolves incoming
 * language strings to a member, returning en when nothing matches or the input throws. Lookups
 * scan values() in declaration order and skip DEFAULT, so the first matching member wins; short
 * names like en and ko come before their deprecated full-tag twins and are the ones returned.
 * Chinese is handled before the scan, either by exact tag or by
 * ApkInfoUtil.isTraditionalChinese().
 */
package com.prilevio.base.bean;

import android.content.Context;

import com.core.base.utils.ApkInfoUtil;

import java.util.ArrayList;

public enum SGameLanguage {
    zh_TW("zh_TW"),
    en("en_US"),
    @Deprecated
    en_US("en_US"),
    ko("ko_KR"),
    @Deprecated
    ko_KR("ko_KR"),
    ja("ja_JP"),
    @Deprecated
    ja_JP("ja_JP"),
    zh_CH("zh_CN"),
    th("th_TH"),
    in("id_ID"),
    DEFAULT("default");

    private String lang;

    SGameLanguage(String lang) {
        this.lang = lang;
    }

    public String getLanguage() {
        return lang;
    }

    @Deprecated
    public String getPrefixName() {
        return lang.replaceAll("-", "_").toLowerCase();
    }

    public String getPrefixNameV2() {
        // Keeps only the language part before any "-" or "_", lowercased: "id_ID" gives "id", and
        // DEFAULT gives "default".
        return lang.split("-")[0].split("_")[0].toLowerCase();
    }

    public static SGameLanguage getLanguageWithString(String lang) {
        try {
            if (lang.toLowerCase().equals(zh_TW.getLanguage().toLowerCase())) {
                return zh_TW;
            }
            if (lang.toLowerCase().equals(zh_CH.getLanguage().toLowerCase())) {
                return zh_CH;
            }

            // Only the part before the first "_" is compared, against each member's prefix:
            // "ko_KR" gives "ko", which is first found in ko's prefix "ko".
            String[] ss = lang.split("_");
            String code = ss[0];
            for (SGameLanguage gameLanguage : SGameLanguage.values()) {
                if (gameLanguage != DEFAULT && gameLanguage.getPrefixNameV2().contains(code)) {
                    return gameLanguage;
                }
            }
        } catch (Exception e) {
            // A null lang throws here and also ends in en.
            e.printStackTrace();
            return en;
        }
        return en;
    }

    public static SGameLanguage getLanguageWithTwoLanguageCode(Context context, String twoLanguageCode) {
        try {
            if (twoLanguageCode.startsWith("zh")) {
                return ApkInfoUtil.isTraditionalChinese() ? zh_TW : zh_CH;
            }
            String[] ss = twoLanguageCode.split("_");
            // Android still reports Indonesian by its legacy code "in"; the tag uses "id".
            String code = "in".equals(ss[0]) ? "id" : ss[0];
            for (SGameLanguage gameLanguage : SGameLanguage.values()) {
                // Matches against the full tag rather than the prefix: "ja" is contained in
                // "ja_JP", so ja is returned before the deprecated ja_JP.
                if (gameLanguage != DEFAULT && gameLanguage.getLanguage().contains(code)) {
                    return gameLanguage;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return en;
        }
        return en;
    }

    /**
     * Includes "default" and repeats tags shared by twin members, e.g. "en_US" twice.
     */
    public static ArrayList<String> getSupportLanguageList() {
        SGameLanguage[] languages = SGameLanguage.values();
        ArrayList<String> list = new ArrayList<>();
        for (SGameLanguage gameLanguage : languages) {
            list.add(gameLanguage.getLanguage());
        }
        return list;
    }

    public static ArrayList<String> getSupportLanguageListExceptDefault() {
        SGameLanguage[] languages = SGameLanguage.values();
        ArrayList<String> list = new ArrayList<>();
        for (SGameLanguage gameLanguage : languages) {
            if (gameLanguage != DEFAULT) {
                list.add(gameLanguage.getLanguage());
            }
        }
        return list;
    }

    /**
     * Contains duplicates such as "en", "ko" and "ja", one per twin member.
     */
    public static ArrayList<String> getSupportLanguagePrefixNameList() {
        SGameLanguage[] languages = SGameLanguage.values();
        ArrayList<String> list = new ArrayList<>();
        for (SGameLanguage gameLanguage : languages) {
            list.add(gameLanguage.getPrefixNameV2());
        }
        return list;
    }

    public static ArrayList<String> getSupportLanguagePrefixNameListExceptDefault() {
        SGameLanguage[] languages = SGameLanguage.values();
        ArrayList<String> list = new ArrayList<>();
        for (SGameLanguage gameLanguage : languages) {
            if (gameLanguage != DEFAULT) {
                list.add(gameLanguage.getPrefixNameV2());
            }
        }
        return list;
    }

    /**
     * valueOf compares against constant names, not tags: "en_US" is accepted as a constant, but
     * "zh_CN" and "id_ID" are not; null also yields false.
     */
    public static boolean isSupportLanguage(String lang) {
        try {
            SGameLanguage.valueOf(lang);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getGameLanguageString(String lang) {
        try {
            // Any "zh"-prefixed input is resolved through the traditional-Chinese check rather
            // than by name, so "zh_CH" can still return "zh_TW".
            if (lang.startsWith("zh")) {
                return ApkInfoUtil.isTraditionalChinese() ? zh_TW.getLanguage() : zh_CH.getLanguage();
            }
            // Unknown constant names throw and fall back to "en_US".
            return SGameLanguage.valueOf(lang).getLanguage();
        } catch (Exception e) {
            return en.getLanguage();
        }
    }
}
