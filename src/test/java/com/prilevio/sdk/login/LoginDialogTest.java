/*
 * Robolectric tests that open SLoginDialogv2 over a bare Activity and drive its pages with clicks
 * and typed text. They cover the main page's login buttons, guest and Google login, registering an
 * account and logging in with it, the account page's checks, captcha and toggles, changing and
 * finding a password, and the account manager's bind lists and their flows. Pages are reached
 * through dialog.page(Class). Any step that waits on a network reply polls with await. Results are
 * checked through toasts, the login state saved by GamaUtil, and the binds recorded by the server
 * helper.
 */
package com.prilevio.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.prilevio.ServerTest;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.plat.BindFragmentActivityTest;
import com.prilevio.plat.support.bind.BindFragmentActivity;
import com.prilevio.sdk.R;
import com.prilevio.sdk.login.widget.SLoginBaseRelativeLayout;
import com.prilevio.sdk.login.widget.v3.AccountBindListLayoutV3;
import com.prilevio.sdk.login.widget.v3.AccountManagerLayoutV3;
import com.prilevio.sdk.login.widget.v3.ChangePwdLayoutV3;
import com.prilevio.sdk.login.widget.v3.FindPwdLayoutV3;
import com.prilevio.sdk.login.widget.v3.MainLoginLayoutV3;
import com.prilevio.sdk.login.widget.v3.PyAccountLoginV3;
import com.prilevio.sdk.login.widget.v3.RegisterLayoutV3;
import com.prilevio.thirdlib.facebook.SFacebookProxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends ServerTest {

    /**
     * The Robolectric application context, where GamaUtil reads and writes the saved login state
     * that the assertions check.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity activity;
    private SLoginDialogv2 dialog;

    @Before
    public void initFacebookSdk() {
        // Runs before each test and sets up FacebookInitProvider through Robolectric, so the
        // Facebook SDK is initialised the way that provider does it at app start.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Each test must call this first, because every other helper reads activity and dialog, and
     * both stay null until it runs.
     */
    private void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new SLoginDialogv2(activity);
        dialog.show();
    }

    /**
     * The button group is added to the container later, so this waits until there is exactly one
     * child and that child has buttons. It then returns that group, whose children are the
     * buttons.
     */
    private ViewGroup buttons(int containerId) throws Exception {
        ViewGroup container = dialog.page(MainLoginLayoutV3.class).findViewById(containerId);
        await(() -> container.getChildCount() == 1 && ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
        return (ViewGroup) container.getChildAt(0);
    }

    /**
     * Idles the looper so that a page switch posted to the main thread has taken effect. isShown
     * is true only when the page and all of its ancestors are visible.
     */
    private boolean shown(Class<? extends SLoginBaseRelativeLayout> page) {
        ShadowLooper.idleMainLooper();
        return dialog.page(page).isShown();
    }

    private void click(Class<? extends SLoginBaseRelativeLayout> page, int id) {
        dialog.page(page).findViewById(id).performClick();
    }

    private void fill(Class<? extends SLoginBaseRelativeLayout> page, int id, String text) {
        ((TextView) dialog.page(page).findViewById(id)).setText(text);
    }

    /**
     * Answers the activity the dialog just started for a result: its request code and RESULT_OK go
     * back to the dialog's onActivityResult, as Android would do when that activity returns.
     * getNextStartedActivityForResult consumes the record, so each call answers one start.
     */
    private void signIn(Intent result) {
        dialog.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, result);
    }

    /**
     * Polls because the toast follows a server reply. Only the latest toast is compared, so if an
     * earlier toast had the same text, the wait ends at once.
     */
    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Moves from the account page to the register page, submits the form, and waits until the
     * dialog is back on the account page. The second form field holds the password.
     */
    private void register(String account, String password) throws Exception {
        dialog.toAccountLoginView();
        click(PyAccountLoginV3.class, R.id.gama_login_tv_register);
        fill(RegisterLayoutV3.class, R.id.gama_form_et_account, account);
        fill(RegisterLayoutV3.class, R.id.gama_form_et_second, password);
        click(RegisterLayoutV3.class, R.id.gama_form_btn_confirm);
        await(() -> shown(PyAccountLoginV3.class));
    }

    @Test
    public void mainPageButtonsComeFromTheServerAndAGuestLogsIn() throws Exception {
        open();
        ViewGroup main = buttons(R.id.gama_main_login_buttons);
        // The main row has three buttons and the sub row two, and the login modes saved by
        // GamaUtil must include twitter.
        assertEquals(3, main.getChildCount());
        assertEquals(2, buttons(R.id.gama_sub_login_buttons).getChildCount());
        assertTrue(GamaUtil.getGamaLoginMode(context).contains("\"twitter\""));
        // The third main button is the guest login. The dialog closes, and the saved uid is the
        // one the server bound to this device's unique id.
        main.getChildAt(2).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("mac", GamaUtil.getPreviousLoginType(context));
        assertEquals(server.boundUid("unique", GamaUtil.getCustomizedUniqueId1AndroidId1Adid(context)),
                GamaUtil.getUid(context));
    }

    @Test
    public void withoutServerModesTheDefaultListShowsAndGoogleLogsInThroughItsSignIn() throws Exception {
        // With an empty mode list the dialog shows its default buttons: four main ones, and the
        // sub row is hidden.
        server.setLoginModes("[]");
        open();
        ViewGroup main = buttons(R.id.gama_main_login_buttons);
        assertEquals(4, main.getChildCount());
        assertEquals(View.GONE, dialog.page(MainLoginLayoutV3.class).findViewById(R.id.gama_sub_login_buttons).getVisibility());
        // The fourth default button opens the account manager page instead of logging in, and that
        // page's back button returns to the main page.
        main.getChildAt(3).performClick();
        assertTrue(shown(AccountManagerLayoutV3.class));
        click(AccountManagerLayoutV3.class, R.id.gama_head_iv_back);
        assertTrue(shown(MainLoginLayoutV3.class));

        // The first default button is Google. It starts a sign-in activity, and signIn feeds back
        // a user id and a token as that activity's result.
        main.getChildAt(0).performClick();
        signIn(new Intent().putExtra("userId", "g-7").putExtra("idToken", "t"));
        await(() -> !dialog.isShowing());
        assertEquals("google", GamaUtil.getPreviousLoginType(context));
        assertEquals(server.boundUid("google", "g-7"), GamaUtil.getUid(context));
    }

    @Test
    public void aRegisteredAccountLogsInFromTheAccountPage() throws Exception {
        open();
        // The second sub button opens the account page.
        buttons(R.id.gama_sub_login_buttons).getChildAt(1).performClick();
        assertTrue(shown(PyAccountLoginV3.class));
        register("player01", "secret01");
        // After registering, the account page's account field holds the new name.
        assertEquals("player01", ((EditText) dialog.page(PyAccountLoginV3.class)
                .findViewById(R.id.gama_login_et_account)).getText().toString());
        click(PyAccountLoginV3.class, R.id.gama_login_btn_confirm);
        await(() -> !dialog.isShowing());
        assertEquals("member", GamaUtil.getPreviousLoginType(context));
        // After a member login, GamaUtil keeps the plain password.
        assertEquals("secret01", GamaUtil.getPassword(context));
        assertFalse(GamaUtil.getUid(context).isEmpty());
    }

    @Test
    public void accountPageChecksCaptchaAndToggles() throws Exception {
        // Turns the captcha switch on before the dialog opens, so the account page asks for a code
        // and loads a captcha image.
        GamaUtil.saveVfcodeSwitchStatus(context, true);
        open();
        dialog.toAccountLoginView();
        ImageView captcha = dialog.page(PyAccountLoginV3.class).findViewById(R.id.gama_login_iv_vfcode);
        Drawable placeholder = captcha.getDrawable();
        // The captcha image loads after the page shows, and the wait ends when the drawable
        // replaces the placeholder.
        await(() -> captcha.getDrawable() != placeholder);
        // Each row holds an account, a password, a code and the expected toast. The test checks
        // the toast right after the click with no wait. For example, 1player is refused because it
        // starts with a digit.
        String[][] steps = {
                {"", "", "", "Please enter an account"},
                {"player01", "", "", "Please enter a password"},
                {"player01", "player01", "", "The password must not be the account"},
                {"1player", "secret01", "", "Account error:6 to 18 letters or digits, starting with a letter"},
                {"player01", "secret01", "", "Please enter the code in the picture"},
        };
        for (String[] step : steps) {
            fill(PyAccountLoginV3.class, R.id.gama_login_et_account, step[0]);
            fill(PyAccountLoginV3.class, R.id.gama_login_et_password, step[1]);
            fill(PyAccountLoginV3.class, R.id.gama_login_et_vfcode, step[2]);
            click(PyAccountLoginV3.class, R.id.gama_login_btn_confirm);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Code 12 gets past the checks on the page, but player01 was never registered in this
        // test, so the reply is the missing-account toast.
        fill(PyAccountLoginV3.class, R.id.gama_login_et_vfcode, "12");
        click(PyAccountLoginV3.class, R.id.gama_login_btn_confirm);
        awaitToast("The account does not exist");

        // The eye switches the password field to HideReturnsTransformationMethod, which shows the
        // text. The remember-account toggle starts selected, so one click clears it.
        click(PyAccountLoginV3.class, R.id.gama_login_iv_eye);
        assertTrue(((EditText) dialog.page(PyAccountLoginV3.class).findViewById(R.id.gama_login_et_password))
                .getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(PyAccountLoginV3.class, R.id.gama_login_iv_remember_account);
        assertFalse(dialog.page(PyAccountLoginV3.class).findViewById(R.id.gama_login_iv_remember_account).isSelected());

        // With the server stopped, refreshing the captcha fails, and the image falls back to the
        // gama_title_sdk_bg drawable.
        server.stop();
        click(PyAccountLoginV3.class, R.id.gama_login_iv_vfcode);
        await(() -> shadowOf(captcha.getDrawable()).getCreatedFromResId() == R.drawable.gama_title_sdk_bg);
    }

    @Test
    public void linkedPagesChangeAndFindThePassword() throws Exception {
        open();
        // register moves to the account page by itself, so open() alone is enough here.
        register("player02", "secret01");
        click(PyAccountLoginV3.class, R.id.gama_login_tv_change_password);
        fill(ChangePwdLayoutV3.class, R.id.gama_form_et_account, "player02");
        // The second field is the old password and the third the new one. A wrong old password is
        // refused and the form stays open.
        fill(ChangePwdLayoutV3.class, R.id.gama_form_et_second, "wrong01");
        fill(ChangePwdLayoutV3.class, R.id.gama_form_et_third, "secret02");
        click(ChangePwdLayoutV3.class, R.id.gama_form_btn_confirm);
        awaitToast("Wrong password");
        fill(ChangePwdLayoutV3.class, R.id.gama_form_et_second, "secret01");
        click(ChangePwdLayoutV3.class, R.id.gama_form_btn_confirm);
        await(() -> shown(PyAccountLoginV3.class));
        // A successful change returns to the account page and saves the new password.
        assertEquals("secret02", GamaUtil.getPassword(context));

        click(PyAccountLoginV3.class, R.id.gama_login_tv_forget_password);
        fill(FindPwdLayoutV3.class, R.id.gama_form_et_account, "player02");
        click(FindPwdLayoutV3.class, R.id.gama_form_btn_confirm);
        // An empty e-mail is refused with a toast at once, with no wait.
        assertEquals("Please enter an e-mail address", ShadowToast.getTextOfLatestToast());
        fill(FindPwdLayoutV3.class, R.id.gama_form_et_second, "p@example.com");
        click(FindPwdLayoutV3.class, R.id.gama_form_btn_confirm);
        awaitToast("A reset mail was sent to p@example.com");
        click(FindPwdLayoutV3.class, R.id.gama_head_iv_back);
        assertTrue(shown(PyAccountLoginV3.class));
    }

    /**
     * Idles the looper so the list is laid out before any row is looked up.
     */
    private RecyclerView bindRows() {
        ShadowLooper.idleMainLooper();
        return dialog.page(AccountBindListLayoutV3.class).findViewById(R.id.gama_bind_list_rv);
    }

    /**
     * Works only for a bound row, because an unbound position gives a null holder and the call
     * throws.
     */
    private String rowTitle(int position) {
        return ((TextView) bindRows().findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.bind_title_tv)).getText().toString();
    }

    @Test
    public void accountManagerOpensTheBindListsAndBackFollowsTheFromPage() throws Exception {
        open();
        // Waits for the main buttons, so the login modes are loaded before the bind lists are
        // opened.
        buttons(R.id.gama_main_login_buttons);
        click(PyAccountLoginV3.class, R.id.gama_login_tv_link);
        click(AccountManagerLayoutV3.class, R.id.gama_manager_btn_guest_bind_third);
        assertTrue(shown(AccountBindListLayoutV3.class));
        // The guest bind list has three rows, and row 2 binds the guest to a member account.
        assertEquals(3, bindRows().getAdapter().getItemCount());
        assertEquals("Bind this guest account to a member account", rowTitle(2));
        click(AccountBindListLayoutV3.class, R.id.gama_head_iv_back);
        assertTrue(shown(AccountManagerLayoutV3.class));
        click(AccountManagerLayoutV3.class, R.id.gama_head_iv_back);
        assertTrue(shown(PyAccountLoginV3.class));

        // Opened with 1, the manager's back button leads to the main page, while the link on the
        // account page led back to the account page.
        dialog.toAccountManagerCenter(1);
        click(AccountManagerLayoutV3.class, R.id.gama_manager_btn_third_bind_member);
        assertEquals("Bind Facebook to a member account", rowTitle(1));
        click(AccountBindListLayoutV3.class, R.id.gama_head_iv_back);
        click(AccountManagerLayoutV3.class, R.id.gama_head_iv_back);
        assertTrue(shown(MainLoginLayoutV3.class));

        // Once the saved modes are replaced with an empty JSON object, the bind list has no rows.
        GamaUtil.saveGamaLoginMode(context, "{}");
        dialog.toAccountManagerCenter(1);
        click(AccountManagerLayoutV3.class, R.id.gama_manager_btn_third_bind_member);
        assertEquals(0, bindRows().getAdapter().getItemCount());
    }

    @Test
    public void bindListRowsReachTheirFlows() throws Exception {
        open();
        buttons(R.id.gama_main_login_buttons);
        dialog.toBindListView(16, 1);
        // Row 0 starts a Google sign-in. After its result, the device's guest id and the Google id
        // are bound to the same uid.
        bindRows().findViewHolderForAdapterPosition(0).itemView.performClick();
        signIn(new Intent().putExtra("userId", "g-9").putExtra("idToken", "t"));
        awaitToast("Bind success");
        assertEquals(server.boundUid("unique", GamaUtil.getCustomizedUniqueId1AndroidId1Adid(context)),
                server.boundUid("google", "g-9"));

        // Row 2 leaves the dialog and starts BindFragmentActivity.
        bindRows().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(BindFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        GamaUtil.savePreviousLoginType(context, "google");
        dialog.toBindListView(16, 2);
        bindRows().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Replays the started intent into a real BindFragmentActivity so its member form can be
        // filled and confirmed.
        BindFragmentActivity bind = Robolectric.buildActivity(BindFragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.plat_account_bind).getVisibility());
        BindFragmentActivityTest.fillMemberForm(bind, server, "player04");
        bind.findViewById(R.id.plat_bind_btn_confirm).performClick();
        // Confirming the form starts the Facebook login action of SFacebookProxy. receiveResult
        // hands back a Facebook id, which completes the bind.
        Intent fbSignIn = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(SFacebookProxy.ACTION_LOGIN, fbSignIn.getAction());
        shadowOf(bind).receiveResult(fbSignIn, Activity.RESULT_OK, new Intent().putExtra("userFbId", "fb-4"));
        awaitToast("Bind success");
        assertNotNull(server.boundUid("fb", "fb-4"));
    }
}
