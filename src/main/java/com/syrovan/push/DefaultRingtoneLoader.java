/*
 * Resolves the system default notification ringtone to a file path. If that file exists, it loads
 * the file into PushSoundPlayer's SoundPool under key 0, so list index 0 previews the system
 * sound. PushSoundPlayer posts this loader to the main looper from its constructor.
 */
package com.syrovan.push;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syrovan.app.HomeApplication;

import java.io.File;

/**
 * 报警声音默认铃声加载器
 * 
 * 
 */
final class DefaultRingtoneLoader implements Runnable {

	final PushSoundPlayer manager;

	DefaultRingtoneLoader(PushSoundPlayer manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(HomeApplication.appContext, RingtoneManager.TYPE_NOTIFICATION);
		if (soundUri != null) {
			String path = PushSoundPlayer.getPathFromUri(soundUri);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					// If any check above fails, key 0 stays absent and playSelected plays nothing
					// for index 0.
					manager.soundIds.put(0, manager.soundPool.load(path, 1));
				}
			}
		}

	}

}
