package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreEditFieldsInfo;

/**
 * Element for keeping track of which fields contain editor information.
 *
 */
public final class EditFieldsInfo {
  
  /**
   * Wraps a core edit-fields info. A null core gives null, so callers must check the result for
   * null.
   */
  public static EditFieldsInfo createFromInternal(CoreEditFieldsInfo editFieldsInfo) {
    return (editFieldsInfo != null) ? new EditFieldsInfo(editFieldsInfo) : null;
  }
  
  /**
   * Backing core object, set once. Nothing is cached: every getter reads the core on each call.
   */
  private final CoreEditFieldsInfo mCoreEditFieldsInfo;
  
  /**
   * Private, so instances come only from createFromInternal, which never wraps a null core.
   */
  private EditFieldsInfo(CoreEditFieldsInfo editFieldsInfo) {
    mCoreEditFieldsInfo = editFieldsInfo;
  }
  
  /**
   * Gets the name of the field that contains the creation date for the feature.
   *
   * @return name of the field that contains the creation date for the feature.
   */
  public String getCreationDateField() {
    // Returns a field name, not a date value.
    return mCoreEditFieldsInfo.getCreationDateField();
  }
  
  /**
   * Gets the name of the field that contains the creator ID.
   *
   * @return name of the field that contains the creator ID.
   */
  public String getCreatorField() {
    return mCoreEditFieldsInfo.getCreatorField();
  }
  
  /**
   * Gets the name of the field that contains the last edit date and time.
   *
   * @return name of the field that contains the last edit date and time.
   */
  public String getEditDateField() {
    return mCoreEditFieldsInfo.getEditDateField();
  }
  
  /**
   * Gets the name of the field that contains the last editor ID.
   *
   * @return name of the field that contains the last editor ID.
   */
  public String getEditorField() {
    return mCoreEditFieldsInfo.getEditorField();
  }
  
  /**
   * Gets the realm of the user managing the ownership based access controls.
   *
   * @return realm of the user managing the ownership based access controls
   */
  public String getRealm() {
    return mCoreEditFieldsInfo.getRealm();
  }

  /**
   * Gets the corresponding CoreEditFieldsInfo instance which contains the internal implementation
   * details of this class.
   *
   * @return CoreEditFieldsInfo the internal instance
   */
  public CoreEditFieldsInfo getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreEditFieldsInfo;
  }
}
