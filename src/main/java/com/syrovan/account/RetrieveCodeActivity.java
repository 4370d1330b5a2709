/*
 * Second step of password recovery: takes the code sent to the user's phone plus a new password
 * entered twice, and submits the reset through DeviceController. The user name and mobile number
 * arrive as the intent extras user and mobile. A Timer runs RetrieveCodeCountdownTask once a
 * second from 1 s after creation, and onDestroy cancels it. Resend asks DeviceController for a
 * fresh captcha. initView installs RetrieveCodeHandler as the observer's handler.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.DateUtils2;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.RegexValidator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：密码找回验证码页面逻辑
 */

public class RetrieveCodeActivity extends HMActivity implements View.OnClickListener {

    private TextView mobileText = null;
    private Button nextButton = null;
    private ImageView backButton = null;

    int countdown = 60;
    Button resendButton = null;
    TextView resendTimeText = null;

    private TextView errorPrompt = null;
    LoadingDialog loadingDialog = null;
    RelativeLayout getCodeLayout = null;
    private EditText codeInput = null;
    private EditText newPasswordInput = null;
    private EditText confirmPasswordInput = null;
    boolean countdownEnabled = true;

    /**
     * These empty-string defaults are replaced in onCreate by the extras, which are null when the
     * starting intent lacks them.
     */
    String userName = "";
    private String mobile = "";
    String newPassword = "";
    private String confirmPassword = "";

    Timer timer = new Timer();
    private TimerTask countdownTask = new RetrieveCodeCountdownTask(this);

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_retrive_next: {// 点击下一步
                String code = codeInput.getText().toString().trim();
                newPassword = newPasswordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();

                // Clears the old message; each failing check below sets its own text and breaks
                // out of the switch, so no request is sent.
                errorPrompt.setText("");

                if (codeInput.equals("")) {
                    errorPrompt.setText(R.string.reset_code_wrong);
                    break;
                } else if (codeInput.length() < 6) {
                    errorPrompt.setText(R.string.reset_code_wrong);
                    break;
                }

                // New password checks run in the order empty, contains space, then the shared
                // password regex; the confirmation is compared only after all three pass.
                if (newPassword.equals("")) {
                    errorPrompt.setText(R.string.register_no_pwd);
                    break;
                } else if (DateUtils2.containsSpace(newPassword)) {
                    errorPrompt.setText(R.string.register_pwd_has_space);
                    break;
                } else if (!RegexValidator.isValidPassword(newPassword)) {
                    errorPrompt.setText(R.string.register_invalid_pwd);
                    break;
                }

                if (confirmPassword.equals("")) {
                    errorPrompt.setText(R.string.register_no_confirm_pwd);
                    break;
                } else if (!newPassword.equals(confirmPassword)) {
                    errorPrompt.setText(R.string.register_different_pwd);
                    break;
                }

                // 找回密码是联网操作,异步等待代码
                DeviceController.getInstance().resetPasswordByMobileAsync(userName, newPassword, mobile, code);
                // 加Loading转圈等待,告诉用户正在重置密码
                loadingDialog.show();
                break;
            }

            case R.id.btn_reset_send: {// 点击重新发送
                // Shows the countdown area and hides the resend button while a new code is
                // requested for the same user and number.
                getCodeLayout.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);

                // 重新获取验证码是联网操作,异步等待代码
                DeviceController.getInstance().requestCaptchaAsync(userName, mobile);
                // 加Loading转圈等待
                loadingDialog.show();
                break;
            }

            case R.id.retrive_back: {
                // 返回到手机号页面
                Intent intent = new Intent();
                // finish is not called here, so this page stays in the back stack under the mobile
                // page.
                intent.setClass(RetrieveCodeActivity.this, RetrieveMobileActivity.class);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_code);

        mobileText = (TextView) findViewById(R.id.tv_retrieve_mobile);

        backButton = (ImageView) findViewById(R.id.retrive_back);
        nextButton = (Button) findViewById(R.id.ib_retrive_next);
        errorPrompt = (TextView) findViewById(R.id.tv_code_prompt);
        getCodeLayout = (RelativeLayout) findViewById(R.id.rl_retrive_mobile_get_code);
        resendTimeText = (TextView) findViewById(R.id.tv_retrive_mobile_res_time);
        resendButton = (Button) findViewById(R.id.btn_reset_send);

        codeInput = (EditText) findViewById(R.id.et_retrieve_code);
        newPasswordInput = (EditText) findViewById(R.id.et_reset_newpwd);
        confirmPasswordInput = (EditText) findViewById(R.id.et_reset_confirmpwd);

        // 只允许输入数字
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 初始化控件的监听事件
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // 获取重置密码的用户名和手机号
        Intent intent = getIntent();
        // Keys must match the extras put by whoever starts this page; a missing key leaves the
        // field null.
        userName = intent.getStringExtra("user");
        mobile = intent.getStringExtra("mobile");
        mobileText.setText(mobile);

        // 初始化Loading
        loadingDialog = new LoadingDialog(RetrieveCodeActivity.this, false);

        // First tick 1 s after creation, then every 1 s; a fresh page has countdownEnabled true
        // and a non-null timer, so this schedules.
        if (countdownEnabled && timer != null) {
            timer.schedule(countdownTask, 1000, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer's background thread and any remaining ticks once the page is gone; the
        // null check allows for a timer already cleared.
        if (timer != null) {
            timer.cancel();
        }
    }


    /** A new code was sent: the resend countdown starts again from 60 seconds. */
    final void onCodeSent() {
        countdown = 60;
        countdownEnabled = true;
    }

    /** The countdown reached 0: the resend button is shown instead. */
    final void onCountdownFinished() {
        countdownEnabled = false;
    }

    @Override
    public final void initView() {
        observer.handler = new RetrieveCodeHandler(this);
    }


    @Override
    public final String getPageName() {
        return "密码找回";
    }
}
