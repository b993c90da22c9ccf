package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreServiceDocumentInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * Document metadata of a service. Only the keyword list is cached; every other getter reads from
 * the core object on each call.
 */
public final class ServiceDocumentInfo {

  private final CoreServiceDocumentInfo mCoreServiceDocumentInfo;

  private List<String> mKeywords;

  public static ServiceDocumentInfo createFromInternal(CoreServiceDocumentInfo coreServiceDocumentInfo) {
    return coreServiceDocumentInfo != null ? new ServiceDocumentInfo(coreServiceDocumentInfo) : null;
  }

  private ServiceDocumentInfo(CoreServiceDocumentInfo coreServiceDocumentInfo) {
    mCoreServiceDocumentInfo = coreServiceDocumentInfo;
  }

  /**
   * Gets the antiAliasingMode for ServiceDocumentInfo
   *
   * @return antiAliasingMode
   */
  public AntiAliasingMode getAntiAliasingMode() {
    // Converted on each call, not cached like the keywords.
    return ValueConverter.convert(mCoreServiceDocumentInfo.getAntialiasingMode());
  }

  /**
   * Gets the author field of the document
   *
   * @return author
   */
  public String getAuthor() {
    return mCoreServiceDocumentInfo.getAuthor();
  }

  /**
   * Gets the category field of the document
   *
   * @return category
   */
  public String getCategory() {
    return mCoreServiceDocumentInfo.getCategory();
  }

  /**
   * Gets the comments field of the document
   *
   * @return comments
   */
  public String getComments() {
    return mCoreServiceDocumentInfo.getComments();
  }

  /**
   * Gets the keywords field of the document
   *
   * @return keywords
   */
  public List<String> getKeywords() {
    // Converted once and reused, so callers share one list instance; a null result is retried on
    // the next call.
    if (mKeywords == null) {
      mKeywords = ListConverter.toList(mCoreServiceDocumentInfo.getKeywords());
    }
    return mKeywords;
  }

  /**
   * Gets the subject field of the document
   *
   * @return subject
   */
  public String getSubject() {
    return mCoreServiceDocumentInfo.getSubject();
  }

  /**
   * Gets the textAntiAliasingMode for ServiceDocumentInfo
   *
   * @return TextAntiAliasingMode
   */
  public TextAntiAliasingMode getTextAntiAliasingMode() {
    // Converted on each call, like getAntiAliasingMode.
    return ValueConverter.convert(mCoreServiceDocumentInfo.getTextAntialiasingMode());
  }

  /**
   * Gets the title field of the document
   *
   * @return title
   */
  public String getTitle() {
    return mCoreServiceDocumentInfo.getTitle();
  }

}
