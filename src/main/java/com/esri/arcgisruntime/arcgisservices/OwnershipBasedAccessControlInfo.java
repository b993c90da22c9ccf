package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreOwnershipBasedAccessControlInfo;

/**
 * Read-only ownership-based access flags, each read from the core object on every call.
 */
public final class OwnershipBasedAccessControlInfo {

  private final CoreOwnershipBasedAccessControlInfo mCoreOwnershipBasedAccessControlInfo;

  public static OwnershipBasedAccessControlInfo createFromInternal(
      CoreOwnershipBasedAccessControlInfo coreOwnershipBasedAccessControlInfo) {
    // A null core object gives null rather than a wrapper.
    return coreOwnershipBasedAccessControlInfo != null ?
               new OwnershipBasedAccessControlInfo(coreOwnershipBasedAccessControlInfo) : null;
  }

  private OwnershipBasedAccessControlInfo(CoreOwnershipBasedAccessControlInfo coreOwnershipBasedAccessControlInfo) {
    mCoreOwnershipBasedAccessControlInfo = coreOwnershipBasedAccessControlInfo;
  }

  /**
   * Gets the permission to delete the object
   *
   * @return true if allowed to delete the object, false otherwise
   */
  public boolean isAllowOthersToDelete() {
    // Delete permission for others; anonymous delete is read separately through
    // isAllowAnonymousToDelete.
    return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToDelete();
  }

  /**
   * Gets the permission to query the object
   *
   * @return true if allowed to query the object, false otherwise
   */
  public boolean isAllowOthersToQuery() {
    return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToQuery();
  }

  /**
   * Gets the permission to update the object
   *
   * @return true if allowed to update the object, false otherwise
   */
  public boolean isAllowOthersToUpdate() {
    return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToUpdate();
  }

  /**
   * Gets the permission for anonymous feature update
   *
   * @return true if allowed anonymous feature update, false otherwise
   */
  public boolean isAllowAnonymousToUpdate() {
    // The anonymous flags are read independently of the others flags above.
    return mCoreOwnershipBasedAccessControlInfo.getAllowAnonymousToUpdate();
  }

  /**
   * Gets the permission for anonymous feature deletion
   *
   * @return true if allowed anonymous feature deletion, false otherwise
   */
  public boolean isAllowAnonymousToDelete() {
    return mCoreOwnershipBasedAccessControlInfo.getAllowAnonymousToDelete();
  }

  /**
   * Returns the wrapped core object itself.
   */
  public CoreOwnershipBasedAccessControlInfo getInternal() {
    return mCoreOwnershipBasedAccessControlInfo;
  }

}
