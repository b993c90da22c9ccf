package com.esri.navigator.host;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host piece: a text toast has its view, the text in the platform's toast layout, as it has on a
 * device for an app targeting 28 (Robolectric's text toast has no view).
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

  @Implementation
  protected static Toast makeText(Context context, CharSequence text, int duration) {
    Toast toast = ShadowToast.makeText(context, text, duration);
    // The view is the platform's text toast layout holding the text, so tests can read the text
    // from the toast's view.
    toast.setView(ToastPresenter.getTextToastView(context, text));
    return toast;
  }

  @Implementation
  protected static Toast makeText(Context context, int resId, int duration) {
    // Goes through the shadowed makeText above, so a toast made from a resource gets a view too.
    return makeText(context, context.getText(resId), duration);
  }
}
