/*
 * Binds the current session's identity either to a member account or, from a list of bind types,
 * to a Google or Twitter sign-in. onCreate inflates one layout that holds both the bind-type list
 * and the member form, and setContentViewVisibility swaps which of the two is shown. The member
 * form checks account, password, area code, phone and verification code. thirdBindMember then
 * picks the identity to attach, and sAccountBindV2 sends the request. Phone codes come from
 * getVfcode, which starts a 60-second countdown kept in shared timer fields; the sign-in helpers
 * are created on demand and receive their results through onActivityResult.
 */
package com.prilevio.plat.support.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.core.base.bean.BaseResponseModel;
import com.core.base.callback.ISReqCallBack;
import com.core.base.utils.FileUtil;
import com.core.base.utils.PL;
import com.core.base.utils.SStringUtil;
import com.sydelin.platform.R;
import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.ImageRequest;
import com.prilevio.base.bean.GamaAreaInfoBean;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.excute.GamaAreaInfoRequestTask;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.PhoneVfcodeRequestTask;
import com.prilevio.data.login.execute2.ThirdAccountBindRequestTaskV2;
import com.prilevio.data.login.execute2.ThirdAccountToBindRequestTaskV2;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.data.login.response.SLoginResponse;
import com.prilevio.data.login.utils.LoginDataHelper;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.sdk.login.widget.v3.adapter.V3BindListAdapter;
import com.prilevio.plat.utils.DialogUtil;
import com.core.base.utils.ToastUtils;
import com.prilevio.thirdlib.facebook.FaceBookUser;
import com.prilevio.thirdlib.facebook.FbResUtil;
import com.prilevio.thirdlib.facebook.FbSp;
import com.prilevio.thirdlib.facebook.SFacebookProxy;
import com.prilevio.thirdlib.google.SGoogleSignIn;
import com.prilevio.thirdlib.twitter.GamaTwitterLogin;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Implements the list adapter's callback, so a tapped bind type reaches onBindButtonClick, and
 * View.OnClickListener, so the area code, get-code, bind and eye views all reach onClick.
 */
