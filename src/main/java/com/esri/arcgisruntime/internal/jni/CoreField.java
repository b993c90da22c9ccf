package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 A base class that defines the behaviour and properties of fields, 
 which are used by dataset to define columns.  */
public class CoreField {
    
    // Static Initializer
    static {
        // Runs once, when the class is first initialized, so the native runtime is ready before
        // any native method here is called.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    // Member Variables
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    // Handle to native peer instance (memory address)
    protected long handle;
    
    // Constructs a field wrapper
    protected CoreField() {
    }
    
    
    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreField fromPointer(long peer) {

        // Stays null for a 0 peer, so callers get null instead of a wrapper around no native
        // object.
        CoreField returnObj = null;
        if (peer != 0) {
            // Create an initialize the instance
            CoreField result = new CoreField();
            
            // Dispose the previous handles
            if (result.handle != 0) { 
                // Destroys a peer the constructor may have made, so it is not leaked when
                // replaced. The CoreField constructor makes none, so handle is 0 here.
                nativeDestroy(result.handle);
            }

            // The wrapper now owns the peer, and release() destroys it when this object is
            // finalized.
            result.handle = peer;
            returnObj = result;
        }
        
        return returnObj;
    }
    
        
    // Property Getters and Setters~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Standard getter for "handle" property            
    public long getHandle() {
        return this.handle;
    }

    
    // Properties with publicly accessible getters and setters~~~~~~~~~~~~~~~~~~~~
    
    // Get Alias
    public String getAlias() {
        String result = null;
        
        // The native side returns UTF-8 bytes instead of a Java string. A null array gives a null
        // alias.
        byte[] unencodedResult = nativeGetAlias(getHandle());
        if (unencodedResult != null) {
            try {
                // Every Java platform must support UTF-8, so the catch below is not expected to
                // run.
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }
    
    // Get Domain
    public CoreDomain getDomain() {
        return CoreDomain.fromHandle(nativeGetDomain(getHandle()));      
    }
    
    // Returns whether the value of the field is able to be edited after the table has been defined.
    public boolean isEditable() {
        return nativeGetEditable(getHandle());
    }
    
    // Get Field Type
    public FieldType getFieldType() {
        return FieldType.fromValue(nativeGetFieldType(getHandle()));     
    }
    
    // Get Length
    public int getLength() {
        return nativeGetLength(getHandle());
    }
    
    // Get Name
    public String getName() {
        String result = null;
        
        // Decoded the same way as getAlias. A null byte array gives a null name.
        byte[] unencodedResult = nativeGetName(getHandle());
        if (unencodedResult != null) {
            try {
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }
    
    // Returns whether the field value is able to be null.
    public boolean isNullable() {
        return nativeGetNullable(getHandle());
    }
    
    
    // Public Static Methods and Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Creates a field for holding date data.
    public static CoreField createDate(String name, String alias) {
        // Each create method returns null when native creation gives a 0 pointer, because
        // fromPointer maps 0 to null.
        return fromPointer(nativeCreateDate(name, alias));
    }
    
    // Creates a field that holds double precision floating point data.
    public static CoreField createDouble(String name, String alias) {
        return fromPointer(nativeCreateDouble(name, alias));
    }
    
    // Creates a field that holds single precision floating point values.
    public static CoreField createFloat(String name, String alias) {
        return fromPointer(nativeCreateFloat(name, alias));
    }
    
    // Creates a field that holds long integer values.
    public static CoreField createLongInt(String name, String alias) {
        return fromPointer(nativeCreateLongInt(name, alias));
    }
    
    // Creates a field that holds short integer values.
    public static CoreField createShortInt(String name, String alias) {
        return fromPointer(nativeCreateShortInt(name, alias));
    }
    
    // Creates a field for storing a text, fixed-length string value.
    public static CoreField createText(String name, String alias, int length) {
        // The length is passed to native as given, with no range check here.
        return fromPointer(nativeCreateText(name, alias, length));
    }
    
    // Reconstructs a field from a JSON string.
    public static CoreField fromJson(String json) {
        // Invoke the native method
        long result = nativeFromJSON(json);
        
        // Wrap the return value and return it
        return fromPointer(result);
    }
    
    // Public Instance Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    
    // Serializes the field to a JSON string, which can then be used to deserialize a field
    // using the fromJson static function.
    public String toJson() {
        String result = null;
        
        // The JSON arrives as UTF-8 bytes. A null array gives null instead of an empty string.
        byte[] unencodedResult = nativeToJSON(getHandle());
        if (unencodedResult != null) {
            try {
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }

    // Finalize the member variables of the instance
    @Override
    protected void finalize() throws Throwable {
        // Exceptions from release() are logged, not rethrown, so super.finalize() in the finally
        // block still runs.
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    // Release memory for the member variables of the instance
    private void release() {
        // compareAndSet lets only the first caller destroy the peer, so the native object is never
        // freed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that later getHandle() calls return 0 instead of a freed address.
            this.handle = 0;
        }
    }
    
    
    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    

        
    // Create Date (Returns pointer to CoreField)
    private static native long nativeCreateDate(String name, String alias);

    // Create Double (Returns pointer to CoreField)
    private static native long nativeCreateDouble(String name, String alias);

    // Create Float (Returns pointer to CoreField)
    private static native long nativeCreateFloat(String name, String alias);

    // Create Long Int (Returns pointer to CoreField)
    private static native long nativeCreateLongInt(String name, String alias);

    // Create Short Int (Returns pointer to CoreField)
    private static native long nativeCreateShortInt(String name, String alias);

    // Create Text (Returns pointer to CoreField)
    private static native long nativeCreateText(String name, String alias, int length);

    // Native handle destroyer
    protected static native void nativeDestroy(long handle);

    // From JSON (Returns pointer to CoreField)
    private static native long nativeFromJSON(String json);

    // Get Alias (Returns String)
    private static native byte[] nativeGetAlias(long objHandle);

    // Get Domain (Returns pointer to CoreDomain)
    private static native long nativeGetDomain(long objHandle);

    // Get Editable (Returns boolean)
    private static native boolean nativeGetEditable(long objHandle);

    // Get Field Type (Returns int)
    private static native int nativeGetFieldType(long objHandle);

    // Get Length (Returns int)
    private static native int nativeGetLength(long objHandle);

    // Get Name (Returns String)
    private static native byte[] nativeGetName(long objHandle);

    // Get Nullable (Returns boolean)
    private static native boolean nativeGetNullable(long objHandle);

    // To JSON (Returns String)
    private static native byte[] nativeToJSON(long objHandle);
}
