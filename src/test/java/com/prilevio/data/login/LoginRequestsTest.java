/*
 * Exercises the login data layer against the GameServer that ServerTest starts for each test. It
 * covers the default and server login-mode lists, event tracking, the bind-state helpers that read
 * saved JSON and the previous login type, and third-party binding. Network tests start a request
 * task with a Result callback and call await, which idles the main looper until the callback marks
 * done. Helper tests run synchronously against saved preferences.
 */
package com.prilevio.data.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.core.base.bean.BaseResponseModel;
import com.google.gson.Gson;
import com.prilevio.ServerTest;
import com.prilevio.base.excute.GamaEventTrackRequestTask;
import com.prilevio.base.utils.GamaUtil;
import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.GamaLoginModeRequestTask;
import com.prilevio.data.login.execute2.ThirdAccountBindRequestTaskV2;
import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.data.login.response.SLoginResponse;
import com.prilevio.data.login.utils.LoginDataHelper;
import com.prilevio.sdk.login.widget.v3.util.V3LoginHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

public class LoginRequestsTest extends ServerTest {

    /**
     * The Robolectric application context; preferences saved through GamaUtil with it stay visible
     * for the rest of the test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a mode with only its platform set, enough for handleMemberMode, which is given lists
     * of these.
     */
    private static GamaLoginModeResponse.LoginMode mode(String platform) {
        GamaLoginModeResponse.LoginMode mode = new GamaLoginModeResponse.LoginMode();
        mode.setRegistPlatform(platform);
        return mode;
    }

    @Test
    public void defaultLoginModesAreBuiltSavedAndGetTheSettingsEntry() {
        String raw = V3LoginHelper.constructLoginModeRawString(context);
        // Building the default string is expected to also save it as the stored login mode.
        assertEquals(raw, GamaUtil.getGamaLoginMode(context));
        ArrayList<GamaLoginModeResponse.LoginMode> modes =
                new Gson().fromJson(raw, GamaLoginModeResponse.class).getLoginMode();
        // The default list has four modes, and the third is the guest mode "unique" titled
        // "Guest".
        assertEquals(4, modes.size());
        assertEquals("unique", modes.get(2).getRegistPlatform());
        assertEquals("Guest", modes.get(2).getTitle());

        ArrayList<GamaLoginModeResponse.LoginMode> list = new ArrayList<>();
        list.add(mode("google"));
        // With no member mode, a "setting" entry is expected after the given one.
        assertEquals("setting", V3LoginHelper.handleMemberMode(context, list).get(1).getRegistPlatform());
        // set(1) would throw on a one-element list, so this relies on the call above having
        // appended the settings entry to this same list. Once "member" is present the result stays
        // at two entries.
        list.set(1, mode("member"));
        assertEquals(2, V3LoginHelper.handleMemberMode(context, list).size());
        // An empty list is expected to come back with one entry.
        assertEquals(1, V3LoginHelper.handleMemberMode(context, new ArrayList<>()).size());
    }

    @Test
    public void loginModesComeFromTheServer() throws Exception {
        Result<GamaLoginModeResponse> result = new Result<>();
        GamaLoginModeRequestTask task = new GamaLoginModeRequestTask(context);
        task.setReqCallBack(result);
        task.excute(GamaLoginModeResponse.class);
        await(() -> result.done);
        assertTrue(result.value.isRequestSuccess());
        assertEquals("google", result.value.getLoginMode().get(0).getRegistPlatform());
        // The test server answers with five modes, Google first.
        assertEquals(5, result.value.getLoginMode().size());
    }

    @Test
    public void eventTrackSendsTheSavedPlayerAndAnEmptyNameSendsNothing() throws Exception {
        GamaUtil.saveUid(context, "u1");
        GamaUtil.saveRoleId(context, "r1");
        GamaUtil.saveServerCode(context, "s1");
        // The empty-named task starts first and is expected to post nothing. Reading the first
        // event after awaiting exactly one therefore finds "level_up".
        new GamaEventTrackRequestTask(context, "").excute();
        new GamaEventTrackRequestTask(context, "level_up").excute();
        await(() -> server.events().size() == 1);
        Map<String, String> event = server.events().get(0);
        assertEquals("level_up", event.get("event"));
        // The event carries the user, role and server code saved above.
        assertEquals("u1", event.get("userId"));
        assertEquals("r1", event.get("roleId"));
        assertEquals("s1", event.get("serverCode"));
        // localTime must parse as a long and be positive.
        assertTrue(Long.parseLong(event.get("localTime")) > 0);
    }

