// Engine stand-in (not the real native map engine): an element made from a string or a geometry
// keeps it and answers it back (a geometry element's handle holds the geometry's Geo itself).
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
    return value instanceof String ? CoreValueType.STRING.getValue()
        : value instanceof Geometries.Geo ? CoreValueType.GEOMETRY.getValue() : 0;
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
}
