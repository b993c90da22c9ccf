/*
 * Identifies, through a native key object, the layer or service feature table that offline map
 * parameters apply to. It exposes the key's service URL, its parameters type, an instance id,
 * equality, a hash and copying. Keys are built from a CoreLayer or CoreServiceFeatureTable handle,
 * or adopted through fromPointer. copy and clone give a separate wrapper around the handle
 * nativeClone returns. The instance id is fetched once and cached in a volatile field, and the
 * finalizer releases the handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapParametersKey implements HasInstanceId {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    protected CoreOfflineMapParametersKey() {
    }

    // creates a new instance from the handle.
    public static CoreOfflineMapParametersKey fromPointer(long nativeHandle) {
        CoreOfflineMapParametersKey o = null;
        if (nativeHandle != 0) {
            o = new CoreOfflineMapParametersKey();
            if (o.nativeHandle != 0) {
                nativeDestroy(o.nativeHandle);
            }
            o.nativeHandle = nativeHandle;
        }
        return o;
    }

    public long getPointer() {
        return nativeHandle;
    }

    /**
     * Null until the first getInstanceId call. It is volatile so that a value cached by one thread
     * is seen by others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // On the first call, native code is asked for the id and the result is boxed. Later calls
        // return the same cached Long without crossing into native code.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getPointer()));
        }
        return mInstanceId;
    }

    public String getServiceURL() {
        // Null bytes give a null URL; any other array is decoded as UTF-8.
        byte[] serviceUrlBytes = nativeGetServiceURL(getPointer());
        String serviceUrl = null;
        if (serviceUrlBytes != null) {
            try {
                serviceUrl = new String(serviceUrlBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return serviceUrl;
    }

    public OfflineMapParametersType getType() {
        // The native int is mapped to OfflineMapParametersType through fromValue.
        return OfflineMapParametersType.fromValue(nativeGetType(getPointer()));
    }

    public CoreOfflineMapParametersKey copy() {
        // The cloned handle goes through fromPointer, so the copy owns it and frees it in its own
        // finalizer. A zero handle from nativeClone would make copy return null.
        return fromPointer(nativeClone(getPointer()));
    }

    @Override
    public Object clone() {
        // Delegates to copy rather than Object.clone, so the new wrapper's handle comes from
        // nativeClone and the two wrappers never hold the same handle.
        return copy();
    }

    public boolean isEqualTo(CoreOfflineMapParametersKey other) {
        // A null other is compared as handle 0. The comparison is done by native code, not by Java
        // identity.
        return nativeEquals(getPointer(), ((other == null) ? 0 : other.getPointer()));
    }

    public long getHash() {
        // equals and hashCode are not overridden here, so Java collections compare these keys by
        // identity unless callers use isEqualTo and getHash.
        return nativeHash(getPointer());
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreOfflineMapParametersKey(CoreLayer layer) {
        // A null layer is passed as handle 0.
        nativeHandle = nativeCreateWithLayer(((layer == null) ? 0 : layer.getHandle()));
    }

    public CoreOfflineMapParametersKey(CoreServiceFeatureTable table) {
        // A null table is passed as handle 0.
        nativeHandle = nativeCreateWithTable(((table == null) ? 0 : table.getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapParametersKey.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // One successful compareAndSet means one nativeDestroy. The handle is then 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeClone(long nativeHandle);

    private static native long nativeCreateWithLayer(long layer);

    private static native long nativeCreateWithTable(long table);

    private static native boolean nativeEquals(long nativeHandle, long other);

    private static native long nativeGetInstanceId(long nativeHandle);

    private static native byte[] nativeGetServiceURL(long nativeHandle);

    private static native int nativeGetType(long nativeHandle);

    private static native long nativeHash(long nativeHandle);

    protected static native void nativeDestroy(long handle);

}
