package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/// Types defined in this file belong to the implementation.
/// @ingroup Implementation

/// The StatisticRecord class
/// 
/// A record of a statistics query result, made of its group and its statistics.
/// 
/// @see CoreStatisticsQueryResult
public class CoreStatisticRecord
    {

    static {
        // Static native methods need the runtime to be initialized before this class is used.
        ArcGISRuntimeEnvironment.initialize();
    }

    //region construction and finalization
    protected long handle;
    
	/// a public static method that constructs a wrapper from a handle
	///
	/// @param handle The native handle of a CoreStatisticRecord instance.
	///
	/// @return The wrapped object.
    public static CoreStatisticRecord fromHandle(long handle)
    {
        CoreStatisticRecord newObj = null;
        if (handle != 0)
        {
            // Records are only made by wrapping native handles, because the constructor is
            // protected.
            newObj = new CoreStatisticRecord();

            if (newObj.handle != 0)
                nativeDestroy(newObj.handle);

            // The wrapper adopts the handle and destroys it when it is finalized.
            newObj.handle = handle;
        }
        return newObj;
    }
	
        // Supports JNI layer 
        //
        public long getHandle(){
            return handle;
        }

	/// StatisticRecord's default constructor
        ///
        /// @ingroup Object
        protected CoreStatisticRecord()
        {
        }

    /**
     * The finalizer is the only place the native peer is freed, so a record's native memory lives
     * until garbage collection.
     */
    @Override
        protected void finalize() throws Throwable {
            try {
                release();
            } catch ( java.lang.Exception ex) {
                System.err.println("Error - exception thrown in finalizer of CoreStatisticRecord.\n" + ex.getMessage());
    	        ex.printStackTrace();
            } finally {
                super.finalize();
            }
    }
    
    private void release() {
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
        ///
        /// @ingroup Implementation
        protected static native void nativeDestroy(long cStatisticRecordPtr);


	/// Retrieves the group by fields and their values as a dictionary.
	/// 
	/// @return A collection of group by field key:value pairs
	/// 
	/// @see getStatistics
        ///
        /// @ingroup Object
        public CoreDictionary getGroup()
            {
                // The group-by keys and values come back in a new dictionary wrapper, or null when
                // the native handle is 0.
                return CoreDictionary.fromHandle(nativeGetGroup(getHandle()));
            }


	/// Retrieves the statistics of the record as a dictionary.
	/// 
	/// @return A collection of statistics as key:value pairs
	/// 
	/// @see getGroup
        ///
        /// @ingroup Object
        public CoreDictionary getStatistics()
            {
                // The statistics dictionary is wrapped in the same way as the group.
                return CoreDictionary.fromHandle(nativeGetStatistics(getHandle()));
            }



    private static native long nativeGetGroup(long cStatisticRecordPtr);
    private static native long nativeGetStatistics(long cStatisticRecordPtr);


}
