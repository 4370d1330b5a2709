/*
 * Applies UI-only messages on the handler's thread and drops every message once the activity is
 * finished. It covers the loading view across reconnects (723 reset, 724 recovered, 725 done), the
 * record-time label, hiding the controls and the capture preview, and the switch-to-next-video
 * notice.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

final class PlayUiHandler extends Handler {
    final PlayActivity activity;

    PlayUiHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        //判断PlayActivity是否已经不再处于交互状态
        if (activity.finished) {
            return;
        }

        switch (message.what) {
            case 720:
                activity.showMessage(R.string.no_right_access);
                break;

            case 727:
                activity.loadingView.dismiss();
                // Reset to 0 after dismissing so the next show starts from an empty bar.
                activity.loadingView.setProgress(0, R.string.loading_text);
                PlayActivity.hideTitleBar(activity);
                Toast.makeText(activity, "切换到下一个视频", Toast.LENGTH_SHORT).show();
                break;

            case 705:
                PlayActivity.hideControls(activity);
                break;

            case 704:
                // getRecordTime is in seconds: 3725 becomes 3725000 ms, which formats as 01:02:05.
                long time = DeviceController.getInstance().getRecordTime() * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                // Formatting in GMT makes the millisecond count read as elapsed time rather than
                // local clock time. HH wraps after 24 hours, so 90000 seconds shows 01:00:00.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String timeText = sdf.format(time);

                activity.timeText.setText(timeText);
                break;

            case 738:
                // Pairs with the delayed 738 that PlayBannerAnimatorListener sends.
                activity.capturePreview.setVisibility(View.GONE);
                break;

            //网络重连之前重置进度条
            case 723:
                activity.loadingView.dismiss();
                activity.loadingView.hideProgressText();
                activity.loadingView.show();
                activity.loadingView.setProgress(0, R.string.network_reconnect);
                break;

            //网络重连之后显示用户信息
            case 724:
                activity.loadingView.hideProgressText();
                activity.loadingView.setProgress(100, R.string.network_recovery);
                activity.showMessage(R.string.network_recovery);
                break;

            //网络重连之后隐藏进度条
            case 725:
                activity.loadingView.setProgress(100, R.string.loading_text);
                activity.loadingView.dismiss();
                break;

            default:
                break;
        }
    }

}
