/*
 * Keeps the SDK's per-app values in a private SharedPreferences file: strings, plus one boolean,
 * through small getters and savers. Reads return "" for a string key never saved. Writes use
 * apply, which updates the in-memory copy at once and writes to disk in the background. The same
 * file holds the generated device id, and two static checks test account and password formats.
 */
package com.prilevio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The SDK's saved state, kept in SharedPreferences, and its account rules.
 */
public class GamaUtil {

    /**
     * Name of the preferences file; changing it or any key below loses the values already saved on
     * devices.
     */
    private static final String SP_NAME = "gama_sdk_sp";
    private static final String UID = "gama_uid";
    private static final String ROLE_ID = "gama_role_id";
    private static final String SERVER_CODE = "gama_server_code";
    private static final String LOGIN_MODE = "gama_login_mode";
    private static final String PREVIOUS_LOGIN_TYPE = "gama_previous_login_type";
    private static final String VFCODE_SWITCH = "gama_vfcode_switch";
    private static final String ACCOUNT = "gama_account";
    private static final String PASSWORD = "gama_password";
    private static final String MAC_ACCOUNT = "gama_mac_account";
    private static final String MAC_PASSWORD = "gama_mac_password";
    private static final String UNIQUE_ID = "gama_unique_id";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" rather than null for a missing key, so callers test with TextUtils.isEmpty.
     */
    private static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    private static void save(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the next get sees the new value at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUid(Context context) {
        return get(context, UID);
    }

    public static void saveUid(Context context, String uid) {
        save(context, UID, uid);
    }

    public static String getRoleId(Context context) {
        return get(context, ROLE_ID);
    }

    public static void saveRoleId(Context context, String roleId) {
        save(context, ROLE_ID, roleId);
    }

    public static String getServerCode(Context context) {
        return get(context, SERVER_CODE);
    }

    public static void saveServerCode(Context context, String serverCode) {
        save(context, SERVER_CODE, serverCode);
    }

    public static void saveGamaLoginMode(Context context, String loginMode) {
        save(context, LOGIN_MODE, loginMode);
    }

    public static String getGamaLoginMode(Context context) {
        return get(context, LOGIN_MODE);
    }

    public static String getPreviousLoginType(Context context) {
        return get(context, PREVIOUS_LOGIN_TYPE);
    }

    public static void savePreviousLoginType(Context context, String loginType) {
        save(context, PREVIOUS_LOGIN_TYPE, loginType);
    }

    public static boolean getVfcodeSwitchStatus(Context context) {
        // false until saved.
        return sp(context).getBoolean(VFCODE_SWITCH, false);
    }

    public static void saveVfcodeSwitchStatus(Context context, boolean on) {
        sp(context).edit().putBoolean(VFCODE_SWITCH, on).apply();
    }

    public static String getAccount(Context context) {
        return get(context, ACCOUNT);
    }

    public static void saveAccount(Context context, String account) {
        save(context, ACCOUNT, account);
    }

    public static String getPassword(Context context) {
        return get(context, PASSWORD);
    }

    public static void savePassword(Context context, String password) {
        save(context, PASSWORD, password);
    }

    public static String getMacAccount(Context context) {
        return get(context, MAC_ACCOUNT);
    }

    public static String getMacPassword(Context context) {
        return get(context, MAC_PASSWORD);
    }

    /**
     * The device id: made once from the Android id (a random UUID where there is none) and kept.
     */
    public static String getCustomizedUniqueId1AndroidId1Adid(Context context) {
        // Taken from preferences after the first call, so the id stays the same until the app's
        // data is cleared, even if the Android id changes.
        String uniqueId = get(context, UNIQUE_ID);
        if (TextUtils.isEmpty(uniqueId)) {
            // ANDROID_ID can be null or empty, hence the random UUID fallback.
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();
            }
            // Saved whichever source it came from, so a random UUID is not made again on the next
            // call.
            save(context, UNIQUE_ID, uniqueId);
        }
        return uniqueId;
    }

    /**
     * 6 to 18 letters or digits, starting with a letter.
     */
    public static boolean checkAccount(String account) {
        // matches needs the whole string to fit: one letter, then 5 to 17 letters or digits, 6 to
        // 18 in all. For example, "a12345" passes, while "1abcde" and "abc12" fail. Only ASCII
        // letters count, and null gives false.
        return account != null && account.matches("[A-Za-z][A-Za-z0-9]{5,17}");
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean checkPassword(String password) {
        // For example, "abc123" passes, while "abc 12" and "abc12" fail; null gives false.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }
}
