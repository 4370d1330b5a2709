package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.syrovan.bind.BindByQrActivity;

/**
 * Stand-in for the app's QR scanner (zxing, camera). There is no camera here: the "decoded" text
 * is taken from the system property "syrovan.qr.text", which a run or a test sets. The text holds the camera's serial number and
 * its key, separated by a line break, space, comma or semicolon. A text is handed on the way the
 * bind screen reads it: BindByQrActivity with extras "sn" and "key". With no text the scanner
 * stays open showing that nothing was scanned; the bind screen closes it after a bind
 * (ActivityNavigator.finishActivity).
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		setContentView(view);

		String text = System.getProperty("syrovan.qr.text");
		String[] parts = text == null ? new String[0] : text.trim().split("[\\s,;]+");
		if (parts.length < 2 || parts[0].length() == 0) {
			view.setText("No QR code scanned");
			return;
		}
		view.setText(text);
		startActivity(new Intent(this, BindByQrActivity.class).putExtra("sn", parts[0]).putExtra("key", parts[1]));
	}
}
