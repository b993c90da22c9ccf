// Engine stand-in (not the real native map engine): an element made from a string or a geometry
// keeps it and answers it back (a geometry element's handle holds the geometry's Geo itself); an
// element of an object of the stand-in (a stop, a travel mode, route parameters, results, routes,
// maneuvers) keeps the object and its value type, and answers a new handle of the object.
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
        : value instanceof Geometries.Geo ? CoreValueType.GEOMETRY.getValue() : 0;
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
