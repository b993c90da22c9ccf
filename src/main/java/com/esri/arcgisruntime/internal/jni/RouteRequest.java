package com.esri.arcgisruntime.internal.jni;

public class RouteRequest extends CoreRequest {

	/**
	 * Creates and returns a new {@see RouteRequest} object encapsulating the given native
	 * object.
	 *
	 * @param nativeHandle
	 *            native pointer
	 * @return a newly created object or null if nativeHandle is 0.
	 */
	public static RouteRequest fromNativeHandle(long nativeHandle) {
		RouteRequest toReturn = null;
		if (nativeHandle != 0) {
			toReturn = new RouteRequest();
			// The private constructor may already hold a native object; it is destroyed before
			// being replaced so it does not leak.
			if (toReturn.handle != 0) {
				RouteRequest.nativeDestroy(toReturn.handle);
			}
			toReturn.handle = nativeHandle;
		}
		return toReturn;
	}

	private RouteRequest() {
		super();
	}
}
