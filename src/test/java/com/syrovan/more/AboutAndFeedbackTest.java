/*
 * Drives the About pages and the feedback form reached from them, starting each test from a state
 * cleared by TestSupport.reset. The About test only checks that each page opens the next one and
 * that its back button finishes it. The feedback test feeds the form one bad input at a time
 * through submit, checking each toast and that nothing reaches SdkPlatform.feedback. It then
 * checks that a typed draft survives leaving and reopening the page, and that a valid send is
 * stored, clears the saved draft and closes the page.
 */
package com.syrovan.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The About pages, and feedback (reached from About). */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static String submit(FeedBackActivity page, String content, String mobile, String qq) {
        // Clearing first means a click that raises no toast returns null rather than an older
        // message, which the valid submission below relies on.
        ShadowToast.reset();
        page.contentEdit.setText(content);
        page.mobileEdit.setText(mobile);
        page.qqEdit.setText(qq);
        // The commit button runs the page's own checks, so the latest toast is whatever those
        // checks or the send reported.
        page.findViewById(R.id.feedback_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theAboutPagesOpenAndClose() {
        Activity about = TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_about);
        assertTrue(about instanceof AboutActivity);
        about.findViewById(R.id.rl_about_see1000).performClick();
        Activity see1000 = TestSupport.next(about);
        assertTrue(see1000 instanceof AboutSee1000Activity);
        see1000.findViewById(R.id.about_see1000_back).performClick();
        assertTrue(see1000.isFinishing());
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackIsCheckedCountedKeptAsDraftAndStoredByThePlatform() {
        Activity about = TestSupport.more(TestSupport.login("13800000001", "abc12345"), R.id.ll_more_about);
        about.findViewById(R.id.rl_about_feedback).performClick();
        FeedBackActivity page = (FeedBackActivity) TestSupport.next(about);
        TextView count = (TextView) page.findViewById(R.id.tv_feedback_count);
        // The counter shows characters left out of 200, so an empty field reads 200.
        assertEquals("200", count.getText().toString());
        // Whitespace-only content counts as empty, and the content rule is reported even though
        // the mobile given here is valid.
        assertEquals(page.getString(R.string.feedback_content_hint), submit(page, "  ", "13800000001", ""));
        assertEquals(page.getString(R.string.feedback_hint_mobile), submit(page, "Night view is dark", "", ""));
        assertEquals(page.getString(R.string.feedback_mobile_invalid), submit(page, "Night view is dark", "1380000", ""));
        assertEquals(page.getString(R.string.feedback_qq_invalid), submit(page, "Night view is dark", "13800000001", "12a45"));
        // 201 NUL characters each turned into 'x' give text one character over the 200 limit.
        String tooLong = new String(new char[201]).replace('\0', 'x');
        assertEquals(page.getString(R.string.feedback_content_too_much), submit(page, tooLong, "13800000001", ""));
        // The field keeps all 201 characters, so the counter goes negative: 200 - 201 = -1.
        assertEquals("-1", count.getText().toString());
        // None of the rejected submissions reached the platform.
        assertTrue(SdkPlatform.feedback().isEmpty());

        // what was typed is kept when the page is left and opened again
        page.contentEdit.setText("Night view is dark");
        page.findViewById(R.id.feedback_back).performClick();
        about.findViewById(R.id.rl_about_feedback).performClick();
        FeedBackActivity again = (FeedBackActivity) TestSupport.next(about);
        assertEquals("Night view is dark", again.contentEdit.getText().toString());
        // The reopened page restores the draft and counts it again: the 18-character text leaves
        // 200 - 18 = 182.
        assertEquals("182", ((TextView) again.findViewById(R.id.tv_feedback_count)).getText().toString());

        // A valid form raises no toast at click time; the success toast comes only once the send
        // finishes and the page closes.
        assertEquals(null, submit(again, "Night view is dark", "13800000001", "12345"));
        TestSupport.waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.feedback_commit_ok), ShadowToast.getTextOfLatestToast());
        // The stored record holds the logged-in account first, then content, mobile and qq in form
        // order.
        assertArrayEquals(new String[] { "13800000001", "Night view is dark", "13800000001", "12345" }, SdkPlatform.feedback().get(0));
        // After a successful send the draft under feedback_content is an empty string, so the null
        // default is not what comes back.
        assertEquals("", again.getSharedPreferences("user_info", 0).getString("feedback_content", null));
        assertFalse(again.loadingDialog.isShowing());
    }
}
