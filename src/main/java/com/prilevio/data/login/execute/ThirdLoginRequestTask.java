package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.ThirdAccountBindRequestBean;

/**
 * Logs in with a third-party id ("unique": the device id of a guest) and its sign-in's tokens.
 */
public class ThirdLoginRequestTask extends BaseLoginRequestTask {

    public ThirdLoginRequestTask(Context context, String registPlatform, String thirdPlatId, String token, String secret) {
        super(context);
        ThirdAccountBindRequestBean requestBean = new ThirdAccountBindRequestBean(context);
        requestBean.setRegistPlatform(registPlatform);
        requestBean.setThirdPlatId(thirdPlatId);
        requestBean.setSignInTokens(token, secret);
        requestBean.setRequestMethod("thirdPartyLogin.app");
        sdkBaseRequestBean = requestBean;
    }
}
