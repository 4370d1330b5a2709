/*
 * Hands the file list from a background scan to the callback on the thread that called
 * LocalImageLoader.loadFiles, which creates this handler.
 */
package com.syrovan.headergridview;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ListResultHandler extends Handler {

	ListResultHandler(LocalImageLoader imageLoader, ListCallback listCallback) {
		this.loader = imageLoader;
		this.callback = listCallback;
	}

	final LocalImageLoader loader;

	final ListCallback callback;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		callback.onFilesLoaded((List) msg.obj);
	}

}
