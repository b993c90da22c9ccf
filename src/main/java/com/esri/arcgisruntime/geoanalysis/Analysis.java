package com.esri.arcgisruntime.geoanalysis;

import com.esri.arcgisruntime.internal.jni.CoreAnalysis;

/**
 * The base class of analyses shown in an {@link com.esri.arcgisruntime.mapping.view.AnalysisOverlay}.
 */
public abstract class Analysis {

  private final CoreAnalysis mCoreAnalysis;

  protected Analysis(CoreAnalysis coreAnalysis) {
    // The field is final, so this core analysis is the one getInternal always returns.
    mCoreAnalysis = coreAnalysis;
  }

  public CoreAnalysis getInternal() {
    return mCoreAnalysis;
  }
}
