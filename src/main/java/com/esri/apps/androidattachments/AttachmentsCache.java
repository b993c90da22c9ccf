package com.esri.apps.androidattachments;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.esri.apps.androidcore.strings.StringExtensionsKt;
import com.esri.apps.legacy.cache.Cache;
import com.esri.apps.legacy.cache.CacheLoadCallback;
import com.esri.apps.legacy.utils.ConnectivityUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.google.common.base.Charsets;
import com.google.common.base.Supplier;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

public class AttachmentsCache extends Cache<Pair<ArcGISFeature, Attachment>, InputStream> {

  private static final String TAG = "AttachmentsCache";

  private static Supplier<Context> sContextSupplier;

  /**
   * Init the cache with a {@link Context} supplier
   *
   * @param contextSupplier {@link Supplier} for the {@link Context} the cache will use
   */
  public static void init(Supplier<Context> contextSupplier) {
    // Must run before the first getInstance call, because the private constructor reads the
    // context from this supplier and would fail with a NullPointerException if it were still
    // unset.
    sContextSupplier = contextSupplier;
  }

  /**
   * Forces private constructor
   *
   * @see Cache#Cache(Context, String, int, Resolver, FileSerializer)
   */
  private AttachmentsCache() {
    // The context is fetched twice, once for the base class and once to resolve the directory name
    // resource. The value 20 is handed straight to the base constructor and its meaning is defined
    // there.
    super(getContext(), getContext().getString(R.string.attachments_cache_directory), 20, createResolver(), createFileSerializer());
  }

  /**
   * Returns a singleton instance of {@link AttachmentsCache}
   */
  public static AttachmentsCache getInstance() {
    // The holder class is only initialized on first access, so the instance is created lazily, and
    // JVM class initialization makes that creation happen once even across threads.
    return LazyHolder.INSTANCE;
  }

  /**
   * Returns a {@link File} reference from whatever storage medium this {@link Cache} is using
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @return             {@link File}
   */
  @NonNull
  public File getFile(ArcGISFeature feature, Attachment attachment) {

    // Builds the same relative id the resolver uses for put and load, so the returned file is the
    // entry those calls read and write.
    String id = getResolver().getId(Pair.create(feature, attachment));
    return getFileCache().getFile(id);

  }

  /**
   * Returns a {@link File} URI from whatever storage medium this {@link Cache} is using
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @return             {@link Uri}
   */
  public Uri getUri(ArcGISFeature feature, Attachment attachment) {

    String id = getResolver().getId(Pair.create(feature, attachment));
    return getFileCache().getUri(id);

  }

  /**
   * Removes a cached attachment
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @see              Cache#remove(Object)
   */
  public void remove(ArcGISFeature feature, Attachment attachment) {
    remove(Pair.create(feature, attachment));
  }

  /**
   * Checks the cache for the presence of an item
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @return             boolean true if the cache contains the item
   * @see                Cache#contains(Object)
   */
  public boolean contains(ArcGISFeature feature, Attachment attachment) {
    return contains(Pair.create(feature, attachment));
  }

  /**
   * Calls {@link Cache#put(Object, Object, FutureCallback)} with a null callback
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @see              Cache#put(Object, Object, FutureCallback)
   */
  public void put(ArcGISFeature feature, Attachment attachment, InputStream value) {
    put(Pair.create(feature, attachment), value, null);
  }

  /**
   * Attempts to cache the attachment data read from the {@link InputStream}
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @param value      {@link InputStream} to be cached
   * @param callback   {@link FutureCallback}
   * @see              Cache#put(Object, Object, FutureCallback)
   */
  public void put(ArcGISFeature feature, Attachment attachment, InputStream value, FutureCallback<Boolean> callback) {
    put(Pair.create(feature, attachment), value, callback);
  }

  /**
   * Loads the attachment, if possible, from the cache and returns the result via the {@link CacheLoadCallback}
   *
   * @param feature    {@link ArcGISFeature} to use in generating an id
   * @param attachment {@link Attachment} to use in generating an id
   * @param callback   {@link CacheLoadCallback}
   * @see              Cache#load(Object, CacheLoadCallback)
   */
  public void load(ArcGISFeature feature, Attachment attachment, CacheLoadCallback<InputStream> callback) {
    load(Pair.create(feature, attachment), callback);
  }

