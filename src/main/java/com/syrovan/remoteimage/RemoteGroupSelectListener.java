/*
 * Toggles the selection of one header group of cloud recordItems when its header button is tapped,
 * walking forward from position until getIndex changes. enabled holds the cloudHeaders state
 * captured at bind time: true unchecks every item in the run, false checks them all. selectedCount
 * moves only for items whose state changes. The header label, the cloudHeaders entry and the grid
 * are then refreshed.
 */
package com.syrovan.remoteimage;

import android.view.View;

import com.syrovan.home2.DeviceController;

final class RemoteGroupSelectListener implements View.OnClickListener {
    final RemoteThumbAdapter adapter;
    final int position;
    final int index;
    final boolean enabled;
    final RecordViewHolder holder;
    
    RemoteGroupSelectListener(RemoteThumbAdapter parentAdapter, int parentPosition, int parentIndex, boolean parentEnabled, RecordViewHolder parentHolder) {
        this.adapter = parentAdapter;
        this.position = parentPosition;
        this.index = parentIndex;
        this.enabled = parentEnabled;
        this.holder = parentHolder;
    }

    @Override
    public final void onClick(View v) {
        
        boolean checked;
        // Items before position are not visited. For example, checking a run of four items where
        // one is already checked raises selectedCount by 3.
        for(int i = position; i < DeviceController.getInstance().getDataStore().recordItems.size(); i++){
            int current = DeviceController.getInstance().getDataStore().recordItems.get(i).getIndex();
            checked = DeviceController.getInstance().getDataStore().recordItems.get(i).isChecked();
            if(index != current){
                break;
            }
            if(checked && enabled){
                adapter.activity.selectedCount--;
            }else if(!checked && !enabled){
                adapter.activity.selectedCount++;
            }
            DeviceController.getInstance().getDataStore().recordItems.get(i).setChecked(!enabled);
        }
        adapter.activity.updateSelectedCount();
        if (enabled) {
            holder.selectGroupView.setText("选择");
            adapter.activity.cloudHeaders.get(index).setEnabled(false);
        } else {
            holder.selectGroupView.setText("取消");
            adapter.activity.cloudHeaders.get(index).setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }
}
