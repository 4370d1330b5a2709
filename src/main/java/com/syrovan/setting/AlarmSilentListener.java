/*
 * A StateChangeListener tied to an AlarmSettingActivity whose onStateChanged does nothing for
 * either the on or the off state.
 */
package com.syrovan.setting;

import com.syrovan.custom.StateChangeListener;

final class AlarmSilentListener implements StateChangeListener {
    final AlarmSettingActivity activity;

    AlarmSilentListener(AlarmSettingActivity alarmSettingActivity) {
        this.activity = alarmSettingActivity;
    }

    @Override
    public final void onStateChanged(boolean isOn) {
    }
}
