/*
 * Callback that receives a single string value.
 */
package com.syrovan.custom;

public abstract interface TextCallback {
	public abstract void onTextChanged(String text);
}
