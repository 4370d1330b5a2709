/*
 * A Robolectric test toggles push from the More tab's push settings. Turning it on must enable
 * both PushManager2 and the Baidu PushManager, register a token with status 1 for the account and
 * show the sound row, and deliverMessage must then accept an alarm. Choosing the fourth sound
 * plays it through PushSoundPlayer's SoundPool, and the choice survives into a newly opened
 * settings screen. Turning push off keeps the token but sets its status to 0, hides the row and
 * makes deliverMessage refuse alarms.
 */
package com.syrovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.push.proxy.PushHandler;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push switch and the push sound, from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        // The push handler and sound player are singletons held in statics. Clearing them makes
        // this test's new application build fresh ones.
        PushTest.clear(PushHandler.class);
        PushTest.clear(PushSoundPlayer.class);
    }

    @Test
    public void theSwitchStartsAndStopsPushAndTheChosenSoundIsPreviewedAndKept() {
        Activity main = TestSupport.login("13800000001", "abc12345");
        // Right after a login with no saved push choice, push is off.
        assertFalse(PushManager.isPushEnabled(app));
        PushSettingActivity settings = (PushSettingActivity) TestSupport.more(main, R.id.ll_more_push_setting);
        View sound = settings.findViewById(R.id.rl_push_sound);
        assertEquals(View.GONE, sound.getVisibility());

        settings.findViewById(R.id.push_switch_button).performClick();
        // Registering the token happens asynchronously on the account's side, so the test waits
        // for it before checking the flags.
        TestSupport.waitFor(() -> SdkPlatform.account("13800000001").token != null);
        assertTrue(PushManager2.isPushEnabled());
        assertTrue(PushManager.isPushEnabled(app));
        assertEquals(1, SdkPlatform.account("13800000001").token.status);
        assertEquals(View.VISIBLE, sound.getVisibility());
        // deliverMessage returns whether the message was taken in; it is true here and false once
        // push is off.
        assertTrue(PushManager.deliverMessage(app, PushTest.ALARM, null));

        sound.performClick();
        PushSoundSettingActivity sounds = (PushSoundSettingActivity) TestSupport.next(settings);
        ListView list = (ListView) sounds.findViewById(R.id.lv_push_sound);
        assertEquals(4, list.getAdapter().getCount());
        // Clicks position 3 with id 3, the last of the four sounds.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertTrue(shadowOf(PushSoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.push_sound_bigdog_bark));
        sounds.findViewById(R.id.push_back).performClick();
        assertTrue(sounds.isFinishing());

        // Dropping the player before reopening settings means the label must come from the stored
        // choice rather than from a player still in memory.
        PushTest.clear(PushSoundPlayer.class);
        settings = (PushSettingActivity) TestSupport.more(main, R.id.ll_more_push_setting);
        assertEquals("大狗叫声", ((TextView) settings.findViewById(R.id.tv_push_sound_select)).getText().toString());

        settings.findViewById(R.id.push_switch_button).performClick();
        TestSupport.waitFor(() -> SdkPlatform.account("13800000001").token.status == 0);
        assertFalse(PushManager2.isPushEnabled());
        assertFalse(PushManager.isPushEnabled(app));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_push_sound).getVisibility());
        assertFalse(PushManager.deliverMessage(app, PushTest.ALARM, null));
    }
}
