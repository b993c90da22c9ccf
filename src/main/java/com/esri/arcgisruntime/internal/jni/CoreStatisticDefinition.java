package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/// Types defined in this file belong to the implementation.
/// @ingroup Implementation

/// The StatisticDefinition class
/// 
/// Defines a statistic to be calculated on a field.
public class CoreStatisticDefinition
    {

    static {
        // This is needed before nativeCreateWith or any static native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    //region construction and finalization
	
	/// a public static method that constructs a wrapper from a handle
	///
	/// @param handle The native handle of a CoreStatisticDefinition instance.
	///
	/// @return The wrapped object.
        public static CoreStatisticDefinition fromHandle(long handle)
        {
            CoreStatisticDefinition newObj = null;
            // Handle 0 yields null, so callers must expect a missing definition.
            if (handle != 0)
            {
                newObj = new CoreStatisticDefinition();

                // The protected constructor allocates nothing, so this destroy only guards against
                // a peer having been created there.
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
        /// @ingroup Object
    protected CoreStatisticDefinition()
        {
        }



	/// Constructs a StatisticDefinition instance given the name of a field on
	/// which to calculate statistics, the type of the statistic requested, and
	/// the alias for the statistic's output name.
	///
	/// @param onFieldName: Name of the field on which to calculate the statistic
	/// @param statisticType: Type of statistic to be calculated
	/// @param outputAlias: Name for the statistic in the output data
	/// 
	/// @ingroup Object
    public CoreStatisticDefinition(String onFieldName, StatisticType statisticType, String outputAlias)
        {
            // A null statisticType throws NullPointerException here, before any native object is
            // created.
            handle = nativeCreateWith(onFieldName, statisticType.getValue(), outputAlias);
        }


	/// Retrieves the name of the field to be used when calculating the statistic.
	/// 
	/// @return Name of the field on which to calculate the statistic
	/// 
	/// @ingroup Property
	/// 
	/// @see setOnFieldName
        ///
        /// @ingroup Object
        public String getOnFieldName()
            {
            byte[] b1;
            b1 = nativeGetOnFieldName(getHandle());
                String str = null;
                if (b1 != null)
                {
                    try {
                         // The field name arrives as UTF-8 bytes; null bytes give null rather than
                         // "".
                         str = new String(b1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                       throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
                    }
                }
            return str;
        }


	/// Sets the name of the field to be used when calculating the statistic.
        ///
	/// @param onFieldName: Name of the field on which to calculate the statistic
	/// 
	/// @ingroup Property
	/// 
	/// @see getOnFieldName
        ///
        /// @ingroup Object
        public void setOnFieldName(String onFieldName)
            {
                nativeSetOnFieldName(getHandle(), onFieldName);
            }


	/// Retrieves the name for the statistic in the output.
	/// 
	/// @return The output name for the statistic
	/// 
	/// @ingroup Property
	/// 
	/// @see setOutputAlias
        ///
        /// @ingroup Object
        public String getOutputAlias()
            {
            byte[] b1;
            b1 = nativeGetOutputAlias(getHandle());
                String str = null;
                if (b1 != null)
                {
                    try {
                         // The alias is decoded the same way as the field name, and null stays
                         // null.
                         str = new String(b1, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                       throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
                    }
                }
            return str;
        }


	/// Sets the name for the statistic in the output.
	/// 
	/// @param outputAlias: Name for the statistic in the output data
	/// 
	/// @ingroup Property
	/// 
	/// @see getOutputAlias
        ///
        /// @ingroup Object
        public void setOutputAlias(String outputAlias)
            {
                nativeSetOutputAlias(getHandle(), outputAlias);
            }


	/// Retrieves the type of statistic to be calculated.
	/// 
	/// @return The type of statistic being calculated
	/// 
	/// @ingroup Property
	/// 
	/// @see setStatisticType
        ///
        /// @ingroup Object
        public StatisticType getStatisticType()
            {
                // Whatever fromValue does with a code it does not recognize is what callers get
                // here.
                return StatisticType.fromValue (nativeGetStatisticType(getHandle()));
            }


	/// Sets the type of statistic to be calculated.
	/// 
	/// @param statisticType: Type of statistic to be calculated
	/// 
	/// @ingroup Property
	/// 
	/// @see getStatisticType
        ///
        /// @ingroup Object
        public void setStatisticType(StatisticType statisticType)
            {
                // A null statisticType throws NullPointerException, and the native value stays
                // unchanged.
                nativeSetStatisticType(getHandle(), statisticType.getValue());
            }





        /**
         * Releases the native peer when CoreStatisticDefinition is finalized
         */
    @Override
        protected void finalize() throws Throwable {
            try {
                release();
            } catch ( java.lang.Exception ex) {
                System.err.println("Error - exception thrown in finalizer of CoreStatisticDefinition.\n" + ex.getMessage());
    	        ex.printStackTrace();
            } finally {
                super.finalize();
            }
    }
    
    private void release() {
        // compareAndSet makes the destroy happen only once, even if release is ever reached twice.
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
        protected static native void nativeDestroy(long cStatisticDefinitionPtr);

    private static native byte[] nativeGetOnFieldName(long cStatisticDefinitionPtr );
    private static native void nativeSetOnFieldName(long cStatisticDefinitionPtr , String onFieldNamePtr);
    private static native byte[] nativeGetOutputAlias(long cStatisticDefinitionPtr );
    private static native void nativeSetOutputAlias(long cStatisticDefinitionPtr , String outputAliasPtr);
    private static native int nativeGetStatisticType(long cStatisticDefinitionPtr );
    private static native void nativeSetStatisticType(long cStatisticDefinitionPtr , int statisticType);



    // create a new native CoreStatisticDefinition object
    private static native long nativeCreateWith(String cOnFieldNamePtr, int cStatisticType, String cOutputAliasPtr);


}
