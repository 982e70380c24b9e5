/*
 * Parsed answer that lists the login buttons. Each button has a size, an icon, a local icon
 * resource id, a rank, a title, a platform and a bind title. iconResId, rank, title, platform and
 * bind title have setters and can be changed after parsing. Size and icon have no setter here.
 */
package com.prilevio.data.login.response;

import com.core.base.bean.BaseResponseModel;

import java.util.ArrayList;

public class GamaLoginModeResponse extends BaseResponseModel {

    private ArrayList<LoginMode> loginMode;

    /**
     * An empty list where the record holds none.
     */
    public ArrayList<LoginMode> getLoginMode() {
        // A stored list is returned itself, so changes to it change the response. The empty list
        // made for null is not kept, so items added to it are lost.
        return loginMode == null ? new ArrayList<>() : loginMode;
    }

    /**
     * One login button: size "1" is a main button, any other size a small one.
     */
    public static class LoginMode {
        private String size;
        private String icon;
        /**
         * Stays 0 until setIconResId gives it a value.
         */
        private int iconResId;
        private String rank;
        private String title;
        private String registPlatform;
        private String bindTitle;

        public String getSize() {
            return size;
        }

        public String getIcon() {
            return icon;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRegistPlatform() {
            return registPlatform;
        }

        public void setRegistPlatform(String registPlatform) {
            this.registPlatform = registPlatform;
        }

        public String getBindTitle() {
            return bindTitle;
        }

        public void setBindTitle(String bindTitle) {
            this.bindTitle = bindTitle;
        }
    }
}
