/*
 * Hosts the home screen's four bottom tabs. Each tap on a tab layout calls selectTab, which greys
 * every tab icon and label, hides each fragment already created, then highlights the chosen tab
 * and shows or adds its fragment, all in one transaction. Which fragment fills the fourth tab
 * depends on the data store's appName, read from the DeviceController singleton on each switch.
 * openStartTab opens the message tab unless the data store's destroyed flag, which onDestroy sets,
 * is true, in which case the device list opens. onCreate must bind every view before openStartTab
 * runs, because selectTab touches them all.
 */
package com.syrovan.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.app.ActivityNavigator;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMFragmentActivity;

public class MainActivity extends HMFragmentActivity implements View.OnClickListener{

    /**
     * Each tab fragment stays null until its tab is first chosen. After that the same instance is
     * kept and only hidden or shown, so its state survives tab switches.
     */
    private DeviceListFragment deviceFragment = null;
    private MessageFragment messageFragment = null;
    private MoreFragment moreFragment = null;
    /**
     * onlookersFragment and crowdFragment share tab 3, and selectTab only creates the one that
     * matches appName at the moment that tab is chosen.
     */
    private AroundFragment onlookersFragment = null;
    private ShareVideoFragment crowdFragment = null;

    private View listLayout = null;
    private View msgLayout = null;
    private View onlookersLayout = null;
    private View moreLayout = null;

    private ImageView listImage = null;
    private ImageView msgImage = null;
    private ImageView moreImage = null;
    private ImageView arroundImage = null;
    /**
     * Public, unlike the other views, so the unread badge can be reached from outside this class.
     */
    public ImageView msgUnreadImage = null;

    private TextView listText = null;
    private TextView msgText = null;
    private TextView moreText = null;
    private TextView onlookersText = null;
    private FragmentManager fragmentManager = null;

    public static int selectedTab = -1;

