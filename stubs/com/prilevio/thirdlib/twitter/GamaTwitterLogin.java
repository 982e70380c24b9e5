package com.prilevio.thirdlib.twitter;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN for Twitter sign-in, which cannot be had here. It starts a sign-in request for a result;
 * the Intent that comes back through the activity's onActivityResult answers the callback:
 * RESULT_OK with the account's extras (userId, userName, accountId, session, sessionSecret) is a
 * success, anything else a failure with the Intent's "message".
 */
public class GamaTwitterLogin {

    public static final String ACTION_SIGN_IN = "com.prilevio.thirdlib.twitter.SIGN_IN";
    public static final int REQUEST_CODE = 0x6002;

    private final Activity activity;
    private TwitterLoginCallBack callBack;

    public GamaTwitterLogin(Activity activity) {
        this.activity = activity;
    }

    public void startLogin(TwitterLoginCallBack callBack) {
        this.callBack = callBack;
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userId") != null) {
            callBack.success(data.getStringExtra("userId"), data.getStringExtra("userName"),
                    data.getStringExtra("accountId"), data.getStringExtra("session"),
                    data.getStringExtra("sessionSecret"));
        } else {
            callBack.failure(data == null ? "Twitter login cancelled" : data.getStringExtra("message"));
        }
    }

    public interface TwitterLoginCallBack {
        void success(String userId, String userName, String accountId, String session, String sessionSecret);

        void failure(String message);
    }
}
