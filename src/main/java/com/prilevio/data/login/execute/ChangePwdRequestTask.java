/*
 * Changes a password: the bean carries the account and old password as a login bean does, plus the
 * new password, under the method "changePwd.app".
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.prilevio.data.login.request.AccountRequestBean;

public class ChangePwdRequestTask extends BaseLoginRequestTask {

    public ChangePwdRequestTask(Context context, String account, String oldPassword, String newPassword) {
        super(context);
        AccountRequestBean requestBean = new AccountRequestBean(context, account, oldPassword);
        requestBean.setNewPwd(newPassword);
        requestBean.setRequestMethod("changePwd.app");
        sdkBaseRequestBean = requestBean;
    }
}
