/*
 * Adds nothing to EditText; only the layout-inflation constructor exists, so it cannot be built
 * from code with a context alone.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the account and setting pages; behaves as a plain EditText.
 */
public class HMEditText extends EditText {
	public HMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
