/*
 * Application class that sets up shared state once at process start: a static context, a shared
 * image loader and activity tracking. It also starts an update check whose results go to the two
 * listener classes.
 */
package com.syrovan.app;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.update.UmengUpdateAgent;

public class HomeApplication extends FrontiaApplication {
	public static Context appContext;
	public static ImageLoader imageLoader = null;
	public ImageLoaderConfiguration imageLoaderConfig = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stays null until this line runs, and static users such as the download toasts depend on
		// it.
		appContext = getApplicationContext();
		registerActivityLifecycleCallbacks(new ActivityNavigator());

		// Weak references let cached bitmaps be collected under memory pressure, and three threads
		// cap concurrent image loads.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this).memoryCache(new WeakMemoryCache()).threadPoolSize(3).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
		
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setRichNotification(true);
		UmengUpdateAgent.setDeltaUpdate(true);
		// With no auto popup, the response is only stored by UpdateResponseListener.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.setDownloadListener(new DownloadToastListener(this));
		// Listeners are set first so that this check's result reaches them.
		UmengUpdateAgent.update(this);	
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
