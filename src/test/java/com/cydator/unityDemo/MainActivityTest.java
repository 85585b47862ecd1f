/*
 * Drives MainActivity under Robolectric as the game host would and checks what reaches each side
 * through captured logs: channel calls under the CCPaySdk tag, game callbacks under
 * UnitySendMessage. Each test gets a freshly set-up activity from the field initialisers, and the
 * teardown clears every SDK singleton. Permission dialogs are answered by hand, and exits run
 * under a SecurityManager that turns System.exit into an exception.
 */
package com.cydator.unityDemo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.cydator.sdk.CCSDK;
import com.cydator.sdk.SDKManager;
import com.cydator.sdk.SuperSYSDK;
import com.garnorio.ccpay.sdk.CCPaySdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The %d fills dataType and the %s fills roleLevel, so one template yields both numeric and
     * non-numeric levels.
     */
    private static final String ROLE = "{\"dataType\":%d,\"roleID\":\"r1\",\"roleName\":\"阿飞\",\"roleLevel\":\"%s\","
            + "\"serverID\":7,\"serverName\":\"s7\",\"moneyNum\":0,\"roleCreateTime\":100,\"roleLevelUpTime\":200,\"vip\":\"3\"}";
    /**
     * productName is the empty string; with buyNum 5 and price 6, the pay test expects " 钻石5 6 "
     * inside the channel's order log.
     */
    private static final String PAY = "{\"buyNum\":5,\"coinNum\":50,\"price\":6,\"productId\":\"p1\",\"productName\":\"\","
            + "\"productDesc\":\"d\",\"roleId\":\"r1\",\"roleName\":\"n\",\"roleLevel\":3,\"serverId\":\"s1\","
            + "\"serverName\":\"s\",\"vip\":\"1\",\"extension\":\"e\"}";

    /**
     * setup() runs create, start and resume, so every test begins after the app has started and
     * the SDK has been initialised.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** The singletons live as long as the process; each test starts a new one. */
    @After
    public void endProcess() throws Exception {
        // Resets the private static instance field by reflection so the next getInstance builds a
        // new object; otherwise login state and listeners would carry over into the next test.
        for (Class<?> type : new Class<?>[] {CCSDK.class, SDKManager.class, SuperSYSDK.class, CCPaySdk.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Keeps the messages of one tag that start with prefix, with the prefix cut off; an empty
     * prefix returns every message whole.
     */
    private static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /**
     * For example, unity("OnLogout") returns what follows the callback object name, "OnLogout" and
     * a space in each message.
     */
    private static List<String> unity(String method) {
        return logs("UnitySendMessage", MainActivity.CALLBACK_GAMEOBJECT_NAME + " " + method + " ");
    }

    /**
     * With no results it sends an empty permissions array, which is how Android reports a
     * cancelled permission dialog.
     */
    private void answerPermissions(int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode,
                results.length == 0 ? new String[0] : request.requestedPermissions, results);
    }

    private void login() {
        activity.login();
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
    }

    /** Runs a call that ends the app, with System.exit stopped from ending the test JVM. */
    private static void runToExit(Runnable call) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            call.run();
            // Idles the main looper since the exit may be posted rather than run inside the call;
            // reaching fail means System.exit was never called.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Restores the previous manager even when the call fails, so later code can exit the
            // JVM normally.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void appStartInitialisesTheSdkAndTellsUnity() {
        assertEquals(List.of(""), unity("OnInitSuc"));
        List<String> channel = logs("CCPaySdk", "");
        assertEquals(2, Collections.frequency(channel, "onCreate SuperSYApplicationBK"));
        assertEquals(2, Collections.frequency(channel, "attachBaseContext SuperSYApplicationBK"));
        assertTrue(channel.contains("init MainActivity"));
    }

    @Test
    public void grantedLoginReachesUnityOnce() throws Exception {
        activity.login();
        // The first login only asks for permissions, with request code 2000; two login calls
        // around one grant still yield exactly one success.
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        activity.login();

        assertEquals(1, unity("OnLoginSuc").size());
        JSONObject result = new JSONObject(unity("OnLoginSuc").get(0));
        assertTrue(result.getBoolean("isSuc"));
        assertFalse(result.getBoolean("isSwitchAccount"));
        assertFalse(result.getString("userID").isEmpty());
        assertFalse(result.getString("token").isEmpty());
    }

    @Test
    public void deniedLoginStopsAndCancelledLoginGoesOn() {
        activity.login();
        // One denied permission out of three stops login: nothing goes to the game, and one
        // SuperSYSDK log line starts with the failure prefix; a cancelled answer, by contrast,
        // lets login go ahead.
        answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertTrue(unity("OnLoginSuc").isEmpty());
        assertEquals(1, logs("SuperSYSDK", "登录失败").size());

        activity.login();
        answerPermissions();
        assertEquals(1, unity("OnLoginSuc").size());
    }

    @Test
    public void roleDataReachesTheChannelAsMapped() {
        activity.submitExtraData(String.format(ROLE, 1, "10"));
        activity.submitExtraData(String.format(ROLE, 2, "10"));
        activity.submitExtraData(String.format(ROLE, 2, "ten"));
        activity.submitExtraData("{\"dataType\":2}");

        // Only the first two reports reach the channel. The mapped type-2 report shows moneyNum as
        // 1 although 0 was sent, plus roleGender and partyName values the report never set.
        assertEquals(List.of("{dataType=1, serverID=7, serverName=s7}",
                "{dataType=2, serverID=7, serverName=s7, moneyNum=1, roleCreateTime=100, roleGender=0, roleID=r1,"
                        + " roleLevel=10, roleLevelUpTime=200, roleName=阿飞, partyName=无, vip=3}"),
                logs("CCPaySdk", "submitExtraData "));
    }

    @Test
    public void payAnswersReachUnityAfterLogin() {
        activity.pay(PAY);
        login();
        activity.pay(PAY);
        // answerNextPay sets the channel's answer to the next pay; 200, 203 and 202 reach the game
        // as payCodes 1, 3 and 4, and six pay calls give five messages.
        for (int answer : new int[] {200, 203, 202}) {
            CCPaySdk.getInstance().answerNextPay(answer);
            activity.pay(PAY);
        }
        activity.pay("{\"buyNum\":5}");

        assertEquals(List.of("{\"payCode\":2}", "{\"payCode\":1}", "{\"payCode\":3}", "{\"payCode\":4}", "{\"payCode\":2}"),
                unity("OnPaySuc"));
        List<String> orders = logs("CCPaySdk", "pay4OLGame ");
        assertTrue(orders.get(0).contains(" 钻石5 6 "));
        // The order ID is the first space-separated field of each order log; SuperSYSDK.pay stamps
        // a fresh UUID each time, so two orders differ.
        assertNotEquals(orders.get(0).split(" ")[0], orders.get(1).split(" ")[0]);
    }

    @Test
    public void logoutReachesUnityOnce() {
        login();
        activity.logout();
        // A second logout must not send a second OnLogout message.
        activity.logout();
        assertEquals(List.of(""), unity("OnLogout"));
    }

    @Test
    public void exitBeforeLoginIsTheGamesDialog() {
        // Before login, exit is left to the game's own confirmation dialog; its neutral button
        // ends the app and finishes the activity.
        activity.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        runToExit(() -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAfterLoginIsTheChannels() {
        login();
        // After login, SuperSYSDK.exitSDK hands exit to the channel: no dialog appears and
        // dismissFloating is logged.
        runToExit(activity::exit);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logs("CCPaySdk", "").contains("dismissFloating"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAfterFailedLoginOrLogoutIsTheGamesDialog() {
        // A failed login and a logout each leave isLogin false, so both exit calls show the game's
        // dialog, two in all.
        CCPaySdk.getInstance().failNextLogin("network down");
        login();
        activity.exit();
        login();
        activity.logout();
        activity.exit();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        // Pause through resume, an activity result, a permission answer and destruction must each
        // appear in the channel log; RESULT_OK is logged as -1.
        controller.pause().stop().restart().start().resume();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        controller.pause().stop().destroy();

        List<String> channel = logs("CCPaySdk", "");
        for (String event : new String[] {"onPause MainActivity", "onResume MainActivity", "onStop MainActivity",
                "onRestart MainActivity", "onDestroy MainActivity", "onActivityResult 7 -1", "onRequestPermissionsResult 9"}) {
            assertTrue(event, channel.contains(event));
        }
    }
}
