/*
 * Singleton that polls the device's upgrade progress. A Timer runs ProgressPollTask every 3000 ms,
 * and a 3,000,000 ms CountDownTimer stops polling if no final status comes. Polling ends on status
 * 5 or 6 from the device, or on the timeout, which sets status 6 itself. Every reading is sent to
 * the current handler as message 736. progress and handler are shared with the timer thread.
 */
package com.syrovan.setting;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.api.HMDefines;

import java.util.Timer;
import java.util.TimerTask;

public final class UpgradeProgressPoller {
    private static UpgradeProgressPoller instance = null;
    /**
     * The latest reading. It is replaced by each poll and may be null when the device gave no
     * answer.
     */
    HMDefines.UpgradeProgress progress = null;
    private Timer progressTimer = null;
    private TimerTask pollTask = null;
    private Handler handler = null;
    /**
     * Created once with the singleton; startPolling starts it and stopPolling cancels it, so one
     * timer serves every polling session.
     */
    private CountDownTimer timeoutTimer = new UpgradeTimeoutTimer(this);
    private boolean polling = false;

    public static synchronized UpgradeProgressPoller getInstance() {
        UpgradeProgressPoller upgradeProgressPoller;
        synchronized (UpgradeProgressPoller.class) {
            if (instance == null) {
                instance = new UpgradeProgressPoller();
            }
            upgradeProgressPoller = instance;
        }
        return upgradeProgressPoller;
    }

    /**
     * Sends nothing when there is no reading yet or no handler is set.
     */
    final void notifyProgress() {
        if (this.progress == null || this.handler == null) {
            return;
        }
        Log.e("+++++++++++++++++++++++++++++++++++", "not null");
        Message message = this.handler.obtainMessage();
        message.what = 736;
        message.obj = this.progress;
        message.sendToTarget();
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * True from startPolling until stopPolling, including a stop caused by the timeout or a final
     * status.
     */
    public final boolean isPolling() {
        return this.polling;
    }

    public final void startPolling() {
        this.polling = true;
        if (this.progressTimer == null) {
            this.progressTimer = new Timer();
        }
        // Repeated calls while a task exists keep a single task and timeout. First poll after
        // 2000 ms, then every 3000 ms.
        if (this.pollTask == null) {
            this.pollTask = new ProgressPollTask(this);
            this.progressTimer.schedule(this.pollTask, 2000L, 3000L);
            this.timeoutTimer.start();
        }
    }

    public final void stopPolling() {
        this.polling = false;
        if (this.progressTimer != null) {
            // A cancelled Timer cannot be reused, so it is nulled and startPolling creates a new
            // one.
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        // Cancelled on every stop, so a later startPolling starts a full new timeout.
        this.timeoutTimer.cancel();
    }

    public final void clearHandler() {
        this.handler = null;
    }

    /**
     * Sends the last stored reading again, for example to a handler set after it was first sent.
     */
    public final void resendProgress() {
        notifyProgress();
    }
}
