/*
 * Attaches Guava FutureCallback handlers to futures in three ways. ArcGIS ListenableFutures get a
 * done listener that reads the result and calls the callback on the listener's thread; plain
 * Futures are watched on a Guava pool thread and the outcome is posted through a handler from
 * ThreadingUtils; the timeout variants wait on a fresh single-thread executor and report from it.
 * Each path reads the result with get and passes any Throwable to onFailure unchanged.
 */
package com.esri.apps.legacyconcurrency;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.JdkFutureAdapters;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FutureUtils {
  public static <T> void addCallback(@NonNull final ListenableFuture<T> future, @NonNull final FutureCallback<T> callback) {
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        // Catching Throwable means an ExecutionException or CancellationException from get reaches
        // onFailure as is, not unwrapped to its cause.
        T result = null;
        try {
          result = future.get();
        } catch (Throwable throwable) {
          callback.onFailure(throwable);
          return;
        }
        // onSuccess sits outside the try so an exception thrown by the callback itself is not
        // passed back to onFailure.
        callback.onSuccess(result);
      }
    });
  }

  public static <T> void addCallback(@NonNull final Future<T> future, final FutureCallback<T> callback) {
    // The handler is obtained on the calling thread before waiting starts, and both outcomes are
    // posted to it.
    final Handler handler = ThreadingUtils.createHandler();
    // Wait for the future on a pool thread and report the outcome through the handler
    JdkFutureAdapters.listenInPoolThread(future).addListener(new Runnable() {
      @Override
      public void run() {
        T finalT = null;
        try {
          // The listener runs only after listenInPoolThread sees the future finish, so this get
          // returns without waiting.
          finalT = future.get();
        } catch (final Throwable throwable) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              callback.onFailure(throwable);
            }
          });
          return;
        }

        // A second final copy is needed because finalT is assigned in the try and cannot be
        // captured by the anonymous Runnable.
        final T finalT1 = finalT;
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onSuccess(finalT1);
          }
        });
      }
    }, MoreExecutors.directExecutor());
  }

  public static <T> void addCallbackWithTimeout(@NonNull Future<T> future,
                                                @NonNull FutureCallback<T> callback) {
    // Uses a one-minute limit.
    addCallbackWithTimeout(future, 1, TimeUnit.MINUTES, callback);
  }

  public static <T> void addCallbackWithTimeout(final @NonNull Future<T> future,
                                                final long timeout, final @NonNull TimeUnit timeUnit,
                                                final @NonNull FutureCallback<T> callback) {
    // A new executor per call keeps one slow wait from delaying another; shutdown below lets the
    // submitted task finish and then ends the thread.
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    executorService.submit(new Runnable() {
      @Override
      public void run() {
        T result;
        try {
          // If the limit passes first, e.g. a 30-second limit on a future that finishes after 45
          // seconds, get throws TimeoutException at 30 seconds, onFailure receives it and
          // onSuccess is never called; the future itself is left running.
          result = future.get(timeout, timeUnit);
        } catch (Throwable e) {
          callback.onFailure(e);
          return;
        }
        callback.onSuccess(result);
      }
    });
    executorService.shutdown();
  }
}
