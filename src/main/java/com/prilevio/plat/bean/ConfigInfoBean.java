package com.prilevio.plat.bean;

/**
 * A category of the platform's video config: its name and the request method of its list.
 */
public class ConfigInfoBean {

    private String name;
    private String appMethod;

    public String getName() {
        return name;
    }

    public String getAppMethod() {
        return appMethod;
    }
}
