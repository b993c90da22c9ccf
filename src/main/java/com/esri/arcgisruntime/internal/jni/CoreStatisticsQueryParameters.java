package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/// Types defined in this file belong to the implementation.
/// @ingroup Implementation

/// The StatisticsQueryParameters class
/// 
/// Defines the parameters of a statistics query.
public class CoreStatisticsQueryParameters
    {

    static {
        // The runtime must be initialized before the constructor calls into native code.
        ArcGISRuntimeEnvironment.initialize();
    }

    //region construction and finalization
	
	/// Retrieves the native handle of the native peer.
	///
	/// @return The native handle.
        ///
        /// @ingroup Object
        public long getHandle()
        {
            return handle;
        }

        // Supports JNI layer 
        //
        protected long handle;


	/// Default constructor
        ///
        /// @ingroup Object
    protected CoreStatisticsQueryParameters()
        {
        }



	/// Constructs a StatisticsQueryParameters instance given the list of statistic
	/// definitions for evaluation.
        ///
	/// @param statisticDefinitions: Collection of statistic definitions for evaluation
	/// 
	/// @ingroup Constructor
        ///
        /// @ingroup Object
    public CoreStatisticsQueryParameters(CoreVector statisticDefinitions)
        {
            // A null definitions vector is passed as handle 0, and native code decides whether
            // that is allowed.
            handle = nativeCreateWith(statisticDefinitions != null ? statisticDefinitions.getHandle() : 0 );
        }


	/// Retrieves the geometry used to filter features.
        ///
	/// @return The geometry used to filter features
	/// 
        ///
        /// @ingroup Object
        public CoreGeometry getGeometry()
            {
                return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
            }


	/// Sets the geometry used to filter features.
        ///
	/// @param geometry: The geometry used to filter features
	/// 
        ///
        /// @ingroup Object
        public void setGeometry(CoreGeometry geometry)
            {
                // Passing null sends handle 0 to native code.
                nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0 );
            }


	/// Retrieves the field names to use for grouping features in the query.
	/// 
	/// @return List of fields to use for grouping features in the query
	/// 
        ///
        /// @ingroup Object
        public CoreVector getGroupByFieldNames()
            {
                // There is no setter; callers change grouping by editing the returned vector, if
                // it is backed by the native one.
                return CoreVector.fromHandle(nativeGetGroupByFieldNames(getHandle()));
            }


	/// Retrieves the collection of order by fields used to sort the output.
        ///
	/// @return A collection of order by fields
	/// 
        ///
        /// @ingroup Object
        public CoreVector getOrderByFields()
            {
                // Like the group-by names, the order-by fields can only be reached through this
                // vector.
                return CoreVector.fromHandle(nativeGetOrderByFields(getHandle()));
            }


	/// Retrieves the spatial relationship to use in conjunction with the geometry.
        ///
	/// @return Spatial relationship between geometry and features
	/// 
        ///
        /// @ingroup Object
        public SpatialRelationship getSpatialRelationship()
            {
                return SpatialRelationship.fromValue( nativeGetSpatialRelationship(getHandle()));
            }


	/// Sets the spatial relationship to use in conjunction with the geometry.
        ///
	/// @param spatialRelationship: Spatial relationship between geometry and features
	/// 
        ///
        /// @ingroup Object
        public void setSpatialRelationship(SpatialRelationship spatialRelationship)
            {
                // A null spatialRelationship throws NullPointerException before native code is
                // called.
                nativeSetSpatialRelationship(getHandle(), spatialRelationship.getValue());
            }


	/// Retrieves the collection of statistic definitions.
        ///
	/// @return A collection of statistic definitions
	/// 
        ///
        /// @ingroup Object
        public CoreVector getStatisticDefinitions()
            {
                return CoreVector.fromHandle(nativeGetStatisticDefinitions(getHandle()));
            }


	/// Retrieves the temporal filter to constrain query results.
        ///
	/// @return Temporal filter to constrain query results
	/// 
        ///
        /// @ingroup Object
        public CoreTimeExtent getTimeExtent()
            {
                return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
            }


	/// Sets the temporal filter to constrain query results.
        ///
	/// @param timeExtent: Temporal filter to constrain query results
	/// 
        ///
        /// @ingroup Object
        public void setTimeExtent(CoreTimeExtent timeExtent)
            {
                // Passing null sends handle 0 to native code.
                nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0 );
            }


	/// Retrieves the SQL WHERE clause used to select features.
	/// 
	/// @return SQL WHERE clause used to select features
	/// 
        ///
        /// @ingroup Object
        public String getWhereClause()
            {
            byte[] b1;
            // The WHERE clause arrives as UTF-8 bytes, and a null result stays null.
            b1 = nativeGetWhereClause(getHandle());
                String str = null;
                if (b1 != null)
                {
                    try {
                         str = new String(b1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                       throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
                    }
                }
            return str;
        }


	/// Sets the SQL WHERE clause used to select features.
        ///
        /// @param whereClause: SQL WHERE clause used to select features
        /// 
        ///
        /// @ingroup Object
        public void setWhereClause(String whereClause)
            {
                // The clause is passed as a Java String and decoded by native code.
                nativeSetWhereClause(getHandle(), whereClause);
            }




    /**
     * Releases the native peer when CoreStatisticsQueryParameters is finalized
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch ( java.lang.Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryParameters.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
    private void release() {
        // The flag makes release run at most once per wrapper.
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
        /// @ingroup  Implementation
        protected static native void nativeDestroy(long cStatisticsQueryParametersPtr);


    // create a new native CoreStatisticsQueryParameters object
    private static native long nativeCreateWith(long cStatisticDefinitionsPtr);

    private static native long nativeGetGeometry(long cStatisticsQueryParametersPtr );
    private static native void nativeSetGeometry(long cStatisticsQueryParametersPtr , long geometryPtr);
    private static native long nativeGetGroupByFieldNames(long cStatisticsQueryParametersPtr );
    private static native long nativeGetOrderByFields(long cStatisticsQueryParametersPtr );
    private static native int nativeGetSpatialRelationship(long cStatisticsQueryParametersPtr );
    private static native void nativeSetSpatialRelationship(long cStatisticsQueryParametersPtr , int spatialRelationship);
    private static native long nativeGetStatisticDefinitions(long cStatisticsQueryParametersPtr );
    private static native long nativeGetTimeExtent(long cStatisticsQueryParametersPtr );
    private static native void nativeSetTimeExtent(long cStatisticsQueryParametersPtr , long timeExtentPtr);
    private static native byte[] nativeGetWhereClause(long cStatisticsQueryParametersPtr );
    private static native void nativeSetWhereClause(long cStatisticsQueryParametersPtr , String whereClausePtr);


}
