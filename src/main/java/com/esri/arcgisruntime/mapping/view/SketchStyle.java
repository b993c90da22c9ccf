/*
 * Builds four fixed symbols once in the constructor and hands out the same instances from its
 * getters; nothing can replace them afterwards.
 */
package com.esri.arcgisruntime.mapping.view;

import android.graphics.Color;

import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.LineSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;

/**
 * The symbols a SketchEditor draws its sketch with.
 */
public final class SketchStyle {

  private final LineSymbol mLineSymbol;
  private final FillSymbol mFillSymbol;
  private final MarkerSymbol mVertexSymbol;
  private final MarkerSymbol mSelectedVertexSymbol;

  /**
   * Creates the default style: a black line, a translucent gray fill, white square vertices and a red selected
   * vertex.
   */
  public SketchStyle() {
    mLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 2);
    // The fill reuses mLineSymbol as its outline, so the line must be created first; alpha 0x40
    // out of 0xFF makes the gray about a quarter opaque.
    mFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.argb(0x40, 0x80, 0x80, 0x80), mLineSymbol);
    mVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, Color.WHITE, 10);
    // The selected vertex is drawn two units larger than the others, 12 against 10, so it stands
    // out beyond its color.
    mSelectedVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, Color.RED, 12);
  }

  public LineSymbol getLineSymbol() {
    return mLineSymbol;
  }

  public FillSymbol getFillSymbol() {
    return mFillSymbol;
  }

  public MarkerSymbol getVertexSymbol() {
    return mVertexSymbol;
  }

  public MarkerSymbol getSelectedVertexSymbol() {
    return mSelectedVertexSymbol;
  }
}
