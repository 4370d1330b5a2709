package com.syrovan.setting;

//After logging in, refreshes the SD card list on the UI thread
final class StateRefreshTask implements Runnable {
StateRefreshTask(StateLoginTask t) {
	task = t;
}

@Override
public final void run() {
	// Shows the list StateLoginTask just loaded.
	StorageStateActivity.showStorageList(task.activity, task.activity.storageList);
}

final StateLoginTask task;
}
