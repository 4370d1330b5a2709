/*
 * Robolectric tests of the register flow. registerPage() reaches the register screen from a later
 * launch. next() types the three fields, taps next and returns the prompt text at once, so only
 * the form's own checks have run. The tests cover a taken mobile and a taken nickname, a wrong and
 * a right SMS code, the resend countdown with a failing SMS service, and the order of the form
 * rules.
 */
package com.syrovan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.MainActivity;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering by mobile, and the phone, nickname and password rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Starts from the login screen of a later launch, taps the register link, then casts the
     * started screen to RegisterActivity.
     */
    static RegisterActivity registerPage() {
        Activity login = TestSupport.launchAgain();
        login.findViewById(R.id.text_register).performClick();
        return (RegisterActivity) TestSupport.next(login);
    }

    /** Next with these inputs: the prompt shown at once, or "" when the checks passed. */
    static String next(RegisterActivity page, String mobile, String nick, String pwd) {
        type(page, R.id.et_register_mobile, mobile);
        type(page, R.id.et_register_nickname, nick);
        type(page, R.id.et_register_pwd, pwd);
        page.findViewById(R.id.ib_register_next).performClick();
        // Read right after the click, before any background answer; "" means the form passed and a
        // request may follow.
        return page.errorPrompt.getText().toString();
    }

    @Test
    public void aNewMobileRegistersWithTheSmsCodeAndLogsIn() {
        RegisterActivity page = registerPage();
        // This mobile is already in the platform's seed data: the form's checks pass at once, and
        // the taken-mobile prompt arrives later from the background.
        assertEquals("", next(page, "13800000001", "Carol", "carol123"));
        TestSupport.waitFor(() -> page.errorPrompt.length() > 0);
        assertEquals(page.getString(R.string.register_mobile_exist), page.errorPrompt.getText().toString());
        // A free mobile with a nickname that is already taken gets the taken-nickname prompt.
        next(page, "13700000003", "Alice", "carol123");
        TestSupport.waitFor(() -> page.errorPrompt.length() > 0);
        assertEquals(page.getString(R.string.register_nickname_exist), page.errorPrompt.getText().toString());

        next(page, "13700000003", "Carol", "carol123");
        RegisterCodeActivity code = (RegisterCodeActivity) TestSupport.next(page);
        assertEquals("13700000003", ((TextView) code.findViewById(R.id.tv_register_mobile)).getText().toString());
        // A wrong code shows the retry prompt and creates no account.
        type(code, R.id.et_register_code, "000000");
        code.findViewById(R.id.ib_register_finish).performClick();
        TestSupport.waitFor(() -> code.errorPrompt.getVisibility() == View.VISIBLE);
        assertEquals(code.getString(R.string.register_wrong_code_again), code.errorPrompt.getText().toString());
        assertNull(SdkPlatform.account("13700000003"));

        // The code the platform sent for that mobile completes registration: MainActivity opens,
        // the account holds the typed password and nickname, and a success toast shows.
        type(code, R.id.et_register_code, SdkPlatform.smsCode("13700000003"));
        code.findViewById(R.id.ib_register_finish).performClick();
        assertTrue(TestSupport.next(code) instanceof MainActivity);
        assertEquals("carol123", SdkPlatform.account("13700000003").password);
        assertEquals("Carol", SdkPlatform.account("13700000003").nick);
        assertEquals(code.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResendCountdownCanBeUsedAgain() {
        RegisterActivity page = registerPage();
        next(page, "13700000003", "", "carol123");
        RegisterCodeActivity code = (RegisterCodeActivity) TestSupport.next(page);
        for (int round = 0; round < 2; round++) {
            assertEquals(View.GONE, code.resendButton.getVisibility());
            // Setting countdown skips most of the 60 s; waitFor then polls in real time until the
            // button shows and the text reads 0.
            code.countdown = 2; // the last two of the 60 seconds (the Timer ticks in real time)
            TestSupport.waitFor(() -> code.resendButton.getVisibility() == View.VISIBLE);
            assertEquals("0", code.resendTimeText.getText().toString());
            // Tapping resend sends a new code and hides the button again, which the next round
            // checks.
            code.resendButton.performClick();
            // the new code's countdown starts again from 60
            TestSupport.waitFor(() -> "59".equals(code.resendTimeText.getText().toString()));
        }
        // a resend that fails ends its loading and offers the resend again
        SdkPlatform.smsDown = true;
        code.countdown = 2;
        TestSupport.waitFor(() -> code.resendButton.getVisibility() == View.VISIBLE);
        code.resendButton.performClick();
        TestSupport.waitFor(() -> code.getString(R.string.register_get_code_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, code.resendButton.getVisibility());
    }

    @Test
    public void theFormsRulesAreCheckedInOrderBeforeAnyRequest() {
        RegisterActivity page = registerPage();
        // Each case breaks only the rule under test, so the prompts show the order: mobile empty,
        // mobile format, nickname characters, nickname space, password empty, password rule,
        // password space.
        assertEquals(page.getString(R.string.register_mobile_input_no), next(page, "", "Carol", "carol123"));
        // Ten digits, twelve digits and a trailing letter all give the same format prompt.
        assertEquals(page.getString(R.string.register_mobile_no_invalid), next(page, "2370000000", "Carol", "carol123"));
        assertEquals(page.getString(R.string.register_mobile_no_invalid), next(page, "137000000031", "Carol", "carol123"));
        assertEquals(page.getString(R.string.register_mobile_no_invalid), next(page, "1370000000a", "Carol", "carol123"));
        assertEquals(page.getString(R.string.register_invalid_nickname), next(page, "13700000003", "Ca#rol", "carol123"));
        // A nickname with a space gets the same has-space prompt as a password with one.
        assertEquals(page.getString(R.string.register_pwd_has_space), next(page, "13700000003", "Ca rol", "carol123"));
        assertEquals(page.getString(R.string.register_no_pwd), next(page, "13700000003", "Carol", ""));
        assertEquals(page.getString(R.string.register_invalid_pwd), next(page, "13700000003", "Carol", "car12"));
        assertEquals(page.getString(R.string.register_pwd_has_space), next(page, "13700000003", "Carol", "car ol123"));
        // 21 characters, one over the limit of 20; the next case is six non-ASCII characters,
        // outside the printable ASCII range.
        assertEquals(page.getString(R.string.register_invalid_pwd), next(page, "13700000003", "Carol", "carol1234567890123456"));
        assertEquals(page.getString(R.string.register_invalid_pwd), next(page, "13700000003", "Carol", "密码密码密码"));
        // No SMS code exists for the number, so none of the failing cases reached the platform.
        assertNull(SdkPlatform.smsCode("13700000003"));
        // an empty nickname is the mobile number
        assertEquals("", next(page, "13700000003", "", "carol123"));
        // An empty nickname passes, and the page takes the mobile number as the nickname.
        assertEquals("13700000003", page.nickname);
    }
}
