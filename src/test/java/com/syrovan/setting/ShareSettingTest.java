/*
 * Drives the share page from a camera's settings. The share switch checks the agreement box first
 * and then the 100-character limit. It sends trimmed text, after which the camera is marked shared
 * and appears on the public live list read through liveList. Text is edited on a separate page
 * whose result, saved or not, is handed back with receiveResult. The settings and share pages are
 * then resumed by hand so they reread their state.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing a camera publicly, editing the shared text, unsharing. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void shareNeedsTheAgreementAndAtMost100CharactersThenPutsTheCameraOnTheLiveList() {
        SettingActivity settings = Settings.open("HMA1001");
        ShareSettingActivity page = Settings.tap(settings, R.id.rl_setting_share);
        EditText text = (EditText) page.findViewById(R.id.ed_share_content);
        // Builds 101 'x' characters; the counter shows "-1", that is 100 minus the length, so the
        // text is one over the limit.
        text.setText(new String(new char[101]).replace('\0', 'x'));
        assertEquals("-1", Settings.text(page, R.id.tv_word_number));
        // With the box unticked and the text too long, only the agreement toast appears, so the
        // agreement check comes before the length check.
        page.findViewById(R.id.share_switch_button).performClick();
        assertEquals("请阅读相关隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.cb_share)).setChecked(true);
        page.findViewById(R.id.share_switch_button).performClick();
        assertEquals("不能超过100字", ShadowToast.getTextOfLatestToast());

        // The surrounding spaces don't reach the platform: the shared text below is the trimmed
        // "Our garden".
        text.setText("  Our garden  ");
        page.findViewById(R.id.share_switch_button).performClick();
        Settings.toast("视频分享成功，等着大家来围观吧");
        assertTrue(Settings.finished(page));
        assertTrue(SdkPlatform.camera("HMA1001").shared);
        assertEquals("Our garden", SdkPlatform.camera("HMA1001").shareText);
        // The share flags the session's live list as changed, and the list fetched afterwards
        // includes the camera.
        assertTrue(DeviceController.getInstance().getDataStore().session.liveChanged);
        assertTrue(liveList().contains("HMA1001"));
        // The share page has finished, so resuming the settings page is what makes it reread the
        // share state.
        Settings.resume(settings);
        assertEquals("已分享", Settings.text(settings, R.id.tv_share_status));
    }

    @Test
    public void editedTextIsSavedOnThePlatformAndReturnedToTheSharePageThenUnshare() {
        ShareSettingActivity page = Settings.tap(Settings.open("HMA1002"), R.id.rl_setting_share);
        assertEquals("View of the street", Settings.text(page, R.id.tv_content_front));
        ShareContentActivity edit = Settings.tap(page, R.id.rl_share_device_suggestion);
        assertEquals("View of the street", Settings.text(edit, R.id.et_share_content));
        ((EditText) edit.findViewById(R.id.et_share_content)).setText("Street at night");
        edit.findViewById(R.id.setting_share_content_ok).performClick();
        // The edit page closes only after saving, so waiting for it to finish comes before
        // checking the platform's text.
        TestSupport.waitFor(() -> Settings.finished(edit));
        assertEquals("Street at night", SdkPlatform.camera("HMA1002").shareText);
        shadowOf(page).receiveResult(new Intent(page, ShareContentActivity.class),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The returned text is applied when the share page is resumed, not at receiveResult alone.
        Settings.resume(page);
        assertEquals("Street at night", Settings.text(page, R.id.tv_content_front));

        page.findViewById(R.id.share_switch_button).performClick();
        Settings.toast("取消视频分享成功");
        assertFalse(SdkPlatform.camera("HMA1002").shared);
        assertFalse(liveList().contains("HMA1002"));
        // After unsharing, the page stays open with its share layout shown.
        assertTrue(Settings.shown(page, R.id.ll_share_layout));
    }

    @Test
    public void textEditedThenClosedComesBackToTheSharePage() {
        ShareSettingActivity page = Settings.tap(Settings.open("HMA1002"), R.id.rl_setting_share);
        ShareContentActivity edit = Settings.tap(page, R.id.rl_share_device_suggestion);
        ((EditText) edit.findViewById(R.id.et_share_content)).setText("Street at night");
        // Closing with the back button still returns RESULT_OK with the edited text, so the share
        // page shows it, but nothing is saved: the platform keeps the old text.
        edit.findViewById(R.id.setting_share_content_back).performClick();
        assertTrue(Settings.finished(edit));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(page).receiveResult(new Intent(page, ShareContentActivity.class),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Settings.resume(page);
        assertEquals("Street at night", Settings.text(page, R.id.tv_content_front));
        assertEquals("View of the street", SdkPlatform.camera("HMA1002").shareText);
    }

    /** The serial numbers on the public live list, as the live pages read it. */
    private static String liveList() {
        DeviceController dc = DeviceController.getInstance();
        // Fetches the first page of the live list from the logged-in server with an empty third
        // argument. The count and info calls read that fetch, so closeLiveDeviceList must come
        // after the loop.
        dc.getLiveDeviceList(dc.getDataStore().session.loginServerInfo.ip, 1, "");
        StringBuilder sns = new StringBuilder();
        for (int i = 0; i < dc.getLiveDeviceListCount(); i++) {
            // Each serial number is followed by a space, and callers test membership with contains
            // on this string.
            sns.append(dc.getLiveDeviceInfo(i).sn).append(' ');
        }
        dc.closeLiveDeviceList();
        return sns.toString();
    }
}
