/*
 * Asks to recover an account's password by email under "findPwd.app"; no password is given, so the
 * bean is built with null for it.
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.AccountRequestBean;

public class FindPwdRequestTask extends BaseLoginRequestTask {

    public FindPwdRequestTask(Context context, String account, String email) {
        super(context);
        AccountRequestBean requestBean = new AccountRequestBean(context, account, null);
        requestBean.setEmail(email);
        requestBean.setRequestMethod("findPwd.app");
        sdkBaseRequestBean = requestBean;
    }
}
