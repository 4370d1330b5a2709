/*
 * Shows the empty state of RemoteDownloadActivity: the undownloaded list is hidden, and the
 * no-data layout and the empty text appear, with the text set to a fixed message.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.client.R;

final class NoDownloadTasksTask implements Runnable {
  final RemoteDownloadActivity activity;

  NoDownloadTasksTask(RemoteDownloadActivity activity) {
      this.activity = activity;
  }

  public final void run() {
	  this.activity.undownloadedLayout.setVisibility(View.GONE);
      this.activity.emptyText.setVisibility(View.VISIBLE);
      this.activity.findViewById(R.id.rl_download_nodata).setVisibility(View.VISIBLE);
      this.activity.emptyText.setText("还没有下载的任务");
  }
}
