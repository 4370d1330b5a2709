/*
 * Closes the MyWeiXinAccount screen it was built with by calling finish() on any click.
 */
package com.syrovan.home;

import android.view.View;

/**
 * 返回键监听器
 */
final class BackClickListener implements View.OnClickListener {
    final MyWeiXinAccount activity;

    BackClickListener(MyWeiXinAccount myweixinaccount) {
        this.activity = myweixinaccount;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
