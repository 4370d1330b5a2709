/*
 * Message handler that MoreFragment installs in initView; it reads msg.what and acts on no value.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

final class MoreHandler extends Handler {
	final MoreFragment owner;
	MoreHandler(MoreFragment o) {
		owner = o;
	}
	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
	}
}
