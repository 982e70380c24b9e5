/*
 * Account-and-password login form, with links to register, password recovery, account management
 * and password change. On creation it wires every control to sLoginDialogv2, shows the captcha row
 * according to the captcha switch, prefills saved credentials, and requests a captcha image.
 * login() checks the fields one by one and passes them, with the remember-password flag, to the
 * login presenter's starpyAccountLogin. The overrides refreshAccountInfo and refreshVfCode let the
 * base class refresh the prefilled account and the captcha after the view is built.
 */
package com.prilevio.sdk.login.widget.v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.core.base.utils.PL;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ToastUtils;
import com.facebook.FacebookSdk;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;

public class PyAccountLoginV3 extends SLoginBaseRelativeLayout {
    private EditText loginPasswordEditText;
    private EditText loginAccountEditText;
    private View loginMainGoRegisterBtn;
    private View loginMainGoFindPwd;
    private View loginMainGoAccountCenter;
    private View loginMainGoChangePassword;
    private EditText vfcodeEditText;
    private ImageView vfcodeImageView;

    private Button loginMainLoginBtn;
    private ImageView eyeImageView;
    private ImageView savePwdCheckBox;
    private View vfcodeLayout;

    /**
     * Set by the prefill, by refreshAccountInfo, and by login() as it reads the fields, so the
     * values can be stale or not yet validated.
     */
    private String account;
    private String password;

    private View contentView;

    public PyAccountLoginV3(Context context) {
        super(context);
    }

    public PyAccountLoginV3(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PyAccountLoginV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView(Context ctx, LayoutInflater inflater) {
        return onCreateView(inflater);
    }

    public View onCreateView(LayoutInflater inflater) {

        contentView = inflater.inflate(R.layout.v3_gama_account_login, null);
        backView = contentView.findViewById(R.id.gama_head_iv_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginDialogv2.toMainLoginView();
            }
        });
        vfcodeLayout = contentView.findViewById(R.id.gama_login_layout_vfcode);
        // The row is shown or hidden only here. login() reads the switch again, so the captcha is
        // required whenever the switch is on at submit time.
        if (!GamaUtil.getVfcodeSwitchStatus(getContext())) {
            vfcodeLayout.setVisibility(View.GONE);
        } else {
            vfcodeLayout.setVisibility(View.VISIBLE);
        }
        loginMainGoRegisterBtn = contentView.findViewById(R.id.gama_login_tv_register);
        loginMainGoFindPwd = contentView.findViewById(R.id.gama_login_tv_forget_password);
        loginMainGoAccountCenter = contentView.findViewById(R.id.gama_login_tv_link);
        loginMainGoChangePassword = contentView.findViewById(R.id.gama_login_tv_change_password);

