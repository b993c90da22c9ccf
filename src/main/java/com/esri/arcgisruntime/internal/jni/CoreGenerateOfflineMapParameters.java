/*
 * Holds the native parameter set for taking a map offline through one handle, and each Java getter
 * and setter forwards to a native call. Geometry crosses the boundary as a handle and item info as
 * a pointer, with 0 passed for a null value. Enum options cross as ints through fromValue and
 * getValue, while booleans, doubles and strings pass through unchanged. The handle is set by a
 * constructor or adopted by fromHandle, and released once when the finalizer calls dispose().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning native parameters for taking a map offline: area, scales, basemap and attachment options.
 */
public class CoreGenerateOfflineMapParameters {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A value of 0 means there is no native object; dispose() leaves it at 0.
   */
  protected long handle;

  public CoreGenerateOfflineMapParameters() {
    handle = nativeCreate();
  }

  public CoreGenerateOfflineMapParameters(CoreGeometry areaOfInterest, double minScale, double maxScale) {
    // A null area is sent as handle 0. The minimum and maximum scales are passed exactly as given.
    handle = nativeCreateWithAreaOfInterest(areaOfInterest != null ? areaOfInterest.getHandle() : 0, minScale, maxScale);
  }

  public static CoreGenerateOfflineMapParameters fromHandle(long nativeHandle) {
    CoreGenerateOfflineMapParameters result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      // The throwaway native object from the no-argument constructor is destroyed before the given
      // handle is adopted. The wrapper then owns only nativeHandle, which its finalizer releases.
      result = new CoreGenerateOfflineMapParameters();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreGeometry getAreaOfInterest() {
    return CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
  }

  public void setAreaOfInterest(CoreGeometry areaOfInterest) {
    // A null area is passed as handle 0.
    nativeSetAreaOfInterest(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0);
  }

  public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
    return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
  }

  public void setAttachmentSyncDirection(CoreAttachmentSyncDirection attachmentSyncDirection) {
    // The argument must not be null, because getValue() is called on it. The same holds for every
    // enum setter in this class.
    nativeSetAttachmentSyncDirection(getHandle(), attachmentSyncDirection.getValue());
  }

  public boolean isContinueOnErrors() {
    return nativeGetContinueOnErrors(getHandle());
  }

  public void setContinueOnErrors(boolean continueOnErrors) {
    nativeSetContinueOnErrors(getHandle(), continueOnErrors);
  }

  public boolean isDefinitionExpressionFilterEnabled() {
    return nativeGetDefinitionExpressionFilterEnabled(getHandle());
  }

  public void setDefinitionExpressionFilterEnabled(boolean definitionExpressionFilterEnabled) {
    nativeSetDefinitionExpressionFilterEnabled(getHandle(), definitionExpressionFilterEnabled);
  }

  public DestinationTableRowFilter getDestinationTableRowFilter() {
    return DestinationTableRowFilter.fromValue(nativeGetDestinationTableRowFilter(getHandle()));
  }

  public void setDestinationTableRowFilter(DestinationTableRowFilter destinationTableRowFilter) {
    // The int stored natively is the enum's getValue(), and the getter maps it back through
    // fromValue.
    nativeSetDestinationTableRowFilter(getHandle(), destinationTableRowFilter.getValue());
  }

  public boolean isIncludeBasemap() {
    return nativeGetIncludeBasemap(getHandle());
  }

  public void setIncludeBasemap(boolean includeBasemap) {
    nativeSetIncludeBasemap(getHandle(), includeBasemap);
  }

  public CoreOfflineMapItemInfo getItemInfo() {
    // Item info crosses by pointer, through fromPointer and getPointer, not through the handle
    // pair the other wrappers use.
    return CoreOfflineMapItemInfo.fromPointer(nativeGetItemInfo(getHandle()));
  }

