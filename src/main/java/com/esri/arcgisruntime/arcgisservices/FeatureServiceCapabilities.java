package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceCapabilities;

/**
 * Details of the features supported by a feature service.
 *
 */
public final class FeatureServiceCapabilities {

  /**
   * Wraps core capabilities. A null core gives null, so callers must check the result for null.
   */
  public static FeatureServiceCapabilities createFromInternal(CoreFeatureServiceCapabilities capabilities) {
    return (capabilities != null) ? new FeatureServiceCapabilities(capabilities) : null;
  }

  /**
   * Backing core object, set once. Every capability flag is read from the core on each call.
   */
  private final CoreFeatureServiceCapabilities mCoreFeatureServiceCapabilities;

  /**
   * Private, so instances come only from createFromInternal, which never wraps a null core.
   */
  private FeatureServiceCapabilities(CoreFeatureServiceCapabilities capabilities) {
    mCoreFeatureServiceCapabilities = capabilities;
  }

  /**
   * Gets if this feature service supports Create operation.
   * 
   * @return supports Create
   */
  public boolean isSupportsCreate() {
    return mCoreFeatureServiceCapabilities.supportsCreate();
  }

  /**
   * Gets if this feature service supports Delete operation.
   * 
   * @return supports Delete
   */
  public boolean isSupportsDelete() {
    return mCoreFeatureServiceCapabilities.supportsDelete();
  }

  /**
   * Gets if this feature service supports Query operation.
   * 
   * @return supports Query
   */
  public boolean isSupportsQuery() {
    return mCoreFeatureServiceCapabilities.supportsQuery();
  }

  /**
   * Gets if this feature service supports Update operation.
   * 
   * @return supports Update
   */
  public boolean isSupportsUpdate() {
    return mCoreFeatureServiceCapabilities.supportsUpdate();
  }

  /**
   * Gets if this feature service supports Sync operation.
   * 
   * @return supports Sync
   */
  public boolean isSupportsSync() {
    return mCoreFeatureServiceCapabilities.supportsSync();
  }

  /**
   * Gets if this feature service supports editing.
   * 
   * @return supports editing
   */
  public boolean isSupportsEditing() {
    // A separate core flag from the create, update and delete flags above, reported as the core
    // gives it.
    return mCoreFeatureServiceCapabilities.supportsEditing();
  }
  
  /**
   * Gets the corresponding CoreFeatureServiceCapabilities instance which contains the internal implementation
   * details of this class.
   *
   * @return CoreFeatureServiceCapabilities the internal instance
   */
  public CoreFeatureServiceCapabilities getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreFeatureServiceCapabilities;
  }
}
