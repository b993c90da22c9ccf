package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.EventObject;

/**
 * The event fired when the sketch geometry changes.
 */
public final class SketchGeometryChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final SketchEditor mSketchEditor;
  private Geometry mGeometry;

  /**
   * @param source event source
   */
  public SketchGeometryChangedEvent(SketchEditor source) {
    super(source);
    mSketchEditor = source;
    // The geometry is read once, here. getGeometry returns what the editor held when the event was
    // built.
    mGeometry = mSketchEditor.getGeometry();
  }

  /**
   * Get the source of the event.
   *
   * @return event source
   */
  @Override
  public SketchEditor getSource() {
    // Overridden with SketchEditor as the return type, so callers need no cast.
    return mSketchEditor;
  }

  /**
   * Get the geometry.
   *
   * @return the geometry
   */
  public Geometry getGeometry() {
    return mGeometry;
  }
}
