// Engine stand-in (not the real native map engine): a graphic keeps its geometry, symbol,
// attributes (a dictionary, ShadowCoreDictionary), visibility, selection and z-index and answers
// them back, and its handle as its instance id.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreGraphic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreGraphic.class)
public class ShadowCoreGraphic {

  static final class Graphic extends EngineObject {
    final Map<Object, Object> attributes = new LinkedHashMap<>();
    volatile Geometries.Geo geometry;
    volatile Object symbol;
    volatile boolean visible = true;
    volatile boolean selected;
    volatile int zIndex;
  }

  private static Graphic graphic(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreate() {
    return new Graphic().handle;
  }

  @Implementation
  protected static long nativeCreateWithGeometry(long geometry) {
    return nativeCreateWithGeometryAndSymbol(geometry, 0);
  }

  @Implementation
  protected static long nativeCreateWithGeometryAndSymbol(long geometry, long symbol) {
    Graphic graphic = new Graphic();
    graphic.geometry = Geometries.get(geometry);
    graphic.symbol = symbol == 0 ? null : Handles.get(symbol);
    return graphic.handle;
  }

  @Implementation
  protected static long nativeGetInstanceId(long handle) {
    return handle;
  }

  @Implementation
  protected static long nativeGetAttributes(long handle) {
    return Handles.put(graphic(handle).attributes);
  }

  @Implementation
  protected static long nativeGetGeometry(long handle) {
    return Geometries.put(graphic(handle).geometry);
  }

  @Implementation
  protected static void nativeSetGeometry(long handle, long geometry) {
    graphic(handle).geometry = Geometries.get(geometry);
  }

  /**
   * The z, m, hasZ and hasM arguments are ignored in this stub, so the graphic always gets a 2D
   * point in the given spatial reference, unlike the runtime, whose point keeps z and m when the
   * flags are set.
   */
  @Implementation
  protected static void nativeSetPointGeometry(long handle, double x, double y, double z, double m, boolean hasZ,
      boolean hasM, long spatialReference) {
    graphic(handle).geometry = Geometries.pointGeo(x, y, Geometries.wkid(spatialReference));
  }

  @Implementation
  protected static long nativeGetSymbol(long handle) {
    Object symbol = graphic(handle).symbol;
    return symbol == null ? 0 : Handles.put(symbol);
  }

  @Implementation
  protected static void nativeSetSymbol(long handle, long symbol) {
    graphic(handle).symbol = symbol == 0 ? null : Handles.get(symbol);
  }

  @Implementation
  protected static boolean nativeGetIsVisible(long handle) {
    return graphic(handle).visible;
  }

  @Implementation
  protected static void nativeSetIsVisible(long handle, boolean visible) {
    graphic(handle).visible = visible;
  }

  @Implementation
  protected static boolean nativeGetIsSelected(long handle) {
    return graphic(handle).selected;
  }

  @Implementation
  protected static void nativeSetIsSelected(long handle, boolean selected) {
    graphic(handle).selected = selected;
  }

  @Implementation
  protected static int nativeGetZIndex(long handle) {
    return graphic(handle).zIndex;
  }

  @Implementation
  protected static void nativeSetZIndex(long handle, int zIndex) {
    graphic(handle).zIndex = zIndex;
  }
}
