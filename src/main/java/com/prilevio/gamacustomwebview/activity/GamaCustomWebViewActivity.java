/*
 * Shows a full-screen web page whose URL arrives in the "url" intent extra, with a close button
 * and a progress bar handed to GamaWebView. onCreate sets the window to draw into the display
 * cutout before inflating the layout, and onResume applies that setup again. Gaining focus hides
 * the bottom bar through AppUtil. Back presses step through the web view's history before leaving
 * the screen.
 */
package com.prilevio.gamacustomwebview.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.core.base.utils.AppUtil;
import com.prilevio.gamacustomwebview.R;
import com.prilevio.gamacustomwebview.widget.GamaWebView;

public class GamaCustomWebViewActivity extends AppCompatActivity {
    private static final String TAG = "GamaCustomWebViewActivity";
    /**
     * Extra key shared with GamaCustomWebViewEntry; both sides must use this constant for the URL
     * to arrive.
     */
    public static final String GAMA_CUSTOM_WEBVIEW_URL = "url";

    private GamaWebView gamaWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the content is inflated into a window already set to
        // draw under the cutout.
        setDisplayInNotch(this);
        setContentView(R.layout.activity_gama_custom_web_view);
        String url = getIntent().getStringExtra(GAMA_CUSTOM_WEBVIEW_URL);

        ImageView closeImage = findViewById(R.id.gamaCustomWebViewClose);
        ProgressBar progressBar = findViewById(R.id.gamaCustomWebViewProgressBar);
        gamaWebView = findViewById(R.id.gamaCustomWebView);

        closeImage.setOnClickListener(view -> finish());

        // The bar is attached before loadUrl so the web view's page callbacks can show and hide it
        // from the first load.
        gamaWebView.setProgressDialog(progressBar);
        // Without a URL the screen closes at once instead of showing a blank page.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            gamaWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Reapplied each time the activity returns to the foreground, so the full-screen layout
        // flags are set again after onCreate.
        setDisplayInNotch(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(TAG, "onWindowFocusChanged");
        // Runs only on gaining focus; losing focus changes nothing.
        if (hasFocus) {
            AppUtil.hideActivityBottomBar(this);
        }
    }

    public void setDisplayInNotch(Activity activity) {
        // Cutout mode exists only from Android P (API 28); on older versions the window keeps its
        // default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置页面全屏显示
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar while
            // keeping insets stable as bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged");
    }


    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int value = getResources().getDimensionPixelSize(resourceId);
        Log.i("GamaCustomWebView", "value = " + value);
    }

    private void getSafeRect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View rootView = getWindow().getDecorView();
            DisplayCutout cutout = rootView.getDisplay().getCutout();
            if (cutout != null) {
                String s = cutout.toString();
                Log.i("GamaCustomWebView", s);
            } else {
                Log.i("GamaCustomWebView", "没有cutout");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // gamaWebView is null until onCreate assigns it; while the page has history, back
        // navigates within it instead of finishing.
        if (null != gamaWebView && gamaWebView.canGoBack()) {
            gamaWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
