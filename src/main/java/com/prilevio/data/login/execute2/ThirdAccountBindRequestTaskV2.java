/*
 * Builds a request that binds a third-party account (Facebook, Google, Twitter or a caller-named
 * platform) together with a name, password and phone details. Each constructor fills the one bean,
 * stores the password as its MD5 hash and picks the method name from the request type.
 * createRequestBean then runs the base step, signs the bean and returns it. The three constructors
 * other than the Facebook one return early when thirdPlatId is empty, leaving no bean.
 */
package com.prilevio.data.login.execute2;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.utils.PL;
import com.core.base.utils.SStringUtil;
import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.BaseLoginRequestTask;
import com.prilevio.data.login.request.ThirdAccountBindRequestBean;

public class ThirdAccountBindRequestTaskV2 extends BaseLoginRequestTask {

	/**
	 * This field stays null when a constructor returns early, and createRequestBean checks it to
	 * decide whether anything is sent.
	 */
	ThirdAccountBindRequestBean thirdAccountBindRequestBean;

	/**
	 * The Facebook variant fixes the platform to "fb" and also carries apps, the token business
	 * and the Facebook OAuth token. It has no empty-id check, so it always builds a bean.
	 */
	public ThirdAccountBindRequestTaskV2(Context mContext, String name,
										 String pwd, String phoneAreaCode, String phone, String vfCode,
										 String thirdPlatId, String apps, String fbOauthToken,
										 String requestBusiness, GSRequestMethod.GSRequestType requestType) {
		super(mContext);
		thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(mContext);
		// The same object is also stored in the base field sdkBaseRequestBean, so the base task
		// sees every value set below.
		sdkBaseRequestBean = thirdAccountBindRequestBean;
		thirdAccountBindRequestBean
				.setRegistPlatform("fb");
		thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
		thirdAccountBindRequestBean.setApps(apps);
		thirdAccountBindRequestBean.setTokenBusiness(requestBusiness);
		thirdAccountBindRequestBean.setName(name);
		// Only the MD5 hash of the password is kept, and the signature later hashes that hash
		// again.
		thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(pwd));
		thirdAccountBindRequestBean.setPhone(phone);
		thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
		thirdAccountBindRequestBean.setVfCode(vfCode);
		thirdAccountBindRequestBean.setFb_oauthToken(fbOauthToken);
		// GAMESWORD selects "bind_thirdParty.app" and GAMAMOBI selects "bind_thirdParty". Any
		// other type, including null, leaves the method unset.
		if (requestType == GSRequestMethod.GSRequestType.GAMESWORD) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty.app");
		} else if (requestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty");
		}
	}

	/**
	 * This generic variant takes the platform id from the caller and sends no token fields.
	 */
	public ThirdAccountBindRequestTaskV2(Context mContext, String boundPlatformId, String name,
										 String pwd, String phoneAreaCode, String phone, String vfCode,
										 String thirdPlatId, GSRequestMethod.GSRequestType requestType) {
		super(mContext);
		// With an empty thirdPlatId, only a debug log is written and the bean field stays null.
		if (TextUtils.isEmpty(thirdPlatId)) {
			PL.d("thirdPlatId:" + thirdPlatId);
			return;
		}
		thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(mContext);
		sdkBaseRequestBean = thirdAccountBindRequestBean;
		thirdAccountBindRequestBean.setRegistPlatform(boundPlatformId);
		thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
		thirdAccountBindRequestBean.setName(name);
		thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(pwd));
		thirdAccountBindRequestBean.setPhone(phone);
		thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
		thirdAccountBindRequestBean.setVfCode(vfCode);
		if (requestType == GSRequestMethod.GSRequestType.GAMESWORD) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty.app");
		} else if (requestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty");
		}
	}

	/**
	 * The Google variant fixes the platform to "google" and sends the Google id token and client
	 * id.
	 */
	public ThirdAccountBindRequestTaskV2(Context context, String name, String password, String phoneAreaCode, String phoneNumber, String verificationCode, String thirdPlatId, String googleIdToken, String googleClientId, GSRequestMethod.GSRequestType requestType) {
		super(context);
		if (TextUtils.isEmpty(thirdPlatId)) {
			PL.d("thirdPlatId:" + thirdPlatId);
			return;
		}
		thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(context);
		sdkBaseRequestBean = thirdAccountBindRequestBean;
		thirdAccountBindRequestBean.setRegistPlatform("google");
		thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
		thirdAccountBindRequestBean.setName(name);
		thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(password));
		thirdAccountBindRequestBean.setPhone(phoneNumber);
		thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
		thirdAccountBindRequestBean.setVfCode(verificationCode);
		thirdAccountBindRequestBean.setGoogleIdToken(googleIdToken);
		thirdAccountBindRequestBean.setGoogleClientId(googleClientId);
		if (requestType == GSRequestMethod.GSRequestType.GAMESWORD) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty.app");
		} else if (requestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty");
		}
	}

	/**
	 * The Twitter variant fixes the platform to "twitter" and sends the Twitter OAuth token and
	 * token secret.
	 */
	public ThirdAccountBindRequestTaskV2(Context context, String name, String password, String phoneAreaCode, String phoneNumber, String verificationCode, String thirdPlatId, String twitterOauthToken, String twitterOauthTokenSecret, int boundPlatformId2, GSRequestMethod.GSRequestType requestType) {
		super(context);
		if (TextUtils.isEmpty(thirdPlatId)) {
			PL.d("thirdPlatId:" + thirdPlatId);
			return;
		}
		thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(context);
		sdkBaseRequestBean = thirdAccountBindRequestBean;
		thirdAccountBindRequestBean.setRegistPlatform("twitter");
		thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
		thirdAccountBindRequestBean.setName(name);
		thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(password));
		thirdAccountBindRequestBean.setPhone(phoneNumber);
		thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
		thirdAccountBindRequestBean.setVfCode(verificationCode);
		thirdAccountBindRequestBean.setTwitterOauthToken(twitterOauthToken);
		thirdAccountBindRequestBean.setTwitterOauthTokenSecret(twitterOauthTokenSecret);
		if (requestType == GSRequestMethod.GSRequestType.GAMESWORD) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty.app");
		} else if (requestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
			thirdAccountBindRequestBean
					.setRequestMethod("bind_thirdParty");
		}
	}

	@Override
	public BaseReqeustBean createRequestBean() {
		// The base step runs before the signature is computed, and the signature reads appKey,
		// timestamp and gameCode from the bean.
		super.createRequestBean();
		// A constructor that got no third-party id made no bean, and nothing is sent.
		if (thirdAccountBindRequestBean == null) {
			return null;
		}
		// 请求签名
		thirdAccountBindRequestBean.setSignature(SStringUtil
				.toMd5(thirdAccountBindRequestBean.getAppKey()
						+ thirdAccountBindRequestBean.getTimestamp()
						+ thirdAccountBindRequestBean.getName()
						+ thirdAccountBindRequestBean.getPwd()
						+ thirdAccountBindRequestBean.getGameCode()
						+ thirdAccountBindRequestBean.getThirdPlatId()
						+ thirdAccountBindRequestBean.getRegistPlatform()));
		return thirdAccountBindRequestBean;
	}
}
