package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultObjectType;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * The base class for utility trace results.
 *
 * @see UtilityTraceParameters
 */
public class UtilityTraceResult {

  private final CoreUtilityTraceResult mCoreUtilityTraceResult;
  /**
   * Filled lazily by getWarnings and then kept.
   */
  private List<String> mWarnings;

  public static UtilityTraceResult createFromInternal(CoreUtilityTraceResult coreUtilityTraceResult) {
    // Element trace results are the only kind wrapped; any other core result type throws. A null
    // argument throws NullPointerException because it is not checked.
    if (coreUtilityTraceResult.getObjectType() == CoreUtilityTraceResultObjectType.UTILITYELEMENTTRACERESULT) {
      return UtilityElementTraceResult.createFromInternal((CoreUtilityElementTraceResult) coreUtilityTraceResult);
    }
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Only subclasses call this; createFromInternal picks which subclass to build.
   */
  protected UtilityTraceResult(CoreUtilityTraceResult mCoreUtilityTraceResult) {
    this.mCoreUtilityTraceResult = mCoreUtilityTraceResult;
  }

  /**
   * Returns any warnings for the trace operation.
   *
   * @return any warnings for the trace operation
   */
  public List<String> getWarnings() {
    if (mWarnings == null) {
      // Built once from the core warnings; later calls return the same list.
      mWarnings = ListConverter.toList(mCoreUtilityTraceResult.getWarnings());
    }
    return mWarnings;
  }

  public CoreUtilityTraceResult getInternal() {
    return mCoreUtilityTraceResult;
  }

  /**
   * Enumeration of possible utility trace result types.
   *
   * @see UtilityTraceParameters
   */
  public enum Type {

    /**
     * Utility trace result is a set of utility elements.
     */
    ELEMENTS
  }

}
