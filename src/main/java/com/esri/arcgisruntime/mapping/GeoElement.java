package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * Represents geometry, along with the set of attributes for the given geometry.
 */
public interface GeoElement {

  /**
   * Compute the location of a callout on this GeoElement.
   *
   * @param location The point to be considered as the center location of the geoelement, in map coordinates.
   * @param mapView The MapView that the GeoElement is added to, if any.
   *
   * @return A point that is a location to compute the location for the callout of a GeoElement, in map coordinates.
   */
  Point computeCalloutLocation(Point location, MapView mapView);

  /**
   * Gets the attributes of the GeoElement.
   *
   * @return A map of attributes where keys are attribute names and values are attribute values.
   */
  Map<String, Object> getAttributes();

  /**
   * Gets the geometry of the GeoElement.
   *
   * @return Geometry object.
   */
  Geometry getGeometry();

  /**
   * Sets the geometry of the GeoElement.
   *
   * @param geometry of the GeoElement
   */
  void setGeometry(Geometry geometry);
}
