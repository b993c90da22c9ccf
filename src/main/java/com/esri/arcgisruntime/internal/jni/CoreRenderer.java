package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderer implements HasInstanceId {

  static {
    // Loads the native library before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // native handle
  protected long a;

  /**
   * Volatile so a cached id set on one thread is seen by others; two threads may both fetch it,
   * which yields the same value.
   */
  private volatile Long mInstanceId;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreRenderer() {
  }

  /**
   * Wraps a native handle in the subclass matching its renderer type, or returns null for a zero handle.
   */
  public static CoreRenderer b(long handle) {
    CoreRenderer instance = null;
    if (handle != 0) {
      // The native object type picks the Java subclass, so the wrapper matches the real renderer
      // kind.
      RendererType type = RendererType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case UNSUPPORTEDRENDERER:
          instance = ix.a(handle);
          break;
        case CLASSBREAKSRENDERER:
          instance = CoreClassBreaksRenderer.fromHandle(handle);
          break;
        case SIMPLERENDERER:
          instance = CoreSimpleRenderer.fromPointer(handle);
          break;
        case HEATMAPRENDERER:
          instance = CoreHeatMapRenderer.wrap(handle);
          break;
        case DICTIONARYRENDERER:
          instance = CoreDictionaryRenderer.fromHandle(handle);
          break;
        case UNIQUEVALUERENDERER:
          instance = CoreUniqueValueRenderer.fromHandle(handle);
          break;
        // A type with no case here fails at once instead of returning a plain base-class wrapper.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return instance;
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeClone(long handle);

  private static native long nativeFromJSON(String json);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetSceneProperties(long handle);

  private static native byte[] nativeGetRotationExpression(long handle);

  private static native void nativeSetRotationExpression(long handle, String rotationExpression);

  private static native int nativeGetRotationType(long handle);

  private static native void nativeSetRotationType(long handle, int rotationType);

  private static native long nativeGetSymbolForFeature(long handle, long featureHandle);

  private static native long nativeGetSymbolForFeatureWithAttributeOverrides(long handle,
      long featureHandle, boolean useAttributeOverrides);

  private static native long nativeGetSymbolForGraphic(long handle, long graphicHandle);

  private static native long nativeGetSymbolForGraphicWithAttributeOverrides(long handle,
      long graphicHandle, boolean useAttributeOverrides);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeToJSON(long handle);

  /**
   * Returns the native handle.
   *
   * @return native handle
   */
  public long l() {
    return a;
  }

  @Override
  public Long getInstanceId() {
    // The id is fetched from native code once and then reused.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(l()));
    }
    return mInstanceId;
  }

  /**
   * Type of the renderer object.
   *
   * @return renderer type
   */
  public RendererType m() {
    return RendererType.fromValue(nativeGetObjectType(l()));
  }

  /**
   * Returns the rotation expression.
   *
   * @return rotation expression
   */
  public String n() {
    String _result = null;
    byte[] _nativeResult = nativeGetRotationExpression(l());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  /**
   * Sets the rotation expression.
   *
   * @param value the expression to attach
   */
  public void d(String value) {
    nativeSetRotationExpression(l(), value);
  }

  /**
   * Get the rotation type for arcade expressions.
   *
   * @return rotation type for arcade expression
   */
  public RotationType o() {
    return RotationType.fromValue(nativeGetRotationType(l()));
  }

  /**
   * Set the rotation type for arcade expressions.
   *
   * @param value the rotation type
   */
  public void a(RotationType value) {
    // The enum value is passed to native code as its integer code; a null value throws here.
    nativeSetRotationType(l(), value.getValue());
  }

  /**
   * Returns the scene (3D) properties of the renderer.
   *
   * @return renderer scene properties
   */
  public CoreRendererSceneProperties p() {
    return CoreRendererSceneProperties.a(nativeGetSceneProperties(l()));
  }

  public CoreDictionary q() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(l()));
  }

  public CoreDictionary r() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(l()));
  }

  public CoreRenderer s() {
    // The clone is a new native object wrapped by type, so it is released on its own.
    return b(nativeClone(l()));
  }

  @Override
  public Object clone() {
    // Returns the native-backed copy; Object.clone is not used.
    return s();
  }

  public static CoreRenderer e(String json) {
    // A zero handle from native parsing yields null rather than an exception.
    return b(nativeFromJSON(json));
  }

  /**
   * Get a feature's symbol from this renderer.
   *
   * @param feature the feature with attributes and geometry to be used by the renderer
   * @return the symbol
   */
  public CoreSymbol a(CoreFeature feature) {
    // A null feature is passed as a zero handle, and the native result decides the symbol.
    return CoreSymbol.wrap(nativeGetSymbolForFeature(l(), feature != null ? feature.getHandle() : 0));
  }

  /**
   * Get a feature's symbol from this renderer.
   *
   * @param feature the feature with attributes and geometry to be used by the renderer
   * @param evalAttributeOverrides whether attribute overrides are evaluated
   * @return the symbol
   */
  public CoreSymbol a(CoreFeature feature,
      boolean evalAttributeOverrides) {
    return CoreSymbol.wrap(
        nativeGetSymbolForFeatureWithAttributeOverrides(l(), feature != null ? feature.getHandle() : 0,
            evalAttributeOverrides));
  }

  /**
   * Get a graphic's symbol from this renderer.
   *
   * @param graphic the graphic with attributes and geometry to be used by the renderer
   * @return the symbol
   */
  public CoreSymbol a(CoreGraphic graphic) {
    return CoreSymbol.wrap(nativeGetSymbolForGraphic(l(), graphic != null ? graphic.getHandle() : 0));
  }

  /**
   * Get a graphic's symbol from this renderer.
   *
   * @param graphic the graphic with attributes and geometry to be used by the renderer
   * @param evalAttributeOverrides whether attribute overrides are evaluated
   * @return the symbol
   */
  public CoreSymbol a(CoreGraphic graphic,
      boolean evalAttributeOverrides) {
    return CoreSymbol.wrap(
        nativeGetSymbolForGraphicWithAttributeOverrides(l(), graphic != null ? graphic.getHandle() : 0,
            evalAttributeOverrides));
  }

  public String t() {
    String _result = null;
    byte[] _nativeResult = nativeToJSON(l());
    try {
      if (_nativeResult != null) {
        _result = new String(_nativeResult, "UTF-8");
      }
    } catch (UnsupportedEncodingException _ex) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null, null, _ex);
    }
    return _result;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Releases the native object when the wrapper is collected.
      a();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void a() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle owns nothing, so destroying it is skipped.
      if (l() != 0) {
        nativeDestroy(l());
      }
      a = 0;
    }
  }

}
