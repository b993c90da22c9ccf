/*
 * Converts values in both directions between Java code and the core layer, where a CoreElement
 * carries an object type and a value. toObject reads the element's type and calls the matching
 * typed getter. Numbers, booleans and strings come back as the getter gives them. Dates, GUIDs,
 * image formats, arrays and dictionaries go through ValueConverter, ListConverter or MapAdapter,
 * and every other core object goes to wrap, which picks an API class with a chain of instanceof
 * checks on the object's runtime class and calls that class's createFromInternal factory.
 * toCoreElement goes the other way: boxed primitives, String, Calendar, UUID and the trace-result
 * enum are encoded directly, and anything else is reduced to a core object, used as is or fetched
 * reflectively through getInternal, then matched against a second instanceof chain. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.UUID;

/**
 * Converts between CoreElements and the Java values and API objects they hold.
 */
public final class ElementConverter {

	/**
	 * Private and never called within the class, so no instance can be made from outside; every
	 * member is static and nothing is kept between calls, so the converters need no setup before
	 * use.
	 */
	private ElementConverter() {
	}

	/**
	 * Returns the value held by the element: a boxed primitive, String, Calendar, UUID, List, Map, an image's
	 * encoded bytes, or the API object wrapping the core object it holds. A null element gives null.
	 */
	public static Object toObject(CoreElement element) {
		// Checked before getObjectType is read, so a null element yields null rather than a
		// NullPointerException from the switch below. Callers also get null from a wrap case whose
		// getter returns null, so null alone does not say which of the two happened.
		if (element == null) {
			return null;
		}
		// Dispatches on the type the element reports and calls only the getter that matches it.
		// Most cases fall into three groups: numbers, booleans and strings are returned as the
		// getter gives them; dates, GUIDs, image formats, arrays and dictionaries are built by
		// ValueConverter, ListConverter or MapAdapter; every other core object is passed to wrap.
		// IMAGE and ERROR are handled on their own. Example: an INT32 element holding 42 returns a
		// boxed 42, while a BOOKMARK element returns whatever wrap builds from the core bookmark
		// it holds.
		switch (element.getObjectType()) {
			// For wrap cases the getter's declared type does not pick the API class; wrap tests
			// the runtime class of the object it receives, and a null from the getter comes back
			// as null. wrap's UnsupportedOperationException can still surface here when the core
			// object matches none of its checks.
			case ANALYSISOVERLAY:
				return wrap(element.getValueAsAnalysisOverlay());
			case ANNOTATIONSUBLAYER:
				return wrap(element.getValueAsAnnotationSublayer());
			case ARCGISFEATURE:
				return wrap(element.getValueAsArcGISFeature());
			case ARCGISFEATURETABLE:
				return wrap(element.getValueAsArcGISFeatureTable());
			case ARCGISSUBLAYER:
				return wrap(element.getValueAsArcGISSublayer());
			// Arrays are not treated as core objects: ListConverter.toList turns the element's
			// array into the List that the documented result promises, and how the items inside
			// are converted is left to that converter.
			case ARRAY:
				return ListConverter.toList(element.getValueAsArray());
			case ATTACHMENT:
				return wrap(element.getValueAsAttachment());
			case ATTRIBUTEPARAMETERVALUE:
				return wrap(element.getValueAsAttributeParameterValue());
			case BOOKMARK:
				return wrap(element.getValueAsBookmark());
			case BOOL:
				// A boolean has no core object behind it, so the getter's result is returned
				// directly instead of going through wrap.
				return element.getValueAsBool();
			case CLASSBREAK:
				return wrap(element.getValueAsClassBreak());
			case CLOSESTFACILITYPARAMETERS:
				return wrap(element.getValueAsClosestFacilityParameters());
			case CLOSESTFACILITYRESULT:
				return wrap(element.getValueAsClosestFacilityResult());
			case CODEDVALUE:
				return wrap(element.getValueAsCodedValue());
			case COSTATTRIBUTE:
				return wrap(element.getValueAsCostAttribute());
			// This is the only case that yields a Calendar. ValueConverter.toCalendar pairs with
			// the ValueConverter.toCoreDateTime call in toCoreElement, so a Calendar written there
			// and read back here passes through both converters.
			case DATETIME:
				return ValueConverter.toCalendar(element.getValueAsDateTime());
			case DATUMTRANSFORMATION:
				return wrap(element.getValueAsDatumTransformation());
			// A new MapAdapter is built on every call, so two calls on the same element return two
			// distinct adapter objects; its Object, Object type parameters leave callers to cast
			// keys and values themselves.
			case DICTIONARY:
				return new MapAdapter<Object, Object>(element.getValueAsDictionary());
			case DICTIONARYSYMBOLSTYLECONFIGURATION:
				return wrap(element.getValueAsDictionarySymbolStyleConfiguration());
			case DIRECTIONEVENT:
				return wrap(element.getValueAsDirectionEvent());
			case DIRECTIONMANEUVER:
				return wrap(element.getValueAsDirectionManeuver());
			case DIRECTIONMESSAGE:
				return wrap(element.getValueAsDirectionMessage());
			case DISTANCESYMBOLRANGE:
				return wrap(element.getValueAsDistanceSymbolRange());
			case DOMAIN:
				return wrap(element.getValueAsDomain());
			case EDITRESULT:
				return wrap(element.getValueAsEditResult());
			case ELEVATIONSOURCE:
				return wrap(element.getValueAsElevationSource());
			case ENCDATASET:
				return wrap(element.getValueAsENCDataset());
			case ENCFEATURE:
				return wrap(element.getValueAsENCFeature());
			// The error is turned into an ArcGISRuntimeException and returned as the result, not
			// thrown, so a caller that must tell an error value from an ordinary one has to check
			// the type of the returned object.
			case ERROR:
				return ArcGISRuntimeException.createFromInternal(element.getValueAsError());
			case EXTENSIONLICENSE:
				return wrap(element.getValueAsExtensionLicense());
			case FACILITY:
				return wrap(element.getValueAsFacility());
			case FEATURE:
				return wrap(element.getValueAsFeature());
			case FEATURECOLLECTIONTABLE:
				return wrap(element.getValueAsFeatureCollectionTable());
			case FEATUREEDITRESULT:
				return wrap(element.getValueAsFeatureEditResult());
			case FEATUREQUERYRESULT:
				return wrap(element.getValueAsFeatureQueryResult());
			case FEATURESUBTYPE:
				return wrap(element.getValueAsFeatureSubtype());
			case FEATURETABLE:
				return wrap(element.getValueAsFeatureTable());
			case FEATURETEMPLATE:
				return wrap(element.getValueAsFeatureTemplate());
			case FEATURETYPE:
				return wrap(element.getValueAsFeatureType());
			case FIELD:
				return wrap(element.getValueAsField());
			// Floating-point values come back unchanged. If the getters return float and double,
			// the boxed Float and Double feed straight back into toCoreElement's fromFloat32 and
			// fromFloat64 branches, so these two tags survive a round trip.
			case FLOAT32:
				return element.getValueAsFloat32();
			case FLOAT64:
				return element.getValueAsFloat64();
			case GENERATELAYEROPTION:
				return wrap(element.getValueAsGenerateLayerOption());
			case GEOCODERESULT:
				return wrap(element.getValueAsGeocodeResult());
			case GEODATABASE:
				return wrap(element.getValueAsGeodatabase());
			case GEODATABASEFEATURETABLE:
				return wrap(element.getValueAsGeodatabaseFeatureTable());
			case GEOMETRICEFFECT:
				return wrap(element.getValueAsGeometricEffect());
			case GEOMETRY:
				return wrap(element.getValueAsGeometry());
			case GRAPHIC:
				return wrap(element.getValueAsGraphic());
			case GRAPHICSOVERLAY:
				return wrap(element.getValueAsGraphicsOverlay());
			// The GUID is turned into a Java value by a ValueConverter.convert overload;
			// toCoreElement calls the UUID overload of the same name to go back, so a UUID read
			// here can be written again through that branch.
			case GUID:
				return ValueConverter.convert(element.getValueAsGUID());
			case IDENTIFYLAYERRESULT:
				return wrap(element.getValueAsIdentifyLayerResult());
			case IDINFO:
				return wrap(element.getValueAsIdInfo());
			// The braces give the local image its own scope inside the switch. A null image
			// returns null at once, before dispose, since there is nothing to read or release.
			case IMAGE: {
				CoreImage image = element.getValueAsImage();
				if (image == null) {
					return null;
				}
				// The bytes are taken first because toBytes reads the image; calling dispose
				// before this would hand toBytes an image that has already been disposed.
				byte[] bytes = FileUtil.toBytes(image);
				// Only the byte array leaves this case, and image is a local that nothing else
				// here keeps, so disposing it right after reading ends its use; the caller
				// receives encoded bytes, never the image object.
				image.dispose();
				return bytes;
			}
			case INCIDENT:
				return wrap(element.getValueAsIncident());
			// Integer types of every width, signed here and unsigned further down, are returned
			// exactly as their getters give them, with no widening, narrowing or range check in
			// this method; the Java type the caller sees is the getter's return type, boxed.
			case INT16:
				return element.getValueAsInt16();
			case INT32:
				return element.getValueAsInt32();
			case INT64:
				return element.getValueAsInt64();
			case INT8:
				return element.getValueAsInt8();
			case JOB:
				return wrap(element.getValueAsJob());
			case JOBMESSAGE:
				return wrap(element.getValueAsJobMessage());
			case KMLGEOMETRY:
				return wrap(element.getValueAsKMLGeometry());
			case KMLNODE:
				return wrap(element.getValueAsKMLNode());
			case LABELDEFINITION:
				return wrap(element.getValueAsLabelDefinition());
			case LABELINGINFO:
				return wrap(element.getValueAsLabelingInfo());
			// A layer goes through wrap like any core object. wrap tests many specific layer
			// classes before its CoreLayer check, so the caller gets, for example, a FeatureLayer
			// for a CoreFeatureLayer, and an UnsupportedLayer only for a CoreLayer that none of
			// the earlier checks match.
			case LAYER:
				return wrap(element.getValueAsLayer());
			case LEGENDINFO:
				return wrap(element.getValueAsLegendInfo());
			case LEVELOFDETAIL:
				return wrap(element.getValueAsLevelOfDetail());
			case LOCATORATTRIBUTE:
				return wrap(element.getValueAsLocatorAttribute());
			case MAP:
				return wrap(element.getValueAsMap());
			// Both image-format tags, this one and the tile one further down, go through the same
			// ValueConverter.toImageFormat call, so callers receive the same kind of value
			// whichever of the two tags the element carries.
			case MAPSERVICEIMAGEFORMAT:
				return ValueConverter.toImageFormat(element.getValueAsMapServiceImageFormat());
			case NMEASATELLITEINFO:
				return wrap(element.getValueAsNMEASatelliteInfo());
			case OFFLINECAPABILITY:
				return wrap(element.getValueAsOfflineCapability());
			case OFFLINEMAPCAPABILITIES:
				return wrap(element.getValueAsOfflineMapCapabilities());
			case OFFLINEMAPUPDATESINFO:
				return wrap(element.getValueAsOfflineMapUpdatesInfo());
			case POINTBARRIER:
				return wrap(element.getValueAsPointBarrier());
			case POLYGONBARRIER:
				return wrap(element.getValueAsPolygonBarrier());
			case POLYLINEBARRIER:
				return wrap(element.getValueAsPolylineBarrier());
			case POPUP:
				return wrap(element.getValueAsPopup());
			case POPUPEXPRESSION:
				return wrap(element.getValueAsPopupExpression());
			case POPUPFIELD:
				return wrap(element.getValueAsPopupField());
			case POPUPMEDIA:
				return wrap(element.getValueAsPopupMedia());
			case PORTALITEM:
				return wrap(element.getValueAsPortalItem());
			case PREPLANNEDMAPAREA:
				return wrap(element.getValueAsPreplannedMapArea());
			// Unlike its neighbours this case skips wrap and uses a ValueConverter.convert
			// overload, so the result is whatever that converter builds rather than a
			// createFromInternal wrapper.
			case RELATIONSHIPCONSTRAINTVIOLATION:
				return ValueConverter.convert(element.getValueAsRelationshipConstraintViolation());
			case RELATIONSHIPINFO:
				return wrap(element.getValueAsRelationshipInfo());
			case RENDERINGRULEINFO:
				return wrap(element.getValueAsRenderingRuleInfo());
			case REQUESTATTACHMENT:
				return wrap(element.getValueAsRequestAttachment());
			case RESTRICTIONATTRIBUTE:
				return wrap(element.getValueAsRestrictionAttribute());
			case ROUTE:
				return wrap(element.getValueAsRoute());
			case ROUTEPARAMETERS:
				return wrap(element.getValueAsRouteParameters());
			case ROUTERESULT:
				return wrap(element.getValueAsRouteResult());
			case SCENE:
				return wrap(element.getValueAsScene());
			case SERVICEAREAFACILITY:
				return wrap(element.getValueAsServiceAreaFacility());
			case SERVICEAREAPOLYGON:
				return wrap(element.getValueAsServiceAreaPolygon());
			case SERVICEAREAPOLYLINE:
				return wrap(element.getValueAsServiceAreaPolyline());
			case SERVICEAREARESULT:
				return wrap(element.getValueAsServiceAreaResult());
			case SPATIALREFERENCE:
				return wrap(element.getValueAsSpatialReference());
			case STATISTICRECORD:
				return wrap(element.getValueAsStatisticRecord());
			case STOP:
				return wrap(element.getValueAsStop());
			// Strings need no conversion and are returned as the getter gives them.
			case STRING:
				return element.getValueAsString();
			case SUGGESTRESULT:
				return wrap(element.getValueAsSuggestResult());
			case SYMBOL:
				return wrap(element.getValueAsSymbol());
			case SYMBOLLAYER:
				return wrap(element.getValueAsSymbolLayer());
			case SYNCLAYEROPTION:
				return wrap(element.getValueAsSyncLayerOption());
			case TILECACHE:
				return wrap(element.getValueAsTileCache());
			case TILEIMAGEFORMAT:
				// Same converter as the map service image format case above; only the getter that
				// reads the value differs.
				return ValueConverter.toImageFormat(element.getValueAsTileImageFormat());
			case TRAVELMODE:
				return wrap(element.getValueAsTravelMode());
			case UINT16:
				return element.getValueAsUInt16();
			case UINT32:
				return element.getValueAsUInt32();
			case UINT64:
				return element.getValueAsUInt64();
			case UINT8:
				return element.getValueAsUInt8();
			case UNIQUEVALUE:
				return wrap(element.getValueAsUniqueValue());
			case UTILITYASSETGROUP:
				return wrap(element.getValueAsUtilityAssetGroup());
			case UTILITYASSETTYPE:
				return wrap(element.getValueAsUtilityAssetType());
			case UTILITYCATEGORY:
				return wrap(element.getValueAsUtilityCategory());
			case UTILITYELEMENT:
				return wrap(element.getValueAsUtilityElement());
			case UTILITYNETWORKSOURCE:
				return wrap(element.getValueAsUtilityNetworkSource());
			case UTILITYTERMINAL:
				return wrap(element.getValueAsUtilityTerminal());
			case UTILITYTRACERESULT:
				return wrap(element.getValueAsUtilityTraceResult());
			// The trace result type is converted by ValueConverter.convert. toCoreElement handles
			// UtilityTraceResult.Type with the opposite convert before its generic path, so this
			// type moves in both directions without going through wrap or getInternal.
			case UTILITYTRACERESULTTYPE:
				return ValueConverter.convert(element.getValueAsUtilityTraceResultType());
			case WFSLAYERINFO:
				return wrap(element.getValueAsWFSLayerInfo());
			case WMSFEATURE:
				return wrap(element.getValueAsWMSFeature());
			case WMSLAYERINFO:
				return wrap(element.getValueAsWMSLayerInfo());
			case WMSSUBLAYER:
				return wrap(element.getValueAsWMSSublayer());
			case WMTSLAYERINFO:
				return wrap(element.getValueAsWMTSLayerInfo());
			case WMTSTILEMATRIX:
				return wrap(element.getValueAsWMTSTileMatrix());
			case WMTSTILEMATRIXSET:
				return wrap(element.getValueAsWMTSTileMatrixSet());
			// Any object type without a case above ends here and throws
			// UnsupportedOperationException naming the type. Supporting a new type means adding a
			// case; when its value is a core object, wrap also needs a matching check, or the new
			// case will throw from wrap instead.
			default:
				throw new UnsupportedOperationException("Unsupported element type: " + element.getObjectType());
		}
	}

