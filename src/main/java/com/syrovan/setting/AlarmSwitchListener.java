/*
 * Reacts to a state change by showing the activity's progress dialog and then queuing an
 * AlarmArmingTask that carries the new state on the TaskExecutor.
 */
package com.syrovan.setting;

import com.syrovan.custom.StateChangeListener;
import com.syrovan.utility.TaskExecutor;

final class AlarmSwitchListener implements StateChangeListener {
	final AlarmSettingActivity activity;

	AlarmSwitchListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(boolean state) {
		activity.progressDialog.show();
		TaskExecutor.getInstance();
		TaskExecutor.execute(new AlarmArmingTask(this, state));
	}
}
