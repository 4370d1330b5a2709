/*
 * Shows a toast when the update library reports a finished download. Result 1 shows success with
 * the file path, 0 shows failure, and other results, start and progress events do nothing.
 */
package com.syrovan.app;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

final class DownloadToastListener implements UmengDownloadListener {
	final HomeApplication application;

	DownloadToastListener(HomeApplication application) {
		this.application = application;
	}

	@Override
	public final void OnDownloadEnd(int result, String file) {
		switch (result) {
		case 1:
			// Uses the static context set in HomeApplication.onCreate, not the application field.
			Toast.makeText(HomeApplication.appContext, "下载成功\n下载文件位置 : "
					+ file, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(HomeApplication.appContext, "下载失败",
					Toast.LENGTH_SHORT).show();
			break;
		default:

		}
	}

	@Override
	public final void OnDownloadStart() {

	}

	@Override
	public final void OnDownloadUpdate(int progress) {

	}

}
