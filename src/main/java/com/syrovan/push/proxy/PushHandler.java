/*
 * A lazily created singleton that starts and stops the push service, retries failed binds and
 * turns pass-through messages into alerts. startPush and the retry path call
 * PushManager.startWork, and bind results come back through handleBind, which either broadcasts
 * the user and channel ids or schedules another start. Each parsed message adds one to an unread
 * count kept in shared preferences. The message is then shown as a floating window when input is
 * not locked and the app's package owns the top task, or otherwise as a system notification with
 * sound, lights and vibration. One Handler carries both the bind retry (what 100) and the timed
 * removal of the floating view (what 101), and both click listeners use the package-private
 * handler, windowManager and pushView fields.
 */
package com.syrovan.push.proxy;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.push.PushManager2;
import com.syrovan.push.PushSoundPlayer;
import com.syrovan.utility.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息逻辑处理类
 *
 */
public final class PushHandler implements Handler.Callback {
	
	private static PushHandler instance = null;
	
	private PushHandler() {
		// new Handler(Callback) binds to the Looper of the calling thread, so the first
		// getInstance call must come from a thread that has one; messages are then dispatched to
		// handleMessage below.
		handler = new Handler(this);
		powerManager = (PowerManager) HomeApplication.appContext.getSystemService(Context.POWER_SERVICE);
		keyguardManager = (KeyguardManager) HomeApplication.appContext.getSystemService(Context.KEYGUARD_SERVICE);
		// The wake lock is acquired only with a timeout, in the notification path, so it releases
		// itself; ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Example Push Tag");
		notificationManager = (NotificationManager) HomeApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		vibrator = (Vibrator) HomeApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) HomeApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// An overlay window across the top of the screen, full width and as tall as its content;
		// FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	}
	/**
	 * synchronized, so concurrent first calls create only one instance; the constructor reads
	 * HomeApplication.appContext, which must already be set.
	 */
	public static synchronized PushHandler getInstance(){
		if(instance==null){
			instance = new PushHandler();
		}
		return instance;
	}
	
	private PowerManager powerManager = null;
	
	private KeyguardManager keyguardManager = null;
	
	private PowerManager.WakeLock wakeLock = null;
	
	private NotificationManager notificationManager = null;
	
	/**
	 * windowManager, handler and pushView are package-private so that PushCloseListener and
	 * PushViewClickListener can cancel the timer and remove the overlay.
	 */
	WindowManager windowManager = null;
	
	private WindowManager.LayoutParams layoutParams = null;
	
	private Vibrator vibrator = null;
	
	Handler handler = null;
	
	/**
	 * The floating view most recently added; it is null until the first foreground message and is
	 * replaced on each later one.
	 */
	View pushView = null;
	
	/**
	 * Expects JSON with title, description and custom_content, where custom_content is itself a
	 * JSON string holding sound. The description must contain "发生" and then "。"; a message that
	 * is not JSON or lacks them is turned into null.
	 */
	private PushMessage parsePushMessage(String messageString){
		PushMessage msg = null;
		try {
			msg = new PushMessage();
			JSONObject messageObject = new JSONObject(messageString);
			msg.title = messageObject.getString("title");
			msg.content = messageObject.getString("description");
			// Example: the description "门口发生移动。10:30" has its last "发生" at index 2 and its last
			// "。" at index 6, which gives source "门口", event "发生移动" and time "10:30". If "。" comes
			// before "发生", the event substring throws and the message becomes null.
			msg.source = msg.content.substring(0, msg.content.lastIndexOf("发生")).trim();
			msg.event =  msg.content.substring(msg.content.lastIndexOf("发生"), msg.content.lastIndexOf("。")).trim();
			msg.time = msg.content.substring(msg.content.lastIndexOf("。")+1, msg.content.length()).trim();
			// custom_content is a string field that holds nested JSON, so it is parsed a second
			// time; a missing sound key also turns the whole message into null.
			JSONObject customObject = new JSONObject(messageObject.getString("custom_content"));
			msg.sound = customObject.getString("sound");
		} catch (JSONException | StringIndexOutOfBoundsException e) {
			Log.e("BDPushProxy", "parsePushMessage exception",e);
			msg = null;
		}
		return msg;
	}
	
	/**
	 * commit writes synchronously, so a getUnreadCount call right after it reads the new value;
	 * both click listeners use this method to reset the count to 0.
	 */
	public static void setUnreadCount(int count){
		SharedPreferences sp     = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("push_unread_count", count);
		editor.commit();
	}

