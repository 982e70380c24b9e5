/*
 * Drives BindFragmentActivity against the GameServer from ServerTest. start saves a login-mode
 * list of four platforms and the previous login type, then builds the activity, whose bind list
 * depends on both. Helpers reach RecyclerView rows, type into fields by id and click, and
 * fillMemberForm completes the member form with the phone code the server issued. Tests cover
 * binding a guest to a member account or Google, the rows per login type, form check order, the
 * area picker fallback and a Facebook sign-in that fails.
 */
package com.prilevio.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.prilevio.ServerTest;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.plat.support.bind.BindFragmentActivity;
import com.prilevio.stub.GameServer;
import com.sydelin.platform.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BindFragmentActivityTest extends ServerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by every start call and by tests that rebuild the activity.
     */
    private BindFragmentActivity activity;

    private void start(String loginType) {
        // Saved before the build, since the activity reads both values when it is created.
        GamaUtil.saveGamaLoginMode(context, "{\"loginMode\":[{\"registPlatform\":\"google\"},"
                + "{\"registPlatform\":\"unique\"},{\"registPlatform\":\"twitter\"},{\"registPlatform\":\"member\"}]}");
        GamaUtil.savePreviousLoginType(context, loginType);
        activity = Robolectric.buildActivity(BindFragmentActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.plat_bind_list_rv);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be among the rows shown.
     */
    private void tapRow(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void type(int id, String text) {
        type(activity, id, text);
    }

    /**
     * Casting to TextView lets one helper fill EditText fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Fills the member form with the phone code the server sent, as the player would. */
    public static void fillMemberForm(Activity activity, GameServer server, String account) throws Exception {
        type(activity, R.id.plat_bind_et_account, account);
        type(activity, R.id.plat_bind_et_password, "secret01");
        type(activity, R.id.plat_bind_et_phone, "912345678");
        // Asks the server for a phone code.
        activity.findViewById(R.id.plat_bind_btn_get_vfcode).performClick();
        Button getCode = activity.findViewById(R.id.plat_bind_btn_get_vfcode);
        // The button showing "60s" means the code request answered and the countdown started, so
        // the server now holds the code.
        await(() -> "60s".contentEquals(getCode.getText()));
        // Reads back the code the server issued for area "886" and this phone number.
        type(activity, R.id.plat_bind_et_vfcode, server.phoneCode("886", "912345678"));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void guestBindsAMemberAccountWithAPhoneCode() throws Exception {
        // Guest login; its device id is the third-party id the bind is expected to use.
        start("mac");
        String deviceId = GamaUtil.getCustomizedUniqueId1AndroidId1Adid(context);
        // For a guest, row 2 opens the member form.
        tapRow(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.plat_account_bind).getVisibility());
        fillMemberForm(activity, server, "player01");
        // During the countdown the code button does not take clicks.
        assertFalse(activity.findViewById(R.id.plat_bind_btn_get_vfcode).isClickable());
        // The countdown goes on past its first tick.
        await(() -> "59s".contentEquals(((Button) activity.findViewById(R.id.plat_bind_btn_get_vfcode)).getText()));
        click(R.id.plat_bind_btn_confirm);
        await(() -> "Bind success".equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind saves the account locally and records the device on the server.
        assertEquals("player01", GamaUtil.getAccount(context));
        assertNotNull(server.boundUid("unique", deviceId));
    }

    @Test
    public void bindListByLoginTypeAndBackFromTheForm() {
        start("mac");
        // A guest gets three rows, with Twitter in position 1.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Bind Twitter", ((TextView) list().findViewHolderForAdapterPosition(1).itemView).getText());
        tapRow(2);
        // The first back closes the member form and the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.plat_account_bind).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        start("google");
        // After a Google login only the member-account row is left.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Bind a member account", ((TextView) list().findViewHolderForAdapterPosition(0).itemView).getText());

        GamaUtil.saveGamaLoginMode(context, "{}");
        activity = Robolectric.buildActivity(BindFragmentActivity.class).setup().get();
        // With no saved modes the list is empty.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void formChecksStopAtTheFirstFailure() {
        start("mac");
        tapRow(2);
        // Each step sets account, password and phone, then expects the toast of the first check
        // that fails. The checks run in order: empty account, empty password, password equal to
        // the account, account rule, password rule, phone pattern for the area, and finally the
        // verification code, which is never filled here.
        String[][] steps = {
                {"", "", "", "Please enter an account"},
                {"player01", "", "", "Please enter a password"},
                {"player01", "player01", "", "The password must not be the account"},
                {"1player", "secret01", "", "Account error:6 to 18 letters or digits, starting with a letter"},
                {"player01", "sec", "", "Password error:6 to 20 letters or digits"},
                {"player01", "secret01", "12345", "The phone number does not fit the area"},
                {"player01", "secret01", "912345678", "Please enter the verification code"},
        };
        for (String[] step : steps) {
            type(R.id.plat_bind_et_account, step[0]);
            type(R.id.plat_bind_et_password, step[1]);
            type(R.id.plat_bind_et_phone, step[2]);
            click(R.id.plat_bind_btn_confirm);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void areaDialogFallsBackToTheBundledListAndItsPickSetsThePattern() throws Exception {
        // With no area list from the server, the bundled list is expected.
        server.setAreaList(null);
        start("mac");
        tapRow(2);
        click(R.id.plat_bind_tv_area);
        // A progress dialog shows while the list loads; the wait ends once a different dialog is
        // the latest.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The bundled list has four areas, and picking the third sets area "81".
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(2);
        assertEquals("81", ((TextView) activity.findViewById(R.id.plat_bind_tv_area)).getText().toString());
        type(R.id.plat_bind_et_phone, "912345678");
        click(R.id.plat_bind_btn_get_vfcode);
        // That area's phone pattern rejects this number before any code is requested.
        assertEquals("The phone number does not fit the area", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFacebookSignInBindsWithTheSavedOne() throws Exception {
        // Creating FacebookInitProvider starts the Facebook SDK for this test.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        start("fb");
        // After a Facebook login, row 0 opens the member form.
        tapRow(0);
        fillMemberForm(activity, server, "player03");
        String code = server.phoneCode("886", "912345678");
        // A wrong code is sent while the sign-in started on confirm returns a user id. The server
        // is expected to reject the code.
        type(R.id.plat_bind_et_vfcode, "000000");
        click(R.id.plat_bind_btn_confirm);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("userFbId", "fb-5").putExtra("name", "Ann"));
        await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.plat_bind_et_vfcode, code);
        click(R.id.plat_bind_btn_confirm);
        // This time the sign-in fails with an error, yet the bind is expected to succeed using the
        // Facebook id from the earlier result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "network"));
        await(() -> "Bind success".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.boundUid("fb", "fb-5"));
    }

    @Test
    public void guestBindsGoogleThroughTheSignInResult() throws Exception {
        start("mac");
        tapRow(0);
        // For a guest, row 0 starts a Google sign-in for a result.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("userId", "g-1").putExtra("idToken", "token"));
        await(() -> "Bind success".equals(ShadowToast.getTextOfLatestToast()));
        // The Google id is expected to be bound to the same user id as the guest's device.
        assertEquals(server.boundUid("unique", GamaUtil.getCustomizedUniqueId1AndroidId1Adid(context)),
                server.boundUid("google", "g-1"));
    }
}
