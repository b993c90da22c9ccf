package com.esri.arcgisruntime.loadable;

/**
 * The LoadStatus code as a result of trying to load an object.
 */
public enum LoadStatus {

  /**
   * The object is not loaded.
   */
  NOT_LOADED,

  /**
   * The object is currently loading.
   */
  LOADING,

  /**
   * The object has been loaded.
   */
  LOADED,

  /**
   * The object has failed to load.
   */
  FAILED_TO_LOAD,
}
