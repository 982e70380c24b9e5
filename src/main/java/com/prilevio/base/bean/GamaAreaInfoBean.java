package com.prilevio.base.bean;

/**
 * An area: its name, phone area code and the pattern its phone numbers match.
 */
public class GamaAreaInfoBean {

    private String text;
    private String value;
    private String pattern;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
