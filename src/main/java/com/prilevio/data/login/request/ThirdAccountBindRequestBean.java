/*
 * Holds the fields for binding a third-party sign-in: member name, password, phone and
 * verification code beside the token fields of each platform. setSignInTokens sends one token and
 * secret pair to the fields of the platform named in registPlatform, so registPlatform must be set
 * before it is called; ThirdAccountToBindRequestTaskV2 keeps that order. Only platform, id, name
 * and password have getters.
 */
package com.prilevio.data.login.request;

import android.content.Context;

import com.prilevio.base.bean.SSdkBaseRequestBean;

public class ThirdAccountBindRequestBean extends SSdkBaseRequestBean {

    /**
     * Decides which token fields setSignInTokens fills. It is matched case-sensitively against
     * "google", "fb" and "twitter".
     */
    private String registPlatform;
    private String thirdPlatId;
    private String apps;
    private String tokenBusiness;
    private String name;
    /**
     * Stored exactly as given; unlike AccountRequestBean, nothing here hashes it.
     */
    private String pwd;
    private String phone;
    private String phoneAreaCode;
    private String vfCode;
    private String fb_oauthToken;
    private String googleIdToken;
    private String googleClientId;
    private String twitterOauthToken;
    private String twitterOauthTokenSecret;

    public ThirdAccountBindRequestBean(Context context) {
        super(context);
    }

    /**
     * A sign-in's credentials: for google the id token and the client id, for fb the access token
     * and the business id, for twitter the token and its secret.
     */
    public void setSignInTokens(String token, String secret) {
        // Reads registPlatform as it is at call time. Before setRegistPlatform, or for any other
        // name such as "mac", no field is set and the pair is dropped. Example: platform "twitter"
        // with token t and secret s gives twitterOauthToken t and twitterOauthTokenSecret s.
        if ("google".equals(registPlatform)) {
            googleIdToken = token;
            googleClientId = secret;
        } else if ("fb".equals(registPlatform)) {
            fb_oauthToken = token;
            // The fb secret goes into tokenBusiness, the same field that setTokenBusiness writes,
            // so whichever of the two runs later wins.
            tokenBusiness = secret;
        } else if ("twitter".equals(registPlatform)) {
            twitterOauthToken = token;
            twitterOauthTokenSecret = secret;
        }
    }

    public String getRegistPlatform() {
        return registPlatform;
    }

    public void setRegistPlatform(String registPlatform) {
        this.registPlatform = registPlatform;
    }

    public String getThirdPlatId() {
        return thirdPlatId;
    }

    public void setThirdPlatId(String thirdPlatId) {
        this.thirdPlatId = thirdPlatId;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public void setTokenBusiness(String tokenBusiness) {
        this.tokenBusiness = tokenBusiness;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public void setVfCode(String vfCode) {
        this.vfCode = vfCode;
    }

    public void setFb_oauthToken(String fb_oauthToken) {
        this.fb_oauthToken = fb_oauthToken;
    }

    public void setGoogleIdToken(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public void setTwitterOauthToken(String twitterOauthToken) {
        this.twitterOauthToken = twitterOauthToken;
    }

    public void setTwitterOauthTokenSecret(String twitterOauthTokenSecret) {
        this.twitterOauthTokenSecret = twitterOauthTokenSecret;
    }
}