  /**
   * Maps a feature and attachment pair to a relative cache path and fetches attachment data on a
   * cache miss.
   */
  private static Resolver<Pair<ArcGISFeature, Attachment>, InputStream> createResolver() {
    return new Resolver<Pair<ArcGISFeature, Attachment>, InputStream>() {

      @Override
      public String getId(Pair<ArcGISFeature, Attachment> pair) {

        // the file's path looks like:
        //
        //   [layer id]/[oid]/[attachment id]/[filename]
        //    <or, for a ServiceFeatureTable without a layer>
        //   [hashed table Uri]/[oid]/[attachment id]/[filename]
        //    <otherwise>
        //   [table name]/[oid]/[attachment id]/[filename]
        //

        ArcGISFeatureTable featureTable = pair.first.getFeatureTable();

        String oidKey = featureTable.getObjectIdField();
        // String.valueOf turns a missing object id attribute into the text "null" instead of
        // throwing, so features without an id all share one "null" directory per table.
        String oid = String.valueOf(pair.first.getAttributes().get(oidKey));

        // The table id and the file name come from outside the cache, so they are reduced to
        // single segments before joining; the oid and attachment id are used as they are. For
        // example, table name "a/b", oid 7, attachment 3 and name "x.jpg" give "a_b/7/3/x.jpg"
        // with a slash separator.
        return toPathSegment(getTableId(featureTable)) + File.separator +
                oid + File.separator +
                pair.second.getId() + File.separator +
                toPathSegment(pair.second.getName());

      }

      @Override
      public Future<InputStream> load(Pair<ArcGISFeature, Attachment> pair) {
        // fail fast when the data still has to be fetched and there is no connection
        if (!pair.second.hasFetchedData() && !ConnectivityUtils.hasInternetConnection(getContext())) {
          // A timeout exception stands for being offline so callers see the same failure type as a
          // network timeout, without waiting for one.
          Exception e = new SocketTimeoutException();
          return Futures.immediateFailedFuture(e);
        }
        return pair.second.fetchDataAsync();
      }

      private String getTableId(ArcGISFeatureTable featureTable) {
        String tableId = null;

        // Since a FeatureLayer was provided, see if we can grab a likely-unique id from there
        if (featureTable.getFeatureLayer() != null) {
          // A layer id is preferred, so two layers backed by tables with the same name do not
          // share a directory.
          tableId = featureTable.getFeatureLayer().getId();
        } else if (featureTable instanceof ServiceFeatureTable) {
          String tableUri = ((ServiceFeatureTable) featureTable).getUri();
          // Hashing the URI gives a fixed-length value for the path, and the URI's own slashes
          // never reach the file system. An empty or null URI yields null here and falls through
          // to the table name.
          tableId = StringUtils.isNotEmpty(tableUri) ? StringExtensionsKt.md5(tableUri, Charsets.UTF_8) : null;
        }

        // fall back on using the table name if an id couldn't be obtained
        return tableId == null ? featureTable.getTableName() : tableId;
      }

    };
  }

  /**
   * Turns a value into a single path segment by replacing separators and relative directory names
   *
   * @param segment value to use as a path segment
   * @return        {@link String} that names a single entry within its parent directory
   */
  private static String toPathSegment(String segment) {
    // String.valueOf turns a null input into the text "null" instead of failing. Both slash kinds
    // are replaced, so the value can never add a directory level.
    String value = String.valueOf(segment).replace('/', '_').replace('\\', '_');
    // "." and ".." would name the current or parent directory, so only these exact values are
    // rewritten, becoming "_" and "__". Names like "..x" are left unchanged.
    if (".".equals(value) || "..".equals(value)) {
      value = value.replace('.', '_');
    }
    return value;
  }

  private static FileSerializer<InputStream> createFileSerializer() {
    return new FileSerializer<InputStream>() {

      @Override
      public boolean write(InputStream inputStream, File file) {
        OutputStream outStream = null;

        try {
          outStream = new FileOutputStream(file);
          // Copies the stream to its end but does not close it; the stream stays owned by the
          // caller.
          ByteStreams.copy(inputStream, outStream);

          return true;
        } catch (IOException e) {
          // On a copy failure the partly written file is left on disk; only false is returned.
          return false;
        } finally {
          // Closing happens even after a failure so the file handle is released. A close error is
          // only logged and does not change the returned result.
          if (outStream != null) {
            try {
              outStream.close();
            } catch (IOException e) {
              Log.e(TAG, "Error closing output stream", e);
            }
          }
        }
      }

      @Override
      public InputStream read(File file) {
        InputStream inputStream = null;

        try {
          // The returned stream is open and owned by the caller, who must close it.
          inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
          Log.d(TAG, "Cannot create InputStream from non-existent file", e);
        }

        // Returns null when the file does not exist, so callers must treat null as a cache miss.
        return inputStream;
      }

    };
  }

  private static Context getContext() {
    // The supplier is queried on each call, so the context in use is whatever it returns at that
    // moment.
    return sContextSupplier.get();
  }

  /**
   * Singleton helper class allowing lazy instantiation of the parent {@link AttachmentsCache}
   */
  static class LazyHolder {
    private static final AttachmentsCache INSTANCE = new AttachmentsCache();

    private LazyHolder() {}
  }

}
