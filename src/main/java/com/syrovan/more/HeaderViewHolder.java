/*
 * Caches a header's title and select views and is stored in the header view's tag.
 */
package com.syrovan.more;

import android.widget.TextView;

public final class HeaderViewHolder {
	public TextView titleView;
	public TextView selectView;
	final LocalImageAdapter adapter;

	public HeaderViewHolder(LocalImageAdapter adapter) {
		this.adapter = adapter;
	}
}
