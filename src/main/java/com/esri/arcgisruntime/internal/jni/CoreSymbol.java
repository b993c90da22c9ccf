/*
 * Wraps a native symbol behind a long handle and turns native symbol handles into Java wrappers of
 * the matching subclass. wrap reads the native object type and passes the handle to that
 * subclass's factory, and copy and fromJSON both route their new handles through wrap, so callers
 * get the concrete wrapper type. The other methods forward to static native methods: type and
 * instance id lookups, JSON export of the symbol and of its unknown or unsupported parts, and
 * asynchronous swatch creation that returns CoreTask wrappers. finalize destroys the native symbol
 * once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbol implements HasInstanceId {

  /**
   * Guards dispose so the native symbol is destroyed at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Cached instance id; it is volatile so a value written by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  /**
   * Returns null for handle 0. Otherwise the native type code decides which subclass factory
   * adopts the handle, and a type with no case here raises UnsupportedOperationException naming
   * the type.
   */
  public static CoreSymbol wrap(long handle) {
    CoreSymbol nativeObject = null;

    if (handle != 0) {
      hy type = hy.a(nativeGetObjectType(handle));
      switch (type) {
      case COMPOSITESYMBOL:
        nativeObject = CoreCompositeSymbol.fromHandle(handle);
        break;
      case DISTANCECOMPOSITESCENESYMBOL:
        nativeObject = CoreDistanceCompositeSceneSymbol.fromHandle(handle);
        break;
      case MODELSCENESYMBOL:
        nativeObject = CoreModelSceneSymbol.fromHandle(handle);
        break;
      case MULTILAYERPOINTSYMBOL:
        nativeObject = CoreMultilayerPointSymbol.fromNative(handle);
        break;
      case MULTILAYERPOLYGONSYMBOL:
        nativeObject = CoreMultilayerPolygonSymbol.fromNative(handle);
        break;
      case MULTILAYERPOLYLINESYMBOL:
        nativeObject = CoreMultilayerPolylineSymbol.fromNative(handle);
        break;
      case PICTUREFILLSYMBOL:
        nativeObject = CorePictureFillSymbol.fromHandle(handle);
        break;
      case PICTUREMARKERSYMBOL:
        nativeObject = CorePictureMarkerSymbol.fromHandle(handle);
        break;
      case SIMPLEFILLSYMBOL:
        nativeObject = CoreSimpleFillSymbol.fromPointer(handle);
        break;
      case SIMPLELINESYMBOL:
        nativeObject = CoreSimpleLineSymbol.fromPointer(handle);
        break;
      case SIMPLEMARKERSCENESYMBOL:
        nativeObject = CoreSimpleMarkerSceneSymbol.fromPointer(handle);
        break;
      case SIMPLEMARKERSYMBOL:
        nativeObject = CoreSimpleMarkerSymbol.fromPointer(handle);
        break;
      case TEXTSYMBOL:
        nativeObject = CoreTextSymbol.fromHandle(handle);
        break;
      case UNSUPPORTEDSYMBOL:
        nativeObject = iy.a(handle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
                                                + type.toString());
      }
    }

    return nativeObject;
  }

  /**
   * Allocates nothing natively; the handle stays 0 until a subclass or factory sets it.
   */
  protected CoreSymbol() {
  }

  public long getHandle() {
    return handle;
  }

  @Override
  public Long getInstanceId() {
    // The id is queried from native code on first use and reused afterwards; two threads racing on
    // the first call may each query it, and the last write is kept.
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  public hy getObjectType() {
    return hy.a(nativeGetObjectType(getHandle()));
  }

  public CoreDictionary getUnknownJSON() {
    long unknownJSONHandle = nativeGetUnknownJSON(getHandle());
    return CoreDictionary.fromHandle(unknownJSONHandle);
  }

  public CoreDictionary getUnsupportedJSON() {
    long unsupportedJSONHandle = nativeGetUnsupportedJSON(getHandle());
    return CoreDictionary.fromHandle(unsupportedJSONHandle);
  }

  public CoreSymbol copy() {
    // The clone goes through wrap, so its wrapper class matches the native copy's type; a 0 result
    // gives null.
    long returnValue = nativeClone(getHandle());
    return CoreSymbol.wrap(returnValue);
  }

  public CoreTask createSwatchAsync(CoreColor color, float dpi) {
    // A null color is passed as handle 0, and the returned task handle is wrapped as a CoreTask.
    long colorHandle = color != null ? color.getHandle() : 0;
    long coreStructHandle = nativeCreateSwatchAsync(getHandle(), colorHandle, dpi);
    return CoreTask.fromHandle(coreStructHandle);
  }

  public CoreTask createSwatchWithGeometryAsync(float widthDIPs, float heightDIPs, float dpi, CoreColor backgroundColor,
                                                CoreGeometry geometry) {
    // A null background color or a null geometry is each passed as handle 0.
    long backgroundColorHandle = backgroundColor != null ? backgroundColor.getHandle() : 0;
    long geometryHandle = geometry != null ? geometry.getHandle() : 0;
    long coreStructHandle = nativeCreateSwatchWithGeometryAsync(getHandle(), widthDIPs, heightDIPs, dpi,
                                                                backgroundColorHandle, geometryHandle);
    return CoreTask.fromHandle(coreStructHandle);
  }

  public CoreTask createSwatchWithImageSizeAsync(float width, float height, float dpi, CoreColor backgroundColor) {
    long backgroundColorHandle = backgroundColor != null ? backgroundColor.getHandle() : 0;
    long coreStructHandle = nativeCreateSwatchWithImageSizeAsync(getHandle(), width, height, dpi, backgroundColorHandle);
    return CoreTask.fromHandle(coreStructHandle);
  }

  public static CoreSymbol fromJSON(String json) {
    // Parses on the native side and wraps the result by its type, so the returned object may be
    // any supported subclass, or null when the native call yields 0.
    long returnValue = nativeFromJSON(json);
    return CoreSymbol.wrap(returnValue);
  }

  public String toJSON() {
    String returnValue = null;
    // Null native bytes give a null string; otherwise the bytes are decoded as UTF-8.
    final byte[] nativeByteArray = nativeToJSON(getHandle());
    if (nativeByteArray != null) {
      try {
        returnValue = new String(nativeByteArray, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                       ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return returnValue;
  }

  @Override
  public Object clone() {
    // Delegates to copy rather than Object.clone, so a new native symbol backs the result.
    return copy();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed, not thrown, and super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbol.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }



  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeGetInstanceId(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native long nativeClone(long handle);

  private static native long nativeCreateSwatchAsync(long handle, long color, float dpi);

  private static native long nativeCreateSwatchWithGeometryAsync(long handle, float widthDIPs, float heightDIPs,
                                                                 float dpi, long backgroundColor, long geometry);

  private static native long nativeCreateSwatchWithImageSizeAsync(long handle, float width, float height, float dpi,
                                                                  long backgroundColor);

  private static native long nativeFromJSON(String json);

  private static native byte[] nativeToJSON(long handle);

  protected static native void nativeDestroy(long handle);
}
