package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain;

import java.io.UnsupportedEncodingException;

/**
 Represents the job that generates an offline map. Use the 
 CoreGenerateOfflineMapParameters to define the parameters of the job. 
 After the job finishes, get the results of the job.
 */
public class CoreGenerateOfflineMapJob extends CoreJob
{

    // Static Factory Methods~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Creates an instance, of the proper type, to wrap the native peer
    public static CoreGenerateOfflineMapJob fromPointer(long peer) {
        
        CoreGenerateOfflineMapJob returnObj = null;
        // A 0 peer yields null instead of a job wrapper.
        if (peer != 0) {
            // Create an initialize the instance
            CoreGenerateOfflineMapJob result = new CoreGenerateOfflineMapJob();
            
            // Dispose the previous handles
            if (result.handle != 0) { 
                // Destroys any peer the constructor may have made, so it is not leaked when
                // replaced.
                nativeDestroy(result.handle);
            }
            
            // The wrapper now takes over peer.
            result.handle = peer;
            returnObj = result;
        }
        
        return returnObj;
    }
    
    // Construction of CoreGenerateOfflineMapJob
    private CoreGenerateOfflineMapJob() {
}

    
    // Properties with publicly accessible getters and setters~~~~~~~~~~~~~~~~~~~~
    
    // Get Download Directory Path
    public String getDownloadDirectoryPath() {
        String result = null;
        
        // A null byte array gives a null path. Otherwise the bytes are decoded as UTF-8.
        byte[] unencodedResult = nativeGetDownloadDirectoryPath(getHandle());
        if (unencodedResult != null) {
            try {
                // Every Java platform must support UTF-8, so the catch below is not expected to
                // run.
                result = new String(unencodedResult, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), 
                    ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        
        return result;        
    }
    
    /**
     Gets the server jobs that are currently associated with the generate 
     offline map job.
     */
    public CoreArrayObservable getJobs() {
        // The native pointer is passed to CoreArrayObservable.fromHandle4 on every call. Nothing
        // is cached here.
        return CoreArrayObservable.fromObservableHandle(nativeGetJobs(getHandle()));      
    }
    
    /**
     Gets the online map that is taken offline.
     */
    public CoreMap getOnlineMap() {
        // Read from native on each call. The online map is not cached in this wrapper.
        return CoreMap.wrap(nativeGetOnlineMap(getHandle()));      
    }
    
    /**
     Gets the parameter overrides used to generate the offline map.
     */
    public CoreGenerateOfflineMapParameterOverrides getParameterOverrides() {
        return CoreGenerateOfflineMapParameterOverrides.fromHandle(nativeGetParameterOverrides(getHandle()));      
    }
    
    /**
     Gets the parameters used to generate the offline map.
     */
    public CoreGenerateOfflineMapParameters getParameters() {
        // A 0 pointer is passed on to the factory, which decides what to return for it.
        return CoreGenerateOfflineMapParameters.fromHandle(nativeGetParameters(getHandle()));      
    }
    
    /**
     Gets the result of the job.
     */
    public CoreGenerateOfflineMapResult getResult() {
        // Read from native on each call and wrapped anew.
        return CoreGenerateOfflineMapResult.fromHandle(nativeGetResult(getHandle()));      
    }
    
    /**
     Gets the offline map task used to create this job.
     */
    public CoreOfflineMapTask getTask() {
        return CoreOfflineMapTask.fromHandle(nativeGetTask(getHandle()));      
    }
    

    // Native Methods Implemented in Runtime SDK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    // Get Download Directory Path (Returns String)
    private static native byte[] nativeGetDownloadDirectoryPath(long selfPointer);

    // Get Jobs (Returns pointer to CoreArrayObservable<CoreServerJob>)
    private static native long nativeGetJobs(long selfPointer);

    // Get Online Map (Returns pointer to CoreMap)
    private static native long nativeGetOnlineMap(long selfPointer);

    // Get ParameterOverrides (Returns pointer to CoreGenerateOfflineMapParameterOverrides)
    private static native long nativeGetParameterOverrides(long selfPointer);

    // Get Parameters (Returns pointer to CoreGenerateOfflineMapParameters)
    private static native long nativeGetParameters(long selfPointer);

    // Get Result (Returns pointer to CoreGenerateOfflineMapResult)
    private static native long nativeGetResult(long selfPointer);

    // Get Task (Returns pointer to CoreOfflineMapTask)
    private static native long nativeGetTask(long selfPointer);

}
