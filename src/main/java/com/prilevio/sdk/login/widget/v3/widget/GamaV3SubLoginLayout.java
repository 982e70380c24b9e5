/*
 * Lays out a horizontal row of icon-only login buttons, one per mode, sized once the view has been
 * measured. The layout listener from init derives an icon width from a grid sized for
 * defaultButtonCount icons, computes one gap width that is used at both ends and between icons,
 * and then adds the icons. Icons load from a bundled resource or from a URL via Volley with a
 * per-platform fallback; taps dim an icon and report its mode to the LoginButtonCallback.
 */
package com.prilevio.sdk.login.widget.v3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.core.base.utils.PL;
import com.core.base.utils.screenutil.utils.ScreenUtil;
import com.facebook.FacebookSdk;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.v3.callback.LoginButtonCallback;

import java.util.ArrayList;

public class GamaV3SubLoginLayout extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = GamaV3SubLoginLayout.class.getSimpleName();
    /**
     * Must be set before init runs; the XML constructor leaves it null and does not call init.
     */
    private ArrayList<GamaLoginModeResponse.LoginMode> subLoginList = null;

    private int width;

    private int height;

    /**
     * Width of each icon, eight margin units; every icon takes the full row height.
     */
    private int widgetWidth;

    /**
     * Gap placed left of the first icon and right of every icon.
     */
    private int realMargin;

    private int defaultMarginWidth = 16;

    private int buttonCount = 4;

    /**
     * Icon count the width grid is designed for; read only in the first layout pass.
     */
    private int defaultButtonCount;

    private LoginButtonCallback callback;

    // An icon is this many margin units wide.
    private final int widgetUnits = 8;

    public GamaV3SubLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GamaV3SubLoginLayout(Context context, ArrayList<GamaLoginModeResponse.LoginMode> subLoginList, int defaultButtonCount) {
        super(context);
        this.subLoginList = subLoginList;
        this.defaultButtonCount = defaultButtonCount;
        init();

    }

    public int getDefaultButtonCount() {
        return defaultButtonCount;
    }

    public void setDefaultButtonCount(int defaultButtonCount) {
        this.defaultButtonCount = defaultButtonCount;
    }

    public ArrayList<GamaLoginModeResponse.LoginMode> getSubLoginList() {
        return subLoginList;
    }

    public void setSubLoginList(ArrayList<GamaLoginModeResponse.LoginMode> subLoginList) {
        this.subLoginList = subLoginList;
    }

    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        buttonCount = subLoginList.size();

        // One-shot: the listener removes itself so icons are added only once, after measurement
        // gives a real width.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                width = getMeasuredWidth();
                height = getMeasuredHeight();

                PL.i(TAG, "width : " + width + "   height : " + height);

                // Width first, because the margin formula reads widgetWidth.
                calculateWidgetWidth();
                calculateRealMargin();

                drawWidget();
            }
        });
    }

    private void drawWidget() {
        for (int position = 0; position < subLoginList.size(); position++) {
            final GamaLoginModeResponse.LoginMode mode = subLoginList.get(position);
            final ImageView icon = new ImageView(getContext());
            // The icon itself takes the touch and click handlers, since there is no wrapper
            // layout.
            icon.setOnTouchListener(this);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (TextUtils.isEmpty(mode.getIcon())) {
                icon.setImageResource(mode.getIconResId());
            } else {
                RequestQueue queue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());

                ImageRequest request = new ImageRequest(mode.getIcon(), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        queue.stop();
                        PL.i("使用网络图片");
                        icon.setImageBitmap(response);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();

                        PL.i(TAG, "图片加载有误，使用本地图片Res");
                        int resId = 0;
                        // Unlisted platforms keep resId 0; a null platform throws here.
                        switch (mode.getRegistPlatform()) {
                            case "fb":
                                resId = R.drawable.ic_v3_login_facebook;
                                break;

                            case "google":
                                resId = R.drawable.ic_v3_login_google;
                                break;

                            case "kakao":
                                resId = R.drawable.ic_v3_login_kakao;
                                break;

                            case "line":
                                resId = R.drawable.ic_v3_login_line;
                                break;

                            case "twitter":
                                resId = R.drawable.ic_v3_login_twitter;
                                break;

                            case "email":
                                resId = R.drawable.ic_v3_login_email;
                                break;

                            case "member":
                                resId = R.drawable.ic_v3_login_member;
                                break;
                        }
                        icon.setImageResource(resId);
                    }
                });
                queue.add(request);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    this.widgetWidth,
                    height);

            //设置边距
            if (position == 0) {
                params.leftMargin = realMargin;
            }
            params.rightMargin = realMargin;

            // callback is read at click time, so setCallback may come before or after drawing.
            icon.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLoginButtonClick(mode);
                }
            });
            addView(icon, params);
        }
    }

    private int calculateWidgetWidth() {
        ScreenUtil.isPortrait(getContext());
        // n icons of eight units plus n - 1 gaps make 9n - 1 units. For width 1050 and three
        // default icons, 1050 / 26 = 40, so each icon is 320 wide.
        defaultMarginWidth = width / (9 * defaultButtonCount - 1);
        widgetWidth = defaultMarginWidth * widgetUnits;
        return widgetWidth;
    }

    private int calculateRealMargin() {
        if (defaultMarginWidth == buttonCount) {
            realMargin = defaultMarginWidth;
        } else {
            // Spare width is shared over n + 1 gaps: three icons in 1050 give (1050 - 960) / 4 =
            // 22, and two give (1050 - 640) / 3 = 136. An empty list adds no icons.
            realMargin = (width - widgetWidth * buttonCount) / (buttonCount + 1);
        }


        return realMargin;
    }

    public void setCallback(LoginButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.7f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
