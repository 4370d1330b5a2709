/*
 * Shows the device's alarm options as four toggles and sets the main switch and alarm sound
 * toggles from the channel state held by the DeviceController singleton. All four toggles start
 * disabled, and each one gets its own listener object built with this activity. On creation a
 * loading dialog is shown and a LoginCheckRunnable is handed to the TaskExecutor singleton.
 * Leaving by the back button or the back key logs out of the device first when the channel state
 * reports a login.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.TaskExecutor;

public class AlarmSettingActivity extends HMActivity implements OnClickListener
{
    /**
     * Main alarm switch. Each time showSwitchStates runs, its on or off position is copied from
     * the channel state's isArmed flag.
     */
    HMToggleButton alarmSwitchButton;
    // 移动侦测
    HMToggleButton motionDetectionButton;
    // 红外探测
    HMToggleButton infraredDetectorButton;
    // 报警声音
    HMToggleButton alarmSoundButton;

    /**
     * Created in onCreate, so it is bound to the looper of the thread running onCreate, and
     * anything posted to it runs there.
     */
    Handler handler;

    /**
     * Created in onCreate and shown just before the login check is queued. onDestroy dismisses it
     * only if it is still showing.
     */
    public LoadingDialog progressDialog = null;

    @Override
    public final String getPageName()
    {
        return "报警开关";
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.setting_back:
            {
                // Leaving this page while the channel is logged in logs out of the
                // device. onKeyDown applies the same rule to the back key.
                if (DeviceController.getInstance().getDataStore()
                        .getChannelState().isLogged)
                {
                    DeviceController.getInstance().logout();
                }
                AlarmSettingActivity.this.finish();
            }
                break;

            // The time-period row only shows a short toast. With no break here, control falls into
            // default, which just breaks.
            case R.id.rl_setting_time_quantum:
            {
                Toast.makeText(AlarmSettingActivity.this, "尚未实现",
                        Toast.LENGTH_SHORT).show();
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alarm);
        
        progressDialog = new LoadingDialog(this, false);
        handler = new Handler();
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.rl_setting_time_quantum).setOnClickListener(this);
        alarmSwitchButton = (HMToggleButton) findViewById(R.id.set_switch_button);
        motionDetectionButton = (HMToggleButton) findViewById(R.id.set_switch_button_motion_detection);
        infraredDetectorButton = (HMToggleButton) findViewById(R.id.set_switch_button_infrared_detector);
        alarmSoundButton = (HMToggleButton) findViewById(R.id.set_switch_button_alarm_sound);
        // All four toggles start disabled, and this class never enables them again.
        alarmSwitchButton.setEnabled(false);
        motionDetectionButton.setEnabled(false);
        infraredDetectorButton.setEnabled(false);
        alarmSoundButton.setEnabled(false);

        // The listener classes pair with toggles exactly as written: motion detection with
        // AlarmSilentListener and infrared with AlarmEmptyListener. Each one receives this
        // activity.
        alarmSwitchButton.setOnToggleListener(new AlarmSwitchListener(this));
        motionDetectionButton.setOnToggleListener(new AlarmSilentListener(this));
        infraredDetectorButton.setOnToggleListener(new AlarmEmptyListener(this));
        alarmSoundButton.setOnToggleListener(new AlarmSoundListener(this));
        // Toggle positions come from the cached channel state before the dialog appears and before
        // the background check is queued.
        showSwitchStates();
        progressDialog.show();
        // Queued on the TaskExecutor singleton, with this activity passed to the runnable.
        TaskExecutor.getInstance().execute(
                new LoginCheckRunnable(AlarmSettingActivity.this));
    }

    @Override
    protected void onDestroy()
    {
        // The dialog is dismissed only if it is showing, and before super.onDestroy runs.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && DeviceController.getInstance().getDataStore()
                        .getChannelState().isLogged)
        {
            DeviceController.getInstance().logout();
        }
        // Delegating to the superclass keeps the default key handling, the back key included,
        // after any logout.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initView()
    {
    }

    /**
     * Copies channel flags into toggles: isArmed drives the main switch and isAlarmSoundOn drives
     * the alarm sound toggle. The motion and infrared toggles are not set here.
     */
    final void showSwitchStates()
    {
        if (DeviceController.getInstance().getDataStore().getChannelState().isArmed)
        {
            alarmSwitchButton.turnOn();
        }
        else
        {
            alarmSwitchButton.turnOff();
        }
        
        if (DeviceController.getInstance().getDataStore().getChannelState().isAlarmSoundOn)
        {
            alarmSoundButton.turnOn();
        }
        else
        {
            alarmSoundButton.turnOff();
        }
    }
}
