/*
 * Moves the user from the login screen to UpgradeUserActivity, passing on the entered username and
 * password as the upgrade_old_user and upgrade_old_pwd extras.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.account.UpgradeUserActivity;

final class UpgradeClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	UpgradeClickListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
		
       //将老用户登陆信息 通过intent 传递到升级页面
        Intent it = new Intent();
        it.setClass(activity, UpgradeUserActivity.class);
        it.putExtra("upgrade_old_user", activity.username);
        it.putExtra("upgrade_old_pwd", activity.password);
        activity.startActivity(it);
        // Finishing LoginActivity leaves the upgrade screen in its place on the back stack.
        activity.finish();
		
	}
}
