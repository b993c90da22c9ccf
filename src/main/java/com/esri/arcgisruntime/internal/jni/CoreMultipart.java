/*
 * Base for multipart geometries that exposes their parts as an immutable collection read from
 * native code on each call.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipart extends CoreGeometry
{
	protected CoreMultipart()
	{
		super();
	}
	
	public CoreImmutablePartCollection getParts()
	{
		return CoreImmutablePartCollection.fromHandle(nativeGetParts(getHandle()));
	}
	private static native long nativeGetParts(long handle);
	
}
