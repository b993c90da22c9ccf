/*
 * Wraps a native network location that records a source name, a position on the source object, and
 * which side of the source it lies on. Each of these has a getter and setter that forward to
 * native calls on the stored handle. The public constructor creates a fresh native object, while
 * fromPointer adopts one produced elsewhere. Strings go out as Java strings and come back as UTF-8
 * bytes decoded here. The finalizer releases the handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNetworkLocation {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    // creates a new instance from the handle.
    public static CoreNetworkLocation fromPointer(long nativeHandle) {
        CoreNetworkLocation o = null;
        if (nativeHandle != 0) {
            o = new CoreNetworkLocation();
            // The public no-argument constructor has already called nativeCreate, so the object it
            // just made is destroyed before the supplied handle replaces it. Without this, each
            // fromPointer call would leave a native object unreleased.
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

    public boolean isOnRightSideOfSource() {
        return nativeGetOnRightSideOfSource(getPointer());
    }

    public void setOnRightSideOfSource(boolean onRightSideOfSource) {
        nativeSetOnRightSideOfSource(getPointer(), onRightSideOfSource);
    }

    public String getSourceName() {
        // Native code returns bytes. A null array is passed on as a null string; any other array
        // is decoded as UTF-8.
        byte[] sourceNameBytes = nativeGetSourceName(getPointer());
        String sourceName = null;
        if (sourceNameBytes != null) {
            try {
                sourceName = new String(sourceNameBytes, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // we should never get this exception - UTF-8 is always supported
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        nativeSetSourceName(getPointer(), sourceName);
    }

    public CoreSourceObjectPosition getSourceObjectPosition() {
        return CoreSourceObjectPosition.fromHandle(nativeGetSourceObjectPosition(getPointer()));
    }

    public void setSourceObjectPosition(CoreSourceObjectPosition sourceObjectPosition) {
        // A null position is sent as handle 0.
        nativeSetSourceObjectPosition(getPointer(), (sourceObjectPosition == null) ? 0 : sourceObjectPosition.getHandle());
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreNetworkLocation() {
        nativeHandle = nativeCreate();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreNetworkLocation.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first dispose reaches nativeDestroy. Afterwards the handle is 0, and the
        // accessors pass 0 to native code.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate();

    private static native boolean nativeGetOnRightSideOfSource(long nativeHandle);

    private static native byte[] nativeGetSourceName(long nativeHandle);

    private static native long nativeGetSourceObjectPosition(long nativeHandle);

    private static native void nativeSetOnRightSideOfSource(long nativeHandle, boolean onRightSideOfSource);

    private static native void nativeSetSourceName(long nativeHandle, String sourceName);

    private static native void nativeSetSourceObjectPosition(long nativeHandle, long sourceObjectPosition);

    protected static native void nativeDestroy(long handle);

}
