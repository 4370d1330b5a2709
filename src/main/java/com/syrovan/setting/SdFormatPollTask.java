package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.command.SdCardInfo;
import com.syrovan.home2.DeviceController;

import java.util.TimerTask;

final class SdFormatPollTask extends TimerTask {
    final SdFormatManager manager;

    SdFormatPollTask(SdFormatManager sdFormatManager) {
        this.manager = sdFormatManager;
    }

    @Override
    public final void run() {
        Log.e("----------------------------------", "send message");
        this.manager.formatResults = this.manager.loadCards(DeviceController.getInstance().getDataStore().getChannelState().loginHandle);
        // Any status other than 1 ends polling; that final status is still sent below. An empty
        // list (no card reported) counts as no answer.
        if (this.manager.formatResults != null && !this.manager.formatResults.isEmpty() && ((SdCardInfo) this.manager.formatResults.get(0)).status != 1) {
            this.manager.stopPolling();
        }
        // Only the first card is reported, as message 736, to the handler read once here.
        Handler handler = this.manager.handler;
        if (this.manager.formatResults != null && !this.manager.formatResults.isEmpty() && handler != null) {
            Log.e("+++++++++++++++++++++++++++++++++++", "not null");
            Message message = handler.obtainMessage();
            message.what = 736;
            message.obj = this.manager.formatResults.get(0);
            message.sendToTarget();
        }
    }
}
