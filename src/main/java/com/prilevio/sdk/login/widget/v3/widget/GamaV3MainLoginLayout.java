/*
 * Lays out a vertical column of full-width login buttons, one per mode, each with a square icon
 * and a bold one-line title. Nothing is drawn until the first global layout: the listener from
 * init reads the measured size, derives a button height from a grid sized for defaultButtonCount
 * buttons, spreads the remaining height as gaps for the buttons actually present, and then builds
 * the rows. Icons come from a bundled resource or, when the mode has an icon URL, from Volley with
 * a per-platform fallback. Taps dim a button through onTouch and report its mode to the
 * LoginButtonCallback.
 */
package com.prilevio.sdk.login.widget.v3.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class GamaV3MainLoginLayout extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = GamaV3MainLoginLayout.class.getSimpleName();

    /**
     * Must be set before init runs; the XML constructor leaves it null and does not call init.
     */
    private ArrayList<GamaLoginModeResponse.LoginMode> mainLoginList = null;

    /**
     * width and height hold the measured size, filled in once by the layout listener.
     */
    private int width;

    private int height;

    /**
     * Height of each button, three margin units; see calculateWidgetHeight.
     */
    private int widgetHeight;

    /**
     * Gap between buttons after spreading the spare height; also the top margin of a lone button.
     */
    private int realMargin;

    private int defaultMarginHeight = 48;

    private int buttonCount = 4;

    /**
     * Number of buttons the height grid is designed for; it may differ from the actual count, and
     * changing it after the first layout has no effect because sizes are computed only once.
     */
    private int defaultButtonCount;

    private LoginButtonCallback callback;

    // A button is this many margin units high.
    private final int widgetUnits = 3;

    private int loginLayoutInnerHorizontalPadding = 32;

    private int loginLayoutInnerVerticalPadding = 16;

    private int subWidgetHeight = 0;

    public GamaV3MainLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public GamaV3MainLoginLayout(Context context, ArrayList<GamaLoginModeResponse.LoginMode> mainLoginList, int defaultButtonCount) {
        super(context);
        this.mainLoginList = mainLoginList;
        this.defaultButtonCount = defaultButtonCount;
        // init needs the list already assigned, so both fields are set first.
        init();
    }

    public int getDefaultButtonCount() {
        return defaultButtonCount;
    }

    public void setDefaultButtonCount(int defaultButtonCount) {
        this.defaultButtonCount = defaultButtonCount;
    }

    public ArrayList<GamaLoginModeResponse.LoginMode> getMainLoginList() {
        return mainLoginList;
    }

    public void setMainLoginList(ArrayList<GamaLoginModeResponse.LoginMode> mainLoginList) {
        this.mainLoginList = mainLoginList;
    }

    /**
     * Registers a one-shot listener, since measured sizes are only valid after layout; the
     * listener removes itself first so later layout passes do not add a second set of buttons.
     */
    public void init() {
        setOrientation(LinearLayout.VERTICAL);

        buttonCount = mainLoginList.size();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                width = getMeasuredWidth();
                height = getMeasuredHeight();

                PL.i(TAG, "width : " + width + "   height : " + height);

                // Height must be computed before the margin, which reads widgetHeight and
                // defaultMarginHeight.
                calculateWidgetHeight();
                calculateRealMargin();

                drawWidget();
            }
        });
    }

    private void drawWidget() {
        for (int position = 0; position < mainLoginList.size(); position++) {
            // Paddings scale with button height: for widgetHeight 210, vertical padding is 13 and
            // horizontal is 105.
            loginLayoutInnerVerticalPadding = widgetHeight / 16;
            loginLayoutInnerHorizontalPadding = widgetHeight / 2;

            final GamaLoginModeResponse.LoginMode mode = mainLoginList.get(position);
            LinearLayout buttonLayout = new LinearLayout(getContext());
            buttonLayout.setOnTouchListener(this);
            buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
            buttonLayout.setBackgroundResource(R.drawable.v3_bg_login_button);
            buttonLayout.setPadding(loginLayoutInnerHorizontalPadding, loginLayoutInnerVerticalPadding, loginLayoutInnerHorizontalPadding, loginLayoutInnerVerticalPadding);
            buttonLayout.setOrientation(HORIZONTAL);

            final ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (TextUtils.isEmpty(mode.getIcon())) {
                icon.setImageResource(mode.getIconResId());
            } else {
                // A remote icon is fetched through a new Volley queue for each button, stopped once
                // the icon has answered.
                RequestQueue queue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());
                // Maximum width and height of 0 let Volley decode at full size, and RGB_565 uses
                // two bytes per pixel against four for ARGB_8888.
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
                        // Falls back to a bundled icon by platform; an unlisted platform leaves
                        // resId at 0, and a null platform throws here, as a Java switch on a
                        // string does.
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
            // The icon is square and fills the button's inner height: 210 minus 2 × 13 gives 184.
            int minusSize = this.widgetHeight - loginLayoutInnerVerticalPadding * 2;
            LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(minusSize, minusSize);
            buttonLayout.addView(icon, paramsLeft);


            TextView title = new TextView(getContext());
            title.setText(mode.getTitle());
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.gama_color_ui_login_text));
            title.setGravity(Gravity.CENTER);
            title.setMaxLines(1);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LinearLayout.LayoutParams paramsCenter = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            paramsCenter.setMarginStart(loginLayoutInnerHorizontalPadding);
            buttonLayout.addView(title, paramsCenter);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    this.widgetHeight);

            //设置边距
            if (position != mainLoginList.size()-1) {
                // Every button but the last gets a bottom gap, so n buttons leave n - 1 gaps,
                // matching the divisor in calculateRealMargin.
                params.bottomMargin = realMargin;
            } else if (position == 0) {
                // A single button takes its margin above it, so it stands centred.
                params.topMargin = realMargin;
            }

            // callback is read at click time, so setCallback works before or after the buttons are
            // drawn.
            buttonLayout.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onLoginButtonClick(mode);
                }
            });
            addView(buttonLayout, params);
        }
    }

    private int calculateWidgetHeight() {
        ScreenUtil.isPortrait(getContext());
        // n buttons of three units plus n - 1 one-unit gaps make 4n - 1 units. For height 1050 and
        // four default buttons, 1050 / 15 = 70, so each button is 210 high.
        defaultMarginHeight = height / (4 * defaultButtonCount - 1);
        widgetHeight = defaultMarginHeight * widgetUnits;
        return widgetHeight;
    }

    private int calculateRealMargin() {
        if (defaultButtonCount == buttonCount) {
            realMargin = defaultMarginHeight;
        }

        // One button: (1050 - 210) / 2 = 420 above it. Three buttons in 1050: (1050 - 630) / 2 =
        // 210 between each; four give (1050 - 840) / 3 = 70, the grid's own gap.
        if (buttonCount == 1) {
            realMargin = (height - widgetHeight) / 2;
        } else {
            realMargin = (height - widgetHeight * buttonCount) / (buttonCount - 1);
        }

        return realMargin;
    }

    public void setCallback(LoginButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dims the pressed button and restores it on release or cancel; returning false leaves the
        // event to the click listener.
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
