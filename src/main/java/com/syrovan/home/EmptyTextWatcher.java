/*
 * TextWatcher whose three callbacks all have empty bodies, so attaching it leaves the field's text
 * and LoginActivity unchanged.
 */
package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {
	final LoginActivity activity;
	
	EmptyTextWatcher(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
