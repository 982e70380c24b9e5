/*
 * Carries an event with the user, role, server and local time it belongs to, on top of the SDK's
 * common parameters. Each field set to a non-null value becomes a request parameter under its own
 * name, and fields left unset are left out.
 */
package com.prilevio.base.bean;

import android.content.Context;

public class GamaEventTrackBean extends SSdkBaseRequestBean {

    private String userId;
    private String roleId;
    private String serverCode;
    private String localTime;
    private String event;

    public GamaEventTrackBean(Context context) {
        super(context);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
