/*
 * Turns numbered status messages into changes on PlayActivity. It advances the loading bar through
 * the open steps, reports viewing and session durations to analytics, swaps the record, sound and
 * talk icons, shows capture previews and error toasts, and registers PlayNetworkCallback in case
 * 505. Talk and listening are sequenced through activity.audioMode: 2, set by the long press,
 * starts talk after audio mutes in case 509. 1, set on release by PlayTouchListener, reopens audio
 * after talk stops in case 511.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PlayMessageHandler extends Handler {
    final PlayActivity activity;

    PlayMessageHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            //播放第一步：进入视频播放界面后，进度条先显示到50%
            case 501:
            // Both codes run the same open path: prepare loading, request the video, then show 50
            // percent.
            case 538:
                PlayActivity.prepareLoading(activity);
                PlayActivity.openVideo(activity);
                // First of the progress steps; case 505 later moves the bar to 80.
                activity.loadingView.setProgress(50, R.string.loading_text);
                break;

            case 506:
            	// Pairs with the videoStart stamp taken in case 505.
            	activity.videoEnd = System.currentTimeMillis();
            	
            	// Whole seconds, truncated: videoStart 10000 and videoEnd 75500 give 65500 / 1000
            	// = 65.
            	int videoPlay_time = (int) ((activity.videoEnd - activity.videoStart)/1000);
            	 
            	HashMap<String,String> videoPlay = new HashMap<String,String>();
            	videoPlay.put("user", DeviceController.getInstance()
                        			.getDataStore().session.loginServerInfo.user);
                // When nodeId is 0, no "sn" entry is sent.
                if (0 != activity.nodeId) {
                    videoPlay.put("sn", DeviceController.getInstance()
                    		.getDeviceSn(activity.nodeId));
                }
                // The duration is sent as the event's numeric value, with user and the optional sn
                // as attributes.
                MobclickAgent.onEventValue(activity, "id_video_duration", videoPlay, videoPlay_time);

                break;
            case 505:
                
            	activity.sessionEnd = System.currentTimeMillis();
            	
            	// Same truncating arithmetic as case 506, measured from sessionStart.
            	int seesionPlay_time = (int) ((activity.sessionEnd - activity.sessionStart)/1000);
            	 
            	HashMap<String,String> sessionPlay = new HashMap<String,String>();
            	sessionPlay.put("user", DeviceController.getInstance()
                        			.getDataStore().session.loginServerInfo.user);
                if (0 != activity.nodeId) {
                    sessionPlay.put("sn", DeviceController.getInstance()
                    		.getDeviceSn(activity.nodeId));
                }
                MobclickAgent.onEventValue(activity, "id_device_inter_duration", sessionPlay, seesionPlay_time);

            	// Resetting videoStart here makes the next 506 measure viewing time from the
            	// moment this open succeeded.
            	activity.videoStart = System.currentTimeMillis();
                //播放第二步：打开视频成功，进度条先显示到80%
                activity.loadingView.setProgress(80, R.string.loading_text);
                // The callback keeps this handler so it can reach the activity to post reconnect
                // messages.
                DeviceController.getInstance()
                .setNetworkCallback(new PlayNetworkCallback(this));
                // In guest mode the denied-rights notice is shown after the open step completes.
                if (DeviceController.getInstance()
                    .getDataStore().guestMode) {
                    PlayActivity.showRightDenied(activity);
                }
                break;

            //开始录像
            case 517:
                activity.recordButton.setImageResource(R.drawable.video_icon_video_press);
                PlayActivity.setRecording(activity, true);
                activity.showMessage(R.string.start_record);
                PlayActivity.startRecordTimer(activity);
                break;

            //停止录像
            case 518:
                activity.recordButton.setImageResource(R.drawable.video_icon_video_nor);
                PlayActivity.setRecording(activity, false);
                activity.showMessage(R.string.stop_record);

                // capturePath holds the path RecordClickListener set when recording started, where
                // CaptureSaveTask saved the still. A later capture tap replaces it.
                if (!TextUtils.isEmpty(activity.capturePath)) {
                    // decodeFile yields null for a missing file, which simply clears the preview
                    // image.
                    Bitmap bitmap = BitmapFactory.decodeFile(activity.capturePath);
                    activity.capturePreview.setImageBitmap(bitmap);
                    activity.capturePreview.setVisibility(View.VISIBLE);

                    PlayActivity.showCapturePreview(activity);
                }
                break;

            //播放视屏失败
            case 605:
                // With isVideoOpen false, the record, capture, long-press and touch handlers
                // ignore input.
                DeviceController.getInstance()
                    .getDataStore().getCurrentDevice().isVideoOpen = false;
                PlayActivity.showErrorToast(activity, R.string.open_video_fail);
                break;

            //关闭视频
            case 606:
                PlayActivity.showErrorToast(activity, R.string.close_video_fail);
                break;

            //获取设备信息失败
            case 603:
                PlayActivity.showErrorToast(activity, R.string.get_device_info_fail);
                break;

            //获取通道能力失败
            case 604:
                PlayActivity.showErrorToast(activity, R.string.get_channel_capacity_fail);
                break;

            //播放声音
            case 508:
                activity.soundButton.setImageResource(R.drawable.video_icon_sound_open);
                break;

            //静音
            case 509:
                activity.soundButton.setImageResource(R.drawable.video_icon_sound_close);
                // audioMode 2 comes from the long press. It is reset before startTalk so this
                // runs once per long press.
                if (activity.audioMode == 2) {
                    activity.audioMode = 0;
                    PlayActivity.startTalk();
                }
                break;

            //错误控制
            case 601:
                PlayActivity.showErrorToast(activity, R.string.login_device_fail);
                break;

            //通话
            case 510:
                activity.talkButton.setImageResource(R.drawable.video_icon_speak_press);
                PlayActivity.setTalking(activity, true);
                break;

            case 511:
                activity.talkButton.setImageResource(R.drawable.video_icon_speak_nor);
                // audioMode 1 means talk began from a long press while listening was on. Listening
                // is reopened once and the mode is cleared.
                if (activity.audioMode == 1) {
                    activity.audioMode = 0;
                    PlayActivity.openAudio(activity);
                }
                PlayActivity.setTalking(activity, false);
                break;

            case 504:
                // Same test as the long press: open listening is closed, or else listening
                // is opened.
                if (DeviceController
                    .getInstance().getDataStore().getCurrentDevice().isAudioOpen) {
                    DeviceController.getInstance().stopAudioAsync();
                } else {
                    PlayActivity.openAudio(activity);
                }
                break;
            case 610:
                // A failed talk clears the talking state and falls back to listening. Unlike case
                // 511, it reopens audio without checking audioMode.
                activity.showMessage(R.string.play_video_talk_fail);
                PlayActivity.setTalking(activity, false);
                PlayActivity.openAudio(activity);
                break;

            //点击截屏
            case 519:
            	//更新预览图
            	activity.refreshView();
            	
            	//将预览图显示在界面上
                activity.capturing = false;
                // capturing was cleared just above so CaptureClickListener accepts the next tap.
                // The preview shows only when a capture path exists.
                if (!TextUtils.isEmpty(activity.capturePath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(activity.capturePath);
                    activity.capturePreview.setImageBitmap(bitmap);
                    activity.capturePreview.setVisibility(View.VISIBLE);

                    PlayActivity.showCapturePreview(activity);
                }
                break;
            //设备登陆失败
            case 638:
                // Skipped once the activity is finished.
                if (!activity.finished) {
                    PlayActivity.showErrorToast(activity, R.string.login_device_fail);
                }
                break;

            case 619:
                activity.showMessage(R.string.capture_failure);
                // A failed capture must also clear the flag, or every later capture tap would be
                // ignored.
                activity.capturing = false;
                break;

            default:
                break;
        }
    }
}
