package com.esri.apps.authentication.signin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.oauth.OAuthCompletedEvent;
import com.esri.apps.authentication.signin.oauth.OAuthCompletedEventListener;
import com.esri.apps.commoncomponents.security.SslErrorHandler;
import com.esri.apps.legacy.utils.ObjectUtils;

/**
 * Shows a dialog when an SSL error occurs during OAuth sign-in.
 */
public class CustomOnSslErrorListener implements OAuthCompletedEventListener {
  private static final String TAG = "CustomOnSslErrorListener";
  /**
   * The context of the current Activity.
   */
  private Context mContext;

  /**
   * Create an instance of the CustomOnSslErrorListener.
   *
   * @param context that this Listener is used within.
   */
  @SuppressWarnings("WeakerAccess")
  public CustomOnSslErrorListener(@NonNull final Context context) {
    super();

    // The context is needed later to resolve strings and build the dialog, so null is rejected
    // here rather than when an error occurs.
    ObjectUtils.requireNonNull(context, "Context parameter must not be null");

    mContext = context;
  }

  @Override
  public void onOAuthCompleted(OAuthCompletedEvent event) {
  }

  @Override
  public void onOAuthSslError(SslErrorHandler handler, Throwable error, String url) {
    Log.w(TAG, "[onReceivedSslError] SSL Error: " + error.getMessage(), error);
    notifyError(handler, url);
  }

  protected AlertDialog.Builder createPermissionDialogBuilder(@NonNull final Context context) {
    return new AlertDialog.Builder(context);
  }

  /**
   * Displays a dialog that displays an error.
   *
   * @param handler of the SSL error.
   * @param url     for the portal.
   */
  private void notifyError(final com.esri.apps.commoncomponents.security.SslErrorHandler handler,
      String url) {
    // The builder comes from the overridable factory, so a subclass can supply its own dialog
    // builder.
    final AlertDialog.Builder builder = createPermissionDialogBuilder(mContext);

    builder.setMessage(mContext.getString(R.string.eaf_certificate_message, url));
    // The dialog cannot be dismissed with Back, so the user has to press OK, and that is the only
    // path that cancels the handler.
    builder.setCancelable(false);

    // Pressing OK cancels the SSL handler, so the connection with the certificate error does not
    // go ahead.
    builder.setPositiveButton(R.string.ok,
        (DialogInterface dialog, int which) -> handler.cancel());

    // The SSL callback can arrive off the main thread, and the dialog is always shown from the
    // main looper.
    new Handler(Looper.getMainLooper()).post(() -> builder.show());
  }
}
