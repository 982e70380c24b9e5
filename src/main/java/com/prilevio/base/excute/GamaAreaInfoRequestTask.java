/*
 * GETs "areaInfo.app" from the login URL with only the common parameters and no cache. Each excute
 * builds a new bean, so each request gets a fresh timestamp and signature.
 */
package com.prilevio.base.excute;

import android.content.Context;

import com.core.base.bean.BaseReqeustBean;
import com.prilevio.base.bean.SSdkBaseRequestBean;
import com.prilevio.base.cfg.ResConfig;

/**
 * The server's area list; its raw text is a JSON array of GamaAreaInfoBean.
 */
public class GamaAreaInfoRequestTask extends GamaBaseRestRequestTask {

    private Context context;

    public GamaAreaInfoRequestTask(Context context) {
        this.context = context;
        setGetMethod(true, true);
    }

    @Override
    public BaseReqeustBean createRequestBean() {
        SSdkBaseRequestBean requestBean = new SSdkBaseRequestBean(context);
        requestBean.setRequestUrl(ResConfig.getLoginPreferredUrl(context));
        requestBean.setRequestMethod("areaInfo.app");
        return requestBean;
    }
}
