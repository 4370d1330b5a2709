/*
 * Lists the picture files the app has saved, leaving out the one derived from the current user's
 * downloaded record. Each call to loadFiles starts a new thread running LoadTask. That task calls
 * scanPictures and posts the list to a ListResultHandler created on the calling thread.
 */
package com.syrovan.headergridview;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.RemotePlaybackDao;
import com.syrovan.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LocalImageLoader {

	public LocalImageLoader(Context context) {
		this.context = context;
	}

	Context context;

	static List scanPictures(LocalImageLoader loader) {
		RemotePlaybackDao rpd = new RemotePlaybackDao(loader.context);
		rpd.open();
		String path = "";
		Cursor c = rpd.queryDownloaded("0", DeviceController.getInstance()
				.getDataStore().session.loginServerInfo.user);
		if (c.getCount() > 0) {
			path = c.getString(c.getColumnIndex("path"));
			// The record path is mapped to its picture counterpart by replacing every "hmv" with
			// "png" and every "records" with "pictures", e.g. .../records/a.hmv becomes
			// .../pictures/a.png; that file is then left out of the list.
			path = path.replace("hmv", "png");
			path = path.replace("records", "pictures");
		}
		List<File> fpslist = new ArrayList<File>();

		boolean mounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		String filepath;
		// Uses the pictures folder under the English app name on external storage when it is
		// mounted, otherwise the same folder under the app's internal files directory.
		if (mounted) {
			filepath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + AppUtils.getAppNameEn() + File.separator + "pictures";
		} else {
			filepath = loader.context.getFilesDir().getAbsolutePath() + File.separator + AppUtils.getAppNameEn() + File.separator + "pictures";
		}

		File dir = new File(filepath);
		if (dir.isDirectory()) {
			File[] fps = dir.listFiles();
			if (fps != null) {
				System.out.println("目录里面包含的所有文件个数--->" + fps.length);
				if (fps.length > 0) {
					for (int i = 0; i < fps.length; i++) {
						// Only plain files at the top level are kept and subdirectories are
						// skipped. An empty path, left when the query returned no rows, excludes
						// nothing.
						if (fps[i].isFile() && !fps[i].getPath().equals(path)) {
							Log.e("----------", fps[i].getPath());
							fpslist.add(fps[i]);
						} else if (fps[i].isDirectory()) // 如果是文件夹
						{
						}

					}
				}
			}
		}
		return fpslist;
	}

	public final void loadFiles(ListCallback listCallback) {
		Handler handler = new ListResultHandler(this, listCallback);
		new Thread(new LoadTask(this, handler)).start();
	}
}
