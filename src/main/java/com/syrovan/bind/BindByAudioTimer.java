/*
 * Counts down one audio bind attempt and, if it runs out while bindMode is 0, switches the screen
 * to its failure state. The constructor fixes a 60-second run with one-second ticks, and onTick
 * does nothing, so only onFinish has an effect. onFinish sets step to 4, which the step click
 * listener reads to restart from step 2. It also ends the LAN search and the pending audio bind
 * the same way the exit listener does.
 */
package com.syrovan.bind;

import android.os.CountDownTimer;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class BindByAudioTimer extends CountDownTimer {
    final BindByAudioActivity activity;

    BindByAudioTimer(BindByAudioActivity activity) {
        super(60000, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Acts only when bindMode is 0, the same value that sends LAN results to
        // addFoundDevice.
        if (AppState.bindMode == 0) {
            activity.bottomButtonLayout.setVisibility(View.VISIBLE);
            activity.bindByZixingButton.setVisibility(View.VISIBLE);
            activity.restartButton.setVisibility(View.VISIBLE);
            Map<String, String> umengData = new HashMap<>();
            umengData.put("user", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
            MobclickAgent.onEvent(activity, "id_audio_bind_fail", umengData);
            // The search timer is cancelled so it cannot fire once the failure layout is shown;
            // the restart button is then re-enabled for a retry.
            activity.searchTimer.cancel();
            activity.restartButton.setEnabled(true);
            activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
            activity.bindInProgress = false;
            activity.step = 4;
            activity.sendAudioLayout.setVisibility(View.GONE);
            activity.bindFailLayout.setVisibility(View.VISIBLE);
            if (DeviceController.getInstance().getDataStore().lanSearchHandle != 0) {
                DeviceController.getInstance().closeLanSearchAsync();
            }
            if (activity.bindPending) {
                DeviceController.getInstance().stopBindByAudio();
                activity.bindPending = false;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
