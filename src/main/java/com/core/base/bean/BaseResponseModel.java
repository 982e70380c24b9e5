/*
 * The JSON envelope of a server answer, which Gson fills; only code "1000" counts as success.
 */
package com.core.base.bean;

public class BaseResponseModel {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRequestSuccess() {
        return "1000".equals(code);
    }
}
