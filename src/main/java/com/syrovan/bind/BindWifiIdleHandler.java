/*
 * Handler tied to a BindWifiActivity. Its switch on msg.what has no cases, so every message it
 * receives is dropped without effect.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;

final class BindWifiIdleHandler extends Handler {
    final BindWifiActivity activity;

    BindWifiIdleHandler(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
