/*
 * Keeps a button's enabled state in step with edited text: after each change, the whole text goes
 * to the validator and its Boolean answer enables or disables the button.
 */
package com.esri.apps.views.helpers;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.widget.Button;

import com.esri.apps.views.SimpleTextWatcher;
import com.google.common.base.Function;

public class DisableButtonValidatorTextWatcher extends SimpleTextWatcher {
	private final Button mButton;
	private Function<String, Boolean> mValidator;

	public DisableButtonValidatorTextWatcher(@NonNull Button button, @NonNull Function<String, Boolean> validator) {
		mButton = button;
		mValidator = validator;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// A null editable reaches the validator as null, so the validator must accept null.
		String text = editable != null ? editable.toString() : null;
		mButton.setEnabled(mValidator.apply(text));
	}

}
