/*
 * Asks the window to show the soft keyboard whenever the view this listens on gains focus.
 */
package com.esri.apps.views.helpers;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ShowKeyboardOnFocusHelper implements View.OnFocusChangeListener {

	private final Window mWindow;

	public ShowKeyboardOnFocusHelper(Window window) {
		mWindow = window;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus changes nothing, so the keyboard mode set earlier stays in place.
		if (hasFocus) {
			mWindow.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
