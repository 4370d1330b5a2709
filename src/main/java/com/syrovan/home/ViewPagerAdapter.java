/*
 * Pager adapter over a fixed list of guide views. Each page object is the view itself, so
 * instantiateItem adds that view to the pager and returns it, and destroyItem removes the same
 * view by position.
 */
package com.syrovan.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    final LauchActivity activity;
    private Context context = null;
    private List<View> views = null;

    public ViewPagerAdapter(LauchActivity paramLauchActivity, List<View> paramList, Context paramContext) {
        this.activity = paramLauchActivity;
        this.views = paramList;
        this.context = paramContext;
    }

    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(this.views.get(position));
    }

    /**
     * A null list yields zero pages rather than an error.
     */
    public final int getCount() {
        if (views != null) {
            return views.size();
        }

        return 0;
    }

    /**
     * The view is inserted at child index 0; position only chooses which view from the list is
     * used.
     */
    public final Object instantiateItem(View paramView, int position) {
        ((ViewPager) paramView).addView(this.views.get(position), 0);
        return this.views.get(position);
    }

    public final boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
