/*
 * Holds one satellite's id, azimuth, elevation and whether it was used in the fix, as a native
 * object read back through getters that pass the stored handle to native calls. Instances come
 * from the four-value constructor or from fromPointer adopting an existing handle. Either way, the
 * wrapper owns that handle and the finalizer releases it once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEASatelliteInfo {

    static {
        // The runtime environment is initialized when the class loads, before any native method
        // here can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    protected CoreNMEASatelliteInfo() {
    }

    // creates a new instance from the handle.
    public static CoreNMEASatelliteInfo fromPointer(long nativeHandle) {
        CoreNMEASatelliteInfo o = null;
        if (nativeHandle != 0) {
            o = new CoreNMEASatelliteInfo();
            // The protected constructor leaves the handle at 0, so this release is skipped for
            // objects made through it.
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

    public double getAzimuth() {
        return nativeGetAzimuth(getPointer());
    }

    public double getElevation() {
        return nativeGetElevation(getPointer());
    }

    public int getId() {
        return nativeGetId(getPointer());
    }

    public boolean isInUse() {
        return nativeGetInUse(getPointer());
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreNMEASatelliteInfo(int id, double azimuth, double elevation, boolean usedInFix) {
        nativeHandle = nativeCreate(id, azimuth, elevation, usedInFix);
    }

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from dispose are printed rather than rethrown, so super.finalize in the
        // finally block still runs.
        try {
            dispose();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreNMEASatelliteInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets only the first caller through, so nativeDestroy runs at most once per
        // wrapper. Zeroing the handle afterwards makes later getPointer calls return 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate(int id, double azimuth, double elevation, boolean usedInFix);

    private static native double nativeGetAzimuth(long nativeHandle);

    private static native double nativeGetElevation(long nativeHandle);

    private static native int nativeGetId(long nativeHandle);

    private static native boolean nativeGetInUse(long nativeHandle);

    protected static native void nativeDestroy(long handle);

}
