/*
 * Menu screen for account management, with a back button and two buttons that open the bind list
 * in category 1 or 2. The second of those buttons is shown only when a member login mode exists.
 * setFromPage builds up a bit set of calling pages with OR. The back button checks bit 1 of that
 * set to pick the main login view or the account login view, then clears the set.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.core.base.utils.PL;
import com.prilevio.data.login.utils.LoginDataHelper;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;

public class AccountManagerLayoutV3 extends SLoginBaseRelativeLayout implements View.OnClickListener {
    private View contentView;
    private Button guestBindThird;
    private Button thirdBindMember;

    /**
     * Bit flags combined by setFromPage; only bit 1 is read, in the back handler.
     */
    private int fromPage;//来源页面
    public AccountManagerLayoutV3(Context context) {
        super(context);
    }

    public AccountManagerLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AccountManagerLayoutV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView(Context ctx, LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    private View onCreateView(LayoutInflater inflater) {

        contentView = inflater.inflate(R.layout.v3_gama_account_manager, null);
        backView = contentView.findViewById(R.id.gama_head_iv_back);
        backView.setOnClickListener(this);

        guestBindThird = contentView.findViewById(R.id.gama_manager_btn_guest_bind_third);
        thirdBindMember = contentView.findViewById(R.id.gama_manager_btn_third_bind_member);

        // Visibility is decided once, at creation, so a later change in login modes shows only
        // after the view is built again.
        boolean hasMember = LoginDataHelper.hasMemberLoginMode(getActivity());
        if (hasMember) {
            thirdBindMember.setVisibility(View.VISIBLE);
        }else {
            thirdBindMember.setVisibility(View.GONE);
        }
        guestBindThird.setOnClickListener(this);
        thirdBindMember.setOnClickListener(this);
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
        PL.i("fromPage = "+from);
        // OR keeps flags from earlier calls. For example, 2 and then 256 give 258; 258 & 1 is 0,
        // so back leads to the account login view. A 1 from any earlier call leads to the main
        // login view.
        this.fromPage = this.fromPage | from;
        PL.i("fromPage2 = "+this.fromPage);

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
        if (view == guestBindThird) {

            // The second argument, 1 or 2, matches the bindCategory values that
            // AccountBindListLayoutV3 filters on.
            sLoginDialogv2.toBindListView(16,1);
        }else if (view == thirdBindMember){
            sLoginDialogv2.toBindListView(16,2);
        } else if (view == backView) {
            int result = fromPage & 1;
            PL.i("from result = " + result);
            if (result == 1) {
                sLoginDialogv2.toMainLoginView();
            } else {
                sLoginDialogv2.toAccountLoginView();
            }
            // Clearing here stops an old bit 1 from sending a later back press to the main login
            // view.
            resetFromPage();
        }
    }
    private void resetFromPage() {
        this.fromPage = 0;
    }
}
