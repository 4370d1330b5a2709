/*
 * Toggles selection of a whole group in the local image grid when its header's select view is
 * clicked. The selected flag is captured when the header is bound, and it stays current only until
 * notifyDataSetChanged rebinds the header.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.home2.DeviceController;

/**
 * 头部视图点击监听器类
 */
final class HeaderClickListener implements View.OnClickListener {
	final LocalImageAdapter adapter;
	final int position;
	final int groupPosition;
	final boolean selected;
	final HeaderViewHolder holder;

	HeaderClickListener(LocalImageAdapter adapter, int position, int groupPosition,
			boolean selected,HeaderViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.groupPosition = groupPosition;
		this.selected = selected;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Walks forward from position and stops at the first item that belongs to another group.
		for (int i = position; i < DeviceController.getInstance().getDataStore().imageItems.size(); i++) {
			int headId = DeviceController.getInstance().getDataStore().imageItems.get(i)
					.getHeaderId();
			boolean checked = DeviceController.getInstance().getDataStore().imageItems.get(i).isChecked();
			if (groupPosition == headId) {
				// With selected false and three group items, one of them checked, selectedCount
				// rises by 2.
				if (checked && selected) {// 取消到选择
					adapter.activity.selectedCount--;
				} else if (!checked && !selected) {// 选择到取消
					adapter.activity.selectedCount++;
				}
				DeviceController.getInstance().getDataStore().imageItems.get(i).setSelected(!selected);
			} else {
				break;
			}
		}

		adapter.activity.updateSelectedCount();

		// getHeaderView reads the group's enabled flag when it rebinds the header.
		if (selected) {
			holder.selectView.setText("选择");
			adapter.activity.selectedItems.get(groupPosition).setEnabled(false);
		} else {
			holder.selectView.setText("取消");
			adapter.activity.selectedItems.get(groupPosition).setEnabled(true);
		}

		adapter.notifyDataSetChanged();
	}

}
