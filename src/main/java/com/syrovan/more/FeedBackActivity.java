/*
 * Restores the draft in onCreate, writes it back on every onPause, and empties it through
 * setSubmitted once a submission is taken. The submit and close views each get a listener that
 * holds this activity, and FeedBackHandler on the observer receives the page's messages. The
 * content field's watcher keeps remainingCount in line with the text.
 */
package com.syrovan.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.utility.HMActivity;

/**
 * Feedback page: content (with the count of characters left), mobile and QQ. What is typed is kept
 * as a draft in the "user_info" preferences (feedback_content, feedback_mobile, feedback_qq, which
 * log-in and log-out clear) until the platform has taken it.
 */
public class FeedBackActivity extends HMActivity {

	EditText contentEdit = null;
	EditText mobileEdit = null;
	EditText qqEdit = null;
	TextView countText = null;
	LoadingDialog loadingDialog = null;

	String contentText = "";
	String mobileText = "";
	String qqText = "";

	/** Characters the content may have. */
	int maxLength = 200;
	/**
	 * Starts equal to maxLength, which is the count for empty content.
	 */
	int remainingCount = 200;

	@Override
	public final String getPageName() {
		return "意见反馈";
	}

	@Override
	public final void initView() {
		observer.handler = new FeedBackHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		mobileEdit = (EditText) findViewById(R.id.et_feedback_mobile);
		qqEdit = (EditText) findViewById(R.id.et_feedback_qq);
		countText = (TextView) findViewById(R.id.tv_feedback_count);
		loadingDialog = new LoadingDialog(this, false);

		// MODE_PRIVATE keeps the draft readable only by this app.
		SharedPreferences draft = getSharedPreferences("user_info", MODE_PRIVATE);
		mobileEdit.setText(draft.getString("feedback_mobile", ""));
		qqEdit.setText(draft.getString("feedback_qq", ""));
		// Attached before the setText on the next line, so restoring the draft already passes
		// through the watcher and the count matches the restored content from the start.
		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
		contentEdit.setText(draft.getString("feedback_content", ""));

		findViewById(R.id.feedback_back).setOnClickListener(new FeedBackCloseListener(this));
		findViewById(R.id.feedback_commit).setOnClickListener(new FeedBackSubmitListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the draft whichever way the user leaves the page or the app.
		saveDraft();
	}

	/** Saves what is typed as the draft. */
	final void saveDraft() {
		// commit writes synchronously and returns only once the preferences are stored, unlike
		// apply.
		getSharedPreferences("user_info", MODE_PRIVATE).edit()
				.putString("feedback_content", contentEdit.getText().toString())
				.putString("feedback_mobile", mobileEdit.getText().toString())
				.putString("feedback_qq", qqEdit.getText().toString()).commit();
	}

	/** The platform took the feedback: the fields, and so the draft, are emptied. */
	final void setSubmitted() {
		contentEdit.setText("");
		mobileEdit.setText("");
		qqEdit.setText("");
		// Saving the empty fields overwrites the stored draft, so the next open starts blank. The
		// setText calls above also pass through the content watcher.
		saveDraft();
	}

	static void showToast(FeedBackActivity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
