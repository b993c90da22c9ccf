/*
 * Wraps a native utility terminal and exposes its name, its numeric terminal id and a lazily
 * cached instance id through static native calls on the stored handle. Instances are made by
 * fromHandle, which takes over a native handle, and the finalizer releases that handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminal implements HasInstanceId 
{
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}
    /**
     * Native address that every getter passes to native code unchanged; it is 0 when unset or
     * after dispose.
     */
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private volatile Long mInstanceId;

    protected CoreUtilityTerminal() {
    }
    
    /**
     * A 0 handle gives null rather than a wrapper around nothing; any other handle becomes owned
     * by the new object.
     */
    public static CoreUtilityTerminal fromHandle(long handle) {
    	CoreUtilityTerminal result;		

    	if (handle != 0L) {
                result = new CoreUtilityTerminal();

                if (result.handle != 0L)
                    nativeDestroy(result.handle);
                result.handle = handle;
        } 
    	else
            result = null;
    	return (result);
    }

    public long getHandle() {
            return handle;
    }

    @Override
    public Long getInstanceId() {
    if (mInstanceId == null)
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
            return mInstanceId;
    }

    
    /**
     * Decodes the native bytes as UTF-8; null bytes return null.
     */
    public String getName() {
            String result = null;
            byte[] ba = nativeGetName(getHandle());
            if (ba != null) {
                try {
                    result = new String(ba, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new ArcGISRuntimeException(com.esri.arcgisruntime.internal.jni.ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                            null,
                            null,
                            e);
                }
            }
            return result;
    }

    
    public int getTerminalId() {
            return nativeGetTerminalId(getHandle());
    }

    
    
    /**
     * Runs dispose, prints and swallows any Exception, and always calls super.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception ex) {
                System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminal.\n" + ex.getMessage());
                ex.printStackTrace();
        } finally {
                super.finalize();
        }
    }

    /**
     * The flag flips only once, so nativeDestroy runs at most one time per object.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                    nativeDestroy(getHandle());
            }

            handle = 0;
        }
    }
	   
	protected static native void nativeDestroy(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetTerminalId(long handle);

}
