package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreIdInfo;

/**
 * Wraps a CoreIdInfo; each getter reads through to it on every call.
 */
public class IdInfo {

  private final CoreIdInfo mCoreIdInfo;

  /**
   * A null core object gives null, never a wrapper around null.
   */
  public static IdInfo createFromInternal(CoreIdInfo coreIdInfo) {
    return coreIdInfo != null ? new IdInfo(coreIdInfo) : null;
  }

  protected IdInfo(CoreIdInfo coreIdInfo) {
    mCoreIdInfo = coreIdInfo;
  }

  /**
   * Gets the id of the IdInfo object.
   *
   * @return ID
   */
  public long getId() {
    return mCoreIdInfo.getId();
  }

  /**
   * Gets the name of the IdInfo object.
   *
   * @return name
   */
  public String getName() {
    return mCoreIdInfo.getName();
  }

  /**
   * Returns the same core object given at creation.
   */
  public CoreIdInfo getInternal() {
    return mCoreIdInfo;
  }

}
