package com.syrovan.setting;

import android.view.View;

import com.syrovan.utility.TaskExecutor;

// Shows progress and runs StorageFormatTask in the background on click
final class StorageFormatClickListener implements View.OnClickListener {
	StorageFormatClickListener(StorageSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		// Progress is shown before the task is queued; formatStorage runs on a pool thread.
		activity.progressHelper.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new StorageFormatTask(this));
	}

	final StorageSettingActivity activity;
}
