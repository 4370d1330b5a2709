/*
 * A device settings hub that routes every row tap through one onClick switch on view ids. onCreate
 * resets AppState.instanceCount, calls UpdateFirewareActivity.reloadCurrentDevice and caches the
 * channel state in deviceInfo. When the device is offline, it also hides the alarm, share, rename,
 * firmware and storage rows and a spacer. onResume refreshes the share label, the firmware-update
 * icon and the version text each time the page comes to the foreground. Deleting goes through a
 * ConfirmDialog with separate OK and Cancel listener objects, and initView puts a delete handler
 * and a push handler on observer.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.bind.BindWifiActivity;
import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.utility.HMActivity;

public class SettingActivity extends HMActivity implements OnClickListener
{
    // 修改设备名
    private RelativeLayout modifyNameLayout = null;
    
    // 删除设备
    private RelativeLayout deleteDeviceLayout = null;
    
    // 无线连接设置
    private RelativeLayout modifyWifiLayout = null;
    
    // 设备分享设置
    private RelativeLayout shareLayout;
    
    // 固件升级
    private RelativeLayout firmwareUpdateLayout;
    
    // 存储设置
    private RelativeLayout storageLayout;
    
    // 报警设置
    private RelativeLayout alarmLayout;
    
    // 版本显示
    private TextView currentVersionText = null;
    
    //分享状态
    private TextView shareStatusText;
    
    //更新提示
    private ImageView firmwareNewIcon;
    
    private ImageView backButton = null;
    
    LoadingDialog progressDialog;
    /**
     * Channel state read once in onCreate. Its isOnline flag decides which rows are visible and
     * whether the firmware page may open.
     */
    DeviceState deviceInfo = null;

    @Override
    public final String getPageName()
    {
        return "设备设置";
    }

    @Override
    public void onClick(View v)
    {
        // Rows map one-to-one to cases by view id. Back finishes the page, delete opens a dialog,
        // and the rest start another activity; the firmware case does so only under its condition.
        switch (v.getId())
        {
            case R.id.setting_back:
            {
                SettingActivity.this.finish();
            }
                break;

            case R.id.ll_setting_modifyname:
            {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ModifyDeviceName.class);
                startActivity(intent);
            }
                break;   
                
            case R.id.rl_setting_alarm:
            {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AlarmSettingActivity.class);
                startActivity(intent);
            }
                break;
                
            case R.id.rl_setting_storage:
            {
                // The model with cloud storage gets the full storage page, others the SD state page.
                Intent intent = new Intent();
                // equals is called on appName, so appName must be non-null here. Any value other
                // than "see1000" opens StorageStateActivity.
                intent.setClass(SettingActivity.this, DeviceController.getInstance().getDataStore().appName
                        .equals("see1000") ? StorageSettingActivity.class : StorageStateActivity.class);
                startActivity(intent);
            }
                break;
                
            case R.id.rl_modify_wifi:
            {
                // Set before BindWifiActivity starts, so that page finds bindMode at 1 in the
                // shared AppState.
                AppState.bindMode = 1;
                
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, BindWifiActivity.class);
                startActivity(intent);
            }
                break;
                
            case R.id.rl_fireware_update:
            {
                // The firmware page opens only when upgradeState is non-zero and the device is
                // online. Otherwise the tap does nothing. The same upgradeState == 0 test hides the
                // update icon in onResume.
                if (DeviceController.getInstance().getDataStore()
                        .getChannelState().upgradeState != 0 && deviceInfo.isOnline)
                {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this,
                            UpdateFirewareActivity.class);
                    startActivity(intent);
                }
            }
                break;
                
            case R.id.rl_setting_share:
            {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ShareSettingActivity.class);
                startActivity(intent);
            }
                break;

            case R.id.rl_setting_deletedevice:
            {
                // Shows a confirmation with fixed OK and Cancel labels. The OK and Cancel
                // listeners are each given this activity and this dialog instance.
                ConfirmDialog dialog = new ConfirmDialog(this,
                        getResources().getString(R.string.setting_if_delete_device), "确定", "取消");
                dialog.show();
                dialog.setOkListener(new SettingDeleteConfirmListener(
                        SettingActivity.this, dialog));
                dialog.setCancelListener(new SettingDialogCancelListener(
                        SettingActivity.this, dialog));
            }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Resets the shared instance counter every time this page is created.
        AppState.instanceCount = 0;
        // Runs before deviceInfo is taken from the data store below.
        UpdateFirewareActivity.reloadCurrentDevice();
        deviceInfo = DeviceController.getInstance().getDataStore()
                .getChannelState();
        modifyNameLayout = (RelativeLayout) findViewById(R.id.ll_setting_modifyname);
        deleteDeviceLayout = (RelativeLayout) findViewById(R.id.rl_setting_deletedevice);
        modifyWifiLayout = (RelativeLayout) findViewById(R.id.rl_modify_wifi);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_setting_share);
        firmwareUpdateLayout = (RelativeLayout) findViewById(R.id.rl_fireware_update);
        storageLayout = (RelativeLayout) findViewById(R.id.rl_setting_storage);
        alarmLayout = (RelativeLayout) findViewById(R.id.rl_setting_alarm);
        currentVersionText = (TextView) findViewById(R.id.update_curr_version);
        shareStatusText = (TextView) findViewById(R.id.tv_share_status);
        firmwareNewIcon = (ImageView) findViewById(R.id.fireware_update_new);
        
        backButton = (ImageView) findViewById(R.id.setting_back);
        modifyNameLayout.setOnClickListener(this);
        deleteDeviceLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        modifyWifiLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        firmwareUpdateLayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        
        progressDialog = new LoadingDialog(this, false);

        // 离线状态时隐藏部分设置项
        if (!deviceInfo.isOnline)
        {
            alarmLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            modifyNameLayout.setVisibility(View.GONE);
            firmwareUpdateLayout.setVisibility(View.GONE);
            storageLayout.setVisibility(View.GONE);
            // The spacer is hidden along with the rows. The delete, Wi-Fi and back controls stay
            // visible while offline.
            findViewById(R.id.ll_setting_space1).setVisibility(View.GONE);
        }
    }

    @Override
    public final void initView()
    {
        // deleteHandler and messageHandler are set as two separate fields on observer, and each is
        // built with this activity.
        observer.deleteHandler = new SettingDeleteHandler(this);
        observer.messageHandler = new SettingPushHandler(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy. It logs out only when the device is logged in and
        // upgradeState is not 2.
        if (DeviceController.getInstance().getDataStore().getChannelState().isLogged
                && DeviceController.getInstance().getDataStore()
                        .getChannelState().upgradeState != 2)
        {
            DeviceController.getInstance().logout();
        }
    }

    @Override
    protected void onResume()
    {
        // Sub-screens are started from here, so this refresh runs again on return and picks up
        // share, update and version changes made there.
        super.onResume();
        
        // The label switches between two fixed strings based only on isSharing.
        if (DeviceController.getInstance().getDataStore().getChannelState().isSharing)
        {
            shareStatusText.setText("已分享");
        }
        else
        {
            shareStatusText.setText("未分享");
        }
        
        if (DeviceController.getInstance().getDataStore()
                .getChannelState().upgradeState == 0)
        {
            firmwareNewIcon.setVisibility(View.GONE);
        }
        else
        {
            firmwareNewIcon.setVisibility(View.VISIBLE);
        }
        
        // A null or empty firmwareVersion leaves the version text as it was, from the layout or an earlier
        // resume.
        if (DeviceController.getInstance().getDataStore().getChannelState().firmwareVersion != null
                && !DeviceController.getInstance().getDataStore().getChannelState().firmwareVersion.equals(""))
        {
            // 最多显示前15个字符
            String firmwareVersion = DeviceController.getInstance()
                    .getDataStore().getChannelState().firmwareVersion;
            // Math.min keeps substring in range. A 20-character version shows characters 0 to 14,
            // and a 5-character version shows in full.
            currentVersionText.setText(firmwareVersion.substring(0, Math.min(15, firmwareVersion.length())));
        }
    }
}
