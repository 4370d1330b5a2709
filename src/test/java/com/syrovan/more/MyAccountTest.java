/*
 * Tests the account page and the password change form reached from it. submit fills the three
 * password fields, presses commit and returns the inline error text, so each rule can be checked
 * by the message it leaves. An empty result means the local checks passed and the request was
 * sent. The last test follows one failed change and one successful change through their toasts,
 * then logs in with the new password.
 */
package com.syrovan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.LoginActivity;
import com.syrovan.home.MainActivity;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My account, and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static String submit(ModifyPwdActivity page, String old, String pwd, String confirm) {
        page.oldPwdInput.setText(old);
        page.newPwdInput.setText(pwd);
        page.confirmPwdInput.setText(confirm);
        page.findViewById(R.id.im_modify_commit).performClick();
        // The error appears in a text view on the page rather than a toast, so it can be read
        // straight after the click.
        return page.errorPrompt.getText().toString();
    }

    @Test
    public void myAccountShowsTheNicknameAndPhone() {
        Activity account = TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_myaccount);
        assertEquals("Alice", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.tv_tel)).getText().toString());
    }

    @Test
    public void thePasswordChecksComeInOrder() {
        Activity account = TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_myaccount);
        account.findViewById(R.id.rl_account_modify_pwd).performClick();
        ModifyPwdActivity page = (ModifyPwdActivity) TestSupport.next(account);
        // An empty old password is reported first, even when every field is empty.
        assertEquals(page.getString(R.string.modify_old_pwd_hint), submit(page, "", "", ""));
        // With the old password given, an empty new password is reported before the confirmation
        // is looked at.
        assertEquals(page.getString(R.string.modify_new_pwd_hint), submit(page, "abc12345", "", "x"));
        // A five-character new password fails the format rule.
        assertEquals(page.getString(R.string.modify_invalid_pwd), submit(page, "abc12345", "new12", "new12"));
        // The same-as-old check comes only after the format check passes.
        assertEquals("新密码不能与旧密码相同", submit(page, "abc12345", "abc12345", "abc12345"));
        // An empty confirmation reuses the new-password prompt.
        assertEquals(page.getString(R.string.modify_new_pwd_hint), submit(page, "abc12345", "new12345", ""));
        assertEquals("两次输入的新密码不一致", submit(page, "abc12345", "new12345", "new12346"));
        // None of these requests reached the platform, so the stored password is unchanged.
        assertEquals("abc12345", SdkPlatform.account("13800000001").password);
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsInNextTime() {
        Activity account = TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_myaccount);
        account.findViewById(R.id.rl_account_modify_pwd).performClick();
        ModifyPwdActivity page = (ModifyPwdActivity) TestSupport.next(account);
        // A wrong old password passes every local check; only the platform rejects it, and that
        // answer comes as a failure toast.
        assertEquals("", submit(page, "wrong999", "new12345", "new12345"));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.modify_pwd_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!page.loadingDialog.isShowing());

        ShadowToast.reset();
        assertEquals("", submit(page, "abc12345", "new12345", "new12345"));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.modify_pwd_ok), ShadowToast.getTextOfLatestToast());
        // A successful change opens the account page again.
        assertEquals(MyAccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!page.loadingDialog.isShowing());

        // A fresh login succeeding with the new password shows the platform stored it.
        Activity login = TestSupport.open(new Intent(page, LoginActivity.class));
        TestSupport.submitLogin(login, "13800000001", "new12345");
        assertTrue(TestSupport.next(login) instanceof MainActivity);
    }
}
