/*
 * Opens one camera's live video and drives its controls. onCreate wires the views, shows the
 * loading dialog and starts either a select-by-node or a guest login by address. Device results
 * and the page's own codes then come back to the UI through the two observer handlers, and
 * onRequest ends the loading on a rendered frame. The static helpers take the activity as an
 * argument so the package's listeners and handlers can act on it. stopPlayback is the single exit
 * for back and destroy, and its finished flag turns every later call into a no-op.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;

/**
 * Live view of one camera: a device of the list (extras nodeId, camera_name) or a shared/live device
 * by address (ip, port, sn, login_key). PlayMessageHandler follows the device's status codes,
 * PlayUiHandler the page's own messages (7xx).
 */
public class PlayActivity extends HMActivity implements View.OnClickListener, HMCallback.RenderCallback {
    /** Node id of a list device; 0 for a device opened by address. */
    int nodeId;
    String capturePath;
    boolean capturing;
    boolean talkPressed;
    /**
     * Read by onRequest: while set, incoming frames post no 725.
     */
    boolean networkLost;
    /**
     * Set once by stopPlayback; it makes the second call from onDestroy return at once after a
     * back press has already closed the page.
     */
    boolean finished;
    /** 2: the audio is closed for a talk (hold); 1: the audio comes back when that talk ends. */
    int audioMode;
    /**
     * Started in onCreate and again on every refreshView; cancelled in stopPlayback so it cannot
     * fire on a finishing page.
     */
    IdleCountDownTimer idleTimer;
    LoadingDialog loadingView;
    ImageView recordButton;
    ImageView soundButton;
    ImageView talkButton;
    ImageView capturePreview;
    TextView timeText;
    long videoStart;
    long videoEnd;
    /**
     * Wall-clock ms taken when onCreate starts the connection.
     */
    long sessionStart;
    long sessionEnd;
    private HMPlayView playView;
    private View titleBar;
    private View controlBar;

