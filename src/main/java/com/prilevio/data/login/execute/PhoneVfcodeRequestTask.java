package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.PhoneVfcodeRequestBean;

/**
 * Asks the server to send a verification code to the phone, for the given use (type).
 */
public class PhoneVfcodeRequestTask extends BaseLoginRequestTask {

    public PhoneVfcodeRequestTask(Context context, String areaCode, String phone, String type) {
        super(context);
        sdkBaseRequestBean = new PhoneVfcodeRequestBean(context, areaCode, phone, type);
        sdkBaseRequestBean.setRequestMethod("phone_vfcode.app");
    }
}
