/*
 * Wraps a native route stop, kept as the address in handle, and forwards each getter and setter to
 * a static native method that takes that address. Instances come from three places: the point
 * constructor asks native code to create a stop, fromHandle adopts an address native code already
 * returned, and copy clones the native stop and adopts the clone. Enum properties cross the
 * boundary as int codes, object properties as handles with null sent as 0, and names come back as
 * UTF-8 byte arrays decoded here. Each wrapper owns its native stop, which finalization destroys
 * once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreStop {
	
	static {
		// Runs once at class initialization, which the JVM does before the first constructor or
		// static method of this class runs, so the runtime environment is set up before any native
		// method here is called.
		ArcGISRuntimeEnvironment.initialize();
	}

	// stores native address
	protected long handle;

	// protected no arg constructor for subclasses
	protected CoreStop() {
	}
	
	public CoreStop(CorePoint point) {
		// A null point is sent as handle 0 instead of causing a NullPointerException.
		handle = CoreStop.nativeCreateWithPoint((point != null ? point.getHandle() : 0));
	}
	
	
    /**
     * Wraps an address that native code handed over, and the wrapper takes ownership of it because
     * its finalizer destroys that address. A 0 pointer gives null instead of a wrapper, so callers
     * must check for null.
     */
    public static CoreStop fromHandle(long pointer) {
        CoreStop result = null;

        if (pointer != 0) {
            result = new CoreStop();

            // Any native object the fresh wrapper already holds is destroyed before the field is
            // overwritten, so replacing it leaks nothing.
            if (result.handle != 0) {
            	nativeDestroy(result.handle);
            }

            result.handle = pointer;
        }

        return result;
    }
    
    public long getHandle() {
	    return handle;
	}

