/*
 * Walks the firmware upgrade page opened from HMA1001's SettingActivity. It waits for the new
 * version, checks the current version and the notes, confirms the upgrade, and drives the SDK
 * clock through download, install and reboot. The page field is set by open and used by start and
 * by the tests, so open must run first.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Firmware upgrade: versions and notes, download and install progress, reboot, success; a failed download. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private UpdateFirewareActivity page;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Waits until the new version name appears, since the page fills it in after asking the
     * camera, then checks the current version and the notes.
     */
    private void open(SettingActivity settings, String current, String next) {
        page = Settings.tap(settings, R.id.rl_fireware_update);
        TestSupport.waitFor(() -> Settings.text(page, R.id.fireware_new_version_name).equals(next));
        assertEquals(current, Settings.text(page, R.id.fireware_current_version_name));
        assertEquals("Sharper\nnight\nvision.\nFaster\nstart.", Settings.text(page, R.id.introduction1_upgrade));
    }

    private void openAndStart() {
        open(Settings.open("HMA1001"), "V1.0.2.20230110", "V1.0.3.20240301");
        start();
    }

    private void start() {
        TestSupport.confirm(page, R.id.btn_fireware_update);
        TestSupport.waitFor(() -> Settings.shown(page, R.id.rl_updating));
    }

    @Test
    public void upgradeShowsDownloadAndInstallProgressThenSucceedsAfterTheReboot() {
        openAndStart();
        TestSupport.waitFor(() -> Settings.text(page, R.id.tv_updating_progress).startsWith("正在下载"));
        assertTrue(((ProgressBar) page.findViewById(R.id.progress_fireware_update)).getProgress() > 0);
        TestSupport.waitFor(() -> Settings.text(page, R.id.tv_updating_progress).startsWith("正在安装"));
        // 12 s of SDK time covers the reboot, after which both the camera and the page report the
        // new version.
        SdkPlatform.advance(12000);
        TestSupport.waitFor(() -> Settings.text(page, R.id.update_introduction).equals("升级成功！"));
        assertEquals("V1.0.3.20240301", SdkPlatform.camera("HMA1001").version);
        assertEquals("V1.0.3.20240301", Settings.text(page, R.id.fireware_current_version_name));
    }

    @Test
    public void versionsShorterThan15CharactersShowInFull() {
        // The default versions are 15 characters long; these are six.
        SdkPlatform.camera("HMA1001").version = "V1.0.2";
        SdkPlatform.camera("HMA1001").newVersion = "V1.0.3";
        SettingActivity settings = Settings.open("HMA1001");
        open(settings, "V1.0.2", "V1.0.3");
        // Leaving by back and destroying the page, then opening it again from the same settings,
        // exercises the second visit.
        page.findViewById(R.id.fireware_update_back).performClick();
        Settings.destroy(page);
        // the second visit shows the upgrade info kept from the first
        open(settings, "V1.0.2", "V1.0.3");
        start();
        SdkPlatform.advance(12000);
        TestSupport.waitFor(() -> Settings.text(page, R.id.update_introduction).equals("升级成功！"));
        assertEquals("V1.0.3", Settings.text(page, R.id.fireware_current_version_name));
    }

    @Test
    public void anUpgradeThatNeverEndsTimesOutAfter50Minutes() {
        openAndStart();
        // 3000000 ms is 50 minutes. Past that the page gives up, shows the failure text and the
        // pre-upgrade layout, and stops polling.
        TestSupport.later(3000000);
        TestSupport.waitFor(() -> Settings.text(page, R.id.update_introduction).startsWith("升级失败"));
        assertTrue(Settings.shown(page, R.id.rl_update_before));
        assertFalse(UpgradeProgressPoller.getInstance().isPolling());
    }

    @Test
    public void failedDownloadOffersRetryAndCancelStopsAndCloses() {
        // upgradeError makes the camera fail the download, and 4 s of SDK time lets the failure
        // reach the page, whose retry prompt is then cancelled.
        SdkPlatform.camera("HMA1001").upgradeError = 1;
        openAndStart();
        SdkPlatform.advance(4000);
        TestSupport.waitFor(() -> "固件下载失败，是否重试？".equals(prompt()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.setting_cancel).performClick();
        assertTrue(Settings.finished(page));
        assertFalse(UpgradeProgressPoller.getInstance().isPolling());
    }

    /**
     * Returns null while no dialog or prompt view exists, so waitFor keeps polling instead of
     * failing on a null.
     */
    private static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View text = dialog == null ? null : dialog.findViewById(R.id.setting_tv_prompt);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }
}
