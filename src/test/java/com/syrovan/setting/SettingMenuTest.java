/*
 * Opens a camera's settings menu from its device-list row and checks how the rows reflect the
 * simulated platform's data. HMA1001 is an unshared camera given a newer firmware version, HMA1002
 * is shared and up to date, and HMA1003 is offline. Every test starts from a reset, so the version
 * change made in the first test doesn't leak into the others.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings menu of a camera, opened from its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void cameraWithNewFirmwareShowsTheMarkItsVersionAndThatItIsNotShared() {
        // This version makes the new-firmware mark appear, and the page shows it with the part
        // after the hyphen dropped.
        SdkPlatform.camera("HMA1001").version = "V1.0.2.20230110-rc2";
        SettingActivity page = Settings.open("HMA1001");
        assertEquals("未分享", Settings.text(page, R.id.tv_share_status));
        assertTrue(Settings.shown(page, R.id.fireware_update_new));
        assertEquals("V1.0.2.20230110", Settings.text(page, R.id.update_curr_version));
        assertTrue(Settings.shown(page, R.id.rl_setting_alarm));
        assertTrue(Settings.shown(page, R.id.rl_setting_storage));
    }

    @Test
    public void sharedUpToDateCameraShowsSharedAndNoMark() {
        SettingActivity page = Settings.open("HMA1002");
        assertEquals("已分享", Settings.text(page, R.id.tv_share_status));
        assertFalse(Settings.shown(page, R.id.fireware_update_new));
    }

    @Test
    public void offlineCameraKeepsOnlyTheDeleteAndWifiRows() {
        SettingActivity page = Settings.open("HMA1003");
        // Every row here must be hidden for an offline camera.
        for (int row : new int[] { R.id.rl_setting_alarm, R.id.rl_setting_share, R.id.ll_setting_modifyname,
                R.id.rl_fireware_update, R.id.rl_setting_storage }) {
            assertFalse(Settings.shown(page, row));
        }
        // Deleting the camera and changing its Wi-Fi stay available while it is offline.
        assertTrue(Settings.shown(page, R.id.rl_setting_deletedevice));
        assertTrue(Settings.shown(page, R.id.rl_modify_wifi));
    }
}
