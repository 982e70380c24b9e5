/*
 * Two-outcome callback that reports success or failure with no data.
 */
package com.prilevio.sdk.out;

public interface ISdkCallBack {

    void success();

    void failure();
}