	/**
	 * 百度推送服务解除绑定回调
	 */
	public static void logUnbind(int errorCode, String requestId) {
		Log.i("BDPushProxy", "onUnbind errorCode=" + errorCode + " requestId = " + requestId);
		Log.e("BDPushProxy", "push closed");
	}

	/**
	 * 取消推送栏通知
	 */
	private void cancelNotification(){
		// 100 is the only notification id this class posts, so this clears the previous push
		// notification.
		notificationManager.cancel(100);
	}
	
	/**
	 * 推送震动通知
	 */
	private void vibrateAlert(){
		// The pattern is delay, vibrate, pause, vibrate in milliseconds, and -1 means no repeat;
		// with the screen off, the first 300 ms pulse starts after a 1000 ms delay, and otherwise
		// it starts at once.
		if(!powerManager.isScreenOn()){
			vibrator.vibrate(new long[]{1000,300,300,300}, -1);
		}else{
			vibrator.vibrate(new long[]{0,300,300,300}, -1);
		}
	}
	
	/**
	 * 取得推送未阅读数
	 */
	private static int getUnreadCount(){
		// Returns 0 when no count has been stored yet.
		SharedPreferences sp     = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		int count = sp.getInt("push_unread_count", 0);
		return count;
	}

	/**
	 * 百度推送服务绑定回调
	 */
	public final void handleBind(int errorCode, String appid,
						 String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.e("BDPushProxy", responseString+" save token");
		// A bind succeeds only with errorCode 0 and both ids present. Anything else schedules
		// message 100, which handleMessage turns into another startWork call 5 s later, so the
		// retries repeat until a bind succeeds or startPush or stopPush removes the message.
		if(errorCode==0 && !TextUtils.isEmpty(userId) 
				&& !TextUtils.isEmpty(channelId)){
			// Drops any retry still pending from an earlier failed bind.
			handler.removeMessages(100);
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
				// Receivers of GOT_TOKEN get the ids in the user_id and channel_id extras.
				HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.GOT_TOKEN")
				.putExtra("user_id", userId)
				.putExtra("channel_id", channelId));
			}
			Log.e("BDPushProxy", "push opened");
		}else{
			Log.e("BDPushProxy", "push open error,so retry");
			handler.sendEmptyMessageDelayed(100, 5*1000);
		}
	}

	/**
	 * 百度推送服务透传消息回调
	 */
	public final void handlePassThrough(String message,String customContentString) {
		Log.d("BDPushProxy", "透传消息 message=" + message + "   customContentString="
				+ customContentString);
		// A message is dropped, and the unread count is left unchanged, if it is empty, if
		// PushManager2 reports push as disabled, or if the app is not running.
		if(TextUtils.isEmpty(message)){
			return;
		}
		if(!PushManager2.isPushEnabled()){
			return;
		}
		if(!PushManager2.isAppRunning()){
			return;
		}

		final PushMessage pushMessage = parsePushMessage(message);
		// Null means the JSON or the description layout did not match; such a message is not
		// counted.
		if(pushMessage==null){
			return;
		}
		//未阅读数加1
		setUnreadCount(getUnreadCount()+1);
		// The floating view is used only when the keyguard is not restricting input; otherwise
		// control falls through to the notification below.
		if(PushManager2.isAppRunning() && !keyguardManager.inKeyguardRestrictedInputMode()){
			ActivityManager  mAm=(ActivityManager) HomeApplication.appContext.getSystemService (Context.ACTIVITY_SERVICE );
			List<ActivityManager.RunningTaskInfo> taskList=mAm.getRunningTasks (1);
			// getRunningTasks(1) returns at most the top task. The app counts as in the foreground
			// when its package owns that task's top activity, and also when the list is empty.
			boolean inbackGround =(!taskList. isEmpty()&&!taskList. get (0). topActivity .getPackageName ().equals (HomeApplication.appContext.getPackageName ()))?true:false;
			if(!inbackGround){
				//添加悬浮框提示
				cancelNotification();
				// Cancels the dismissal timer of the older view, since that message would
				// otherwise remove the new view early.
				if(handler!=null){
					handler.removeMessages(101);
				}
				// Removes an older view that is still shown so that only one overlay stays on
				// screen.
				if(pushView!=null&&pushView.isShown()){
					windowManager.removeViewImmediate(pushView);
				}
				// A new view is inflated for each message, and its unread label gets the count
				// that was just incremented.
				pushView = View.inflate(HomeApplication.appContext, R.layout.push_view, null);
				((TextView)pushView.findViewById(R.id.tv_push_desp))
				.setText(pushMessage.event);
				((TextView)pushView.findViewById(R.id.tv_push_from))
				.setText("来自："+pushMessage.source);
				((TextView)pushView.findViewById(R.id.tv_push_time))
				.setText(pushMessage.time);
				((TextView)pushView.findViewById(R.id.tv_push_unread))
				.setText(String.valueOf(getUnreadCount()));
				pushView.setOnClickListener(new PushViewClickListener(this));
				pushView.findViewById(R.id.btn_push_close)
				.setOnClickListener(new PushCloseListener(this));
				windowManager.addView(pushView, layoutParams);
				// Message 101 removes the view after 5 s unless a click or a newer message cancels
				// it first.
				handler.sendEmptyMessageDelayed(101,
						5000);
				vibrateAlert();
				PushSoundPlayer.getInstance().reloadSelectedIndex();
				PushSoundPlayer.getInstance().playSelected();
				return;
			}
		}
		//锁屏时或在后台运行时使用通知提示
		wakeLock.acquire(5*1000);
		PushSoundPlayer.getInstance().reloadSelectedIndex();
		cancelNotification();
		Notification notification = new Notification.Builder(
				HomeApplication.appContext).setSmallIcon(R.drawable.push_msg_icon).setTicker(pushMessage.title)
				.setWhen(System.currentTimeMillis()).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// DEFAULT_LIGHTS is set here, and it is replaced by DEFAULT_SOUND below when the selected
		// sound id is 0.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		notification.number = getUnreadCount();
		int rawId = PushSoundPlayer.getInstance().getSelectedSoundRes();
		// A raw id of 0 falls back to the system default sound; any other id is played through an
		// android.resource URI built from the package name and that id.
		if(rawId==0){
			notification.defaults = Notification.DEFAULT_SOUND;
		}else{
			notification.sound = Uri.parse("android.resource://"
					+ HomeApplication.appContext.getPackageName() + "/" + rawId);
		}
		Log.e("push","android.resource://"
				+ HomeApplication.appContext.getPackageName() + "/" + rawId);
		
		String notificationTitle = pushMessage.title;
		notification.tickerText = pushMessage.content;
		String notificationContent = pushMessage.content;
		Intent intent = new Intent("com.syrovan.push.action.NOTIFICATION_CLICK");
		// Tapping the notification broadcasts NOTIFICATION_CLICK, the same action that the
		// floating view's click listener sends.
		PendingIntent contentIntent = PendingIntent.getBroadcast(HomeApplication.appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// recoverBuilder makes a builder from the notification configured so far, so that the
		// title, text and click intent can be added to it.
		notification = Notification.Builder.recoverBuilder(HomeApplication.appContext, notification).setContentTitle(notificationTitle)
				.setContentText(notificationContent).setContentIntent(contentIntent).build();
		// Because the id is always 100, each new message replaces the previous notification.
		notificationManager.notify(100, notification);
		vibrateAlert();
	}
	public final void startPush(){
		// A pending bind retry is cleared first, so this call is the only one that starts the
		// service now.
		if(handler.hasMessages(100)){
			handler.removeMessages(100);
		}
		PushManager.startWork(HomeApplication.appContext, 0,
				AppUtils.getMetaDataString(HomeApplication.appContext, "api_key"));
		Log.i("BDPushProxy", "start baidu push ok");
	}
	public final void stopPush(){
		// Removing message 100 keeps the retry loop from starting the service again after it has
		// been stopped.
		handler.removeMessages(100);
		PushManager.stopWork(HomeApplication.appContext);
		Log.i("BDPushProxy", "close baidu push ok");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 101 is the timed dismissal of the floating view, and what 100 is a bind retry
		// scheduled by handleBind. Returning false also passes the message on to the Handler's own
		// handleMessage.
		switch (msg.what) {
		case 101:
			if(pushView!=null){
				windowManager.removeViewImmediate(pushView);
			}
			break;
		case 100:
			PushManager.startWork(HomeApplication.appContext, 0,
					AppUtils.getMetaDataString(HomeApplication.appContext, "api_key"));
			break;
		default:
			break;
		}
		return false;
	}
	
}
