package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreRenderingRuleInfo;
import com.esri.arcgisruntime.internal.util.Preconditions;

public final class RenderingRuleInfo {

  private final CoreRenderingRuleInfo mCoreRenderingRuleInfo;

  /**
   * Constructs a RenderingRuleInfo with the given name.
   *
   * @param name rendering rule info name
   */
  public RenderingRuleInfo(String name) {
    // The helper runs the null check before the core object is built, since this call must come
    // first.
    this(createCoreRuleInfo(name));
  }

  private RenderingRuleInfo(CoreRenderingRuleInfo coreRenderingRuleInfo) {
    mCoreRenderingRuleInfo = coreRenderingRuleInfo;
  }

  /**
   * Rejects a null name before any core object is created.
   */
  private static CoreRenderingRuleInfo createCoreRuleInfo(String name) {
    Preconditions.checkNotNull(name, "name");
    return new CoreRenderingRuleInfo(name);
  }

  /**
   * Gets description of the RenderingRuleInfo object.
   *
   * @return description
   */
  public String getDescription() {
    return mCoreRenderingRuleInfo.getDescription();
  }

  /**
   * Gets help of the RenderingRuleInfo object
   *
   * @return help
   */
  public String getHelp() {
    return mCoreRenderingRuleInfo.getHelp();
  }

  /**
   * Gets name of RenderingRuleInfo object
   *
   * @return name
   */
  public String getName() {
    return mCoreRenderingRuleInfo.getName();
  }

  /**
   * Unlike the public constructor, this wraps any core object and maps null to null.
   */
  public static RenderingRuleInfo createFromInternal(CoreRenderingRuleInfo coreRenderingRuleInfo) {
    return coreRenderingRuleInfo != null ? new RenderingRuleInfo(coreRenderingRuleInfo) : null;
  }

  public CoreRenderingRuleInfo getInternal() {
    return mCoreRenderingRuleInfo;
  }

}
