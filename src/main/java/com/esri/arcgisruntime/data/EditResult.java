package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreEditResult;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A base class encapsulating the results of an edit request.
 */
public class EditResult {

  private final CoreEditResult mCoreEditResult;
  private ArcGISRuntimeException mEditError;

  /**
   * Creates a new {@code EditResult} instance from an internal {@link CoreEditResult} instance.
   *
   * @param coreEditResult the internal core edit result
   * @return an edit result instance, or null if the core object is null
   */
  public static EditResult createFromInternal(CoreEditResult coreEditResult) {
    return coreEditResult != null ? new EditResult(coreEditResult) : null;
  }

  /**
   * Indicates whether this edit completed with errors.
   */
  public boolean hasCompletedWithErrors() {
    return mCoreEditResult.isCompletedWithErrors();
  }

  /**
   * Returns the object id of the edited feature.
   */
  public long getObjectId() {
    return mCoreEditResult.getObjectId();
  }

  /**
   * Returns the global id of the edited feature.
   */
  public String getGlobalId() {
    return mCoreEditResult.getGlobalId();
  }

  /**
   * Returns details about the error, if any.
   */
  public ArcGISRuntimeException getError() {
    // The cache holds only a non-null conversion. When the result is null, the native error is
    // read again on each call.
    if (mEditError == null) {
      mEditError = ArcGISRuntimeException.createFromInternal(mCoreEditResult.getError());
    }
    return mEditError;
  }

  /**
   * Returns the edit operation that was attempted on the feature (ADD, UPDATE, etc).
   */
  public EditOperation getEditOperation() {
    // Not cached. The native operation is converted on each call to one of the EditOperation
    // values.
    return ValueConverter.convert(mCoreEditResult.getEditOperation());
  }

  /**
   * The edit operation performed on an object.
   */
  public enum EditOperation {
    /**
     * An add operation.
     */
    ADD,
    /**
     * An update operation.
     */
    UPDATE,
    /**
     * A delete operation.
     */
    DELETE,
    /**
     * An unknown operation type.
     */
    UNKNOWN
  }

  /**
   * Protected so subclasses can be built on a native result. Other callers use createFromInternal,
   * which maps null to null.
   */
  protected EditResult(CoreEditResult coreEditResult) {
    this.mCoreEditResult = coreEditResult;
  }
}
