/*
 * Caches a grid cell's image, record-badge and check views and is stored in the cell view's tag.
 */
package com.syrovan.more;

import android.widget.ImageView;

import com.syrovan.headergridview.MyImageView;

public final class ItemViewHolder {
	public MyImageView imageView;
	public ImageView recordView;
	public ImageView checkView;
	final LocalImageAdapter adapter;

	public ItemViewHolder(LocalImageAdapter adapter) {
		this.adapter = adapter;
	}
}
