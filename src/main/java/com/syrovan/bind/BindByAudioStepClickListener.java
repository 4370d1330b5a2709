package com.syrovan.bind;

import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.utility.AppUtils;

/**
 * Step-button handler; what a click does depends on activity.step.
 */
final class BindByAudioStepClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;

    BindByAudioStepClickListener(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled for every step, including 3 and unknown ones. The timer's
        // onFinish or the reset runnable re-enables it, or a failed network check below.
        activity.restartButton.setEnabled(false);
        activity.restartButton.setBackgroundResource(R.drawable.enable_button);
        activity.introductionText1.setText("请确定手机连入wifi网络，并离路由器不超过2米，确定摄像机已接通电源;");
        activity.introductionText2.setText("若配置音频播放完后摄像机没有播放'开始配置网络'的语音，请点击'再试一次';");
        activity.introductionText3.setText("摄像机添加需要大约2分钟，请耐心等待，不要离开本页面");
        switch (activity.step) {
            case 0:
                AppUtils.updateNetworkType(activity);
                // After updateNetworkType, any networkType other than 1 shows the network dialog,
                // leaves the step unchanged and lets the button be tapped again.
                if (DeviceController.getInstance().getDataStore().networkType != 1) {
                    AppUtils.showNetworkDialog(new AlertDialogHelper(activity), activity);
                    activity.restartButton.setEnabled(true);
                    activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
                    break;
                }
                // startTime is set only on the first attempt, not on retries from step 2.
                activity.startTime = System.currentTimeMillis();
                activity.startAudioBind();
                activity.playSoundEffect();
                activity.retryTimer.start();
                activity.startLanSearch();
                break;
            case 2:
                AppUtils.updateNetworkType(activity);
                if (DeviceController.getInstance().getDataStore().networkType != 1) {
                    AppUtils.showNetworkDialog(new AlertDialogHelper(activity), activity);
                    activity.restartButton.setEnabled(true);
                    activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
                    break;
                }
                activity.startAudioBind();
                // Cancelling before start makes each retry run both timers again from their full
                // duration.
                activity.searchTimer.cancel();
                activity.searchTimer.start();
                activity.retryTimer.cancel();
                activity.retryTimer.start();
                break;
            case 3:
                activity.goToMain();
                break;
            case 4:
                // Returning from failure goes back to step 2, replays the audio and searches
                // again, with both timers running as on the first attempt.
                activity.step = 2;
                activity.sendAudioLayout.setVisibility(View.VISIBLE);
                activity.bindFailLayout.setVisibility(View.GONE);
                activity.bottomButtonLayout.setVisibility(View.VISIBLE);
                activity.bindByZixingButton.setVisibility(View.GONE);
                activity.startAudioBind();
                activity.playSoundEffect();
                activity.retryTimer.start();
                activity.startLanSearch();
                break;
            default:
                break;
        }
    }
}
