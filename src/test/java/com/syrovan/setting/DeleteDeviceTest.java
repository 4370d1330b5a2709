/*
 * Deletes cameras from SettingActivity through its confirm dialog, then checks the SdkPlatform
 * owner and share state and the app's own camera list.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.MainActivity;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Deleting a camera from its settings: confirm, unshare first when shared, unbind. */
@RunWith(RobolectricTestRunner.class)
public class DeleteDeviceTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void sharedCameraIsUnsharedThenUnboundAndTheAppReturnsToTheListWithoutIt() {
        // HMA1002 is shared, so the delete must both clear the share and remove the owner. Only
        // then does the app return to MainActivity without the camera.
        SettingActivity page = Settings.open("HMA1002");
        TestSupport.confirm(page, R.id.rl_setting_deletedevice);
        Activity main = TestSupport.next(page);
        assertEquals(MainActivity.class, main.getClass());
        Settings.toast("删除设备成功");
        assertNull(SdkPlatform.camera("HMA1002").owner);
        assertFalse(SdkPlatform.camera("HMA1002").shared);
        assertNull(TestSupport.camera("HMA1002"));
    }

    @Test
    public void cancelKeepsTheCamera() {
        SettingActivity page = Settings.open("HMA1001");
        page.findViewById(R.id.rl_setting_deletedevice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_cancel).performClick();
        // Waiting a second gives any delete time to run, so an owner still set afterwards shows
        // that cancel changed nothing.
        TestSupport.later(1000);
        assertEquals("13800000001", SdkPlatform.camera("HMA1001").owner.name);
    }
}