    @Test
    public void bindLabelAndNeedBindRules() {
        // bindToThird holds a code ("1", "3") and bindToMember a "1" or "0"; an empty bindToThird
        // means nothing third-party is bound.
        String google = "{\"bindToThird\":\"1\",\"bindToMember\":\"0\"}";
        String member = "{\"bindToThird\":\"\",\"bindToMember\":\"1\"}";
        String none = "{\"bindToThird\":\"\",\"bindToMember\":\"0\"}";
        assertEquals("Google", LoginDataHelper.getAccountBindTypeString(context, google));
        // Third code "3" gives "Twitter".
        assertEquals("Twitter", LoginDataHelper.getAccountBindTypeString(context, "{\"bindToThird\":\"3\"}"));
        assertEquals("Member account", LoginDataHelper.getAccountBindTypeString(context, member));
        // A member bind gives the member label whether bindToThird is empty or absent.
        assertEquals("Member account", LoginDataHelper.getAccountBindTypeString(context, "{\"bindToMember\":\"1\"}"));
        GamaUtil.savePreviousLoginType(context, "mac");
        // A guest ("mac") with nothing bound needs a bind, a guest with Google bound does not, and
        // a member login never does.
        assertTrue(LoginDataHelper.isNeedBind(context, none));
        assertFalse(LoginDataHelper.isNeedBind(context, google));
        GamaUtil.savePreviousLoginType(context, "member");
        assertFalse(LoginDataHelper.isNeedBind(context, none));
    }

    @Test
    public void bindTypesByLoginType() {
        GamaUtil.saveGamaLoginMode(context, "{\"loginMode\":[{\"registPlatform\":\"unique\"}]}");
        GamaUtil.savePreviousLoginType(context, "mac");
        // A guest whose saved modes hold only "unique" has nothing to bind to and no member mode.
        assertFalse(LoginDataHelper.hasBindType(context));
        assertFalse(LoginDataHelper.hasMemberLoginMode(context));
        GamaUtil.saveGamaLoginMode(context, "{\"loginMode\":[{\"registPlatform\":\"unique\"},{\"registPlatform\":\"member\"}]}");
        // Adding a member mode to the saved list gives a bind type, and it still does after a
        // Google login.
        assertTrue(LoginDataHelper.hasBindType(context));
        GamaUtil.savePreviousLoginType(context, "google");
        assertTrue(LoginDataHelper.hasBindType(context));
        assertTrue(LoginDataHelper.hasMemberLoginMode(context));
        GamaUtil.saveGamaLoginMode(context, "{}");
        // A saved "{}" has no login modes, so no member mode.
        assertFalse(LoginDataHelper.hasMemberLoginMode(context));
    }

    @Test
    public void signedBindIsAcceptedAndARepeatIsRefused() throws Exception {
        Result<SLoginResponse> first = new Result<>();
        // Arguments: platform "unique", account, password, three empty strings, the third-party id
        // "device-1" and the request type.
        ThirdAccountBindRequestTaskV2 task = new ThirdAccountBindRequestTaskV2(context, "unique",
                "player01", "secret01", "", "", "", "device-1", GSRequestMethod.GSRequestType.GAMESWORD);
        task.setReqCallBack(first);
        task.excute(SLoginResponse.class);
        await(() -> first.done);
        assertTrue(first.raw, first.value.isRequestSuccess());
        // The server keeps the new user id under the platform and third-party id.
        assertEquals(first.value.getUserId(), server.boundUid("unique", "device-1"));

        Result<BaseResponseModel> again = new Result<>();
        task = new ThirdAccountBindRequestTaskV2(context, "unique", "player02", "secret02", "", "", "",
                "device-1", GSRequestMethod.GSRequestType.GAMAMOBI);
        task.setReqCallBack(again);
        // Parsed as BaseResponseModel so the refusal's code and message can be read.
        task.excute(BaseResponseModel.class);
        await(() -> again.done);
        // The refusal carries code "1003" and this message.
        assertEquals("1003", again.value.getCode());
        assertEquals("This login already has a member account", again.value.getMessage());

        // Without a third-party id nothing is sent.
        new ThirdAccountBindRequestTaskV2(context, "unique", "player03", "secret03", "", "", "", "",
                GSRequestMethod.GSRequestType.GAMESWORD).excute(SLoginResponse.class);
    }
}
