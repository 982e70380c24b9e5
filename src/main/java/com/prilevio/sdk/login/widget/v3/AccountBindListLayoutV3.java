/*
 * Shows the account-binding options for one bind category and sends the user's choice on to the
 * login dialog. setBindCategory reads the stored login-mode JSON through GamaUtil and parses it
 * with Gson. It keeps only the platforms that suit the category, gives each one a title, and hands
 * the list to a V3BindListAdapter with this layout as its callback. When a row's button is
 * pressed, the adapter calls onBindButtonClick, which either starts a third-party bind through the
 * login presenter or opens a bind view of sLoginDialogv2. createView must run before
 * setBindCategory, because bindList only exists once the layout has been inflated.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;
import com.prilevio.sdk.login.widget.v3.adapter.V3BindListAdapter;
import com.prilevio.sdk.out.ISdkCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AccountBindListLayoutV3 extends SLoginBaseRelativeLayout implements View.OnClickListener, V3BindListAdapter.SelectBindTypeCallback,ISdkCallBack{
    private View contentView;
    private RecyclerView bindList;

    /**
     * Set only by setBindCategory. Any value other than 1 or 2 gives an empty list and makes bind
     * clicks do nothing.
     */
    private int bindCategory;//1-游客绑定第三方，2-第三方绑定
    private int fromPage;
    /**
     * Replaced with a freshly filtered list on every setBindCategory call.
     */
    private ArrayList<GamaLoginModeResponse.LoginMode> bindTypeList = null;

    public AccountBindListLayoutV3(Context context) {
        super(context);
    }

    public AccountBindListLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountBindListLayoutV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView(Context ctx, LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    private View onCreateView(LayoutInflater inflater) {

        contentView = inflater.inflate(R.layout.v3_gama_account_bind_list, null);
        // backView is inherited rather than declared here; onClick identifies the back press by
        // comparing against it.
        backView = contentView.findViewById(R.id.gama_head_iv_back);
        backView.setOnClickListener(this);
        bindList = contentView.findViewById(R.id.gama_bind_list_rv);
        return contentView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    public void setFromPage(int from){
        this.fromPage = from;
    }

    /**
     * The category is stored before getBindList runs, because the filter reads bindCategory. Each
     * call builds a new adapter, so calling it again with another category fully replaces the
     * rows.
     */
    public void setBindCategory(int category){
        this.bindCategory = category;
        bindTypeList = getBindList();
        V3BindListAdapter adapter = new V3BindListAdapter(getContext(),bindTypeList,AccountBindListLayoutV3.this);
        bindList.setAdapter(adapter);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onClick(View view) {
        if (view == backView) {
            sLoginDialogv2.toAccountManagerCenter(256);
        }
    }

    /**
     * Walks the stored modes in their saved order and keeps matches in that order. The bind title
     * is written onto the parsed objects themselves. For example, stored modes [fb, google,
     * member] give [google, member] with guest titles for category 1, and [fb, google] for
     * category 2.
     */
    private ArrayList<GamaLoginModeResponse.LoginMode> getBindList(){
        String loginMode = GamaUtil.getGamaLoginMode(getContext());
        GamaLoginModeResponse gamaLoginModeResponse = new Gson().fromJson(loginMode,GamaLoginModeResponse.class);

        ArrayList<GamaLoginModeResponse.LoginMode> loginModeList = gamaLoginModeResponse.getLoginMode();
        ArrayList<GamaLoginModeResponse.LoginMode> localList = new ArrayList<GamaLoginModeResponse.LoginMode>();
        // The three checks are separate ifs, but the platform strings differ, so each mode is
        // added at most once.
        if (bindCategory == 1){
            for (GamaLoginModeResponse.LoginMode mode: loginModeList){
                if ("google".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_guest_google));
                    localList.add(mode);
                }
                if ("twitter".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_guest_twitter));
                    localList.add(mode);
                }
                if ("member".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_guest_member));
                    localList.add(mode);
                }
            }
        }else if (bindCategory == 2){//第三方账号--->帐号
            for (GamaLoginModeResponse.LoginMode mode: loginModeList){
                if ("google".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_google_member));
                    localList.add(mode);
                }else if ("twitter".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_twitter_member));
                    localList.add(mode);
                }else if ("fb".equals(mode.getRegistPlatform())){
                    mode.setBindTitle(getContext().getResources().getString(R.string.v3_bind_facebook_member));
                    localList.add(mode);
                }
            }
        }
        return localList;
    }

    @Override
    public void onBindButtonClick(GamaLoginModeResponse.LoginMode mode) {
        String platform = mode.getRegistPlatform();
        if (bindCategory == 1){//游客帐号
            if ("google".equals(platform)) {//google
                sLoginDialogv2.getLoginPresenter().startGuestBindThird(sLoginDialogv2.getActivity(), platform);
            } else if ("twitter".equals(platform)) {//twitter
                sLoginDialogv2.getLoginPresenter().startGuestBindThird(sLoginDialogv2.getActivity(), platform);
            }else if ("member".equals(platform)){//帐号
                sLoginDialogv2.toBindUniqueView(128);
            }
        } else if (bindCategory == 2){
            if("google".equals(platform)) {
                sLoginDialogv2.toBindGoogleView(64);
            }else if("twitter".equals(platform)) {
                sLoginDialogv2.toBindTwitterView(64);
            }else if("fb".equals(platform)) {
                sLoginDialogv2.toBindFbView(64);
            }
        }
    }

    /**
     * Both ISdkCallBack methods are empty, so results delivered here do not change this screen.
     */
    @Override
    public void success() {

    }

    @Override
    public void failure() {

    }
}
