package com.esri.apps.legacy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.esri.apps.legacy.BusProvider;
import com.esri.apps.legacy.NetworkStateReceiver;
import com.esri.apps.legacy.R;
import com.esri.apps.legacy.events.activity.OnActivityResumeEvent;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.google.common.util.concurrent.FutureCallback;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connectivity checks, error classification and a settings prompt that waits for the network.
 */
public class ConnectivityUtils {

  /**
   * Returns whether the device has an active network connection that is connected or connecting.
   * <p>
   * It's possible for {@link ConnectivityManager} to return a valid {@link NetworkInfo} even when
   * the internet is not actually reachable, therefore this method may return {@code true} and
   * network operations may still fail.
   * </p>
   *
   * @param context the context to use
   * @return true if the active network is connected or connecting, {@code false} otherwise.
   */
  public static boolean hasInternetConnection(@NonNull Context context) {

    NetworkInfo networkInfo = getNetworkInfo(context);
    // No active network gives a null NetworkInfo, which counts as offline.
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }

  private static NetworkInfo getNetworkInfo(@NonNull Context context) {
    return getConnectivityManager(context).getActiveNetworkInfo();
  }

  /**
   * Returns whether the active internet connection is metered.
   * <p>
   * A device will have multiple network connections and streams, however there is only ever one
   * "active" network, which is used by the device by default.  This method checks whether the
   * active one is metered or not.  In general, WiFi is not metered, whereas cellular plans are.
   * </p>
   *
   * @return true if the active internet connection is metered, {@code false} otherwise
   */
  public static boolean isNetworkMetered(@NonNull Context context) {
    return getConnectivityManager(context).isActiveNetworkMetered();
  }

  /**
   * Used to determine <b>generically</b> whether an asynchronous operation failed because of a
   * network error, or failed because of a non-network error.  An {@link ArcGISRuntimeException}
   * of the ArcGIS Runtime error domain whose cause is an {@code IOException} is treated as a
   * network error, unless the cause is a {@link JsonEmbeddedException} about permissions.
   *
   * @param throwable the operation throwable.  This is normally passed to
   *                  {@link FutureCallback#onFailure(Throwable)}
   * @return {@code true} if the cause is an IOException, which normally indicates an underlying
   * network problem, {@code false} otherwise.
   */
  public static boolean isArcGISNetworkConnectionError(Throwable throwable) {

    if (throwable instanceof ArcGISRuntimeException) {

      ArcGISRuntimeException exception = (ArcGISRuntimeException) throwable;
      if (exception.getErrorDomain() == ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME) {
        Throwable cause = throwable.getCause();

        // Assumes the embedded exception has a non-null message; matching is on the substring in
        // its text.
        if (cause instanceof JsonEmbeddedException &&
                cause.getMessage().contains("permissions")) {
          // this indicates a non-network related error in which the user
          // may not have sufficient permissions to access a resource
          return false;
        }

        // A cause that is not an IOException, or a null cause, counts as a non-network error.
        return cause instanceof IOException;

      }
    }
    return false;
  }

  /**
   * Prompts the user to enable network access if required by launching device settings if not
   * already connected, using a timeout of 5 seconds.  See
   * {@link #requestNetworkAccessWithTimeout(Context, long, TimeUnit, FutureCallback)}.
   *
   * @param context  the context to use
   * @param callback the callback
   */
  public static void requestNetworkAccessWithTimeout(@NonNull Context context, FutureCallback<Void> callback) {
    requestNetworkAccessWithTimeout(context, 5, TimeUnit.SECONDS, callback);
  }

  /**
   * Prompts the user to enable network access if required by launching device settings
   * if not already connected.  If already connected, the callback succeeds immediately.
   * Otherwise, whenever an activity resumes without a connection, a timer is started and the
   * callback fails on timeout with an instance of {@link TimeoutException}; it succeeds if the
   * network becomes available first.
   *
   * @param context  the context to use
   * @param timeout  the timeout to invoke if the configuration does not complete in time
   * @param unit     the timeout unit
   * @param callback listener to notify when the network state has changed
   */
  public static void requestNetworkAccessWithTimeout(
          @NonNull final Context context,
          final long timeout,
          final TimeUnit unit,
          final FutureCallback<Void> callback) {

    if (!hasInternetConnection(context)) {

      // One observer per request; it registers itself on the bus and stays alive until success,
      // timeout or stop.
      final NetworkObserver listener = new NetworkObserver(context, timeout, unit);
      listener.setOnNetworkEnabled(callback);
      listener.start();

      // The context may not be an activity; starting an activity from a non-activity context may
      // need a new-task flag on the intent.
      context.startActivity(IntentUtils.createSettingsIntent());
    } else {
      // Already online: succeeds synchronously on the calling thread.
      callback.onSuccess(null);
    }
  }

