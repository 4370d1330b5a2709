package com.syrovan.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;

/**
 * Edits the share text, up to 100 characters. The text is saved and returned as the result when
 * the page finishes.
 */
public class ShareContentActivity extends HMActivity
{
    
    private ImageView backButton = null;
    private ImageView okButton = null;
    EditText contentEdit = null;
    TextView wordCountText = null;
    LoadingDialog progressDialog = null;
    String content = "";
    private final int maxLength = 100;

    @Override
    public final String getPageName()
    {
        return "分享内容";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_content);
        backButton = (ImageView) findViewById(R.id.setting_share_content_back);
        okButton = (ImageView) findViewById(R.id.setting_share_content_ok);
        contentEdit = (EditText) findViewById(R.id.et_share_content);
        wordCountText = (TextView) findViewById(R.id.tv_content_number1);
        progressDialog = new LoadingDialog(this, false);
        // The starting text comes from shareDescription. The counter shows the characters left: 30
        // characters gives "70". With no text, the counter keeps its layout value.
        content = DeviceController.getInstance().getDataStore().getChannelState().shareDescription;
        if (content != null && !content.equals(""))
        {
            contentEdit.setText(content);
            wordCountText.setText("" + (maxLength - content.length()));
        }
        
        backButton.setOnClickListener(new ShareContentCloseListener(this));
        okButton.setOnClickListener(new ShareContentSubmitListener(this));
        contentEdit.addTextChangedListener(new ShareContentTextWatcher(this));
    }

    /**
     * Only non-empty text is written to the "user_info" preferences under "share_content" and set
     * as the result. commit writes synchronously. With empty text no result is set, so the caller
     * sees RESULT_CANCELED.
     */
    final void saveContent()
    {
        content = contentEdit.getText().toString();
        if (content != null && !content.equals(""))
        {
            SharedPreferences.Editor editor = getSharedPreferences(
                    "user_info", MODE_PRIVATE).edit();
            editor.putString("share_content", content);
            editor.commit();
            
            Intent intent = new Intent();
            intent.putExtra("share_content", content);
            ShareContentActivity.this.setResult(RESULT_OK, intent);
        }
    }

    @Override
    public final void initView()
    {
        observer.messageHandler = new ShareContentHandler(this);
    }

    @Override
    public void finish()
    {
        // Saving here covers every way of leaving the page, back button or otherwise; the result
        // must be set before finish hands it to the caller.
        saveContent();
        super.finish();
    }
}
