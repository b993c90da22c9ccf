package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * Interface for content that can be shown in a map or a legend, such as a {@link Layer} or its sublayers.
 */
public interface LayerContent {

  /**
   * Returns a boolean indicating whether or not the visibility of the layer can be changed.
   *
   * @return true if visibility can be changed. Otherwise false
   */
  boolean canChangeVisibility();

  /**
   * Returns a {@code boolean} indicating whether or not the Layer should be visible in legend.
   */
  boolean canShowInLegend();

  /**
   * Sets a {@code boolean} indicating whether or not the Layer should be visible in the legend.
   */
  void setCanShowInLegend(boolean canShowInLegend);

  /**
   * Returns a {@code ListenableFuture<List<LegendInfo>>} which when the result is obtained using {@code
   * ListenableFuture.get()}, a list of {@link LegendInfo} objects is returned. LegendInfo contains the name and
   * symbol of a given sublayer.
   *
   * @return listenable future
   */
  ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync();

  /**
   * Gets the display name for the {@code LayerContent}.
   *
   * @return the name of this {@code LayerContent}.
   */
  String getName();

  /**
   * Returns the sublayers contained in this Layer.
   *
   * @return list of sublayers contained in this Layer.
   */
  ListenableList<LayerContent> getSubLayerContents();

  /**
   * Returns a boolean indicating whether or not the Layer is currently visible.
   *
   * @return true if the {@code LayerContent} is visible. Otherwise false
   */
  boolean isVisible();

  /**
   * Sets a boolean indicating whether or not the {@code LayerContent} is visible.
   */
  void setVisible(boolean visible);

  /**
   * Returns a boolean value indicating whether or not a {@code LayerContent} is visible at the specified scale.
   *
   * @return true if {@code LayerContent} is visible at specified scale. Otherwise false
   */
  boolean isVisibleAtScale(double scale);
}
