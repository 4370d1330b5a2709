/*
 * Shows a two-button alert dialog with a custom layout and lets callers attach click listeners to
 * its buttons. show builds the AlertDialog on first use and keeps it and its Window for later
 * calls. Each call reinstalls the layout and looks up the title and buttons again, so listeners
 * must be set after every show.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syrovan.client.R;

public final class AlertDialogHelper {
    private Activity activity = null;
    private TextView titleView = null;
    private Button leftButton = null;
    private Button rightButton = null;
    private AlertDialog dialog = null;
    private Window window = null;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public final void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }

    /* 添加左按钮监听事件 */
    public final void setLeftClickListener(View.OnClickListener clickListener) {
        // leftButton is null until show has run once, so calling this earlier throws
        // NullPointerException; the same holds for setRightClickListener.
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * 显示弹窗
     *
     * @param title 弹窗标题
     * @param left  左边按钮名称
     * @param right 右边按钮名称
     */
    public final void show(String title, String left, String right) {
        if (dialog == null)
            dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before its window gets the content view, so the custom layout
        // replaces the default AlertDialog content.
        dialog.show();
        if (window == null)
            window = dialog.getWindow();
        window.setContentView(R.layout.hm_alert_dialog);
        titleView = (TextView) window.findViewById(R.id.tv_alert_title);
        leftButton = (Button) window.findViewById(R.id.bt_alert_left);
        rightButton = (Button) window.findViewById(R.id.bt_alert_right);
        titleView.setText(title);
        leftButton.setText(left);
        rightButton.setText(right);
    }

    public final void setRightClickListener(View.OnClickListener rightClickListener) {
        rightButton.setOnClickListener(rightClickListener);
    }

    public final boolean isShowing(){
        if(dialog != null)
            return dialog.isShowing();
        return false;
    }

}
