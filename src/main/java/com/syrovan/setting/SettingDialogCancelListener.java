/*
 * A cancel-button listener for SettingActivity's confirm dialog that only dismisses the dialog.
 */
package com.syrovan.setting;

import android.view.View;

final class SettingDialogCancelListener implements View.OnClickListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    SettingDialogCancelListener(SettingActivity settingActivity, ConfirmDialog confirmDialog) {
        this.activity = settingActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
