/*
 * Lists the kinds of service a source can come from, plus UNKNOWN.
 */
package com.esri.arcgisruntime.arcgisservices;

public enum ServiceSourceType {
  UNKNOWN,
  FEATURE_SERVICE,
  IMAGE_SERVICE,
  MAP_SERVICE
}
