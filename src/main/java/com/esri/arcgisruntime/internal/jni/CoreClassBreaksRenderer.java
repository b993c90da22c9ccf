/*
 * Wraps a native class-breaks renderer: the field to classify, optional normalization by a field,
 * a total or a type, the list of breaks, and the default and background symbols. Each accessor
 * forwards to a native call on the handle inherited from the parent renderer. String getters
 * receive UTF-8 bytes and decode them through toString, while string setters pass Java strings
 * directly. Enum values cross as ints through fromValue and getValue, and symbols cross as
 * handles, with 0 standing for null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Renderer that picks a symbol by the class break whose value range holds the feature's field
 * value; the handle and its disposal come from CoreRenderer.
 */
public class CoreClassBreaksRenderer extends CoreRenderer {

  /**
   * Takes ownership of handle. A 0 handle returns null.
   */
  public static CoreClassBreaksRenderer fromHandle(long handle) {
    CoreClassBreaksRenderer result = null;
    if (handle != 0) {
      result = new CoreClassBreaksRenderer();
      // the constructor creates a native object of its own; release it before taking over the given handle
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  public CoreClassBreaksRenderer() {
    // Assigns the inherited handle field directly; fromHandle relies on this to find and destroy
    // the object it replaces.
    handle = nativeCreate();
  }

  public CoreSymbol getBackgroundFillSymbol() {
    return CoreSymbol.wrap(nativeGetBackgroundFillSymbol(getHandle()));
  }

  /**
   * A null symbol is passed as handle 0.
   */
  public void setBackgroundFillSymbol(CoreSymbol value) {
    nativeSetBackgroundFillSymbol(getHandle(), value != null ? value.getHandle() : 0);
  }

  /**
   * A live vector of CoreClassBreak; changes to it change the renderer.
   */
  public CoreVector getClassBreaks() {
    return CoreVector.fromHandle(nativeGetClassBreaks(getHandle()));
  }

  public RendererClassificationMethod getClassificationMethod() {
    // The native int is mapped by fromValue. There is no matching setter here, so the method can
    // only be read.
    return RendererClassificationMethod.fromValue(nativeGetClassificationMethod(getHandle()));
  }

  public String getDefaultLabel() {
    // Decoded by toString below, so a null byte array from native gives a null label.
    return toString(nativeGetDefaultLabel(getHandle()));
  }

  public void setDefaultLabel(String value) {
    nativeSetDefaultLabel(getHandle(), value);
  }

  public CoreSymbol getDefaultSymbol() {
    return CoreSymbol.wrap(nativeGetDefaultSymbol(getHandle()));
  }

  public void setDefaultSymbol(CoreSymbol value) {
    // A null default symbol is sent as 0, the same as in the background setter.
    nativeSetDefaultSymbol(getHandle(), value != null ? value.getHandle() : 0);
  }

  public String getFieldName() {
    return toString(nativeGetFieldName(getHandle()));
  }

  public void setFieldName(String value) {
    nativeSetFieldName(getHandle(), value);
  }

  public double getMinValue() {
    // A renderer-wide value, held apart from the minimum and maximum stored on each
    // CoreClassBreak.
    return nativeGetMinValue(getHandle());
  }

  public void setMinValue(double value) {
    nativeSetMinValue(getHandle(), value);
  }

  public String getNormalizationField() {
    return toString(nativeGetNormalizationField(getHandle()));
  }

  public void setNormalizationField(String value) {
    nativeSetNormalizationField(getHandle(), value);
  }

  public double getNormalizationTotal() {
    return nativeGetNormalizationTotal(getHandle());
  }

  public void setNormalizationTotal(double value) {
    nativeSetNormalizationTotal(getHandle(), value);
  }

  public RendererNormalizationType getNormalizationType() {
    return RendererNormalizationType.fromValue(nativeGetNormalizationType(getHandle()));
  }

  public void setNormalizationType(RendererNormalizationType value) {
    // value must not be null, because getValue() is called on it.
    nativeSetNormalizationType(getHandle(), value.getValue());
  }

  /**
   * Native strings arrive as UTF-8 bytes; a null array gives null.
   */
  private static String toString(byte[] utf8) {
    if (utf8 == null) {
      return null;
    }
    try {
      // This charset-name form of the constructor declares a checked exception, hence the catch.
      // UTF-8 is a charset every Java platform must support, so the catch is not expected to run.
      return new String(utf8, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Rethrown as a runtime error with a generic failure code, so callers need not handle a
      // checked exception.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }

  private static native long nativeCreate();

  private static native long nativeGetBackgroundFillSymbol(long handle);

  private static native void nativeSetBackgroundFillSymbol(long handle, long value);

  private static native long nativeGetClassBreaks(long handle);

  private static native int nativeGetClassificationMethod(long handle);

  private static native byte[] nativeGetDefaultLabel(long handle);

  private static native void nativeSetDefaultLabel(long handle, String value);

  private static native long nativeGetDefaultSymbol(long handle);

  private static native void nativeSetDefaultSymbol(long handle, long value);

  private static native byte[] nativeGetFieldName(long handle);

  private static native void nativeSetFieldName(long handle, String value);

  private static native double nativeGetMinValue(long handle);

  private static native void nativeSetMinValue(long handle, double value);

  private static native byte[] nativeGetNormalizationField(long handle);

  private static native void nativeSetNormalizationField(long handle, String value);

  private static native double nativeGetNormalizationTotal(long handle);

  private static native void nativeSetNormalizationTotal(long handle, double value);

  private static native int nativeGetNormalizationType(long handle);

  private static native void nativeSetNormalizationType(long handle, int value);
}
