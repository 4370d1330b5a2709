/*
 * Handler bound to the given Looper rather than the creating thread's; handleMessage is empty, so
 * it only runs posted Runnables.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Handler for StorageSettingActivity; ignores all messages
final class StorageSettingHandler extends Handler {
	StorageSettingHandler(StorageSettingActivity a, Looper l) {
		super(l);
		activity = a;
	}

	final StorageSettingActivity activity;

	@Override
	public final void handleMessage(Message msg) {}
}
