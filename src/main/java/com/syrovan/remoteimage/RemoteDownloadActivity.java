/*
 * A screen with two tabs over the recordings kept in RemotePlaybackDao for the logged-in user.
 * Rows with state "1" are finished downloads and appear in a list; rows with state "0" are the
 * unfinished task and appear in a single panel. The download_state extra of the launching intent
 * picks the tab that opens first, and click listeners built with this activity are attached to the
 * titles, the panel and the list. A bar and a text line report used and free space: on external
 * storage for a system app, and on the data partition otherwise. The activity's
 * DownloadProgressHandler is given to RemotePlaybackManager, and it also posts the screen update
 * after a task is cancelled.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.HMTitle;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;
import com.syrovan.utility.StorageUtils;

/**
 * 显示录像下载界面
 * 
 *
 */
public class RemoteDownloadActivity extends Activity{

	private ImageView backButton,downloadedItemType,undownloadedItemType;
	
	private HMTitle downloadedTitle,undownloadedTitle;
	
	TextView emptyText,sdCapacity;
	
	private Button undownloadedDeleteButton,downloadedDeleteButton;
	
	ListView downloadedList;
	
	RelativeLayout undownloadedLayout;
	
	LinearLayout longPressLayout;
	
	RemotePlaybackDao recordDb;
	
	android.support.v4.widget.SimpleCursorAdapter cursorAdapter;
	
	private TextView undownloadType,undownloadName,
	undownloadAlarmTime;
	
	TextView downloadStateText;
	
	PlayerSeekBar progressBar;
	
	boolean panelShown = false;
	
	boolean deleteMode = false;
	
	/**
	 * Given to RemotePlaybackManager in onCreate, and used to post NoDownloadTasksTask after a
	 * cancel.
	 */
	Handler handler = new DownloadProgressHandler(this);
	
	private ImageView sdSplit;
	
	/**
	 * A system app reports external storage and any other app reports the data partition; the text
	 * gives the used size first, then the remaining size.
	 */
	String getCapacityText(){
		String capacity;
		if(AppUtils.isSystemApp(this)){
			capacity = "已用" + StorageUtils.getExternalUsedSizeText() + ",剩余"
					+ StorageUtils.getExternalAvailableSizeText()+"可用";
		}else{
			capacity = "已用" + StorageUtils.getDataUsedSizeText() + ",剩余"
					+ StorageUtils.getDataAvailableSizeText()+"可用";
		}
		return capacity;
	}
	
