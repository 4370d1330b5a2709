/*
 * Opens the alarm settings from a camera's SettingActivity and checks that the arming and
 * alarm-sound switches show the camera's SdkPlatform state and change it, each change confirmed by
 * its toast; a camera gone offline leaves them disabled.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm switches read the camera's state on open and change it with their toasts. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void switchesShowAndChangeTheCamerasArmingAndAlarmSound() {
        AlarmSettingActivity page = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_alarm);
        HMToggleButton arming = (HMToggleButton) page.findViewById(R.id.set_switch_button);
        HMToggleButton sound = (HMToggleButton) page.findViewById(R.id.set_switch_button_alarm_sound);
        // The switches stay disabled until the camera's state has been read, so the test waits for
        // arming to be enabled; then arming reads off and sound reads on.
        TestSupport.waitFor(arming::isEnabled);
        assertFalse(arming.isOpen());
        assertTrue(sound.isOpen());

        arming.performClick();
        Settings.toast("开启成功");
        assertTrue(SdkPlatform.camera("HMA1001").armed);
        assertTrue(arming.isOpen());

        sound.performClick();
        Settings.toast("关闭报警声音成功");
        assertFalse(SdkPlatform.camera("HMA1001").alarmSound);
        assertFalse(sound.isOpen());
    }

    @Test
    public void cameraGoneOfflineGivesTheOfflineToastAndKeepsTheSwitchesOff() {
        SettingActivity settings = Settings.open("HMA1001");
        // The camera goes offline after the settings page opens, so only the alarm page's reads
        // fail.
        SdkPlatform.camera("HMA1001").online = false;
        AlarmSettingActivity page = Settings.tap(settings, R.id.rl_setting_alarm);
        Settings.toast("摄像机不在线，部分信息无法获取与进行设置");
        assertFalse(page.findViewById(R.id.set_switch_button).isEnabled());
    }
}
