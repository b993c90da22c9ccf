package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreAttachment;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * <p>An attachment on a feature.
 *
 * @see ArcGISFeature
 */
public final class Attachment {

  private final CoreAttachment mCoreAttachment;

  /**
   * A null native attachment gives null, so lookups that find nothing return null.
   */
  public static Attachment createFromInternal(CoreAttachment coreAttachment) {
    return coreAttachment != null ? new Attachment(coreAttachment) : null;
  }

  private Attachment(CoreAttachment coreAttachment) {
    mCoreAttachment = coreAttachment;
  }

  /**
   * Returns whether the data has been fetched and is therefore locally available.
   *
   * @return true if the data is available locally
   */
  public boolean hasFetchedData() {
    return mCoreAttachment.hasFetchedData();
  }

  /**
   * Returns the ID of this attachment.
   *
   * @return the attachment id
   */
  public long getId() {
    return mCoreAttachment.getId();
  }

  /**
   * Returns the content type of this attachment.
   *
   * @return the type of the content. eg image/jpg
   */
  public String getContentType() {
    return mCoreAttachment.getContentType();
  }

  /**
   * Returns the name of this attachment.
   *
   * @return the name
   */
  public String getName() {
    return mCoreAttachment.getName();
  }

  /**
   * Returns the size of this attachment.
   *
   * @return size of the attachment
   */
  public long getSize() {
    return mCoreAttachment.getSize();
  }

  /**
   * <p>Returns the data for this attachment.
   *
   * @return a future that resolves to an input stream containing the binary data.
   */
  public ListenableFuture<InputStream> fetchDataAsync() {
    // Each call starts a new native fetch. Nothing is kept between calls.
    return new TaskFuture<InputStream>(mCoreAttachment.fetchData()) {
      @Override
      protected InputStream convert(final CoreElement coreElement) {
        // The whole attachment is held in memory. The stream reads from that array, so closing it
        // releases nothing native.
        return new ByteArrayInputStream(coreElement.getValueAsBuffer());
      }
    };
  }

  /**
   * Returns the wrapped instance of {@link CoreAttachment} for internal use
   * within the API. This method is public so that it can be used outside the
   * package as well.
   *
   * @return the {@link CoreAttachment}
   * @exclude
   */
  public CoreAttachment getInternal() {
    return mCoreAttachment;
  }
}
