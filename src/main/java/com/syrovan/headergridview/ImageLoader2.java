/*
 * Loads local image files as bitmaps through a process-wide memory cache. On a cache hit,
 * loadBitmap returns the bitmap at once. On a miss it returns null and queues a BitmapLoadTask on
 * a single worker thread; the result reaches the callback through a BitmapResultHandler and is
 * then cached. The cache and the instance are static and shared by all callers, and loads run one
 * at a time in submission order. loadBitmap must be called on a thread with a looper, since the
 * handler is created there.
 */
package com.syrovan.headergridview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {
	private static final String TAG = ImageLoader2.class.getSimpleName();
	private static ImageLoader2 instance = new ImageLoader2();
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	static android.support.v4.util.LruCache<String, Bitmap> memoryCache;
	private ImageLoader2() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The cache budget in bytes is a quarter of the heap limit, e.g. a 256 MB maximum gives a
		// 64 MB cache.
		int cacheSize = maxMemory/4;
		memoryCache = new BitmapLruCache(this,cacheSize);
	}

		static Bitmap getFromMemory(String path){
	    	Bitmap bitmap = memoryCache.get(path);
	    	if(bitmap != null){
	    		Log.i(TAG,"get image for MemCache , path = "+ path);
	    	}
	    	return bitmap;
	    }

	// Decodes the file, downsampled so that its smaller side ratio fits maxSize (0 = no scaling)
	static Bitmap decodeSampledBitmap(String file, int maxSize) {
		int inSampleSize = 1;
		/* 得到文件的宽和高 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		if (maxSize != 0) {
			int bitmapWidth = options.outWidth;
			int bitmapHeight = options.outHeight;
			// 如果bitmapWidth大于maxWidth所需要的缩放比例
			if (bitmapWidth > maxSize || bitmapHeight > maxSize) {
				 // Both ratios are rounded and the smaller one is used, e.g. 1500x800 with maxSize
				 // 1000 gives 2 and 1, so inSampleSize is 1 and the image decodes at full size.
				 int widthRatio = Math.round((float) bitmapWidth / (float) maxSize);
	            int heightRatio = Math.round((float) bitmapHeight / (float) maxSize);
	            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	public static ImageLoader2 getInstance() {
		return instance;
	}

	static void addToMemoryCache(String path, Bitmap bitmap) {
		// Keeps the first bitmap stored for a path and skips null results from failed decodes.
		if(getFromMemory(path) == null && bitmap != null){
			memoryCache.put(path, bitmap);
		}
	}
	
	public Bitmap loadBitmap(final String path, final Point size, final BitmapCallback callback) {
		Bitmap bitmap = getFromMemory(path);
		Handler handler = new BitmapResultHandler(this, callback, path);
		if(bitmap == null){
			executor.execute(new BitmapLoadTask(this , path , size , handler));
		}
		return bitmap;
    }
}
