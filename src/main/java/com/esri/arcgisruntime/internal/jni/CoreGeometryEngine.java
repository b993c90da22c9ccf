/*
 * Exposes geometry operations (measurement, spatial tests, set operations, buffering, projection
 * and Z/M editing) as static methods that forward to private native methods. Every public method
 * follows one pattern: each wrapper argument becomes its native handle, with null sent as 0; enum
 * arguments become their int values; one native method is called; and a handle result is wrapped
 * by the factory that fits its type. The class has no fields. The static initializer runs before
 * any method body.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreGeometryEngine {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * The planar area comes straight back from native code as a double. A null geometry is not
	 * rejected here; it is sent as handle 0, as every wrapper argument in this class is.
	 */
	public static double area(CoreGeometry geometry) {
		long handle0;
		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		return nativeArea(handle0);
	}

	/**
	 * The geometry and the unit fall back to handle 0 when null. geodeticType is dereferenced in
	 * Java, so a null curve type throws NullPointerException before the native call.
	 */
	public static double areaGeodetic(CoreGeometry geometry, CoreAreaUnit unit, GeodeticCurveType geodeticType) {
		long handle0;
		long handle1;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (unit != null) ? unit.getHandle() : 0;
		// The enum crosses the boundary as its int value, so the native side must agree on the
		// numbering of GeodeticCurveType.
		return nativeAreaGeodetic(handle0, handle1, geodeticType.getValue());
	}

	/**
	 * handle0 is kept for the result while handle1 and handle2 carry the inputs, in the order of
	 * the native signature (polygons, then polylines). The returned handle is wrapped as a
	 * CoreArray.
	 */
	public static CoreArray autoComplete(CoreVector polygons, CoreVector polylines) {
		CoreArray coreArray;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (polygons != null) ? polygons.getHandle() : 0;
		handle2 = (polylines != null) ? polylines.getHandle() : 0;
		handle0 = nativeAutoComplete(handle1, handle2);
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	/**
	 * The return type is the general CoreGeometry, so the concrete wrapper is whatever
	 * CoreGeometry.fromHandle builds from the native result handle.
	 */
	public static CoreGeometry boundary(CoreGeometry geometry) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle0 = nativeBoundary(handle1);
		coreGeometry = CoreGeometry.fromHandle(handle0);
		return coreGeometry;
	}

	/**
	 * distance is forwarded unchanged. The result handle is wrapped as a CorePolygon, not as a
	 * general geometry.
	 */
	public static CorePolygon buffer(CoreGeometry geometry, double distance) {
		CorePolygon corePolygon;
		long handle0;
		long handle1;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle0 = nativeBuffer(handle1, distance);
		corePolygon = CorePolygon.fromHandle(handle0);
		return corePolygon;
	}

	/**
	 * All geometries and distances travel as two vector handles in a single native call.
	 * unionResults is forwarded as is, and every result comes back through one CoreArray.
	 */
	public static CoreArray bufferCollection(CoreVector geometries, CoreVector distances, boolean unionResults) {
		CoreArray coreArray;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (geometries != null) ? geometries.getHandle() : 0;
		handle2 = (distances != null) ? distances.getHandle() : 0;
		handle0 = nativeBufferCollection(handle1, handle2, unionResults);
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	/**
	 * The linear unit may be null (sent as 0), but geodeticType may not, because getValue() is
	 * called on it in Java. In the native call the unit handle sits between distance and
	 * maxDeviation.
	 */
	public static CorePolygon bufferGeodetic(CoreGeometry geometry, double distance, CoreLinearUnit linearUnit,
			double maxDeviation, GeodeticCurveType geodeticType) {
		CorePolygon corePolygon;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle2 = (linearUnit != null) ? linearUnit.getHandle() : 0;
		handle0 = nativeBufferGeodetic(handle1, distance, handle2, maxDeviation, geodeticType.getValue());
		corePolygon = CorePolygon.fromHandle(handle0);
		return corePolygon;
	}

	/**
	 * The three wrapper handles (geometries, distances, unit) are gathered first. They are then
	 * passed with maxDeviation, the curve type's int value and unionResults, in the native
	 * signature's order.
	 */
	public static CoreArray bufferGeodeticCollection(CoreVector geometries, CoreVector distances,
			CoreLinearUnit linearUnit, double maxDeviation, GeodeticCurveType geodeticType, boolean unionResults) {
		CoreArray coreArray;
		long handle0;
		long handle1;
		long handle2;
		long handle3;

		handle1 = (geometries != null) ? geometries.getHandle() : 0;
		handle2 = (distances != null) ? distances.getHandle() : 0;
		handle3 = (linearUnit != null) ? linearUnit.getHandle() : 0;
		handle0 = nativeBufferGeodeticCollection(handle1, handle2, handle3, maxDeviation, geodeticType.getValue(),
				unionResults);
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	public static CoreGeometry clip(CoreGeometry geometry, CoreEnvelope extent) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle2 = (extent != null) ? extent.getHandle() : 0;
		handle0 = nativeClip(handle1, handle2);
		coreGeometry = CoreGeometry.fromHandle(handle0);
		return coreGeometry;
	}

	/**
	 * The envelope result is built with CoreEnvelope.wrapHandle, not fromHandle;
	 * combineExtentsCollection does the same. Keep that factory when changing either method.
	 */
	public static CoreEnvelope combineExtents(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		long handle2;
		CoreEnvelope coreEnvelope;

		handle1 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle2 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle0 = nativeCombineExtents(handle1, handle2);
		coreEnvelope = CoreEnvelope.wrapHandle(handle0);
		return coreEnvelope;
	}

	public static CoreEnvelope combineExtentsCollection(CoreVector geometries) {
		long handle0;
		long handle1;
		CoreEnvelope coreEnvelope;

		handle1 = (geometries != null) ? geometries.getHandle() : 0;
		handle0 = nativeCombineExtentsCollection(handle1);
		coreEnvelope = CoreEnvelope.wrapHandle(handle0);
		return coreEnvelope;
	}

	/**
	 * Boolean tests such as this one return the native result directly. geometry1 is always the
	 * first native argument and geometry2 the second, so the caller's order is preserved.
	 */
	public static boolean contains(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean isContained;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		isContained = nativeContains(handle0, handle1);
		return isContained;
	}

	public static CoreGeometry convexHull(CoreGeometry geometry) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle0 = nativeConvexHull(handle1);
		coreGeometry = CoreGeometry.fromHandle(handle0);
		return coreGeometry;
	}

	/**
	 * Whatever number of hulls the native side produces, they come back through a single CoreArray
	 * handle. unionResults is forwarded as a plain boolean.
	 */
	public static CoreArray convexHullCollection(CoreVector geometries, boolean unionResults) {
		long handle0;
		long handle1;
		CoreArray coreArray;

		handle1 = (geometries != null) ? geometries.getHandle() : 0;
		handle0 = nativeConvexHullCollection(handle1, unionResults);
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	/**
	 * The polyline is taken as a MultipartHandle rather than a CoreGeometry. The point result is
	 * wrapped with CorePoint.fromHandle20, the same factory labelPoint uses.
	 */
	public static CorePoint createPointAlong(MultipartHandle polyline, double value) {
		CorePoint corePoint;
		long handle0;
		long handle1;

		handle1 = (polyline != null) ? polyline.getHandle() : 0;
		handle0 = nativeCreatePointAlong(handle1, value);
		corePoint = CorePoint.fromHandle20(handle0);
		return corePoint;
	}

	public static boolean crosses(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean isCrossed;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		isCrossed = nativeCrosses(handle0, handle1);
		return isCrossed;
	}

	/**
	 * The input is a general CoreGeometry but the cutter is a MultipartHandle. All resulting
	 * pieces come back in one CoreArray.
	 */
	public static CoreArray cut(CoreGeometry geometry, MultipartHandle cutter) {
		CoreArray coreArray;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle2 = (cutter != null) ? cutter.getHandle() : 0;
		handle0 = nativeCut(handle1, handle2);
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	/**
	 * Here handle0 holds the input and handle1 the result, the reverse of the naming in boundary
	 * or buffer. Only the variable names differ; the flow is the same.
	 */
	public static CoreGeometry densify(CoreGeometry geometry, double maxSegmentLength) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeDensify(handle0, maxSegmentLength);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry densifyGeodetic(CoreGeometry geometry, double maxSegmentLength, CoreLinearUnit linearUnit,
			GeodeticCurveType geodeticType) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (linearUnit != null) ? linearUnit.getHandle() : 0;
		handle2 = nativeDensifyGeodetic(handle0, maxSegmentLength, handle1, geodeticType.getValue());
		coreGeometry = CoreGeometry.fromHandle(handle2);
		return coreGeometry;
	}

	public static CoreGeometry difference(CoreGeometry geometry1, CoreGeometry geometry2) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle2 = nativeDifference(handle0, handle1);
		coreGeometry = CoreGeometry.fromHandle(handle2);
		return coreGeometry;
	}

	public static boolean disjoint(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean isDisjoint;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		isDisjoint = nativeDisjoint(handle0, handle1);
		return isDisjoint;
	}

	/**
	 * The planar distance is returned as a raw double. There is no unit argument, unlike
	 * distanceGeodetic.
	 */
	public static double distance(CoreGeometry geometry1, CoreGeometry geometry2) {
		double distance;
		long handle0;
		long handle1;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		distance = nativeDistance(handle0, handle1);
		return distance;
	}

	/**
	 * Four wrapper handles (two points, the distance unit and the azimuth unit) plus the curve
	 * type's int value go to native code. A null geodeticType throws before any of them is used.
	 * The result handle is wrapped as a CoreGeodeticDistanceResult.
	 */
	public static CoreGeodeticDistanceResult distanceGeodetic(CorePoint point1, CorePoint point2,
			CoreLinearUnit distanceUnit, CoreAngularUnit azimuthUnit, GeodeticCurveType geodeticType) {
		CoreGeodeticDistanceResult coreGeodeticDistanceResult;
		long handle0;
		long handle1;
		long handle2;
		long handle3;
		long handle4;

		handle0 = (point1 != null) ? point1.getHandle() : 0;
		handle1 = (point2 != null) ? point2.getHandle() : 0;
		handle2 = (distanceUnit != null) ? distanceUnit.getHandle() : 0;
		handle3 = (azimuthUnit != null) ? azimuthUnit.getHandle() : 0;
		handle4 = nativeDistanceGeodetic(handle0, handle1, handle2, handle3, geodeticType.getValue());
		coreGeodeticDistanceResult = CoreGeodeticDistanceResult.fromHandle(handle4);
		return coreGeodeticDistanceResult;
	}

	/**
	 * All inputs travel inside one parameters object, so only its handle crosses the boundary;
	 * sectorGeodesic follows the same pattern.
	 */
	public static CoreGeometry ellipseGeodesic(CoreGeodesicEllipseParameters parameters) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle1 = (parameters != null) ? parameters.getHandle() : 0;
		handle0 = nativeEllipseGeodesic(handle1);
		coreGeometry = CoreGeometry.fromHandle(handle0);
		return coreGeometry;
	}

	/**
	 * Calls nativeEquals. As a static two-argument method it does not override Object.equals.
	 */
	public static boolean equalGeometries(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean isEqual;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		isEqual = nativeEquals(handle0, handle1);
		return isEqual;
	}

	/**
	 * extendHow is a plain int passed straight through with no enum conversion. The result is
	 * wrapped with MultipartHandle.fromPointer rather than a fromHandle factory.
	 */
	public static MultipartHandle extend(MultipartHandle polycurve, MultipartHandle extender, int extendHow) {
		long handle0;
		long handle1;
		long handle2;
		MultipartHandle corePolyline;

		handle1 = (polycurve != null) ? polycurve.getHandle() : 0;
		handle2 = (extender != null) ? extender.getHandle() : 0;
		handle0 = nativeExtend(handle1, handle2, extendHow);
		corePolyline = MultipartHandle.fromPointer(handle0);
		return corePolyline;
	}

	/**
	 * The native double is returned as is, with tolerance forwarded unchanged. The polyline again
	 * arrives as a MultipartHandle.
	 */
	public static double fractionAlong(MultipartHandle polyline, CorePoint point, double tolerance) {
		double fractionAlong;
		long handle0;
		long handle1;

		handle0 = (polyline != null) ? polyline.getHandle() : 0;
		handle1 = (point != null) ? point.getHandle() : 0;
		fractionAlong = nativeFractionAlong(handle0, handle1, tolerance);
		return fractionAlong;
	}

	/**
	 * maxDeviation and removeDegenerate are forwarded unchanged alongside the input handle.
	 */
	public static CoreGeometry generalize(CoreGeometry geometry, double maxDeviation, boolean removeDegenerate) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeGeneralize(handle0, maxDeviation, removeDegenerate);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry intersection(CoreGeometry geometry1, CoreGeometry geometry2) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle2 = nativeIntersection(handle0, handle1);
		coreGeometry = CoreGeometry.fromHandle(handle2);
		return coreGeometry;
	}

	/**
	 * Unlike intersection, which wraps a single CoreGeometry, this wraps the native result as a
	 * CoreArray.
	 */
	public static CoreArray intersections(CoreGeometry geometry1, CoreGeometry geometry2) {
		CoreArray coreArray;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle2 = nativeIntersections(handle0, handle1);
		coreArray = CoreArray.fromHandle(handle2);
		return coreArray;
	}

	public static boolean intersects(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean doesIntersect;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		doesIntersect = nativeIntersects(handle0, handle1);
		return doesIntersect;
	}

	public static boolean isSimple(CoreGeometry geometry) {
		long handle0;
		boolean simple;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		simple = nativeIsSimple(handle0);
		return simple;
	}

	public static CorePoint labelPoint(CorePolygon polygon) {
		CorePoint corePoint;
		long handle0;
		long handle1;

		handle1 = (polygon != null) ? polygon.getHandle() : 0;
		handle0 = nativeLabelPoint(handle1);
		corePoint = CorePoint.fromHandle20(handle0);
		return corePoint;
	}

	public static double length(CoreGeometry geometry) {
		double length;
		long handle0;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		length = nativeLength(handle0);
		return length;
	}

	/**
	 * Same conversions as areaGeodetic: a null curveUnit becomes 0, while a null geodeticType
	 * throws NullPointerException.
	 */
	public static double lengthGeodetic(CoreGeometry geometry, CoreLinearUnit curveUnit, GeodeticCurveType geodeticType) {
		double length;
		long handle0;
		long handle1;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (curveUnit != null) ? curveUnit.getHandle() : 0;
		length = nativeLengthGeodetic(handle0, handle1, geodeticType.getValue());
		return length;
	}

	/**
	 * handle0 is reserved for the result while handles 1 to 3 carry the points, the distance unit
	 * and the azimuth unit. In the native call, distance and azimuth stay doubles, each followed
	 * by its unit handle.
	 */
	public static CoreArray moveGeodetic(CoreVector points, double distance, CoreLinearUnit distanceUnit, double azimuth,
			CoreAngularUnit azimuthUnit, GeodeticCurveType geodeticType) {
		long handle0;
		long handle1;
		long handle2;
		long handle3;
		CoreArray coreArray;

		handle1 = (points != null) ? points.getHandle() : 0;
		handle2 = (distanceUnit != null) ? distanceUnit.getHandle() : 0;
		handle3 = (azimuthUnit != null) ? azimuthUnit.getHandle() : 0;
		handle0 = nativeMoveGeodetic(handle1, distance, handle2, azimuth, handle3, geodeticType.getValue());
		coreArray = CoreArray.fromHandle(handle0);
		return coreArray;
	}

	/**
	 * Geometry and point handles go in, and one handle comes out, which is wrapped as a
	 * CoreProximityResult; nearestVertex has the same shape.
	 */
	public static CoreProximityResult nearestCoordinate(CoreGeometry geometry, CorePoint inputPoint) {
		CoreProximityResult coreProximityResult;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (inputPoint != null) ? inputPoint.getHandle() : 0;
		handle2 = nativeNearestCoordinate(handle0, handle1);
		coreProximityResult = CoreProximityResult.fromHandle(handle2);
		return coreProximityResult;
	}

	public static CoreProximityResult nearestVertex(CoreGeometry geometry, CorePoint inputPoint) {
		CoreProximityResult coreProximityResult;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (inputPoint != null) ? inputPoint.getHandle() : 0;
		handle2 = nativeNearestVertex(handle0, handle1);
		coreProximityResult = CoreProximityResult.fromHandle(handle2);
		return coreProximityResult;
	}

	public static CoreGeometry normalizeCentralMeridian(CoreGeometry geometry) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeNormalizeCentralMeridian(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	/**
	 * offsetType is converted with getValue(), so it must not be null. offsetDistance, bevelRatio
	 * and flatnessTolerance are passed through in declaration order.
	 */
	public static CoreGeometry offset(CoreGeometry geometry, double offsetDistance, OffsetType offsetType,
			double bevelRatio, double flatnessTolerance) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeOffset(handle0, offsetDistance, offsetType.getValue(), bevelRatio, flatnessTolerance);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static boolean overlaps(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean doesOverlap;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		doesOverlap = nativeOverlaps(handle0, handle1);
		return doesOverlap;
	}

	public static CoreGeometry project(CoreGeometry geometry, CoreSpatialReference outputSpatialReference) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (outputSpatialReference != null) ? outputSpatialReference.getHandle() : 0;
		// handle1 first carries the spatial reference handle into the call and is then overwritten
		// with the returned geometry handle. Java evaluates the argument before the assignment, so
		// the native call still gets the spatial reference.
		handle1 = nativeProject(handle0, handle1);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry projectWithTransformation(CoreGeometry geometry,
			CoreSpatialReference outputSpatialReference, CoreDatumTransformation datumTransformation) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = (outputSpatialReference != null) ? outputSpatialReference.getHandle() : 0;
		handle2 = (datumTransformation != null) ? datumTransformation.getHandle() : 0;
		// As in project, handle1 is reused: it passes the output spatial reference in and then
		// holds the result, while handle2 carries the datum transformation.
		handle1 = nativeProjectWithTransformation(handle0, handle1, handle2);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	/**
	 * The relation String is handed to the native method as a Java string object with no
	 * conversion here, and a null relation is forwarded unchanged.
	 */
	public static boolean relate(CoreGeometry geometry1, CoreGeometry geometry2, String relation) {
		long handle0;
		long handle1;
		boolean doesRelate;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		doesRelate = nativeRelate(handle0, handle1, relation);
		return doesRelate;
	}

	/**
	 * removeM, removeZ and removeZAndM share one shape: the input handle goes in, and the method
	 * returns the wrapper built from the native result. The argument wrapper is not reassigned in
	 * Java.
	 */
	public static CoreGeometry removeM(CoreGeometry geometry) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeRemoveM(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry removeZ(CoreGeometry geometry) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeRemoveZ(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry removeZAndM(CoreGeometry geometry) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeRemoveZAndM(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreMultipart reshape(CoreMultipart geometry, MultipartHandle reshaper) {
		CoreMultipart coreMultipart;
		long handle0;
		long handle1;
		long handle2;

		handle1 = (geometry != null) ? geometry.getHandle() : 0;
		handle2 = (reshaper != null) ? reshaper.getHandle() : 0;
		handle0 = nativeReshape(handle1, handle2);
		// If the wrapper returned by fromHandle is not a CoreMultipart, this cast throws
		// ClassCastException.
		coreMultipart = (CoreMultipart) CoreMultipart.fromHandle(handle0);
		return coreMultipart;
	}

	public static CoreGeometry sectorGeodesic(CoreGeodesicSectorParameters parameters) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle1 = (parameters != null) ? parameters.getHandle() : 0;
		handle0 = nativeSectorGeodesic(handle1);
		coreGeometry = CoreGeometry.fromHandle(handle0);
		return coreGeometry;
	}

	/**
	 * setM, setZ and setZAndM pass the new values as doubles together with the input handle and
	 * return a wrapper for the native result. Nothing is assigned on the Java-side argument.
	 */
	public static CoreGeometry setM(CoreGeometry geometry, double m) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeSetM(handle0, m);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry setZ(CoreGeometry geometry, double z) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeSetZ(handle0, z);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry setZAndM(CoreGeometry geometry, double z, double m) {
		long handle0;
		long handle1;
		CoreGeometry coreGeometry;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeSetZAndM(handle0, z, m);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry simplify(CoreGeometry geometry) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;

		handle0 = (geometry != null) ? geometry.getHandle() : 0;
		handle1 = nativeSimplify(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static CoreGeometry symmetricDifference(CoreGeometry geometry1, CoreGeometry geometry2) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle2 = nativeSymmetricDifference(handle0, handle1);
		coreGeometry = CoreGeometry.fromHandle(handle2);
		return coreGeometry;
	}

	public static boolean touches(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean doesTouch;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		doesTouch = nativeTouches(handle0, handle1);
		return doesTouch;
	}

	public static CoreGeometry union(CoreGeometry geometry1, CoreGeometry geometry2) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;
		long handle2;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		handle2 = nativeUnion(handle0, handle1);
		coreGeometry = CoreGeometry.fromHandle(handle2);
		return coreGeometry;
	}

	/**
	 * Takes a vector but, unlike the other collection methods, returns a single CoreGeometry
	 * rather than a CoreArray.
	 */
	public static CoreGeometry unionCollection(CoreVector geometries) {
		CoreGeometry coreGeometry;
		long handle0;
		long handle1;

		handle0 = (geometries != null) ? geometries.getHandle() : 0;
		handle1 = nativeUnionCollection(handle0);
		coreGeometry = CoreGeometry.fromHandle(handle1);
		return coreGeometry;
	}

	public static boolean within(CoreGeometry geometry1, CoreGeometry geometry2) {
		long handle0;
		long handle1;
		boolean isWithin;

		handle0 = (geometry1 != null) ? geometry1.getHandle() : 0;
		handle1 = (geometry2 != null) ? geometry2.getHandle() : 0;
		isWithin = nativeWithin(handle0, handle1);
		return isWithin;
	}

	/**
	 * The native declarations below are linked to the native library by name and signature through
	 * JNI. Renaming one or changing its parameter list fails at call time with
	 * UnsatisfiedLinkError.
	 */
	private static native double nativeArea(long geometry);

	private static native double nativeAreaGeodetic(long geometry, long areaUnit, int geodeticType);

	private static native long nativeAutoComplete(long polygons, long polylines);

	private static native long nativeBoundary(long geometry);

	private static native long nativeBuffer(long geometry, double distance);

	private static native long nativeBufferCollection(long geometries, long distances, boolean unionResults);

	private static native long nativeBufferGeodetic(long geometry, double distance, long unit, double maxDeviation,
			int geodeticType);

	private static native long nativeBufferGeodeticCollection(long geometries, long distances, long linearUnit,
			double maxDeviation, int geodeticType, boolean unionResults);

	private static native long nativeClip(long geometry, long extent);

	private static native long nativeCombineExtents(long geometry1, long geometry2);

	private static native long nativeCombineExtentsCollection(long geometries);

	private static native boolean nativeContains(long geometry1, long geometry2);

	private static native long nativeConvexHull(long geometry);

	private static native long nativeConvexHullCollection(long geometries, boolean unionResults);

	private static native long nativeCreatePointAlong(long polyline, double value);

	private static native boolean nativeCrosses(long geometry1, long geometry2);

	private static native long nativeCut(long geometry, long cutter);

	private static native long nativeDensify(long geometry, double maxSegmentLength);

	private static native long nativeDensifyGeodetic(long geometry, double maxSegmentLength, long linearUnit,
			int geodeticType);

	private static native long nativeDifference(long geometry1, long geometry2);

	private static native boolean nativeDisjoint(long geometry1, long geometry2);

	private static native double nativeDistance(long geometry1, long geometry2);

	private static native long nativeDistanceGeodetic(long point1, long point2, long distanceUnit, long azimuthUnit,
			int geodeticType);

	private static native long nativeEllipseGeodesic(long parameters);

	private static native boolean nativeEquals(long geometry1, long geometry2);

	private static native long nativeExtend(long polycurve, long extender, int extendHow);

	private static native double nativeFractionAlong(long polyline, long point, double tolerance);

	private static native long nativeGeneralize(long geometry, double maxDeviation, boolean removeDegenerate);

	private static native long nativeIntersection(long geometry1, long geometry2);

	private static native long nativeIntersections(long geometry1, long geometry2);

	private static native boolean nativeIntersects(long geometry1, long geometry2);

	private static native boolean nativeIsSimple(long geometry);

	private static native long nativeLabelPoint(long polygon);

	private static native double nativeLength(long geometry);

	private static native double nativeLengthGeodetic(long geometry, long curveUnit, int geodeticType);

	private static native long nativeMoveGeodetic(long points, double distance, long distanceUnit, double azimuth,
			long azimuthUnit, int geodeticType);

	private static native long nativeNearestCoordinate(long geometry, long inputPoint);

	private static native long nativeNearestVertex(long geometry, long inputPoint);

	private static native long nativeNormalizeCentralMeridian(long geometry);

	private static native long nativeOffset(long geometry, double offsetDistance, int offsetType, double bevelRatio,
			double flatnessTolerance);

	private static native boolean nativeOverlaps(long geometry1, long geometry2);

	private static native long nativeProject(long geometry, long outputSpatialReference);

	private static native long nativeProjectWithTransformation(long geometry, long outputSpatialReference,
			long datumTransformation);

	private static native boolean nativeRelate(long geometry1, long geometry2, java.lang.String relation);

	private static native long nativeRemoveM(long geometry);

	private static native long nativeRemoveZ(long geometry);

	private static native long nativeRemoveZAndM(long geometry);

	private static native long nativeReshape(long geometry, long reshaper);

	private static native long nativeSectorGeodesic(long parameters);

	private static native long nativeSetM(long geometry, double m);

	private static native long nativeSetZ(long geometry, double z);

	private static native long nativeSetZAndM(long geometry, double z, double m);

	private static native long nativeSimplify(long geometry);

	private static native long nativeSymmetricDifference(long geometry1, long geometry2);

	private static native boolean nativeTouches(long geometry1, long geometry2);

	private static native long nativeUnion(long geometry1, long geometry2);

	private static native long nativeUnionCollection(long geometries);

	private static native boolean nativeWithin(long geometry1, long geometry2);

}
