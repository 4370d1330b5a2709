package com.syrovan.setting;

//After logging in, refreshes the SD card list on the UI thread
final class StateRefreshTask implements Runnable {
StateRefreshTask(StateLoginTask t) {
	task = t;
}

@Override
public final void run() {
	// storageList keeps its earlier value when this run logged in instead of loading.
	StorageStateActivity.showStorageList(task.activity, task.activity.storageList);
}

final StateLoginTask task;
}
