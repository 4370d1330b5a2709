/*
 * Downloads the cloud record at activity.currentPosition to a local media file, then opens it with
 * the JNI local playback and reports the outcome to the activity. All UI work is posted to
 * playbackHandler, while playHandle, duration, canPlay and playing are written directly on the
 * activity. The destroyed flag is checked before any UI follow-up, so nothing is posted once the
 * activity is gone.
 */
package com.syrovan.remoteimage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class DownloadRunnable implements Runnable {
    final RemoteImgCloudShowActivity activity;
    
    DownloadRunnable(RemoteImgCloudShowActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public final void run() {
        String path = AppUtils.getMediaFilePath(7, "1.hmv", activity);
        String url = DeviceController.getInstance().getDataStore().recordItems.get(activity.currentPosition).getDownloadUrl();
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();
        // 设置连接超时和 Socket 超时
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        // True only when the body was copied without an IOException and the response status was
        // 200; playback is attempted only then.
        boolean downloaded = false;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            InputStream is = httpResponse.getEntity().getContent();
            // The record is written to a local file that the local playback then opens.
            FileOutputStream out = new FileOutputStream(path);
            int i=-1;    
            int len = 1024 * 1024;
            byte[] buff = new byte[len];   
            // Each read asks for at most len / 1024 = 1024 bytes, so only the first kilobyte of
            // the buffer is used.
            while((i=is.read(buff,0,len/1024))!= -1){
                out.write(buff, 0, i);
            } 
            out.close();
            downloaded = httpResponse.getStatusLine().getStatusCode() == 200;
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure and releases the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
        
        HMDefines.LocalPlaybackRes res = new HMDefines.LocalPlaybackRes();
        // startLocalPlayback fills res, which is read below for recordLength; -1 means no playback
        // was opened.
        activity.playHandle = downloaded ? DeviceController.getInstance().getJni().startLocalPlayback(path, res) : -1;
        if(!activity.destroyed){
            if (activity.playHandle != -1) {
            activity.duration = res.recordLength;
            // Posts on the same handler run in order, so the playback views appear before the
            // controls posted at the end.
            activity.playbackHandler.post(new ShowPlaybackViewsRunnable(this));
            activity.playbackHandler.sendEmptyMessage(0);
            activity.canPlay = false;
            activity.playing = true;
            activity.postPlaybackUpdate();
            activity.playbackHandler.post(new ShowControlsRunnable(this));
            } else {
            RemoteImgCloudShowActivity.resetPlayHandle(activity);
            activity.canPlay = true;
            activity.playing = false;
            activity.postPlaybackUpdate();
            if(!activity.destroyed){
                activity.playbackHandler.postDelayed(new OpenFailedRunnable(this), 1000L);
            }
            }
        }
    }
}
