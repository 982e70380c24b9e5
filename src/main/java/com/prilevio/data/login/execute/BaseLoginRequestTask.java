/*
 * Sends whatever bean a subclass stored in sdkBaseRequestBean to the login server, setting its
 * base URL each time excute asks for the bean.
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.core.base.bean.BaseReqeustBean;
import com.prilevio.base.bean.SSdkBaseRequestBean;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.excute.GamaBaseRestRequestTask;

/**
 * A request to the login server: subclasses set sdkBaseRequestBean with its request method.
 */
public class BaseLoginRequestTask extends GamaBaseRestRequestTask {

    protected Context context;
    protected SSdkBaseRequestBean sdkBaseRequestBean;

    public BaseLoginRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public BaseReqeustBean createRequestBean() {
        // With no bean set, null goes back, and BaseRequestTask logs it and sends nothing.
        if (sdkBaseRequestBean != null) {
            sdkBaseRequestBean.setRequestUrl(ResConfig.getLoginPreferredUrl(context));
        }
        return sdkBaseRequestBean;
    }
}
