/*
 * Wraps a native dictionary symbol style that is held by a handle, and exposes its configuration,
 * its names, its field-name lists and an asynchronous symbol lookup. An instance comes from the
 * public constructor, from createFromFile or from fromHandle. Each getter passes the stored handle
 * to a static native method and turns the result into a Java wrapper or a string. Strings cross
 * the native boundary as UTF-8 byte arrays and are decoded here, and a null array comes back as
 * null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {
  
  private CoreDictionarySymbolStyle() {
    
  }
  
  public CoreDictionarySymbolStyle(String specificationType, String styleLocation) {
    
    // The handle returned by the native call is stored in the inherited field, which every getter
    // here reads through getNativeHandle.
    nativeHandle = nativeCreateWithSpecificationTypeAndStyleLocation(specificationType, styleLocation);
  }  
  
  public CoreDictionary getConfigurationProperties() {
    
    return CoreDictionary.fromHandle(nativeGetConfigurationProperties(getNativeHandle()));
  }  
  
  public CoreArray getConfigurations() {
    
    return CoreArray.fromHandle(nativeGetConfigurations(getNativeHandle()));
  }  
  
  public String getDictionaryName() {
    
    byte[] utf8bytes = nativeGetDictionaryName(getNativeHandle());
    
    String result = null;
    
    // A null byte array from native code gives a null result, not an empty string.
    if (utf8bytes != null) {
      try {
        // UTF-8 is a charset that every Java platform must support, so the catch below is not
        // expected to run; it only wraps the checked exception in an ArcGISRuntimeException.
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public String getSpecificationType() {
    
    byte[] utf8bytes = nativeGetSpecificationType(getNativeHandle());
    
    String result = null;
    
    if (utf8bytes != null) {
      try {
        // Decoded the same way as getDictionaryName: null stays null, and any other array is read
        // as UTF-8.
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public CoreArray getSymbologyFieldNames() {
    
    return CoreArray.fromHandle(nativeGetSymbologyFieldNames(getNativeHandle()));
  }  
  
  public CoreArray getTextFieldNames() {
    
    return CoreArray.fromHandle(nativeGetTextFieldNames(getNativeHandle()));
  }  
  
  public static CoreDictionarySymbolStyle createFromFile(String path) {
    
    // The path goes straight to native code, and a zero handle from it becomes a null return
    // through fromHandle.
    return fromHandle(nativeCreateFromFile(path));
  }  
  
  public CoreTask getSymbolAsync(CoreDictionary dictionary) {
    
    // A null dictionary is sent to native code as handle 0 instead of throwing; the task handle
    // that comes back is wrapped by CoreTask.fromHandle.
    long dictionaryHandle = 0;
    
    if (dictionary != null) {
      dictionaryHandle = dictionary.getHandle();
    }
    
    return CoreTask.fromHandle(nativeGetSymbolAsync(getNativeHandle(), dictionaryHandle));
  }  
  
  public static CoreDictionarySymbolStyle fromHandle(long nativeHandle) {
    
    CoreDictionarySymbolStyle result = null;
    
    // A zero handle means there is no native object, so the method returns null and creates no
    // wrapper.
    if (nativeHandle != 0) {
      result = new CoreDictionarySymbolStyle();
      // If building the wrapper left a native object on it, that object is destroyed first, so the
      // instance owns only the adopted handle.
      if (result.nativeHandle != 0) {
        nativeDestroy(result.nativeHandle);
      }
      result.nativeHandle = nativeHandle;
    }
    
    return result;
  }
  
  private static native long nativeCreateWithSpecificationTypeAndStyleLocation(String specificationType, String styleLocation);
  private static native long nativeGetConfigurationProperties(long nativeHandle);
  private static native long nativeGetConfigurations(long nativeHandle);
  private static native byte[] nativeGetDictionaryName(long nativeHandle);
  private static native byte[] nativeGetSpecificationType(long nativeHandle);
  private static native long nativeGetSymbologyFieldNames(long nativeHandle);
  private static native long nativeGetTextFieldNames(long nativeHandle);
  private static native long nativeCreateFromFile(String path);
  private static native long nativeGetSymbolAsync(long nativeHandle, long dictionaryHandle);
}
