/*
 * Wraps a native feature service description, held as a long handle, and exposes its properties as
 * Java values. Every getter passes the current handle to a static native method. Text comes back
 * as UTF-8 bytes and is decoded here, and flags and numbers come back as primitives. Nested
 * objects come back as handles that are passed to the matching Core wrapper factory. fromHandle
 * sets the handle, and the finalizer calls dispose, which destroys the native object once and then
 * zeroes the handle, so getters called after that pass 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeatureServiceInfo {
   /**
    * The handle of the C++ object.
    */
   protected long handle;

   /**
    * Protected, so instances come from fromHandle, subclasses or code in this package; a new
    * object starts with handle 0.
    */
   protected CoreArcGISFeatureServiceInfo() {};

   /**
    * Returns a new CoreArcGISFeatureServiceInfo that wraps a C++ object with the specified handle.  Frees any C++ object held 
    * by the returned object.
    * @param handle The handle of the underlying C++ object.
    * @return A new CoreArcGISFeatureServiceInfo that wraps a C++ object with the specified handle.
    */
   public static CoreArcGISFeatureServiceInfo fromHandle(long handle) {
       CoreArcGISFeatureServiceInfo wrapper = null;
       // A zero handle means there is no native object, so the method returns null instead of an
       // empty wrapper, and callers must check for null.
       if (handle != 0) {
           wrapper = new CoreArcGISFeatureServiceInfo();
           if (wrapper.handle != 0) {
               nativeDestroy(wrapper.handle);
           }
           // The wrapper takes ownership here: dispose destroys this native object when the
           // wrapper is finalized, so the same handle must not be destroyed elsewhere.
           wrapper.handle = handle;
       }
       return wrapper;
  }

  /**
   * Returns the handle of the underlying C++ object.
   * @return The handle of the underlying C++ object.
   */
  public long getHandle() {
      return handle;
  }

   public String getURL() {
       // Native code returns the text as UTF-8 bytes; a null array means no value and becomes a
       // null String, not an empty one.
       byte[] ret = nativeGetURL(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               // The checked encoding exception is rethrown as the runtime's unchecked exception
               // with the user-defined failure code, so the getter declares no throws clause.
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public boolean isAllowGeometryUpdates() {
       boolean ret = nativeGetAllowGeometryUpdates(this.getHandle());
       return ret;
   }
   
   public String getAttribution() {
       // Same UTF-8 decoding and null rule as getURL.
       byte[] ret = nativeGetAttribution(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public String getDescription() {
       // Same UTF-8 decoding and null rule as getURL.
       byte[] ret = nativeGetDescription(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public CoreServiceDocumentInfo getDocumentInfo() {
       // Each call goes to native code again for the handle; nothing is cached on the Java side.
       long handle = nativeGetDocumentInfo(this.getHandle());
       CoreServiceDocumentInfo ret = CoreServiceDocumentInfo.fromHandle(handle);
       return ret;
   }
   
   public CoreEditorTrackingInfo getEditorTrackingInfo() {
       long handle = nativeGetEditorTrackingInfo(this.getHandle());
       CoreEditorTrackingInfo ret = CoreEditorTrackingInfo.wrapHandle(handle);
       return ret;
   }
   
   public CoreFeatureServiceCapabilities getFeatureServiceCapabilities() {
       long handle = nativeGetFeatureServiceCapabilities(this.getHandle());
       CoreFeatureServiceCapabilities ret = CoreFeatureServiceCapabilities.fromHandle(handle);
       return ret;
   }
   
   public CoreEnvelope getFullExtent() {
       // The full and initial extents are both wrapped as CoreEnvelope through wrapHandle; they
       // differ only in which native getter supplies the handle.
       long handle = nativeGetFullExtent(this.getHandle());
       CoreEnvelope ret = CoreEnvelope.wrapHandle(handle);
       return ret;
   }
   
   public boolean hasStaticData() {
       boolean ret = nativeGetHasStaticData(this.getHandle());
       return ret;
   }
   
   public boolean hasVersionedData() {
       boolean ret = nativeGetHasVersionedData(this.getHandle());
       return ret;
   }
   
   public CoreEnvelope getInitialExtent() {
       long handle = nativeGetInitialExtent(this.getHandle());
       CoreEnvelope ret = CoreEnvelope.wrapHandle(handle);
       return ret;
   }
   
   public CoreArray getLayerInfos() {
       long handle = nativeGetLayerInfos(this.getHandle());
       // Layer infos arrive as an untyped CoreArray handle, and nothing here checks what its
       // elements are; getTableInfos works the same way.
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public long getMaxRecordCount() {
       // Returned as a long straight from native code, with no range check or conversion.
       long ret = nativeGetMaxRecordCount(this.getHandle());
       return ret;
   }
   
   public String getServiceDescription() {
       // Same UTF-8 decoding and null rule as getURL.
       byte[] ret = nativeGetServiceDescription(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public CoreSpatialReference getSpatialReference() {
       long handle = nativeGetSpatialReference(this.getHandle());
       CoreSpatialReference ret = CoreSpatialReference.fromHandle(handle);
       return ret;
   }
   
   public boolean supportsDisconnectedEditing() {
       boolean ret = nativeGetSupportsDisconnectedEditing(this.getHandle());
       return ret;
   }
   
   public CoreSyncCapabilities getSyncCapabilities() {
       long handle = nativeGetSyncCapabilities(this.getHandle());
       CoreSyncCapabilities ret = CoreSyncCapabilities.fromNativeHandle(handle);
       return ret;
   }
   
   public boolean isSyncEnabled() {
       boolean ret = nativeGetSyncEnabled(this.getHandle());
       return ret;
   }
   
   public CoreArray getTableInfos() {
       long handle = nativeGetTableInfos(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreUnit getUnit() {
       long handle = nativeGetUnit(this.getHandle());
       CoreUnit ret = CoreUnit.fromHandle(handle);
       return ret;
   }
   
   public String getVersion() {
       // Same UTF-8 decoding and null rule as getURL.
       byte[] ret = nativeGetVersion(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public double getZDefault() {
       // The Z default is a plain double from native code; whether it is enabled is reported
       // separately by hasZDefaultsEnabled.
       double ret = nativeGetZDefault(this.getHandle());
       return ret;
   }
   
   public boolean hasZDefaultsEnabled() {
       boolean ret = nativeGetZDefaultsEnabled(this.getHandle());
       return ret;
   }
   
  /**
   * Disposes the underlying C++ object, if this instance owns it.
   */
  @Override
  protected void finalize() throws Throwable {
      try {
          // Exceptions from dispose are printed to standard error rather than thrown, because the
          // JVM ignores an exception that escapes a finalizer.
          dispose();
      } catch (Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreArcGISFeatureServiceInfo.\n" + e.getMessage());
          e.printStackTrace();
      } finally {
          // The superclass finalizer runs in finally, so it runs even when dispose fails.
          super.finalize();
      }
  }

  /**
   * Guards dispose so that the native destroy happens at most once, even if dispose is reached
   * from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
      // compareAndSet flips false to true atomically, so only the first caller gets into the block
      // and every later call does nothing.
      if (mDisposed.compareAndSet(false, true)) {
          if (getHandle() != 0) {
              nativeDestroy(getHandle());
          }
          // Clearing the handle makes later getters pass 0 instead of the address of a destroyed
          // object.
          handle = 0;
      }
  }

    /**
     * Destroys the underlying C++ instance of CoreArcGISFeatureServiceInfo. This method is called automatically when the Java
     * object is finalized.
     */
    protected static native void nativeDestroy(long handle);

   /**
    * Each native accessor takes the wrapped handle; strings come back as UTF-8 byte arrays and
    * nested objects as new handles.
    */
   private static native byte[] nativeGetURL(long handle);
  
   private static native boolean nativeGetAllowGeometryUpdates(long handle);
  
   private static native byte[] nativeGetAttribution(long handle);
  
   private static native byte[] nativeGetDescription(long handle);
  
   private static native long nativeGetDocumentInfo(long handle);
  
   private static native long nativeGetEditorTrackingInfo(long handle);
  
   private static native long nativeGetFeatureServiceCapabilities(long handle);
  
   private static native long nativeGetFullExtent(long handle);
  
   private static native boolean nativeGetHasStaticData(long handle);
  
   private static native boolean nativeGetHasVersionedData(long handle);
  
   private static native long nativeGetInitialExtent(long handle);
  
   private static native long nativeGetLayerInfos(long handle);
  
   private static native long nativeGetMaxRecordCount(long handle);
  
   private static native byte[] nativeGetServiceDescription(long handle);
  
   private static native long nativeGetSpatialReference(long handle);
  
   private static native boolean nativeGetSupportsDisconnectedEditing(long handle);
  
   private static native long nativeGetSyncCapabilities(long handle);
  
   private static native boolean nativeGetSyncEnabled(long handle);
  
   private static native long nativeGetTableInfos(long handle);
  
   private static native long nativeGetUnit(long handle);
  
   private static native byte[] nativeGetVersion(long handle);
  
   private static native double nativeGetZDefault(long handle);
  
   private static native boolean nativeGetZDefaultsEnabled(long handle);
   
   static {
       // Runs when the class is first initialized, so the runtime environment is initialized
       // before any native method of this class can be invoked.
       ArcGISRuntimeEnvironment.initialize();
   }
}
