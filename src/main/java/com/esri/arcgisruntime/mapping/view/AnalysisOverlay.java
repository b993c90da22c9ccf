package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geoanalysis.Analysis;
import com.esri.arcgisruntime.internal.jni.CoreAnalysisOverlay;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A GeoView overlay which displays {@link com.esri.arcgisruntime.geoanalysis.Analysis Analyses}.
 */
public final class AnalysisOverlay {

  private final CoreAnalysisOverlay mCoreAnalysisOverlay;
  private List<Analysis> mAnalyses;
  
  /**
   * Creates an {@link AnalysisOverlay}.
   */
  public AnalysisOverlay() {
    this(new CoreAnalysisOverlay());
  }
  
  /**
   * Every public path ends here, so the core overlay is fixed for the object's lifetime and
   * visibility is read from it each time.
   */
  private AnalysisOverlay(CoreAnalysisOverlay coreAnalysisOverlay) {
    mCoreAnalysisOverlay = coreAnalysisOverlay;
  }
  
  /**
   * The analyses displayed by the overlay. You may add or remove elements to or from the list returned by this
   * method. 
   * 
   * @return the analyses
   */
  public List<Analysis> getAnalyses() {
    // Created on first call and then reused, so every caller gets the same list instance, and
    // edits made through it reach the core overlay's analyses.
    if (mAnalyses == null) {
      mAnalyses = new VectorListAdapter<>(mCoreAnalysisOverlay.getAnalyses());
    }
    return mAnalyses;
  }
  
  /**
   * Returns true if this overlay is visible.
   *
   * @return true if this overlay is visible
   */
  public boolean isVisible() {
    return mCoreAnalysisOverlay.getIsVisible();
  }
  
  /**
   * Sets whether this overlay is visible.
   *
   * @param visible true to make the overlay visible
   */
  public void setVisible(boolean visible) {
    mCoreAnalysisOverlay.setIsVisible(visible);
  }
  
  /**
   * Returns the Core representation (internal only).
   *
   * @return internal only
   * 
   * @hide
   */
  public CoreAnalysisOverlay getInternal() {
    return mCoreAnalysisOverlay;
  }
  
  /**
   * Returns the client representation, given a Core.
   * 
   * @param obj the Core equivalent
   * 
   * @hide
   */
  public static AnalysisOverlay createFromInternal(CoreAnalysisOverlay obj) {
    // A null core object maps to null rather than to a wrapper, so callers must handle a null
    // result.
    return obj != null ? new AnalysisOverlay(obj) : null;
  }
}
