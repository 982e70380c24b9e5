/*
 * Change-password page: the account, the old password in the second field and the new password in
 * the visible third field are all checked by the base form, then passed to the login presenter's
 * changePassword.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.widget.TextView;

import com.prilevio.sdk.R;

public class ChangePwdLayoutV3 extends AccountFormLayoutV3 {

    public ChangePwdLayoutV3(Context context) {
        super(context);
    }

    @Override
    protected void setUpFields(TextView title) {
        title.setText(R.string.py_change_password);
        secondEditText.setHint(R.string.py_old_password_hint);
        thirdEditText.setHint(R.string.py_new_password_hint);
    }

    @Override
    protected void submit(String account, String second, String third) {
        sLoginDialogv2.getLoginPresenter().changePassword(getActivity(), account, second, third);
    }
}
