/*
 * Registers an account with its password, sent as "register.app" to the login URL that
 * BaseLoginRequestTask adds at excute.
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.AccountRequestBean;

public class AccountRegisterRequestTask extends BaseLoginRequestTask {

    public AccountRegisterRequestTask(Context context, String account, String password) {
        super(context);
        sdkBaseRequestBean = new AccountRequestBean(context, account, password);
        sdkBaseRequestBean.setRequestMethod("register.app");
    }
}
