package com.prilevio.data.login.execute2;

import android.content.Context;

import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.BaseLoginRequestTask;
import com.prilevio.data.login.request.ThirdAccountBindRequestBean;

/**
 * Binds a third-party login to the guest account of this device. For "google" the token and
 * secret carry the id token and the client id.
 */
public class ThirdAccountToBindRequestTaskV2 extends BaseLoginRequestTask {

    public ThirdAccountToBindRequestTaskV2(Context context, String thirdId, String token, String secret,
                                           String registPlatform, GSRequestMethod.GSRequestType requestType) {
        super(context);
        ThirdAccountBindRequestBean requestBean = new ThirdAccountBindRequestBean(context);
        sdkBaseRequestBean = requestBean;
        requestBean.setThirdPlatId(thirdId);
        requestBean.setRegistPlatform(registPlatform);
        requestBean.setSignInTokens(token, secret);
        requestBean.setRequestMethod(requestType == GSRequestMethod.GSRequestType.GAMAMOBI
                ? "bind_uniqueToThird" : "bind_uniqueToThird.app");
    }
}
