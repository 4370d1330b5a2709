/*
 * Lists locally saved images in a grid with sticky section headers, shows storage usage, and lets
 * the user select and delete images. The image list lives in the shared data store:
 * LocalImageLoader fills it through LocalImgLoadCallback, and rebuildSections groups it into
 * sectionMap with one ToggleState per section in selectedItems. Tapping an image opens
 * ImageShowActivity for a result, and a RESULT_OK return refreshes the storage views and the
 * grouping. The shared list is cleared on the back key and in onDestroy.
 */
package com.syrovan.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.headergridview.LocalImageLoader;
import com.syrovan.headergridview.ToggleState;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.StorageUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LocalImgActivity extends HMActivity {

	ImageView backButton;
	TextView editButton;
	TextView deleteButton;	
	RelativeLayout editBar;
	TextView selectedCountView;
	RelativeLayout storageBar;
	private TextView capacityView;
	private ImageView splitView;
	GridView assetGrid;
	
	private int sectionCount = 0;

	LoadingDialog loadingDialog;
	ConfirmDialog confirmDialog;
	
	LocalImageAdapter adapter;
	int mode = 1;
	
	int selectedCount = 0;

	private List tempList = new ArrayList();
	/**
	 * One toggle per section, stored at the index equal to the section's index, because
	 * rebuildSections adds toggles in the same order it numbers sections.
	 */
	List<ToggleState> selectedItems = new ArrayList<ToggleState>();
	Map sectionMap = new HashMap();
	private LocalImageLoader imageLoader;

	/**
	 * Formats epoch milliseconds with the default time zone and locale. A new SimpleDateFormat is
	 * built on each call, so no formatter is shared between calls.
	 */
	public static String formatDateTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(time);
		return format.format(instance.getTime());
	}

	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(time);
		return format.format(instance.getTime());
	}

	/**
	 * Runs ToggleEditModeTask through runOnUiThread, so this method can be called from threads
	 * other than the UI thread.
	 */
	final void toggleEditMode() {
		runOnUiThread(new ToggleEditModeTask(this));
	}

	/**
	 * Passes the grid position under the key imagePos and uses request code 1. onActivityResult
	 * ignores the code and checks only RESULT_OK.
	 */
	final void showImage(int position) {
		Intent intent = new Intent(this, ImageShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("imagePos", position);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	final void updateSelectedCount() {
		// mode 0 is the selection mode: show the count and enable delete only when something is selected
		if (mode == 0) {
			if (selectedCount >= 0) {
				selectedCountView.setText("已选择" + selectedCount + "项");
				if (selectedCount > 0) {
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(getResources().getColor(R.color.color_title_message));
				} else {
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(getResources().getColor(R.color.enable_gray));
				}
			}
		} else {
			selectedCountView.setText("本地图像");
		}
	}

	@Override
	public final void initView() {

		observer.handler = new Handler();
	}

	@Override
	public final String getPageName() {

		return "本地图片浏览";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result of RESULT_OK causes a full refresh. Storage text and bar come first, because
		// the viewer may have deleted files. Sections are rebuilt next, and the adapter is
		// notified last so it sees the new grouping.
		if (resultCode == RESULT_OK) {
			capacityView.setText(getStorageText());
			updateSplitWidth();
			rebuildSections();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_image);
		adapter = new LocalImageAdapter(this, this);

		editBar = (RelativeLayout) findViewById(R.id.rl_img_edit);
		storageBar = (RelativeLayout) findViewById(R.id.rl_storage_state);
		deleteButton = (TextView) findViewById(R.id.tv_delete_img);
		selectedCountView = (TextView) findViewById(R.id.tv_img_selected_count);
		capacityView = (TextView) findViewById(R.id.sd_capacity);
		splitView = (ImageView) findViewById(R.id.iv_sd_split);
		backButton = (ImageView) findViewById(R.id.more_localimg_back);
		editButton = (TextView) findViewById(R.id.more_localimg_edit);

		editButton.setOnClickListener(new LocalImgActionListener(this));
		backButton.setOnClickListener(new ClearAndFinishListener(this));
		confirmDialog = new ConfirmDialog(this, "确定删除吗？", "删除", "取消");
		loadingDialog = new LoadingDialog(this, false);
		
		((StickyGridHeadersGridView) findViewById(R.id.asset_grid)).setOnItemClickListener(new LocalImgItemClickListener(this));
		deleteButton.setOnClickListener(new LocalImgDeleteListener(this));

		updateSplitWidth();
		capacityView.setText(getStorageText().toString());
		
		assetGrid = (GridView) findViewById(R.id.asset_grid);
		
		imageLoader = new LocalImageLoader(this);
		imageLoader.loadFiles(new LocalImgLoadCallback(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		// Empties the shared image list so later users of the data store do not see this screen's
		// items.
		DeviceController.getInstance().getDataStore().imageItems.clear();
		selectedItems.clear();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DeviceController.getInstance().getDataStore().imageItems.clear();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uses the same storage as updateSplitWidth: external storage for a system app, the data
	 * partition otherwise, so the text and the bar describe one volume.
	 */
	private String getStorageText() {

		if (AppUtils.isSystemApp(this)) {
			return new String("已用"
					+ StorageUtils.getExternalUsedSizeText() + ",剩余"
					+ StorageUtils.getExternalAvailableSizeText() + "可用");
		}

		return new String("已用" + StorageUtils.getDataUsedSizeText() + ",剩余"
				+ StorageUtils.getDataAvailableSizeText() + "可用");
	}

	/**
	 * Sets the bar's width to screen width times used space divided by total space. Multiplying
	 * first keeps the fraction from truncating to zero. Example: a 1080 px screen with 32 GB total
	 * and 8 GB free gives 1080 × 24 / 32 = 810 px.
	 */
	void updateSplitWidth() {

		RelativeLayout.LayoutParams splitParams = (RelativeLayout.LayoutParams) splitView.getLayoutParams();
		int width = getWindowManager().getDefaultDisplay().getWidth();
		if (AppUtils.isSystemApp(this)) {

			splitParams
					.width = (int) ((width * (StorageUtils.getExternalTotalSize() - StorageUtils
					.getExternalAvailableSize())) / StorageUtils.getExternalTotalSize());

		} else {
			splitParams
					.width = (int) (width
					* (StorageUtils.getDataTotalSize() - StorageUtils
							.getDataAvailableSize()) / StorageUtils
							.getDataTotalSize());
		}

		splitView.setLayoutParams(splitParams);
	}

	/**
	 * Groups the shared image list by section key, in list order. The first item with a new key
	 * starts a new section: it gets the next index, a new ToggleState and a new list in
	 * sectionMap. Later items with that key copy the index from the first item of their list.
	 * Example: keys A, A, B, A give section A index 0 with three items, section B index 1 with one
	 * item, and two toggles. Clearing selectedItems also discards any earlier selection.
	 */
	final void rebuildSections() {

		sectionMap.clear();
		selectedItems.clear();
		sectionCount = 0;

		for (ListIterator iterator = DeviceController.getInstance().getDataStore().imageItems.listIterator(); iterator.hasNext();) {

			ImageItem item = (ImageItem) iterator.next();
			String sectionKey = item.getSectionKey();

			if (!sectionMap.containsKey(sectionKey)) {

				List items = new ArrayList();
				ToggleState state = new ToggleState(sectionCount);
				selectedItems.add(state);
				
				item.setSectionIndex(sectionCount);
				
				items.add(item);
				sectionMap.put(sectionKey, items);
				sectionCount++;

			} else {

				int tempSectionIndex = ((ImageItem) ((List) sectionMap.get(sectionKey)).get(0)).getSectionIndex();
				item.setSectionIndex(tempSectionIndex);
				((List) sectionMap.get(sectionKey)).add(item);

			}
		}
	}
}
