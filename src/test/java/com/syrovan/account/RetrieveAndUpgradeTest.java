/*
 * Drives two account flows end to end through the real activities, typing into fields and tapping
 * buttons, with each next page taken from TestSupport.next. The password flow rejects an unknown
 * mobile number, resets a known account's password with its SMS code, and checks that only the new
 * password logs in. The upgrade flow logs in with a non-mobile account, goes through the upgrade
 * pages once back and forth, and finishes under the new mobile number. forumPassword reads the
 * password out of the forum URL kept in the controller's data store after each login.
 */
package com.syrovan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Upgrading an old account, and retrieving a password. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveAndUpgradeTest {
    @Before
    public void setUp() {
        // Runs before every test so each one starts from a fresh login screen and the same
        // accounts, whatever earlier tests changed.
        TestSupport.reset();
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() {
        Activity login = TestSupport.launchAgain();
        login.findViewById(R.id.text_retireve).performClick();
        RetrieveMobileActivity page = (RetrieveMobileActivity) TestSupport.next(login);
        RegisterTest.type(page, R.id.ed_ret_moblie, "13711111111");
        page.findViewById(R.id.ib_ret_next).performClick();
        // The unknown number gets no new page, only the error prompt, so the test waits for it to
        // become visible before it reads its text.
        TestSupport.waitFor(() -> page.errorPrompt.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.retrieve_input_isexit_mobile), page.errorPrompt.getText().toString());

        // Same page, same field: typing the registered number over the rejected one lets the flow
        // go on without reopening the page.
        RegisterTest.type(page, R.id.ed_ret_moblie, "13900000002");
        page.findViewById(R.id.ib_ret_next).performClick();
        RetrieveCodeActivity code = (RetrieveCodeActivity) TestSupport.next(page);
        // The code must be the one issued for this exact number; a code for another number would
        // not match.
        RegisterTest.type(code, R.id.et_retrieve_code, SdkPlatform.smsCode("13900000002"));
        RegisterTest.type(code, R.id.et_reset_newpwd, "bob99~99");
        RegisterTest.type(code, R.id.et_reset_confirmpwd, "bob99~99");
        code.findViewById(R.id.ib_retrive_next).performClick();
        Activity main = TestSupport.next(code);
        assertTrue(main instanceof MainActivity);
        // the forum sync link carries the password's base64 form whole (it has a plus and an equals sign)
        assertEquals("Ym9iOTl+OTk=", forumPassword());

        // the login screen again: the old password is refused, the new one logs in
        Activity again = TestSupport.open(new android.content.Intent(main, LoginActivity.class));
        // The old password is tried first, so a reset that had kept both passwords would fail
        // here. Nothing moves on, so the only sign of refusal is the error text becoming
        // non-empty.
        TestSupport.submitLogin(again, "13900000002", "bob12345");
        TextView error = (TextView) again.findViewById(R.id.login_error_message);
        TestSupport.waitFor(() -> error.length() > 0);
        TestSupport.submitLogin(again, "13900000002", "bob99~99");
        assertTrue(TestSupport.next(again) instanceof MainActivity);
        // Checked again after the second login, so the forum link is rebuilt on every login and
        // not only right after the reset.
        assertEquals("Ym9iOTl+OTk=", forumPassword());
    }

    /**
     * Returns the decoded "password" query parameter of the forum URL, or null if the URL has
     * none.
     */
    static String forumPassword() {
        return Uri.parse(DeviceController.getInstance().getDataStore().forumUrl).getQueryParameter("password");
    }

    @Test
    public void anOldAccountIsUpgradedToAMobileAndLogsInUnderIt() {
        Activity login = TestSupport.launchAgain();
        TestSupport.submitLogin(login, "olduser", "old12345");
        // The upgrade offer comes as a dialog after the login reply, so the test waits until one
        // is shown and it has the left button.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left) != null);
        // The left button accepts the upgrade and opens the mobile number page.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_left).performClick();
        UpgradeUserActivity mobile = (UpgradeUserActivity) TestSupport.next(login);
        RegisterTest.type(mobile, R.id.ed_upgrade_moblie, "13755555555");
        mobile.findViewById(R.id.ib_upgrade_user_next).performClick();
        UpgradeUserCodeActivity code = (UpgradeUserCodeActivity) TestSupport.next(mobile);

        // back to the mobile page and on again: the old account goes along
        code.findViewById(R.id.btn_upgrade_code_back).performClick();
        // The back button on the code page opens a new mobile page instead of returning to the old
        // one, so the reference is taken again.
        mobile = (UpgradeUserActivity) TestSupport.next(code);
        // The new page must still hold the old account's name and password, or the later upgrade
        // would have no account to move.
        assertEquals("olduser", mobile.oldUser);
        assertEquals("old12345", mobile.oldPassword);
        RegisterTest.type(mobile, R.id.ed_upgrade_moblie, "13755555555");
        mobile.findViewById(R.id.ib_upgrade_user_next).performClick();
        code = (UpgradeUserCodeActivity) TestSupport.next(mobile);

        // The code is typed only on the second visit, so a code page reached after going back must
        // still finish the upgrade.
        RegisterTest.type(code, R.id.et_upgrade_code, SdkPlatform.smsCode("13755555555"));
        code.findViewById(R.id.ib_upgrade_finish).performClick();
        assertTrue(TestSupport.next(code) instanceof MainActivity);
        // The session and the server-side account both carry the mobile number, so later logins
        // use it as the user name.
        assertEquals("13755555555", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
        assertEquals("13755555555", SdkPlatform.account("13755555555").name);
    }
}
