/*
 * Posted after a cloud delete returns, whatever the outcome. It dismisses the confirmation dialog,
 * then toasts success when the result is 0 and failure for any other value.
 */
package com.syrovan.remoteimage;

import android.widget.Toast;

final class DeleteResultToastRunnable implements Runnable
{
	final DeleteConfirmClickListener parent;
	final int result;

	DeleteResultToastRunnable(DeleteConfirmClickListener paramDeleteConfirmClickListener, int paramInt)
	{
		this.parent = paramDeleteConfirmClickListener;
		this.result = paramInt;
	}

	public final void run() {
		this.parent.parent.activity.deleteDialog.dismiss();
		Toast.makeText(this.parent.parent.activity, this.result == 0 ? "删除成功":"删除失败", Toast.LENGTH_SHORT).show();
	}
}