//	#region properties

	
	// property: ArrivalCurbApproach
	public CurbApproach2 getArrivalCurbApproach(){
		// Native code returns the enum as an int; the mapping back depends on CurbApproach2 value
		// codes matching the native side.
		return CurbApproach2.fromValue(CoreStop.nativeGetArrivalCurbApproach(getHandle()));
	}
	
    // property: ArrivalTime
   	public CoreDateTime getArrivalTime(){
   		// The date-time comes back as a native handle and is wrapped by CoreDateTime.fromHandle;
   		// DepartureTime and both time-window getters follow the same pattern.
   		return CoreDateTime.fromHandle(CoreStop.nativeGetArrivalTime(getHandle()));
   	}
   	
    // property: ArrivalTimeShift
   	public double getArrivalTimeShift(){
   		return CoreStop.nativeGetArrivalTimeShift(getHandle());
   	}
   	
    // property: CurbApproach
   	public CurbApproach2 getCurbApproach(){
   		return CurbApproach2.fromValue(CoreStop.nativeGetCurbApproach(getHandle()));
   	}

   	// property: CurbApproach
    public void setCurbApproach(CurbApproach2 curbApproach) {
        // curbApproach must not be null, because getValue is called on it directly and a null
        // would throw NullPointerException before native code is reached. The int code sent is the
        // one fromValue maps back in the getter.
        CoreStop.nativeSetCurbApproach(getHandle(), curbApproach.getValue());
    }
   	
    // property: CurrentBearing
   	public double getCurrentBearing(){
   		return CoreStop.nativeGetCurrentBearing(getHandle());
   	}

   	// property: CurrentBearing
    public void setCurrentBearing(double bearing) {
        CoreStop.nativeSetCurrentBearing(getHandle(), bearing);
    }
   	
    // property: CurrentBearingTolerance
   	public double getCurrentBearingTolerance(){
   		return CoreStop.nativeGetCurrentBearingTolerance(getHandle());
   	}

   	// property: CurrentBearingTolerance
    public void setCurrentBearingTolerance(double tolerance) {
        CoreStop.nativeSetCurrentBearingTolerance(getHandle(), tolerance);
    }
   	
    // property: DepartureCurbApproach
   	public CurbApproach2 getDepartureCurbApproach(){
   		return CurbApproach2.fromValue(CoreStop.nativeGetDepartureCurbApproach(getHandle()));
   	}
   	
    // property: DepartureTime
   	public CoreDateTime getDepartureTime(){
   		return CoreDateTime.fromHandle(CoreStop.nativeGetDepartureTime(getHandle()));
   	}
   	
    // property: DepartureTimeShift
   	public double getDepartureTimeShift(){
   		return CoreStop.nativeGetDepartureTimeShift(getHandle());
   	}
   	
    // property: DistanceToNetworkLocation
   	public double getDistanceToNetworkLocation(){
   		return CoreStop.nativeGetDistanceToNetworkLocation(getHandle());
   	}
   	
    // property: Geometry
   	public CorePoint getGeometry(){
   		// The point comes back as a native handle and is wrapped through CorePoint.fromHandle20.
   		return CorePoint.fromHandle20(CoreStop.nativeGetGeometry(getHandle()));
   	}

   	// property: Geometry
    public void setGeometry(CorePoint point) {
        // Unlike setCurbApproach, this setter accepts a null point and sends it as handle 0.
        CoreStop.nativeSetGeometry(getHandle(), point != null ? point.getHandle() : 0);
    }
   	
    // property: LocationStatus
   	public LocationStatus getLocationStatus(){
   		return LocationStatus.fromValue(CoreStop.nativeGetLocationStatus(getHandle()));
   	}
   	
    // property: Name
   	public String getName(){
   		// Native code returns the name as raw bytes, which are decoded as UTF-8; a null array from
   		// native code gives a null name.
   		byte [] retVal = CoreStop.nativeGetName(getHandle());
    
   		java.lang.String retNew = null;
    
   		if (retVal != null) {
   			try {
   				retNew = new java.lang.String(retVal, "UTF-8");
   			} catch (UnsupportedEncodingException e) {
   				 // A decoding failure is rethrown as an ArcGISRuntimeException with the
   				 // COMMONUSERDEFINEDFAILURE code, and the original exception is passed along to
   				 // it.
   				 throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
   			}
   		}
   		return retNew;
   	}

   	// property: Name
    public void setName(java.lang.String name) {
        // The name goes to native code as a Java String, while getName reads it back as UTF-8
        // bytes, so the native method does the conversion on the way in.
        CoreStop.nativeSetName(getHandle(), name);
    }
   	
    // property: NavigationLatency
   	public double getNavigationLatency(){
   		return CoreStop.nativeGetNavigationLatency(getHandle());
   	}

   	// property: NavigationLatency
    public void setNavigationLatency(double latency) {
        CoreStop.nativeSetNavigationLatency(getHandle(), latency);
    }
   	
    // property: NavigationSpeed
   	public double getNavigationSpeed(){
   		return CoreStop.nativeGetNavigationSpeed(getHandle());
   	}

   	// property: NavigationSpeed
    public void setNavigationSpeed(double speed) {
        CoreStop.nativeSetNavigationSpeed(getHandle(), speed);
    }
   	
    // property: NetworkLocation
   	public CoreNetworkLocation getNetworkLocation(){
   		// Network locations are wrapped with fromPointer and sent with getPointer, rather than the
   		// fromHandle and getHandle pair used by the other wrapper types here.
   		return CoreNetworkLocation.fromPointer(CoreStop.nativeGetNetworkLocation(getHandle()));
   	}

   	// property: NetworkLocation
    public void setNetworkLocation(CoreNetworkLocation networkLocation) {
        // A null network location is sent as handle 0.
        CoreStop.nativeSetNetworkLocation(getHandle(), networkLocation != null ? networkLocation.getPointer() : 0);
    }
   	
    // property: RouteName
   	public String getRouteName(){
   		// Decoded the same way as getName: UTF-8 bytes become a String, and a null array stays
   		// null.
   		byte [] retVal = CoreStop.nativeGetRouteName(getHandle());
    
   		java.lang.String retNew = null;
    
   		if (retVal != null) {
   			try {
   				retNew = new java.lang.String(retVal, "UTF-8");
   			} catch (UnsupportedEncodingException e) {
   				 throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
   			}
   		}
   		return retNew;
   	}

   	// property: RouteName
    public void setRouteName(java.lang.String routeName) {
        CoreStop.nativeSetRouteName(getHandle(), routeName);
    }
   	
    // property: Sequence
   	public int getSequence(){
   		return CoreStop.nativeGetSequence(getHandle());
   	}
   	
    // property: StopId
   	public int getStopId(){
   		return CoreStop.nativeGetStopId(getHandle());
   	}

   	// property: StopId
    public void setStopId(int stopId) {
        CoreStop.nativeSetStopId(getHandle(), stopId);
    }
   	
    // property: StopType
   	public StopType getStopType(){
   		return StopType.fromValue(CoreStop.nativeGetStopType(getHandle()));
   	}

   	// property: StopType
    public void setStopType(StopType stopType) {
        // stopType must not be null, since getValue is called on it before the native call.
        CoreStop.nativeSetStopType(getHandle(), stopType.getValue());
    }
   	
    // property: TimeWindowEnd
   	public CoreDateTime getTimeWindowEnd(){
   		return CoreDateTime.fromHandle(CoreStop.nativeGetTimeWindowEnd(getHandle()));
   	}

   	// property: TimeWindowEnd
    public void setTimeWindowEnd(CoreDateTime timeWindowEnd) {
        // A null time window end is sent as handle 0; setTimeWindowStart does the same.
        CoreStop.nativeSetTimeWindowEnd(getHandle(), timeWindowEnd != null ? timeWindowEnd.getHandle() : 0);
    }
   	
    // property: TimeWindowStart
   	public CoreDateTime getTimeWindowStart(){
   		return CoreDateTime.fromHandle(CoreStop.nativeGetTimeWindowStart(getHandle()));
   	}

   	// property: TimeWindowStart
    public void setTimeWindowStart(CoreDateTime timeWindowStart) {
        CoreStop.nativeSetTimeWindowStart(getHandle(), timeWindowStart != null ? timeWindowStart.getHandle() : 0);
    }
   	
    // property: ViolationTime
   	public double getViolationTime(){
   		return CoreStop.nativeGetViolationTime(getHandle());
   	}
   	
    // property: WaitTime
   	public double getWaitTime(){
   		return CoreStop.nativeGetWaitTime(getHandle());
   	}
   	

