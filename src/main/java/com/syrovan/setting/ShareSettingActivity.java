/*
 * Turns public sharing of the current device on or off and edits its description. onCreate reads
 * the channel state's isSharing to choose the layout. When the device is shared, the suggestion
 * row that opens ShareContentActivity shows and the inline content block is hidden. Otherwise the
 * suggestion row is hidden. Text edited in ShareContentActivity comes back through
 * onActivityResult, and showShareContent fills the shown text on create and on each resume.
 * toggleShare sends share or unshare requests through DeviceController and shows the loading
 * dialog, while initView stores a ShareSettingHandler in observer.messageHandler.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.utility.HMActivity;

public class ShareSettingActivity extends HMActivity implements OnClickListener
{
    /**
     * Html.fromHtml parses this when the policy popup is first built, so the font tags show the
     * warning clause in red.
     */
    private final String policyFirstText = "对此设备进行“分享”后，该设备会出现在“直播空间”中，<font color='red'>所有人都可以观看此视频内容！</font>";
    
    private final String policyThirdText = "如发现视频内容违反国家有关法律法规，及被网友举报，<font color='red'>您将承担相应法律责任，</font>示例公司有权在审核后关闭该设备的分享";

    /**
     * Hidden in onCreate when the device is already shared. toggleShare checks whether it is
     * visible.
     */
    LinearLayout contentLayout = null;

    RelativeLayout suggestionLayout = null;

    CheckBox agreeCheckBox = null;

    private TextView policyText = null;
    
    TextView wordCountText = null;
    
    private TextView contentFrontText = null;
    
    private ImageView backButton = null;

    EditText contentEdit = null;

    HMToggleButton shareSwitch = null;

    LoadingDialog progressDialog = null;

    PopupWindow policyWindow = null;
    
    DeviceState deviceInfo = null;
    
    private final int maxLength = 100;
    
    /**
     * The text to share. toggleShare sets it from the edit field, onActivityResult sets it from
     * the returned extra, and showShareContent sets it from shareDescription when it is empty.
     */
    String shareContent = "";
    
    /**
     * Request code for ShareContentActivity. onActivityResult ignores the code and switches only
     * on resultCode.
     */
    private final int requestCode = 1;

    @Override
    public final String getPageName()
    {
        return "分享设置";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // data is only read for RESULT_OK. ShareContentActivity sets RESULT_OK only together with a
        // non-empty "share_content" extra.
        switch (resultCode)
        {
        case RESULT_OK: {
            Bundle extras = data.getExtras();
             
            String extra = extras.getString("share_content");
            contentFrontText.setText(extra);
            shareContent = extra;
        }
            break;

        default:
            break;
        }
        
        // The superclass is called for every result code, after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.setting_share_back:
            {
                ShareSettingActivity.this.finish();
            }
            break;
            
            case R.id.rl_share_device_suggestion:
            {
                Intent intent = new Intent();
                intent.setClass(ShareSettingActivity.this, ShareContentActivity.class);
                // Started for a result, so the edited text comes back through onActivityResult.
                startActivityForResult(intent, requestCode);
            }
                break;
                
            case R.id.tv_share_policy:
            {
                // The popup is built once and reused, so later taps only show it again.
                if (policyWindow == null)
                {
                    View contentView = getLayoutInflater().inflate(R.layout.share_policy_window, null);
                    // Full width and content height. Being focusable lets the popup take touches
                    // and the back key.
                    policyWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    policyWindow.setFocusable(true);
                    policyWindow.setAnimationStyle(R.style.PopupAnimation);
                    policyWindow.update();
                    
                    Button quitButton = (Button) contentView.findViewById(R.id.btn_policy_close);
                    TextView content1TextView = (TextView) contentView.findViewById(R.id.tv_policy_first);
                    TextView content3TextView = (TextView) contentView.findViewById(R.id.tv_policy_third);
                    
                    quitButton.setOnClickListener(new ShareSettingDismissListener(this));
                    content1TextView.setText(Html.fromHtml(policyFirstText));
                    content3TextView.setText(Html.fromHtml(policyThirdText));
                }
                
                // Anchored to the page's root layout and placed at the bottom centre with no
                // offset.
                policyWindow.showAtLocation((View) findViewById(R.id.ll_share_setting_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
        setContentView(R.layout.activity_share_setting);
        contentLayout = (LinearLayout) findViewById(R.id.ll_share_layout);
        suggestionLayout = (RelativeLayout) findViewById(R.id.rl_share_device_suggestion);
        backButton = (ImageView) findViewById(R.id.setting_share_back);
        contentEdit = (EditText) findViewById(R.id.ed_share_content);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_share);
        policyText = (TextView) findViewById(R.id.tv_share_policy);
        wordCountText = (TextView) findViewById(R.id.tv_word_number);
        contentFrontText = (TextView) findViewById(R.id.tv_content_front);
        shareSwitch = (HMToggleButton) findViewById(R.id.share_switch_button);
        
        progressDialog = new LoadingDialog(this, false);
        deviceInfo = DeviceController.getInstance().getDataStore()
                .getChannelState();
        
        suggestionLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        policyText.setOnClickListener(this);
        
        if (deviceInfo.isSharing)
        {
            suggestionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            
            showShareContent();
            
            shareSwitch.turnOn();
        }
        else
        {
            suggestionLayout.setVisibility(View.GONE);
            shareSwitch.turnOff();
        }
        
        // Both listeners are attached only after the switch has been set to its starting position.
        shareSwitch.setOnClickListener(new ShareSettingToggleListener(this));
        contentEdit.addTextChangedListener(new ShareSettingTextWatcher(this));
    }

    // 未分享时提交分享信息，已分享时取消分享
    static void toggleShare(ShareSettingActivity activity, boolean shared)
    {
        if (!shared)
        {
            // When the device is not yet shared, nothing is sent unless the agree box is checked.
            // Otherwise a toast asks the user to read the policy.
            if (activity.agreeCheckBox.isChecked())
            {
                activity.shareContent = activity.contentEdit.getText().toString().trim();
                // The length is checked after trimming. Anything of 101 characters or more is
                // rejected, so exactly 100 characters passes. The guid comes from the channel
                // state's guid.
                if (activity.shareContent.length() < 101)
                {
                    HMDefines.ShareDeviceInfo info = new HMDefines.ShareDeviceInfo();
                    // The content is the trimmed text, so "  hello " goes out as "hello". The tag
                    // is always sent empty.
                    info.content = activity.shareContent;
                    info.guid = activity.deviceInfo.guid;
                    info.tag = "";
                    DeviceController.getInstance().shareDeviceAsync(info);
                    // Shown right after the async request is made. This method does not dismiss
                    // it.
                    activity.progressDialog.show();
                }
                else
                {
                    // Over the limit, nothing is sent and no dialog is shown.
                    Toast.makeText(activity, "不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(activity, "请阅读相关隐私政策", Toast.LENGTH_SHORT).show();
                if (activity.contentLayout.getVisibility() == View.VISIBLE)
                {
                    if (activity.agreeCheckBox.isChecked())
                    {
                        activity.shareContent = activity.contentEdit.getText().toString();
                        HMDefines.ShareDeviceInfo info = new HMDefines.ShareDeviceInfo();
                        info.content = activity.shareContent;
                        int handle = DeviceController.getInstance().getChildAt(
                                DeviceController.getInstance().getDataStore().getCurrentDevice().nodeId,
                                DeviceController.getInstance().getDataStore().getCurrentDevice().channelNo);
                        info.guid = DeviceController.getInstance().getNodeGUID(handle);
                        info.tag = "";
                        DeviceController.getInstance().shareDeviceAsync(info);
                        activity.progressDialog.show();
                    }
                    else
                    {
                        Toast.makeText(activity, "请阅读相关隐私政策", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else
        {
            // Already shared, so the tap cancels the share by guid.
            DeviceController.getInstance().unshareDeviceAsync(activity.deviceInfo.guid);
            // Unsharing shows the same loading dialog as sharing.
            activity.progressDialog.show();
        }
    }

    /**
     * Loads the shown text from shareDescription while the page holds none. Android calls
     * onActivityResult before onResume, so the text just returned by ShareContentActivity stays.
     */
    private void showShareContent()
    {
        // Null and empty both count as empty here. A null shareDescription leaves shareContent
        // null, and the check below then leaves the label untouched.
        if (shareContent == null || shareContent.equals(""))
            shareContent = DeviceController.getInstance().getDataStore().getChannelState().shareDescription;
        if (shareContent != null && !shareContent.equals(""))
        {
            contentFrontText.setText(shareContent);
        }
    }

    @Override
    public final void initView()
    {
        observer.messageHandler = new ShareSettingHandler(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the page, including after ShareContentActivity closes, whatever
        // the value of isSharing.
        showShareContent();
    }
}
