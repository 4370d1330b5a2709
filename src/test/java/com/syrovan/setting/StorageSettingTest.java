/*
 * Tests the storage page's display of card state, recording switch and cloud state, all loaded
 * from the simulated platform after the page opens. The recording switch writes back to the
 * platform, and destroying the page logs the device out, leaving its login handle at 0. With a
 * different appName the storage row opens StorageStateActivity instead. A missing card shows its
 * own text and keeps the SD row disabled.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage page: SD card state, the recording switch and the cloud state. */
@RunWith(RobolectricTestRunner.class)
public class StorageSettingTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void showsTheCardRecordingAndCloudStateAndTheSwitchTurnsRecordingOff() {
        StorageSettingActivity page = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        HMToggleButton recording = (HMToggleButton) page.findViewById(R.id.setting_storage_playback_switch);
        // The switch and the cloud text load separately, and the checks below read both, so the
        // wait covers both.
        TestSupport.waitFor(() -> recording.isEnabled() && Settings.text(page, R.id.tv_storage_cloud_state).length() > 0);
        assertEquals("正常", Settings.text(page, R.id.tv_storage_status));
        // With a normal card the SD row stays disabled, while the abnormal card in the other tests
        // enables it.
        assertFalse(page.findViewById(R.id.rl_storage_sd).isEnabled());
        assertTrue(recording.isOpen());
        assertEquals("正常", Settings.text(page, R.id.tv_storage_cloud_state));

        // Turning recording off raises a success toast and clears the platform's recordOn, and the
        // switch shows closed.
        recording.performClick();
        Settings.toast("关闭成功");
        assertFalse(SdkPlatform.camera("HMA1001").recordOn);
        assertFalse(recording.isOpen());

        Settings.destroy(page);
        // Destroying the page is what releases the device login, so the handle returns to 0.
        TestSupport.waitFor(() -> DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle == 0);
    }

    @Test
    public void anotherModelGetsTheSdStatePageWhichLogsInAndListsTheCard() {
        // With this appName the storage row opens StorageStateActivity, which the cast in tap
        // depends on.
        DeviceController.getInstance().getDataStore().appName = "other";
        // Status 2 also counts as abnormal on this page and enables the SD row.
        SdkPlatform.camera("HMA1001").sdStatus = 2;
        StorageStateActivity page = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        TestSupport.waitFor(() -> Settings.text(page, R.id.tv_storage_status).length() > 0);
        assertEquals("异常", Settings.text(page, R.id.tv_storage_status));
        assertTrue(page.findViewById(R.id.rl_storage_sd).isEnabled());
    }

    @Test
    public void noCardShowsNoCardAndKeepsTheRowShut() {
        // With no card device on the platform the page reports no card.
        SdkPlatform.camera("HMA1001").sdDev = null;
        StorageSettingActivity page = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        // The recording switch becomes enabled once loading ends, so it marks the point where the
        // status text is ready.
        TestSupport.waitFor(() -> page.findViewById(R.id.setting_storage_playback_switch).isEnabled());
        assertEquals("未插卡", Settings.text(page, R.id.tv_storage_status));
        assertFalse(page.findViewById(R.id.rl_storage_sd).isEnabled());
    }
}
