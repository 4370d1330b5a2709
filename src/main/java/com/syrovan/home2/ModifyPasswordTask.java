/*
 * Runnable that changes the account password with a single modifyPassword call, using the old and
 * new password captured at construction. The fields are final, so each instance always submits the
 * same pair. The handler is read from the manager only when run starts, so the code goes to the
 * page whose handlers are set at that time.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.util.Log;

final class ModifyPasswordTask implements Runnable {
	final HomeManager manager;
    final String oldPassword;
    final String newPassword;

    ModifyPasswordTask(HomeManager manager, String oldPassword, String newPassword) {
    	this.manager = manager;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Old and new password are forwarded unchanged. A result of 0 sends 321 on
     * accountHandler, and any nonzero result sends 421.
     */
    public final void run() {
        Handler mHandler = manager.handlers.accountHandler;
        int result = DeviceController.getInstance().modifyPassword(oldPassword, newPassword);
        if (0 == result) {
            Log.i("Home", "Modify password success.");
            HomeManager.sendMessage(mHandler, 321, null);
        } else {
            Log.e("Home", "Modify password fail.");
            HomeManager.sendMessage(mHandler, 421, null);
        }
    }
}
