/*
 * Click listener that flips the toggle button's state whenever the view it is attached to is
 * clicked.
 */
package com.syrovan.custom;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final HMToggleButton toggleButton;

    ToggleClickListener(HMToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onClick(View view) {
        this.toggleButton.toggle();
    }
}
