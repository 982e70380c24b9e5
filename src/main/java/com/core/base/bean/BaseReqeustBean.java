/*
 * Holds where a request goes: either a complete URL, or a base URL plus a method name that
 * BaseRequestTask joins as requestUrl + requestMethod when completeUrl is empty.
 */
package com.core.base.bean;

/**
 * A request's address; the non-transient fields of its subclasses are the request's parameters.
 */
public class BaseReqeustBean {

    /**
     * Transient, so the reflection that turns fields into parameters skips these three and they
     * never appear in the query or form.
     */
    private transient String requestMethod;
    private transient String requestUrl;
    private transient String completeUrl;

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }
}
