/*
 * Login screen that prefills the last saved user and password and validates the inputs. It writes
 * them into the shared session and starts an asynchronous server connect, guarded by
 * LoginTimeoutTimer and a cancellable loading dialog. Results come back through the LoginHandler
 * installed by registerHandlers. Static helpers such as showLoginResult, showUpgradeDialog,
 * saveUserInfo and setLoginInProgress take the activity explicitly and work on its fields and
 * views. An autologin extra repeats the connect at startup without validation, and the screen also
 * links to registration, password retrieval and a guest live list.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.syrovan.account.RegisterActivity;
import com.syrovan.account.RetrieveMobileActivity;
import com.syrovan.app.ActivityNavigator;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.HMEditText;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.more.LiveListActivity;
import com.syrovan.push.PushManager2;
import com.syrovan.push.proxy.PushHandler;
import com.syrovan.utility.AppConfigKeys;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.TaskExecutor;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * show login screen
 */
public class LoginActivity extends HMActivity implements View.OnClickListener {

    HMEditText usernameInput = null;
    HMEditText passwordInput = null;
    private Button loginButton = null;
    TextView errorText = null;
    private TextView registerText = null;
    private TextView retrieveText = null;
    AlertDialogHelper confirmDialog = null;
    LoadingDialog progressDialog = null;
    /**
     * Trimmed copies of the inputs, refreshed by attemptLogin and showUpgradeDialog.
     */
    String username = "";
    String password = "";
    /**
     * Set through setLoginInProgress, and cleared by cancelLogin and at the start of attemptLogin.
     */
    boolean loginInProgress = false;
    private InputMethodManager inputMethodManager;
    private ImageView liveButton = null;

    /**
     * Maps a server result string to a message in errorText. For example "3" shows loginfail_3 and
     * an unlisted number such as "11" shows login_fail. Code 0 only logs success and leaves the
     * text untouched.
     */
    static void showLoginResult(LoginActivity activity, String result) {
        int code = 99;
        try {
            code = Integer.parseInt(result);
        } catch (Exception e) {
            // non-numeric result is reported as code 99
        }
        Log.e("Home平台返回值：", String.valueOf(code));
        switch (code) {
            case 0:
                Log.d("Home", "login success");
                break;
            case 2:
                activity.errorText.setText(R.string.loginfail_2);
                break;
            case 3:
                activity.errorText.setText(R.string.loginfail_3);
                break;
            case 4:
                activity.errorText.setText(R.string.loginfail_4);
                break;
            case 5:
                activity.errorText.setText(R.string.loginfail_5);
                break;
            case 6:
                activity.errorText.setText(R.string.loginfail_6);
                break;
            case 7:
                activity.errorText.setText(R.string.loginfail_7);
                break;
            case 8:
                activity.errorText.setText(R.string.loginfail_8);
                break;
            case 9:
                activity.errorText.setText(R.string.loginfail_9);
                break;
            case 13:
                activity.errorText.setText(R.string.loginfail_13);
                break;
            case 99:
                activity.errorText.setText(R.string.loginfail_99);
                break;
            default:
                activity.errorText.setText(R.string.login_fail);
                break;
        }
    }

    /**
     * Applies the saved push setting, after always switching on push debug mode. When push is
     * enabled it starts it through PushHandler; otherwise it stops the push service work and
     * records push as disabled.
     */
    static void checkIsPushEnabled() {
        Log.e("checkIsPushEnabled", "start");
        PushSettings.enableDebugMode(HomeApplication.appContext, true);
        if (PushManager2.isPushEnabled()) {
            PushHandler.getInstance().startPush();
        } else {
            PushManager.stopWork(HomeApplication.appContext);
            PushManager2.setPushEnabled(false);
            PushManager2.disablePush();
        }
        Log.e("checkIsPushEnabled", "end");
    }

    /**
     * Installs LoginHandler as the observer's message handler; onCreate later sends an empty
     * message through observer.messageHandler, so this must be in place before that point.
     */
    @Override
	public final void registerHandlers(){
    	observer.messageHandler = new LoginHandler(this);
    }
    
    @Override
	public final String getPageName(){
       	return "登陆界面";
       	}
    
    /**
     * Turns guest mode off, because the live list button turns it on, then checks for an empty
     * user before an empty password and shows only the first problem. With valid input and a
     * working network it starts the connect; without network a dialog offers the wireless settings
     * instead.
     */
    final void attemptLogin(){
    	DeviceController.getInstance().getDataStore().guestMode = false;
    	  if (loginInProgress)
              loginInProgress = false;
          errorText.setText("");
          username = usernameInput.getText().toString().trim();
          password = passwordInput.getText().toString().trim();
          if (username.equals("")) {
              usernameInput.requestFocus();
              errorText.setText(R.string.login_no_user);
          } else if (password.equals("")) {
              passwordInput.requestFocus();
              errorText.setText(R.string.login_no_pwd);
          } else if (AppUtils.isNetworkAvailable(this)) {
        	  // The session holds the credentials and the device model and release version before
        	  // the connect is requested.
        	  DeviceController.getInstance().getDataStore().session.loginServerInfo.user =username;
            	DeviceController.getInstance().getDataStore().session.loginServerInfo.password = password;
            	DeviceController.getInstance().getDataStore().session.loginServerInfo.model = Build.MODEL;
            	DeviceController.getInstance().getDataStore().session.loginServerInfo.version = Build.VERSION.RELEASE;
              progressDialog.show();
              progressDialog.setOnCancelListener(new ConnectCancelListener(this));
              loginStartTime = System.currentTimeMillis();
              DeviceController.getInstance().connectServerAsync();
              // The timeout timer starts only after the connect has been requested; cancelLogin
              // stops it.
              loginTimer.start();
          } else {
              confirmDialog.show(getText(R.string.if_set_network).toString(),
                      getText(R.string.set).toString(), getText(R.string.no).toString());
              confirmDialog.setLeftClickListener(new WirelessSettingsClickListener(this));
              confirmDialog.setRightClickListener(new DismissClickListener(this));
          }
    }
    SharedPreferences preferences = null;
    private LoginTimeoutTimer loginTimer = null;
    long loginStartTime = 0;
    long lastClickTime = 0L;


