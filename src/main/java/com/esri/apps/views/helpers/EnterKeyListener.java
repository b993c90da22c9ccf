/*
 * Runs a given action when Enter is pressed down in the view this listens on.
 */
package com.esri.apps.views.helpers;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

public class EnterKeyListener implements View.OnKeyListener {
	private final Runnable mRunnable;

	public EnterKeyListener(@NonNull Runnable runnable) {
		mRunnable = runnable;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

		if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
				(keyCode == KeyEvent.KEYCODE_ENTER)) {
			// Perform action on key press
			mRunnable.run();
			// Returning true consumes the Enter key-down so it is not handled further.
			return true;
		}
		// Other keys, and Enter's key-up, pass through unhandled.
		return false;
	}
}
