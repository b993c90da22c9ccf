package com.esri.arcgisruntime.internal.threading;

import android.os.Looper;

/**
 * Thread helpers.
 */
public final class ThreadUtils {

  private ThreadUtils() {
  }

  /**
   * @return true if the calling thread is the main (UI) thread
   */
  public static boolean isMainThread() {
    // Without the null check, a thread with no looper would compare null with null and be reported
    // as the main thread.
    return Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper();
  }
}
