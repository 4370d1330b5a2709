/*
 * Singleton that owns the push sound names, the index of the chosen sound and a SoundPool for
 * previews. Index 0 is the system default notification ringtone, loaded by DefaultRingtoneLoader
 * on the main looper; indexes 1 to 3 are bundled raw sounds. The choice is kept as decimal text in
 * the private file "see1000_push" and read back when the instance is created. setSelectedIndex
 * writes the choice and plays it, and stopPreview stops the last stream.
 */
package com.syrovan.push;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 推送声音管理类
 * 
 * 
 */
public final class PushSoundPlayer {

	private static PushSoundPlayer instance;
	private int selectedIndex = 0;
	/**
	 * Read from resources during construction, so HomeApplication.appContext must already be set.
	 */
	private String[] soundNames = HomeApplication.appContext.getResources().getStringArray(R.array.push_sounds);
	/**
	 * The maximum stream count is one less than the number of names; for example, 4 names give 3
	 * streams.
	 */
	SoundPool soundPool = new SoundPool(soundNames.length - 1, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps a list index to its SoundPool sample id; a missing key means that index has nothing to
	 * play.
	 */
	HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	int streamId;

	private PushSoundPlayer() {
		// 在主线程加载系统默认通知铃声
		new Handler(HomeApplication.appContext.getMainLooper()).post(new DefaultRingtoneLoader(this));
		soundIds.put(1, soundPool.load(HomeApplication.appContext, R.raw.push_sound_alarm, 1));
		soundIds.put(2, soundPool.load(HomeApplication.appContext, R.raw.push_sound_smalldog_bark, 1));
		soundIds.put(3, soundPool.load(HomeApplication.appContext, R.raw.push_sound_bigdog_bark, 1));
		// -1 means no preview stream is playing.
		streamId = -1;
		selectedIndex = readSelectedIndex();
	}

	public static synchronized PushSoundPlayer getInstance() {
		// Synchronized so threads calling together still share one instance.
		if (instance == null) {
			instance = new PushSoundPlayer();
		}
		return instance;
	}

	/**
	 * 根据Uri查询文件的真实路径
	 */
	public static String getPathFromUri(Uri uri) {
		// "_data" is the media column holding a file path for content URIs.
		String[] projection = {"_data"};
		String path = null;
		try {
			ContentResolver resolver = HomeApplication.appContext.getContentResolver();
			Cursor cursor;
			if (resolver != null) {
				cursor = resolver.query(uri, projection, null, null, null);
			} else {
				cursor = null;
			}
			// A missing resolver, an empty result or any exception leaves path null, which
			// DefaultRingtoneLoader treats as no file.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
			} else {
				path = null;
			}
		} catch (Exception e) {
			Log.e("", "", e);
		}
		return path;
	}

	private int readSelectedIndex() {
		try {
			FileInputStream in = HomeApplication.appContext.openFileInput("see1000_push");
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while (in.read(buffer) != -1) {
				out.write(buffer, 0, buffer.length);
			}
			in.close();
			out.close();
			selectedIndex = Integer.parseInt(new String(out.toByteArray()).trim());
		} catch (FileNotFoundException e) {
			// When the file does not exist yet, the current index is kept, which is 0 on first
			// creation.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return selectedIndex;
	}

	/**
	 * 保存选中的声音并试听
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		int value = selectedIndex;
		try {
			FileOutputStream out = HomeApplication.appContext.openFileOutput("see1000_push", Context.MODE_PRIVATE);
			// Stored as decimal text; for example, index 2 is written as "2".
			out.write(Integer.toString(value).getBytes());
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Saving also previews the new choice at once.
		playSelected();
	}

	public final void reloadSelectedIndex() {
		selectedIndex = readSelectedIndex();
	}

	public final String[] getSoundNames() {
		return soundNames;
	}

	public final String getSelectedName() {
		// selectedIndex must lie within soundNames; it comes from list positions or the saved
		// file.
		return soundNames[selectedIndex];
	}

	public final int getSelectedSoundRes() {
		// Maps indexes 1 to 3 to their raw resources; index 0 (the system ringtone) and any other
		// value give 0.
		return selectedIndex == 1 ? R.raw.push_sound_alarm
				: selectedIndex == 2 ? R.raw.push_sound_smalldog_bark : selectedIndex == 3 ? R.raw.push_sound_bigdog_bark : 0;
	}

	public final void playSelected() {
		int index = selectedIndex;
		// Stops the previous preview first so two previews never overlap.
		stopPreview();
		if (index >= 0) {
			AudioManager audioManager = (AudioManager) HomeApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
			// Volume is the ratio of current to maximum music volume; for example, 6 of 15 gives
			// 0.4 on both channels.
			float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (soundIds.get(index) != null) {
				// Plays at priority 1, with no loop and at normal rate.
				streamId = soundPool.play(soundIds.get(index), volume, volume, 1, 0, 1.0F);
			}
		}
	}

	public final void stopPreview() {
		if (streamId >= 0) {
			soundPool.stop(streamId);
		}
		// Reset to -1 so a second call does nothing.
		streamId = -1;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}
}
