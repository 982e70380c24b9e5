/*
 * Reports a named event. The constructor fills one bean with the event name, any stored user, role
 * and server ids, the local time and the full URL. createRequestBean later returns that same bean.
 */
package com.prilevio.base.excute;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.utils.PL;
import com.prilevio.base.bean.GamaEventTrackBean;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.utils.GamaUtil;

/**
 * Describe: 触点用户数据采集.
 */
public class GamaEventTrackRequestTask extends GamaBaseRestRequestTask {

    private static final String TAG = GamaEventTrackRequestTask.class.getSimpleName();

    private Context context;

    private GamaEventTrackBean requestBean;

    private String event = null;

    public GamaEventTrackRequestTask(Context mContext, String eventName) {
        // When the name is empty, the constructor returns before creating the bean, so
        // createRequestBean returns null for this task.
        if (TextUtils.isEmpty(eventName)) {
            PL.e(TAG, "Event name is empty.");
            return;
        }

        this.context = mContext;
        setGetMethod(true, true);
        requestBean = new GamaEventTrackBean(mContext);
        // Each id is set only when non-empty; an empty stored id leaves that bean field untouched.
        String userId = GamaUtil.getUid(mContext);
        if (!TextUtils.isEmpty(userId)) {
            requestBean.setUserId(userId);
        }

        String roleId = GamaUtil.getRoleId(mContext);
        if (!TextUtils.isEmpty(roleId)) {
            requestBean.setRoleId(roleId);
        }

        String serverCode = GamaUtil.getServerCode(mContext);
        if (!TextUtils.isEmpty(serverCode)) {
            requestBean.setServerCode(serverCode);
        }

        // The local time is epoch milliseconds as a decimal string, for example "1700000000000".
        requestBean.setLocalTime(System.currentTimeMillis() + "");

        requestBean.setEvent(eventName);

        // The URL is the ads preferred base with game/dot/api appended directly, with no separator
        // added.
        requestBean.setCompleteUrl(ResConfig.getAdsPreferredUrl(mContext) + "game/dot/api");
    }

    @Override
    public BaseReqeustBean createRequestBean() {
        return requestBean;
    }
}
