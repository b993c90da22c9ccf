// Engine stand-in (not the real native map engine): an element made from a string or a geometry
// keeps it and answers it back (a geometry element's handle holds the geometry's Geo itself); an
// element of an array (ShadowCoreArray) or made from a graphics overlay or a graphic holds that
// stand-in object and answers its type (MAP, GRAPHICSOVERLAY, GRAPHIC) and its handle (as a map, a
// transportation network, a graphics overlay or a graphic). A number or boolean element keeps its
// value and answers it and its type back; an element of a list (a task's result) answers the list
// as an array, and an identify result (ShadowCoreIdentifyResults) as itself.
// An element of a routing object of the stand-in (a stop, a travel mode, route parameters,
// results, routes, maneuvers) keeps the object and its value type, and answers a new handle of it.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreElement.class)
public class ShadowCoreElement {

  @Implementation
  protected static long nativeFromString(String value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromGeometry(long handle) {
    return Geometries.put(Geometries.get(handle));
  }

  @Implementation
  protected static int nativeGetObjectType(long handle) {
    Object value = Handles.get(handle);
    return value instanceof Ref ? ((Ref) value).type : value instanceof String ? CoreValueType.STRING.getValue()
        : value instanceof Geometries.Geo ? CoreValueType.GEOMETRY.getValue()
        : value instanceof ShadowCoreMap.Map ? CoreValueType.MAP.getValue()
        : value instanceof ShadowCoreLayer.Layer ? CoreValueType.LAYER.getValue()
        : value instanceof ShadowCoreGraphicsOverlay.GraphicsOverlay ? CoreValueType.GRAPHICSOVERLAY.getValue()
        : value instanceof ShadowCoreGraphic.Graphic ? CoreValueType.GRAPHIC.getValue()
        : value instanceof Boolean ? CoreValueType.BOOL.getValue()
        : value instanceof Short ? CoreValueType.INT16.getValue()
        : value instanceof Integer ? CoreValueType.INT32.getValue()
        : value instanceof Long ? CoreValueType.INT64.getValue()
        : value instanceof Float ? CoreValueType.FLOAT32.getValue()
        : value instanceof Double ? CoreValueType.FLOAT64.getValue()
        : value instanceof java.util.List ? CoreValueType.ARRAY.getValue() : 0;
  }

  @Implementation
  protected static long nativeFromBool(boolean value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromInt16(short value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromInt32(int value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromInt64(long value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromFloat32(float value) {
    return Handles.put(value);
  }

  @Implementation
  protected static long nativeFromFloat64(double value) {
    return Handles.put(value);
  }

  @Implementation
  protected static short nativeGetValueAsInt16(long handle) {
    return Handles.<Number>get(handle).shortValue();
  }

  @Implementation
  protected static int nativeGetValueAsInt32(long handle) {
    return Handles.<Number>get(handle).intValue();
  }

  @Implementation
  protected static long nativeGetValueAsInt64(long handle) {
    return Handles.<Number>get(handle).longValue();
  }

  @Implementation
  protected static float nativeGetValueAsFloat32(long handle) {
    return Handles.<Number>get(handle).floatValue();
  }

  @Implementation
  protected static double nativeGetValueAsFloat64(long handle) {
    return Handles.<Number>get(handle).doubleValue();
  }

  @Implementation
  protected static long nativeGetValueAsArray(long handle) {
    return Handles.put(Handles.get(handle));
  }

  @Implementation
  protected static long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle) {
    return Handles.put(Handles.get(handle));
  }

  @Implementation
  protected static long nativeGetValueAsIdentifyLayerResult(long handle) {
    return Handles.put(Handles.get(handle));
  }

  @Implementation
  protected static long nativeFromGraphicsOverlay(long overlay) {
    return Handles.put(Handles.get(overlay));
  }

  @Implementation
  protected static long nativeFromGraphic(long graphic) {
    return Handles.put(Handles.get(graphic));
  }

  @Implementation
  protected static long nativeGetValueAsMap(long handle) {
    return EngineObject.of(handle) == null ? 0 : EngineObject.of(handle).handle;
  }

  @Implementation
  protected static long nativeGetValueAsTransportationNetworkDataset(long handle) {
    return nativeGetValueAsMap(handle);
  }

  @Implementation
  protected static long nativeGetValueAsLayer(long handle) {
    return nativeGetValueAsMap(handle);
  }

  @Implementation
  protected static long nativeGetValueAsGraphicsOverlay(long handle) {
    return nativeGetValueAsMap(handle);
  }

  @Implementation
  protected static long nativeGetValueAsGraphic(long handle) {
    return nativeGetValueAsMap(handle);
  }

  @Implementation
  protected static boolean nativeGetValueAsBool(long handle) {
    return Boolean.TRUE.equals(Handles.get(handle));
  }

  @Implementation
  protected static long nativeFromStop(long stop) {
    return of(CoreValueType.STOP, Handles.get(stop));
  }

  @Implementation
  protected static long nativeGetValueAsStop(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsTravelMode(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsRouteParameters(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsRouteResult(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsRoute(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsDirectionManeuver(long handle) {
    return object(handle);
  }

  @Implementation
  protected static long nativeGetValueAsGeometry(long handle) {
    return Geometries.put(Geometries.get(handle));
  }

  @Implementation
  protected static byte[] nativeGetValueAsString(long handle) {
    Object value = Handles.get(handle);
    return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : null;
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }

  /** A new element holding the object. */
  static long of(CoreValueType type, Object object) {
    return Handles.put(new Ref(type.getValue(), object));
  }

  /** The object that the element of that handle holds. */
  static Object value(long handle) {
    Object value = Handles.get(handle);
    return value instanceof Ref ? ((Ref) value).object : null;
  }

  private static long object(long handle) {
    Object value = value(handle);
    return value == null ? 0 : Handles.put(value);
  }

  private static final class Ref {
    final int type;
    final Object object;

    Ref(int type, Object object) {
      this.type = type;
      this.object = object;
    }
  }
}
