/*
 * Receives a request's outcome; BaseRequestTask calls one of the first three methods per request.
 */
package com.core.base.callback;

public interface ISReqCallBack<T> {

    void success(T result, String rawResult);

    void timeout(String code);

    void noData();

    void cancel();
}