public class BindFragmentActivity extends EBaseActivity implements
		V3BindListAdapter.SelectBindTypeCallback, View.OnClickListener {

	private static final String TAG = BindFragmentActivity.class
			.getSimpleName();

	/** The platform that the member form binds ("mac", "fb", "google" or "twitter"). */
	public static final String BIND_PLATFORM_EXTRA = "bind_platform";
	// Set from the Intent; without it, the member form binds by the previous login type.
	private String bindPlatform;

	// 获取验证码的按钮能点击情况
	private boolean isTimeLimit = false;
	// 60秒获取一次验证码
	private static final int TIME_OUT_SECONDS = 60;
	// 获取验证码计数
	private int resetTime;
	/**
	 * Created lazily by startTimer, then cancelled and set to null when the countdown reaches zero
	 * or the screen is destroyed; resetTime counts down from TIME_OUT_SECONDS on it.
	 */
	private Timer requestPhoneVfcodeTimer;

	private EditText etAccount;
	private EditText etPassword;
	private EditText etPhone;
	private EditText etVerifyCode;
	private TextView tvAreaCode;
	private Button btnGetCode;
	private Button btnBind;// 绑定
	private ImageView ivEye;

	/**
	 * Sign-in helpers stay null until their platform is first used, then are kept so
	 * onActivityResult can forward results to them.
	 */
	private SGoogleSignIn sGoogleSignIn;
	private SFacebookProxy sFacebookProxy;
	private GamaTwitterLogin twitterLogin;

	/**
	 * Two panels of the same inflated layout; setContentViewVisibility keeps one visible and the
	 * other gone, and onBackPressed reads this panel's visibility to decide whether to close.
	 */
	private View bindAccountLayout;
	private View bindListLayout;
	private RecyclerView bindTypeListView;

	/**
	 * Built once in initView from the error label, a colon and the rule hint; shown when GamaUtil
	 * rejects the account or the password.
	 */
	private String errorStrAccount;
	private String errorStrPassword;

	/**
	 * Filled on the first tap of the area code view, from the server or from bundled assets, then
	 * reused, so later taps open the picker without a request.
	 */
	private GamaAreaInfoBean[] areaBeanList;// 地区码信息
	private String areaJson;
	/**
	 * Holds the regex that phone numbers must match; it starts as the default from
	 * setDefaultAreaInfo and is replaced when an area is picked.
	 */
	private GamaAreaInfoBean selectedBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initBindList();
		// Read after initView because initView first hides the form; a non-null platform extra
		// then shows the form in place of the list.
		bindPlatform = getIntent().getStringExtra(BIND_PLATFORM_EXTRA);
		if (bindPlatform != null) {
			setContentViewVisibility(true);
		}
	}

	/**
	 * Hides the base activity's two navigation bars and fills its body with the bind layout at
	 * full size; navLayout, secondNavLayout, bodyLayout and plat_titleLayout come from
	 * EBaseActivity.
	 */
	private void initView() {
		navLayout.setVisibility(View.GONE);
		secondNavLayout.setVisibility(View.GONE);
		View view = LayoutInflater.from(this).inflate(
				R.layout.plat_bind_main_layout, null);
		bodyLayout.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 绑定方式列表
		bindListLayout = view.findViewById(R.id.plat_account_bind_list);
		bindTypeListView = bindListLayout.findViewById(R.id.plat_bind_list_rv);

		bindAccountLayout = view.findViewById(R.id.plat_account_bind);
		etAccount = bindAccountLayout.findViewById(R.id.plat_bind_et_account);
		etPassword = bindAccountLayout.findViewById(R.id.plat_bind_et_password);
		etPhone = bindAccountLayout.findViewById(R.id.plat_bind_et_phone);
		etVerifyCode = bindAccountLayout.findViewById(R.id.plat_bind_et_vfcode);

		tvAreaCode = bindAccountLayout.findViewById(R.id.plat_bind_tv_area);
		tvAreaCode.setOnClickListener(this);

		btnGetCode = bindAccountLayout.findViewById(R.id.plat_bind_btn_get_vfcode);
		btnGetCode.setOnClickListener(this);

		btnBind = bindAccountLayout.findViewById(R.id.plat_bind_btn_confirm);
		btnBind.setOnClickListener(this);

		ivEye = bindAccountLayout.findViewById(R.id.plat_bind_iv_eye);
		ivEye.setOnClickListener(this);

		// The screen opens on the list of bind types, with the member form hidden, unless the
		// Intent names the platform to bind.
		setContentViewVisibility(false);

		plat_titleLayout.setText(R.string.plat_btn_bind_title);
		// 账号错误提示
		errorStrAccount = getResources().getString(R.string.plat_account_error)
				+ ":";
		errorStrAccount += getResources().getString(
				R.string.plat_register_account_hit2);
		// 密码错误提示
		errorStrPassword = getResources().getString(R.string.plat_password_error)
				+ ":";
		errorStrPassword += getResources().getString(R.string.plat_bind_password_hit);

		// Gives selectedBean a value and a pattern up front, so phone checks work before any area
		// is picked.
		setDefaultAreaInfo();
	}

	private void initBindList() {
		if (bindTypeListView != null) {
			// Runs after initView so bindTypeListView is already found; the list is rebuilt from
			// stored login state each time the screen is created.
			V3BindListAdapter bindListAdapter = new V3BindListAdapter(BindFragmentActivity.this, getBindList(this), this);
			bindTypeListView.setAdapter(bindListAdapter);
		}
	}

	private void setDefaultAreaInfo() {
		selectedBean = new GamaAreaInfoBean();
		selectedBean.setValue(getResources().getString(
				R.string.plat_default_area_num));
		selectedBean.setPattern(getResources().getString(
				R.string.plat_default_area_num_pattern));
	}

	//初始化可绑定的方式
	private ArrayList<GamaLoginModeResponse.LoginMode> getBindList(Context mContext) {
		boolean isGuestLogin = LoginDataHelper.isGuestLogin(mContext);

		String loginModeJson = GamaUtil.getGamaLoginMode(mContext);
		GamaLoginModeResponse loginModeResponse = new Gson().fromJson(
				loginModeJson, GamaLoginModeResponse.class);
		ArrayList<GamaLoginModeResponse.LoginMode> loginModes = loginModeResponse.getLoginMode();

		//限定顯示渠道
		ArrayList<GamaLoginModeResponse.LoginMode> bindList = new ArrayList<>();
		if (isGuestLogin) {//游客登入
			for (GamaLoginModeResponse.LoginMode loginMode : loginModes) {
				if ("google".equals(loginMode.getRegistPlatform())) {
					loginMode.setBindTitle(mContext.getString(R.string.plat_btn_bind_google));
					bindList.add(loginMode);
				}
				if ("twitter".equals(loginMode.getRegistPlatform())) {
					loginMode.setBindTitle(mContext.getString(R.string.plat_btn_bind_twitter));
					bindList.add(loginMode);
				}
				if ("member".equals(loginMode.getRegistPlatform())) {
					loginMode.setBindTitle(mContext.getString(R.string.plat_btn_bind_member));
					bindList.add(loginMode);
				}
			}
		} else {//繼承登入
			for (GamaLoginModeResponse.LoginMode loginMode : loginModes) {
				if ("member".equals(loginMode.getRegistPlatform())) {
					loginMode.setBindTitle(mContext.getString(R.string.plat_btn_bind_member));
					bindList.add(loginMode);
				}
			}
		}
		return bindList;
	}

	@Override
	public void onBackPressed() {
		// Back from the member form returns to the list rather than finishing, even when the form
		// was opened through the Intent extra.
		if (bindAccountLayout.getVisibility() == View.VISIBLE) {
			setContentViewVisibility(false);
		} else {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running code countdown stops with the screen.
		if (requestPhoneVfcodeTimer != null) {
			requestPhoneVfcodeTimer.cancel();
			requestPhoneVfcodeTimer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each helper that has been created is offered the result; Google and Twitter receive
		// every request code, Facebook only its login request code.
		super.onActivityResult(requestCode, resultCode, data);
		// Google返回
		if (sGoogleSignIn != null) {
			sGoogleSignIn.handleActivityResult(BindFragmentActivity.this,
					requestCode, resultCode, data);
		}
		// Twitter返回
		if (twitterLogin != null) {
			twitterLogin.onActivityResult(requestCode, resultCode, data);
		}
		// Facebook返回 RequestCodeOffset.Login
		if (sFacebookProxy != null
				&& requestCode == CallbackManagerImpl.RequestCodeOffset.Login
				.toRequestCode()) {
			sFacebookProxy.onActivityResult(BindFragmentActivity.this,
					requestCode, resultCode, data);
		}
	}

	/*
	 * V3BindListAdapter.SelectBindTypeCallback
	 */
	@Override
	public void onBindButtonClick(GamaLoginModeResponse.LoginMode loginMode) {
		// Google and Twitter start a guest bind at once; member only opens the form, and that bind
		// is sent later from the bind button. Any other type does nothing.
		String type = loginMode.getRegistPlatform();
		if ("google".equals(type)) {
			startGuestBindThird(BindFragmentActivity.this, type);
		} else if ("twitter".equals(type)) {
			startGuestBindThird(BindFragmentActivity.this, type);
		} else if ("member".equals(type)) {//显示会员绑定界面
			setContentViewVisibility(true);
		}
	}

	/**
	 * true shows the member form and hides the list; false does the reverse.
	 */
	private void setContentViewVisibility(boolean isMember) {
		if (isMember) {
			bindListLayout.setVisibility(View.GONE);
			bindAccountLayout.setVisibility(View.VISIBLE);
		} else {
			bindListLayout.setVisibility(View.VISIBLE);
			bindAccountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (btnBind == v) {// 綁定
			verifyParams();
		} else if (btnGetCode == v) { //获取手機驗証碼
			getVfcode();
		} else if (tvAreaCode == v) { // 地区码
			getAreaInfo(BindFragmentActivity.this);
		} else if (ivEye == v) {
			// The eye's selected state tracks whether the password is shown, selected meaning
			// plain text; after the switch the cursor is placed at the end of the text.
			if (ivEye.isSelected()) {
				ivEye.setSelected(false);
				etPassword
						.setTransformationMethod(new PasswordTransformationMethod());
			} else {
				ivEye.setSelected(true);
				etPassword
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			}
			Editable editable = etPassword.getText();
			Selection.setSelection(editable, editable.length());
		}
	}

	//验证传入参数是否符合规范
	private void verifyParams() {
		//判断帐号
		String account = etAccount.getEditableText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtils
					.toast(BindFragmentActivity.this, R.string.plat_account_empty);
			return;
		}

		//判断密码
		String password = etPassword.getEditableText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtils
					.toast(BindFragmentActivity.this, R.string.plat_password_empty);
			return;
		}

		if (SStringUtil.isEqual(account, password)) {//密码不能和用户名相同
			ToastUtils.toast(BindFragmentActivity.this,
					R.string.plat_password_equal_account);
			return;
		}

		if (!GamaUtil.checkAccount(account)) {//帐号验证规则
			ToastUtils.toast(BindFragmentActivity.this, errorStrAccount,
					Toast.LENGTH_LONG);
			return;
		}
		if (!GamaUtil.checkPassword(password)) {
			ToastUtils.toast(BindFragmentActivity.this, errorStrPassword,
					Toast.LENGTH_LONG);
			return;
		}

		// The area code sent is the text on the area view, while the phone must match
		// selectedBean's pattern in full, since String.matches tests the whole string; with a
		// pattern such as \d{9}, a 10-digit number is rejected.
		String areaNum = tvAreaCode.getText().toString();
		if (TextUtils.isEmpty(areaNum)) {
			ToastUtils.toast(BindFragmentActivity.this, R.string.plat_area_code_empty);
			return;
		}
		String phoneNum = etPhone.getEditableText().toString().trim();
		if (!phoneNum.matches(selectedBean.getPattern())) {
			ToastUtils.toast(BindFragmentActivity.this, R.string.plat_phone_error);
			return;
		}
		// Unlike the other fields, the verification code is not trimmed, so it is sent as typed.
		String vfCode = etVerifyCode.getEditableText().toString();
		if (TextUtils.isEmpty(vfCode)) {
			ToastUtils.toast(BindFragmentActivity.this, R.string.plat_vfcode_empty);
			return;
		}
		// The checks run in order and stop at the first failure with a toast, so the bind starts
		// only when all five values pass.
		thirdBindMember(BindFragmentActivity.this, account, password, areaNum, phoneNum, vfCode);
	}

	/**
	 * Uses the cached list when it holds at least one area. Otherwise it requests the list, and on
	 * success, timeout or no data it parses a result and opens the picker; a cancelled request
	 * leaves the cache empty, so the next tap asks again.
	 */
	private void getAreaInfo(final Activity activity) {
		if (areaBeanList != null && areaBeanList.length >= 1) {
			// 显示Dialog弹选
			showAreaDialog(activity);
		} else {
			GamaAreaInfoRequestTask areaInfoRequest = new GamaAreaInfoRequestTask(activity);
			areaInfoRequest.setLoadDialog(DialogUtil.createLoadingDialog(activity, "Loading..."));
			areaInfoRequest.setReqCallBack(new ISReqCallBack() {
				@Override
				public void success(Object result, String msg) {
					getAreaInfoString(msg);
				}

				@Override
				public void timeout(String msg) {
					getAreaInfoString(null);
				}

				@Override
				public void noData() {
					getAreaInfoString(null);
				}

				@Override
				public void cancel() {
				}

				// With no server data it reads assets at plat/<prefix>/areaInfo, where the prefix
				// is the game language up to its first underscore, for example zh_TW gives
				// plat/zh/areaInfo. If that read is empty, plat/areaInfo is used instead.
				private void getAreaInfoString(String msg) {
					try {
						if (TextUtils.isEmpty(msg)) {//读取语言
							String language = ResConfig.getGameLanguage(activity);
							String filename = "";
							if (!TextUtils.isEmpty(language)) {//根據語言去做檔名
								filename = "plat/"
										+ language.split("_")[0]
										+ "/areaInfo";
							}
							areaJson = FileUtil.readAssetsTxtFile(activity, filename);
						} else {
							// Server data is parsed as a JSON array and written back to a string,
							// so data that is not an array throws here and the bundled list is read.
							JSONArray jsonArray = new JSONArray(msg);
							areaJson = jsonArray.toString();
						}
						if (TextUtils.isEmpty(areaJson)) {//读取默认语言
							areaJson = FileUtil.readAssetsTxtFile(activity, "plat/"
									+ "areaInfo");
						}
						// Gson maps the JSON array onto the bean array; each bean supplies the
						// picker text, the code value and the phone pattern.
						areaBeanList = new Gson().fromJson(areaJson,
								GamaAreaInfoBean[].class);
						showAreaDialog(activity);
					} catch (Exception e) {
						e.printStackTrace();
						// Unreadable server data falls back to the bundled list.
						if (!TextUtils.isEmpty(msg)) {
							// The retry passes null, so a second failure ends here after the stack
							// trace instead of retrying again.
							getAreaInfoString(null);
						}
					}
				}
			});
			areaInfoRequest.excute();
		}
	}

	/**
	 * Lists each area's text in array order, so the tapped index maps straight back to
	 * areaBeanList; a pick sets both selectedBean, whose pattern later checks the phone, and the
	 * area code text.
	 */
	private void showAreaDialog(final Activity activity) {
		String[] areaStrList = new String[areaBeanList.length];
		for (int i = 0; i < areaBeanList.length; i++) {
			areaStrList[i] = areaBeanList[i].getText();
		}
		AlertDialog alertDialog = new AlertDialog.Builder(activity).setItems(
				areaStrList, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedBean = areaBeanList[which];

						tvAreaCode.setText(selectedBean.getValue());
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * Runs the same area and phone checks as verifyParams, then asks for a code of the bind
	 * request type.
	 */
	private void getVfcode() {// 获取手机验证码
		String areaNum = tvAreaCode.getText().toString();
		if (TextUtils.isEmpty(areaNum)) {//areacode不為空
			ToastUtils.toast(BindFragmentActivity.this, R.string.plat_area_code_empty);
			return;
		}
		String phoneNum = etPhone.getEditableText().toString().trim();
		if (!phoneNum.matches(selectedBean.getPattern())) {//手机验证
			ToastUtils.toast(BindFragmentActivity.this, R.string.plat_phone_error);
			return;
		}
		getPhoneVfcode(BindFragmentActivity.this, areaNum, phoneNum,
				GSRequestMethod.RequestVfcodeInterface.bind.getString());
	}

	// 取手机验证码前发送
	private void getPhoneVfcode(Activity activity, String areaCode,
			String phoneNumber, String type) {
		// While a countdown runs, isTimeLimit is true, so the button is greyed again before the
		// request is sent.
		if (isTimeLimit) {
			// 先把验证码获取按钮变成不能点击的状态
			setVerifyCodeBtnClickable(false);
		}
		getPhoneVfcodeRequest(activity, areaCode, phoneNumber, type);
	}

	private void getPhoneVfcodeRequest(final Activity activity, String areaNum,
			String phoneNum, String type) {
		PhoneVfcodeRequestTask vfcodeRequest = new PhoneVfcodeRequestTask(
				activity, areaNum, phoneNum, type);
		vfcodeRequest.setLoadDialog(DialogUtil.createLoadingDialog(activity,
				"Loading..."));
		vfcodeRequest
				.setReqCallBack(new ISReqCallBack<BaseResponseModel>() {

					@Override
					public void success(BaseResponseModel response, String msg) {
						// The countdown starts only when the response carries a non-empty message;
						// a response with an empty message leaves the button as it was.
						if (response != null) {
							String message = response.getMessage();
							if (!TextUtils.isEmpty(message)) {
								ToastUtils.toast(activity, message);
								setVerifyCodeBtnClickable(false);
								startTimer();
							}
						} else {
							ToastUtils.toast(activity, R.string.plat_error_occur);
						}
					}

					@Override
					public void timeout(String msg) {
						ToastUtils.toast(activity, R.string.plat_error_occur);
					}

					@Override
					public void noData() {
						ToastUtils.toast(activity, R.string.plat_error_occur);
					}

					@Override
					public void cancel() {
					}
				});
		vfcodeRequest.excute();
	}

	/**
	 * 设备登录后，用户使用平台登录成功绑定平台账号
	 *
     * @param activity     context
     * @param account      平台登录账号
     * @param password     平台登录密码
     * @param countryCode  国家码
     * @param phone        平台登录手机号
     * @param verifyCode   验证码
     */
	public void thirdBindMember(final Activity activity, final String account, final String password,
			final String countryCode, final String phone, final String verifyCode) {
		final String previousLoginType = bindPlatform != null ? bindPlatform
				: GamaUtil.getPreviousLoginType(activity);
		// The platform from the Intent, else the previous login type, decides which identity the
		// member account is bound to: the device id for "mac", or a fresh sign-in for "fb",
		// "google" and "twitter". Any other type does nothing.
		if ("mac".equals(previousLoginType)) {
            // The device id is the identity bound for "mac"; when it is empty, the bind stops
            // after a debug log and shows no toast.
            String thirdPlatId = GamaUtil.getCustomizedUniqueId1AndroidId1Adid(activity);
			if (TextUtils.isEmpty(thirdPlatId)) {
				PL.d(TAG, "thirdPlatId:" + thirdPlatId);
				return;
			}
			ThirdAccountBindRequestTaskV2 requestTask = new ThirdAccountBindRequestTaskV2(
					BindFragmentActivity.this,
					"unique",
					account,
					password,
					countryCode,
					phone,
					verifyCode,
					thirdPlatId,
					GSRequestMethod.GSRequestType.GAMESWORD);
			sAccountBindV2(requestTask, account);
		} else if ("fb".equals(previousLoginType)) {
			// sFbLogin reports either the live login or, after an error, the cached Facebook user;
			// the bind sends that user's id, business id and token.
			sFbLogin(activity, new PlatFbLoginCallBack() {
				@Override
				public void loginSuccess(final FaceBookUser fbUser) {
					if (fbUser == null) {
						return;
					}
					ThirdAccountBindRequestTaskV2 requestTask = new ThirdAccountBindRequestTaskV2(
							activity,
							account,
							password,
							countryCode,
							phone,
							verifyCode,
							fbUser.getUserFbId(),
							fbUser.getBusinessId(),
							fbUser.getAccessTokenString(),
							"",
							GSRequestMethod.GSRequestType.GAMESWORD);
					sAccountBindV2(requestTask, account);
				}
			});
		} else if ("google".equals(previousLoginType)) {
			if (sGoogleSignIn == null) {
				sGoogleSignIn = new SGoogleSignIn(BindFragmentActivity.this);
			}
			// The client id read here is both set on the sign-in helper and sent with the bind,
			// alongside the id token.
			final String clientId = ResConfig.getGoogleClientId(activity);
			sGoogleSignIn.setClientId(clientId);
			sGoogleSignIn.startSignIn(new SGoogleSignIn.GoogleSignInCallBack() {

				@Override
				public void success(String userId, String displayName,
									String email, String idToken) {
					PL.i(TAG, "google sign in : " + userId);
					// An empty user id ends the Google path with only the log line above and no
					// toast.
					if (SStringUtil.isNotEmpty(userId)) {
						ThirdAccountBindRequestTaskV2 requestTask = new ThirdAccountBindRequestTaskV2(
								BindFragmentActivity.this,
								account,
								password,
								countryCode,
								phone,
								verifyCode,
								userId,
								idToken,
								clientId,
								GSRequestMethod.GSRequestType.GAMESWORD);
						sAccountBindV2(requestTask, account);
					}
				}

				@Override
				public void failure() {
					ToastUtils.toast(BindFragmentActivity.this, "Google sign in error");
					PL.i(TAG, "google sign in failure");
				}
			});
		} else if ("twitter".equals(previousLoginType)) {
			if (twitterLogin == null) {
				twitterLogin = new GamaTwitterLogin(BindFragmentActivity.this);
			}
			twitterLogin.startLogin(new GamaTwitterLogin.TwitterLoginCallBack() {
				@Override
				public void success(String userId, String userName,
									String accountId, String session, String sessionSecret) {
					PL.i(TAG, "twitter login : " + userId);
					// As with Google, an empty Twitter user id ends the path silently; otherwise
					// the session and its secret go with the bind.
					if (SStringUtil.isNotEmpty(userId)) {
						ThirdAccountBindRequestTaskV2 requestTask = new ThirdAccountBindRequestTaskV2(
								activity,
								account,
								password,
								countryCode,
								phone,
								verifyCode,
								userId,
								session,
								sessionSecret,
								0,
								GSRequestMethod.GSRequestType.GAMESWORD);
						sAccountBindV2(requestTask, account);
					}
				}

				@Override
				public void failure(String message) {
					if (!TextUtils.isEmpty(message)) {
						ToastUtils.toast(activity, message);
					}
				}
			});
		}
	}

	//获取验证码
	private void setVerifyCodeBtnClickable(boolean isClickable) {
		if (isClickable) {
			btnGetCode.setBackgroundResource(R.drawable.plat_bg_bind_item);
			btnGetCode.setClickable(true);
			btnGetCode.setText(R.string.plat_get_vfcode);
		} else {
			btnGetCode
					.setBackgroundResource(R.drawable.plat_ui_bg_btn_unclickable);
			btnGetCode.setClickable(false);
		}
	}

	// 开启计时器
	public void startTimer() {
		isTimeLimit = true;
		if (requestPhoneVfcodeTimer == null) {
			requestPhoneVfcodeTimer = new Timer();
		}
		resetTime = TIME_OUT_SECONDS;
		requestPhoneVfcodeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Each tick touches the button, so it runs on the UI thread.
				runOnUiThread(() -> {
				if (resetTime < 1) {
					// 计时到了，按钮恢复可以点击的状态
					isTimeLimit = false;
					if (requestPhoneVfcodeTimer != null) {
						requestPhoneVfcodeTimer.cancel();
						requestPhoneVfcodeTimer = null;
					}
					setVerifyCodeBtnClickable(true);
				} else {
					setVerifyCodeBtnClickable(false);
					btnGetCode.setText(resetTime + "s");
					if (resetTime > 0) {
						resetTime--;
					}
				}
				});
			}
		}, 300, 1000);
	}

	/**
	 * Facebook登录，失败时若有缓存的Facebook信息则使用缓存登入
	 * 
	 * @param activity
	 * @param loginCallBack
	 */
	private void sFbLogin(final Activity activity, final PlatFbLoginCallBack loginCallBack) {
		if (sFacebookProxy == null) {
			sFacebookProxy = new SFacebookProxy(activity);
		}
		SFacebookProxy.FbLoginCallBack callBack = new SFacebookProxy.FbLoginCallBack() {
			@Override
			public void onCancel() {
				// A cancel ends the flow with only a log line, and the bind is not sent.
				PL.d(TAG, "sFbLogin cancel");
			}

			@Override
			public void onError(String error) {
				PL.d(TAG, "sFbLogin error: " + error);
				// The cached path runs only when a Facebook id was saved earlier; with none, an
				// error ends with just the log. A missing saved business id is rebuilt as
				// id_appid, for example id 123 and app 456 give 123_456.
				String thirdId = FbSp.getFbId(activity);
				if (!TextUtils.isEmpty(thirdId)) {
					PL.i(TAG, "Facebook登入使用緩存登入");
					String businessId = FbSp.getAppsBusinessId(activity);
					String gender = FbSp.getFbGender(activity);
					String birthday = FbSp.getFbBirthday(activity);
					String userName = FbSp.getFbName(activity);
					String appid = FbResUtil.findStringByName(activity,
							"facebook_app_id");
					Uri pictureUri = ImageRequest.getProfilePictureUri(thirdId,
							300, 300);
					String picUrl = pictureUri.toString();
					AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
					// The token stays empty when the SDK has no current access token, and the
					// cached user is reported with it anyway.
					String token = "";
					if (currentAccessToken != null) {
						token = currentAccessToken.getToken();
					}
					if (TextUtils.isEmpty(businessId)) {
						businessId = thirdId + "_" + appid;
					}
					PL.i(TAG, "Facebook ThirdId: " + thirdId);
					PL.i(TAG, "Facebook businessId: " + businessId);
					PL.i(TAG, "Facebook gender: " + gender);
					PL.i(TAG, "Facebook birthday: " + birthday);
					PL.i(TAG, "Facebook name: " + userName);
					PL.i(TAG, "Facebook picUrl: " + picUrl);

					if (loginCallBack != null) {
						FaceBookUser fbu = new FaceBookUser();
						fbu.setUserFbId(thirdId);
						fbu.setBusinessId(businessId);
						fbu.setName(userName);
						fbu.setGender(gender);
						fbu.setBirthday(birthday);
						if (!TextUtils.isEmpty(picUrl)) {
							fbu.setPictureUri(Uri.parse(picUrl));
						}
						fbu.setAccessTokenString(token);
						loginCallBack.loginSuccess(fbu);
					} else {
						PL.i(TAG, "Facebook 登入回調為空");
					}
				}
			}

			@Override
			public void onSuccess(FaceBookUser user) {
				PL.d(TAG, "fb uid:" + user.getUserFbId());
				String businessId = user.getUserFbId() + "_"
						+ user.getFacebookAppId();
				PL.d(TAG, "fb businessId:" + businessId);
				// The business id is stored so the cached path can reuse it after a later login
				// error.
				FbSp.saveAppsBusinessId(activity, businessId);
				user.setBusinessId(businessId);
				user.setPictureUri(ImageRequest.getProfilePictureUri(user.getUserFbId(), 300, 300));
				if (loginCallBack != null) {
					loginCallBack.loginSuccess(user);
				}
			}
		};
		sFacebookProxy.fbLogin(BindFragmentActivity.this, callBack);
	}

	/**
	 * Receives the Facebook user from either the live login or the cache; it is not called on
	 * cancel, or on an error when no id is cached.
	 */
	interface PlatFbLoginCallBack {
		void loginSuccess(FaceBookUser fbUser);
	}

	/**
	 * Shows a loading dialog and sends the bind; any response message is toasted whether the bind
	 * succeeded or not. Timeout, no data and cancel show nothing.
	 */
	private void sAccountBindV2(ThirdAccountBindRequestTaskV2 requestTask,
			final String account) {
		requestTask.setLoadDialog(DialogUtil.createLoadingDialog(
				BindFragmentActivity.this, "Loading..."));
		requestTask
				.setReqCallBack(new ISReqCallBack<SLoginResponse>() {
					@Override
					public void success(SLoginResponse response, String msg) {
						if (response != null) {
							if (response.isRequestSuccess()) {
								ToastUtils.toast(BindFragmentActivity.this, response.getMessage());
								// Only the account name is saved locally, and only when the server
								// reports success.
								GamaUtil.saveAccount(BindFragmentActivity.this, account);
							} else {
								ToastUtils.toast(BindFragmentActivity.this,
										response.getMessage());
							}
						} else {
							ToastUtils.toast(BindFragmentActivity.this,
									R.string.plat_error_occur);
						}

					}

					@Override
					public void timeout(String msg) {
					}

					@Override
					public void noData() {
					}

					@Override
					public void cancel() {
					}
				});
		requestTask.excute(SLoginResponse.class);
	}

	/**
	 * Matches platform names ignoring case, unlike onBindButtonClick, which compares exactly; any
	 * other name does nothing.
	 */
	public void startGuestBindThird(Activity activity, String registPlatform) {
		if ("google".equalsIgnoreCase(registPlatform)) {
			startGuestBindGoogle(activity);
		} else if ("twitter".equalsIgnoreCase(registPlatform)) {
			startGuestBindTwitter(activity);
		}
	}

	/**
	 * Builds or reuses the Google helper kept for onActivityResult; on a non-empty user id it
	 * sends a guest bind with the id token and the client id.
	 */
	private void startGuestBindGoogle(final Activity context) {
		if (sGoogleSignIn == null) {
			sGoogleSignIn = new SGoogleSignIn(context);
		}
		sGoogleSignIn.setClientId(ResConfig.getGoogleClientId(context));
		sGoogleSignIn.startSignIn(new SGoogleSignIn.GoogleSignInCallBack() {
			@Override
			public void success(String userId, String displayName,
								String email, String idToken) {
				PL.i(TAG, "google sign in : " + userId);
				if (SStringUtil.isNotEmpty(userId)) {
					guestBindThird(context, userId, idToken,
							ResConfig.getGoogleClientId(context),
							"google");
				}
			}

			@Override
			public void failure() {
				ToastUtils.toast(context, "Google sign in error");
				PL.i(TAG, "google sign in failure");
			}
		});
	}

	/**
	 * Builds or reuses the Twitter helper kept for onActivityResult; on a non-empty user id it
	 * sends a guest bind with the session and secret. A failure toasts only a non-empty message.
	 */
	private void startGuestBindTwitter(final Activity context) {
		if (twitterLogin == null) {
			twitterLogin = new GamaTwitterLogin(context);
		}
		twitterLogin.startLogin(new GamaTwitterLogin.TwitterLoginCallBack() {

			@Override
			public void success(String userId, String userName,
								String accountId, String session, String sessionSecret) {
				PL.i(TAG, "twitter login : " + userId);
				if (SStringUtil.isNotEmpty(userId)) {
					guestBindThird(context, userId, session,
							sessionSecret,
							"twitter");
				}
			}

			@Override
			public void failure(String message) {
				if (!TextUtils.isEmpty(message)) {
					ToastUtils.toast(context, message);
				}
			}
		});
	}

	/**
	 * Sends the guest bind. For "google", token and secret carry the Google id token and the
	 * client id.
	 */
	private void guestBindThird(final Activity activity, String thirdId,
			String token, String secret, String registPlatform) {
		// On success only a non-empty server message is toasted; a null response, timeout or no
		// data shows a generic error, and cancel shows nothing. The screen stays open in every
		// case.
		ThirdAccountToBindRequestTaskV2 requestTask = new ThirdAccountToBindRequestTaskV2(activity,
				thirdId, token, secret, registPlatform,
				GSRequestMethod.GSRequestType.GAMESWORD);
		requestTask.setLoadDialog(DialogUtil.createLoadingDialog(activity, ""));
		requestTask.setReqCallBack(new ISReqCallBack<BaseResponseModel>() {

			@Override
			public void success(BaseResponseModel homeModel, String msg) {
				if (homeModel != null) {
					String message = homeModel.getMessage();
					if (!TextUtils.isEmpty(message)) {
						ToastUtils.toast(activity, message);
					}
				} else {
					ToastUtils.toast(activity, R.string.plat_error_occur);
				}
			}

			@Override
			public void timeout(String msg) {
				ToastUtils.toast(activity, R.string.plat_error_occur);
			}

			@Override
			public void noData() {
				ToastUtils.toast(activity, R.string.plat_error_occur);
			}

			@Override
			public void cancel() {
			}
		});
		requestTask.excute(BaseResponseModel.class);
	}

}
