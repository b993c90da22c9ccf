/*
 * Wraps a native envelope builder behind a handle held by the superclass. Constructors and
 * fromNativeHandle obtain that handle, and every getter, setter and edit method passes it as the
 * first argument to the matching static native function, so the Java object keeps no envelope
 * state of its own. Object arguments are passed as their handles, with a null argument sent as 0,
 * leaving the native code to decide what an absent point, envelope or spatial reference means.
 * Reads made after an edit go to the same native object, so they reflect that edit.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelopeBuilder extends CoreGeometryBuilder {

	/**
	 * Private, so an instance without a handle can be made only by fromNativeHandle, which
	 * installs one right after construction.
	 */
	private CoreEnvelopeBuilder() {
	}

	/**
	 * Adopts an existing native builder. A handle of 0 yields null rather than an object. Any
	 * handle the fresh instance already holds is destroyed first, so the instance owns only the
	 * adopted one.
	 */
	public static CoreEnvelopeBuilder fromNativeHandle(long handle) {
		CoreEnvelopeBuilder result = null;
		if (handle != 0) {
			result = new CoreEnvelopeBuilder();
			if (result.handle != 0)
				CoreEnvelopeBuilder.nativeDestroy(result.handle);
			result.handle = handle;
		}
		return result;
	}
	/**
	 * Creates the native builder from a centre point and a width and height. A null centre is sent
	 * as handle 0.
	 */
	public CoreEnvelopeBuilder(CorePoint center, double width, double height) {
		handle = CoreEnvelopeBuilder.nativeCreateFromCenterPoint(
				(center != null ? (center.getHandle()) : 0), width, height);
	}
	/**
	 * Works like the centre-and-size constructor but also passes a depth, so the native builder is
	 * created with a third extent.
	 */
	public CoreEnvelopeBuilder(CorePoint center, double width, double height, double depth) {
		handle = CoreEnvelopeBuilder.nativeCreateFromCenterPointAndDepth(
				(center != null ? (center.getHandle()) : 0), width, height, depth);
	}
	/**
	 * Seeds the builder from an existing envelope's handle. This object keeps no reference to the
	 * envelope argument.
	 */
	public CoreEnvelopeBuilder(CoreEnvelope envelope) {
		handle = CoreEnvelopeBuilder.nativeCreateFromEnvelope(
				(envelope != null ? (envelope.getHandle()) : 0));
	}
	/**
	 * Creates the builder from a spatial reference alone. No coordinates are passed, so any
	 * initial extent comes from the native side.
	 */
	public CoreEnvelopeBuilder(CoreSpatialReference spatialReference) {
		handle = CoreEnvelopeBuilder.nativeCreateFromSpatialReference(
				(spatialReference != null ? (spatialReference.getHandle()) : 0));
	}
	/**
	 * The centre is read from the native builder at call time, so it reflects all edits made
	 * before the call. The returned handle is wrapped through CorePoint.fromHandle20.
	 */
	public CorePoint getCenter() {
		return CorePoint.fromHandle20(CoreEnvelopeBuilder.nativeGetCenter(this.getHandle()));
	}
	public double getDepth() {
		return CoreEnvelopeBuilder.nativeGetDepth(this.getHandle());
	}
	public double getHeight() {
		return CoreEnvelopeBuilder.nativeGetHeight(this.getHandle());
	}
	public double getMMax() {
		return CoreEnvelopeBuilder.nativeGetMMax(this.getHandle());
	}
	public void setMMax(double mmax) {
		CoreEnvelopeBuilder.nativeSetMMax(this.getHandle(), mmax);
	}
	public double getMMin() {
		return CoreEnvelopeBuilder.nativeGetMMin(this.getHandle());
	}
	public void setMMin(double mmin) {
		CoreEnvelopeBuilder.nativeSetMMin(this.getHandle(), mmin);
	}
	public double getWidth() {
		return CoreEnvelopeBuilder.nativeGetWidth(this.getHandle());
	}
	public double getXMax() {
		return CoreEnvelopeBuilder.nativeGetXMax(this.getHandle());
	}
	public void setXMax(double xmax) {
		CoreEnvelopeBuilder.nativeSetXMax(this.getHandle(), xmax);
	}
	public double getXMin() {
		return CoreEnvelopeBuilder.nativeGetXMin(this.getHandle());
	}
	public void setXMin(double xmin) {
		CoreEnvelopeBuilder.nativeSetXMin(this.getHandle(), xmin);
	}
	public double getYMax() {
		return CoreEnvelopeBuilder.nativeGetYMax(this.getHandle());
	}
	public void setYMax(double ymax) {
		CoreEnvelopeBuilder.nativeSetYMax(this.getHandle(), ymax);
	}
	public double getYMin() {
		return CoreEnvelopeBuilder.nativeGetYMin(this.getHandle());
	}
	public void setYMin(double ymin) {
		CoreEnvelopeBuilder.nativeSetYMin(this.getHandle(), ymin);
	}
	public double getZMax() {
		return CoreEnvelopeBuilder.nativeGetZMax(this.getHandle());
	}
	public void setZMax(double zmax) {
		CoreEnvelopeBuilder.nativeSetZMax(this.getHandle(), zmax);
	}
	public double getZMin() {
		return CoreEnvelopeBuilder.nativeGetZMin(this.getHandle());
	}
	public void setZMin(double zmin) {
		CoreEnvelopeBuilder.nativeSetZMin(this.getHandle(), zmin);
	}
	/**
	 * Moves the builder to the given point, passed by handle. A null point is sent as 0.
	 */
	public void centerAt(CorePoint center) {
		CoreEnvelopeBuilder.nativeCenterAt(this.getHandle(),
				(center != null ? (center.getHandle()) : 0));
	}
	public void changeAspectRatio(double newWidth, double newHeight) {
		CoreEnvelopeBuilder.nativeChangeAspectRatio(this.getHandle(), newWidth, newHeight);
	}
	public void expand(double scalar) {
		CoreEnvelopeBuilder.nativeExpand(this.getHandle(), scalar);
	}
	/**
	 * The anchor handle goes ahead of the scalar in the native call. A null anchor becomes 0.
	 */
	public void expandAtAnchor(CorePoint anchor, double scalar) {
		CoreEnvelopeBuilder.nativeExpandAtAnchor(this.getHandle(),
				(anchor != null ? (anchor.getHandle()) : 0), scalar);
	}
	public void offsetBy(double deltaX, double deltaY) {
		CoreEnvelopeBuilder.nativeOffsetBy(this.getHandle(), deltaX, deltaY);
	}
	public void setM(double mmin, double mmax) {
		CoreEnvelopeBuilder.nativeSetM(this.getHandle(), mmin, mmax);
	}
	/**
	 * The arguments are ordered xmin, ymin, xmax, ymax (one corner, then the other), not the x
	 * pair then the y pair. The native call uses the same order, so swapping them would set the
	 * wrong corners.
	 */
	public void setXY(double xmin, double ymin, double xmax, double ymax) {
		CoreEnvelopeBuilder.nativeSetXY(this.getHandle(), xmin, ymin, xmax, ymax);
	}
	public void setZ(double zmin, double zmax) {
		CoreEnvelopeBuilder.nativeSetZ(this.getHandle(), zmin, zmax);
	}
	/**
	 * Changes this builder in place using the envelope's handle. A null envelope is sent as 0, and
	 * no Java code here modifies the argument object.
	 */
	public void unionWithEnvelope(CoreEnvelope envelope) {
		CoreEnvelopeBuilder.nativeUnionWithEnvelope(this.getHandle(),
				(envelope != null ? (envelope.getHandle()) : 0));
	}
	public void unionWithPoint(CorePoint point) {
		CoreEnvelopeBuilder.nativeUnionWithPoint(this.getHandle(),
				(point != null ? (point.getHandle()) : 0));
	}

	/**
	 * Every native function takes the builder handle first, except the create functions. Those
	 * instead return a new handle that the constructors store.
	 */
	private static native void nativeCenterAt(long handle, long center);
	private static native void nativeChangeAspectRatio(long handle, double width, double height);
	private static native long nativeCreateFromCenterPoint(long center, double width, double height);
	private static native long nativeCreateFromCenterPointAndDepth(long center, double width, double height, double depth);
	private static native long nativeCreateFromEnvelope(long envelope);
	private static native long nativeCreateFromSpatialReference(long spatialReference);
	private static native void nativeExpand(long handle, double scalar);
	private static native void nativeExpandAtAnchor(long handle, long anchor, double scalar);
	private static native long nativeGetCenter(long handle);
	private static native double nativeGetDepth(long handle);
	private static native double nativeGetHeight(long handle);
	private static native double nativeGetMMax(long handle);
	private static native void nativeSetMMax(long handle, double value);
	private static native double nativeGetMMin(long handle);
	private static native void nativeSetMMin(long handle, double value);
	private static native double nativeGetWidth(long handle);
	private static native double nativeGetXMax(long handle);
	private static native void nativeSetXMax(long handle, double value);
	private static native double nativeGetXMin(long handle);
	private static native void nativeSetXMin(long handle, double value);
	private static native double nativeGetYMax(long handle);
	private static native void nativeSetYMax(long handle, double value);
	private static native double nativeGetYMin(long handle);
	private static native void nativeSetYMin(long handle, double value);
	private static native double nativeGetZMax(long handle);
	private static native void nativeSetZMax(long handle, double value);
	private static native double nativeGetZMin(long handle);
	private static native void nativeSetZMin(long handle, double value);
	private static native void nativeOffsetBy(long handle, double deltaX, double deltaY);
	private static native void nativeSetM(long handle, double mmin, double mmax);
	private static native void nativeSetXY(long handle, double xmin, double ymin, double xmax, double ymax);
	private static native void nativeSetZ(long handle, double zmin, double zmax);
	private static native void nativeUnionWithEnvelope(long handle, long envelope);
	private static native void nativeUnionWithPoint(long handle, long point);
}
