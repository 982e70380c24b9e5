/*
 * SLoginPresenter is built with this dialog and works both ways with it: the presenter sends the
 * requests, then calls back into the page switches and page() here. Pages are cached by class and
 * swapped into one FrameLayout, so each page keeps its typed input while others are shown. The
 * bind actions start BindFragmentActivity with the platform as an extra.
 */
package com.prilevio.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilevio.plat.support.bind.BindFragmentActivity;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;
import com.prilevio.sdk.login.widget.v3.AccountBindListLayoutV3;
import com.prilevio.sdk.login.widget.v3.AccountManagerLayoutV3;
import com.prilevio.sdk.login.widget.v3.ChangePwdLayoutV3;
import com.prilevio.sdk.login.widget.v3.FindPwdLayoutV3;
import com.prilevio.sdk.login.widget.v3.MainLoginLayoutV3;
import com.prilevio.sdk.login.widget.v3.PyAccountLoginV3;
import com.prilevio.sdk.login.widget.v3.RegisterLayoutV3;

import java.util.HashMap;
import java.util.Map;

/**
 * The login: a full-screen dialog over the game's activity that shows one page at a time. Each
 * page is made the first time it is shown and kept. The game forwards its activity's
 * onActivityResult here, for the sign-ins.
 */
public class SLoginDialogv2 extends Dialog {

    private final Activity activity;
    private final SLoginPresenter loginPresenter;
    /**
     * Keyed by page class. Each entry lives as long as the dialog and is the same instance that
     * page() hands the presenter, for example for refreshVfCode.
     */
    private final Map<Class<?>, SLoginBaseRelativeLayout> pages = new HashMap<>();
    private FrameLayout container;

    public SLoginDialogv2(Activity activity) {
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.activity = activity;
        // Made in the constructor, so getLoginPresenter works before the dialog is first shown.
        this.loginPresenter = new SLoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(activity);
        setContentView(container);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The main login page comes first. Dialog.onCreate runs only once per dialog, so showing
        // the dialog again keeps the page that was last on screen.
        toMainLoginView();
    }

    public Activity getActivity() {
        return activity;
    }

    public SLoginPresenter getLoginPresenter() {
        return loginPresenter;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the game activity along, since the Google and Facebook handlers in the presenter
        // take it.
        loginPresenter.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The page of that class, made once with the game's activity.
     */
    <T extends SLoginBaseRelativeLayout> T page(Class<T> pageClass) {
        SLoginBaseRelativeLayout page = pages.get(pageClass);
        if (page == null) {
            try {
                // Each page class needs a public constructor that takes a single Context; without
                // one the failure surfaces as IllegalStateException. A failed build puts nothing
                // in the map, so the next call tries again.
                page = pageClass.getConstructor(android.content.Context.class).newInstance(activity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Links the page to this dialog before it is cached, so every cached page can reach
            // the dialog.
            page.setLoginDialogV2(this);
            pages.put(pageClass, page);
        }
        // The cast cannot fail: each class key is stored only with an instance built from that
        // class.
        return pageClass.cast(page);
    }

    private <T extends SLoginBaseRelativeLayout> T show(Class<T> pageClass) {
        T page = page(pageClass);
        // Only one page stays in the container, which is what makes this a switch. It needs
        // onCreate to have run first, because container is null until then.
        container.removeAllViews();
        container.addView(page);
        return page;
    }

    public void toMainLoginView() {
        show(MainLoginLayoutV3.class);
    }

    public void toAccountLoginView() {
        show(PyAccountLoginV3.class);
    }

    public void toRegisterView(int fromPage) {
        show(RegisterLayoutV3.class);
    }

    public void toFindPwdView() {
        show(FindPwdLayoutV3.class);
    }

    public void toChangePwdView() {
        show(ChangePwdLayoutV3.class);
    }

    public void toAccountManagerCenter(int fromPage) {
        // Runs after show on the cached page, so each call replaces the fromPage left there last
        // time.
        show(AccountManagerLayoutV3.class).setFromPage(fromPage);
    }

    public void toBindListView(int fromPage, int bindCategory) {
        // Both values are set on the cached page every time, replacing those from the previous
        // visit.
        AccountBindListLayoutV3 bindList = show(AccountBindListLayoutV3.class);
        bindList.setFromPage(fromPage);
        bindList.setBindCategory(bindCategory);
    }

    /*
     * The binds open the platform bind screen on its member form, which binds the platform named
     * here: the guest's device ("mac") or a third-party sign-in.
     */
    public void toBindUniqueView(int fromPage) {
        toBindMemberView("mac");
    }

    public void toBindGoogleView(int fromPage) {
        toBindMemberView("google");
    }

    public void toBindTwitterView(int fromPage) {
        toBindMemberView("twitter");
    }

    public void toBindFbView(int fromPage) {
        toBindMemberView("fb");
    }

    private void toBindMemberView(String bindPlatform) {
        // Starts the bind screen over the game activity. This dialog is not dismissed.
        activity.startActivity(new Intent(activity, BindFragmentActivity.class)
                .putExtra(BindFragmentActivity.BIND_PLATFORM_EXTRA, bindPlatform));
    }
}
