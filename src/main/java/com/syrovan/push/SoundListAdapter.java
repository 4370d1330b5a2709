/*
 * List adapter over PushSoundPlayer's sound names that also handles row clicks. Each row shows the
 * name and a pressed or normal circle, depending on whether its position equals the saved index. A
 * click saves and previews that position, then notifyDataSetChanged redraws the rows so the mark
 * moves.
 */
package com.syrovan.push;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;

/**
 * 推送声音列表适配器
 * 
 */
final class SoundListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final PushSoundSettingActivity activity;

	SoundListAdapter(PushSoundSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Read from the singleton each time, so the row count always follows the names array.
		return PushSoundPlayer.getInstance().getSoundNames().length;
	}

	@Override
	public final Object getItem(int position) {
		return PushSoundPlayer.getInstance().getSoundNames()[position];
	}

	@Override
	public final long getItemId(int position) {
		// Positions serve both as item ids and as sound indexes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		SoundItemHolder holder;
		// A new row is inflated and keeps its holder in the tag; a recycled row reuses that
		// holder.
		if (row == null) {
			row = View.inflate(activity, R.layout.item_push_sound_list, null);
			holder = new SoundItemHolder(this);
			holder.nameText = (TextView) row.findViewById(R.id.tv_name);
			holder.checkIcon = (ImageView) row.findViewById(R.id.iv_check);
			row.setTag(holder);
		} else {
			holder = (SoundItemHolder) row.getTag();
		}
		holder.nameText.setText(PushSoundPlayer.getInstance().getSoundNames()[position]);
		// For example, with selected index 2, only the third row gets the pressed circle.
		holder.checkIcon.setBackgroundResource(PushSoundPlayer.getInstance().getSelectedIndex() == position ? R.drawable.setting_sound_circle_press : R.drawable.setting_sound_circle_nor);
		return row;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is passed straight through as the sound index.
		PushSoundPlayer.getInstance().setSelectedIndex(position);
		notifyDataSetChanged();
	}

}
