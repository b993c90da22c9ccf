package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a native stretch parameters address with no public way to create one; only subclasses set
 * the handle.
 */
public class CoreStretchParameters {
	
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// stores native address
	protected long handle;

	// protected no arg constructor for subclasses
	protected CoreStretchParameters() {
	}
	
public long getHandle() {
	    return handle;
	}


	// finalizer
	@Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreStretchParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
	// private dispose method
	private void dispose() {
		// Destroys the native object at most once; a handle still at 0 is skipped.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
			nativeDestroy(getHandle());
		}
			handle = 0;
    	}
	}
	
	// AtomicBoolean that keeps track of whether dispose has been called.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
    // native methods
    protected static native void nativeDestroy(long handle);
}
