/*
 * Shows live devices in a pull-to-refresh grid and loads them page by page on worker threads.
 * loadVideos starts a LoadLiveDevicesTask whose message is tagged with requestId.
 * ShareVideoHandler then applies only the newest result to the shared liveDevices list, which
 * ShareVideoAdapter displays. ShareVideoRefreshListener triggers reloads and next pages, and the
 * lifecycle methods keep DataStore flags and lists in step with the page.
 */
package com.syrovan.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.PromptDialog;
import com.syrovan.utility.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ShareVideoFragment extends com.syrovan.utility.BaseFragment {
    HMProgressBar progressBar = null;
    PullToRefreshGridView gridView = null; // 列表.
    ShareVideoAdapter adapter = null; // adapter.
    /**
     * 已加载的页码，0代表未开始加载
     */
    int loadedPage = 0; // 列表分页,从0开始.
    int requestId = 0; // 请求ID, 只处理最新一次请求的结果.
    DisplayImageOptions imageOptions; // universal缓存.
    DisplayImageOptions processedImageOptions; // universal缓存, 带预处理.

    /**
     * True only when onCreateView found the shared device list empty and added a placeholder
     * DeviceState. onDestroy clears that list only in this case.
     */
    private boolean ownsVideoList = false;

    // 打开播放界面, 未满足条件时弹出提示框.
    static void startPlay(ShareVideoFragment fragment, String ip, String port, String sn, String loginKey) {
        AppUtils.updateNetworkType(fragment.getActivity());
        // When not logged in, a prompt dialog is shown instead of starting playback.
        if (!DeviceController.getInstance().getDataStore().isLoggedIn) {
            AppUtils.showDialog(new PromptDialog(fragment.getActivity()), fragment.getActivity());
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PlayActivity.class);
            intent.putExtra("ip", ip);
            intent.putExtra("port", port);
            intent.putExtra("sn", sn);
            intent.putExtra("login_key", loginKey);
            fragment.startActivity(intent);
        }
    }

    final void loadVideos(boolean refresh) // 异步线程.
    {
        // Each call gets a new id carried in arg1, so the result of an older thread no longer
        // matches. The message is obtained from the current observer handler.
        requestId = requestId + 1;
        Message message = observer.handler.obtainMessage();
        message.arg1 = requestId;
        // Each call starts a plain thread, so several fetches may run at once. The requestId check
        // in ShareVideoHandler keeps only the latest result; for example, after two quick calls
        // the ids are 1 and 2, and a late reply tagged 1 is dropped.
        new Thread(new LoadLiveDevicesTask(this, refresh, message)).start();
    }

    /**
     * Replaces observer.handler, so it must run before loadVideos obtains its message.
     */
    public final void initView() {
        // 只生成一个Handler.
        observer.handler = new ShareVideoHandler(this);
    }

    public final String getPageName() {
        return "围观";
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.activity_share_video, viewgroup, false);
        if (DeviceController.getInstance().getDataStore().deviceList.size() == 0)
        {
            ownsVideoList = true;
            DeviceController.getInstance().getDataStore().deviceList.add(new DeviceState());
        }
        // pageOpen stays true until onDestroy. pageActive is cleared in onPause and onDestroy but
        // is not set anywhere in this class.
        DeviceController.getInstance().getDataStore().pageOpen = true;
        progressBar = (HMProgressBar) view.findViewById(R.id.share_cameralist_progress);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.lv_share_list_pullrefresh);
        adapter = new ShareVideoAdapter(this, getActivity());
        gridView.setAdapter(adapter);

        // 图片缓存设置 : Universal.
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        // 图片缓存设置
        processedImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .preProcessor(new BitmapPreProcessor(this))
                .build();

        // Two separate listener instances handle pull-to-refresh and reaching the last item. They
        // share no state beyond the fragment.
        gridView.setOnRefreshListener(new ShareVideoRefreshListener(this));
        gridView.setOnLastItemVisibleListener(new ShareVideoRefreshListener(this));

        view.findViewById(R.id.im_share_video_back).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The first load is a refresh, so it requests page 1 and the handler replaces liveDevices.
        loadVideos(true);
        return view;
    }

    public final void onDestroy() {
        // liveDevices is cleared on every destroy. The device list is cleared only if this
        // fragment added the placeholder.
        DeviceController.getInstance().getDataStore().liveDevices.clear();
        if (ownsVideoList)
        {
            DeviceController.getInstance().getDataStore().deviceList.clear();
        }
        DeviceController.getInstance().getDataStore().pageActive = false;
        DeviceController.getInstance().getDataStore().pageOpen = false;
        super.onDestroy();
    }

    public final void onPause() {
        DeviceController.getInstance().getDataStore().pageActive = false;
        super.onPause();
    }

    public final void onResume() {
        super.onResume();
        // liveChanged is consumed once: it is reset before the grid is redrawn, so the next resume
        // does not redraw again unless the flag is set anew.
        if (DeviceController.getInstance().getDataStore().session.liveChanged)
        {
            DeviceController.getInstance().getDataStore().session.liveChanged = false;
            adapter.notifyDataSetChanged();
        }
    }

}
