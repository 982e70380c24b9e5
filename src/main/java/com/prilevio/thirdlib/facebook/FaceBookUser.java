/*
 * Mutable holder for one Facebook sign-in: the user id, business id, profile fields, picture URI,
 * access token text and app id, each filled through a setter and null until then. Name, gender,
 * birthday and picture have setters but no getters here. The id, business id, token and app id can
 * be read back.
 */
package com.prilevio.thirdlib.facebook;

import android.net.Uri;

/**
 * A signed-in Facebook user as the SDK keeps it.
 */
public class FaceBookUser {

    private String userFbId;
    private String businessId;
    private String name;
    private String gender;
    private String birthday;
    private Uri pictureUri;
    private String accessTokenString;
    private String facebookAppId;

    public String getUserFbId() {
        return userFbId;
    }

    public void setUserFbId(String userFbId) {
        this.userFbId = userFbId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPictureUri(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    public String getAccessTokenString() {
        return accessTokenString;
    }

    public void setAccessTokenString(String accessTokenString) {
        this.accessTokenString = accessTokenString;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }
}
