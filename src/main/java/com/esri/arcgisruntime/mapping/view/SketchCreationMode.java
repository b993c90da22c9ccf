package com.esri.arcgisruntime.mapping.view;

/**
 * The kind of geometry a SketchEditor creates, and how the user draws it.
 */
public enum SketchCreationMode {
  /**
   * A single point; each tap moves it.
   */
  POINT,

  /**
   * A multipoint; each tap adds a point.
   */
  MULTIPOINT,

  /**
   * A polyline; each tap adds a vertex.
   */
  POLYLINE,

  /**
   * A polygon; each tap adds a vertex.
   */
  POLYGON,

  /**
   * A polyline drawn by dragging; each stroke is a part.
   */
  FREEHAND_LINE,

  /**
   * A polygon drawn by dragging; each stroke is a part.
   */
  FREEHAND_POLYGON
}