        eyeImageView = contentView.findViewById(R.id.gama_login_iv_eye);
        loginAccountEditText = contentView.findViewById(R.id.gama_login_et_account);
        loginPasswordEditText = contentView.findViewById(R.id.gama_login_et_password);
        // The password starts masked; the eye toggle switches between this and plain text.
        loginPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
        vfcodeEditText = contentView.findViewById(R.id.gama_login_et_vfcode);
        vfcodeImageView = contentView.findViewById(R.id.gama_login_iv_vfcode);
        vfcodeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });

        loginMainLoginBtn = contentView.findViewById(R.id.gama_login_btn_confirm);

        savePwdCheckBox = contentView.findViewById(R.id.gama_login_iv_remember_account);
        // Remember-password starts selected; login() sends its selected state as the last
        // presenter argument.
        savePwdCheckBox.setSelected(true);
        savePwdCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savePwdCheckBox.isSelected()) {
                    savePwdCheckBox.setSelected(false);
                } else {
                    savePwdCheckBox.setSelected(true);
                }
            }
        });

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginDialogv2.toMainLoginView();

            }
        });


        loginMainGoRegisterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sLoginDialogv2.toRegisterView(2);

            }
        });

        loginMainGoFindPwd.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                sLoginDialogv2.toFindPwdView();
            }
        });

        loginMainGoAccountCenter.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                sLoginDialogv2.toAccountManagerCenter(2);
            }
        });
        loginMainGoChangePassword.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                sLoginDialogv2.toChangePwdView();
            }
        });


        eyeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is visible. HideReturnsTransformationMethod shows
                // the plain characters.
                if (eyeImageView.isSelected()) {
                    eyeImageView.setSelected(false);
                    loginPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    eyeImageView.setSelected(true);
                    loginPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Editable editable = loginPasswordEditText.getText();
                // Changing the transformation method resets the caret, so this puts it back at the
                // end of the password and typing continues after the existing text.
                Selection.setSelection(editable, editable.length());
            }
        });
        
        loginMainLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // 更新帐号登录的一些基本，方便被引用
        {
            // The password always comes from the same source as the account. The primary saved
            // pair is used first, then the mac pair if no primary account exists. If both are
            // empty, the fields stay blank.
            account = GamaUtil.getAccount(getContext());
            password = GamaUtil.getPassword(getContext());
            if (TextUtils.isEmpty(account)) {
                account = GamaUtil.getMacAccount(getContext());
                password = GamaUtil.getMacPassword(getContext());
            }
            if (!TextUtils.isEmpty(this.account)) {
                loginAccountEditText.setText(this.account);
                loginPasswordEditText.setText(this.password);
            }
        }


        // The image is requested even when the captcha row is hidden. refreshVfCode, by contrast,
        // reloads only when the switch is on.
        loadImage();
        return contentView;
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: empty account,
     * empty password, password equal to account, account format, then captcha. Input is trimmed
     * first, so " abc " and "abc" count as equal.
     */
    private void login() {
        account = loginAccountEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toast(getActivity(), R.string.py_account_empty);
            return;
        }
        password = loginPasswordEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(getActivity(), R.string.py_password_empty);
            return;
        }

        if (SStringUtil.isEqual(this.account, this.password)) {
            ToastUtils.toast(getActivity(), R.string.py_password_equal_account);
            return;
        }

        // 校验下用户名
        if (!GamaUtil.checkAccount(account)) {
            // errorStrAccount is inherited from the base class and is shown as a long toast.
            ToastUtils.toast(getActivity(), errorStrAccount, Toast.LENGTH_LONG);
            return;
        }

        // When the switch is off, an empty captcha string is sent.
        String vfcode = "";
        boolean vcSwitch = GamaUtil.getVfcodeSwitchStatus(getContext());
        if (vcSwitch) {
            vfcode = vfcodeEditText.getEditableText().toString().trim();
            if (TextUtils.isEmpty(vfcode)) {
                ToastUtils.toast(getActivity(), R.string.py_vfcode_empty);
                return;
            }
        }
        sLoginDialogv2.getLoginPresenter().starpyAccountLogin(sLoginDialogv2.getActivity(), account, password, vfcode, savePwdCheckBox.isSelected());
    }

    /**
     * 加载验证码图片
     */
    private void loadImage() {
        // The timestamp makes every URL different, so each tap gets a new image instead of a
        // cached one. The uniqueId parameter links the captcha to this device.
        String url = ResConfig.getLoginPreferredUrl(getContext()) +
                "captcha/captcha.app?timestamp="
                + System.currentTimeMillis()
                + "&operatingSystem=android"
                + "&uniqueId=" + GamaUtil.getCustomizedUniqueId1AndroidId1Adid(getContext());


        PL.i(url);
        // A new queue is built on every call, using the Facebook SDK's application context rather
        // than the view's context; it stops once its one image has answered.
        RequestQueue queue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());
        // Width and height of 0 make Volley decode the image at full size; RGB_565 uses less
        // memory than ARGB_8888.
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Volley delivers both listeners on the main thread, so the ImageView can
                        // be updated directly.
                        queue.stop();
                        PL.i("response: " + response.toString());
                        vfcodeImageView.setImageBitmap(response);

                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // On failure, a placeholder drawable replaces any earlier captcha image.
                        vfcodeImageView.setImageResource(R.drawable.gama_title_sdk_bg);

                    }
                });
        queue.add(imageRequest);

    }

    @Override
    public void refreshAccountInfo() {
        super.refreshAccountInfo();
        account = GamaUtil.getAccount(getContext());
        password = GamaUtil.getPassword(getContext());
        if (!TextUtils.isEmpty(this.account)) {
            loginAccountEditText.setText(this.account);
            loginPasswordEditText.setText(this.password);
        }
    }

    @Override
    public void refreshVfCode() {
        super.refreshVfCode();
        boolean vcSwitch = GamaUtil.getVfcodeSwitchStatus(getContext());
        if (vcSwitch) {
            loadImage();
        }
    }
}
