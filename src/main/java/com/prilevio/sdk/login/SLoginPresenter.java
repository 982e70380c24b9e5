/*
 * Each request goes through send, which attaches a loading dialog the user cannot cancel and an
 * Answer, then runs the task and parses the result as SLoginResponse. Answer turns the result into
 * a toast plus a success or refused hook, which each operation overrides as needed. The Google,
 * Twitter and Facebook helpers are made on first use and kept, so onActivityResult reaches only
 * those already started. A successful login ends in loggedIn; register and password change return
 * to the account login page.
 */
package com.prilevio.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.core.base.bean.BaseResponseModel;
import com.core.base.callback.ISReqCallBack;
import com.core.base.http.BaseRequestTask;
import com.core.base.utils.ToastUtils;
import com.facebook.internal.CallbackManagerImpl;
import com.prilevio.base.cfg.ResConfig;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.AccountLoginRequestTask;
import com.prilevio.data.login.execute.AccountRegisterRequestTask;
import com.prilevio.data.login.execute.ChangePwdRequestTask;
import com.prilevio.data.login.execute.FindPwdRequestTask;
import com.prilevio.data.login.execute.ThirdLoginRequestTask;
import com.prilevio.data.login.execute2.ThirdAccountToBindRequestTaskV2;
import com.prilevio.data.login.response.SLoginResponse;
import com.prilevio.plat.utils.DialogUtil;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.v3.PyAccountLoginV3;
import com.prilevio.thirdlib.facebook.FaceBookUser;
import com.prilevio.thirdlib.facebook.SFacebookProxy;
import com.prilevio.thirdlib.google.SGoogleSignIn;
import com.prilevio.thirdlib.twitter.GamaTwitterLogin;

/**
 * The login dialog's requests: the logins, the guest's third-party binds and the account pages'
 * requests. A login's success saves the player and closes the dialog.
 */
public class SLoginPresenter {

    private final SLoginDialogv2 dialog;
    /**
     * The three helpers stay null until their first sign-in; onActivityResult skips the null ones.
     */
    private SGoogleSignIn sGoogleSignIn;
    private GamaTwitterLogin twitterLogin;
    private SFacebookProxy sFacebookProxy;

