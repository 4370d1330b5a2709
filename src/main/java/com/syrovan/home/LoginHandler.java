/*
 * Turns the codes posted during a login into LoginActivity UI changes and navigation, one branch
 * for each msg.what. The branches cover success leading to MainActivity, timeouts and failures, an
 * upgrade prompt, a version-code update, a download-service start and the building of a forum
 * sign-in URL. They share state in LoginActivity (progressDialog, errorText, loginInProgress) and
 * in DeviceController's data store, so that activity's views must already exist.
 */
package com.syrovan.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.push.PushManager2;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.DateUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it.
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activityRef){
		super();
		activity = activityRef;
	}
    	@Override
      public final void handleMessage(Message msg) {        	
          switch (msg.what)	{
	          case 308: {
	        	  activity.progressDialog.dismiss();
	              	// Push is turned off when no user is saved in preferences or the saved user
	              	// differs from the session user who has just logged in.
	              	String savePhoneUser = activity.preferences.getString("user", null);
	              	if (savePhoneUser==null || !savePhoneUser.equals(DeviceController.getInstance().getDataStore().session.loginServerInfo.user)){
	              		PushManager2.setPushEnabled(false);
	              	}
	              	
                  	LoginActivity.saveUserInfo(activity);
		            LoginActivity.checkIsPushEnabled();
		            SharedPreferences.Editor edit = activity.preferences.edit();
                    // commit writes isAppExit=false at once, before the activity switches.
                    edit.putBoolean("isAppExit", false);
                    edit.commit();
                  	activity.lastClickTime = System.currentTimeMillis();
                  	// Gives the login duration in whole seconds, cut down by integer division:
                  	// 4,700 ms becomes 4. This value is sent with the analytics event.
                  	long duration = activity.lastClickTime - activity.loginStartTime;
                  	int secondDuration = (int) (duration / 1000);
                  	Map<String, String> map = new HashMap<String, String>();
                  	map.put("user", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
                  	MobclickAgent.onEventValue(activity, "id_server_inter_duration", map, secondDuration);
                  	// Finishing LoginActivity after starting MainActivity keeps back from
                  	// returning to the login screen.
                  	activity.startActivity(new Intent().setClass(activity,MainActivity.class));
                  	activity.finish();
              
              break;
	          	}
	          case 310: {
	              // While loginInProgress is true it only shows the timeout text. Otherwise it
	              // cancels the attempt and, when session.userExists is false, shows an error. For
	              // a known user it reconnects to the server and shows the progress dialog again.
	              if (activity.loginInProgress == true){
	            	  activity.progressDialog.dismiss();
	            	  activity.errorText.setText(R.string.login_timeout);
	            	  
	              }
	              else {
	            	  activity.cancelLogin();
	            	  if(DeviceController.getInstance().getDataStore().session.userExists==false){
	            		  activity.errorText.setText(R.string.retrieve_input_isexit_mobile);
		            	  activity.errorText.setVisibility(View.VISIBLE);
		            	  activity.progressDialog.dismiss();
	            		  
	            	  }else{
	            		  
	            		  //执行   connectServerAsync();
		            	  DeviceController.getInstance().connectServerAsync();
		            	  activity.progressDialog.show();
	            	  }
	              }
	              break;	      
	          }
	          case 312: {
	        	  activity.progressDialog.dismiss();
	        	  activity.cancelLogin();
            	  // The progress dialog is closed and the login stopped before the upgrade dialog
            	  // appears.
            	  LoginActivity.showUpgradeDialog(activity);
	            break;	      
	        }
	          case 401: {
	              if (activity.loginInProgress == true){

	            	  activity.progressDialog.dismiss();
	            	  activity.errorText.setText(R.string.login_timeout);
	              }
	              else {
	            	  activity.cancelLogin();
	            	  activity.progressDialog.dismiss();
	            	  // This branch needs a non-null msg.obj, because its text is what
	            	  // showLoginResult uses.
	            	  String retString = msg.obj.toString();
	            	  LoginActivity.showLoginResult(activity,retString);
	              }
	              break;	      
	          }
	          case 410: {
	        	  activity.cancelLogin(); 
	          }
	            break;
	          case 735:{
	        	  String forceUpgradeMsg = DateUtils2.getLastSegment(activity.getVersionName());
	              
	              Log.d("Home", "The App version Code is:"+forceUpgradeMsg);
	              // An empty last segment of the version name leaves the stored app version code
	              // unchanged.
	              if(!forceUpgradeMsg.equals(""))
	            	  DeviceController.getInstance().setAppVersionCode(forceUpgradeMsg);
	        	  
	          }
	          break;
	          case 539:
		        	
		            activity.startDownloadService();
		            break;
		            
	          case 301: {

	              // Turns the time into whole seconds, so 12,345,678 ms becomes 12345. This single
	              // reading goes both into t and, with a fixed suffix added, into the MD5 sent as
	              // h, so both parameters carry the same second.
	              long nowTime = System.currentTimeMillis();//获取当前时间；
	              nowTime = nowTime / 1000;
	              String isMd5String = nowTime + "SIGN_SALT_PLACEHOLDER";
	              String username = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
	              String passwordString = DeviceController.getInstance().getDataStore().session.loginServerInfo.password;
	              // The password is Base64-encoded and then URL-encoded, and the username is only
	              // URL-encoded. The result is stored in forumUrl and not loaded here.
	              String epassword = AppUtils.encodeBase64(passwordString);
	              String MD5_DataString = AppUtils.md5(isMd5String);
	              DeviceController.getInstance().getDataStore().forumUrl = "http://"
	                      + DeviceController.getInstance().getDataStore().session.loginServerInfo.ip
	                      + "/DiscuzSyn.aspx?username="
	                      + Uri.encode(username)
	                      + "&password="
	                      + Uri.encode(epassword)
	                      + "&t=" + nowTime + "&h=" + MD5_DataString;
	              Log.e("---loginforum", "forum url ready");

	              break;
	          }
	          	default:
	        	 break;
          }
      }
}
