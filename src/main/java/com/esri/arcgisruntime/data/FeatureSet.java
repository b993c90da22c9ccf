package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.List;

/**
 * A set of features sharing the same fields, geometry type and spatial reference; iterating it
 * goes through its features.
 */
public interface FeatureSet extends Iterable<Feature> {

  /**
   * Gets the fields of the features in this set.
   *
   * @return the fields
   */
  List<Field> getFields();

  /**
   * Gets the type of geometry of the features in this set.
   *
   * @return the geometry type
   */
  GeometryType getGeometryType();

  /**
   * Gets the spatial reference of the features in this set.
   *
   * @return the spatial reference
   */
  SpatialReference getSpatialReference();
}
