/*
 * Form page shared by registration, password change and password recovery. createView inflates one
 * layout holding an account field, a second field and a third field, and points back at the
 * account login. It then lets the subclass set the title and hints through setUpFields and wires
 * the confirm button. confirm checks the trimmed text and, only if every check passes, hands all
 * three values to the subclass's submit. A subclass shapes those checks through the form itself:
 * calling useEmailField or hiding the third field changes what confirm tests.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.core.base.utils.ToastUtils;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;

/**
 * A page the account login links: an account and one or two more fields, checked as the account
 * login checks them, then sent; back returns to the account login.
 */
public abstract class AccountFormLayoutV3 extends SLoginBaseRelativeLayout {

    protected EditText accountEditText;
    protected EditText secondEditText;
    protected EditText thirdEditText;
    /**
     * Set only by useEmailField. When true, the second field gets the email empty-message and is
     * not password-checked. It has no initializer, so the true set during createView is not reset
     * when this class's fields initialize after the superclass constructor.
     */
    private boolean emailForm;

    public AccountFormLayoutV3(Context context) {
        super(context);
    }

    public AccountFormLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountFormLayoutV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the title and the fields' hints. */
    protected abstract void setUpFields(TextView title);

    /** Sends the checked account and the other fields' text. */
    protected abstract void submit(String account, String second, String third);

    @Override
    protected View createView(Context ctx, LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.v3_gama_account_form, null);
        backView = contentView.findViewById(R.id.gama_head_iv_back);
        // The listener reads sLoginDialogv2 at click time, so it works even though the dialog is
        // set only after construction.
        backView.setOnClickListener(v -> sLoginDialogv2.toAccountLoginView());
        accountEditText = contentView.findViewById(R.id.gama_form_et_account);
        secondEditText = contentView.findViewById(R.id.gama_form_et_second);
        thirdEditText = contentView.findViewById(R.id.gama_form_et_third);
        // This runs after the fields are found because subclasses set hints and visibility on
        // them.
        setUpFields(contentView.findViewById(R.id.gama_form_tv_title));
        contentView.findViewById(R.id.gama_form_btn_confirm).setOnClickListener(v -> confirm());
        return contentView;
    }

    /**
     * Needs secondEditText and thirdEditText already found, so call it from setUpFields or later.
     */
    protected void useEmailField() {
        emailForm = true;
        secondEditText.setHint(R.string.py_email_hint);
        secondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        thirdEditText.setVisibility(View.GONE);
    }

    /**
     * Stops at the first failure with a toast: empty account, account rule, an empty field, a
     * password rule.
     */
    private void confirm() {
        String account = accountEditText.getText().toString().trim();
        String second = secondEditText.getText().toString().trim();
        String third = thirdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toast(getActivity(), R.string.py_account_empty);
        } else if (!GamaUtil.checkAccount(account)) {
            ToastUtils.toast(getActivity(), errorStrAccount, Toast.LENGTH_LONG);
        } else if (TextUtils.isEmpty(second)) {
            ToastUtils.toast(getActivity(), emailForm ? R.string.py_email_empty : R.string.py_password_empty);
        } else if (!emailForm && !GamaUtil.checkPassword(second)
                || thirdEditText.getVisibility() == View.VISIBLE && !GamaUtil.checkPassword(third)) {
            // The condition reads as (not an email form and the second fails the rule) or (third
            // visible and the third fails). Change password checks both fields, and register
            // checks only the second. Find password is an email form with the third hidden, so
            // once the email is non-empty nothing more is checked.
            ToastUtils.toast(getActivity(), R.string.py_password_error);
        } else {
            // The third value is passed even when its field is hidden.
            submit(account, second, third);
        }
    }
}
