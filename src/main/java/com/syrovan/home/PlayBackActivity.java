/*
 * Plays back a remote recording. onCreate checks the intent extras, starts a PlaybackHandlerThread
 * and blocks until it is ready, then posts login and start tasks to playbackHandler. Meanwhile
 * mainHandler polls on the UI thread. Each message 0 reads the remote start and current times from
 * the Jni object, reschedules itself and hands the times to updateProgress, which drives the seek
 * bar and time label. Every remote step (login, start, toggle, capture, stop, logout, release) is
 * a task posted to playbackHandler, so they run in posting order. InterruptPlayReceiver ends or
 * stops playback on calls, the home key and other broadcasts, and rechecks the network on
 * connectivity changes.
 */
package com.syrovan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.custom.PageTurnView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Plays back the recording for nodeId between start_time and end_time. playbackHandler must be
 * set before readyLatch counts down, since onCreate posts to it right after the wait.
 */
public class PlayBackActivity extends HMActivity implements Handler.Callback, View.OnClickListener {
    /**
     * playCameraSound plays this file only when it exists on the device.
     */
    private static final String CAMERA_CLICK_SOUND_PATH = "/system/media/audio/ui/camera_click.ogg";
    ImageView playButton;
    private Button volumeButton;
    /**
     * True only while this screen holds the music stream at zero; stopPlayback reads it to decide
     * whether to restore the saved level.
     */
    private boolean muted;
    private AudioManager audioManager;
    private PlayerSeekBar playerSeekBar;
    PageTurnView pageTurnView;
    View loadingView;
    private TextView loadingText;
    private TextView timeText;
    private boolean networkConnected;

    /**
     * nodeId, startTime and endTime come from the intent extras, and -1 in any of them makes
     * onCreate finish at once.
     */
    int nodeId;
    long startTime;
    long endTime;
    /**
     * Zero means the remote side has not yet reported a start. hasValidRange and updateProgress
     * treat a zero here, or in currentTime, as no range.
     */
    private long remoteStartTime;
    /**
     * Position in milliseconds as reported by the Jni object; updateProgress uses it directly as
     * the seek bar progress.
     */
    private long currentTime;
    private int maxVolume;
    // The music volume when the sound was turned off here.
    private int volume;
    /**
     * -1 means no connection was known. checkNetwork compares each new type against this to spot a
     * drop from Wi-Fi.
     */
    private int lastNetworkType = -1;
    int playerIndex = -1;
    int loginHandle;
    boolean playing = true;
    /**
     * Starts true, and onCreate clears it only once the worker is ready. checkNetwork and
     * stopPlayback do nothing while it is true, so an activity that finished on bad extras never
     * touches the worker.
     */
    boolean stopped = true;
    boolean seeking = false;
    HandlerThread handlerThread;
    /**
     * While true, the play button starts a fresh load instead of toggling; updateProgress sets it
     * back to true when playback reaches the end.
     */
    protected boolean firstPlay = true;
    private View captureButton;
    /**
     * Blocks a second capture from being queued until resetCapturing clears it.
     */
    boolean capturing;
    protected Handler playbackHandler;
    Handler mainHandler;
    CountDownLatch readyLatch;
    BroadcastReceiver interruptReceiver;
    private MediaPlayer mediaPlayer;
    /**
     * Uses the absolute value, so a negative offset prints like a positive one. Example: 3725000
     * ms is 3725 s, giving 5 s, 2 min and 1 h, printed 01:02:05; under an hour only mm:ss shows,
     * so 65000 gives 01:05. Locale.US keeps the digits ASCII in every device locale.
     */
    private static String formatTime(int mls) {
        int left = Math.abs(mls) / 1000;
        int seconds = left % 60;
        left /= 60;
        int mintues = left % 60;
        left /= 60;
        int hours = left;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("00");
        return hours > 0
                ? decimalFormat.format(hours) + ":" + decimalFormat.format(mintues) + ":" + decimalFormat.format(seconds)
                : decimalFormat.format(mintues) + ":" + decimalFormat.format(seconds);
    }

    /**
     * max is the span from the remote start time to endTime. Playback counts as done when finished
     * is true or the position is within 500 ms of max. Example: a max of 60000 with currentTime
     * 59600 gives 60100 >= 60000, so it ends. It then refreshes the icon, queues a stop, zeroes
     * both times and pins the bar full. With either time still zero, the bar and label show 0 of
     * 0.
     */
    private void updateProgress(boolean finished) {
        int max = 0;
        int current = 0;

        if (remoteStartTime != 0 && currentTime != 0) {
            max = (int) (endTime - remoteStartTime);
            current = (int) (currentTime);
            if (finished || current + 500 >= max) {
                playing = false;
                firstPlay = true;
                refreshPlayIcon();
                postStop();
                loadingView.setVisibility(View.GONE);
                remoteStartTime = 0;
                currentTime = 0;
                current = max;
            }
        }

        playerSeekBar.setMax(max);
        playerSeekBar.setProgress(current);
        timeText.setText(formatTime(current) + "/" + formatTime(max));
    }