	/**
	 * Returns a CoreElement holding the given value: a boxed primitive, String, Calendar, UUID, or an API object
	 * (its internal core object is held). A null value gives null.
	 */
	public static CoreElement toCoreElement(Object value) {
		// A null value gives null, not an element holding null, so callers must be ready to
		// receive a null CoreElement.
		if (value == null) {
			return null;
		}
		// The boxed-type tests come first because these values have no core object to fetch. Each
		// boxed class is final, so no value matches two of them and their order does not change
		// the outcome: Short.valueOf((short) 3) goes to fromInt16, Integer 3 to fromInt32 and Long
		// 3L to fromInt64. Values of other boxed types, such as Byte or Character, match none of
		// these tests and continue to the reflective path below.
		if (value instanceof Boolean) {
			return CoreElement.fromBool((Boolean) value);
		}
		if (value instanceof Short) {
			return CoreElement.fromInt16((Short) value);
		}
		if (value instanceof Integer) {
			return CoreElement.fromInt32((Integer) value);
		}
		if (value instanceof Long) {
			return CoreElement.fromInt64((Long) value);
		}
		// Float and Double are kept apart with no promotion: 1.5f is written by fromFloat32 and
		// 1.5 by fromFloat64, so the element's tag follows the Java type the caller passed, not
		// the size of the number.
		if (value instanceof Float) {
			return CoreElement.fromFloat32((Float) value);
		}
		if (value instanceof Double) {
			return CoreElement.fromFloat64((Double) value);
		}
		// Strings are written unchanged by fromString.
		if (value instanceof String) {
			return CoreElement.fromString((String) value);
		}
		// instanceof accepts any Calendar subclass, such as GregorianCalendar. The calendar is
		// first turned into the core date-time form by ValueConverter.toCoreDateTime, the
		// counterpart of the toCalendar call in toObject.
		if (value instanceof Calendar) {
			return CoreElement.fromDateTime(ValueConverter.toCoreDateTime((Calendar) value));
		}
		// A UUID is converted with ValueConverter.convert before fromGUID, mirroring the GUID case
		// in toObject.
		if (value instanceof UUID) {
			return CoreElement.fromGUID(ValueConverter.convert((UUID) value));
		}
		// This enum is matched by its fully qualified name and encoded before the generic path,
		// because its core form is built by ValueConverter.convert rather than read from a core
		// object the value holds.
		if (value instanceof com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type) {
			return CoreElement.fromUtilityTraceResultType(
					ValueConverter.convert((com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type) value));
		}
		// Values already in the core layer are used unchanged; everything else is asked for its
		// core object. The test is on the class name: a value of class
		// com.esri.arcgisruntime.mapping.Bookmark does not start with the prefix, so getInternal
		// is called on it, while a class whose name begins with
		// com.esri.arcgisruntime.internal.jni. is taken as the core object itself. If getInternal
		// returns null, no instanceof below holds and the final throw is reached.
		Object core = value.getClass().getName().startsWith("com.esri.arcgisruntime.internal.jni.") ? value : getInternal(value);
		// Tests run top to bottom and the first match returns, so a type must stay above any of
		// its supertypes here; moved below one, its values would be written by the supertype's
		// from* method. This chain is separate from wrap's, so a core object that wrap can turn
		// into an API object is not necessarily accepted here.
		if (core instanceof CoreArcGISFeatureTable) return CoreElement.fromArcGISFeatureTable((CoreArcGISFeatureTable) core);
		if (core instanceof CoreFeatureCollectionTable) return CoreElement.fromFeatureCollectionTable((CoreFeatureCollectionTable) core);
		// CoreAnalysis is tested before CoreAnalysisOverlay; each has its own from* method, and
		// the first type the object is an instance of decides the element's tag.
		if (core instanceof CoreAnalysis) return CoreElement.fromAnalysis((CoreAnalysis) core);
		if (core instanceof CoreAnalysisOverlay) return CoreElement.fromAnalysisOverlay((CoreAnalysisOverlay) core);
		if (core instanceof CoreArcGISSublayer) return CoreElement.fromArcGISSublayer((CoreArcGISSublayer) core);
		if (core instanceof CoreAttachment) return CoreElement.fromAttachment((CoreAttachment) core);
		if (core instanceof CoreAttributeParameterValue) return CoreElement.fromAttributeParameterValue((CoreAttributeParameterValue) core);
		if (core instanceof CoreBookmark) return CoreElement.fromBookmark((CoreBookmark) core);
		if (core instanceof CoreClassBreak) return CoreElement.fromClassBreak((CoreClassBreak) core);
		if (core instanceof CoreColor) return CoreElement.fromColor((CoreColor) core);
		if (core instanceof CoreDatumTransformation) return CoreElement.fromDatumTransformation((CoreDatumTransformation) core);
		if (core instanceof CoreDictionary) return CoreElement.fromDictionary((CoreDictionary) core);
		if (core instanceof CoreDistanceSymbolRange) return CoreElement.fromDistanceSymbolRange((CoreDistanceSymbolRange) core);
		if (core instanceof CoreElevationSource) return CoreElement.fromElevationSource((CoreElevationSource) core);
		if (core instanceof CoreExportTileCacheParameters) return CoreElement.fromExportTileCacheParameters((CoreExportTileCacheParameters) core);
		if (core instanceof CoreExportVectorTilesParameters) return CoreElement.fromExportVectorTilesParameters((CoreExportVectorTilesParameters) core);
		if (core instanceof CoreFacility) return CoreElement.fromFacility((CoreFacility) core);
		if (core instanceof CoreFeature) return CoreElement.fromFeature((CoreFeature) core);
		if (core instanceof CoreFeatureQueryResult) return CoreElement.fromFeatureQueryResult((CoreFeatureQueryResult) core);
		// Generic feature tables are tested after the ArcGIS and feature collection table checks
		// above, so a core object matching one of those earlier types is written by the more
		// specific from* method and never reaches this check.
		if (core instanceof CoreFeatureTable) return CoreElement.fromFeatureTable((CoreFeatureTable) core);
		if (core instanceof CoreField) return CoreElement.fromField((CoreField) core);
		if (core instanceof CoreGenerateGeodatabaseParameters) return CoreElement.fromGenerateGeodatabaseParameters((CoreGenerateGeodatabaseParameters) core);
		if (core instanceof CoreGenerateLayerOption) return CoreElement.fromGenerateLayerOption((CoreGenerateLayerOption) core);
		if (core instanceof CoreGeographicTransformationStep) return CoreElement.fromGeographicTransformationStep((CoreGeographicTransformationStep) core);
		if (core instanceof CoreGeometricEffect) return CoreElement.fromGeometricEffect((CoreGeometricEffect) core);
		// Any core object that is a CoreGeometry, whatever its concrete geometry class, is written
		// by this one fromGeometry call.
		if (core instanceof CoreGeometry) return CoreElement.fromGeometry((CoreGeometry) core);
		if (core instanceof CoreGeoprocessingFeatureSet) return CoreElement.fromGeoprocessingFeatureSet((CoreGeoprocessingFeatureSet) core);
		if (core instanceof CoreGeoprocessingParameter) return CoreElement.fromGeoprocessingParameter((CoreGeoprocessingParameter) core);
		if (core instanceof CoreGraphic) return CoreElement.fromGraphic((CoreGraphic) core);
		if (core instanceof CoreGraphicsOverlay) return CoreElement.fromGraphicsOverlay((CoreGraphicsOverlay) core);
		if (core instanceof CoreIncident) return CoreElement.fromIncident((CoreIncident) core);
		if (core instanceof CoreKMLGeometry) return CoreElement.fromKMLGeometry((CoreKMLGeometry) core);
		if (core instanceof CoreKMLNode) return CoreElement.fromKMLNode((CoreKMLNode) core);
		if (core instanceof CoreLabelDefinition) return CoreElement.fromLabelDefinition((CoreLabelDefinition) core);
		// Every CoreLayer shares one fromLayer call here, unlike wrap, which picks a different API
		// class for many layer types.
		if (core instanceof CoreLayer) return CoreElement.fromLayer((CoreLayer) core);
		if (core instanceof CoreLevelOfDetail) return CoreElement.fromLevelOfDetail((CoreLevelOfDetail) core);
		if (core instanceof CoreNMEASatelliteInfo) return CoreElement.fromNMEASatelliteInfo((CoreNMEASatelliteInfo) core);
		if (core instanceof CoreOfflineMapParametersKey) return CoreElement.fromOfflineMapParametersKey((CoreOfflineMapParametersKey) core);
		if (core instanceof CoreOrderBy) return CoreElement.fromOrderBy((CoreOrderBy) core);
		if (core instanceof CorePointBarrier) return CoreElement.fromPointBarrier((CorePointBarrier) core);
		if (core instanceof CorePolygonBarrier) return CoreElement.fromPolygonBarrier((CorePolygonBarrier) core);
		if (core instanceof CorePolylineBarrier) return CoreElement.fromPolylineBarrier((CorePolylineBarrier) core);
		if (core instanceof CorePopupExpression) return CoreElement.fromPopupExpression((CorePopupExpression) core);
		if (core instanceof CorePopupField) return CoreElement.fromPopupField((CorePopupField) core);
		if (core instanceof CorePopupMedia) return CoreElement.fromPopupMedia((CorePopupMedia) core);
		if (core instanceof CorePopupRelatedFeaturesSortOrder) return CoreElement.fromPopupRelatedFeaturesSortOrder((CorePopupRelatedFeaturesSortOrder) core);
		if (core instanceof CoreRelatedFeatureQueryResult) return CoreElement.fromRelatedFeatureQueryResult((CoreRelatedFeatureQueryResult) core);
		if (core instanceof CoreServiceAreaFacility) return CoreElement.fromServiceAreaFacility((CoreServiceAreaFacility) core);
		if (core instanceof CoreStatisticDefinition) return CoreElement.fromStatisticDefinition((CoreStatisticDefinition) core);
		if (core instanceof CoreStatisticRecord) return CoreElement.fromStatisticRecord((CoreStatisticRecord) core);
		if (core instanceof CoreStop) return CoreElement.fromStop((CoreStop) core);
		if (core instanceof CoreSymbol) return CoreElement.fromSymbol((CoreSymbol) core);
		if (core instanceof CoreSymbolLayer) return CoreElement.fromSymbolLayer((CoreSymbolLayer) core);
		if (core instanceof CoreSyncLayerOption) return CoreElement.fromSyncLayerOption((CoreSyncLayerOption) core);
		if (core instanceof CoreUniqueValue) return CoreElement.fromUniqueValue((CoreUniqueValue) core);
		if (core instanceof CoreUtilityElement) return CoreElement.fromUtilityElement((CoreUtilityElement) core);
		// This branch serves a CoreUtilityTraceResultType handed in directly as a core object; the
		// API enum is caught earlier by the ValueConverter branch.
		if (core instanceof CoreUtilityTraceResultType) return CoreElement.fromUtilityTraceResultType((CoreUtilityTraceResultType) core);
		if (core instanceof CoreVector) return CoreElement.fromVector((CoreVector) core);
		if (core instanceof CoreVectorMarkerSymbolElement) return CoreElement.fromVectorMarkerSymbolElement((CoreVectorMarkerSymbolElement) core);
		if (core instanceof CoreWMSLayerInfo) return CoreElement.fromWMSLayerInfo((CoreWMSLayerInfo) core);
		// Reached when the core object matches none of the checks, including when getInternal
		// returned null; the message names the class of the value the caller passed, not of its
		// core object.
		throw new UnsupportedOperationException("Unsupported value type: " + value.getClass().getName());
	}