    @Override
    public final void initView() {
        // The 725 and 720 codes sent below through observer.handler arrive at this PlayUiHandler.
        observer.handler = new PlayUiHandler(this);
        observer.messageHandler = new PlayMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown, so a long live view does not let the
        // screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play);
        playView = (HMPlayView) findViewById(R.id.play_view);
        playView.setOnClickListener(this);
        playView.setFrameCallback(this);
        titleBar = findViewById(R.id.rl_play_title);
        controlBar = findViewById(R.id.ll_play_control);
        controlBar.setOnClickListener(new ControlClickListener(this));
        findViewById(R.id.iv_play_back).setOnClickListener(new PlayToggleClickListener(this));
        soundButton = (ImageView) findViewById(R.id.iv_play_sound);
        soundButton.setOnClickListener(new PlayActionClickListener(this));
        talkButton = (ImageView) findViewById(R.id.iv_play_talk);
        talkButton.setOnLongClickListener(new PlayLongClickListener(this));
        talkButton.setOnTouchListener(new PlayTouchListener(this));
        recordButton = (ImageView) findViewById(R.id.iv_play_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        findViewById(R.id.iv_play_capture).setOnClickListener(new CaptureClickListener(this));
        capturePreview = (ImageView) findViewById(R.id.iv_capture_preview);
        timeText = (TextView) findViewById(R.id.tv_record_time);

        Intent intent = getIntent();
        AppState store = DeviceController.getInstance().getDataStore();
        // 0, the default when the extra is absent, means a device given by address rather than a
        // list node.
        nodeId = intent.getIntExtra("nodeId", 0);
        // The two modes read the name from different extra keys; when the chosen key is missing,
        // the live device's stored name is shown instead.
        String cameraName = intent.getStringExtra(nodeId != 0 ? "camera_name" : "cameraname");
        ((TextView) findViewById(R.id.tv_play_name)).setText(cameraName != null ? cameraName
                : store.getLiveDeviceInfo().deviceName);

        idleTimer = new IdleCountDownTimer(this);
        idleTimer.start();
        loadingView = new LoadingDialog(this, true);
        prepareLoading(this);
        loadingView.setProgress(0, R.string.loading_text);
        sessionStart = System.currentTimeMillis();
        // Both branches are asynchronous, and their results come back through the observer's
        // handlers. In address mode the channel index becomes channelStates.size(), one past the
        // last entry: with 3 entries it is 3.
        if (nodeId != 0) {
            DeviceController.getInstance().selectDeviceAsync(nodeId);
        } else {
            // A device by address works on the kept state of "no device selected", not on a list entry.
            store.setChannelIndex(store.channelStates.size());
            // The port extra must be a decimal string; null or non-numeric text throws
            // NumberFormatException. The cast keeps the low 16 bits, so 8000 stays 8000 while
            // 40000 becomes -25536, which has the same bits as the unsigned port.
            DeviceController.getInstance().loginAsync(intent.getStringExtra("ip"),
                    (short) Integer.parseInt(intent.getStringExtra("port")), intent.getStringExtra("sn"),
                    "guest", intent.getStringExtra("login_key"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play view follows the activity's lifecycle: it resumes after super.onResume and
        // pauses before super.onPause, so it only runs while the activity does.
        playView.onResume();
    }

    @Override
    protected void onPause() {
        playView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, because stopPlayback closes the device first and then finishes the
        // page itself.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // After a back press this call returns at once, since finished is already set.
        stopPlayback();
        super.onDestroy();
    }

    /** A tap on the video hides the bars, or brings them back for another 10 s. */
    @Override
    public void onClick(View view) {
        // The control bar's visibility is taken as the state of both bars.
        if (controlBar.getVisibility() == View.VISIBLE) {
            hideTitleBar(this);
            hideControls(this);
        } else {
            refreshView();
        }
    }

    /** A frame has come: the loading ends (once; after a network loss the callback decides). */
    @Override
    public void onRequest() {
        // Once the dialog is no longer showing, later frames send nothing, so this check stays
        // cheap for every frame.
        if (!networkLost && loadingView.isShowing()) {
            observer.handler.sendEmptyMessage(725);
        }
    }

    final void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Closes the camera (talk, audio, recording, video, logout) and leaves. */
    final void stopPlayback() {
        if (finished) {
            return;
        }
        finished = true;
        // The timer is cancelled first so it cannot fire on a finishing page. The close runs
        // asynchronously, so finish does not wait for the logout.
        idleTimer.cancel();
        loadingView.dismiss();
        DeviceController.getInstance().closeDeviceAsync();
        finish();
    }

    /** Shows the bars again and restarts the 10 s idle time. */
    final void refreshView() {
        titleBar.setVisibility(View.VISIBLE);
        controlBar.setVisibility(View.VISIBLE);
        // Calling start again on each refresh is what renews the 10 s.
        idleTimer.start();
    }

    /** Listen on or off. */
    static void toggleListening(PlayActivity activity) {
        // The choice reads isAudioOpen from the current device in the shared data store, not from
        // any field of this page.
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isAudioOpen) {
            DeviceController.getInstance().stopAudioAsync();
        } else {
            openAudio(activity);
        }
    }

    /** Opens the audio: listening (again). */
    static void openAudio(PlayActivity activity) {
        // Both parameter objects are built with their no-argument constructors.
        DeviceController.getInstance().playAudioAsync(new HMDefines.OpenAudioParam(), new HMDefines.OpenAudioRes());
    }

    /** Opens the microphone: the talk starts. */
    static void startTalk() {
        DeviceController.getInstance().startTalkAsync(new HMDefines.OpenTalkParam());
    }

    static void hideTitleBar(PlayActivity activity) {
        activity.titleBar.setVisibility(View.GONE);
    }

    static void hideControls(PlayActivity activity) {
        activity.controlBar.setVisibility(View.GONE);
    }

    /** The loading shows (again, after a reconnect dismissed it) before its progress is set. */
    static void prepareLoading(PlayActivity activity) {
        // The cancel listener is set only when the dialog is about to show, so a dialog already on
        // screen keeps its listener.
        if (!activity.loadingView.isShowing()) {
            activity.loadingView.setOnCancelListener(new PlayCancelListener(activity));
            activity.loadingView.show();
        }
    }

    /** The device is logged in: the video opens. */
    static void openVideo(PlayActivity activity) {
        DeviceController.getInstance().playVideoAsync(new HMDefines.OpenVideoParam(), new HMDefines.OpenVideoRes());
    }

    static void setRecording(PlayActivity activity, boolean recording) {
        // The text is cleared on both start and stop, so an old time never shows when a new
        // recording begins.
        activity.timeText.setText("");
        activity.timeText.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    static void startRecordTimer(PlayActivity activity) {
        // Each call starts a new PlayClockThread.
        new PlayClockThread(activity).start();
    }

    /** Fades the preview banner in; at the end it can be tapped and hides 5 s later. */
    static void showCapturePreview(PlayActivity activity) {
        // Alpha goes from 0 to 1 over 500 ms; the nineoldandroids ObjectAnimator sets the property
        // on the view for each frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.capturePreview, "alpha", 0.0F, 1.0F);
        animator.setDuration(500L);
        animator.addListener(new PlayBannerAnimatorListener(activity));
        animator.start();
    }

    static void showErrorToast(PlayActivity activity, int resId) {
        // The loading is dismissed first, so the page stops waiting before the error shows.
        activity.loadingView.dismiss();
        activity.showMessage(resId);
    }

    /** A guest may watch, not talk. */
    static void showRightDenied(PlayActivity activity) {
        // The button is disabled before 720 is queued, so no talk can start while the UI handler
        // reacts.
        activity.talkButton.setEnabled(false);
        activity.observer.handler.sendEmptyMessage(720);
    }

    /** No listening on or off while the talk is open. */
    static void setTalking(PlayActivity activity, boolean talking) {
        // While a talk is open the sound button is disabled, so toggleListening cannot be reached
        // from it.
        activity.soundButton.setEnabled(!talking);
    }
}
