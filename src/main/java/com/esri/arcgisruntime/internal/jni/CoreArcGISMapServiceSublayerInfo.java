/*
 * Wraps one native map-service sublayer description, reached through a long handle, and exposes
 * its properties as read-only getters. Every getter passes the current handle to a static native
 * method and converts the reply: byte arrays are decoded as UTF-8 strings, ints are mapped to enum
 * values, and longs that refer to other native objects are wrapped by the matching class's
 * factory. The constructor is protected, so the public ways to get an instance are fromHandle and
 * fromJSON. The native object is released once, through dispose, when the garbage collector
 * finalizes the wrapper, and the handle reads as 0 after that.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceSublayerInfo {

  /**
   * Address of the native sublayer info. A value of 0 means no native object is attached, either
   * because none was adopted or because dispose has already run.
   */
  protected long handle;
  /**
   * Set by dispose so that the native object is destroyed at most once, even if dispose is reached
   * more than once or from different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * The native getters are static and take the handle explicitly, so they keep no Java state. Text
   * properties come back as raw bytes and are decoded on the Java side.
   */
  private static native byte[] nativeGetURL(long handle);

  private static native byte[] nativeGetAttribution(long handle);

  private static native boolean nativeGetCanModifyLayer(long handle);

  private static native boolean nativeGetCanScaleSymbols(long handle);

  /**
   * getCapabilities passes this value to CoreMapServiceCapabilities.wrap rather than to a
   * fromHandle factory.
   */
  private static native long nativeGetCapabilities(long handle);

  private static native long nativeGetDefaultSubtypeCode(long handle);

  private static native boolean nativeGetDefaultVisibility(long handle);

  private static native byte[] nativeGetDefinitionExpression(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native byte[] nativeGetDisplayFieldName(long handle);

  private static native long nativeGetDrawingInfo(long handle);

  private static native double nativeGetEffectiveMaxScale(long handle);

  private static native double nativeGetEffectiveMinScale(long handle);

  private static native long nativeGetExtent(long handle);

  private static native long nativeGetFeatureSubtypes(long handle);

  private static native long nativeGetFeatureTypes(long handle);

  private static native long nativeGetFields(long handle);

  private static native int nativeGetGeometryType(long handle);

  private static native boolean nativeGetHasAttachments(long handle);

  private static native boolean nativeGetHasLabels(long handle);

  private static native boolean nativeGetHasM(long handle);

  private static native boolean nativeGetHasZ(long handle);

  private static native boolean nativeGetIsDataVersioned(long handle);

  private static native long nativeGetMaxRecordCount(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native long nativeGetOwnershipBasedAccessControl(long handle);

  private static native long nativeGetParentLayerInfo(long handle);

  private static native long nativeGetRelationshipInfos(long handle);

  private static native long nativeGetServiceLayerId(long handle);

  private static native byte[] nativeGetServiceLayerName(long handle);

  private static native long nativeGetSublayerInfos(long handle);

  private static native int nativeGetSublayerType(long handle);

  private static native byte[] nativeGetSubtypeField(long handle);

  private static native boolean nativeGetSupportsAdvancedQueries(long handle);

  private static native boolean nativeGetSupportsStatistics(long handle);

  private static native long nativeGetTimeInfo(long handle);

  private static native byte[] nativeGetTypeIdFieldName(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native boolean nativeGetUseStandardizedQueries(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native byte[] nativeToJSON(long handle);

  /**
   * Parses the JSON text natively and returns the handle of the new object, which fromJSON then
   * adopts.
   */
  private static native long nativeFromJSON(String json);

  /**
   * Looks up a single field by name on the native side, and getField wraps the pointer it returns.
   */
  private static native long nativeGetField(long handle, String fieldName);

  static {
    // Runs when the class is initialized. The JVM does that before the first static or instance
    // method executes, so the runtime environment is set up ahead of any native call below.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Leaves handle at 0, and fromHandle fills it in afterwards.
   */
  protected CoreArcGISMapServiceSublayerInfo() {
  }

  /**
   * Adopts an existing native handle. A handle of 0 gives null rather than a wrapper, so callers
   * of the getters built on this factory must allow for null. For example, fromHandle(0) returns
   * null, while any non-zero value yields a new wrapper that owns that handle and destroys it when
   * finalized.
   */
  public static CoreArcGISMapServiceSublayerInfo fromHandle(long handle) {
    CoreArcGISMapServiceSublayerInfo result = null;
    if (handle != 0) {
      result = new CoreArcGISMapServiceSublayerInfo();
      // Releases any handle the new instance already holds before overwriting it, so no native
      // object is left without an owner. With the protected constructor the field is still 0 at
      // this point, so the branch is skipped.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Frees the native object behind a handle. dispose guards this call with mDisposed, so each
   * wrapper calls it at most once for its own handle.
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Returns the raw handle, which is 0 after dispose. Every getter passes this value to native
   * code.
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * Decodes the native reply as UTF-8. A null reply is returned as null rather than an empty
   * string, while an empty byte array gives "". Every string getter in this class follows the same
   * pattern.
   */
  public String getURL() {
    String result = null;
    byte[] nativeResult = nativeGetURL(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this branch is not expected to run. If it
        // did, the checked exception would be rethrown as an unchecked ArcGISRuntimeException
        // carrying the user-defined-failure code, with the original exception as its cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String getAttribution() {
    String result = null;
    byte[] nativeResult = nativeGetAttribution(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public boolean canModifyLayer() {
    boolean result = nativeGetCanModifyLayer(this.getHandle());
    return result;
  }

  public boolean canScaleSymbols() {
    boolean result = nativeGetCanScaleSymbols(this.getHandle());
    return result;
  }

  public CoreMapServiceCapabilities getCapabilities() {
    CoreMapServiceCapabilities result = CoreMapServiceCapabilities.wrap(nativeGetCapabilities(this.getHandle()));
    return result;
  }

  public CoreElement getDefaultSubtype() {
    // The native default subtype code is not returned as a number; it is wrapped through
    // CoreElement.fromHandle.
    CoreElement result = CoreElement.fromHandle(nativeGetDefaultSubtypeCode(this.getHandle()));
    return result;
  }

  public boolean isDefaultVisible() {
    boolean result = nativeGetDefaultVisibility(this.getHandle());
    return result;
  }

  public String getDefinitionExpression() {
    String result = null;
    byte[] nativeResult = nativeGetDefinitionExpression(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String getDescription() {
    String result = null;
    byte[] nativeResult = nativeGetDescription(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String getDisplayFieldName() {
    String result = null;
    byte[] nativeResult = nativeGetDisplayFieldName(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public CoreDrawingInfo getDrawingInfo() {
    CoreDrawingInfo result = CoreDrawingInfo.fromHandle(nativeGetDrawingInfo(this.getHandle()));
    return result;
  }

  public double getEffectiveMaxScale() {
    double result = nativeGetEffectiveMaxScale(this.getHandle());
    return result;
  }

  public double getEffectiveMinScale() {
    double result = nativeGetEffectiveMinScale(this.getHandle());
    return result;
  }

  public CoreEnvelope getExtent() {
    // The extent is wrapped with CoreEnvelope.wrapHandle rather than a fromHandle factory.
    CoreEnvelope result = CoreEnvelope.wrapHandle(nativeGetExtent(this.getHandle()));
    return result;
  }

  public CoreArray getFeatureSubtypes() {
    // Subtypes, feature types, fields, relationship infos and sublayer infos all come back as
    // generic CoreArray wrappers. Their element type is not checked here.
    CoreArray result = CoreArray.fromHandle(nativeGetFeatureSubtypes(this.getHandle()));
    return result;
  }

  public CoreArray getFeatureTypes() {
    CoreArray result = CoreArray.fromHandle(nativeGetFeatureTypes(this.getHandle()));
    return result;
  }

  public CoreArray getFields() {
    CoreArray result = CoreArray.fromHandle(nativeGetFields(this.getHandle()));
    return result;
  }

  public GeometryType2 getGeometryType() {
    // The native int is mapped to a GeometryType2 through fromValue.
    GeometryType2 result = GeometryType2.fromValue(nativeGetGeometryType(this.getHandle()));
    return result;
  }

  public boolean hasAttachments() {
    boolean result = nativeGetHasAttachments(this.getHandle());
    return result;
  }

  public boolean hasLabels() {
    boolean result = nativeGetHasLabels(this.getHandle());
    return result;
  }

  public boolean hasM() {
    boolean result = nativeGetHasM(this.getHandle());
    return result;
  }

  public boolean hasZ() {
    boolean result = nativeGetHasZ(this.getHandle());
    return result;
  }

  public boolean isDataVersioned() {
    boolean result = nativeGetIsDataVersioned(this.getHandle());
    return result;
  }

  /**
   * Returned as a long exactly as native code reports it, with no range check on the Java side.
   */
  public long getMaxRecordCount() {
    long result = nativeGetMaxRecordCount(this.getHandle());
    return result;
  }

  public double getMaxScale() {
    double result = nativeGetMaxScale(this.getHandle());
    return result;
  }

  public double getMinScale() {
    double result = nativeGetMinScale(this.getHandle());
    return result;
  }

  public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
    CoreOwnershipBasedAccessControlInfo result = CoreOwnershipBasedAccessControlInfo.fromHandle(nativeGetOwnershipBasedAccessControl(this.getHandle()));
    return result;
  }

  public CoreIdInfo getParentLayerInfo() {
    CoreIdInfo result = CoreIdInfo.fromHandle(nativeGetParentLayerInfo(this.getHandle()));
    return result;
  }

  public CoreArray getRelationshipInfos() {
    CoreArray result = CoreArray.fromHandle(nativeGetRelationshipInfos(this.getHandle()));
    return result;
  }

  public long getServiceLayerId() {
    long result = nativeGetServiceLayerId(this.getHandle());
    return result;
  }

  public String getServiceLayerName() {
    String result = null;
    byte[] nativeResult = nativeGetServiceLayerName(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public CoreArray getSublayerInfos() {
    CoreArray result = CoreArray.fromHandle(nativeGetSublayerInfos(this.getHandle()));
    return result;
  }

  public MapServiceSublayerType getSublayerType() {
    // Uses the same int-to-enum mapping as getGeometryType, here through
    // MapServiceSublayerType.fromValue.
    MapServiceSublayerType result = MapServiceSublayerType.fromValue(nativeGetSublayerType(this.getHandle()));
    return result;
  }

  public String getSubtypeField() {
    String result = null;
    byte[] nativeResult = nativeGetSubtypeField(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public boolean supportsAdvancedQueries() {
    boolean result = nativeGetSupportsAdvancedQueries(this.getHandle());
    return result;
  }

  public boolean supportsStatistics() {
    boolean result = nativeGetSupportsStatistics(this.getHandle());
    return result;
  }

  public CoreLayerTimeInfo getTimeInfo() {
    CoreLayerTimeInfo result = CoreLayerTimeInfo.fromHandle(nativeGetTimeInfo(this.getHandle()));
    return result;
  }

  public String getTypeIdFieldName() {
    String result = null;
    byte[] nativeResult = nativeGetTypeIdFieldName(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public CoreDictionary getUnknownJSON() {
    CoreDictionary result = CoreDictionary.fromHandle(nativeGetUnknownJSON(this.getHandle()));
    return result;
  }

  public CoreDictionary getUnsupportedJSON() {
    CoreDictionary result = CoreDictionary.fromHandle(nativeGetUnsupportedJSON(this.getHandle()));
    return result;
  }

  public boolean useStandardizedQueries() {
    boolean result = nativeGetUseStandardizedQueries(this.getHandle());
    return result;
  }

  public String getVersion() {
    String result = null;
    byte[] nativeResult = nativeGetVersion(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public static CoreArcGISMapServiceSublayerInfo fromJSON(String json) {
    // Chains nativeFromJSON into fromHandle, so if the native parse returns 0 the caller gets null
    // rather than a wrapper.
    CoreArcGISMapServiceSublayerInfo result = CoreArcGISMapServiceSublayerInfo.fromHandle(nativeFromJSON(json));
    return result;
  }

  public CoreField getField(String fieldName) {
    // The name is passed to native code unchanged, and the returned pointer is wrapped by
    // CoreField.fromPointer.
    CoreField result = CoreField.fromPointer(nativeGetField(this.getHandle(), fieldName));
    return result;
  }

  /**
   * Serializes the native object and decodes the bytes as UTF-8. It returns null when native code
   * returns no bytes.
   */
  public String toJSON() {
    String result = null;
    byte[] nativeResult = nativeToJSON(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * Override a finalize so that we can properly release any resources associated with peer objects.
   */
  @Override
  protected void finalize() throws Throwable {
    // Wrapping dispose in try/catch stops a failure during release from escaping the finalizer;
    // the error is printed to standard error instead.
    try {
      // The finalizer is called by the garbage collector on an unspecified thread,
      // so should not assume the instance is currently on a particular thread.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArcGISMapServiceSublayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // Runs in finally so the parent's finalization happens whether or not dispose threw.
      super.finalize();
    }
  }

  /**
   * Releases the native object once. compareAndSet lets only the first caller through, and the
   * handle is zeroed afterwards so later getters pass 0 to native code instead of a freed address.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (this.getHandle() != 0) {
        nativeDestroy(this.getHandle());
      }
      // Zeroed even when the handle was already 0, keeping the rule that 0 means nothing is owned.
      this.handle = 0;
    }
  }
}