  /**
   * Checks for internet access and, if there is none, shows an alert with a default message
   * offering to open the device settings.
   *
   * @return true if the device has active internet access, {@code false} otherwise.
   */
  public static boolean checkInternetAccessWithAlert(@NonNull final Activity activity) {

    String message = String.format(
            activity.getString(R.string.eaf_turn_on_wifi_to_access_format),
            activity.getString(R.string.eaf_app_name));
    return checkInternetAccessWithAlert(activity, message);
  }

  /**
   * Checks for internet access and, if there is none, shows an alert offering to open the
   * device settings.
   *
   * @param activity the activity used to show the alert
   * @param message  the message shown in the alert
   * @return true if the device has active internet access, {@code false} otherwise.
   */
  public static boolean checkInternetAccessWithAlert(
          @NonNull final Activity activity,
          final String message) {

    if (hasInternetConnection(activity)) {
      return true;
    } else {
      // The check itself runs on the calling thread; only the alert is moved to the UI thread.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {

          new AlertDialog.Builder(activity).setTitle(R.string.eaf_unable_to_access_internet)
                  .setMessage(message)
                  .setNegativeButton(R.string.eaf_cancel, null)
                  .setPositiveButton(R.string.eaf_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      activity.startActivity(IntentUtils.createSettingsIntent());
                    }
                  }).show();
        }
      });
      return false;
    }
  }

  public static ConnectivityManager getConnectivityManager(Context context) {

    return  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /**
   * Listens on the bus for network availability after {@link #start()} and reports success to
   * its {@link FutureCallback}, or a {@link TimeoutException} if an activity resumes without a
   * connection and the timeout elapses first.
   */
  public static class NetworkObserver {

    private final Context mContext;
    private final long mTimeout;
    private final TimeUnit mTimeUnit;

    private final AtomicBoolean mNetworkAttemptComplete;
    private FutureCallback<Void> mNetworkCallback;
    private Future mFuture;
    private AtomicBoolean mRegisteredToBus;

    public NetworkObserver(Context context, long timeout, TimeUnit timeUnit) {
      // Application context so a long-lived observer does not hold an activity.
      mContext = context.getApplicationContext();
      mTimeout = timeout;
      mTimeUnit = timeUnit;
      mNetworkAttemptComplete = new AtomicBoolean(false);
      mRegisteredToBus = new AtomicBoolean(false);
    }

    public void setOnNetworkEnabled(FutureCallback<Void> callback) {
      mNetworkCallback = callback;
    }

    @Subscribe
    public void onActivityResumed(OnActivityResumeEvent event) {

      // The compareAndSet makes success and timeout mutually exclusive: whichever wins first
      // reports, later ones are ignored.
      if (hasInternetConnection(mContext)) {
        if (mNetworkAttemptComplete.compareAndSet(false, true)) {
          mNetworkCallback.onSuccess(null);
          stop();
        }
      } else {
        // Each offline resume makes a new executor and overwrites mFuture, so only the latest
        // timer can be cancelled by stop.
        mFuture = Executors.newSingleThreadScheduledExecutor().schedule(new Runnable() {
          @Override
          public void run() {
            if (mNetworkAttemptComplete.compareAndSet(false, true)) {
              mNetworkCallback.onFailure(new TimeoutException());
              stop();
            }
          }
        }, mTimeout, mTimeUnit);
      }
    }

    @Subscribe
    public void onNetworkStatusChanged(NetworkStateReceiver.Event event) {
      // Network loss events are ignored; only availability completes the request.
      if (event.isNetworkAvailable()) {
        if (mNetworkAttemptComplete.compareAndSet(false, true)) {
          mNetworkCallback.onSuccess(null);
          stop();
        }
      }
    }

    public void start() {
      // Guards against registering twice, which the bus would reject.
      if (mRegisteredToBus.compareAndSet(false, true)) {
        BusProvider.getInstance().register(this);
      }
    }

    public void stop() {
      // Unregisters only if registered, so stop may be called repeatedly and from both outcomes.
      if (mRegisteredToBus.compareAndSet(true, false)) {
        BusProvider.getInstance().unregister(this);
      }
      if (mFuture != null) {
        mFuture.cancel(true);
      }
    }
  }
}
