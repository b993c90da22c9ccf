package com.esri.arcgisruntime.internal.jni;

public class ServiceRequest extends CoreRequest {

	/**
	 * Creates and returns a new {@see ServiceRequest} object encapsulating the given
	 * native object.
	 *
	 * @param nativeHandle
	 *            native pointer
	 * @return a newly created object or null if nativeHandle is 0.
	 */
	public static ServiceRequest fromNativeHandle(long nativeHandle) {
		ServiceRequest toReturn = null;
		if (nativeHandle != 0) {
			toReturn = new ServiceRequest();
			// Any native object made by the constructor is destroyed before the handle is
			// overwritten, so it does not leak.
			if (toReturn.handle != 0) {
				ServiceRequest.nativeDestroy(toReturn.handle);
			}
			toReturn.handle = nativeHandle;
		}
		return toReturn;
	}

	private ServiceRequest() {
		super();
	}
}
