package com.esri.arcgisruntime.ogc.wfs;

/**
 * The OGC axis order.
 * <p>
 * Specifies how the axes for the spatial reference should be ordered.
 * {@link #AUTO} has the axes ordered based on the spatial reference
 * definition. For some services, adjusting this value will be necessary.
 * </p>
 * <p>
 * The Open Geospatial Consortium (OGC) defines which axis order should be
 * followed for each defined coordinate reference system. This enumeration
 * allows switching to the order usually followed by the OGC services.
 * </p>
 */
public enum OgcAxisOrder {

  /**
   * Automatically apply the correct axis order.
   * <p>
   * The correct axis order is determined based on the axes arrangement
   * specified by the spatial reference.
   * </p>
   */
  AUTO,

  /**
   * Always apply the axis order defined by the OGC rules.
   * <p>
   * Some OGC services and spatial references are specifically implemented not
   * to follow the OGC standards. This value allows forcing conversion to the
   * OGC standard axis order.
   * </p>
   */
  SWAP,

  /**
   * Do not apply any axis swapping.
   * <p>
   * Some OGC services and spatial references are specifically implemented not
   * to follow the OGC standards. This value allows ignoring the OGC axis
   * ordering requirements.
   * </p>
   */
  NO_SWAP
}
