/*
 * Creates a native NMEA parser in the constructor and feeds it raw bytes through parseData. Native
 * code hands each parsed location back to onNMEALocation, which wraps it and passes it to the
 * registered listener. The listener's WeakReference and the native callback handle are set
 * together in setNmeaLocationListener and cleared together in destroyNMEALocationCallback. The
 * finalizer removes the callback before destroying the parser handle, and it does so only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native NMEA sentence parser. Bytes pushed with parseData are parsed natively, and each
 * complete location is handed to the NmeaLocationListener as a CoreNMEALocation.
 */
public class CoreNMEAParser {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreNMEAParser() {
        this.handle = nativeCreate();
    }

    public long getHandle() {
        return this.handle;
    }

    public void parseData(byte[] data) {
        nativeParseData(getHandle(), data);
    }

    /**
     * Called from native code with each parsed location.
     */
    protected void onNMEALocation(long location) {
        // The location is wrapped before the listener is checked, so it is wrapped even when no
        // listener receives it.
        CoreNMEALocation locationObject = CoreNMEALocation.fromPointer(location);
        NmeaLocationListener listener = (this.mNMEALocationCallbackListener != null)
                ? this.mNMEALocationCallbackListener.get() : null;
        if (listener != null) {
            listener.onNmeaLocation(locationObject);
        }
    }

    private WeakReference<NmeaLocationListener> mNMEALocationCallbackListener;
    private long mNMEALocationCallbackHandle;

    /**
     * Any existing location callback is removed first, so passing null unregisters it.
     */
    public void setNmeaLocationListener(NmeaLocationListener listener) {
        destroyNMEALocationCallback();
        if (listener != null) {
            this.mNMEALocationCallbackListener = new WeakReference<>(listener);
            // The parser itself is passed as the receiver, so native code calls back into
            // onNMEALocation on this object.
            this.mNMEALocationCallbackHandle = nativeSetNMEALocationCallback(this.handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (mDisposed.compareAndSet(false, true)) {
                // The callback is destroyed first because that call still needs the parser handle.
                destroyNMEALocationCallback();
                if (getHandle() != 0) {
                    nativeDestroy(getHandle());
                }
                this.handle = 0;
            }
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreNMEAParser.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void destroyNMEALocationCallback() {
        if (this.mNMEALocationCallbackHandle != 0) {
            nativeDestroyNMEALocationCallback(this.handle, this.mNMEALocationCallbackHandle);
            this.mNMEALocationCallbackHandle = 0;
            this.mNMEALocationCallbackListener = null;
        }
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    private static native void nativeParseData(long nativeHandle, byte[] data);

    private static native long nativeSetNMEALocationCallback(long nativeHandle, Object receiver);

    private static native void nativeDestroyNMEALocationCallback(long nativeHandle, long callbackHandle);
}
