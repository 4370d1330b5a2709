/*
 * Records a grid image view's measured size into the adapter's shared selectionPoint, which later
 * thumbnail loads use.
 */
package com.syrovan.more;

import com.syrovan.headergridview.SizeCallback;

/**
 * 图片视图大小测量监听器类
 */
final class SelectionSizeListener implements SizeCallback {
	final LocalImageAdapter adapter;

	SelectionSizeListener(LocalImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int w, int h) {
		adapter.selectionPoint.set(w, h);
	}
}
