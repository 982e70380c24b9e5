/*
 * Registration page: with the third field hidden, the base form checks only the account and one
 * password, and submit passes those two to the presenter's register, dropping the third value.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilevio.sdk.R;

public class RegisterLayoutV3 extends AccountFormLayoutV3 {

    public RegisterLayoutV3(Context context) {
        super(context);
    }

    @Override
    protected void setUpFields(TextView title) {
        title.setText(R.string.py_register);
        secondEditText.setHint(R.string.py_password_hint);
        thirdEditText.setVisibility(View.GONE);
    }

    @Override
    protected void submit(String account, String second, String third) {
        sLoginDialogv2.getLoginPresenter().register(getActivity(), account, second);
    }
}
