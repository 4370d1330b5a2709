/*
 * Keeps the Next button's enabled state and background in step with whether passwordEdit holds any
 * text. Only afterTextChanged acts.
 */
package com.syrovan.bind;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrovan.client.R;

final class BindWifiPasswordWatcher implements TextWatcher {
    final BindWifiActivity activity;

    BindWifiPasswordWatcher(BindWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is read from passwordEdit rather than the Editable argument, and emptyPassCheck
        // is not consulted, so an empty field disables Next in either mode.
        if (activity.passwordEdit.getText().toString().equals("")) {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundResource(R.drawable.enable_button);
            return;
        }
        activity.nextButton.setEnabled(true);
        activity.nextButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
