package com.esri.arcgisruntime.mapping.view;

/**
 * A listener to be notified of sketch geometry changes.
 *
 * @see SketchEditor#addGeometryChangedListener(SketchGeometryChangedListener)
 * @see SketchEditor#removeGeometryChangedListener(SketchGeometryChangedListener)
 */
public interface SketchGeometryChangedListener {

  /**
   * Called when the sketch geometry has changed.
   *
   * @param event the change event
   * @see SketchEditor#getGeometry()
   */
  void geometryChanged(SketchGeometryChangedEvent event);
}
