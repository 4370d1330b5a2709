/*
 * Feeds the local image grid from the shared imageItems list in DeviceController's data store,
 * grouping cells under sticky headers by each item's header id. In mode 0 each header shows a
 * select or cancel toggle. Cells load thumbnails through ImageLoader2 at the size
 * SelectionSizeListener last measured, and each image view is tagged with its path so
 * ImageLoadCallback can find it later.
 */
package com.syrovan.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.headergridview.ImageLoader2;
import com.syrovan.headergridview.MyImageView;
import com.syrovan.home2.DeviceController;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

/**
 * 本地图片适配器类
 */
public final class LocalImageAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private LayoutInflater inflater; // 用于填充View
	final LocalImgActivity activity;

	public LocalImageAdapter(LocalImgActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/** 图片视图测量得到的宽度和高度 */
	Point selectionPoint = new Point(0, 0);

	private Context context;

	@Override
	public int getCount() {
		// The count reads the shared list live, so changes to that list reach the grid only
		// through notifyDataSetChanged.
		return DeviceController.getInstance().getDataStore().imageItems.size();

	}

	@Override
	public Object getItem(int position) {
		return DeviceController.getInstance().getDataStore().imageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		return DeviceController.getInstance().getDataStore().imageItems.get(position).getHeaderId();
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		
		if (convertView == null) {
			holder = new HeaderViewHolder(this);
			convertView = inflater.inflate(R.layout.item_localimage_header,
					parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.header);
			holder.selectView = (TextView) convertView
					.findViewById(R.id.select_group);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		String itemTitle = DeviceController.getInstance().getDataStore().imageItems.get(
				position).getHeaderTitle();
		holder.titleView.setText(itemTitle);

		boolean isEnabled;
		int groupPosition = DeviceController.getInstance().getDataStore().imageItems
				.get(position).getHeaderId();
		// The group's enabled flag sets both the toggle text and the selected value handed to the
		// new listener.
		isEnabled = activity.selectedItems.get(groupPosition).isEnabled();

		// Outside mode 0 the toggle is hidden and reset to the select label, so a recycled header
		// starts clean.
		if (activity.mode == 0) {
			if (isEnabled) {
				holder.selectView.setText("取消");
				activity.selectedItems.get(groupPosition).setEnabled(true);
			} else {
				holder.selectView.setText("选择");
				activity.selectedItems.get(groupPosition).setEnabled(false);
			}
			holder.selectView.setVisibility(View.VISIBLE);
		} else {
			holder.selectView.setVisibility(View.GONE);
			holder.selectView.setText("选择");
		}

		holder.selectView.setOnClickListener(new HeaderClickListener(this,position, groupPosition, isEnabled,holder));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every cell reports itself disabled, so the grid's own item-click and selection handling
		// skips all of them.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// 如果缓存View为空则加载元素显示
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.item_local_image, parent,
					false);
			holder.imageView = (MyImageView) convertView
					.findViewById(R.id.grid_item);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.iv_check);
			holder.recordView = (ImageView) convertView
					.findViewById(R.id.iv_local_record);
			convertView.setTag(holder);
			// Only newly inflated cells get the size listener, and it keeps writing into the one
			// shared selectionPoint.
			holder.imageView.setSizeCallback(new SelectionSizeListener(this));
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Reset first because a recycled cell may still show the badge from a video item.
		holder.recordView.setVisibility(View.GONE);
		ImageItem item = DeviceController.getInstance().getDataStore().imageItems.get(position);

		// 从列表中获取对应的地址
		String path = DeviceController.getInstance().getDataStore().imageItems.get(position).getPath();
		if (!DeviceController.getInstance().getDataStore().imageItems.get(position).getVideoPath().equals(
				""))
			holder.recordView.setVisibility(View.VISIBLE);
		// ImageLoadCallback finds this view by its path tag. Rebinding the cell replaces the tag,
		// so a late load for the old path finds nothing.
		holder.imageView.setTag(path);
		// Until the first measurement selectionPoint is 0 by 0. A returned bitmap is shown at
		// once; otherwise the callback fills the view in later.
		Bitmap cached = ImageLoader2.getInstance().loadBitmap(path,
				selectionPoint, new ImageLoadCallback(this));
		// 设置对应的Bitmap
		if (cached != null) {
			holder.imageView.setImageBitmap(cached);
		} else {
			// Shows a placeholder while the load runs, so a recycled cell does not keep the
			// previous item's thumbnail.
			holder.imageView.setImageResource(R.drawable.friends_sends_pictures_no);
		}

		if (item.isChecked()) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
