/*
 * Posted through refreshHandler by SystemDataLoader once systemItems is filled. It attaches the
 * system adapter to its list and hides the progress bar.
 */
package com.syrovan.home;

import android.view.View;

final class SystemDataApplier implements Runnable {
	final SystemDataLoader loader;
	SystemDataApplier(SystemDataLoader l) {
		loader = l;
	}
	@Override
	public final void run() {
		loader.owner.systemList.setAdapter(loader.owner.systemAdapter);
		loader.owner.progressBar.setVisibility(View.GONE);
	}
}
