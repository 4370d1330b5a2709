package com.syrovan.setting;

import com.syrovan.custom.StateChangeListener;
import com.syrovan.utility.ThreadPoolManager;

final class AlarmSwitchListener implements StateChangeListener {
	final AlarmSettingActivity activity;

	AlarmSwitchListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(boolean state) {
		activity.progressDialog.show();
		ThreadPoolManager.getInstance();
		ThreadPoolManager.execute(new DeviceInfoTask(this, state));
	}
}
