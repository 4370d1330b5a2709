/*
 * Checks a new device name typed by the user and, when it passes, asks the DeviceController
 * singleton to rename the device asynchronously. The channel state is read once in onCreate and
 * kept in deviceInfo. It supplies both the starting text and the deviceId sent with the request.
 * Replies go to the ModifyDeviceNameHandler that initView stores in observer.messageHandler. The
 * OK case does not finish the page after submitting.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.custom.HMEditText;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.utility.DateUtils2;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.RegexValidator;

/**
 * Renames the current device. The edit field is prefilled from the channel state's
 * deviceName.
 */
public class ModifyDeviceName extends HMActivity implements OnClickListener
{
    HMEditText nameEdit = null;
    private ImageView okButton = null;
    private ImageView backButton = null;
    /**
     * Channel state captured in onCreate. The OK case reads deviceId from it, so it must be set
     * before any click arrives.
     */
    private DeviceState deviceInfo = null;

    @Override
    public final String getPageName()
    {
        return "设备名修改";
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.setting_modifyname_ok:
            {
                // Trimmed before any check, so " ab " becomes "ab", has length 2 and passes the
                // length rule.
                String name = nameEdit.getText().toString().trim();
                // The checks run in order: length, then spaces, then allowed characters. The first
                // one that fails shows its toast and breaks out, so nothing is sent.
                if (name.length() < 2)
                {
                    //提示名称长度至少为2
                    Toast.makeText(ModifyDeviceName.this,
                            R.string.setting_modify_devicename_min_length,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                
                if (DateUtils2.containsSpace(name))
                {
                    //提示不支持空格
                    Toast.makeText(ModifyDeviceName.this,
                            R.string.setting_modify_devicename_forbid_blank,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // Runs only on names that already passed the length and space checks.
                if (!RegexValidator.isValidName(name))
                {
                    //提示对应的特殊字符不支持
                    Toast.makeText(ModifyDeviceName.this,
                            R.string.setting_modify_devicename_forbid_special_character,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // The new name is sent together with the channel state's deviceId.
                DeviceController.getInstance().modifyDeviceNameAsync(name,
                        deviceInfo.deviceId);
            }
                break;

            case R.id.setting_modifyname_back:
            {
                ModifyDeviceName.this.finish();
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
        setContentView(R.layout.setting_modify_devicename);
        deviceInfo = DeviceController.getInstance().getDataStore()
                .getChannelState();
        nameEdit = (HMEditText) findViewById(R.id.tv_modify_devicename);
        okButton = (ImageView) findViewById(R.id.setting_modifyname_ok);
        backButton = (ImageView) findViewById(R.id.setting_modifyname_back);
        nameEdit.setText(deviceInfo.deviceName);
        if (deviceInfo.deviceName != null
                && deviceInfo.deviceName.length() != 0)
        {
            // Puts the cursor after the last character of the prefilled name, for example at index
            // 6 for a six-character name. It is skipped for a null or empty name.
            nameEdit.setSelection(deviceInfo.deviceName.length());
        }
        okButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public final void initView()
    {
        // Replies reach this page through observer.messageHandler, which holds a handler built
        // with this activity.
        observer.messageHandler = new ModifyDeviceNameHandler(this);
    }
}
