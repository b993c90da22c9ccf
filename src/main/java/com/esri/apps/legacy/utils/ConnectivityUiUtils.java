package com.esri.apps.legacy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.esri.apps.commoncomponents.exceptions.NoInstanceException;
import com.esri.apps.legacy.R;

/**
 * Static helpers that show network-error dialogs and snackbars with retry and cancel actions.
 */
public final class ConnectivityUiUtils {

  private static final String HAS_SHOWN_SWIPE_HINT_KEY = "has_shown_swipe_hint_key";
  private static final String SHARED_PREFERENCES_NAME = "com.esri.apps.legacy.utils.ConnectivityUiUtils";

  private ConnectivityUiUtils() {
    throw new NoInstanceException();
  }

  /**
   * Displays a dialog notifying the user that a network connection error has occurred. If
   * there is no internet connection detected it displays a message that the application requires
   * an internet connection. If an internet connection is detected it displays a message indicating
   * an operation timeout. In both cases user can retry or cancel the operations.  If the retry or
   * cancel action is invoked the matching method of the specified {@link Listener} is invoked.
   *
   * @param operationFailedMessage the message displayed to the user when there is an internet connection
   * @param listener               receives callbacks indicating whether the user wants to cancel or not
   */
  public static void showDialogForNetworkError(
          Activity activity,
          String operationFailedMessage,
          final Listener listener) {

    String title;
    String message = operationFailedMessage;
    // Connected but failed is shown as a timeout with the caller's message; when offline the
    // caller's message is replaced.
    if (ConnectivityUtils.hasInternetConnection(activity)) {
      title = activity.getString(R.string.eaf_operation_timeout_title);

    } else {
      title = activity.getString(R.string.eaf_no_internet_connection);
      message = activity.getString(R.string.eaf_application_requires_internet_connection);
    }
    // Not cancelable, so the user must press retry or cancel and exactly one listener method runs.
    final AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.eaf_retry,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        listener.onRetryClicked();
                      }
                    })
            .setNegativeButton(R.string.eaf_cancel,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelled();
                      }
                    }).create();

    // Building the dialog happens on the calling thread; only show() is posted to the UI thread.
    UiUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dialog.show();
      }
    });
  }

  /**
   * Displays a Snackbar notifying the user that a network connection error has occurred.
   * If there is no internet connection detected it displays a message saying so, otherwise it
   * displays {@code operationFailedMessage}. The first time a Snackbar is shown, a hint about
   * swiping to dismiss is added to the message. If the Snackbar is dismissed other than through
   * the retry action, the listener's {@link Listener#onCancelled()} is called. If the user presses
   * the retry button, the listener's {@link Listener#onRetryClicked()} is called.
   *
   * @param operationFailedMessage the message displayed to the user when the operation fails, and there is
   *                               an internet connection
   * @param anchorView             The view to find a parent from. The Snackbar will display it by finding
   *                               an appropriate parent from the view's hierarchy. See
   *                               {@link Snackbar#make(View, CharSequence, int)} for more information.
   * @param listener               is notified of the result of the user's actions
   */
  public static void showSnackbarForNetworkError(
          final Activity activity,
          String operationFailedMessage,
          View anchorView,
          final Listener listener) {

    String message = operationFailedMessage;
    if (!ConnectivityUtils.hasInternetConnection(activity)) {
      message = activity.getString(R.string.eaf_no_internet_connection);

    }

    // A per-app flag ensures the swipe hint is added once ever, not once per snackbar.
    SharedPreferences prefs = activity.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    boolean alreadyShownMessage = prefs.getBoolean(HAS_SHOWN_SWIPE_HINT_KEY, false);
    if(!alreadyShownMessage) {
      // The flag is stored before the snackbar is shown, so the hint counts as shown even if
      // display never happens.
      prefs.edit().putBoolean(HAS_SHOWN_SWIPE_HINT_KEY, true).apply();
      message = activity.getString(R.string.eaf_swipe_dismiss_hint, message);
    }

    // Indefinite length, so it stays until swiped, replaced or the action is pressed.
    final Snackbar snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_INDEFINITE);

    snackbar.setCallback(new Snackbar.Callback() {
      @Override
      public void onDismissed(Snackbar snackbar, int event) {
        // Pressing retry also dismisses the snackbar; the action event is skipped so retry does
        // not trigger a cancel as well.
        if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
          listener.onCancelled();
        }
      }
    });

    snackbar.setAction(R.string.eaf_retry, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onRetryClicked();
      }
    });

    UiUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {

        TextView messageText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Allows two lines so the prepended swipe hint is not cut off.
        messageText.setMaxLines(2);
        snackbar.show();
      }
    });
  }

  public interface Listener {

    void onRetryClicked();

    /**
     * Called when the user dismisses the message, or cancels an operation.
     */
    void onCancelled();
  }
}
