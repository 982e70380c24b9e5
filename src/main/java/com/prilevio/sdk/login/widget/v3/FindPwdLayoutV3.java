/*
 * Find-password page: useEmailField turns the second field into an email entry and hides the
 * third, so only the account and email reach the presenter's findPassword.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.widget.TextView;

import com.prilevio.sdk.R;

public class FindPwdLayoutV3 extends AccountFormLayoutV3 {

    public FindPwdLayoutV3(Context context) {
        super(context);
    }

    @Override
    protected void setUpFields(TextView title) {
        title.setText(R.string.py_find_password);
        useEmailField();
    }

    @Override
    protected void submit(String account, String second, String third) {
        sLoginDialogv2.getLoginPresenter().findPassword(getActivity(), account, second);
    }
}
