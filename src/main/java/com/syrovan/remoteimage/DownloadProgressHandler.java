/*
 * Updates the download screen from messages whose what is 737, which carry the progress as text in
 * obj and the maximum in arg1; other messages are ignored.
 */
package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler
{
	final RemoteDownloadActivity activity;

	DownloadProgressHandler(RemoteDownloadActivity paramRemoteDownloadActivity) {
		super();
        this.activity = paramRemoteDownloadActivity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what)
		{
		case 737:
			int progress = Integer.parseInt(paramMessage.obj.toString());
			int max = paramMessage.arg1;
			// Progress -1 shows the records and returns before the bar is touched. Progress -2
			// sets the failure text and still reaches the bar update. Other values, such as obj
			// "50" with arg1 200, show 50 of 200.
			if (progress == -1)
			{
				this.activity.showRecords("1");
				return;
			} else if (progress == -2) {
				this.activity.downloadStateText.setText("下载失败");
			}
			this.activity.progressBar.setMax(max);
			this.activity.progressBar.setProgress(progress);
			break;
		}
	}
}
