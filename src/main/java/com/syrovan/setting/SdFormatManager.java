package com.syrovan.setting;

import android.os.Handler;

import com.syrovan.command.CommandSender;
import com.syrovan.command.SdCardInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that lists SD cards, sends the format command and polls card status on a Timer.
 * SdFormatPollTask calls loadCards every 5000 ms. It stops the polling when the first card's
 * status is no longer 1, and sends that card to the handler set here. formatResults and handler
 * are shared with the poll thread, and handler is volatile so a set or clear from another thread
 * is seen there.
 */
public final class SdFormatManager {
    private static SdFormatManager instance = null;
    List formatResults;
    private int selectedType = -1;
    private Timer pollTimer = null;
    private TimerTask pollTask = null;
    volatile Handler handler = null;

    /**
     * A pass-through to CommandSender; it keeps no state in the singleton.
     */
    public static SdCardInfo formatSdCard(int loginHandle, String device) {
        return CommandSender.formatSdCard(loginHandle, device);
    }

    public static synchronized SdFormatManager getInstance() {
        SdFormatManager sdFormatManager;
        synchronized (SdFormatManager.class) {
            if (instance == null) {
                instance = new SdFormatManager();
            }
            sdFormatManager = instance;
        }
        return sdFormatManager;
    }

    /**
     * Stores the listed cards and sets selectedType from the first card's status, or -1 when the
     * list is null or empty. For example a list whose first card has status 0 gives 0.
     */
    public final List loadCards(int loginHandle) {
        this.formatResults = CommandSender.listSdCards(loginHandle);
        if (this.formatResults != null && !this.formatResults.isEmpty()) {
            this.selectedType = ((SdCardInfo) this.formatResults.get(0)).status;
        } else {
            this.selectedType = -1;
        }
        return this.formatResults;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final int getSelectedType() {
        return this.selectedType;
    }

    public final List getCards() {
        return this.formatResults;
    }

    /**
     * Only one poll task is scheduled while pollTask is non-null. The first run is after 2000 ms,
     * then every 5000 ms.
     */
    public final void startPolling() {
        if (this.pollTimer == null) {
            this.pollTimer = new Timer();
        }
        if (this.pollTask == null) {
            this.pollTask = new SdFormatPollTask(this);
            this.pollTimer.schedule(this.pollTask, 2000L, 5000L);
        }
    }

    public final void stopPolling() {
        if (this.pollTimer != null) {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled and
            // startPolling makes a fresh one.
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
    }

    /**
     * After this, poll results are still loaded but no message is sent.
     */
    public final void clearHandler() {
        this.handler = null;
    }
}
