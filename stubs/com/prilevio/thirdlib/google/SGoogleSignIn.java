package com.prilevio.thirdlib.google;

import android.app.Activity;
import android.content.Intent;

/**
 * STAND-IN for Google sign-in, which cannot be had here. It starts a sign-in request for a result;
 * the Intent that comes back through the activity's onActivityResult answers the callback:
 * RESULT_OK with the account's extras (userId, displayName, email, idToken) is a success, anything
 * else a failure.
 */
public class SGoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.prilevio.thirdlib.google.SIGN_IN";
    public static final int REQUEST_CODE = 0x6001;

    private final Activity activity;
    private String clientId;
    private GoogleSignInCallBack callBack;

    public SGoogleSignIn(Activity activity) {
        this.activity = activity;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void startSignIn(GoogleSignInCallBack callBack) {
        this.callBack = callBack;
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN).putExtra("clientId", clientId), REQUEST_CODE);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callBack == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userId") != null) {
            callBack.success(data.getStringExtra("userId"), data.getStringExtra("displayName"),
                    data.getStringExtra("email"), data.getStringExtra("idToken"));
        } else {
            callBack.failure();
        }
    }

    public interface GoogleSignInCallBack {
        void success(String userId, String displayName, String email, String idToken);

        void failure();
    }
}
