package com.esri.arcgisruntime.mapping.view;

/**
 * Status of the LayerView and/or SublayerView. One or more statuses may apply.
 */
public enum LayerViewStatus {

  /**
   * The specified layer or sublayer is visible and within the current scale range of the view.
   */
  ACTIVE,

  /**
   * The specified layer or sublayer is not visible.
   */
  NOT_VISIBLE,

  /**
   * The specified layer or sublayer is outside the current scale range of the view.
   */
  OUT_OF_SCALE,

  /**
   * The specified layer or sublayer is currently loading in the view.
   */
  LOADING,

  /**
   * An error occurred.
   */
  ERROR
}
