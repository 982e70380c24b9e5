/*
 * First login page. createView starts a login-mode request and returns the page before any buttons
 * exist. When the answer arrives, a usable list is saved raw and shown; failure, timeout or no
 * data fall back to the default list from V3LoginHelper. showButtons passes the list through
 * handleMemberMode, splits it by size and rebuilds both button areas. Each button reports back
 * through onLoginButtonClick, which routes by registPlatform.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.base.callback.ISReqCallBack;
import com.google.gson.Gson;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.execute.GamaLoginModeRequestTask;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;
import com.prilevio.sdk.login.widget.v3.callback.LoginButtonCallback;
import com.prilevio.sdk.login.widget.v3.util.V3LoginHelper;
import com.prilevio.sdk.login.widget.v3.widget.GamaV3MainLoginLayout;
import com.prilevio.sdk.login.widget.v3.widget.GamaV3SubLoginLayout;

import java.util.ArrayList;

/**
 * The login's first page: a button per login mode, from the server (saved) or else the default
 * list. Size "1" modes are main buttons, the others small ones below.
 */
public class MainLoginLayoutV3 extends SLoginBaseRelativeLayout implements LoginButtonCallback {

    private ViewGroup mainButtons;
    /**
     * showButtons empties both containers before refilling, so a later call replaces the buttons
     * rather than adding to them.
     */
    private ViewGroup subButtons;

    public MainLoginLayoutV3(Context context) {
        super(context);
    }

    public MainLoginLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainLoginLayoutV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView(Context ctx, LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.v3_gama_main_login, null);
        mainButtons = contentView.findViewById(R.id.gama_main_login_buttons);
        subButtons = contentView.findViewById(R.id.gama_sub_login_buttons);
        GamaLoginModeRequestTask task = new GamaLoginModeRequestTask(ctx);
        task.setReqCallBack(new ISReqCallBack<GamaLoginModeResponse>() {
            @Override
            public void success(GamaLoginModeResponse response, String rawResult) {
                // A null response, a failed request or an empty list all fall back to the default
                // list through noData below.
                if (response != null && response.isRequestSuccess()
                        && !response.getLoginMode().isEmpty()) {
                    // Only a usable server answer is saved, and it is saved as its raw JSON text.
                    GamaUtil.saveGamaLoginMode(getContext(), rawResult);
                    showButtons(response.getLoginMode());
                } else {
                    noData();
                }
            }

            @Override
            public void timeout(String code) {
                noData();
            }

            @Override
            public void noData() {
                // Builds the default login-mode JSON and parses it into the same response type, so
                // the default buttons take the same path as a server answer.
                String raw = V3LoginHelper.constructLoginModeRawString(getContext());
                showButtons(new Gson().fromJson(raw, GamaLoginModeResponse.class).getLoginMode());
            }

            // Cancel shows nothing, leaving both button areas empty.
            @Override
            public void cancel() {
            }
        });
        task.excute(GamaLoginModeResponse.class);
        return contentView;
    }

    private void showButtons(ArrayList<GamaLoginModeResponse.LoginMode> loginModes) {
        ArrayList<GamaLoginModeResponse.LoginMode> mainList = new ArrayList<>();
        ArrayList<GamaLoginModeResponse.LoginMode> subList = new ArrayList<>();
        // Splits on the exact string "1". For example, sizes "1", "2", "1" put the first and third
        // modes in mainList and the second in subList; a null or any other size goes to subList.
        for (GamaLoginModeResponse.LoginMode mode : V3LoginHelper.handleMemberMode(getContext(), loginModes)) {
            ("1".equals(mode.getSize()) ? mainList : subList).add(mode);
        }
        GamaV3MainLoginLayout mainLayout = new GamaV3MainLoginLayout(getContext(), mainList, 4);
        mainLayout.setCallback(this);
        // The main layout is added even when mainList is empty.
        mainButtons.removeAllViews();
        mainButtons.addView(mainLayout);
        subButtons.removeAllViews();
        // When there are no sub modes the area is hidden and no sub layout is built.
        subButtons.setVisibility(subList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!subList.isEmpty()) {
            GamaV3SubLoginLayout subLayout = new GamaV3SubLoginLayout(getContext(), subList, 4);
            subLayout.setCallback(this);
            subButtons.addView(subLayout);
        }
    }

    @Override
    public void onLoginButtonClick(GamaLoginModeResponse.LoginMode loginMode) {
        // Routes by platform. "member" opens the account login page and "setting" opens the
        // account manager center. Anything else, including null, goes to the presenter's
        // third-party login with that platform string, such as "google".
        String platform = loginMode.getRegistPlatform();
        if ("member".equals(platform)) {
            sLoginDialogv2.toAccountLoginView();
        } else if ("setting".equals(platform)) {
            sLoginDialogv2.toAccountManagerCenter(1);
        } else {
            sLoginDialogv2.getLoginPresenter().thirdPlatLogin(getActivity(), platform);
        }
    }
}
