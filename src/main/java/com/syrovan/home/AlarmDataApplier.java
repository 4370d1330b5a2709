/*
 * Posted through refreshHandler by AlarmDataLoader once alarmItems is filled. It attaches the new
 * alarm adapter to the alarm list and hides the progress bar.
 */
package com.syrovan.home;

import android.view.View;

final class AlarmDataApplier implements Runnable {
	final AlarmDataLoader loader;
	AlarmDataApplier(AlarmDataLoader l) {
		loader = l;
	}
	@Override
	public final void run() {
		loader.owner.alarmList.setAdapter(loader.owner.alarmAdapter);
		loader.owner.progressBar.setVisibility(View.GONE);
	}
}
