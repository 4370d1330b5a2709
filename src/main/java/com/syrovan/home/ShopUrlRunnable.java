/*
 * Fetches the current activity banner and the shop URL through ActivityApi. A valid banner is
 * shown through ActivityBannerRunnable on the UI thread, and a non-empty shop URL is saved to
 * shared preferences.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.syrovan.api.ActivityApi;
import com.syrovan.app.HomeApplication;
import com.syrovan.model.ActivityInfo;

final class ShopUrlRunnable implements Runnable {
    final DeviceListFragment fragment;
    final View view;

    ShopUrlRunnable(DeviceListFragment paramHomeFragment, View paramView) {
        this.fragment = paramHomeFragment;
        this.view = paramView;
    }

    public final void run() {
        ActivityInfo info = ActivityApi.getActivityInfo();
        // The banner shows only when the info exists, reports success and has a non-empty URL, and
        // the fragment still has an activity.
        if ((info != null) && (info.isResult()) && (this.fragment.getActivity() != null) && (!TextUtils.isEmpty(info.getUrl())))
            this.fragment.getActivity().runOnUiThread(new ActivityBannerRunnable(this,info));

        String shopUrl = ActivityApi.getShopUrl();
        if (!TextUtils.isEmpty(shopUrl)) {
            if (!shopUrl.startsWith("http"))
                shopUrl = "http://" + shopUrl;

            // The URL is stored under "shop_url" in the "user_info" preferences, and commit writes
            // it synchronously; an empty shop URL leaves the stored value unchanged.
            SharedPreferences.Editor localEditor = HomeApplication.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
            localEditor.putString("shop_url", shopUrl);
            localEditor.commit();
        }
    }
}
