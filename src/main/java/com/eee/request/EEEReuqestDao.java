/*
 * Fetches one category's video list. It builds a GET request whose method comes from the config
 * and whose parameters are the SDK's common ones plus the category, then sends it without cache.
 * Timeout, blank answer and success all reach activity.onRequestCallBack under the same app
 * method. A timeout, a blank answer or an unparsable body gives null.
 */
package com.eee.request;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.bean.BaseResponseModel;
import com.core.base.callback.ISReqCallBack;
import com.prilevio.base.bean.SSdkBaseRequestBean;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.excute.GamaBaseRestRequestTask;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

import java.util.ArrayList;

/**
 * The platform's requests: a category's video list, from the platform url (ResConfig), handed to the activity's onRequestCallBack on the main thread.
 */
public class EEEReuqestDao {

    public void requestVideoList(final EBaseActivity activity, final ConfigInfoBean config) {
        final VideoListRequestBean requestBean = new VideoListRequestBean(activity, config.getName());
        requestBean.setRequestUrl(ResConfig.getPlatPreferredUrl(activity));
        requestBean.setRequestMethod(config.getAppMethod());
        // An anonymous subclass that returns the bean prepared above, so each call sends its own
        // bean.
        GamaBaseRestRequestTask task = new GamaBaseRestRequestTask() {
            @Override
            public BaseReqeustBean createRequestBean() {
                return requestBean;
            }
        };
        task.setGetMethod(true, true);
        // The anonymous ISReqCallBack<VideoListResponse> lets excute() find VideoListResponse by
        // reflection, so Gson parses into it.
        task.setReqCallBack(new ISReqCallBack<VideoListResponse>() {
            @Override
            public void success(VideoListResponse result, String rawResult) {
                // result.data is passed on as it is, so a success whose code isn't "1000" still
                // delivers whatever list came back.
                activity.onRequestCallBack(config.getAppMethod(), result == null ? null : result.data);
            }

            @Override
            public void timeout(String code) {
                activity.onRequestCallBack(config.getAppMethod(), null);
            }

            @Override
            public void noData() {
                activity.onRequestCallBack(config.getAppMethod(), null);
            }

            @Override
            public void cancel() {
            }
        });
        task.excute();
    }

    static class VideoListRequestBean extends SSdkBaseRequestBean {
        /**
         * Non-transient, so it is sent as the category parameter next to the common ones.
         */
        private final String category;

        VideoListRequestBean(EBaseActivity activity, String category) {
            super(activity);
            this.category = category;
        }
    }

    static class VideoListResponse extends BaseResponseModel {
        /**
         * Gson fills this from the answer's "data" array.
         */
        ArrayList<VideoInfoBean> data;
    }
}
