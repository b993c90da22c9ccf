package com.esri.arcgisruntime.internal.util;

public final class ElementConverter {
  private ElementConverter() {
  }
}