//	#endregion

	public CoreStop copy(){
		// nativeClone returns the address of a new native stop, which fromHandle adopts, so the
		// copy and this object are destroyed independently. A 0 address from native code gives
		// null.
		return fromHandle(CoreStop.nativeClone(this.getHandle()));
	}

	@Override
	public Object clone() {
		// Returns copy(), so the clone owns a separate native stop instead of sharing this
		// object's handle.
		return this.copy();
	}

//	#region Other methods

	// method: GetAddedCost
	public double getAddedCost(java.lang.String attributeName){
		// The attribute name selects which cost the native stop reports; nothing is cached on the
		// Java side.
		return CoreStop.nativeGetAddedCost(getHandle(), attributeName);
	}
	
	// method: GetCumulativeCost
	public double getCumulativeCost(java.lang.String attributeName){
		// Uses the same attribute-name key as getAddedCost, and each call reads the current value
		// from the native stop.
		return CoreStop.nativeGetCumulativeCost(getHandle(), attributeName);
	}
	
	// method: SetAddedCost
	public void setAddedCost(java.lang.String attributeName, double cost){
		// Stores the cost under the given attribute name on the native stop.
		CoreStop.nativeSetAddedCost(getHandle(), attributeName, cost);
	}
	
//	#endregion

	// finalizer
	@Override
    protected void finalize() throws Throwable {
        // Exceptions from dispose are printed instead of propagated, and super.finalize runs in
        // the finally block whatever happens.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreStop.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
	// private dispose method
	private void dispose() {
		// compareAndSet lets only the first call through, so the native stop is destroyed at most
		// once even if dispose is reached again.
		if (mDisposed.compareAndSet(false, true)) {
			// A 0 handle means there is no native object, so nativeDestroy is skipped.
			if (getHandle() != 0) {
			nativeDestroy(getHandle());
		}
			// Zeroing the handle makes any later native call from this wrapper pass 0 instead of a
			// freed address.
			handle = 0;
    	}
	}
	
	// AtomicBoolean that keeps track of whether dispose has been called.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
//	#region Native methods
    // native methods
        
	private static native long nativeClone(long handle);
	
	/**
	 * Receives the point's handle, or 0 for a null point, and returns the address of the new
	 * native stop.
	 */
	private static native long nativeCreateWithPoint(long pointHandle);
	
    /**
     * Protected, unlike the other natives, so subclasses can release a native stop through it.
     */
    protected static native void nativeDestroy(long handle);

    private static native double nativeGetAddedCost(long handle, java.lang.String attributeName);
    
    /**
     * Returns the int code that CurbApproach2.fromValue maps back; the other curb approach getters
     * work the same way.
     */
    private static native int nativeGetArrivalCurbApproach(long handle);
    
    /**
     * Returns a date-time handle rather than a value, and the Java getter wraps it.
     */
    private static native long nativeGetArrivalTime(long handle);
    
    private static native double nativeGetArrivalTimeShift(long handle);
    
    private static native double nativeGetCumulativeCost(long handle, java.lang.String attributeName);
    
    private static native int nativeGetCurbApproach(long handle);
    
    private static native double nativeGetCurrentBearing(long handle);
    
    private static native double nativeGetCurrentBearingTolerance(long handle);
    
    private static native int nativeGetDepartureCurbApproach(long handle);
    
    private static native long nativeGetDepartureTime(long handle);
    
    private static native double nativeGetDepartureTimeShift(long handle);
    
    private static native double nativeGetDistanceToNetworkLocation(long handle);
    
    private static native long nativeGetGeometry(long handle);
    
    private static native int nativeGetLocationStatus(long handle);
    
    /**
     * Returns UTF-8 bytes rather than a String, which getName decodes; nativeGetRouteName works
     * the same way.
     */
    private static native byte[] nativeGetName(long handle);
    
    private static native double nativeGetNavigationLatency(long handle);
    
    private static native double nativeGetNavigationSpeed(long handle);
    
    private static native long nativeGetNetworkLocation(long handle);
    
    private static native byte[] nativeGetRouteName(long handle);
    
    private static native int nativeGetSequence(long handle);
    
    private static native int nativeGetStopId(long handle);
    
    private static native int nativeGetStopType(long handle);
    
    private static native long nativeGetTimeWindowEnd(long handle);
    
    private static native long nativeGetTimeWindowStart(long handle);
    
    private static native double nativeGetViolationTime(long handle);
    
    private static native double nativeGetWaitTime(long handle);
    
    private static native void nativeSetAddedCost(long handle, java.lang.String attributeName, double cost);
    
    private static native void nativeSetCurbApproach(long handle, int value);
    
    private static native void nativeSetCurrentBearing(long handle, double value);
    
    private static native void nativeSetCurrentBearingTolerance(long handle, double value);
    
    private static native void nativeSetGeometry(long handle, long pointHandle);
    
    /**
     * Takes a Java String directly, whereas the matching getter returns bytes.
     */
    private static native void nativeSetName(long handle, java.lang.String value);
    
    private static native void nativeSetNavigationLatency(long handle, double value);
    
    private static native void nativeSetNavigationSpeed(long handle, double value);
    
    private static native void nativeSetNetworkLocation(long handle, long networkLocationHandle);
    
    private static native void nativeSetRouteName(long handle, java.lang.String value);
    
    private static native void nativeSetStopId(long handle, int value);
    
    private static native void nativeSetStopType(long handle, int value);
    
    private static native void nativeSetTimeWindowEnd(long handle, long dateTimeHandle);
    
    private static native void nativeSetTimeWindowStart(long handle, long dateTimeHandle);
    
//	#endregion

}
