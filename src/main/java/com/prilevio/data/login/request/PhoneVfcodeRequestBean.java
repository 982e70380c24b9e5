/*
 * Carries a phone number, its area code and an interfaceName for a phone verification-code
 * request. All three are fixed at construction, since the class has no setters.
 */
package com.prilevio.data.login.request;

import android.content.Context;

import com.prilevio.base.bean.SSdkBaseRequestBean;

public class PhoneVfcodeRequestBean extends SSdkBaseRequestBean {

    private String phoneAreaCode;
    private String phone;
    private String interfaceName;

    public PhoneVfcodeRequestBean(Context context, String phoneAreaCode, String phone, String interfaceName) {
        super(context);
        this.phoneAreaCode = phoneAreaCode;
        this.phone = phone;
        this.interfaceName = interfaceName;
    }
}
