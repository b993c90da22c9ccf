/*
 * Describes a join of two sublayer sources on a pair of field names with a join type, held as a
 * native object behind the inherited handle. Instances come from the public constructor, which
 * builds a new native join, or from joinSourceFromHandle, which adopts an existing handle. Every
 * getter reads straight from native and converts the result: UTF-8 bytes become a String, an int
 * becomes a JoinType, and a handle becomes a CoreSublayerSource.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableJoinSublayerSource extends CoreSublayerSource {
	/**
	 * Returns null for a zero handle. Otherwise any handle left by construction is destroyed
	 * before the given one is stored, so the wrapper ends up holding exactly the passed handle.
	 */
	public static CoreTableJoinSublayerSource joinSourceFromHandle(long handle) {
		CoreTableJoinSublayerSource obj;
		if (handle != 0) {
			obj = new CoreTableJoinSublayerSource();

			// Destroy the native object that this half holds on to.
			if (obj.handle != 0)
				nativeDestroy(obj.handle);
			obj.handle = handle;
		} else {
			obj = null;
		}
		return obj;
	}

	private CoreTableJoinSublayerSource() {
		// empty ctor to allow for instantiation from handle factories
	}

/**
 * A null left or right source is sent to native as handle 0. joinType must be non-null because its
 * getValue is called.
 */
public CoreTableJoinSublayerSource(String leftFieldName, CoreSublayerSource leftSublayerSource, String rightFieldName, CoreSublayerSource rightSublayerSource, JoinType joinType){
		handle = nativeCreateWithJoin(leftFieldName, leftSublayerSource != null ? leftSublayerSource.getHandle() : 0, rightFieldName, rightSublayerSource != null ? rightSublayerSource.getHandle() : 0, joinType.getValue());
	}

	public JoinType getJoinType(){
		// Resolve return value
		int returnValue = nativeGetJoinType(this.getHandle());
		// The native int is mapped back through JoinType.fromValue, the reverse of the getValue
		// used by the constructor.
		JoinType retVal = JoinType.fromValue(returnValue);
		return retVal;
	}

	public String getLeftFieldName(){
		// Resolve return value
		byte[] returnValue = nativeGetLeftFieldName(this.getHandle());
		String retVal = null;
		// Null bytes give a null field name. An UnsupportedEncodingException is rethrown as an
		// ArcGISRuntimeException carrying the user-defined-failure code.
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}

	public CoreSublayerSource getLeftSublayerSource(){
		// Resolve return value
		long returnValue = nativeGetLeftSublayerSource(this.getHandle());
		// The source is fetched from native on every call, with nothing cached on the Java side.
		CoreSublayerSource retVal = CoreSublayerSource.fromHandle(returnValue);
		return retVal;
	}

	public String getRightFieldName(){
		// Resolve return value
		byte[] returnValue = nativeGetRightFieldName(this.getHandle());
		String retVal = null;
		// Decoded like the left field name: null stays null, and anything else is read as UTF-8.
		if (returnValue != null) {
			try {
				retVal = new String(returnValue, "UTF-8");
			} catch (UnsupportedEncodingException updEx) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, updEx);
			}
		}
		return retVal;
	}

	public CoreSublayerSource getRightSublayerSource(){
		// Resolve return value
		long returnValue = nativeGetRightSublayerSource(this.getHandle());
		CoreSublayerSource retVal = CoreSublayerSource.fromHandle(returnValue);
		return retVal;
	}


	private static native long nativeCreateWithJoin(java.lang.String leftFieldName, long leftSublayerSource, java.lang.String rightFieldName, long rightSublayerSource, int joinType);

	private static native int nativeGetJoinType(long handle);

	private static native byte[] nativeGetLeftFieldName(long handle);

	private static native long nativeGetLeftSublayerSource(long handle);

	private static native byte[] nativeGetRightFieldName(long handle);

	private static native long nativeGetRightSublayerSource(long handle);
}
