/*
 * Receives the login mode whose button the user tapped.
 */
package com.prilevio.sdk.login.widget.v3.callback;

import com.prilevio.data.login.response.GamaLoginModeResponse;

public interface LoginButtonCallback {
    void onLoginButtonClick(GamaLoginModeResponse.LoginMode loginMode);
}
