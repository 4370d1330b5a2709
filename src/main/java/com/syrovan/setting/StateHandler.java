/*
 * Handler bound to the creating thread's Looper; handleMessage does nothing, so it only runs
 * posted Runnables.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

//Handler for StorageStateActivity; ignores all messages
final class StateHandler extends Handler {
StateHandler(StorageStateActivity a) {
	activity = a;
}

final StorageStateActivity activity;

@Override
public final void handleMessage(Message msg) {}
}
