/*
 * Preconfigures a web view for in-app pages: every constructor runs init, which enables
 * JavaScript, DOM storage, file access, zoom and an app cache in the context's cache directory. A
 * WebViewClient and, when the context is an Activity, a chrome client drive an optional
 * ProgressBar supplied through setProgressDialog. Page start shows the bar, while finish or a load
 * error hides it, and progress above 90 hides it early. Callbacks read the bar field when they
 * fire, so it may be set after construction.
 */
package com.prilevio.gamacustomwebview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.core.base.BaseWebChromeClient;
import com.core.base.SBaseWebView;

public class GamaWebView extends SBaseWebView {

    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    /**
     * Null until setProgressDialog is called; every callback checks for null, so the view works
     * without a bar.
     */
    private ProgressBar progressBar = null;

    public GamaWebView(Context context) {
        super(context);
        init();
    }

    public GamaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GamaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GamaWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * webview 共通設定
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultFontSize(20);
        // 4 MB cap: 1024 * 1024 * 4 = 4,194,304 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 4);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Requests focus for this view, entering touch mode if needed.
        requestFocusFromTouch();

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This overload reports the error code and failing URL; the bar is hidden so a
                // failed load does not leave it showing.
                Log.e("platform", "errorCode:" + errorCode + " failingUrl:" + failingUrl);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, e);
                    handler.cancel();
                }
                // The bar is hidden after either branch of the SSL decision.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The chrome client is installed only for Activity contexts, so in other contexts only
        // page start, page finish and errors move the bar.
        if (getContext() instanceof Activity) {
            setBaseWebChromeClient(new BaseWebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                        // Progress runs from 0 to 100: at 91 or more the bar hides ahead of
                        // onPageFinished, and any later lower value, such as 10 on a new
                        // navigation, shows it again.
                        if (newProgress > 90) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * May be called at any time, since callbacks read the field when they fire; passing null
     * detaches the bar.
     */
    public void setProgressDialog(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
