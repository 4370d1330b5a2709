/*
 * Toggles the selection of one header group of downloadRecords when its header button is tapped,
 * walking forward from position until headerIndex changes. enabled is the header state captured
 * when the header was bound: true clears every record in the run, false selects them all.
 * selectedCount moves only for records whose state actually changes. The header label, the
 * sdHeaders entry and the grid are then refreshed.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class LocalGroupSelectListener implements View.OnClickListener {
    
    final LocalThumbAdapter adapter;
    final int position;
    final int index;
    final boolean enabled;
    final RecordViewHolder holder;
    
    LocalGroupSelectListener(LocalThumbAdapter parentAdapter, int parentPosition, int parentIndex, boolean selected, RecordViewHolder parentHolder) {
        this.adapter = parentAdapter;
        this.position = parentPosition;
        this.index = parentIndex;
        this.enabled = selected;
        this.holder = parentHolder;
    }

    @Override
    public final void onClick(View v) {
        
        // Only records from position onward are visited, so the group must be contiguous from
        // here. For example, clearing a run of three records with two selected lowers
        // selectedCount by 2.
        for(int i = position; i < DeviceController.getInstance().getDataStore().downloadRecords.size(); i++){
            int current = DeviceController.getInstance().getDataStore().downloadRecords.get(i).headerIndex;
            boolean selected = DeviceController.getInstance().getDataStore().downloadRecords.get(i).selected;
            if(index != current){
                break;
            }
            if(selected && enabled){
                adapter.activity.selectedCount--;
            }else if(!selected && !enabled){
                adapter.activity.selectedCount++;
            }
            DeviceController.getInstance().getDataStore().downloadRecords.get(i).selected = !enabled;
        }
        adapter.activity.updateSelectedCount();
        if (enabled) {
            holder.selectGroupView.setText("选择");
            adapter.activity.sdHeaders.get(index).setEnabled(false);
        } else {
            holder.selectGroupView.setText("取消");
            adapter.activity.sdHeaders.get(index).setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }
}
