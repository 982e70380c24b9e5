package com.prilevio.data.login.response;

import com.core.base.bean.BaseResponseModel;

/**
 * A login or bind result: bindToThird "1" bound to Google, "3" to Twitter; bindToMember "0" no
 * member account.
 */
public class SLoginResponse extends BaseResponseModel {

    private String userId;
    private String bindToThird;
    private String bindToMember;

    public String getUserId() {
        return userId;
    }

    public String getBindToThird() {
        return bindToThird;
    }

    public String getBindToMember() {
        return bindToMember;
    }
}
