/*
 * Opens the MyWeiXinAccount screen through the adapter's fragment when a device row's demo-shop
 * label is tapped.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

final class WeiXinAccountClickListener implements View.OnClickListener
{
    final DeviceListAdapter adapter;

    WeiXinAccountClickListener(DeviceListAdapter paramHomeAdapter)
    {
        this.adapter = paramHomeAdapter;
    }

    public final void onClick(View paramView)
    {
        this.adapter.fragment.startActivity(new Intent().setClass(this.adapter.fragment.getActivity(), MyWeiXinAccount.class));
    }
}
