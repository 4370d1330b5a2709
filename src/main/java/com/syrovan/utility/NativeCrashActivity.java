/*
 * Ends the crashed process whose id came in the intent, then shows a dialog that cannot be
 * cancelled, asking whether to launch the app again or quit.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.syrovan.home.LauchActivity;

/**
 * Shown after the camera library crashed (started with the crashed process id in "PID"): the old
 * process is ended, and the user may start the app again or leave.
 */
public class NativeCrashActivity extends Activity implements DialogInterface.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pid = getIntent().getIntExtra("PID", 0);
        // 0 is the default when "PID" is missing, so nothing is killed then; the own process id is
        // skipped so this screen never kills itself.
        if (pid != 0 && pid != Process.myPid()) {
            Process.killProcess(pid);
        }
        new AlertDialog.Builder(this).setMessage("程序出现异常，已退出").setCancelable(false)
                .setPositiveButton("重新启动", this).setNegativeButton("退出", this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A new task with the old one cleared starts the launcher on a fresh stack; whichever
            // button is pressed, this screen finishes afterwards.
            startActivity(new Intent(this, LauchActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
