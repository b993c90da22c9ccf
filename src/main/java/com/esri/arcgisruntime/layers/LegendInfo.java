package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreLegendInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Legend information: a name and a symbol.
 */
public final class LegendInfo {

  private final CoreLegendInfo mCoreLegendInfo;

  private Symbol mSymbol;

  public static LegendInfo createFromInternal(CoreLegendInfo coreLegendInfo) {

    // Each call makes a new wrapper, unlike the cached layer wrappers, so two results for one core
    // object are distinct instances.
    return coreLegendInfo != null ? new LegendInfo(coreLegendInfo) : null;
  }

  private LegendInfo(CoreLegendInfo coreLegendInfo) {

    mCoreLegendInfo = coreLegendInfo;
  }

  /**
   * Specifies the name of the legend.
   */
  public String getName() {

    return mCoreLegendInfo.getName();
  }

  /**
   * Returns the symbol of the legend.
   */
  public Symbol getSymbol() {

    // The symbol is converted on first call and the same instance returned afterwards.
    if (mSymbol == null) {
      mSymbol = ValueConverter.toSymbol(mCoreLegendInfo.getSymbol());
    }

    return mSymbol;
  }

  public CoreLegendInfo getInternal() {

    return mCoreLegendInfo;
  }

}