    /**
     * Stops the timeout timer; the flag is cleared only when the timer exists, which is true once
     * onCreate has run.
     */
    final void cancelLogin() {
        if (loginTimer != null) {
            loginTimer.cancel();
            loginInProgress = false;
        }
    }

    /**
     * Asks whether to upgrade and refreshes username and password from the inputs, so both stored
     * values match what is typed now. The left button gets UpgradeClickListener and the right gets
     * LoginErrorClickListener.
     */
    static void showUpgradeDialog(LoginActivity activity) {
        activity.confirmDialog.show(activity.getText(R.string.upgrade_info).toString(),
                activity.getText(R.string.yes).toString(), activity.getText(R.string.no).toString());
        activity.username = activity.usernameInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.confirmDialog.setLeftClickListener(new UpgradeClickListener(activity));
        activity.confirmDialog.setRightClickListener(new LoginErrorClickListener(activity));
    }

    /**
     * Copies server address, port, credentials and device info from the session into user_info;
     * onCreate reads user and pwd back to prefill the inputs, and commit writes synchronously.
     */
    static void saveUserInfo(LoginActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
        editor.putString("server_addr", DeviceController.getInstance().getDataStore().session.loginServerInfo.ip);
        editor.putInt("server_port", DeviceController.getInstance().getDataStore().session.loginServerInfo.port);
        editor.putString("user", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
        editor.putString("pwd", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
        editor.putString("build_model", DeviceController.getInstance().getDataStore().session.loginServerInfo.model);
        editor.putString("version_release", DeviceController.getInstance().getDataStore().session.loginServerInfo.version);
        editor.commit();
    }

    /**
     * Marks a login as running and always returns true.
     */
    static boolean setLoginInProgress(LoginActivity activity) {
        activity.loginInProgress = true;
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the pending timeout is then cancelled
        // and the SDK shut down before the app exits.
        super.onBackPressed();
        cancelLogin();
        DeviceController.getInstance().uninitSdk();
        ActivityNavigator.exitApp(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin: {
                errorText.setText(null);
                // Hides the keyboard using the password field's window token before the attempt.
                inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);//隐藏密码键盘

                attemptLogin();
               
            }
                break;
            case R.id.text_register:
                startActivity((new Intent()).setClass(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.text_retireve:
                startActivity((new Intent()).setClass(LoginActivity.this, RetrieveMobileActivity.class));
                break;
            case R.id.btnlook:
            	MobclickAgent.onEvent(this, "id_live_show", new HashMap<String, String>());
            	// Guest mode is set before the live list opens; attemptLogin clears it again.
            	DeviceController.getInstance().getDataStore().guestMode = true;
            	startActivity((new Intent()).setClass(LoginActivity.this, LiveListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Resets the shared instance counter each time the login screen is created.
        AppState.instanceCount = 0;
        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        usernameInput = (HMEditText) findViewById(R.id.username);
        passwordInput = (HMEditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.btnLogin);
        errorText = (TextView) findViewById(R.id.login_error_message);
        registerText = (TextView) findViewById(R.id.text_register);
        retrieveText = (TextView) findViewById(R.id.text_retireve);
        liveButton = (ImageView) findViewById(R.id.btnlook);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        retrieveText.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        usernameInput.setText(preferences.getString("user", ""));
        passwordInput.setText(preferences.getString("pwd", ""));
        confirmDialog = new AlertDialogHelper(this);
        progressDialog = new LoadingDialog(this, false);
        usernameInput.addTextChangedListener(new LoginUsernameWatcher(this));
        passwordInput.addTextChangedListener(new EmptyTextWatcher(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 注册密码框事件
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        // The timer must exist before the autologin branch below and before any cancelLogin call.
        loginTimer = new LoginTimeoutTimer(this);
        observer.messageHandler.sendEmptyMessage(735);
        // Autologin repeats the connect steps of attemptLogin without validating or copying the
        // inputs, so it connects with whatever the session already holds. Cancelling it uses
        // LoginCancelListener rather than ConnectCancelListener.
        if (getIntent().getBooleanExtra("autologin", false)) {
            progressDialog.show();
            progressDialog.setOnCancelListener(new LoginCancelListener(this));
            loginStartTime = System.currentTimeMillis();
            DeviceController.getInstance().connectServerAsync();
            loginTimer.start();
        }
          	// Clears the saved feedback content and contact fields in the config file every time
          	// this screen is created.
          	SharedPreferences.Editor editor = getSharedPreferences(
				AppConfigKeys.configFileName, 0).edit();
		editor.putString("feedback_content", "");
		editor.putString("feedback_mobile", "");
		editor.putString("feedback_qq", "");
		editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hands DownloadServiceStarter to the shared TaskExecutor.
     */
    public final void startDownloadService() {
    	TaskExecutor.getInstance().execute(new DownloadServiceStarter(this));
    }
    /**
     * Returns the package versionName, or an empty string if the lookup fails.
     */
    public final String getVersionName(){
    	String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
    }

}
