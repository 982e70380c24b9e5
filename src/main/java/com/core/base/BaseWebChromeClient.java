package com.core.base;

import android.webkit.WebChromeClient;

/**
 * The chrome client that SBaseWebView installs; subclasses override the callbacks they need.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