    SLoginPresenter(SLoginDialogv2 dialog) {
        this.dialog = dialog;
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Google and Twitter get every forwarded result. Facebook gets only the one carrying the
        // Facebook login request code.
        if (sGoogleSignIn != null) {
            sGoogleSignIn.handleActivityResult(activity, requestCode, resultCode, data);
        }
        if (twitterLogin != null) {
            twitterLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (sFacebookProxy != null && requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            sFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void starpyAccountLogin(final Activity activity, final String account, final String password,
                                   String vfcode, final boolean savePassword) {
        send(activity, new AccountLoginRequestTask(activity, account, password, vfcode), new Answer() {
            @Override
            void success(SLoginResponse response) {
                GamaUtil.saveAccount(activity, account);
                // The password is saved only when savePassword is true. Otherwise an empty string
                // replaces any saved password.
                GamaUtil.savePassword(activity, savePassword ? password : "");
                loggedIn(activity, response, "member");
            }

            @Override
            void refused(SLoginResponse response) {
                // A refused login reloads the verification code on the account page; page() makes
                // that page first if it does not exist yet.
                super.refused(response);
                dialog.page(PyAccountLoginV3.class).refreshVfCode();
            }
        });
    }

    /**
     * Logs in with google, fb or twitter after its sign-in, or as a guest ("unique") with the
     * device id.
     */
    public void thirdPlatLogin(final Activity activity, final String registPlatform) {
        if ("unique".equals(registPlatform)) {
            // A guest login uses the device id as the third id, with an empty token and secret.
            thirdLogin(activity, registPlatform, GamaUtil.getCustomizedUniqueId1AndroidId1Adid(activity), "", "");
        } else if ("fb".equals(registPlatform)) {
            if (sFacebookProxy == null) {
                sFacebookProxy = new SFacebookProxy(activity);
            }
            sFacebookProxy.fbLogin(activity, new SFacebookProxy.FbLoginCallBack() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(String error) {
                    ToastUtils.toast(activity, error);
                }

                @Override
                public void onSuccess(FaceBookUser user) {
                    // The third id is the Facebook user id. The secret is that id joined to the
                    // app id by an underscore, so user 123 and app 456 give "123_456".
                    thirdLogin(activity, registPlatform, user.getUserFbId(), user.getAccessTokenString(),
                            user.getUserFbId() + "_" + user.getFacebookAppId());
                }
            });
        } else {
            // Only google and twitter are matched in signIn, so any other name does nothing.
            signIn(activity, registPlatform, false);
        }
    }

    public void startGuestBindThird(Activity activity, String registPlatform) {
        // Same sign-in, but the result binds the current guest instead of logging in. Only google
        // and twitter are matched, so fb or unique do nothing here.
        signIn(activity, registPlatform, true);
    }

    /**
     * Google or Twitter sign-in, then a login or a bind of the guest account with that id.
     */
    private void signIn(final Activity activity, final String registPlatform, final boolean bindGuest) {
        // Matched case-insensitively here, but signedIn passes the lower-case literal, which
        // ThirdAccountBindRequestBean's case-sensitive checks need.
        if ("google".equalsIgnoreCase(registPlatform)) {
            if (sGoogleSignIn == null) {
                sGoogleSignIn = new SGoogleSignIn(activity);
            }
            // The client id is read from resources on each sign-in. The same value is also passed
            // on as the secret for login or bind.
            final String clientId = ResConfig.getGoogleClientId(activity);
            sGoogleSignIn.setClientId(clientId);
            sGoogleSignIn.startSignIn(new SGoogleSignIn.GoogleSignInCallBack() {
                @Override
                public void success(String userId, String displayName, String email, String idToken) {
                    signedIn(activity, "google", userId, idToken, clientId, bindGuest);
                }

                @Override
                public void failure() {
                    ToastUtils.toast(activity, "Google sign in error");
                }
            });
        } else if ("twitter".equalsIgnoreCase(registPlatform)) {
            if (twitterLogin == null) {
                twitterLogin = new GamaTwitterLogin(activity);
            }
            twitterLogin.startLogin(new GamaTwitterLogin.TwitterLoginCallBack() {
                @Override
                public void success(String userId, String userName, String accountId, String session, String sessionSecret) {
                    // The Twitter session and its secret become the token and secret.
                    signedIn(activity, "twitter", userId, session, sessionSecret, bindGuest);
                }

                @Override
                public void failure(String message) {
                    // An empty failure message shows no toast.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.toast(activity, message);
                    }
                }
            });
        }
    }

    private void signedIn(Activity activity, String registPlatform, String thirdId, String token, String secret,
                          boolean bindGuest) {
        if (!bindGuest) {
            thirdLogin(activity, registPlatform, thirdId, token, secret);
            return;
        }
        // A bind ends in a plain Answer: the server message is shown, nothing is saved and the
        // dialog stays open. GAMESWORD is not GAMAMOBI, so the task uses the method
        // "bind_uniqueToThird.app".
        send(activity, new ThirdAccountToBindRequestTaskV2(activity, thirdId, token, secret, registPlatform,
                GSRequestMethod.GSRequestType.GAMESWORD), new Answer());
    }

    private void thirdLogin(final Activity activity, final String registPlatform, String thirdId, String token,
                            String secret) {
        send(activity, new ThirdLoginRequestTask(activity, registPlatform, thirdId, token, secret), new Answer() {
            @Override
            void success(SLoginResponse response) {
                // The guest platform "unique" is saved as login type "mac" and other platforms
                // under their own names; account login saves "member".
                loggedIn(activity, response, "unique".equals(registPlatform) ? "mac" : registPlatform);
            }
        });
    }

    public void register(final Activity activity, final String account, final String password) {
        send(activity, new AccountRegisterRequestTask(activity, account, password), new Answer() {
            @Override
            void success(SLoginResponse response) {
                GamaUtil.saveAccount(activity, account);
                // Unlike login, register always saves the password.
                GamaUtil.savePassword(activity, password);
                toFilledAccountLogin();
            }
        });
    }

    public void findPassword(Activity activity, String account, String email) {
        // Only the server's message is shown; the page does not change.
        send(activity, new FindPwdRequestTask(activity, account, email), new Answer());
    }

    public void changePassword(final Activity activity, final String account, String oldPassword,
                               final String newPassword) {
        send(activity, new ChangePwdRequestTask(activity, account, oldPassword, newPassword), new Answer() {
            @Override
            void success(SLoginResponse response) {
                GamaUtil.saveAccount(activity, account);
                GamaUtil.savePassword(activity, newPassword);
                toFilledAccountLogin();
            }
        });
    }

    private void toFilledAccountLogin() {
        dialog.toAccountLoginView();
        // Showing first makes sure the page exists and is on screen before it is refreshed; both
        // calls reach the same cached instance.
        dialog.page(PyAccountLoginV3.class).refreshAccountInfo();
    }

    private void loggedIn(Activity activity, SLoginResponse response, String loginType) {
        // The uid and login type are stored before the dialog closes. The dialog closes only from
        // here, after a successful login.
        GamaUtil.saveUid(activity, response.getUserId());
        GamaUtil.savePreviousLoginType(activity, loginType);
        dialog.dismiss();
    }

    private void send(final Activity activity, BaseRequestTask task, final Answer answer) {
        // Set before the task runs, because every toast in Answer uses this activity.
        answer.activity = activity;
        task.setLoadDialog(DialogUtil.createLoadingDialog(activity, "Loading..."));
        task.setReqCallBack(answer);
        // Every task is parsed as SLoginResponse, so one Answer type serves every request.
        task.excute(SLoginResponse.class);
    }

    /**
     * A request's answer: the server's message is shown; success or refusal go on from there.
     */
    private static class Answer implements ISReqCallBack<SLoginResponse> {
        Activity activity;

        void success(SLoginResponse response) {
        }

        void refused(SLoginResponse response) {
        }

        @Override
        public void success(SLoginResponse response, String rawResult) {
            // A null parse shows the generic error, and neither hook runs.
            if (response == null) {
                ToastUtils.toast(activity, R.string.plat_error_occur);
                return;
            }
            // The server's message is shown on success and refusal alike, before the hook runs.
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.toast(activity, response.getMessage());
            }
            if (response.isRequestSuccess()) {
                success(response);
            } else {
                refused(response);
            }
        }

        @Override
        public void timeout(String code) {
            // A timeout and a response with no data show the same generic error; cancel shows
            // nothing.
            ToastUtils.toast(activity, R.string.plat_error_occur);
        }

        @Override
        public void noData() {
            ToastUtils.toast(activity, R.string.plat_error_occur);
        }

        @Override
        public void cancel() {
        }
    }
}
