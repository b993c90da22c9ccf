/*
 * Wraps a native image service description, held as a long handle, and reads its properties
 * through static native getters. Text arrives as UTF-8 bytes and is decoded, scales arrive as
 * doubles, and the pixel type arrives as an int that is mapped to the PixelType enum. Nested
 * objects arrive as handles that are passed to their Core factories. fromHandle sets the handle,
 * and the finalizer calls dispose, which destroys the native object once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISImageServiceInfo {
    /**
     * The handle of the C++ object.
     */
   protected long handle;

   protected CoreArcGISImageServiceInfo() {};

    /**
     * Returns a new CoreArcGISImageServiceInfo that wraps a C++ object with the specified handle.  Frees any C++ object held 
     * by the returned object.
     * @param handle The handle of the underlying C++ object.
     * @return A new CoreArcGISImageServiceInfo that wraps a C++ object with the specified handle.
     */
   public static CoreArcGISImageServiceInfo fromHandle(long handle) {
       CoreArcGISImageServiceInfo wrapper = null;
       // Zero means there is no native object, so null is returned instead of a wrapper.
       if (handle != 0) {
           wrapper = new CoreArcGISImageServiceInfo();
           if (wrapper.handle != 0) {
               nativeDestroy(wrapper.handle);
           }
           // The wrapper now owns the native object and destroys it through dispose when it is
           // finalized.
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
       // Null bytes give a null String; getAttribution, getCurrentVersion and getName use the same
       // decoding.
       byte[] ret = nativeGetURL(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               // An encoding failure is rethrown as ArcGISRuntimeException with the user-defined
               // failure code.
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public String getAttribution() {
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
   
   public String getCurrentVersion() {
       byte[] ret = nativeGetCurrentVersion(this.getHandle());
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
   
   public CoreArray getFields() {
       long handle = nativeGetFields(this.getHandle());
       // Fields and rendering rule infos come back as untyped CoreArray wrappers, and nothing here
       // checks their elements.
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreEnvelope getFullExtent() {
       long handle = nativeGetFullExtent(this.getHandle());
       CoreEnvelope ret = CoreEnvelope.wrapHandle(handle);
       return ret;
   }
   
   public double getMaxScale() {
       // The scale limits are read as raw doubles from native code, with no validation or
       // conversion.
       double ret = nativeGetMaxScale(this.getHandle());
       return ret;
   }
   
   public double getMinScale() {
       double ret = nativeGetMinScale(this.getHandle());
       return ret;
   }
   
   public String getName() {
       byte[] ret = nativeGetName(this.getHandle());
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
   
   public PixelType getPixelType() {
       int ret = nativeGetPixelType(this.getHandle());
       // The native int is mapped to the enum by PixelType.fromValue.
       return PixelType.fromValue(ret);
   }
   
   public CoreArray getRenderingRuleInfos() {
       long handle = nativeGetRenderingRuleInfos(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreSpatialReference getSpatialReference() {
       long handle = nativeGetSpatialReference(this.getHandle());
       CoreSpatialReference ret = CoreSpatialReference.fromHandle(handle);
       return ret;
   }
   
   public CoreLayerTimeInfo getTimeInfo() {
       long handle = nativeGetTimeInfo(this.getHandle());
       CoreLayerTimeInfo ret = CoreLayerTimeInfo.fromHandle(handle);
       return ret;
   }
   
    /**
   * Disposes the underlying C++ object, if this instance owns it.
     */
  @Override
  protected void finalize() throws Throwable {
      try {
          // Exceptions are printed to standard error rather than rethrown, because the JVM ignores
          // an exception that escapes a finalizer; super.finalize still runs from finally.
          dispose();
      } catch (Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreArcGISImageServiceInfo.\n" + e.getMessage());
          e.printStackTrace();
      } finally {
          super.finalize();
      }
  }

  /**
   * Makes sure the native destroy runs at most once, even when dispose is called concurrently.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
      if (mDisposed.compareAndSet(false, true)) {
          if (getHandle() != 0) {
              nativeDestroy(getHandle());
          }
          // After this, getHandle returns 0, so later getters pass 0 rather than the address of a
          // destroyed object.
          handle = 0;
      }
  }

    /**
     * Destroys the underlying C++ instance of CoreArcGISImageServiceInfo. This method is called automatically when the Java
     * object is finalized.
     */
    protected static native void nativeDestroy(long handle);

   /**
    * Each native getter takes the wrapped handle; text comes back as UTF-8 bytes and nested
    * objects as new handles.
    */
   private static native byte[] nativeGetURL(long handle);
  
   private static native byte[] nativeGetAttribution(long handle);
  
   private static native byte[] nativeGetCurrentVersion(long handle);
  
   private static native long nativeGetFields(long handle);
  
   private static native long nativeGetFullExtent(long handle);
  
   private static native double nativeGetMaxScale(long handle);
  
   private static native double nativeGetMinScale(long handle);
  
   private static native byte[] nativeGetName(long handle);
  
   private static native int nativeGetPixelType(long handle);
  
   private static native long nativeGetRenderingRuleInfos(long handle);
  
   private static native long nativeGetSpatialReference(long handle);
  
   private static native long nativeGetTimeInfo(long handle);

   static {
       // Runs on class initialization, before any native method of this class can be called.
       ArcGISRuntimeEnvironment.initialize();
   }
}
