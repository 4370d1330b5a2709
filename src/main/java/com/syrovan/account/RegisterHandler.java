/*
 * Reacts to the replies in the registration chain started by RegisterActivity. The mobile check
 * (310) comes first, then the nickname check (312), then the captcha request, whose success (313)
 * opens RegisterCodeActivity and whose failure (413) shows a toast. Each step reads its result
 * flag from the session in DeviceController's data store. It then either stops with a prompt and
 * dismisses the loading dialog or fires the next asynchronous call.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

/**
 * 描述：注册页面的消息Handler
 */
final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 310: { // 手机号是否已注册的检查结果
                // userExists true means the number is already registered, so the chain stops here.
                if (DeviceController.getInstance().getDataStore().session.userExists) {
                    activity.errorPrompt.setText(R.string.register_mobile_exist);
                    activity.loadingDialog.dismiss();
                    break;
                }

                // 注册是联网操作,异步等待代码
                DeviceController.getInstance().checkNicknameAsync(activity.nickname);
                break;
            }
            case 312: { // 用户名是否已存在的检查结果
                if (DeviceController.getInstance().getDataStore().session.nicknameExists) {
                    activity.errorPrompt.setText(R.string.register_nickname_exist);
                    activity.loadingDialog.dismiss();
                    break;
                }

                // Uses the nickname, which RegisterActivity set to the mobile number when the
                // field was left blank.
                DeviceController.getInstance().requestCaptchaAsync(activity.nickname, activity.mobile);
                break;
            }
            case 313: {
                activity.loadingDialog.dismiss();
                // 取验证码成功,跳入验证码页面
                Toast.makeText(activity.getApplication(), activity.getString(R.string.register_get_code_success), Toast.LENGTH_SHORT).show();
                Intent code_intent = new Intent();
                code_intent.setClass(activity, RegisterCodeActivity.class);
                // Extra keys must match what RegisterCodeActivity.onCreate reads: mobileNo,
                // nickName and pwd.
                code_intent.putExtra("mobileNo", activity.mobile);
                code_intent.putExtra("nickName", activity.nickname);
                code_intent.putExtra("pwd", activity.password);
                activity.startActivity(code_intent);
                activity.finish();
                break;
            }
            case 413: { // 取验证码失败
                activity.loadingDialog.dismiss();
                Toast.makeText(activity.getApplication(), activity.getString(R.string.register_get_code_fail), Toast.LENGTH_SHORT).show();
                break;
            }

            // Other message codes are ignored.
            default: {
                break;
            }

        }
    }

}
