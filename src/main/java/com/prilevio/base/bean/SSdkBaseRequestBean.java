/*
 * Fills, at construction, the parameters each SDK request sends, reading settings from ResConfig
 * and the stored device id from GamaUtil.
 */
package com.prilevio.base.bean;

import android.content.Context;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.utils.ApkInfoUtil;
import com.core.base.utils.SStringUtil;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.utils.GamaUtil;

/**
 * The parameters every SDK request carries. The default signature is the MD5 of app key,
 * timestamp and game code; a request with more to sign sets its own.
 */
public class SSdkBaseRequestBean extends BaseReqeustBean {

    private String appKey;
    private String timestamp;
    private String gameCode;
    private String packageName;
    private String versionName;
    private String gameLanguage;
    private String uniqueId;
    /**
     * Sent as operatingSystem=android on every request.
     */
    private String operatingSystem = "android";
    private String signature;

    public SSdkBaseRequestBean(Context context) {
        appKey = ResConfig.getAppKey(context);
        // Milliseconds since the epoch, fixed when the bean is made, so a bean sent later still
        // carries its construction time and the matching signature.
        timestamp = String.valueOf(System.currentTimeMillis());
        gameCode = ResConfig.getGameCode(context);
        packageName = context.getPackageName();
        versionName = ApkInfoUtil.getVersionName(context);
        gameLanguage = ResConfig.getGameLanguage(context);
        uniqueId = GamaUtil.getCustomizedUniqueId1AndroidId1Adid(context);
        // Plain concatenation without separators; for example, key "k", time "123" and game "g"
        // hash "k123g".
        signature = SStringUtil.toMd5(appKey + timestamp + gameCode);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
