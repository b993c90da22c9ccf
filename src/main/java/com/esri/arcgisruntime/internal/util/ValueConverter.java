package com.esri.arcgisruntime.internal.util;

public final class ValueConverter {
  private ValueConverter() {
  }
}
