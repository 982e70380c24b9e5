/*
 * A WebView that can be built in code or inflated from a layout, with or without style attributes,
 * and that installs the SDK's own chrome client type.
 */
package com.core.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SBaseWebView extends WebView {

    public SBaseWebView(Context context) {
        super(context);
    }

    public SBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Accepts only a BaseWebChromeClient, so callers can't pass a plain WebChromeClient here; it
     * replaces any chrome client set before.
     */
    public void setBaseWebChromeClient(BaseWebChromeClient baseWebChromeClient) {
        setWebChromeClient(baseWebChromeClient);
    }
}
