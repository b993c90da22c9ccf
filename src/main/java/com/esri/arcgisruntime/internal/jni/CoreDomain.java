/*
 * Base wrapper for native attribute domains. It reads a domain's name and type by handle, and
 * fromHandle builds the matching subclass wrapper from the type that native code reports. Every
 * wrapper owns its handle and destroys it once during finalization through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDomain {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once at class initialization, before any native method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  protected CoreDomain() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public String getName() {
    
    byte[] utf8bytes = nativeGetName(getHandle());
    
    String result = null;
    
    // A null array gives null; other bytes are decoded as UTF-8.
    if (utf8bytes != null) {
      try {
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public DomainType getObjectType() {
    
    // The native int is mapped to a DomainType constant by fromValue.
    return DomainType.fromValue(nativeGetObjectType(getHandle()));
  }  
  
  public static CoreDomain fromHandle(long nativeHandle) {
    
    CoreDomain result = null;
    
    if (nativeHandle != 0) {
      // The type is read from the raw handle before any wrapper exists, so that the right subclass
      // can be chosen.
      DomainType resultType = DomainType.fromValue(nativeGetObjectType(nativeHandle));
      
      // For example, a handle whose type maps to RANGEDOMAIN returns a CoreRangeDomain, typed as
      // CoreDomain.
      switch(resultType) {
        case CODEDVALUEDOMAIN:
          result = CoreCodedValueDomain.fromHandle(nativeHandle);
          break;
          
        case INHERITEDDOMAIN:
          result = InheritedDomain2.fromHandle(nativeHandle);
          break;
          
        case RANGEDOMAIN:
          result = CoreRangeDomain.fromHandle(nativeHandle);
          break;
          
        default:
          // Any other domain type throws, so only the three types listed above can be wrapped.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + resultType.toString());
      }
    }
    
    return result;
  }
  
  @Override
  protected void finalize()
      throws Throwable {
    try {
      // Any exception from disposal is printed, and super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDomain.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // compareAndSet ensures the native object is destroyed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native byte[] nativeGetName(long nativeHandle);
  private static native int nativeGetObjectType(long nativeHandle);
}
