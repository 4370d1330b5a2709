/*
 * Handles a tap on a downloaded-list row. Like the long-press handler, it first leaves delete mode
 * or hides a visible delete button, and only otherwise opens the file.
 */
package com.syrovan.remoteimage;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

final class OpenFileItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteDownloadActivity activity;

    OpenFileItemClickListener(RemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.deleteMode) {
            this.activity.downloadedList.setAdapter(this.activity.cursorAdapter);
            this.activity.deleteMode = false;
        } else if (view.findViewById(R.id.btn_downloaded_delete).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.btn_downloaded_delete).setVisibility(View.GONE);
        } else {
            this.activity.recordDb.open();
            // The tapped position indexes this query's rows, so this query's filter ("1" and the
            // logged-in user) must give the same rows in the same order as the shown list.
            Cursor recordCursor = this.activity.recordDb.queryDownloaded("1", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
            recordCursor.moveToPosition(position);
            String path = recordCursor.getString(recordCursor.getColumnIndex("path"));
            // The cursor is closed before the activity starts, because the path string has already
            // been read out of it.
            recordCursor.close();
            this.activity.startActivity(new Intent().setClass(this.activity, RemoteDownloadedPlayActivity.class).putExtra("file_path", path));
        }
    }
}