    /**
     * Works only while playback is live. With needToast false it just records the current type,
     * which is how onCreate sets the baseline. With true, leaving Wi-Fi shows the Wi-Fi reconnect
     * text even if mobile data is up, and having no connection shows the general one. Getting a
     * connection back does not hide the loading view here.
     */
    final void checkNetwork(boolean needToast) {
        if (!stopped) {
            ConnectivityManager manager = (ConnectivityManager) HomeApplication.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so the type is read
            // only once connected is known.
            networkConnected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            int type = networkConnected ? networkInfo.getType() : -1;
            if (needToast) {
                if (lastNetworkType == ConnectivityManager.TYPE_WIFI && type != ConnectivityManager.TYPE_WIFI) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingText.setText(getString(R.string.reconnect_wifi));
                } else if (!networkConnected) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingText.setText(getString(R.string.reconnect_network));
                }
            }
            lastNetworkType = type;
        }
    }

    static void showToast(PlayBackActivity activity, int resId) {
        Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Guarded by stopped, so it runs once. Polling stops before stop, logout and release are
     * queued in that order. The receiver is null if it was never registered. Sound turned off
     * here comes back at the volume it had; otherwise the volume is left as the user set it.
     */
    final void stopPlayback() {
        if (!stopped) {
            stopped = true;
            if(interruptReceiver != null) {
                this.unregisterReceiver(interruptReceiver);
            }
            mainHandler.removeMessages(0);
            postStop();
            playbackHandler.post(new LogoutRunnable(this));
            playbackHandler.post(new PlaybackReleaseTask(this));
            if (muted) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
    }

    /**
     * Hides capture and volume; they return only when handleMessage first sees a remote start
     * time.
     */
    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.loading_alarm_video_recode));
        hidePlayerControls();
        playbackHandler.post(new PlaybackStartTask(this));
    }

    /**
     * Unmuting sets the stream to 10 * maxVolume / 10, which works out to maxVolume (with a max of
     * 15, 150 / 10 = 15). Muting saves the current level first, so stopPlayback can put it back.
     */
    private void toggleMute() {
        if (muted) {
            muted = false;
            volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_open_bg);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10 * maxVolume / 10, 0);
        } else {
            muted = true;
            volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_close_bg);
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * Both times are non-zero only between the first reported start and the reset in
     * updateProgress, so capture and toggle taps do nothing while loading or after the end.
     */
    private boolean hasValidRange() {
        return remoteStartTime != 0 && currentTime != 0;
    }

    final void postStop() {
        playbackHandler.post(new StopPlaybackRunnable(this));
    }

    final void showPlayerControls() {
        captureButton.setVisibility(View.VISIBLE);
        volumeButton.setVisibility(View.VISIBLE);
    }

    /**
     * These static helpers let the runnables and the receiver, which hold the activity, reach its
     * private members.
     */
    static void finishProgress(PlayBackActivity activity) {
        activity.updateProgress(true);
    }

    final void hidePlayerControls() {
        captureButton.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
    }

    /**
     * Screen off and the notification-click action fall through to the receiver's final branch,
     * which stops playback. The priority setting only matters for ordered broadcasts.
     */
    static void registerInterruptReceiver(PlayBackActivity activity) {
        activity.interruptReceiver = new InterruptPlayReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(activity.interruptReceiver, filter);
    }

    /**
     * Clears the guard set by the capture button, so another capture can be queued.
     */
    static boolean resetCapturing(PlayBackActivity activity) {
        activity.capturing = false;
        return false;
    }

    static void onNetworkChanged(PlayBackActivity activity) {
        activity.checkNetwork(true);
    }

    @Override
    public final void initView() {

    }

    @Override
    public final String getPageName() {
        return "报警录像";
    }

    /**
     * mainHandler was created on the main thread in onCreate, so the icon update runs there.
     */
    protected final void refreshPlayIcon() {
        // Ran on the UI thread.
        mainHandler.post(new PlayPauseIconRunnable(this));
    }

    /**
     * Plays the system shutter sound only when the music stream is not silent and the file exists.
     * The MediaPlayer is kept for reuse once created; create returns null on failure, and then
     * nothing plays and the next call tries again.
     */
    public final void playCameraSound() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            File file = new File(CAMERA_CLICK_SOUND_PATH);
            if (file.exists()) {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(this, Uri.parse("file://" + CAMERA_CLICK_SOUND_PATH));
                }
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 is the progress poll. Until a remote start time arrives it polls every 200 ms,
        // and the poll that first gets one hides the loading view and shows the controls. After
        // that it polls once a second. Polling continues after the end: updateProgress zeroes
        // remoteStartTime, so the poll drops back to 200 ms and asks for a start time again.
        switch (msg.what) {
            case 0:
                if (remoteStartTime == 0) {
                    remoteStartTime = DeviceController.getInstance().getJni().getRemoteStartPlayTime();
                    if (remoteStartTime != 0) {
                        loadingView.setVisibility(View.GONE);
                        loadingText.setText(getString(R.string.reconnect_network));
                        showPlayerControls();
                    }
                    mainHandler.sendEmptyMessageDelayed(0, 200);
                } else {
                    mainHandler.sendEmptyMessageDelayed(0, 1000);
                }

                currentTime = DeviceController.getInstance().getJni().getRemoteCurrentTime();
                updateProgress(false);
                break;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Init layout.
        setContentView(R.layout.activity_playback);
        // Initialize parameters.
        Intent intent = getIntent();
        nodeId = intent.getIntExtra("nodeId", -1);
        startTime = intent.getLongExtra("start_time", -1L);
        endTime = intent.getLongExtra("end_time", -1L);
        // Missing extras default to -1, so any absent one finishes the activity before the worker
        // or the receiver exist. stopped is still true then, so onDestroy's stopPlayback does
        // nothing.
        boolean valid = nodeId != -1 && startTime != -1 && endTime != -1;
        if (!valid) {
            Toast.makeText(this, "params is error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Brought to front so the back button draws above its sibling views.
        findViewById(R.id.btn_back).bringToFront();
        findViewById(R.id.btn_back).setOnClickListener(this);

        captureButton = findViewById(R.id.btn_capture);
        captureButton.setOnClickListener(this);
        loadingView = findViewById(R.id.view_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        // Initialize volume button.
        volumeButton = (Button) findViewById(R.id.btn_volume);
        volumeButton.setOnClickListener(this);
        // Initialize play button.
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);

        // Progress display.
        timeText = (TextView) findViewById(R.id.tv_time);
        playerSeekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
        findViewById(R.id.ll_playback_contrl).invalidate();
        playerSeekBar.setMax(100);
        playerSeekBar.setProgress(0);
        // Progress polling handler.
        mainHandler = new Handler(this);
        // Create page turning animation.
        pageTurnView = (PageTurnView) findViewById(R.id.pt_capture);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        pageTurnView.setSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 初始化声音管理器.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Start the worker thread and wait until it is ready.
        readyLatch = new CountDownLatch(1);
        handlerThread = new PlaybackHandlerThread(this, "com.syrovan.homePlayBackActivity");
        handlerThread.start();
        try {
            // The UI thread blocks here until readyLatch is counted down; an interrupt is rethrown
            // as a RuntimeException.
            readyLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Update state.
        stopped = false;

        hidePlayerControls();
        // This needs stopped already false, otherwise checkNetwork would skip recording
        // lastNetworkType.
        checkNetwork(false);
        // Login is posted before startLoading queues the start task, so the two run in that order.
        playbackHandler.post(new PlaybackLoginTask(this));
        startLoading();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and queues stop, logout and release before the superclass
        // teardown.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View onClickView) {
        switch (onClickView.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_volume:
                toggleMute();
                break;
            case R.id.btn_capture:
                // Capture needs a known range, ignores rapid double taps, and queues at most one
                // capture until resetCapturing clears the flag.
                if (hasValidRange() && !AppUtils.isDoubleClick()) {
                    if (!capturing) {
                        capturing = true;
                        playbackHandler.post(new CaptureRunnable(this));
                    }
                }
                break;
            case R.id.iv_play:
                // firstPlay is still true after onCreate's own startLoading, so the first tap
                // queues another start task. Later taps queue a toggle only once a range is known.
                if (firstPlay) {
                    firstPlay = false;
                    startLoading();
                } else {
                    if (hasValidRange()) {
                        if (hasValidRange()) {
                            playbackHandler.post(new PlaybackToggleRunnable(this));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Acts by action: a ringing call or the home key finishes the activity, and a connectivity
     * change rechecks the network. Every other registered action stops playback and posts a
     * FinishReceiverRunnable on mainHandler one second later.
     */
    public static class InterruptPlayReceiver extends BroadcastReceiver {
        final PlayBackActivity activity;
        /**
         * Extra key and value by which a close-system-dialogs broadcast marks a home key press.
         */
        String reasonKey = "reason";
        String homeKeyValue = "homekey";

        public InterruptPlayReceiver(PlayBackActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            {
                TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int callState = phoneMgr.getCallState();
                // Only the ringing state finishes the activity; off-hook and idle changes are
                // ignored.
                if (callState == TelephonyManager.CALL_STATE_RINGING)
                {
                    Log.i("Home", "Incoming call.");
                    activity.finish();
                }
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null)
                {
                    if (reason.equals(homeKeyValue))
                    {
                        activity.finish();
                    }
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                PlayBackActivity.onNetworkChanged(activity);
            }else {
                activity.stopPlayback();
                activity.mainHandler.postDelayed(new FinishReceiverRunnable(this), 1000);
            }

        }
    }
}
