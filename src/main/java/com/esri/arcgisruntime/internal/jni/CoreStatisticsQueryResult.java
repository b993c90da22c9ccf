package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/// Types defined in this file belong to the implementation.
/// @ingroup Implementation

/// The StatisticsQueryResult class
/// 
/// Returned from a statistics query; its records are read through an iterator.
public class CoreStatisticsQueryResult
    {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    //region construction and finalization
	
	/// a public static method that constructs a wrapper from a handle
	///
	/// @param handle The native handle of a CoreStatisticsQueryResult instance.
	///
	/// @return The wrapped object.
    public static CoreStatisticsQueryResult fromHandle(long handle)
    {
        CoreStatisticsQueryResult newObj = null;
        if (handle != 0)
        {
            // The protected constructor creates no peer, so handle is 0 until it is assigned
            // below.
            newObj = new CoreStatisticsQueryResult();

            if (newObj.handle != 0)
                nativeDestroy(newObj.handle);

            newObj.handle = handle;
        }
        return newObj;
    }
	
        // Supports JNI layer 
        //
        protected long handle;
        // return's the native generated handle value for the Core object
        //
        public long getHandle()
        {
            return handle;
        }

	/// Default constructor
        ///
    protected CoreStatisticsQueryResult()
        {
        }

	/// Retrieves an iterator over the statistic records in the result.
	/// @return The iterator
        /// 
    public CoreIterator getIterator()
        {
            // A new iterator wrapper is made on each call; it is null when the native handle is 0.
            return CoreIterator.fromHandle(nativeGetIterator(getHandle()));
        }


    @Override
            protected void finalize() throws Throwable {
                try {
                    // Exceptions from release are logged, not rethrown, so super.finalize always
                    // runs.
                    release();
                } catch ( java.lang.Exception ex) {
                    System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryResult.\n" + ex.getMessage());
        	        ex.printStackTrace();
                } finally {
                    super.finalize();
                }
        }
        
        private void release() {
            // Only the first call destroys the peer; the handle is then set to 0.
            if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0) {
                    nativeDestroy(getHandle());
                }
                handle = 0;
            }
        }
        private final AtomicBoolean mDisposed = new AtomicBoolean(false);
        //endregion

	/// Pass-through to C++ destructor
        protected static native void nativeDestroy(long cStatisticsQueryResultPtr);


    private static native long nativeGetIterator(long cStatisticsQueryResultPtr );

}
