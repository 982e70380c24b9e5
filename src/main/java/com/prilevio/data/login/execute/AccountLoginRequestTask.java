/*
 * Builds the login bean from account, password and verification code and sets the method
 * "login.app"; the base class adds the login URL when the request is sent.
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.AccountRequestBean;

public class AccountLoginRequestTask extends BaseLoginRequestTask {

    public AccountLoginRequestTask(Context context, String account, String password, String vfCode) {
        super(context);
        AccountRequestBean requestBean = new AccountRequestBean(context, account, password);
        requestBean.setVfCode(vfCode);
        requestBean.setRequestMethod("login.app");
        sdkBaseRequestBean = requestBean;
    }
}
