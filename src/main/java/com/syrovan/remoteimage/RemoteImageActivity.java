/*
 * Shows one day's images in two sticky-header grids: one backed by the cloud record list, one by
 * the SD-card download list, both held in the shared DeviceController data store. Loading runs on
 * background threads, and UI changes are posted through observer.handler, which initView creates.
 * Each load is gated by a needs-load flag that a horizontal fling sets again. After a list
 * changes, the regroup methods bucket its items by characters 11–12 of their time string and
 * assign the header indexes the adapters use. Edit mode tracks selectedCount for delete and save,
 * and the back key clears both lists, logs out and deletes two cache directories.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.soap.CloudWebService;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.command.CommandSender;
import com.syrovan.headergridview.ToggleState;
import com.syrovan.home2.DeviceController;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;
import com.syrovan.utility.HMFragmentActivity;
import com.syrovan.utility.TaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 远程图片列表页面，可以显示云端和SD卡的图片
 * 可以从远程下载图片保存到本地相册、多选删除等操作
 */
public class RemoteImageActivity extends HMFragmentActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Slide animations loaded in onCreate, with their duration forced to 400 ms.
     */
    private Animation pushLeftIn;
    private Animation pushLeftOut;
    private Animation pushRightIn;
    private Animation pushRightOut;

    RelativeLayout bottomBar;
    Button calendarButton;
    ImageView backView;
    TextView cloudTab;
    TextView deleteText;
    TextView saveText;
    TextView editText;
    TextView selectedCountText;
    TextView noCloudText;
    TextView noSdText;
    private FrameLayout floatLayout; //播放中悬浮按钮

    HMProgressBar cloudProgress;
    HMProgressBar sdProgress;

    StickyGridHeadersGridView cloudGrid;
    StickyGridHeadersGridView sdGrid;

    /**
     * Receives every touch from dispatchTouchEvent and calls back into this activity's
     * OnGestureListener methods, of which only onFling acts.
     */
    private GestureDetector gestureDetector = new GestureDetector(this);
    /**
     * Minimum horizontal travel in pixels between the fling's down and up points that counts as a
     * day change in onFling.
     */
    private int swipeThreshold = 280;

    DisplayImageOptions displayOptions;

    ConfirmDialog deleteDialog;
    LoadingDialog loadingDialog;
    CalendarPopupWindow calendarPopupMenu;

    List cachedItems = null;

    /**
     * One ToggleState per group, in order of first appearance and indexed by the header index
     * stored on each item; unselectAll disables them all.
     */
    List<ToggleState> cloudHeaders = new ArrayList<>();
    List<ToggleState> sdHeaders = new ArrayList<>();
    /**
     * Maps a group key to its items. Keys are characters 11–12 of each item's time string; the
     * maps are rebuilt by the regroup methods and trimmed by the delete methods.
     */
    Map<String, List<RecordItem>> cloudGroups = new HashMap<>();
    Map<String, List<DownloadRecord>> sdGroups = new HashMap<>();

    /**
     * Next header index to hand out while regrouping; it equals the number of groups once
     * regrouping ends.
     */
    private int cloudHeaderCount = 0;
    private int sdHeaderCount = 0;

    RemoteThumbAdapter cloudAdapter;
    LocalThumbAdapter sdAdapter;

    /**
     * Shared by both grids; reset to 0 by the clear methods and unselectAll, and shown by
     * updateSelectedCount.
     */
    int selectedCount = 0;
    /**
     * The day being viewed, formatted yyyy-MM-dd in onCreate and stepped by onFling; also shown on
     * the calendar button and returned by getPageName.
     */
    String currentDate;

    /**
     * When true, the next refreshList or refreshSdList clears that list and starts a fresh load.
     * The flag is dropped before loading, so later refreshes only update the empty-state text.
     */
    boolean cloudNeedsLoad = true;
    boolean sdNeedsLoad = true;
    boolean cloudMode = false; //显示云端，false则为SD卡
    boolean remoteLoading = false;
    int editMode = 1; // 1:查看模式 0:编辑模式

    /**
     * Clears selection only in the grid currently shown: the item flags in the data store list,
     * then every header toggle, then a redraw of that adapter and a zeroed selectedCount. The
     * other grid's selections are left as they are.
     */
    void unselectAll() {
        if (cloudMode) {
            for (int i = 0; i < DeviceController.getInstance().getDataStore().recordItems.size(); i++) {
                DeviceController.getInstance().getDataStore().recordItems.get(i).setChecked(false);
            }
            for (int i = 0; i < cloudHeaders.size(); i++) {
                cloudHeaders.get(i).setEnabled(false);
            }
            cloudAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < DeviceController.getInstance().getDataStore().downloadRecords.size(); i++) {
                DeviceController.getInstance().getDataStore().downloadRecords.get(i).selected = false;
            }
            for (int i = 0; i < sdHeaders.size(); i++) {
                sdHeaders.get(i).setEnabled(false);
            }
            sdAdapter.notifyDataSetChanged();
        }
        selectedCount = 0;
    }

    // 切换模式后刷新两个列表的选择按钮
    static void refreshAdapters(RemoteImageActivity activity) {
        activity.cloudAdapter.notifyDataSetChanged();
        activity.sdAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the cloud viewer with the tapped position under "imagePos". Request code 1 brings the
     * result back to onActivityResult.
     */
    void showCloudImage(int position) {
        Intent intent = new Intent(this, RemoteImgCloudShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePos", position);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Same hand-off as showCloudImage, aimed at the SD-card viewer.
     */
    void showSdImage(int position) {
        Intent intent = new Intent(this, RemoteImgSDShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePos", position);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Sets the in-progress flag before queuing LoadRemoteRecordsTask on the shared executor, so
     * the flag is already set when the task runs.
     */
    void startRemoteLoading() {
        remoteLoading = true;
        TaskExecutor.getInstance();
        TaskExecutor.execute(new LoadRemoteRecordsTask(this));
    }

    // 设备未登录时先用设备id登录
    static boolean loginDevice() {
        // Logs in only when the current device has no handle; if a handle is already present, the
        // stored isLogged flag is returned unchanged. loginEx returning 0 counts as success and
        // sets isLogged true; any other value sets it false.
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle == 0) {
            if (DeviceController.getInstance().loginEx(4, 7) == 0) {
                Log.i("Home", "Login device with device id success.");
                if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
                    DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
                }
            } else {
                Log.e("Home", "Login device with device id fail.");
                if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
                    DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
                }
            }
        }
        return DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged;
    }

    /**
     * Empties the cloud list in the data store along with its header state. selectedCount is
     * zeroed too, since the selections go with the items.
     */
    final synchronized void clearCloudItems() {
        DeviceController.getInstance().getDataStore().recordItems.clear();
        cloudHeaders.clear();
        cloudHeaderCount = 0;
        selectedCount = 0;
        cloudAdapter.notifyDataSetChanged();
    }

    final synchronized void clearSdItems() {
        DeviceController.getInstance().getDataStore().downloadRecords.clear();
        sdHeaders.clear();
        sdHeaderCount = 0;
        selectedCount = 0;
        sdAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the cloud list into checked and unchecked items, then sends the titles of the checked
     * ones to deleteCloudMetas and acts on its result code. The panel refresh before and the
     * result report after are both posted to observer.handler, so only the list work runs on the
     * calling thread.
     */
    void deleteSelectedCloudImages() {
        observer.handler.post(new RefreshPanelsTask(this));
        List<RecordItem> selectedItems = new ArrayList<>();
        List<RecordItem> remainingItems = new ArrayList<>();
        // Collecting into two new lists instead of removing while iterating avoids modifying the
        // data store list inside its own for-each loop.
        for (RecordItem item : DeviceController.getInstance().getDataStore().recordItems) {
            if (item.isChecked()) {
                selectedItems.add(item);
                continue;
            }
            remainingItems.add(item);
        }
        // Titles are the identifiers sent for deletion; for two checked items, the array holds
        // their two titles in list order.
        String[] urls = new String[selectedItems.size()];
        for (int i = 0; i < selectedItems.size(); i++) {
            urls[i] = selectedItems.get(i).getTitle();
        }
        int result = CloudWebService.deleteCloudMetas(urls);
        // 删除成功后只保留未选中的图片
        if (result == 0) {
            DeviceController.getInstance().getDataStore().recordItems = remainingItems;
            // cloudGroups must be built for the current cloudImages (see regroupCloudItems). A
            // key with no group returns null here and throws. Items leave their group only once
            // the remote delete has succeeded.
            for (RecordItem item : selectedItems) {
                cloudGroups.get(item.getTime().substring(11, 13)).remove(item);
            }
        }
        // Posted whatever the result, so DeleteResultTask also sees failures; on failure the lists
        // are left untouched.
        observer.handler.post(new DeleteResultTask(this, result));
    }

    /**
     * Reloads or just updates the grid for the current mode: the cloud branch when cloudMode is
     * true, otherwise refreshSdList. The clear and load happen only when the needs-load flag is
     * set.
     */
    final void refreshList() {
        if (cloudMode) {
            noSdText.setVisibility(View.GONE);
            if (cloudNeedsLoad) {
                // Cleared first, so a second refresh during the load only updates the empty-state
                // text instead of starting another load.
                cloudNeedsLoad = false;
                // 隐藏提示文字
                noCloudText.setVisibility(View.GONE);
                // 先置空历史记录
                clearCloudItems();
                // 隐藏grid view
                observer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cloudGrid.setVisibility(View.INVISIBLE);
                        cloudProgress.setVisibility(View.VISIBLE);
                    }
                });
                // 开始读取新设备录像
                new Thread(new LoadRecordsTask(RemoteImageActivity.this)).start();
            } else {
                // 文字提示没有历史记录
                if (DeviceController.getInstance().getDataStore().recordItems.isEmpty()) {
                    noCloudText.setVisibility(View.VISIBLE);
                } else {
                    noCloudText.setVisibility(View.GONE);
                }
            }
        } else {
            refreshSdList();
        }
    }

    /**
     * Each checked record gets its own file command, built from the login handle, the record's
     * state and its file name, and is dropped from its group and the list without waiting for any
     * reply. sdGroups must hold the record's group key, so regroupSdItems must already have run on
     * the current list.
     */
    void deleteSelectedSdImages() {
        observer.handler.post(new RefreshPanelsAltTask(this));
        List<DownloadRecord> selectedItems = new ArrayList<>();
        List<DownloadRecord> remainingItems = new ArrayList<>();
        for (DownloadRecord item : DeviceController.getInstance().getDataStore().downloadRecords) {
            if (item.selected) {
                selectedItems.add(item);
                // 录像文件和图片文件使用不同的删除命令
                if (item.fileName.endsWith("hmv")) {
                    CommandSender.sendFileCommand(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, 1798, item.state, item.fileName);
                } else {
                    CommandSender.sendFileCommand(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, 2054, item.state, item.fileName);
                }
                sdGroups.get(item.startTime.substring(11, 13)).remove(item);
                continue;
            }
            remainingItems.add(item);
        }
        // The unchecked records become the new list; removed records still sit in selectedItems
        // only.
        DeviceController.getInstance().getDataStore().downloadRecords = remainingItems;
        observer.handler.post(new RefreshAdapterTask(this));
    }

    /**
     * SD counterpart of refreshList's cloud branch, also called directly by onCreate for the first
     * load of the current day.
     */
    private void refreshSdList() {
        noCloudText.setVisibility(View.GONE);
        if (sdNeedsLoad) {
            sdNeedsLoad = false;
            // 隐藏提示文字
            noSdText.setVisibility(View.GONE);
            // 先置空历史记录
            clearSdItems();
            // 隐藏grid view
            observer.handler.post(new Runnable() {
                @Override
                public void run() {
                    sdGrid.setVisibility(View.INVISIBLE);
                    sdProgress.setVisibility(View.VISIBLE);
                }
            });
            // 开始读取新设备录像
            new Thread(new LoadDayRecordsTask(RemoteImageActivity.this)).start();
        } else {
            // 文字提示没有历史记录
            if (DeviceController.getInstance().getDataStore().downloadRecords.isEmpty()) {
                noSdText.setVisibility(View.VISIBLE);
            } else {
                noSdText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands SetTitleTask to the UI thread via runOnUiThread, so this can be called from the loader
     * threads.
     */
    void runUiUpdate() {
        runOnUiThread(new SetTitleTask(this));
    }

    /**
     * Rebuilds cloudGroups and cloudHeaders from the data store list in one pass. The first item
     * with a new key opens a group and takes the next header index; later items copy the index
     * from their group's first item. For example, keys 08, 08, 09 give indexes 0, 0, 1 and two
     * headers. Header order follows the list, not the HashMap.
     */
    final void regroupCloudItems() {
        cloudGroups.clear();
        cloudHeaders.clear();
        cloudHeaderCount = 0;
        ListIterator<RecordItem> items = DeviceController.getInstance().getDataStore().recordItems.listIterator();
        while (items.hasNext()) {
            RecordItem item = items.next();
            // Characters 11–12 of the time string; in a value laid out as yyyy-MM-dd HH:mm:ss,
            // this is the two-digit hour. A string shorter than 13 characters makes substring
            // throw.
            String groupKey = item.getTime().substring(11, 13);
            if (!cloudGroups.containsKey(groupKey)) {
                List<RecordItem> subList = new ArrayList<>();
                ToggleState toggleState = new ToggleState(cloudHeaderCount);
                cloudHeaders.add(toggleState);
                item.setIndex(cloudHeaderCount);
                subList.add(item);
                cloudGroups.put(groupKey, subList);
                cloudHeaderCount++;
            } else {
                int index = cloudGroups.get(groupKey).get(0).getIndex();
                item.setIndex(index);
                cloudGroups.get(groupKey).add(item);
            }
        }
    }

    /**
     * Same grouping as regroupCloudItems, applied to the download records, keyed on startTime and
     * storing the index in headerIndex.
     */
    final void regroupSdItems() {
        sdGroups.clear();
        sdHeaders.clear();
        sdHeaderCount = 0;
        ListIterator<DownloadRecord> items = DeviceController.getInstance().getDataStore().downloadRecords.listIterator();
        while (items.hasNext()) {
            DownloadRecord item = items.next();
            String groupKey = item.startTime.substring(11, 13);
            if (!sdGroups.containsKey(groupKey)) {
                List<DownloadRecord> subList = new ArrayList<>();
                ToggleState toggleState = new ToggleState(sdHeaderCount);
                sdHeaders.add(toggleState);
                item.headerIndex = sdHeaderCount;
                subList.add(item);
                sdGroups.put(groupKey, subList);
                sdHeaderCount++;
            } else {
                int index = sdGroups.get(groupKey).get(0).headerIndex;
                item.headerIndex = index;
                sdGroups.get(groupKey).add(item);
            }
        }
    }

    /**
     * Logs out only while a handle is held; called on the back-key exit path.
     */
    static void logoutDevice() {
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle != 0) {
            DeviceController.getInstance().logout();
        }
    }

    /**
     * Deletes the storage directories AppUtils returns for codes 6 and 7; called on back-key exit.
     */
    final void clearCacheDirectories() {
        FileUtils.deleteFileOrDirectory(AppUtils.getStorageDirectory(this, 6));
        FileUtils.deleteFileOrDirectory(AppUtils.getStorageDirectory(this, 7));
    }

    // 编辑模式下更新已选数量及删除、保存按钮状态
    void updateSelectedCount() {
        // Does nothing in view mode. With one or more items selected, delete and save are enabled
        // and use the title colour; at zero, both are disabled and greyed.
        if (editMode == 0 && selectedCount >= 0) {
            selectedCountText.setText("已选择" + selectedCount + "项");
            if (selectedCount > 0) {
                saveText.setEnabled(true);
                deleteText.setEnabled(true);
                saveText.setTextColor(getResources().getColor(R.color.color_title_message));
                deleteText.setTextColor(getResources().getColor(R.color.color_title_message));
            } else {
                deleteText.setEnabled(false);
                saveText.setEnabled(false);
                deleteText.setTextColor(getResources().getColor(R.color.enable_gray));
                saveText.setTextColor(getResources().getColor(R.color.enable_gray));
            }
        }
    }

    @Override
    public final void initView() {
        // Creates the handler that every observer.handler.post in this activity goes through.
        observer.handler = new RemoteImageHandler(this);
    }

    public final String getPageName() {
        return currentDate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 每次直接执行gestureDetector.onTouchEvent，不需要return true，也能执行activity中的onScroll函数。
        gestureDetector.onTouchEvent(ev);
        // Still forwards to super, so the grids and buttons receive the event as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only the mode currently shown is regrouped and redrawn, so
        // its headers match the data store list again.
        if (resultCode == Activity.RESULT_OK) {
            if (cloudMode) {
                regroupCloudItems();
                cloudAdapter.notifyDataSetChanged();
            } else {
                regroupSdItems();
                sdAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_image);

        // Durations are overridden to 400 ms after loading, whatever the animation resources set.
        pushLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        pushLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        pushRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        pushRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        pushLeftIn.setDuration(400);
        pushLeftOut.setDuration(400);
        pushRightIn.setDuration(400);
        pushRightOut.setDuration(400);

        bottomBar = (RelativeLayout) findViewById(R.id.rl_remoteimg_bottom);
        calendarButton = (Button) findViewById(R.id.btn_calendar);
        backView = (ImageView) findViewById(R.id.iv_remoteimg_back);
        cloudTab = (TextView) findViewById(R.id.tv_cloud);
        deleteText = (TextView) findViewById(R.id.tv_remoteimg_delete);
        saveText = (TextView) findViewById(R.id.tv_remoteimg_save);
        editText = (TextView) findViewById(R.id.tv_remoteimg_edit);
        selectedCountText = (TextView) findViewById(R.id.tv_remoteimg_selected_count);
        noCloudText = (TextView) findViewById(R.id.tv_no_data_cloud);
        noSdText = (TextView) findViewById(R.id.tv_no_data_sd);
        floatLayout = (FrameLayout) findViewById(R.id.btn_remote_float);
        cloudProgress = (HMProgressBar) findViewById(R.id.remote_cloud_progress);
        sdProgress = (HMProgressBar) findViewById(R.id.remote_sd_progress);
        cloudGrid = (StickyGridHeadersGridView) findViewById(R.id.remote_cloud_grid);
        sdGrid = (StickyGridHeadersGridView) findViewById(R.id.remote_sd_grid);

        // 默认的图片加载配置
        displayOptions = (new DisplayImageOptions.Builder())
                .showStubImage(R.drawable.default_logo)
                .showImageForEmptyUri(R.drawable.default_logo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        // 图片删除confirmDialog
        deleteDialog = new ConfirmDialog(this, "确定删除吗？", "删除", "取消");

        // loading的progress dialog
        loadingDialog = new LoadingDialog(this);

        // 日历菜单初始化
        calendarPopupMenu = new CalendarPopupWindow(this, this);

        // Each grid gets its own adapter type; the cloud adapter reads the cloud state and the SD
        // adapter the download state.
        cloudAdapter = new RemoteThumbAdapter(this);
        sdAdapter = new LocalThumbAdapter(this);

        cloudGrid.setAdapter(cloudAdapter);
        sdGrid.setAdapter(sdAdapter);

        // Today's date in yyyy-MM-dd is the starting day, and onFling steps it from here.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(date);

        // 设置顶部title
        calendarButton.setText(currentDate);

        // 开始加载录像
        refreshSdList();

        // 日历显示按钮
        calendarButton.setOnClickListener(new ShowPopupClickListener(this));

        // 删除图片
        deleteText.setOnClickListener(new DeleteSelectedClickListener(this));

        // 保存图片到本地
        saveText.setOnClickListener(new SaveClickListener(this));

        // 选择模式
        editText.setOnClickListener(new EditClickListener(this));

        // 切换云端/SD卡
        cloudTab.setOnClickListener(new CloudTabClickListener(this));

        // 退出页面
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_download_float).setOnClickListener(new OpenDownloadClickListener(this));

        cloudGrid.setOnItemClickListener(new GridItemClickListener(this));

        // The two grids use separate item click listeners, one per data source.
        sdGrid.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets any view that registers this activity as its touch listener feed the same detector;
        // the detector's result is returned as the consumed flag.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Like the other gesture callbacks except onFling, this returns false and leaves the event
     * unhandled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A left swipe (down x minus up x above 280) moves to the next day, and a right swipe to
        // the previous day. Example: down at x=600 and up at x=250 gives 350 > 280, so the next
        // date loads. Both need-load flags are set, but refreshList loads only the mode shown now;
        // the other list reloads on its next refresh.
        if ((e1.getX() - e2.getX()) > swipeThreshold) {
            cloudNeedsLoad = true;
            sdNeedsLoad = true;
            currentDate = AppUtils.getNextDate(currentDate);
            refreshList();
            noCloudText.setVisibility(View.GONE);
            noSdText.setVisibility(View.GONE);
        } else if ((e2.getX() - e1.getX()) > swipeThreshold) {
            cloudNeedsLoad = true;
            sdNeedsLoad = true;
            currentDate = AppUtils.getPreviousDate(currentDate);
            refreshList();
            noCloudText.setVisibility(View.GONE);
            noSdText.setVisibility(View.GONE);
        }
        // Posted on every fling, even a short one that leaves currentDate unchanged.
        observer.handler.post(new Runnable() {
            @Override
            public void run() {
                calendarButton.setText(currentDate);
            }
        });
        // Returning false lets the event continue; dispatchTouchEvent ignores this result anyway.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleanup runs before finish, and the key is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 手机返回键退出时需要清除的
            clearCloudItems();
            clearSdItems();
            logoutDevice();
            clearCacheDirectories();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating playback button shows only while RemotePlaybackManager reports running,
        // checked again on each resume.
        if(RemotePlaybackManager.getInstance().isRunning()) {
            floatLayout.setVisibility(View.VISIBLE);
        } else {
            floatLayout.setVisibility(View.GONE);
        }
    }

}
