package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.ThirdAccountBindRequestBean;

/**
 * Logs in with a third-party id ("unique": the device id of a guest). For google the token and
 * secret carry the id token and the client id, for fb the access token and the business id.
 */
public class ThirdLoginRequestTask extends BaseLoginRequestTask {

    public ThirdLoginRequestTask(Context context, String registPlatform, String thirdPlatId, String token, String secret) {
        super(context);
        ThirdAccountBindRequestBean requestBean = new ThirdAccountBindRequestBean(context);
        requestBean.setRegistPlatform(registPlatform);
        requestBean.setThirdPlatId(thirdPlatId);
        if ("google".equals(registPlatform)) {
            requestBean.setGoogleIdToken(token);
            requestBean.setGoogleClientId(secret);
        } else if ("fb".equals(registPlatform)) {
            requestBean.setFb_oauthToken(token);
            requestBean.setTokenBusiness(secret);
        } else if ("twitter".equals(registPlatform)) {
            requestBean.setTwitterOauthToken(token);
            requestBean.setTwitterOauthTokenSecret(secret);
        }
        requestBean.setRequestMethod("thirdPartyLogin.app");
        sdkBaseRequestBean = requestBean;
    }
}