    /**
     * Index 0 is devices, 1 messages, 2 more, and 3 the around or shared-video tab. Any other
     * value still greys every tab and hides every fragment, then commits without showing one.
     */
    private void selectTab(int paramInt) {
        listImage.setImageResource(R.drawable.list_device_nor);
        listText.setTextColor(Color.parseColor("#82858b"));
        msgImage.setImageResource(R.drawable.list_message_nor);
        msgText.setTextColor(Color.parseColor("#82858b"));
        moreImage.setImageResource(R.drawable.list_more_nor);
        moreText.setTextColor(Color.parseColor("#82858b"));
        arroundImage.setImageResource(R.drawable.list_icon_crowd_nor);
        onlookersText.setTextColor(Color.parseColor("#82858b"));

        // Hiding the old fragment and showing or adding the new one happen in this single
        // transaction, so the switch lands in one commit.
        FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
        if(deviceFragment != null) {
            localFragmentTransaction.hide(deviceFragment);
        }

        if(messageFragment != null) {
            localFragmentTransaction.hide(messageFragment);
        }

        if(moreFragment != null) {
            localFragmentTransaction.hide(moreFragment);
        }

        // The "see1000" model shows the around tab instead of the shared video tab.
        if (DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
            if(onlookersFragment != null) {
                localFragmentTransaction.hide(onlookersFragment);
            }
        } else {
            if(crowdFragment != null) {
                localFragmentTransaction.hide(crowdFragment);
            }
        }


        switch(paramInt) {
            case 0:
                listImage.setImageResource(R.drawable.list_device_press);
                listText.setTextColor(getResources().getColor(R.color.color_title_message));
                if(deviceFragment != null) {
                    localFragmentTransaction.show(deviceFragment);
                } else {
                    // Added into R.id.content only on first selection; later selections show this
                    // same instance.
                    deviceFragment = new DeviceListFragment();
                    localFragmentTransaction.add(R.id.content, deviceFragment);
                }

                // registerObserver runs on every selection, not only when the fragment is created.
                deviceFragment.registerObserver();
                break;
            case 1:
                msgImage.setImageResource(R.drawable.list_message_press);
                msgText.setTextColor(getResources().getColor(R.color.color_title_message));
                if(messageFragment != null) {
                    localFragmentTransaction.show(messageFragment);
                } else {
                    messageFragment = new MessageFragment();
                    localFragmentTransaction.add(R.id.content, messageFragment);
                }
                messageFragment.registerObserver();
                break;
            case 2:
                moreImage.setImageResource(R.drawable.list_more_press);
                moreText.setTextColor(getResources().getColor(R.color.color_title_message));
                if(moreFragment != null) {
                    localFragmentTransaction.show(moreFragment);
                } else {
                    moreFragment = new MoreFragment();
                    localFragmentTransaction.add(R.id.content, moreFragment);
                }
                moreFragment.registerObserver();
                break;
            case 3:
                arroundImage.setImageResource(R.drawable.list_icon_crowd_press);
                onlookersText.setTextColor(getResources().getColor(R.color.color_title_message));
                if (DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
                    if(onlookersFragment != null) {
                        localFragmentTransaction.show(onlookersFragment);
                    } else {
                        onlookersFragment = new AroundFragment();
                        localFragmentTransaction.add(R.id.content, onlookersFragment);
                    }
                    onlookersFragment.registerObserver();
                } else {
                    // The shared crowdRequested flag is raised on every selection of this tab,
                    // before the fragment is shown or added.
                    DeviceController.getInstance().getDataStore().crowdRequested = true;
                    if(crowdFragment != null) {
                        localFragmentTransaction.show(crowdFragment);
                    } else {
                        crowdFragment = new ShareVideoFragment();
                        localFragmentTransaction.add(R.id.content, crowdFragment);
                    }
                    crowdFragment.registerObserver();
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, for example when onNewIntent reopens the start tab. If the activity is later
        // restored, the change can be lost.
        localFragmentTransaction.commitAllowingStateLoss();
    }

    private void openStartTab() {
        // fragmentManager has to be assigned here, because selectTab begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        if (DeviceController.getInstance().getDataStore().destroyed) {
            selectTab(0);
        } else {
            selectTab(1);
            // selectTab(1) always leaves messageFragment non-null, so this call never hits a null
            // reference.
            messageFragment.reloadIfReady();
        }
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // A new intent for the running activity picks the start tab by the same rule as onCreate.
        openStartTab();
    }

    @Override
    public final void initView() {
        // The MainHandler is this page's handler, so it receives the unread count (318).
        observer.handler = new MainHandler(this);
    }

    @Override
    public void onClick(View onClickView)
    {
        // Layout ids map to tab indexes: the around layout goes to 3 and the more layout to 2,
        // matching the cases in selectTab.
        switch (onClickView.getId())
        {
            case R.id.list_layout:
                selectTab(0);
                break;
            case R.id.msg_layout:
                selectTab(1);
                break;
            case R.id.Onlookers_layout:
                selectTab(3);
                break;
            case R.id.more_layout:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Every view must be found before openStartTab, since selectTab sets the image and text
        // color of each tab.
        listLayout = findViewById(R.id.list_layout);
        msgLayout = findViewById(R.id.msg_layout);
        onlookersLayout = findViewById(R.id.Onlookers_layout);
        moreLayout = findViewById(R.id.more_layout);

        listImage = ((ImageView)findViewById(R.id.list_image));
        msgImage = ((ImageView)findViewById(R.id.msg_image));
        moreImage = ((ImageView)findViewById(R.id.more_image));
        arroundImage= ((ImageView)findViewById(R.id.arround_image));

        msgUnreadImage = ((ImageView)findViewById(R.id.msg_unread_image));
        listText = ((TextView)findViewById(R.id.list_text));
        msgText = ((TextView)findViewById(R.id.msg_text));
        moreText = ((TextView)findViewById(R.id.more_text));
        onlookersText = ((TextView)findViewById(R.id.Onlookers_text));

        listLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        onlookersLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        DeviceController.getInstance().alarmUnreadCountAsync();

        openStartTab();
        // created is raised only after the start tab has been opened.
        DeviceController.getInstance().getDataStore().created = true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // With this flag set, the next openStartTab, in any new instance, opens the device tab
        // instead of messages.
        DeviceController.getInstance().getDataStore().destroyed = true;
    }

    /**
     * Once set this is never cleared, so every later back press also calls exitApp.
     */
    private boolean exitPending = false;

    private long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Pressing back twice within two seconds exits the app.
            if((System.currentTimeMillis() - lastBackPressTime) > 2000 && !exitPending) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitPending = true;
                ActivityNavigator.exitApp(this);
            }

            // Returning true consumes the back key, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
