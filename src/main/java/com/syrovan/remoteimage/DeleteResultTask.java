package com.syrovan.remoteimage;

import android.widget.Toast;

final class DeleteResultTask implements Runnable {
    final int result;
    final RemoteImageActivity activity;

    DeleteResultTask(RemoteImageActivity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.loadingDialog.dismiss();
        activity.cloudAdapter.notifyDataSetChanged();
        // Deleted, the items were the selection, so nothing is selected now; a failed delete
        // keeps them selected.
        if (this.result == 0) {
            activity.selectedCount = 0;
        }
        activity.updateSelectedCount();
        // The grid refreshes in both cases; result 0 reports success and any other value reports
        // failure.
        Toast.makeText(activity, this.result == 0 ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
    }
}
