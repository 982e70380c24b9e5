package com.prilevio.thirdlib.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * STAND-IN for Facebook login, which cannot be had here. It starts a login request for a result
 * under Facebook's login request code; the Intent that comes back through the activity's
 * onActivityResult answers the callback: RESULT_OK with the user's extras (userFbId, name, gender,
 * birthday, accessToken) is a success, whose user is saved in FbSp; RESULT_CANCELED is a cancel,
 * anything else an error.
 */
public class SFacebookProxy {

    public static final String ACTION_LOGIN = "com.prilevio.thirdlib.facebook.LOGIN";

    private final Activity activity;
    private FbLoginCallBack callBack;

    public SFacebookProxy(Activity activity) {
        this.activity = activity;
    }

    public void fbLogin(Activity activity, FbLoginCallBack callBack) {
        this.callBack = callBack;
        activity.startActivityForResult(new Intent(ACTION_LOGIN),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callBack == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userFbId") != null) {
            String fbId = data.getStringExtra("userFbId");
            String name = data.getStringExtra("name");
            String gender = data.getStringExtra("gender");
            String birthday = data.getStringExtra("birthday");
            FaceBookUser user = new FaceBookUser();
            user.setUserFbId(fbId);
            user.setName(name);
            user.setGender(gender);
            user.setBirthday(birthday);
            user.setAccessTokenString(data.getStringExtra("accessToken"));
            user.setFacebookAppId(FbResUtil.findStringByName(activity, "facebook_app_id"));
            FbSp.saveFbUser(activity, fbId, name, gender, birthday);
            callBack.onSuccess(user);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callBack.onCancel();
        } else {
            callBack.onError(data == null ? "Facebook login error" : data.getStringExtra("error"));
        }
    }

    public interface FbLoginCallBack {
        void onCancel();

        void onError(String error);

        void onSuccess(FaceBookUser user);
    }
}
