/*
 * Holds a member account's name, password, new password, verification code and email for account
 * requests. The password is hashed once in the constructor and the new password once in its
 * setter.
 */
package com.prilevio.data.login.request;

import android.content.Context;

import com.core.base.utils.SStringUtil;
import com.prilevio.base.bean.SSdkBaseRequestBean;

/**
 * A member account request; passwords are sent as their MD5.
 */
public class AccountRequestBean extends SSdkBaseRequestBean {

    private String name;
    private String pwd;
    private String newPwd;
    private String vfCode;
    private String email;

    public AccountRequestBean(Context context, String name, String password) {
        super(context);
        this.name = name;
        this.pwd = SStringUtil.toMd5(password);
    }

    /**
     * Pass the plain new password, because it is hashed here. Passing an already hashed value
     * would hash it a second time.
     */
    public void setNewPwd(String newPassword) {
        this.newPwd = SStringUtil.toMd5(newPassword);
    }

    public void setVfCode(String vfCode) {
        this.vfCode = vfCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
