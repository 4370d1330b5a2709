/*
 * Launch screen that fades its layout in and sets up crash reporting and analytics. What happens
 * after the fade is left to AnimationEndListener and to the handlers installed by
 * registerHandlers. loadVersionCode and initGuidePages are static, take the activity and fill its
 * versionCode and pager fields. Swiping left past the last of the four guide pages clears
 * isFirstIn, stores the version code in user_info and opens LoginActivity.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.syrovan.client.R;
import com.syrovan.utility.HMActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LauchActivity extends HMActivity implements View.OnTouchListener {

    ImageView launchImage = null;

    private Button actionButton = null;

    ViewPager adPager = null;

    ViewPagerAdapter adapter = null;

    List pageViews = null;

    
	@Override
	public final void registerHandlers(){
		 observer.launchHandler = new LauchHandler(this);
		 observer.messageHandler = new LoginRedirectHandler(this);
	 }

	 @Override
	public final String getPageName(){
		return "启动界面";
	 }
	 
	/**
	 * Saves the guide-seen flag and the current versionCode, opens LoginActivity with level as the
	 * autologin extra, then finishes so back does not return here. The Boolean is unboxed, so a
	 * null argument throws.
	 */
	final void goToLogin(Boolean level){
		 SharedPreferences settings = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = settings.edit();
        editor2.putBoolean("isFirstIn", false);
        editor2.putInt("versionCode", versionCode);
        editor2.commit();
        startActivity((new Intent()).setClass(this, LoginActivity.class).putExtra("autologin", level.booleanValue()));
        finish();
	}

    /**
     * Reads this package's versionCode into the activity; if the lookup fails, the field keeps its
     * previous value, which starts at 0.
     */
    static void loadVersionCode(LauchActivity activity) {
        try {
            activity.versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the four guide pages and feeds them to the adapter. The activity is attached as the
     * pager's touch listener so onTouch can detect the final swipe.
     */
    static void initGuidePages(LauchActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.pageViews = new ArrayList<View>();
        activity.pageViews.add(inflater.inflate(R.layout.login_1, null));
        activity.pageViews.add(inflater.inflate(R.layout.login_2, null));
        activity.pageViews.add(inflater.inflate(R.layout.login_3, null));
        activity.pageViews.add(inflater.inflate(R.layout.login_4, null));
        activity.adapter = new ViewPagerAdapter(activity, activity.pageViews, activity);
        activity.adPager.setOnTouchListener(activity);
        activity.adPager.setAdapter(activity.adapter);
        activity.adPager.setOnPageChangeListener(new PageChangeListener(activity));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_launch, null);
        setContentView(view);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
        launchImage = (ImageView) findViewById(R.id.main_launch);
        adPager = (ViewPager) findViewById(R.id.main_ad);

        // 渐变展示启动屏
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
        // Fades the whole layout from 20% to full opacity over two seconds.
        animation.setDuration(2000);
        view.startAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(this));
    }
    
    /**
     * Index of the shown guide page, compared with the last page index in onTouch; nothing in this
     * class changes it.
     */
    int currentPage = 0;

    int versionCode = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * 记录开始时的坐标
                 */
                touchStartX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                /*
                 * 判断当前点位置和开始时位置关系
                 */
                if (touchStartX - event.getX() > 60) {
                    if (currentPage == pageViews.size() - 1 && !isFinishing()) {
                        goToLogin(false);
                    }
                }

                break;

        }
        // Returning false leaves the event to the ViewPager, so normal paging still works.
        return false;
    }

    private int touchStartX = 0;
}
