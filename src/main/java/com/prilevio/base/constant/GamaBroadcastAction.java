/*
 * Defines two constant action strings: one for an expired Google login and one for a Google login
 * retry.
 */
package com.prilevio.base.constant;

public class GamaBroadcastAction {

    public static final String ACTION_LOGIN_GOOGLE_EXPIRED = "com.gamamobi.action_login_google_expired";

    public static final String ACTION_LOGIN_GOOGLE_RETRY = "com.gamamobi.action_login_google_retry";

}