	/**
	 * 删除已下载列表中指定位置的记录
	 */
	void deleteDownloadedRecord(int position){
		recordDb.open();
		// position is a list index, so this relies on the same state-"1" query for the same user
		// returning rows in the order the adapter shows them.
		Cursor cursor = recordDb.queryDownloaded("1",DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		cursor.moveToPosition(position);
		String id = cursor.getString(cursor.getColumnIndex("_id"));
		// The recording and its picture go with the row, as for a cancelled download.
		String recordPath = cursor.getString(cursor.getColumnIndex("path"));
		FileUtils.deleteFile(recordPath);
		// The picture path comes from the recording path, e.g. /x/records/a.hmv becomes
		// /x/pictures/a.png; replace changes every occurrence of each word.
		FileUtils.deleteFile(recordPath.replace("records", "pictures").replace("hmv", "png"));
		recordDb.deleteById(id);
	}
	
	void showRecords(String state){
		recordDb.open();
		Cursor cursorDownloaded = recordDb.queryDownloaded(state,DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		// These column names map in order onto the row views of item_remote_downloaded.
		String[] from ={ "type", "name", "alarmtime","duration" };
		int[] to ={ R.id.tv_download_type, R.id.tv_download_name, 
				R.id.tv_download_alarmtime,R.id.tv_download_duration};
		// With flags 0 the adapter registers no content observer, so the list shows new rows only
		// when showRecords runs again and builds a new cursor.
		cursorAdapter = new android.support.v4.widget.SimpleCursorAdapter(this, R.layout.item_remote_downloaded, cursorDownloaded, from, to, 0);
		downloadedItemType.setVisibility(View.VISIBLE);
		undownloadedItemType.setVisibility(View.INVISIBLE);
		downloadedList.setVisibility(View.VISIBLE);
		undownloadedLayout.setVisibility(View.GONE);
		downloadedTitle.setTitleColor(R.color.color_title_message);
		undownloadedTitle.setTitleColor((R.color.gray));
		findViewById(R.id.rl_download_nodata).setVisibility(View.INVISIBLE);
		recordDb.close();
		downloadedList.setAdapter(cursorAdapter);
		// An empty result hides the list and shows the no-data layout with its message; otherwise
		// the placeholder text is cleared.
		if(cursorDownloaded.getCount()==0){
			downloadedList.setVisibility(View.GONE);
			findViewById(R.id.rl_download_nodata).setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("还没有下载完成的文件");
		}else{
			findViewById(R.id.rl_download_nodata).setVisibility(View.INVISIBLE);
			emptyText.setText("");
		}
		// The storage figures are refreshed on each switch to this tab.
		updateSplitWidth();
		sdCapacity.setText(getCapacityText());
	}
	
	void updateSplitWidth(){
		RelativeLayout.LayoutParams layoutParams = 
				(RelativeLayout.LayoutParams)sdSplit.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		// The bar width is the used share of the screen width, width × (total − available) /
		// total; e.g. 1080 px with 32 GB total and 8 GB free gives 1080 × 24 / 32 = 810 px.
		if(AppUtils.isSystemApp(this)){
			layoutParams.width = (int)(width*(StorageUtils.getExternalTotalSize()-
					StorageUtils.getExternalAvailableSize())/StorageUtils.getExternalTotalSize());
		}else{
			layoutParams.width = (int)(width*(StorageUtils.getDataTotalSize()-
					StorageUtils.getDataAvailableSize())/StorageUtils.getDataTotalSize());
		}
		sdSplit.setLayoutParams(layoutParams);
	}
	
	void showUndownloadedState(){
		downloadedItemType.setVisibility(View.INVISIBLE);
		undownloadedItemType.setVisibility(View.VISIBLE);
		downloadedList.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		downloadedTitle.setTitleColor(R.color.gray);
		undownloadedTitle.setTitleColor((R.color.color_title_message));
		
		recordDb.open();
		// Only one row's type, name and alarm time are shown, because the panel holds a single
		// task.
		Cursor cursorUndownload = recordDb.queryDownloaded("0", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		if(cursorUndownload!=null&&cursorUndownload.getCount()!=0){
			undownloadedLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_download_nodata).setVisibility(View.INVISIBLE);
			emptyText.setText("");
			String type = cursorUndownload.getString(cursorUndownload.getColumnIndex("type"));
			String name = cursorUndownload.getString(cursorUndownload.getColumnIndex("name"));
			String time = cursorUndownload.getString(cursorUndownload.getColumnIndex("alarmtime"));
			undownloadType.setText(type);
			undownloadName.setText(name);
			undownloadAlarmTime.setText(time);
			// An unfinished row counts as failed when the controller's download queue is empty and
			// as downloading otherwise.
			if(DeviceController.getInstance().getDataStore().downloadQueue.isEmpty()){
				downloadStateText.setText("下载失败");
			}else{
				downloadStateText.setText("正在下载");
			}
		}else{
			findViewById(R.id.rl_download_nodata).setVisibility(View.VISIBLE);
			undownloadedLayout.setVisibility(View.GONE);
			emptyText.setText("还没有下载任务");
		}
		recordDb.close();
	}
	
	/**
	 * 取消并删除未完成的下载任务及其文件
	 */
	void deleteUndownloadedTask(){
		// The running transfer is stopped before its files are deleted.
		if(RemotePlaybackManager.getInstance().isRunning()){
			RemotePlaybackManager.getInstance().stop();
		}
		recordDb.open();
		Cursor cursor = recordDb.queryDownloaded("0", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
		String recordPath = cursor.getString(cursor.getColumnIndex("path"));
		// The picture path is derived the same way as in deleteDownloadedRecord.
		String picturePath = recordPath.replace("records", "pictures").replace("hmv", "png");
		FileUtils.deleteFile(recordPath);
		FileUtils.deleteFile(picturePath);
		recordDb.open();
		// Rows are removed by state "0" rather than by the id of the row just read.
		recordDb.deleteByDownloaded("0");
		// The screen update runs as a task posted through the handler rather than inline.
		handler.post(new NoDownloadTasksTask(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_download);
		
		backButton = (ImageView)findViewById(R.id.iv_remote_download_back);
		downloadedItemType = (ImageView) findViewById(R.id.downloaded_item_type);
		undownloadedItemType  = (ImageView) findViewById(R.id.undownloaded_item_type);
		downloadedTitle = (HMTitle)findViewById(R.id.title_downloaded);
		undownloadedTitle = (HMTitle)findViewById(R.id.title_undownloaded);
		emptyText = (TextView)findViewById(R.id.tv_download_nodata);
		undownloadedDeleteButton = (Button)findViewById(R.id.btn_undownloaded_delete);
		downloadedDeleteButton = (Button)findViewById(R.id.btn_downloaded_delete);
		downloadedList = (ListView)findViewById(R.id.lv_remote_downloaded);
		undownloadedLayout = (RelativeLayout)findViewById(R.id.ll_remote_undownloaded);
		longPressLayout = (LinearLayout)findViewById(R.id.ll_undownloaded_longpress);
		undownloadType = (TextView)findViewById(R.id.tv_undownload_type);
		undownloadName = (TextView)findViewById(R.id.tv_undownload_name);
		undownloadAlarmTime = (TextView)findViewById(R.id.tv_undownload_alarmtime);
		downloadStateText = (TextView)findViewById(R.id.tv_download_state);
		progressBar = (PlayerSeekBar)findViewById(R.id.sb_download_remote);
		sdCapacity = (TextView)findViewById(R.id.sd_capacity);
		sdSplit = (ImageView)findViewById(R.id.iv_sd_split);
		// Progress uses a scale of 0 to 100 and starts empty.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		
		recordDb = new RemotePlaybackDao(this);
		
		RemotePlaybackManager.getInstance().setHandler(handler);
		
		backButton.setOnClickListener(new FinishClickListener2(this));
		downloadedTitle.setOnClickListener(new ShowListClickListener(this));
		undownloadedTitle.setOnClickListener(new ShowUndownloadedClickListener(this));
		undownloadedLayout.setOnLongClickListener(new ShowPanelLongClickListener(this));
		undownloadedLayout.setOnClickListener(new HidePanelClickListener(this));
		undownloadedDeleteButton.setOnClickListener(new CancelDownloadClickListener(this));
		
		downloadedList.setOnItemClickListener(new OpenFileItemClickListener(this));
		downloadedList.setOnItemLongClickListener(new DeleteModeItemLongClickListener(this));
		// The launching intent must carry download_state: "1" opens the finished list, and any
		// other value opens the unfinished task.
		if(getIntent().getStringExtra("download_state").equals("1")){
			showRecords("1");
		}else{
			showUndownloadedState();
		}
		
		// showRecords already does this, so the repeat is what gives the unfinished tab its
		// storage figures on start.
		updateSplitWidth();
		sdCapacity.setText(getCapacityText());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cursorAdapter stays null until showRecords has run, e.g. when the screen opens on the
		// unfinished tab; notifyDataSetChanged redraws from the current cursor without running the
		// query again.
		if(cursorAdapter!=null){
			cursorAdapter.notifyDataSetChanged();
		}
	}
}
