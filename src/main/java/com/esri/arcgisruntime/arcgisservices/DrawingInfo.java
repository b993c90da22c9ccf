package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreDrawingInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * Drawing information for feature and dynamic services.
 *
 */
public final class DrawingInfo {
  
  /**
   * Wraps a core drawing info. A null core gives null instead of an empty DrawingInfo.
   */
  public static DrawingInfo createFromInternal(CoreDrawingInfo drawingInfo) {
    return (drawingInfo != null) ? new DrawingInfo(drawingInfo) : null;
  }
  
  /**
   * Backing core object, set once. The renderer and labeling list are cached on first read; the
   * other getters read the core each time.
   */
  private final CoreDrawingInfo mCoreDrawingInfo;
  private Renderer mRenderer;
  private List<LabelingInfo> mLabelingInfo;

  private DrawingInfo(CoreDrawingInfo drawingInfo) {
    mCoreDrawingInfo = drawingInfo;
  }

  /**
   * Gets a list of labeling information.
   *
   * <p>
   * Information about feature labels defined as a list of LabelingInfo.
   * </p>
   *
   * @return a list of labeling information
   */
  public List<LabelingInfo> getLabelingInfo() {
    if (mLabelingInfo == null) {
      // The converted list is cached, and the same list object is returned to every later caller.
      mLabelingInfo = ListConverter.toList(mCoreDrawingInfo.getLabelingInfo());
    }
    return mLabelingInfo;
  }

  /**
   * Gets the renderer.
   *
   * @return current renderer
   */
  public Renderer getRenderer() {
    if (mRenderer == null) {
      // The renderer is converted once and shared by later calls. A null result is not remembered
      // and is converted again.
      mRenderer = ValueConverter.toRenderer(mCoreDrawingInfo.getRenderer());
    }
    return mRenderer;
  }

  /**
   * Gets the scale symbols.
   *
   * <p>
   * Boolean used to indicate if symbols are scaled based on the map scale as the user zooms in or out. If the value is true,
   * symbols will be scaled, if the value is false symbols will have a consistent size for all map scales.
   * </p>
   *
   * @return whether symbols are automatically adjusted based on the map scale
   */
  public boolean isScaleSymbols() {
    return mCoreDrawingInfo.getScaleSymbols();
  }

  /**
   * Indicates whether labels should be shown, or not.
   *
   * @return show labels
   */
  public boolean isShowLabels() {
    return mCoreDrawingInfo.getShowLabels();
  }

  /**
   * Gets a value indicating the level of transparency for this layer.
   *
   * @return the level of transparency for this layer.
   */
  public double getTransparency() {
    // Read from the core on every call; not cached.
    return mCoreDrawingInfo.getTransparency();
  }

  /**
   * Gets the corresponding CoreDrawingInfo instance which contains the internal implementation
   * details of this class.
   *
   * @return CoreDrawingInfo the internal instance
   */
  public CoreDrawingInfo getInternal() {
    // Returns the backing core object itself, the same instance this wrapper reads from.
    return mCoreDrawingInfo;
  }
}
