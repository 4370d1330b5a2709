/*
 * Switches the password field between no-password and password modes whenever the empty-password
 * box changes.
 */
package com.syrovan.bind;

import android.widget.CompoundButton;

import com.syrovan.client.R;

final class BindWifiPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BindWifiActivity activity;

    BindWifiPasswordToggleListener(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The text is cleared before Next is enabled, so Next ends enabled with an empty
            // field, matching the empty-password path in the Next listener.
            activity.passwordEdit.setText("");
            activity.passwordEdit.setHint(R.string.bind_empty_wifi_password);
            activity.passwordEdit.setEnabled(false);
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
            return;
        }
        // Unchecking leaves the field empty from the earlier clear, so Next stays disabled until
        // some text is typed.
        activity.passwordEdit.setHint(R.string.bind_input_wifi_password);
        activity.nextButton.setEnabled(false);
        activity.nextButton.setBackgroundResource(R.drawable.enable_button);
        activity.passwordEdit.setEnabled(true);
    }
}
