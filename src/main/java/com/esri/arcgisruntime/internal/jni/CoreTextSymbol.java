/*
 * Exposes the properties of a native text symbol: text, size, colors, font, halo, outline and
 * alignment. Each getter or setter passes the handle to a static native call and converts between
 * Java types and native values. Enums cross as ints via getValue and fromValue. Colors cross as
 * handles, with null sent as 0, and strings are sent as Java strings but read back as UTF-8 bytes.
 * A symbol is either created new, empty or from initial values, or adopted from an existing handle
 * by fromHandle. Nothing is cached in Java, so every read reflects the current native state.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTextSymbol extends CoreMarkerSymbol {
	/**
	 * A zero handle yields null rather than a wrapper. Otherwise any handle left by the
	 * no-argument constructor, which creates a native symbol, is destroyed first so it is not left
	 * unused, and then the given handle is stored.
	 */
	public static CoreTextSymbol fromHandle(long handle) {
		CoreTextSymbol obj;
		if (handle != 0) {
			obj = new CoreTextSymbol();

			// Destroy the native object that this half holds on to.
			if (obj.handle != 0)
				nativeDestroy(obj.handle);
			obj.handle = handle;
		} else {
			obj = null;
		}
		return obj;
	}

	public CoreTextSymbol(){
		// Creates a native symbol with default settings and takes its handle.
		handle = nativeCreate();
	}

	public CoreTextSymbol(String text, CoreColor color, float size, HorizontalAlignment horizontalAlignment, CoreVerticalAlignment verticalAlignment){
		// A null color is sent as handle 0. Both alignments must be non-null because getValue is
		// called on each.
		handle = nativeCreateWith(text, color != null ? color.getHandle() : 0, size, horizontalAlignment.getValue(), verticalAlignment.getValue());
	}

	public CoreColor getBackgroundColor(){
		// Resolve return value
		long returnValue = nativeGetBackgroundColor(this.getHandle());
		// Each call wraps the handle from native via CoreColor.fromHandle.
		CoreColor retVal = CoreColor.fromHandle(returnValue);
		return retVal;
	}

	public void setBackgroundColor(CoreColor backgroundColor){
		// Null is accepted and sent as 0. Non-null colors pass their own handle.
		nativeSetBackgroundColor(this.getHandle(), backgroundColor != null ? backgroundColor.getHandle() : 0);
	}

	public CoreColor getColor(){
		// Resolve return value
		long returnValue = nativeGetColor(this.getHandle());
		CoreColor retVal = CoreColor.fromHandle(returnValue);
		return retVal;
	}

	public void setColor(CoreColor color){
		// Same handling as the background color: null becomes handle 0.
		nativeSetColor(this.getHandle(), color != null ? color.getHandle() : 0);
	}

	public FontDecoration getFontDecoration(){
		// Resolve return value
		int returnValue = nativeGetFontDecoration(this.getHandle());
		// The native int is mapped back through FontDecoration.fromValue.
		FontDecoration retVal = FontDecoration.fromValue(returnValue);
		return retVal;
	}

	public void setFontDecoration(FontDecoration fontDecoration){
		// fontDecoration must be non-null, since getValue is called before the native call. The
		// same holds for every enum setter here.
		nativeSetFontDecoration(this.getHandle(), fontDecoration.getValue());
	}

	public String getFontFamily(){
		// Resolve return value
		byte[] returnValue = nativeGetFontFamily(this.getHandle());
		String retVal = null;
		// Null bytes give a null family. Other bytes are decoded as UTF-8, and an
		// UnsupportedEncodingException becomes an ArcGISRuntimeException with the
		// user-defined-failure code.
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

	public void setFontFamily(String fontFamily){
		// Sent as a Java string, while getFontFamily reads it back as UTF-8 bytes.
		nativeSetFontFamily(this.getHandle(), fontFamily);
	}

	public FontStyle getFontStyle(){
		// Resolve return value
		int returnValue = nativeGetFontStyle(this.getHandle());
		// The native int is mapped back through FontStyle.fromValue.
		FontStyle retVal = FontStyle.fromValue(returnValue);
		return retVal;
	}

	public void setFontStyle(FontStyle fontStyle){
		nativeSetFontStyle(this.getHandle(), fontStyle.getValue());
	}

	public FontWeight getFontWeight(){
		// Resolve return value
		int returnValue = nativeGetFontWeight(this.getHandle());
		// The native int is mapped back through FontWeight.fromValue.
		FontWeight retVal = FontWeight.fromValue(returnValue);
		return retVal;
	}

	public void setFontWeight(FontWeight fontWeight){
		nativeSetFontWeight(this.getHandle(), fontWeight.getValue());
	}

	public CoreColor getHaloColor(){
		// Resolve return value
		long returnValue = nativeGetHaloColor(this.getHandle());
		// Read fresh from native and wrapped via CoreColor.fromHandle.
		CoreColor retVal = CoreColor.fromHandle(returnValue);
		return retVal;
	}

	public void setHaloColor(CoreColor haloColor){
		// Null is accepted here and sent as handle 0.
		nativeSetHaloColor(this.getHandle(), haloColor != null ? haloColor.getHandle() : 0);
	}

	public float getHaloWidth(){
		// Resolve return value
		float returnValue = nativeGetHaloWidth(this.getHandle());
		// The float from native is returned unchanged, and halo width is not validated on the Java
		// side.
		float retVal = returnValue;
		return retVal;

	}

	public void setHaloWidth(float haloWidth){
		// The float goes to native as given, with no range check here.
		nativeSetHaloWidth(this.getHandle(), haloWidth);
	}

	public HorizontalAlignment getHorizontalAlignment(){
		// Resolve return value
		int returnValue = nativeGetHorizontalAlignment(this.getHandle());
		// The native int is mapped back through HorizontalAlignment.fromValue, the reverse of the
		// getValue used when writing.
		HorizontalAlignment retVal = HorizontalAlignment.fromValue(returnValue);
		return retVal;
	}

	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment){
		nativeSetHorizontalAlignment(this.getHandle(), horizontalAlignment.getValue());
	}

	public CoreColor getOutlineColor(){
		// Resolve return value
		long returnValue = nativeGetOutlineColor(this.getHandle());
		// Read fresh from native and wrapped via CoreColor.fromHandle.
		CoreColor retVal = CoreColor.fromHandle(returnValue);
		return retVal;
	}

	public void setOutlineColor(CoreColor outlineColor){
		// Null is sent as handle 0, like the other color setters.
		nativeSetOutlineColor(this.getHandle(), outlineColor != null ? outlineColor.getHandle() : 0);
	}

	public float getOutlineWidth(){
		// Resolve return value
		float returnValue = nativeGetOutlineWidth(this.getHandle());
		float retVal = returnValue;
		return retVal;

	}

	public void setOutlineWidth(float outlineWidth){
		// Passed through unchanged, with no range check in Java.
		nativeSetOutlineWidth(this.getHandle(), outlineWidth);
	}

	public float getSize(){
		// Resolve return value
		float returnValue = nativeGetSize(this.getHandle());
		float retVal = returnValue;
		return retVal;

	}

	public void setSize(float size){
		// Passed through unchanged. The constructor's size argument takes the same native value
		// type.
		nativeSetSize(this.getHandle(), size);
	}

	public String getText(){
		// Resolve return value
		byte[] returnValue = nativeGetText(this.getHandle());
		String retVal = null;
		// Decoded like the font family: null stays null, and anything else is read as UTF-8.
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

	public void setText(String text){
		// Sent as a Java string. The value read back by getText comes from native as UTF-8 bytes.
		nativeSetText(this.getHandle(), text);
	}

	public CoreVerticalAlignment getVerticalAlignment(){
		// Resolve return value
		int returnValue = nativeGetVerticalAlignment(this.getHandle());
		// The native int is mapped back through CoreVerticalAlignment.fromValue.
		CoreVerticalAlignment retVal = CoreVerticalAlignment.fromValue(returnValue);
		return retVal;
	}

	public void setVerticalAlignment(CoreVerticalAlignment verticalAlignment){
		// verticalAlignment must be non-null because getValue is called on it.
		nativeSetVerticalAlignment(this.getHandle(), verticalAlignment.getValue());
	}


  private static native long nativeCreate();

	private static native long nativeCreateWith(java.lang.String text, long color, float size, int horizontalAlignment, int verticalAlignment);

	private static native long nativeGetBackgroundColor(long handle);

	private static native long nativeGetColor(long handle);

	private static native int nativeGetFontDecoration(long handle);

	private static native byte[] nativeGetFontFamily(long handle);

	private static native int nativeGetFontStyle(long handle);

	private static native int nativeGetFontWeight(long handle);

	private static native long nativeGetHaloColor(long handle);

	private static native float nativeGetHaloWidth(long handle);

	private static native int nativeGetHorizontalAlignment(long handle);

	private static native long nativeGetOutlineColor(long handle);

	private static native float nativeGetOutlineWidth(long handle);

	private static native float nativeGetSize(long handle);

	private static native byte[] nativeGetText(long handle);

	private static native int nativeGetVerticalAlignment(long handle);

	private static native void nativeSetBackgroundColor(long handle, long backgroundColor);

	private static native void nativeSetColor(long handle, long color);

	private static native void nativeSetFontDecoration(long handle, int fontDecoration);

	private static native void nativeSetFontFamily(long handle, java.lang.String fontFamily);

	private static native void nativeSetFontStyle(long handle, int fontStyle);

	private static native void nativeSetFontWeight(long handle, int fontWeight);

	private static native void nativeSetHaloColor(long handle, long haloColor);

	private static native void nativeSetHaloWidth(long handle, float haloWidth);

	private static native void nativeSetHorizontalAlignment(long handle, int horizontalAlignment);

	private static native void nativeSetOutlineColor(long handle, long outlineColor);

	private static native void nativeSetOutlineWidth(long handle, float outlineWidth);

	private static native void nativeSetSize(long handle, float size);

	private static native void nativeSetText(long handle, java.lang.String text);

	private static native void nativeSetVerticalAlignment(long handle, int verticalAlignment);
}
