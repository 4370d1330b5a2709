/*
 * Drives the login flow under Robolectric. Each test resets shared state through TestSupport,
 * opens the login screen the way a later launch would, submits credentials, and then checks the
 * next started activity, the error text and the "user_info" preferences. The timer tests hold the
 * monitor of the object extracted from the controller's JNI handle while they advance the clock
 * with TestSupport.later past the login timeout. Auto-login is steered by the preferences written
 * before launch: user, pwd, isAppExit, isFirstIn and versionCode. The log-out and exit tests check
 * that the session, the push state and the auto-login flag are all cleared.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.syrovan.TestSupport;
import com.syrovan.account.UpgradeUserActivity;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.push.PushManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, auto-login, old account, log out, exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Application context shared by the helpers below for preferences, connectivity and package
     * info.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the state TestSupport.reset sets up
        // rather than from what the previous test left.
        TestSupport.reset();
    }

    /** The login screen a later launch opens. */
    private static LoginActivity loginScreen() {
        // The cast throws ClassCastException if the relaunch lands on any activity other than
        // LoginActivity.
        return (LoginActivity) TestSupport.launchAgain();
    }

    private static String error(LoginActivity login) {
        // An empty string means no error has been shown yet, which the timer tests rely on.
        return ((TextView) login.findViewById(R.id.login_error_message)).getText().toString();
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and this is the file the assertions read the account,
        // the password and the exit flag from.
        return app.getSharedPreferences("user_info", 0);
    }

    @Test
    public void logInOpensMainAndSavesTheAccount() {
        LoginActivity login = loginScreen();
        // The seed pair 13800000001 / abc12345 is expected to succeed, and later tests reuse it.
        TestSupport.submitLogin(login, "13800000001", "abc12345");
        Activity main = TestSupport.next(login);
        assertTrue(main instanceof MainActivity);
        // The login screen finishes itself once the main screen is started.
        assertTrue(login.isFinishing());
        assertEquals("13800000001", prefs().getString("user", null));
        assertEquals("abc12345", prefs().getString("pwd", null));
        // The default of true makes this fail if the key was never written, so a successful login
        // must explicitly store isAppExit=false.
        assertFalse(prefs().getBoolean("isAppExit", true));
    }

    @Test
    public void aRefusedLoginShowsTheTextOfItsCode() {
        LoginActivity login = loginScreen();
        TestSupport.submitLogin(login, "13800000001", "wrong");
        // The refusal arrives asynchronously, so the test polls until some error text appears
        // before comparing it.
        TestSupport.waitFor(() -> error(login).length() > 0);
        // A wrong password maps to loginfail_3, and an unknown user (below) maps to loginfail_2.
        assertEquals(login.getString(R.string.loginfail_3), error(login));
        TestSupport.submitLogin(login, "nobody", "abc12345");
        TestSupport.waitFor(() -> error(login).equals(login.getString(R.string.loginfail_2)));
        // Neither refusal may start another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        // the codes the seed accounts don't give
        String[][] cases = {{"13", "loginfail_13"}, {"9", "loginfail_9"}, {"not a number", "loginfail_99"}, {"42", "login_fail"}};
        for (String[] c : cases) {
            // showLoginResult is called directly with a result code. A non-numeric code falls
            // through to loginfail_99, and an unmapped number such as 42 falls through to the
            // generic login_fail.
            LoginActivity.showLoginResult(login, c[0]);
            // Ids are looked up by resource name because the expected string differs for each
            // case.
            int id = login.getResources().getIdentifier(c[1], "string", login.getPackageName());
            assertEquals(login.getString(id), error(login));
        }
    }

    @Test
    public void emptyFieldsShowTheirPrompts() {
        LoginActivity login = loginScreen();
        TestSupport.submitLogin(login, "", "abc12345");
        // The prompt is checked without waiting, so the empty field has to be caught synchronously
        // on submit.
        assertEquals(login.getString(R.string.login_no_user), error(login));
        TestSupport.submitLogin(login, "13800000001", "");
        assertEquals(login.getString(R.string.login_no_pwd), error(login));
        // Neither attempt may leave the data store marked as logged in.
        assertFalse(DeviceController.getInstance().getDataStore().isLoggedIn);
    }

    @Test
    public void noNetworkOffersTheWirelessSettings() {
        // A null active network makes the connectivity manager report that the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity login = loginScreen();
        TestSupport.submitLogin(login, "13800000001", "abc12345");
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.if_set_network), ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        // In this alert, the left button is the one that opens the system wireless settings.
        dialog.findViewById(R.id.bt_alert_left).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void theTimerEndsALoginThatNeverAnswers() {
        LoginActivity login = loginScreen();
        // While the test holds the SDK stand-in's lock, the platform does not answer.
        Object platform = Shadow.extract(DeviceController.getInstance().getJni());
        synchronized (platform) {
            TestSupport.submitLogin(login, "13800000001", "abc12345");
            // At 29 s the login is still within the limit, so no error is shown.
            TestSupport.later(29000);
            assertEquals("", error(login));
            // Another 1.5 s brings the total to 30.5 s, which is past the limit: the timeout text
            // appears and the progress dialog is gone.
            TestSupport.later(1500);
            assertEquals(login.getString(R.string.login_timeout), error(login));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the lock is released the held request goes through, and waiting here lets it finish
        // inside this test.
        TestSupport.waitFor(() -> DeviceController.getInstance().getDataStore().isLoggedIn);
    }

    @Test
    public void theTimerAlsoEndsAnAutoLoginThatNeverAnswers() throws Exception {
        // Seeds the preferences so that the launch behaves like a returning install that has saved
        // credentials and has not logged out.
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        prefs().edit().putBoolean("isFirstIn", false).putInt("versionCode", versionCode).putString("user", "13800000001")
                .putString("pwd", "abc12345").putBoolean("isAppExit", false).commit();
        Activity launcher = TestSupport.launch();
        Object platform = Shadow.extract(DeviceController.getInstance().getJni());
        synchronized (platform) {
            // The auto-login screen is taken while the lock is held, so its request is already
            // blocked when it starts.
            LoginActivity login = (LoginActivity) TestSupport.next(launcher);
            // 30.5 s is past the same limit that the manual login uses.
            TestSupport.later(30500);
            assertEquals(login.getString(R.string.login_timeout), error(login));
        }
        TestSupport.waitFor(() -> DeviceController.getInstance().getDataStore().isLoggedIn);
    }

    @Test
    public void laterLaunchLogsInByItselfButNotAfterLogOut() {
        // Saved credentials together with isAppExit=false are what the later launch reads as
        // permission to log in by itself.
        prefs().edit().putString("user", "13800000001").putString("pwd", "abc12345").putBoolean("isAppExit", false).commit();
        Activity auto = TestSupport.launchAgain();
        assertTrue(auto.getIntent().getBooleanExtra("autologin", false));
        assertTrue(TestSupport.next(auto) instanceof MainActivity);
        // Once the flag is true, the same relaunch must show a plain login screen.
        prefs().edit().putBoolean("isAppExit", true).commit();
        Activity login = TestSupport.launchAgain();
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.getIntent().getBooleanExtra("autologin", true));
        // 31 s is beyond the login timeout, so any auto-login started by mistake would have had
        // time to open another screen.
        TestSupport.later(31000);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oldAccountIsOfferedTheUpgrade() {
        LoginActivity login = loginScreen();
        // olduser / old12345 is the seed account that leads to the upgrade offer instead of the
        // main screen.
        TestSupport.submitLogin(login, "olduser", "old12345");
        // The alert appears only after the asynchronous answer, so the test polls until the latest
        // alert exists and holds the app's title view.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_title) != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.upgrade_info), ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        dialog.findViewById(R.id.bt_alert_left).performClick();
        Intent upgrade = shadowOf(login).getNextStartedActivity();
        assertEquals(UpgradeUserActivity.class.getName(), upgrade.getComponent().getClassName());
        // The old credentials travel in the extras so the upgrade screen receives them.
        assertEquals("olduser", upgrade.getStringExtra("upgrade_old_user"));
        assertEquals("old12345", upgrade.getStringExtra("upgrade_old_pwd"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logOutClosesTheSessionAndStopsPush() {
        prefs().edit().putString("user", "13800000001").commit();
        // Push is enabled first so the test can watch logout turn it off.
        PushManager2.setPushEnabled(true);
        MainActivity main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        TestSupport.waitFor(() -> PushManager.isPushEnabled(app));
        main.findViewById(R.id.more_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.btn_more_logout) != null);
        TestSupport.confirm(main, R.id.btn_more_logout);
        Activity next = TestSupport.next(main);
        assertTrue(next instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // The new login screen shows an empty password field.
        assertEquals("", ((EditText) next.findViewById(R.id.password)).getText().toString());
        // A default of false here means the logout must explicitly store isAppExit=true.
        assertTrue(prefs().getBoolean("isAppExit", false));
        assertFalse(PushManager.isPushEnabled(app));
        // The platform logout completes in the background, so the test polls for the data store to
        // drop the session.
        TestSupport.waitFor(() -> !DeviceController.getInstance().getDataStore().isLoggedIn);
        Activity later = TestSupport.launchAgain();
        // With isAppExit true, the next launch does not carry the autologin extra.
        assertFalse(later.getIntent().getBooleanExtra("autologin", true));
    }

    @Test
    public void backOnTheLoginScreenExits() {
        LoginActivity login = loginScreen();
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void doubleBackOnTheMainScreenExits() {
        MainActivity main = (MainActivity) TestSupport.login("13800000001", "abc12345");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed: it only shows the hint toast and leaves the activity
        // open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No time is advanced between the two presses, so the second one falls inside the window
        // and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
