/*
 * Builds a bottom-aligned, full-window dialog from the setting_delete_dialog layout. It shows a
 * prompt plus OK and cancel buttons with caller-given texts. The Dialog and its Window are created
 * on the first show() and reused afterwards. Each show() inflates the layout again and binds the
 * buttons to this object. So callers must set their own OK and cancel listeners after every
 * show(), and setOkListener or setCancelListener before the first show() has no buttons to work
 * on.
 */
package com.syrovan.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syrovan.client.R;

/**
 * 自定义对话框
 *
 */
public final class ConfirmDialog implements View.OnClickListener {
    private Context context = null;
    private String title = "";
    private String okText = "";
    private String cancelText = "";
    /**
     * Null until the first show(), then kept, so later show() calls reopen the same Dialog.
     */
    private Dialog dialog = null;
    private Window window = null;
    private Button okButton = null;
    private Button cancelButton = null;
    private TextView promptView = null;

    public ConfirmDialog(Context context, String title, String okText, String cancelText) {
        this.context = context;
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * 显示对话框
     */
    public final void show() {
        if (this.dialog == null) {
            this.dialog = new Dialog(this.context);
        }
        // The dialog is shown before its window is styled and given content, so the layout set
        // below replaces any earlier content each time.
        this.dialog.show();
        this.dialog.setCanceledOnTouchOutside(true);
        if (this.window == null) {
            this.window = this.dialog.getWindow();
        }
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.window.setGravity(Gravity.BOTTOM);
        this.window.setContentView(R.layout.setting_delete_dialog);
        // MATCH_PARENT in both directions fills the window, and the layout's own views with BOTTOM
        // gravity place the buttons at the bottom.
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.okButton = (Button) this.window.findViewById(R.id.setting_ok);
        this.cancelButton = (Button) this.window.findViewById(R.id.setting_cancel);
        this.promptView = (TextView) this.window.findViewById(R.id.setting_tv_prompt);
        this.promptView.setText(this.title);
        this.okButton.setText(this.okText);
        this.cancelButton.setText(this.cancelText);
        // Binding to this object resets any listener a caller set before, which is why callers set
        // theirs after show().
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * 设置“确认”按钮监听
     */
    public final void setOkListener(View.OnClickListener onClickListener) {
        // Requires an earlier show(), which assigns okButton; until then the field is null.
        this.okButton.setOnClickListener(onClickListener);
    }

    /**
     * 关闭对话框
     */
    public final void dismiss() {
        // Does nothing when show() was never called or the dialog is already hidden, so repeated
        // calls are harmless.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * 设置”取消“按钮监听
     */
    public final void setCancelListener(View.OnClickListener onClickListener) {
        // Like setOkListener, needs show() to have run first so cancelButton is set.
        this.cancelButton.setOnClickListener(onClickListener);
    }

    @Override
    public final void onClick(View view) {
        // Both button ids reach an empty branch, so the buttons do nothing until a caller replaces
        // this listener.
        switch (view.getId()) {
            case R.id.setting_ok:
            case R.id.setting_cancel:
                break;
        }
    }
}
