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
  protected long handle;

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
  public static CoreRenderer fromHandle(long handle) {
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
  public long getHandle() {
    return handle;
  }

  @Override
  public Long getInstanceId() {
    // The id is fetched from native code once and then reused.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Type of the renderer object.
   *
   * @return renderer type
   */
  public RendererType getObjectType() {
    return RendererType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Returns the rotation expression.
   *
   * @return rotation expression
   */
  public String getRotationExpression() {
    String _result = null;
    byte[] _nativeResult = nativeGetRotationExpression(getHandle());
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
  public void setRotationExpression(String value) {
    nativeSetRotationExpression(getHandle(), value);
  }

  /**
   * Get the rotation type for arcade expressions.
   *
   * @return rotation type for arcade expression
   */
  public RotationType getRotationType() {
    return RotationType.fromValue(nativeGetRotationType(getHandle()));
  }

  /**
   * Set the rotation type for arcade expressions.
   *
   * @param value the rotation type
   */
  public void setRotationType(RotationType value) {
    // The enum value is passed to native code as its integer code; a null value throws here.
    nativeSetRotationType(getHandle(), value.getValue());
  }

  /**
   * Returns the scene (3D) properties of the renderer.
   *
   * @return renderer scene properties
   */
  public CoreRendererSceneProperties getSceneProperties() {
    return CoreRendererSceneProperties.fromHandle(nativeGetSceneProperties(getHandle()));
  }

  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  public CoreRenderer copy() {
    // The clone is a new native object wrapped by type, so it is released on its own.
    return fromHandle(nativeClone(getHandle()));
  }

  @Override
  public Object clone() {
    // Returns the native-backed copy; Object.clone is not used.
    return copy();
  }

  public static CoreRenderer fromJson(String json) {
    // A zero handle from native parsing yields null rather than an exception.
    return fromHandle(nativeFromJSON(json));
  }

  /**
   * Get a feature's symbol from this renderer.
   *
   * @param feature the feature with attributes and geometry to be used by the renderer
   * @return the symbol
   */
  public CoreSymbol getSymbolForFeature(CoreFeature feature) {
    // A null feature is passed as a zero handle, and the native result decides the symbol.
    return CoreSymbol.wrap(nativeGetSymbolForFeature(getHandle(), feature != null ? feature.getHandle() : 0));
  }

  /**
   * Get a feature's symbol from this renderer.
   *
   * @param feature the feature with attributes and geometry to be used by the renderer
   * @param evalAttributeOverrides whether attribute overrides are evaluated
   * @return the symbol
   */
  public CoreSymbol getSymbolForFeatureWithOverrides(CoreFeature feature,
      boolean evalAttributeOverrides) {
    return CoreSymbol.wrap(
        nativeGetSymbolForFeatureWithAttributeOverrides(getHandle(), feature != null ? feature.getHandle() : 0,
            evalAttributeOverrides));
  }

  /**
   * Get a graphic's symbol from this renderer.
   *
   * @param graphic the graphic with attributes and geometry to be used by the renderer
   * @return the symbol
   */
  public CoreSymbol getSymbolForGraphic(CoreGraphic graphic) {
    return CoreSymbol.wrap(nativeGetSymbolForGraphic(getHandle(), graphic != null ? graphic.getHandle() : 0));
  }

  /**
   * Get a graphic's symbol from this renderer.
   *
   * @param graphic the graphic with attributes and geometry to be used by the renderer
   * @param evalAttributeOverrides whether attribute overrides are evaluated
   * @return the symbol
   */
  public CoreSymbol getSymbolForGraphicWithOverrides(CoreGraphic graphic,
      boolean evalAttributeOverrides) {
    return CoreSymbol.wrap(
        nativeGetSymbolForGraphicWithAttributeOverrides(getHandle(), graphic != null ? graphic.getHandle() : 0,
            evalAttributeOverrides));
  }

  public String toJson() {
    String _result = null;
    byte[] _nativeResult = nativeToJSON(getHandle());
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
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // releases the native handle once
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle owns nothing, so destroying it is skipped.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

}