	/**
	 * Calls the public getInternal() every API wrapper class declares.
	 */
	private static Object getInternal(Object value) {
		// getMethod finds only public methods, inherited ones included, and this call asks for one
		// with no parameters; a class without such a method makes it throw NoSuchMethodException,
		// caught below.
		try {
			Method method = value.getClass().getMethod("getInternal");
			// Lets invoke run even when the class declaring the method is not itself public, where
			// Java's access check would otherwise raise IllegalAccessException for a call made
			// from this package.
			method.setAccessible(true);
			// Invokes getInternal with no arguments on the value; its result, any object or null,
			// becomes the core object that toCoreElement matches against its chain.
			return method.invoke(value);
		} catch (NoSuchMethodException | IllegalAccessException e) {
			throw new UnsupportedOperationException("Unsupported value type: " + value.getClass().getName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	/**
	 * Wraps a core object in its API object through the API class's factory; the most specific core type is
	 * matched first. A null core object gives null.
	 */
	static Object wrap(Object core) {
		// Null maps to null, so the toObject cases can pass a getter's result straight in without
		// checking it first.
		if (core == null) {
			return null;
		}
		// The chain runs top to bottom and returns at the first instanceof that holds, which is
		// what makes the ordering rule in the doc comment work: a specific class placed above its
		// supertype is wrapped by its own factory. Moving a check below a supertype's check would
		// route its objects to the supertype's wrapper with no error raised.
		if (core instanceof CoreNMEASatelliteInfo) return com.esri.arcgisruntime.location.NmeaDataSource.Location.SatelliteInfo.createFromInternal((CoreNMEASatelliteInfo) core);
		if (core instanceof CoreOpenStreetMapLayer) return com.esri.arcgisruntime.layers.OpenStreetMapLayer.createFromInternal((CoreOpenStreetMapLayer) core);
		if (core instanceof CoreBingMapsLayer) return com.esri.arcgisruntime.layers.BingMapsLayer.createFromInternal((CoreBingMapsLayer) core);
		if (core instanceof CoreWebTiledLayer) return com.esri.arcgisruntime.layers.WebTiledLayer.createFromInternal((CoreWebTiledLayer) core);
		// ArcGISTiledLayer and WmtsLayer are checked above ImageTiledLayer, so a core object
		// matching both an earlier layer class and CoreImageTiledLayer is wrapped by the earlier
		// factory.
		if (core instanceof CoreArcGISTiledLayer) return com.esri.arcgisruntime.layers.ArcGISTiledLayer.createFromInternal((CoreArcGISTiledLayer) core);
		if (core instanceof CoreWMTSLayer) return com.esri.arcgisruntime.layers.WmtsLayer.createFromInternal((CoreWMTSLayer) core);
		if (core instanceof CoreArcGISMapImageLayer) return com.esri.arcgisruntime.layers.ArcGISMapImageLayer.createFromInternal((CoreArcGISMapImageLayer) core);
		if (core instanceof CoreGeoprocessingRaster) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingRaster.createFromInternal((CoreGeoprocessingRaster) core);
		if (core instanceof CoreHatchFillSymbolLayer) return com.esri.arcgisruntime.symbology.HatchFillSymbolLayer.createFromInternal((CoreHatchFillSymbolLayer) core);
		if (core instanceof CoreImageTiledLayer) return com.esri.arcgisruntime.layers.ImageTiledLayer.createFromInternal((CoreImageTiledLayer) core);
		if (core instanceof CoreKMLDocument) return com.esri.arcgisruntime.ogc.kml.KmlDocument.createFromInternal((CoreKMLDocument) core);
		if (core instanceof CoreKMLFolder) return com.esri.arcgisruntime.ogc.kml.KmlFolder.createFromInternal((CoreKMLFolder) core);
		if (core instanceof CoreModelSceneSymbol) return com.esri.arcgisruntime.symbology.ModelSceneSymbol.createFromInternal((CoreModelSceneSymbol) core);
		if (core instanceof CoreMultilayerPointSymbol) return com.esri.arcgisruntime.symbology.MultilayerPointSymbol.createFromInternal((CoreMultilayerPointSymbol) core);
		if (core instanceof CoreMultilayerPolygonSymbol) return com.esri.arcgisruntime.symbology.MultilayerPolygonSymbol.createFromInternal((CoreMultilayerPolygonSymbol) core);
		if (core instanceof CoreMultilayerPolylineSymbol) return com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol.createFromInternal((CoreMultilayerPolylineSymbol) core);
		if (core instanceof CorePictureFillSymbol) return com.esri.arcgisruntime.symbology.PictureFillSymbol.createFromInternal((CorePictureFillSymbol) core);
		if (core instanceof CorePictureFillSymbolLayer) return com.esri.arcgisruntime.symbology.PictureFillSymbolLayer.createFromInternal((CorePictureFillSymbolLayer) core);
		if (core instanceof CorePictureMarkerSymbol) return com.esri.arcgisruntime.symbology.PictureMarkerSymbol.createFromInternal((CorePictureMarkerSymbol) core);
		if (core instanceof CorePictureMarkerSymbolLayer) return com.esri.arcgisruntime.symbology.PictureMarkerSymbolLayer.createFromInternal((CorePictureMarkerSymbolLayer) core);
		// CorePolygon is tested above the MultipartHandle check, so an object matching both is
		// returned as a Polygon, not a Polyline.
		if (core instanceof CorePolygon) return com.esri.arcgisruntime.geometry.Polygon.createFromInternal((CorePolygon) core);
		if (core instanceof CorePolygonBuilder) return com.esri.arcgisruntime.geometry.PolygonBuilder.createFromInternal((CorePolygonBuilder) core);
		if (core instanceof CorePolylineBuilder) return com.esri.arcgisruntime.geometry.PolylineBuilder.createFromInternal((CorePolylineBuilder) core);
		if (core instanceof CoreRasterLayer) return com.esri.arcgisruntime.layers.RasterLayer.createFromInternal((CoreRasterLayer) core);
		if (core instanceof CoreServiceFeatureTable) return com.esri.arcgisruntime.data.ServiceFeatureTable.createFromInternal((CoreServiceFeatureTable) core);
		if (core instanceof CoreSimpleFillSymbol) return com.esri.arcgisruntime.symbology.SimpleFillSymbol.createFromInternal((CoreSimpleFillSymbol) core);
		if (core instanceof CoreSimpleLineSymbol) return com.esri.arcgisruntime.symbology.SimpleLineSymbol.createFromInternal((CoreSimpleLineSymbol) core);
		if (core instanceof CoreSimpleMarkerSceneSymbol) return com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.createFromInternal((CoreSimpleMarkerSceneSymbol) core);
		if (core instanceof CoreSimpleMarkerSymbol) return com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.createFromInternal((CoreSimpleMarkerSymbol) core);
		if (core instanceof CoreSolidFillSymbolLayer) return com.esri.arcgisruntime.symbology.SolidFillSymbolLayer.createFromInternal((CoreSolidFillSymbolLayer) core);
		if (core instanceof CoreSolidStrokeSymbolLayer) return com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer.createFromInternal((CoreSolidStrokeSymbolLayer) core);
		if (core instanceof CoreTextSymbol) return com.esri.arcgisruntime.symbology.TextSymbol.createFromInternal((CoreTextSymbol) core);
		if (core instanceof CoreVectorMarkerSymbolLayer) return com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer.createFromInternal((CoreVectorMarkerSymbolLayer) core);
		if (core instanceof CoreWMSLayer) return com.esri.arcgisruntime.layers.WmsLayer.createFromInternal((CoreWMSLayer) core);
		// Polyline is chosen by a MultipartHandle test rather than by a class named for polylines;
		// because it sits below the CorePolygon check, only MultipartHandle objects that matched
		// nothing earlier become a Polyline here.
		if (core instanceof MultipartHandle) return com.esri.arcgisruntime.geometry.Polyline.createFromInternal((MultipartHandle) core);
		if (core instanceof CoreAngularUnit) return com.esri.arcgisruntime.geometry.AngularUnit.createFromInternal((CoreAngularUnit) core);
		if (core instanceof CoreAnnotationLayer) return com.esri.arcgisruntime.layers.AnnotationLayer.createFromInternal((CoreAnnotationLayer) core);
		// ArcGISFeature comes well before the CoreFeature check further down, so an object
		// matching both is wrapped as an ArcGISFeature.
		if (core instanceof CoreArcGISFeature) return com.esri.arcgisruntime.data.ArcGISFeature.createFromInternal((CoreArcGISFeature) core);
		if (core instanceof CoreArcGISMapImageSublayer) return com.esri.arcgisruntime.layers.ArcGISMapImageSublayer.createFromInternal((CoreArcGISMapImageSublayer) core);
		if (core instanceof CoreArcGISSceneLayer) return com.esri.arcgisruntime.layers.ArcGISSceneLayer.createFromInternal((CoreArcGISSceneLayer) core);
		if (core instanceof CoreArcGISTiledElevationSource) return com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource.createFromInternal((CoreArcGISTiledElevationSource) core);
		if (core instanceof CoreArcGISVectorTiledLayer) return com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer.createFromInternal((CoreArcGISVectorTiledLayer) core);
		if (core instanceof CoreAreaUnit) return com.esri.arcgisruntime.geometry.AreaUnit.createFromInternal((CoreAreaUnit) core);
		if (core instanceof CoreCodedValueDomain) return com.esri.arcgisruntime.data.CodedValueDomain.createFromInternal((CoreCodedValueDomain) core);
		if (core instanceof CoreCompositeSymbol) return com.esri.arcgisruntime.symbology.CompositeSymbol.createFromInternal((CoreCompositeSymbol) core);
		if (core instanceof CoreDashGeometricEffect) return com.esri.arcgisruntime.symbology.DashGeometricEffect.createFromInternal((CoreDashGeometricEffect) core);
		if (core instanceof CoreDictionaryRenderer) return com.esri.arcgisruntime.symbology.DictionaryRenderer.createFromInternal((CoreDictionaryRenderer) core);
		if (core instanceof CoreDictionarySymbolStyle) return com.esri.arcgisruntime.symbology.DictionarySymbolStyle.createFromInternal((CoreDictionarySymbolStyle) core);
		if (core instanceof CoreDistanceCompositeSceneSymbol) return com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.createFromInternal((CoreDistanceCompositeSceneSymbol) core);
		if (core instanceof CoreDownloadPreplannedOfflineMapJob) return com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapJob.createFromInternal((CoreDownloadPreplannedOfflineMapJob) core);
		if (core instanceof CoreENCLayer) return com.esri.arcgisruntime.layers.EncLayer.createFromInternal((CoreENCLayer) core);
		if (core instanceof CoreEnvelope) return com.esri.arcgisruntime.geometry.Envelope.createFromInternal((CoreEnvelope) core);
		if (core instanceof CoreEstimateTileCacheSizeJob) return com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeJob.createFromInternal((CoreEstimateTileCacheSizeJob) core);
		if (core instanceof CoreExportTileCacheJob) return com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob.createFromInternal((CoreExportTileCacheJob) core);
		if (core instanceof CoreExportVectorTilesJob) return com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesJob.createFromInternal((CoreExportVectorTilesJob) core);
		if (core instanceof CoreFeatureCollectionLayer) return com.esri.arcgisruntime.layers.FeatureCollectionLayer.createFromInternal((CoreFeatureCollectionLayer) core);
		if (core instanceof CoreFeatureCollectionTable) return com.esri.arcgisruntime.data.FeatureCollectionTable.createFromInternal((CoreFeatureCollectionTable) core);
		if (core instanceof CoreFeatureEditResult) return com.esri.arcgisruntime.data.FeatureEditResult.createFromInternal((CoreFeatureEditResult) core);
		if (core instanceof CoreFeatureLayer) return com.esri.arcgisruntime.layers.FeatureLayer.createFromInternal((CoreFeatureLayer) core);
		if (core instanceof CoreFeatureServiceLayerIdInfo) return com.esri.arcgisruntime.arcgisservices.FeatureServiceLayerIdInfo.createFromInternal((CoreFeatureServiceLayerIdInfo) core);
		if (core instanceof CoreGenerateGeodatabaseJob) return com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob.createFromInternal((CoreGenerateGeodatabaseJob) core);
		if (core instanceof CoreGenerateOfflineMapJob) return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob.createFromInternal((CoreGenerateOfflineMapJob) core);
		if (core instanceof CoreGeoPackageFeatureTable) return com.esri.arcgisruntime.data.GeoPackageFeatureTable.createFromInternal((CoreGeoPackageFeatureTable) core);
		if (core instanceof CoreGeoPackageRaster) return com.esri.arcgisruntime.raster.GeoPackageRaster.createFromInternal((CoreGeoPackageRaster) core);
		if (core instanceof CoreGeodatabaseFeatureTable) return com.esri.arcgisruntime.data.GeodatabaseFeatureTable.createFromInternal((CoreGeodatabaseFeatureTable) core);
		if (core instanceof CoreGeographicTransformation) return com.esri.arcgisruntime.geometry.GeographicTransformation.createFromInternal((CoreGeographicTransformation) core);
		if (core instanceof CoreGeoprocessingBoolean) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingBoolean.createFromInternal((CoreGeoprocessingBoolean) core);
		if (core instanceof CoreGeoprocessingDataFile) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile.createFromInternal((CoreGeoprocessingDataFile) core);
		if (core instanceof CoreGeoprocessingDate) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate.createFromInternal((CoreGeoprocessingDate) core);
		if (core instanceof CoreGeoprocessingDouble) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDouble.createFromInternal((CoreGeoprocessingDouble) core);
		if (core instanceof CoreGeoprocessingFeatures) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures.createFromInternal((CoreGeoprocessingFeatures) core);
		if (core instanceof CoreGeoprocessingJob) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob.createFromInternal((CoreGeoprocessingJob) core);
		if (core instanceof CoreGeoprocessingLinearUnit) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.createFromInternal((CoreGeoprocessingLinearUnit) core);
		if (core instanceof CoreGeoprocessingLong) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLong.createFromInternal((CoreGeoprocessingLong) core);
		if (core instanceof CoreGeoprocessingMultiValue) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue.createFromInternal((CoreGeoprocessingMultiValue) core);
		if (core instanceof CoreGeoprocessingString) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString.createFromInternal((CoreGeoprocessingString) core);
		if (core instanceof CoreGroupLayer) return com.esri.arcgisruntime.layers.GroupLayer.createFromInternal((CoreGroupLayer) core);
		if (core instanceof CoreHeatMapRenderer) return com.esri.arcgisruntime.symbology.HeatmapRenderer.createFromInternal((CoreHeatMapRenderer) core);
		if (core instanceof CoreHillshadeRenderer) return com.esri.arcgisruntime.raster.HillshadeRenderer.createFromInternal((CoreHillshadeRenderer) core);
		if (core instanceof CoreImageServiceRaster) return com.esri.arcgisruntime.raster.ImageServiceRaster.createFromInternal((CoreImageServiceRaster) core);
		if (core instanceof CoreIntegratedMeshLayer) return com.esri.arcgisruntime.layers.IntegratedMeshLayer.createFromInternal((CoreIntegratedMeshLayer) core);
		if (core instanceof CoreKMLGroundOverlay) return com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay.createFromInternal((CoreKMLGroundOverlay) core);
		if (core instanceof CoreKMLIconStyle) return com.esri.arcgisruntime.ogc.kml.KmlIconStyle.createFromInternal((CoreKMLIconStyle) core);
		if (core instanceof CoreKMLLabelStyle) return com.esri.arcgisruntime.ogc.kml.KmlLabelStyle.createFromInternal((CoreKMLLabelStyle) core);
		if (core instanceof CoreKMLLayer) return com.esri.arcgisruntime.layers.KmlLayer.createFromInternal((CoreKMLLayer) core);
		if (core instanceof CoreKMLLineStyle) return com.esri.arcgisruntime.ogc.kml.KmlLineStyle.createFromInternal((CoreKMLLineStyle) core);
		if (core instanceof CoreKMLNetworkLink) return com.esri.arcgisruntime.ogc.kml.KmlNetworkLink.createFromInternal((CoreKMLNetworkLink) core);
		if (core instanceof CoreKMLPlacemark) return com.esri.arcgisruntime.ogc.kml.KmlPlacemark.createFromInternal((CoreKMLPlacemark) core);
		if (core instanceof CoreKMLPolygonStyle) return com.esri.arcgisruntime.ogc.kml.KmlPolygonStyle.createFromInternal((CoreKMLPolygonStyle) core);
		if (core instanceof CoreKMLScreenOverlay) return com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay.createFromInternal((CoreKMLScreenOverlay) core);
		if (core instanceof CoreKMLTour) return com.esri.arcgisruntime.ogc.kml.KmlTour.createFromInternal((CoreKMLTour) core);
		if (core instanceof CoreLinearUnit) return com.esri.arcgisruntime.geometry.LinearUnit.createFromInternal((CoreLinearUnit) core);
		if (core instanceof CoreLocalItem) return com.esri.arcgisruntime.mapping.LocalItem.createFromInternal((CoreLocalItem) core);
		if (core instanceof CoreMapServiceLayerIdInfo) return com.esri.arcgisruntime.arcgisservices.MapServiceLayerIdInfo.createFromInternal((CoreMapServiceLayerIdInfo) core);
		if (core instanceof CoreMapSublayerSource) return com.esri.arcgisruntime.layers.MapSublayerSource.createFromInternal((CoreMapSublayerSource) core);
		if (core instanceof CoreMobileBasemapLayer) return com.esri.arcgisruntime.layers.MobileBasemapLayer.createFromInternal((CoreMobileBasemapLayer) core);
		if (core instanceof CoreMosaicDatasetRaster) return com.esri.arcgisruntime.raster.MosaicDatasetRaster.createFromInternal((CoreMosaicDatasetRaster) core);
		// The generic CoreMultilayerSymbol check comes after the point, polygon and polyline
		// multilayer symbol checks, so those three keep their own wrappers and only objects
		// matching none of them become a plain MultilayerSymbol.
		if (core instanceof CoreMultilayerSymbol) return com.esri.arcgisruntime.symbology.MultilayerSymbol.createFromInternal((CoreMultilayerSymbol) core);
		if (core instanceof CoreMultipoint) return com.esri.arcgisruntime.geometry.Multipoint.createFromInternal((CoreMultipoint) core);
		if (core instanceof CoreMultipointBuilder) return com.esri.arcgisruntime.geometry.MultipointBuilder.createFromInternal((CoreMultipointBuilder) core);
		// The NMEA location check precedes the CoreLocation check further down, so an object
		// matching both is wrapped as NmeaDataSource.Location rather than
		// LocationDataSource.Location.
		if (core instanceof CoreNMEALocation) return com.esri.arcgisruntime.location.NmeaDataSource.Location.createFromInternal((CoreNMEALocation) core);
		if (core instanceof CoreOfflineMapSyncJob) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob.createFromInternal((CoreOfflineMapSyncJob) core);
		if (core instanceof CoreOrbitGeoElementCameraController) return com.esri.arcgisruntime.mapping.view.OrbitGeoElementCameraController.createFromInternal((CoreOrbitGeoElementCameraController) core);
		if (core instanceof CorePoint) return com.esri.arcgisruntime.geometry.Point.createFromInternal((CorePoint) core);
		if (core instanceof CorePointBuilder) return com.esri.arcgisruntime.geometry.PointBuilder.createFromInternal((CorePointBuilder) core);
		if (core instanceof CorePointCloudLayer) return com.esri.arcgisruntime.layers.PointCloudLayer.createFromInternal((CorePointCloudLayer) core);
		if (core instanceof CorePortalItem) return com.esri.arcgisruntime.portal.PortalItem.createFromInternal((CorePortalItem) core);
		if (core instanceof CoreRangeDomain) return com.esri.arcgisruntime.data.RangeDomain.createFromInternal((CoreRangeDomain) core);
		if (core instanceof CoreRasterElevationSource) return com.esri.arcgisruntime.mapping.RasterElevationSource.createFromInternal((CoreRasterElevationSource) core);
		if (core instanceof CoreRasterSublayerSource) return com.esri.arcgisruntime.layers.RasterSublayerSource.createFromInternal((CoreRasterSublayerSource) core);
		if (core instanceof CoreShapefileFeatureTable) return com.esri.arcgisruntime.data.ShapefileFeatureTable.createFromInternal((CoreShapefileFeatureTable) core);
		if (core instanceof CoreSimpleRenderer) return com.esri.arcgisruntime.symbology.SimpleRenderer.createFromInternal((CoreSimpleRenderer) core);
		if (core instanceof CoreSyncGeodatabaseJob) return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob.createFromInternal((CoreSyncGeodatabaseJob) core);
		if (core instanceof CoreTableJoinSublayerSource) return com.esri.arcgisruntime.layers.TableJoinSublayerSource.createFromInternal((CoreTableJoinSublayerSource) core);
		if (core instanceof CoreTableQuerySublayerSource) return com.esri.arcgisruntime.layers.TableQuerySublayerSource.createFromInternal((CoreTableQuerySublayerSource) core);
		if (core instanceof CoreTableSublayerSource) return com.esri.arcgisruntime.layers.TableSublayerSource.createFromInternal((CoreTableSublayerSource) core);
		if (core instanceof CoreTransformationMatrixCameraController) return com.esri.arcgisruntime.mapping.view.TransformationMatrixCameraController.createFromInternal((CoreTransformationMatrixCameraController) core);
		if (core instanceof CoreUniqueValueRenderer) return com.esri.arcgisruntime.symbology.UniqueValueRenderer.createFromInternal((CoreUniqueValueRenderer) core);
		if (core instanceof CoreUtilityElementTraceResult) return com.esri.arcgisruntime.utilitynetworks.UtilityElementTraceResult.createFromInternal((CoreUtilityElementTraceResult) core);
		if (core instanceof CoreWFSFeatureTable) return com.esri.arcgisruntime.ogc.wfs.WfsFeatureTable.createFromInternal((CoreWFSFeatureTable) core);
		if (core instanceof CoreAnalysisOverlay) return com.esri.arcgisruntime.mapping.view.AnalysisOverlay.createFromInternal((CoreAnalysisOverlay) core);
		if (core instanceof CoreAnnotationSublayer) return com.esri.arcgisruntime.layers.AnnotationSublayer.createFromInternal((CoreAnnotationSublayer) core);
		if (core instanceof CoreArcGISFeatureLayerInfo) return com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo.createFromInternal((CoreArcGISFeatureLayerInfo) core);
		if (core instanceof CoreArcGISFeatureServiceInfo) return com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo.createFromInternal((CoreArcGISFeatureServiceInfo) core);
		if (core instanceof CoreArcGISImageServiceInfo) return com.esri.arcgisruntime.arcgisservices.ArcGISImageServiceInfo.createFromInternal((CoreArcGISImageServiceInfo) core);
		if (core instanceof CoreArcGISMapServiceInfo) return com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo.createFromInternal((CoreArcGISMapServiceInfo) core);
		if (core instanceof CoreArcGISMapServiceSublayerInfo) return com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo.createFromInternal((CoreArcGISMapServiceSublayerInfo) core);
		if (core instanceof CoreAttachment) return com.esri.arcgisruntime.data.Attachment.createFromInternal((CoreAttachment) core);
		if (core instanceof CoreAttributeParameterValue) return com.esri.arcgisruntime.tasks.networkanalysis.AttributeParameterValue.createFromInternal((CoreAttributeParameterValue) core);
		if (core instanceof CoreBackgroundGrid) return com.esri.arcgisruntime.mapping.view.BackgroundGrid.createFromInternal((CoreBackgroundGrid) core);
		if (core instanceof CoreBasemap) return com.esri.arcgisruntime.mapping.Basemap.createFromInternal((CoreBasemap) core);
		if (core instanceof CoreBookmark) return com.esri.arcgisruntime.mapping.Bookmark.createFromInternal((CoreBookmark) core);
		if (core instanceof CoreCamera) return com.esri.arcgisruntime.mapping.view.Camera.createFromInternal((CoreCamera) core);
		if (core instanceof CoreClassBreak) return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.ClassBreak.createFromInternal((CoreClassBreak) core);
		if (core instanceof CoreClassBreaksRenderer) return com.esri.arcgisruntime.symbology.ClassBreaksRenderer.createFromInternal((CoreClassBreaksRenderer) core);
		if (core instanceof CoreClosestFacilityParameters) return com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters.createFromInternal((CoreClosestFacilityParameters) core);
		if (core instanceof CoreClosestFacilityResult) return com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult.createFromInternal((CoreClosestFacilityResult) core);
		if (core instanceof CoreClosestFacilityRoute) return com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityRoute.createFromInternal((CoreClosestFacilityRoute) core);
		if (core instanceof CoreClosestFacilityTaskInfo) return com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityTaskInfo.createFromInternal((CoreClosestFacilityTaskInfo) core);
		if (core instanceof CoreCodedValue) return com.esri.arcgisruntime.data.CodedValue.createFromInternal((CoreCodedValue) core);
		if (core instanceof CoreColorRamp) return com.esri.arcgisruntime.raster.ColorRamp.createFromInternal((CoreColorRamp) core);
		if (core instanceof CoreColormap) return com.esri.arcgisruntime.raster.Colormap.createFromInternal((CoreColormap) core);
		if (core instanceof CoreCostAttribute) return com.esri.arcgisruntime.tasks.networkanalysis.CostAttribute.createFromInternal((CoreCostAttribute) core);
		if (core instanceof CoreDictionarySymbolStyleConfiguration) return com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration.createFromInternal((CoreDictionarySymbolStyleConfiguration) core);
		if (core instanceof CoreDirectionEvent) return com.esri.arcgisruntime.tasks.networkanalysis.DirectionEvent.createFromInternal((CoreDirectionEvent) core);
		if (core instanceof CoreDirectionManeuver) return com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuver.createFromInternal((CoreDirectionManeuver) core);
		if (core instanceof CoreDirectionMessage) return com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessage.createFromInternal((CoreDirectionMessage) core);
		if (core instanceof CoreDistanceSymbolRange) return com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.Range.createFromInternal((CoreDistanceSymbolRange) core);
		if (core instanceof CoreDownloadPreplannedOfflineMapParameters) return com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapParameters.createFromInternal((CoreDownloadPreplannedOfflineMapParameters) core);
		if (core instanceof CoreDownloadPreplannedOfflineMapResult) return com.esri.arcgisruntime.tasks.offlinemap.DownloadPreplannedOfflineMapResult.createFromInternal((CoreDownloadPreplannedOfflineMapResult) core);
		if (core instanceof CoreDrawingInfo) return com.esri.arcgisruntime.arcgisservices.DrawingInfo.createFromInternal((CoreDrawingInfo) core);
		if (core instanceof CoreENCCell) return com.esri.arcgisruntime.hydrography.EncCell.createFromInternal((CoreENCCell) core);
		if (core instanceof CoreENCDataset) return com.esri.arcgisruntime.hydrography.EncDataset.createFromInternal((CoreENCDataset) core);
		if (core instanceof CoreENCDisplayCategories) return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayCategories.createFromInternal((CoreENCDisplayCategories) core);
		if (core instanceof CoreENCDisplaySettings) return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.createFromInternal((CoreENCDisplaySettings) core);
		if (core instanceof CoreENCFeature) return com.esri.arcgisruntime.hydrography.EncFeature.createFromInternal((CoreENCFeature) core);
		if (core instanceof CoreENCMarinerSettings) return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.createFromInternal((CoreENCMarinerSettings) core);
		if (core instanceof CoreENCTextGroupVisibilitySettings) return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.TextGroupVisibilitySettings.createFromInternal((CoreENCTextGroupVisibilitySettings) core);
		if (core instanceof CoreENCViewingGroupSettings) return com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.ViewingGroupSettings.createFromInternal((CoreENCViewingGroupSettings) core);
		if (core instanceof CoreEditFieldsInfo) return com.esri.arcgisruntime.arcgisservices.EditFieldsInfo.createFromInternal((CoreEditFieldsInfo) core);
		if (core instanceof CoreEditResult) return com.esri.arcgisruntime.data.EditResult.createFromInternal((CoreEditResult) core);
		if (core instanceof CoreEditorTrackingInfo) return com.esri.arcgisruntime.arcgisservices.EditorTrackingInfo.createFromInternal((CoreEditorTrackingInfo) core);
		if (core instanceof CoreEstimateTileCacheSizeResult) return com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeResult.createFromInternal((CoreEstimateTileCacheSizeResult) core);
		if (core instanceof CoreExpiration) return com.esri.arcgisruntime.mapping.Expiration.createFromInternal((CoreExpiration) core);
		if (core instanceof CoreExportTileCacheParameters) return com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters.createFromInternal((CoreExportTileCacheParameters) core);
		if (core instanceof CoreExportVectorTilesParameters) return com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesParameters.createFromInternal((CoreExportVectorTilesParameters) core);
		if (core instanceof CoreExportVectorTilesResult) return com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesResult.createFromInternal((CoreExportVectorTilesResult) core);
		if (core instanceof CoreExtensionLicense) return com.esri.arcgisruntime.ExtensionLicense.createFromInternal((CoreExtensionLicense) core);
		if (core instanceof CoreFacility) return com.esri.arcgisruntime.tasks.networkanalysis.Facility.createFromInternal((CoreFacility) core);
		// General features are wrapped here only when no earlier check, such as the ArcGISFeature
		// or ENC feature ones, has matched first.
		if (core instanceof CoreFeature) return com.esri.arcgisruntime.data.Feature.createFromInternal((CoreFeature) core);
		if (core instanceof CoreFeatureCollection) return com.esri.arcgisruntime.data.FeatureCollection.createFromInternal((CoreFeatureCollection) core);
		if (core instanceof CoreFeatureQueryResult) return com.esri.arcgisruntime.data.FeatureQueryResult.createFromInternal((CoreFeatureQueryResult) core);
		if (core instanceof CoreFeatureServiceCapabilities) return com.esri.arcgisruntime.arcgisservices.FeatureServiceCapabilities.createFromInternal((CoreFeatureServiceCapabilities) core);
		if (core instanceof CoreFeatureSubtype) return com.esri.arcgisruntime.data.FeatureSubtype.createFromInternal((CoreFeatureSubtype) core);
		if (core instanceof CoreFeatureTemplate) return com.esri.arcgisruntime.data.FeatureTemplate.createFromInternal((CoreFeatureTemplate) core);
		if (core instanceof CoreFeatureType) return com.esri.arcgisruntime.data.FeatureType.createFromInternal((CoreFeatureType) core);
		if (core instanceof CoreField) return com.esri.arcgisruntime.data.Field.createFromInternal((CoreField) core);
		if (core instanceof CoreGenerateGeodatabaseParameters) return com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.createFromInternal((CoreGenerateGeodatabaseParameters) core);
		if (core instanceof CoreGenerateLayerOption) return com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.createFromInternal((CoreGenerateLayerOption) core);
		if (core instanceof CoreGenerateOfflineMapParameterOverrides) return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameterOverrides.createFromInternal((CoreGenerateOfflineMapParameterOverrides) core);
		if (core instanceof CoreGenerateOfflineMapParameters) return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.createFromInternal((CoreGenerateOfflineMapParameters) core);
		if (core instanceof CoreGenerateOfflineMapResult) return com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapResult.createFromInternal((CoreGenerateOfflineMapResult) core);
		if (core instanceof CoreGeoPackage) return com.esri.arcgisruntime.data.GeoPackage.createFromInternal((CoreGeoPackage) core);
		if (core instanceof CoreGeocodeResult) return com.esri.arcgisruntime.tasks.geocode.GeocodeResult.createFromInternal((CoreGeocodeResult) core);
		if (core instanceof CoreGeodatabase) return com.esri.arcgisruntime.data.Geodatabase.createFromInternal((CoreGeodatabase) core);
		if (core instanceof CoreGeodesicEllipseParameters) return com.esri.arcgisruntime.geometry.GeodesicEllipseParameters.createFromInternal((CoreGeodesicEllipseParameters) core);
		if (core instanceof CoreGeographicTransformationStep) return com.esri.arcgisruntime.geometry.GeographicTransformationStep.createFromInternal((CoreGeographicTransformationStep) core);
		if (core instanceof CoreGeoprocessingFeatureSet) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet.createFromInternal((CoreGeoprocessingFeatureSet) core);
		// Geoprocessing parameters of specific kinds, boolean, date, double, string, raster,
		// feature set and others, are tested above, so this GeoprocessingParameter wrapper applies
		// only to objects matching none of them.
		if (core instanceof CoreGeoprocessingParameter) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.createFromInternal((CoreGeoprocessingParameter) core);
		if (core instanceof CoreGeoprocessingParameterInfo) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.createFromInternal((CoreGeoprocessingParameterInfo) core);
		if (core instanceof CoreGeoprocessingParameters) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.createFromInternal((CoreGeoprocessingParameters) core);
		if (core instanceof CoreGeoprocessingResult) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingResult.createFromInternal((CoreGeoprocessingResult) core);
		if (core instanceof CoreGeoprocessingTask) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingTask.createFromInternal((CoreGeoprocessingTask) core);
		if (core instanceof CoreGeoprocessingTaskInfo) return com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingTaskInfo.createFromInternal((CoreGeoprocessingTaskInfo) core);
		if (core instanceof CoreGraphic) return com.esri.arcgisruntime.mapping.view.Graphic.createFromInternal((CoreGraphic) core);
		if (core instanceof CoreGraphicsOverlay) return com.esri.arcgisruntime.mapping.view.GraphicsOverlay.createFromInternal((CoreGraphicsOverlay) core);
		if (core instanceof CoreIdInfo) return com.esri.arcgisruntime.arcgisservices.IdInfo.createFromInternal((CoreIdInfo) core);
		if (core instanceof CoreIdentifyGraphicsOverlayResult) return com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult.createFromInternal((CoreIdentifyGraphicsOverlayResult) core);
		if (core instanceof CoreIdentifyLayerResult) return com.esri.arcgisruntime.mapping.view.IdentifyLayerResult.createFromInternal((CoreIdentifyLayerResult) core);
		if (core instanceof CoreIncident) return com.esri.arcgisruntime.tasks.networkanalysis.Incident.createFromInternal((CoreIncident) core);
		if (core instanceof CoreItemResourceCache) return com.esri.arcgisruntime.mapping.ItemResourceCache.createFromInternal((CoreItemResourceCache) core);
		if (core instanceof CoreJobMessage) return com.esri.arcgisruntime.concurrent.Job.Message.createFromInternal((CoreJobMessage) core);
		if (core instanceof CoreKMLDataset) return com.esri.arcgisruntime.ogc.kml.KmlDataset.createFromInternal((CoreKMLDataset) core);
		if (core instanceof CoreKMLGeometry) return com.esri.arcgisruntime.ogc.kml.KmlGeometry.createFromInternal((CoreKMLGeometry) core);
		if (core instanceof CoreKMLIcon) return com.esri.arcgisruntime.ogc.kml.KmlIcon.createFromInternal((CoreKMLIcon) core);
		if (core instanceof CoreKMLImageCoordinate) return com.esri.arcgisruntime.ogc.kml.KmlImageCoordinate.createFromInternal((CoreKMLImageCoordinate) core);
		if (core instanceof CoreKMLStyle) return com.esri.arcgisruntime.ogc.kml.KmlStyle.createFromInternal((CoreKMLStyle) core);
		if (core instanceof CoreKMLViewpoint) return com.esri.arcgisruntime.ogc.kml.KmlViewpoint.createFromInternal((CoreKMLViewpoint) core);
		if (core instanceof CoreLabelDefinition) return com.esri.arcgisruntime.arcgisservices.LabelDefinition.createFromInternal((CoreLabelDefinition) core);
		if (core instanceof CoreLabelingInfo) return com.esri.arcgisruntime.arcgisservices.LabelingInfo.createFromInternal((CoreLabelingInfo) core);
		if (core instanceof iv) return com.esri.arcgisruntime.layers.UnknownLayer.createFromInternal((iv) core);
		// CoreLayer acts as a catch-all placed after every specific layer check, so a layer object
		// matching none of the checks above is wrapped as an UnsupportedLayer instead of reaching
		// the final throw.
		if (core instanceof CoreLayer) return com.esri.arcgisruntime.layers.UnsupportedLayer.createFromInternal((CoreLayer) core);
		if (core instanceof CoreLayerSceneProperties) return com.esri.arcgisruntime.mapping.view.LayerSceneProperties.createFromInternal((CoreLayerSceneProperties) core);
		if (core instanceof CoreLayerTimeInfo) return com.esri.arcgisruntime.arcgisservices.LayerTimeInfo.createFromInternal((CoreLayerTimeInfo) core);
		if (core instanceof CoreLegendInfo) return com.esri.arcgisruntime.layers.LegendInfo.createFromInternal((CoreLegendInfo) core);
		if (core instanceof CoreLevelOfDetail) return com.esri.arcgisruntime.arcgisservices.LevelOfDetail.createFromInternal((CoreLevelOfDetail) core);
		if (core instanceof CoreLicense) return com.esri.arcgisruntime.License.createFromInternal((CoreLicense) core);
		if (core instanceof CoreLineSegment) return com.esri.arcgisruntime.geometry.LineSegment.createFromInternal((CoreLineSegment) core);
		if (core instanceof CoreLoadSettings) return com.esri.arcgisruntime.mapping.LoadSettings.createFromInternal((CoreLoadSettings) core);
		if (core instanceof CoreLocation) return com.esri.arcgisruntime.location.LocationDataSource.Location.createFromInternal((CoreLocation) core);
		if (core instanceof CoreLocationToScreenResult) return com.esri.arcgisruntime.mapping.view.LocationToScreenResult.createFromInternal((CoreLocationToScreenResult) core);
		if (core instanceof CoreLocatorAttribute) return com.esri.arcgisruntime.tasks.geocode.LocatorAttribute.createFromInternal((CoreLocatorAttribute) core);
		if (core instanceof CoreLocatorInfo) return com.esri.arcgisruntime.tasks.geocode.LocatorInfo.createFromInternal((CoreLocatorInfo) core);
		if (core instanceof CoreLocatorTask) return com.esri.arcgisruntime.tasks.geocode.LocatorTask.createFromInternal((CoreLocatorTask) core);
		if (core instanceof CoreMap) return com.esri.arcgisruntime.mapping.ArcGISMap.createFromInternal((CoreMap) core);
		if (core instanceof CoreMapServiceCapabilities) return com.esri.arcgisruntime.arcgisservices.MapServiceCapabilities.createFromInternal((CoreMapServiceCapabilities) core);
		if (core instanceof CoreMobileMapPackage) return com.esri.arcgisruntime.mapping.MobileMapPackage.createFromInternal((CoreMobileMapPackage) core);
		if (core instanceof CoreMobileScenePackage) return com.esri.arcgisruntime.mapping.MobileScenePackage.createFromInternal((CoreMobileScenePackage) core);
		if (core instanceof CoreMutablePart) return com.esri.arcgisruntime.geometry.Part.createFromInternal((CoreMutablePart) core);
		if (core instanceof CoreMutablePointCollection) return com.esri.arcgisruntime.geometry.PointCollection.createFromInternal((CoreMutablePointCollection) core);
		if (core instanceof CoreNetworkLocation) return com.esri.arcgisruntime.tasks.networkanalysis.NetworkLocation.createFromInternal((CoreNetworkLocation) core);
		if (core instanceof CoreOfflineCapability) return com.esri.arcgisruntime.tasks.offlinemap.OfflineCapability.createFromInternal((CoreOfflineCapability) core);
		if (core instanceof CoreOfflineMapCapabilities) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapCapabilities.createFromInternal((CoreOfflineMapCapabilities) core);
		if (core instanceof CoreOfflineMapItemInfo) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapItemInfo.createFromInternal((CoreOfflineMapItemInfo) core);
		if (core instanceof CoreOfflineMapParametersKey) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.createFromInternal((CoreOfflineMapParametersKey) core);
		if (core instanceof CoreOfflineMapSyncLayerResult) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncLayerResult.createFromInternal((CoreOfflineMapSyncLayerResult) core);
		if (core instanceof CoreOfflineMapSyncParameters) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncParameters.createFromInternal((CoreOfflineMapSyncParameters) core);
		if (core instanceof CoreOfflineMapSyncResult) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncResult.createFromInternal((CoreOfflineMapSyncResult) core);
		if (core instanceof CoreOfflineMapTask) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapTask.createFromInternal((CoreOfflineMapTask) core);
		if (core instanceof CoreOfflineMapUpdateCapabilities) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapUpdateCapabilities.createFromInternal((CoreOfflineMapUpdateCapabilities) core);
		if (core instanceof CoreOfflineMapUpdatesInfo) return com.esri.arcgisruntime.tasks.offlinemap.OfflineMapUpdatesInfo.createFromInternal((CoreOfflineMapUpdatesInfo) core);
		if (core instanceof CoreOfflineSettings) return com.esri.arcgisruntime.mapping.OfflineSettings.createFromInternal((CoreOfflineSettings) core);
		if (core instanceof CoreOrderBy) return com.esri.arcgisruntime.data.QueryParameters.OrderBy.createFromInternal((CoreOrderBy) core);
		if (core instanceof CoreOwnershipBasedAccessControlInfo) return com.esri.arcgisruntime.arcgisservices.OwnershipBasedAccessControlInfo.createFromInternal((CoreOwnershipBasedAccessControlInfo) core);
		if (core instanceof CorePointBarrier) return com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier.createFromInternal((CorePointBarrier) core);
		if (core instanceof CorePolygonBarrier) return com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier.createFromInternal((CorePolygonBarrier) core);
		if (core instanceof CorePolylineBarrier) return com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier.createFromInternal((CorePolylineBarrier) core);
		if (core instanceof CorePopup) return com.esri.arcgisruntime.mapping.popup.Popup.createFromInternal((CorePopup) core);
		if (core instanceof CorePopupDefinition) return com.esri.arcgisruntime.mapping.popup.PopupDefinition.createFromInternal((CorePopupDefinition) core);
		if (core instanceof CorePopupExpression) return com.esri.arcgisruntime.mapping.popup.PopupExpression.createFromInternal((CorePopupExpression) core);
		if (core instanceof CorePopupField) return com.esri.arcgisruntime.mapping.popup.PopupField.createFromInternal((CorePopupField) core);
		if (core instanceof CorePopupFieldFormat) return com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.createFromInternal((CorePopupFieldFormat) core);
		if (core instanceof CorePopupMedia) return com.esri.arcgisruntime.mapping.popup.PopupMedia.createFromInternal((CorePopupMedia) core);
		if (core instanceof CorePopupMediaValue) return com.esri.arcgisruntime.mapping.popup.PopupMediaValue.createFromInternal((CorePopupMediaValue) core);
		if (core instanceof CorePopupRelatedFeaturesDefinition) return com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesDefinition.createFromInternal((CorePopupRelatedFeaturesDefinition) core);
		if (core instanceof CorePopupRelatedFeaturesSortOrder) return com.esri.arcgisruntime.mapping.popup.PopupRelatedFeaturesSortOrder.createFromInternal((CorePopupRelatedFeaturesSortOrder) core);
		if (core instanceof CorePortal) return com.esri.arcgisruntime.portal.Portal.createFromInternal((CorePortal) core);
		if (core instanceof CorePreplannedMapArea) return com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea.createFromInternal((CorePreplannedMapArea) core);
		if (core instanceof CoreProximityResult) return com.esri.arcgisruntime.geometry.ProximityResult.createFromInternal((CoreProximityResult) core);
		if (core instanceof CoreQueryParameters) return com.esri.arcgisruntime.data.QueryParameters.createFromInternal((CoreQueryParameters) core);
		// The plain Raster wrapper comes after the GeoPackage, image service, mosaic dataset and
		// geoprocessing raster checks, so only an object matching none of those becomes a Raster.
		if (core instanceof CoreRaster) return com.esri.arcgisruntime.raster.Raster.createFromInternal((CoreRaster) core);
		if (core instanceof CoreRasterFunction) return com.esri.arcgisruntime.raster.RasterFunction.createFromInternal((CoreRasterFunction) core);
		if (core instanceof CoreRasterFunctionArguments) return com.esri.arcgisruntime.raster.RasterFunctionArguments.createFromInternal((CoreRasterFunctionArguments) core);
		if (core instanceof CoreRelatedFeatureQueryResult) return com.esri.arcgisruntime.data.RelatedFeatureQueryResult.createFromInternal((CoreRelatedFeatureQueryResult) core);
		if (core instanceof CoreRelatedQueryParameters) return com.esri.arcgisruntime.data.RelatedQueryParameters.createFromInternal((CoreRelatedQueryParameters) core);
		if (core instanceof CoreRelationshipInfo) return com.esri.arcgisruntime.arcgisservices.RelationshipInfo.createFromInternal((CoreRelationshipInfo) core);
		if (core instanceof CoreRendererSceneProperties) return com.esri.arcgisruntime.symbology.Renderer.SceneProperties.createFromInternal((CoreRendererSceneProperties) core);
		if (core instanceof CoreRenderingRule) return com.esri.arcgisruntime.raster.RenderingRule.createFromInternal((CoreRenderingRule) core);
		if (core instanceof CoreRenderingRuleInfo) return com.esri.arcgisruntime.arcgisservices.RenderingRuleInfo.createFromInternal((CoreRenderingRuleInfo) core);
		if (core instanceof CoreRestrictionAttribute) return com.esri.arcgisruntime.tasks.networkanalysis.RestrictionAttribute.createFromInternal((CoreRestrictionAttribute) core);
		if (core instanceof CoreRoute) return com.esri.arcgisruntime.tasks.networkanalysis.Route.createFromInternal((CoreRoute) core);
		if (core instanceof CoreRouteParameters) return com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters.createFromInternal((CoreRouteParameters) core);
		if (core instanceof CoreRouteResult) return com.esri.arcgisruntime.tasks.networkanalysis.RouteResult.createFromInternal((CoreRouteResult) core);
		if (core instanceof CoreRouteTaskInfo) return com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo.createFromInternal((CoreRouteTaskInfo) core);
		if (core instanceof CoreScene) return com.esri.arcgisruntime.mapping.ArcGISScene.createFromInternal((CoreScene) core);
		if (core instanceof CoreSelectionProperties) return com.esri.arcgisruntime.mapping.SelectionProperties.createFromInternal((CoreSelectionProperties) core);
		if (core instanceof CoreServiceAreaFacility) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility.createFromInternal((CoreServiceAreaFacility) core);
		if (core instanceof CoreServiceAreaParameters) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters.createFromInternal((CoreServiceAreaParameters) core);
		if (core instanceof CoreServiceAreaPolygon) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygon.createFromInternal((CoreServiceAreaPolygon) core);
		if (core instanceof CoreServiceAreaPolyline) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolyline.createFromInternal((CoreServiceAreaPolyline) core);
		if (core instanceof CoreServiceAreaResult) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult.createFromInternal((CoreServiceAreaResult) core);
		if (core instanceof CoreServiceAreaTaskInfo) return com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaTaskInfo.createFromInternal((CoreServiceAreaTaskInfo) core);
		if (core instanceof CoreServiceDocumentInfo) return com.esri.arcgisruntime.arcgisservices.ServiceDocumentInfo.createFromInternal((CoreServiceDocumentInfo) core);
		if (core instanceof CoreServiceTimeInfo) return com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.createFromInternal((CoreServiceTimeInfo) core);
		if (core instanceof CoreShapefileInfo) return com.esri.arcgisruntime.data.ShapefileInfo.createFromInternal((CoreShapefileInfo) core);
		if (core instanceof CoreSourceObjectPosition) return com.esri.arcgisruntime.tasks.networkanalysis.SourceObjectPosition.createFromInternal((CoreSourceObjectPosition) core);
		if (core instanceof CoreSpatialReference) return com.esri.arcgisruntime.geometry.SpatialReference.createFromInternal((CoreSpatialReference) core);
		if (core instanceof CoreStatisticDefinition) return com.esri.arcgisruntime.data.StatisticDefinition.createFromInternal((CoreStatisticDefinition) core);
		if (core instanceof CoreStatisticRecord) return com.esri.arcgisruntime.data.StatisticRecord.createFromInternal((CoreStatisticRecord) core);
		if (core instanceof CoreStatisticsQueryParameters) return com.esri.arcgisruntime.data.StatisticsQueryParameters.createFromInternal((CoreStatisticsQueryParameters) core);
		if (core instanceof CoreStatisticsQueryResult) return com.esri.arcgisruntime.data.StatisticsQueryResult.createFromInternal((CoreStatisticsQueryResult) core);
		if (core instanceof CoreStop) return com.esri.arcgisruntime.tasks.networkanalysis.Stop.createFromInternal((CoreStop) core);
		if (core instanceof CoreSuggestResult) return com.esri.arcgisruntime.tasks.geocode.SuggestResult.createFromInternal((CoreSuggestResult) core);
		if (core instanceof CoreSurface) return com.esri.arcgisruntime.mapping.Surface.createFromInternal((CoreSurface) core);
		// Symbol is the catch-all for symbols: the simple, picture, text, composite, scene and
		// multilayer symbol checks above all run first, so this factory sees only symbols none of
		// them matched.
		if (core instanceof CoreSymbol) return com.esri.arcgisruntime.symbology.Symbol.createFromInternal((CoreSymbol) core);
		if (core instanceof CoreSymbolAnchor) return com.esri.arcgisruntime.symbology.SymbolAnchor.createFromInternal((CoreSymbolAnchor) core);
		// Likewise for symbol layers: the hatch, picture, solid fill, solid stroke and vector
		// marker symbol layer checks above take precedence over this generic SymbolLayer wrapper.
		if (core instanceof CoreSymbolLayer) return com.esri.arcgisruntime.symbology.SymbolLayer.createFromInternal((CoreSymbolLayer) core);
		if (core instanceof CoreSymbolStyleSearchParameters) return com.esri.arcgisruntime.symbology.SymbolStyleSearchParameters.createFromInternal((CoreSymbolStyleSearchParameters) core);
		if (core instanceof CoreSymbolStyleSearchResult) return com.esri.arcgisruntime.symbology.SymbolStyleSearchResult.createFromInternal((CoreSymbolStyleSearchResult) core);
		if (core instanceof CoreSyncCapabilities) return com.esri.arcgisruntime.arcgisservices.SyncCapabilities.createFromInternal((CoreSyncCapabilities) core);
		if (core instanceof CoreSyncGeodatabaseParameters) return com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.createFromInternal((CoreSyncGeodatabaseParameters) core);
		if (core instanceof CoreSyncLayerOption) return com.esri.arcgisruntime.tasks.geodatabase.SyncLayerOption.createFromInternal((CoreSyncLayerOption) core);
		if (core instanceof CoreSyncLayerResult) return com.esri.arcgisruntime.tasks.geodatabase.SyncLayerResult.createFromInternal((CoreSyncLayerResult) core);
		if (core instanceof CoreTileCache) return com.esri.arcgisruntime.data.TileCache.createFromInternal((CoreTileCache) core);
		if (core instanceof CoreTileKey) return com.esri.arcgisruntime.data.TileKey.createFromInternal((CoreTileKey) core);
		if (core instanceof CoreTimeExtent) return com.esri.arcgisruntime.mapping.TimeExtent.createFromInternal((CoreTimeExtent) core);
		if (core instanceof CoreTimeReference) return com.esri.arcgisruntime.arcgisservices.TimeReference.createFromInternal((CoreTimeReference) core);
		if (core instanceof CoreTimeValue) return com.esri.arcgisruntime.mapping.TimeValue.createFromInternal((CoreTimeValue) core);
		if (core instanceof CoreTrackingDistance) return com.esri.arcgisruntime.navigation.TrackingStatus.Distance.createFromInternal((CoreTrackingDistance) core);
		if (core instanceof CoreTrackingProgress) return com.esri.arcgisruntime.navigation.TrackingStatus.Progress.createFromInternal((CoreTrackingProgress) core);
		if (core instanceof CoreTrackingStatus) return com.esri.arcgisruntime.navigation.TrackingStatus.createFromInternal((CoreTrackingStatus) core);
		if (core instanceof CoreTransformationMatrix) return com.esri.arcgisruntime.mapping.view.TransformationMatrix.createFromInternal((CoreTransformationMatrix) core);
		if (core instanceof CoreTransportationNetworkDataset) return com.esri.arcgisruntime.data.TransportationNetworkDataset.createFromInternal((CoreTransportationNetworkDataset) core);
		if (core instanceof CoreTravelMode) return com.esri.arcgisruntime.tasks.networkanalysis.TravelMode.createFromInternal((CoreTravelMode) core);
		if (core instanceof CoreUniqueValue) return com.esri.arcgisruntime.symbology.UniqueValueRenderer.UniqueValue.createFromInternal((CoreUniqueValue) core);
		if (core instanceof CoreUtilityAssetGroup) return com.esri.arcgisruntime.utilitynetworks.UtilityAssetGroup.createFromInternal((CoreUtilityAssetGroup) core);
		if (core instanceof CoreUtilityAssetType) return com.esri.arcgisruntime.utilitynetworks.UtilityAssetType.createFromInternal((CoreUtilityAssetType) core);
		if (core instanceof CoreUtilityCategory) return com.esri.arcgisruntime.utilitynetworks.UtilityCategory.createFromInternal((CoreUtilityCategory) core);
		if (core instanceof CoreUtilityElement) return com.esri.arcgisruntime.utilitynetworks.UtilityElement.createFromInternal((CoreUtilityElement) core);
		if (core instanceof CoreUtilityNetwork) return com.esri.arcgisruntime.utilitynetworks.UtilityNetwork.createFromInternal((CoreUtilityNetwork) core);
		if (core instanceof CoreUtilityNetworkAttribute) return com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute.createFromInternal((CoreUtilityNetworkAttribute) core);
		if (core instanceof CoreUtilityNetworkDefinition) return com.esri.arcgisruntime.utilitynetworks.UtilityNetworkDefinition.createFromInternal((CoreUtilityNetworkDefinition) core);
		if (core instanceof CoreUtilityNetworkSource) return com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource.createFromInternal((CoreUtilityNetworkSource) core);
		if (core instanceof CoreUtilityTerminal) return com.esri.arcgisruntime.utilitynetworks.UtilityTerminal.createFromInternal((CoreUtilityTerminal) core);
		if (core instanceof CoreUtilityTerminalConfiguration) return com.esri.arcgisruntime.utilitynetworks.UtilityTerminalConfiguration.createFromInternal((CoreUtilityTerminalConfiguration) core);
		if (core instanceof CoreUtilityTraceParameters) return com.esri.arcgisruntime.utilitynetworks.UtilityTraceParameters.createFromInternal((CoreUtilityTraceParameters) core);
		if (core instanceof CoreUtilityTraceResult) return com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.createFromInternal((CoreUtilityTraceResult) core);
		if (core instanceof CoreVectorMarkerSymbolElement) return com.esri.arcgisruntime.symbology.VectorMarkerSymbolElement.createFromInternal((CoreVectorMarkerSymbolElement) core);
		if (core instanceof CoreVectorTileCache) return com.esri.arcgisruntime.data.VectorTileCache.createFromInternal((CoreVectorTileCache) core);
		if (core instanceof CoreVectorTileSourceInfo) return com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo.createFromInternal((CoreVectorTileSourceInfo) core);
		if (core instanceof CoreVectorTileStyle) return com.esri.arcgisruntime.arcgisservices.VectorTileStyle.createFromInternal((CoreVectorTileStyle) core);
		if (core instanceof CoreViewLabelProperties) return com.esri.arcgisruntime.mapping.view.ViewLabelProperties.createFromInternal((CoreViewLabelProperties) core);
		if (core instanceof CoreViewpoint) return com.esri.arcgisruntime.mapping.Viewpoint.createFromInternal((CoreViewpoint) core);
		if (core instanceof CoreVoiceGuidance) return com.esri.arcgisruntime.navigation.VoiceGuidance.createFromInternal((CoreVoiceGuidance) core);
		if (core instanceof CoreWFSLayerInfo) return com.esri.arcgisruntime.ogc.wfs.WfsLayerInfo.createFromInternal((CoreWFSLayerInfo) core);
		if (core instanceof CoreWFSService) return com.esri.arcgisruntime.ogc.wfs.WfsService.createFromInternal((CoreWFSService) core);
		if (core instanceof CoreWFSServiceInfo) return com.esri.arcgisruntime.ogc.wfs.WfsServiceInfo.createFromInternal((CoreWFSServiceInfo) core);
		if (core instanceof CoreWMSFeature) return com.esri.arcgisruntime.ogc.wms.WmsFeature.createFromInternal((CoreWMSFeature) core);
		if (core instanceof CoreWMSLayerInfo) return com.esri.arcgisruntime.ogc.wms.WmsLayerInfo.createFromInternal((CoreWMSLayerInfo) core);
		if (core instanceof CoreWMSService) return com.esri.arcgisruntime.ogc.wms.WmsService.createFromInternal((CoreWMSService) core);
		if (core instanceof CoreWMSServiceInfo) return com.esri.arcgisruntime.ogc.wms.WmsServiceInfo.createFromInternal((CoreWMSServiceInfo) core);
		if (core instanceof CoreWMSSublayer) return com.esri.arcgisruntime.layers.WmsSublayer.createFromInternal((CoreWMSSublayer) core);
		if (core instanceof CoreWMTSLayerInfo) return com.esri.arcgisruntime.ogc.wmts.WmtsLayerInfo.createFromInternal((CoreWMTSLayerInfo) core);
		if (core instanceof CoreWMTSService) return com.esri.arcgisruntime.ogc.wmts.WmtsService.createFromInternal((CoreWMTSService) core);
		if (core instanceof CoreWMTSServiceInfo) return com.esri.arcgisruntime.ogc.wmts.WmtsServiceInfo.createFromInternal((CoreWMTSServiceInfo) core);
		if (core instanceof CoreWMTSTileMatrix) return com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet.TileMatrix.createFromInternal((CoreWMTSTileMatrix) core);
		if (core instanceof CoreWMTSTileMatrixSet) return com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet.createFromInternal((CoreWMTSTileMatrixSet) core);

		// Reached only when no check matches; the message carries the core object's class name,
		// which tells which check must be added above, placed before any check for one of its
		// supertypes.
		throw new UnsupportedOperationException("No wrapper for " + core.getClass().getName());
	}
}
