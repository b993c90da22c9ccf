package com.esri.arcgisruntime.internal.jni;

/**
 * Time-aware layer wrapper: time filtering, time offset and the full time extent of the layer.
 */
public interface TimeAware2 {
  CoreTimeExtent getFullTimeExtent();

  boolean isTimeFilteringEnabled();

  void setTimeFilteringEnabled(boolean enabled);

  /**
   * Whether time filtering is possible at all; isTimeFilteringEnabled says whether it is switched
   * on.
   */
  boolean supportsTimeFiltering();

  CoreTimeValue getTimeInterval();

  CoreTimeValue getTimeOffset();

  void setTimeOffset(CoreTimeValue timeOffset);

  void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 listener);
}
