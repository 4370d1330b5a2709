/*
 * Caches one list row's child views so DeviceListAdapter looks them up only once per inflated row;
 * the holder is stored as the row view's tag.
 */
package com.syrovan.home;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class DeviceItemHolder
{
	Button remoteButton;
	ImageView imageView;
	ImageView firmwareImage;

	TextView settingText;
	TextView playText;
	TextView nameText;
	TextView offlineText;
	TextView demoShopText;

	final DeviceListFragment fragment;

	DeviceItemHolder(DeviceListFragment fragment)
	{
		this.fragment = fragment;
	}
}
