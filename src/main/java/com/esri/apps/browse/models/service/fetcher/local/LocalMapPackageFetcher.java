/*
 * Lists the map package files (extension mmpk, in any case) in one local directory and turns them
 * into browse items. fetchPage scans the directory on a background executor and hands the files to
 * BackgroundBrowseItemCreatorHelper. It posts a successful result through a Handler created when
 * fetchPage was called. Each fetch rescans the whole directory, and refresh repeats the fetch only
 * once a first page has been fetched since construction or reset.
 */
package com.esri.apps.browse.models.service.fetcher.local;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper;
import com.esri.apps.browse.models.service.creator.BrowseItemCreator;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.google.common.collect.Lists;
import com.google.common.io.Files;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocalMapPackageFetcher implements Fetcher {

  private static final String TAG = "LocalMapPackageFetcher";

  /**
   * Compared ignoring case, so files ending in .MMPK or .Mmpk are listed too.
   */
  private static final String MMPK_EXTENSION = "mmpk";

  private String mFilepath;
  private BrowseItemCreator<File> mBrowseItemCreator;
  /**
   * Set by fetchPage and cleared by reset; while it is false, refresh completes without scanning.
   */
  private final AtomicBoolean mFetchedFirstPage = new AtomicBoolean(false);

  public LocalMapPackageFetcher(@NonNull String filepath, @NonNull BrowseItemCreator<File> creator) {
    mFilepath = filepath;
    mBrowseItemCreator = creator;
  }

  @Override
  public ListenableFuture<FetchResult> fetchPage() {
    final ListenableFutureTask.Callable<FetchResult> callable = new ListenableFutureTask.Callable<>();
    final ListenableFutureTask<FetchResult> fetchResultFuture = new ListenableFutureTask<>(callable);

    mFetchedFirstPage.set(true);

    // Created before the hand-off to the background thread, so the success result is posted
    // through a handler obtained on the caller's side.
    final Handler handler = ThreadingUtils.createHandler();

    // Run on background thread.
    ThreadingUtils.getMultipleThreadExecutor().submit(
        new Runnable() {
          @Override
          public void run() {
            List<File> files = getFiles(mFilepath);
            // A missing path, a path that is not a directory, a failed listing or a directory with
            // no mmpk files all end here with an empty result flagged true.
            if (files == null || files.isEmpty()) {
              Log.d(TAG, mFilepath + " is empty.");
              callable.set(new FetchResult(Collections.<BrowseItem>emptyList(), true));
              fetchResultFuture.run();
              return;
            }

            // Create BrowseItem objects from the map package files.
            ListenableFuture<List<BrowseItem>> creatorFuture =
                new BackgroundBrowseItemCreatorHelper().create(mBrowseItemCreator, files);

            ListenableFuture<List<BrowseItem>> futureResult = creatorFuture;

            // Add a callback that sets our fetch result future.
            FutureUtils.addCallback(
                futureResult,
                new FutureCallback<List<BrowseItem>>() {
                  @Override
                  public void onSuccess(final List<BrowseItem> browseItems) {
                    // Cancellation is checked before posting, and the posted runnable does not
                    // check it again.
                    if (fetchResultFuture.isCancelled()) {
                      return;
                    }

                    // Post back to the handler's thread before setting the result.
                    handler.post(new Runnable() {
                      @Override
                      public void run() {
                        callable.set(new FetchResult(browseItems, true));
                        fetchResultFuture.run();
                      }
                    });
                  }

                  @Override
                  public void onFailure(@NonNull Throwable throwable) {
                    // Failures are set right away, without the handler post that successes go
                    // through.
                    if (fetchResultFuture.isCancelled()) {
                      return;
                    }

                    fetchResultFuture.setException(throwable);
                  }
                });
          }
        });

    return fetchResultFuture;
  }

  /**
   * Clear results and start over.
   */
  @Override
  public void reset() {
    mFetchedFirstPage.set(false);
  }

  /**
   * Fetches again if a page was fetched before.
   */
  @Override
  public ListenableFuture<FetchResult> refresh() {
    // A refresh after reset takes this path too, since reset clears the flag.
    if (!mFetchedFirstPage.get()) {
      // Return immediately if fetchPage() was never called.
      final ListenableFutureTask<FetchResult> fetchResultFuture
          = new ListenableFutureTask<>(new ListenableFutureTask.Callable<FetchResult>());
      fetchResultFuture.run();
      return fetchResultFuture;
    }

    // Fetch the next page.
    return fetchPage();
  }

  /**
   * Returns null rather than an empty list when the path cannot be used, and otherwise the
   * matching files in the order listFiles gives them.
   */
  private List<File> getFiles(String s) {
    File directory = null;

    try {
      directory = new File(s);
    } catch (Throwable t) {
      Log.w(TAG, "getFiles: failed!", t);
      return null;
    }

    if (!directory.exists() || !directory.isDirectory()) {
      return null;
    }

    // Add the *.mmpk files in the directory.
    File[] mmpkFiles = filterFiles(directory);
    if (mmpkFiles == null) {
      return null;
    }

    return Lists.newArrayList(mmpkFiles);
  }

  private File[] filterFiles(File directory) {
    // listFiles returns null if the directory cannot be listed, and getFiles passes that on as
    // null.
    return directory.listFiles(new FileFilter() {
      @Override
      public boolean accept(File file) {
        String extension = Files.getFileExtension(file.getAbsolutePath());
        return StringUtils.areEqualIgnoreCase(extension, MMPK_EXTENSION);
      }
    });
  }
}
