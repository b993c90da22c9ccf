package com.esri.arcgisruntime.internal.util;

public final class ListConverter {
  private ListConverter() {
  }
}
