/*
 * Answers login-state questions from two sources: the previous login type read through GamaUtil,
 * and JSON strings (a login result, or the stored login-mode list) parsed with Gson on every call.
 * The bind label from getAccountBindTypeString feeds isNeedBind, and the login-mode list drives
 * hasBindType and hasMemberLoginMode. No state is kept between calls.
 */
package com.prilevio.data.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.utils.ResUtil;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.data.login.response.SLoginResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * <pre>
 * desc   : 登录相关信息的辅助判断
 * </pre>
 */
public class LoginDataHelper {

    /**
     * 登录时账号的绑定状态
     * 1：绑定过Google账号
     * 3: 绑定过Twitter账号
     */
    public static String getAccountBindTypeString(Context context, String loginResultStr){
		// Empty or null input gives an empty string, which isNeedBind reads as no binding.
		if(TextUtils.isEmpty(loginResultStr)) return "";

		SLoginResponse response = new Gson().fromJson(loginResultStr, SLoginResponse.class);

		if(response == null) return "";

		String bindType = "";
		// String.valueOf turns the bind code into text whatever its declared type, so a value of 1
		// becomes "1" and selects the Google label, while any other code falls through to default
		// with bindType still empty.
		switch (String.valueOf(response.getBindToThird())) {
			case "1":
				bindType = ResUtil.findStringByName(context, "our_login_type_google");
				break;
			case "3":
				bindType = ResUtil.findStringByName(context, "our_login_type_twitter");
				break;
			default:
				break;
		}

		// The member binding is checked only when no third-party label was found, so a Google or
		// Twitter binding wins; any bindToMember value other than "0", including null, counts as
		// bound.
		if(bindType.isEmpty() && !"0".equals(response.getBindToMember())){
			bindType = ResUtil.findStringByName(context, "our_login_type_member");
		}

		return bindType;
	}

	public static boolean isNeedBind(Context context, String loginResultStr){
		// Member logins never need binding; otherwise binding is needed exactly when
		// getAccountBindTypeString returns empty, e.g. bindToThird 0 with bindToMember "0" gives
		// "" and so true.
		if("member".equals(GamaUtil.getPreviousLoginType(context))) return false;
		return getAccountBindTypeString(context, loginResultStr).isEmpty();
	}

	public static boolean isMemberLogin(Context context){
		if("member".equals(GamaUtil.getPreviousLoginType(context))) return true;
		else return false;
	}

	public static boolean isGuestLogin(Context context){
		if("mac".equals(GamaUtil.getPreviousLoginType(context))) return true;
		else return false;
	}

	public static boolean isFacebookLogin(Context context){
		if("fb".equals(GamaUtil.getPreviousLoginType(context))) return true;
		else return false;
	}

	public static boolean isGoogleLogin(Context context){
		if("google".equals(GamaUtil.getPreviousLoginType(context))) return true;
		else return false;
	}

	public static boolean isTwitterLogin(Context context) {
		if ("twitter".equals(GamaUtil.getPreviousLoginType(context))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasBindType(Context context) {
		boolean isGuest = LoginDataHelper.isGuestLogin(context);
		String gamaLoginModeStr = GamaUtil.getGamaLoginMode(context);
		GamaLoginModeResponse gamaLoginModeResponse = new Gson().fromJson(gamaLoginModeStr, GamaLoginModeResponse.class);
		ArrayList<GamaLoginModeResponse.LoginMode> platformList = gamaLoginModeResponse.getLoginMode();
        // Guests have a bind option unless the mode list is empty or holds only a single "unique"
        // platform; e.g. [unique] gives false, while [unique, member] gives true.
        if (isGuest) {
            if (platformList == null || platformList.isEmpty()) {
                return false;
            }
            if (platformList.size() == 1 && "unique".equals(platformList.get(0).getRegistPlatform())) {
                return false;
            }
            return true;
        } else {
            if (platformList == null || platformList.isEmpty()) {
                return false;
            }

            // For non-guest logins only a "member" entry in the list counts as a bind option.
            for (GamaLoginModeResponse.LoginMode loginMode : platformList) {
                if ("member".equals(loginMode.getRegistPlatform())) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean hasMemberLoginMode(Context context) {
        String gamaLoginModeStr = GamaUtil.getGamaLoginMode(context);
        GamaLoginModeResponse gamaLoginModeResponse = new Gson().fromJson(gamaLoginModeStr, GamaLoginModeResponse.class);
        ArrayList<GamaLoginModeResponse.LoginMode> platformList = gamaLoginModeResponse.getLoginMode();
        for (GamaLoginModeResponse.LoginMode loginMode : platformList) {
            if ("member".equals(loginMode.getRegistPlatform())) {
                return true;
            }
        }
        return false;
    }

}
