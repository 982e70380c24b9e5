package com.prilevio.plat.utils;

import android.text.TextUtils;

import com.core.base.utils.FileUtil;
import com.google.gson.Gson;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.bean.ConfigInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

public class ProcessDatasUtils {

    /**
     * The video categories of the config that ships as the asset plat/videoConfig; null where it
     * is missing or empty.
     */
    public static ArrayList<ConfigInfoBean> getVideoInfo() {
        String json = FileUtil.readAssetsTxtFile(AndroidScape.getContext(), "plat/videoConfig");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ConfigInfoBean[] beans = new Gson().fromJson(json, ConfigInfoBean[].class);
        return beans == null || beans.length == 0 ? null : new ArrayList<>(Arrays.asList(beans));
    }
}
