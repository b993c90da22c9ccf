package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreDomain;

/**
 * Base class of attribute domains.
 */
public abstract class Domain {
  private final CoreDomain mCoreDomain;

  protected Domain(CoreDomain coreDomain) {
    mCoreDomain = coreDomain;
  }

  /**
   * Gets the name of this Domain.
   */
  public String getName() {
    return mCoreDomain.getName();
  }

  /**
   * Returns the native domain this wrapper was built from.
   */
  public CoreDomain getInternal() {
    return mCoreDomain;
  }
}
