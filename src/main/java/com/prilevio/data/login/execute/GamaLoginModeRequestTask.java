/*
 * Asks for the login mode. Unlike the event task, the bean is built inside createRequestBean, so
 * each call makes a fresh bean with method loginMode.app aimed at the preferred login URL.
 */
package com.prilevio.data.login.execute;

import android.content.Context;

import com.core.base.bean.BaseReqeustBean;
import com.prilevio.base.bean.SSdkBaseRequestBean;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.excute.GamaBaseRestRequestTask;

/**
 * Description: 登录模式请求.
 */
public class GamaLoginModeRequestTask extends GamaBaseRestRequestTask {

    private static final String TAG = GamaLoginModeRequestTask.class.getSimpleName();
    private SSdkBaseRequestBean reqeustBean;
    private Context mContext;

    public GamaLoginModeRequestTask(Context mContext) {
        this.mContext = mContext;
        setGetMethod(true, true);
    }

    @Override
    public BaseReqeustBean createRequestBean() {
        // Any bean from an earlier call is replaced, not reused.
        reqeustBean = new SSdkBaseRequestBean(mContext);
        reqeustBean.setRequestMethod("loginMode.app");
        String loginUrl = ResConfig.getLoginPreferredUrl(mContext);
        reqeustBean.setRequestUrl(loginUrl);
        return reqeustBean;
    }
}