  public void setItemInfo(CoreOfflineMapItemInfo itemInfo) {
    // A null item info is passed as pointer 0.
    nativeSetItemInfo(getHandle(), itemInfo != null ? itemInfo.getPointer() : 0);
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public void setMaxScale(double maxScale) {
    // The scale goes through unchanged in both directions; this class does no check against the
    // minimum scale.
    nativeSetMaxScale(getHandle(), maxScale);
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(), minScale);
  }

  public String getReferenceBasemapDirectory() {
    // The native side returns a Java String directly here, unlike the renderer's getters, which
    // return UTF-8 byte arrays.
    return nativeGetReferenceBasemapDirectory(getHandle());
  }

  public void setReferenceBasemapDirectory(String referenceBasemapDirectory) {
    // Directory and filename are separate native fields, and each is stored as given.
    nativeSetReferenceBasemapDirectory(getHandle(), referenceBasemapDirectory);
  }

  public String getReferenceBasemapFilename() {
    return nativeGetReferenceBasemapFilename(getHandle());
  }

  public void setReferenceBasemapFilename(String referenceBasemapFilename) {
    nativeSetReferenceBasemapFilename(getHandle(), referenceBasemapFilename);
  }

  public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
    return ReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(getHandle()));
  }

  public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    // Enum passed as its int value; a null option throws on getValue().
    nativeSetReturnLayerAttachmentOption(getHandle(), returnLayerAttachmentOption.getValue());
  }

  public boolean isReturnSchemaOnlyForEditableLayers() {
    return nativeGetReturnSchemaOnlyForEditableLayers(getHandle());
  }

  public void setReturnSchemaOnlyForEditableLayers(boolean returnSchemaOnlyForEditableLayers) {
    nativeSetReturnSchemaOnlyForEditableLayers(getHandle(), returnSchemaOnlyForEditableLayers);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed, and super.finalize() still runs in the finally
      // block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call passes compareAndSet, so the native object is destroyed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed even when it was already 0, so later handle reads see that no object remains.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();
  private static native long nativeCreateWithAreaOfInterest(long areaOfInterest, double minScale, double maxScale);
  private static native long nativeGetAreaOfInterest(long handle);
  private static native void nativeSetAreaOfInterest(long handle, long areaOfInterest);
  private static native int nativeGetAttachmentSyncDirection(long handle);
  private static native void nativeSetAttachmentSyncDirection(long handle, int attachmentSyncDirection);
  private static native boolean nativeGetContinueOnErrors(long handle);
  private static native void nativeSetContinueOnErrors(long handle, boolean continueOnErrors);
  private static native boolean nativeGetDefinitionExpressionFilterEnabled(long handle);
  private static native void nativeSetDefinitionExpressionFilterEnabled(long handle, boolean definitionExpressionFilterEnabled);
  private static native int nativeGetDestinationTableRowFilter(long handle);
  private static native void nativeSetDestinationTableRowFilter(long handle, int destinationTableRowFilter);
  private static native boolean nativeGetIncludeBasemap(long handle);
  private static native void nativeSetIncludeBasemap(long handle, boolean includeBasemap);
  private static native long nativeGetItemInfo(long handle);
  private static native void nativeSetItemInfo(long handle, long itemInfo);
  private static native double nativeGetMaxScale(long handle);
  private static native void nativeSetMaxScale(long handle, double maxScale);
  private static native double nativeGetMinScale(long handle);
  private static native void nativeSetMinScale(long handle, double minScale);
  private static native String nativeGetReferenceBasemapDirectory(long handle);
  private static native void nativeSetReferenceBasemapDirectory(long handle, String referenceBasemapDirectory);
  private static native String nativeGetReferenceBasemapFilename(long handle);
  private static native void nativeSetReferenceBasemapFilename(long handle, String referenceBasemapFilename);
  private static native int nativeGetReturnLayerAttachmentOption(long handle);
  private static native void nativeSetReturnLayerAttachmentOption(long handle, int returnLayerAttachmentOption);
  private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle);
  private static native void nativeSetReturnSchemaOnlyForEditableLayers(long handle, boolean returnSchemaOnlyForEditableLayers);

}
