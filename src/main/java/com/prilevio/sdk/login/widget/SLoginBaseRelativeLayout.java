/*
 * Base view for the login dialog's pages. Each constructor builds the account-error text and then
 * adds the subclass's createView result at full width and height. This means createView runs
 * inside the superclass constructor, before the subclass constructor body and before
 * setLoginDialogV2 can be called. Code in createView can therefore reach sLoginDialogv2 only from
 * listeners that fire later.
 */
package com.prilevio.sdk.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilevio.sdk.R;
import com.prilevio.sdk.login.SLoginDialogv2;

/**
 * A page of the login dialog: it makes its content once, in createView, and switches pages
 * through sLoginDialogv2.
 */
public abstract class SLoginBaseRelativeLayout extends RelativeLayout {

    protected View backView;
    protected SLoginDialogv2 sLoginDialogv2;
    protected String errorStrAccount;

    public SLoginBaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public SLoginBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SLoginBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        errorStrAccount = context.getString(R.string.py_account_error) + ":"
                + context.getString(R.string.py_register_account_hit);
        // Because this runs in the superclass constructor, subclass field initializers run
        // afterwards and would overwrite anything createView assigned. Fields set there must have
        // no initializer.
        addView(createView(context, LayoutInflater.from(context)),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createView(Context ctx, LayoutInflater inflater);

    public void setLoginDialogV2(SLoginDialogv2 sLoginDialogv2) {
        this.sLoginDialogv2 = sLoginDialogv2;
    }

    /**
     * The cast throws ClassCastException if the page was built with a context that is not an
     * Activity.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    public void refreshAccountInfo() {
    }

    public void refreshVfCode() {
    }
}
