package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreEditorTrackingInfo;

/**
 * Editor tracking and ownership based access control settings of a layer.
 *
 */
public final class EditorTrackingInfo {
  
  /**
   * Wraps a core editor tracking info. A null core gives null instead of a wrapper whose getters
   * would fail.
   */
  public static EditorTrackingInfo createFromInternal(CoreEditorTrackingInfo editorTrackingInfo) {
    return (editorTrackingInfo != null) ? new EditorTrackingInfo(editorTrackingInfo) : null;
  }
  
  /**
   * Backing core object, set once. Every flag below is read from the core on each call, with no
   * caching.
   */
  private final CoreEditorTrackingInfo mCoreEditorTrackingInfo;

  /**
   * Private, so instances come only from createFromInternal, which never wraps a null core.
   */
  private EditorTrackingInfo(CoreEditorTrackingInfo editorTrackingInfo) {
    mCoreEditorTrackingInfo = editorTrackingInfo;
  }

  /**
   * Returns if the layer supports editor tracking
   *
   * @return true if the layer supports editor tracking, otherwise false
   */
  public boolean isEditorTrackingEnabled() {
    return mCoreEditorTrackingInfo.isEditorTrackingEnabled();
  }
  
  /**
   * Returns if the layer uses ownership based access control.
   *
   * @return returns true if the layer uses ownership based access control, otherwise false
   */
  public boolean isOwnershipBasedAccessControlEnabled() {
    return mCoreEditorTrackingInfo.isOwnershipBasedAccessControlEnabled();
  }
  
  /**
   * Returns true if the layer allows non-creators to update the features. 
   *
   * @return returns true if the layer allows non-creators to update the features, otherwise false
   */
  public boolean isAllowOthersToUpdate() {
    // The update and delete permissions are separate flags. Allowing one says nothing about the
    // other, and the same holds for the anonymous pair below.
    return mCoreEditorTrackingInfo.isAllowOthersToUpdate();
  }
  
  /**
   * Returns true if the layer allows non-creators to delete the features.
   *
   * @return returns true if the layer allows non-creators to delete the features, otherwise false
   */
  public boolean isAllowOthersToDelete() {
    return mCoreEditorTrackingInfo.isAllowOthersToDelete();
  }
  
  /**
   * Returns true if the layer allows anonymous users to update the features.
   *
   * @return returns true if the layer allows anonymous users to update the features, otherwise false
   */
  public boolean isAllowAnonymousToUpdate() {
    return mCoreEditorTrackingInfo.isAllowAnonymousToUpdate();
  }
  
  /**
   * Returns true if the layer allows anonymous users to delete the features.
   *
   * @return returns true if the layer allows anonymous users to delete the features, otherwise false
   */
  public boolean isAllowAnonymousToDelete() {
    return mCoreEditorTrackingInfo.isAllowAnonymousToDelete();
  }

  /**
   * Gets the corresponding CoreEditorTrackingInfo instance which contains the internal implementation
   * details of this class.
   *
   * @return CoreEditorTrackingInfo the internal instance
   */
  public CoreEditorTrackingInfo getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreEditorTrackingInfo;
  }
}
