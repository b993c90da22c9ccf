/*
 * Wraps one native element, known only by a long handle, that is built from a single value and
 * read back as a chosen type. The static fromX factories hand a value to native code and pass the
 * returned handle to fromHandle: objects are passed as their own handle, or 0 when null, and
 * primitives and strings are passed directly. fromHandle adopts a nonzero handle into a new
 * wrapper and turns 0 into null. The getValueAsX readers ask native code for the stored value and
 * turn object handles into typed wrappers through each type's own factory, and int codes into enum
 * values. The native element is released at most once, through dispose or the finalizer, after
 * which the handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance owns at most one native element through handle. Every instance method except
 * dispose and finalize passes getHandle() to a static native function, so the Java object holds no
 * state of its own beyond the handle and the release flag.
 */
public class CoreElement {
   static {

      // Class initialization runs this block before any constructor or static method of the class
      // can run. That means the runtime environment is initialized before the first native call
      // made from here, including calls from the static fromX factories.
      ArcGISRuntimeEnvironment.initialize();
   }

   /**
    * Starts false and is flipped to true at most once, inside releaseOnce. compareAndSet makes an
    * explicit dispose call and a finalizer run agree on which of them destroys the native element,
    * so it is destroyed once even if both happen.
    */
   private final AtomicBoolean mDisposed = new AtomicBoolean(false);
   /**
    * Native handle passed to every native call; 0 means this wrapper owns nothing. It is not final
    * because fromHandle swaps in an adopted handle after construction and releaseOnce resets it to
    * 0.
    */
   protected long handle;

   /**
    * Each construction allocates its own native element through nativeCreate. fromHandle builds on
    * this constructor and then immediately destroys that element and adopts another, so the
    * constructor's element lives on only for instances created with new directly.
    */
   public CoreElement() {

      handle = nativeCreate();
   }

   /**
    * Adopts an existing native handle and takes over its release. For example, fromHandle(h) with
    * h nonzero constructs a wrapper holding a temporary handle t from nativeCreate, calls
    * nativeDestroy(t), then stores h, so only h is released later by dispose or the finalizer.
    * fromHandle(0) returns null without creating anything.
    */
   public static CoreElement fromHandle(long nativeHandle) {

      CoreElement wrapped = null;
      // 0 is the no-element marker. Because every static fromX factory funnels through here, a 0
      // result from any native factory reaches the caller as null rather than as a wrapper around
      // 0.
      if (nativeHandle != 0) {
         wrapped = new CoreElement();
         // Replace the native object created by the constructor with the given one
         long oldHandle = wrapped.getHandle();
         // Matches the rule in releaseOnce: nativeDestroy is called only for a nonzero handle.
         // Without destroying t first, the element created by the constructor would no longer be
         // referenced by any wrapper once handle is overwritten below.
         if (oldHandle != 0) {
            CoreElement.nativeDestroy(oldHandle);
         }
         // The direct field write leaves mDisposed false, so the adopted handle is still released
         // exactly once through releaseOnce.
         wrapped.handle = nativeHandle;
      }
      return wrapped;
   }

   /**
    * Returns 0 once the wrapper has been disposed or finalized. Every reader below passes this
    * value straight to native code, so after dispose they all pass 0.
    */
   public long getHandle() {

      return handle;
   }

   /**
    * The native side returns an int type code, which CoreValueType.fromValue maps to a constant.
    * No getValueAsX method checks this type before reading, so picking the reader that matches the
    * stored value is left to the caller.
    */
   public CoreValueType getObjectType() {

      return CoreValueType.fromValue(nativeGetObjectType(getHandle()));
   }

   /**
    * Pattern shared by the object factories: a null argument becomes handle 0 before the native
    * call, and the returned handle goes through fromHandle. For example, fromAnalysis(null) calls
    * nativeFromAnalysis(0); if that returns 0 the caller gets null, and any nonzero result is
    * adopted into a new wrapper.
    */
   public static CoreElement fromAnalysis(CoreAnalysis value) {

      return fromHandle(nativeFromAnalysis(value != null ? value.getHandle() : 0));
   }

   /**
    * Same shape as fromAnalysis. The argument keeps ownership of its own handle; only the handle
    * returned by the native factory is adopted by the new element.
    */
   public static CoreElement fromAnalysisOverlay(CoreAnalysisOverlay value) {

      return fromHandle(nativeFromAnalysisOverlay(value != null ? value.getHandle() : 0));
   }

   /**
    * The source table is passed by its handle only, so the new element refers to it through native
    * code; the Java wrapper of the table is not kept by this class.
    */
   public static CoreElement fromArcGISFeatureTable(CoreArcGISFeatureTable value) {

      return fromHandle(nativeFromArcGISFeatureTable(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromArcGISSublayer(CoreArcGISSublayer value) {

      return fromHandle(nativeFromArcGISSublayer(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromAttachment(CoreAttachment value) {

      return fromHandle(nativeFromAttachment(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromAttributeParameterValue(CoreAttributeParameterValue value) {

      return fromHandle(nativeFromAttributeParameterValue(value != null ? value.getHandle() : 0));
   }

   /**
    * Round trip: fromBookmark(b) followed by getValueAsBookmark() returns a wrapper made by
    * CoreBookmark.fromHandle from the native result, so this code does not establish that it is
    * the same Java object as b.
    */
   public static CoreElement fromBookmark(CoreBookmark value) {

      return fromHandle(nativeFromBookmark(value != null ? value.getHandle() : 0));
   }

   /**
    * Primitive factories pass the value itself rather than a handle, so there is no null case. The
    * native result still goes through fromHandle, so a 0 result still yields null.
    */
   public static CoreElement fromBool(boolean value) {

      return fromHandle(nativeFromBool(value));
   }

   public static CoreElement fromClassBreak(CoreClassBreak value) {

      return fromHandle(nativeFromClassBreak(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromColor(CoreColor value) {

      return fromHandle(nativeFromColor(value != null ? value.getHandle() : 0));
   }

   /**
    * DateTime is a wrapper object here, not a primitive, so it follows the null-to-0 handle rule
    * like the other object factories.
    */
   public static CoreElement fromDateTime(CoreDateTime value) {

      return fromHandle(nativeFromDateTime(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromDatumTransformation(CoreDatumTransformation value) {

      return fromHandle(nativeFromDatumTransformation(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromDictionary(CoreDictionary value) {

      return fromHandle(nativeFromDictionary(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromDistanceSymbolRange(CoreDistanceSymbolRange value) {

      return fromHandle(nativeFromDistanceSymbolRange(value != null ? value.getHandle() : 0));
   }

   /**
    * The value is passed through getHandle, while getValueAsElevationSource rebuilds a wrapper
    * with CoreElevationSource.createWrapper, a differently named factory for the same class.
    */
   public static CoreElement fromElevationSource(CoreElevationSource value) {

      return fromHandle(nativeFromElevationSource(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromExportTileCacheParameters(CoreExportTileCacheParameters value) {

      return fromHandle(nativeFromExportTileCacheParameters(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromExportVectorTilesParameters(CoreExportVectorTilesParameters value) {

      return fromHandle(nativeFromExportVectorTilesParameters(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromFacility(CoreFacility value) {

      return fromHandle(nativeFromFacility(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromFeature(CoreFeature value) {

      return fromHandle(nativeFromFeature(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromFeatureCollectionTable(CoreFeatureCollectionTable value) {

      return fromHandle(nativeFromFeatureCollectionTable(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromFeatureQueryResult(CoreFeatureQueryResult value) {

      return fromHandle(nativeFromFeatureQueryResult(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromFeatureTable(CoreFeatureTable value) {

      return fromHandle(nativeFromFeatureTable(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromField(CoreField value) {

      return fromHandle(nativeFromField(value != null ? value.getHandle() : 0));
   }

   /**
    * float and double have separate native entry points, chosen by method name. fromFloat32(0.1f)
    * hands the float itself to native code, while fromFloat64(0.1) hands the double, and the two
    * Java values already differ before native code sees them.
    */
   public static CoreElement fromFloat32(float value) {

      return fromHandle(nativeFromFloat32(value));
   }

   public static CoreElement fromFloat64(double value) {

      return fromHandle(nativeFromFloat64(value));
   }

   public static CoreElement fromGUID(CoreGUID value) {

      return fromHandle(nativeFromGUID(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGenerateGeodatabaseParameters(CoreGenerateGeodatabaseParameters value) {

      return fromHandle(nativeFromGenerateGeodatabaseParameters(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGenerateLayerOption(CoreGenerateLayerOption value) {

      return fromHandle(nativeFromGenerateLayerOption(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGeographicTransformationStep(CoreGeographicTransformationStep value) {

      return fromHandle(nativeFromGeographicTransformationStep(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGeometricEffect(CoreGeometricEffect value) {

      return fromHandle(nativeFromGeometricEffect(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGeometry(CoreGeometry value) {

      return fromHandle(nativeFromGeometry(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGeoprocessingFeatureSet(CoreGeoprocessingFeatureSet value) {

      return fromHandle(nativeFromGeoprocessingFeatureSet(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGeoprocessingParameter(CoreGeoprocessingParameter value) {

      return fromHandle(nativeFromGeoprocessingParameter(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGraphic(CoreGraphic value) {

      return fromHandle(nativeFromGraphic(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromGraphicsOverlay(CoreGraphicsOverlay value) {

      return fromHandle(nativeFromGraphicsOverlay(value != null ? value.getHandle() : 0));
   }

   /**
    * This wrapper exposes its handle through getNativePointer rather than getHandle; the result is
    * used exactly like a handle, with 0 substituted for null.
    */
   public static CoreElement fromIncident(CoreIncident value) {

      return fromHandle(nativeFromIncident(value != null ? value.getNativePointer() : 0));
   }

   /**
    * Each integer width has its own native function, so the width is picked by the method name.
    * fromInt16((short) 5), fromInt32(5) and fromInt64(5L) reach three different native factories
    * for the same number.
    */
   public static CoreElement fromInt16(short value) {

      return fromHandle(nativeFromInt16(value));
   }

   public static CoreElement fromInt32(int value) {

      return fromHandle(nativeFromInt32(value));
   }

   public static CoreElement fromInt64(long value) {

      return fromHandle(nativeFromInt64(value));
   }

   /**
    * KMLGeometry exposes its handle as getNativeHandle; the null-to-0 rule is the same.
    */
   public static CoreElement fromKMLGeometry(CoreKMLGeometry value) {

      return fromHandle(nativeFromKMLGeometry(value != null ? value.getNativeHandle() : 0));
   }

   public static CoreElement fromKMLNode(CoreKMLNode value) {

      return fromHandle(nativeFromKMLNode(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromLabelDefinition(CoreLabelDefinition value) {

      return fromHandle(nativeFromLabelDefinition(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromLayer(CoreLayer value) {

      return fromHandle(nativeFromLayer(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromLevelOfDetail(CoreLevelOfDetail value) {

      return fromHandle(nativeFromLevelOfDetail(value != null ? value.getHandle() : 0));
   }

   /**
    * NMEASatelliteInfo exposes its handle as getPointer. Three of the factories here read the
    * handle this way, two through getNativePointer and four through getNativeHandle, so the
    * accessor name has to match the argument's class.
    */
   public static CoreElement fromNMEASatelliteInfo(CoreNMEASatelliteInfo value) {

      return fromHandle(nativeFromNMEASatelliteInfo(value != null ? value.getPointer() : 0));
   }

   public static CoreElement fromOfflineMapParametersKey(CoreOfflineMapParametersKey value) {

      return fromHandle(nativeFromOfflineMapParametersKey(value != null ? value.getPointer() : 0));
   }

   public static CoreElement fromOrderBy(CoreOrderBy value) {

      return fromHandle(nativeFromOrderBy(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPointBarrier(CorePointBarrier value) {

      return fromHandle(nativeFromPointBarrier(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPolygonBarrier(CorePolygonBarrier value) {

      return fromHandle(nativeFromPolygonBarrier(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPolylineBarrier(CorePolylineBarrier value) {

      return fromHandle(nativeFromPolylineBarrier(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPopupExpression(CorePopupExpression value) {

      return fromHandle(nativeFromPopupExpression(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPopupField(CorePopupField value) {

      return fromHandle(nativeFromPopupField(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromPopupMedia(CorePopupMedia value) {

      return fromHandle(nativeFromPopupMedia(value != null ? value.getHandle() : 0));
   }

   /**
    * Second factory using getNativePointer, alongside fromIncident.
    */
   public static CoreElement fromPopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder value) {

      return fromHandle(nativeFromPopupRelatedFeaturesSortOrder(value != null ? value.getNativePointer() : 0));
   }

   public static CoreElement fromRelatedFeatureQueryResult(CoreRelatedFeatureQueryResult value) {

      // Uses getNativeHandle, as do fromKMLGeometry, fromSyncLayerOption and fromWMSLayerInfo.
      return fromHandle(nativeFromRelatedFeatureQueryResult(value != null ? value.getNativeHandle() : 0));
   }

   public static CoreElement fromServiceAreaFacility(CoreServiceAreaFacility value) {

      return fromHandle(nativeFromServiceAreaFacility(value != null ? value.getPointer() : 0));
   }

   public static CoreElement fromStatisticDefinition(CoreStatisticDefinition value) {

      return fromHandle(nativeFromStatisticDefinition(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromStatisticRecord(CoreStatisticRecord value) {

      return fromHandle(nativeFromStatisticRecord(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromStop(CoreStop value) {

      return fromHandle(nativeFromStop(value != null ? value.getHandle() : 0));
   }

   /**
    * The Java String is handed to native code as is, with no encoding step here. getValueAsString,
    * by contrast, receives raw bytes and decodes them as UTF-8 on the Java side.
    */
   public static CoreElement fromString(String value) {

      return fromHandle(nativeFromString(value));
   }

   public static CoreElement fromSymbol(CoreSymbol value) {

      return fromHandle(nativeFromSymbol(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromSymbolLayer(CoreSymbolLayer value) {

      return fromHandle(nativeFromSymbolLayer(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromSyncLayerOption(CoreSyncLayerOption value) {

      return fromHandle(nativeFromSyncLayerOption(value != null ? value.getNativeHandle() : 0));
   }

   public static CoreElement fromUniqueValue(CoreUniqueValue value) {

      return fromHandle(nativeFromUniqueValue(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromUtilityElement(CoreUtilityElement value) {

      return fromHandle(nativeFromUtilityElement(value != null ? value.getHandle() : 0));
   }

   /**
    * Passes the int from value.getValue() rather than a handle, so value must be non-null:
    * getValue() is called on it directly. getValueAsUtilityTraceResultType maps the int back with
    * CoreUtilityTraceResultType.fromValue.
    */
   public static CoreElement fromUtilityTraceResultType(CoreUtilityTraceResultType value) {

      return fromHandle(nativeFromUtilityTraceResultType(value.getValue()));
   }

   public static CoreElement fromVector(CoreVector value) {

      return fromHandle(nativeFromVector(value != null ? value.getHandle() : 0));
   }

   public static CoreElement fromVectorMarkerSymbolElement(CoreVectorMarkerSymbolElement value) {

      return fromHandle(nativeFromVectorMarkerSymbolElement(value != null ? value.getHandle() : 0));
   }

   /**
    * Last of the factories; like the others it adopts the returned handle through fromHandle, so
    * the element it returns is released by its own dispose or finalizer.
    */
   public static CoreElement fromWMSLayerInfo(CoreWMSLayerInfo value) {

      return fromHandle(nativeFromWMSLayerInfo(value != null ? value.getNativeHandle() : 0));
   }

   /**
    * Object readers pass this element's handle to a native getter and give the returned handle to
    * the target class's own factory, here wrap. How a returned 0 is treated is decided by that
    * factory, not by this class.
    */
   public CoreAnalysisOverlay getValueAsAnalysisOverlay() {
      return CoreAnalysisOverlay.wrap(nativeGetValueAsAnalysisOverlay(getHandle()));
   }

   /**
    * Annotation sublayers have a reader but no matching fromX factory in this class; several
    * readers below, such as getValueAsArray and getValueAsCodedValue, are likewise read-only.
    */
   public CoreAnnotationSublayer getValueAsAnnotationSublayer() {
      return CoreAnnotationSublayer.wrap(nativeGetValueAsAnnotationSublayer(getHandle()));
   }

   /**
    * Uses the fromNative factory of CoreArcGISFeature; the factory name differs per target class
    * and has to be matched when adding a reader.
    */
   public CoreArcGISFeature getValueAsArcGISFeature() {
      return CoreArcGISFeature.fromNative(nativeGetValueAsArcGISFeature(getHandle()));
   }

   /**
    * createFromHandle returns a value that is cast here, so the cast succeeds only if the created
    * wrapper is a CoreArcGISFeatureTable or a subclass; otherwise a ClassCastException is thrown.
    * getValueAsFeatureTable uses the same kind of factory without a cast.
    */
   public CoreArcGISFeatureTable getValueAsArcGISFeatureTable() {

      return (CoreArcGISFeatureTable) CoreArcGISFeatureTable
            .createFromHandle(nativeGetValueAsArcGISFeatureTable(getHandle()));
   }

   public CoreArcGISSublayer getValueAsArcGISSublayer() {

      return CoreArcGISSublayer.fromHandle(nativeGetValueAsArcGISSublayer(getHandle()));
   }

   /**
    * An array value has no fromX factory in this class, so an element holding one can only come
    * from native code through fromHandle.
    */
   public CoreArray getValueAsArray() {

      return CoreArray.fromHandle(nativeGetValueAsArray(getHandle()));
   }

   public CoreAttachment getValueAsAttachment() {

      return CoreAttachment.fromHandle(nativeGetValueAsAttachment(getHandle()));
   }

   public CoreAttributeParameterValue getValueAsAttributeParameterValue() {

      return CoreAttributeParameterValue
            .fromHandle(nativeGetValueAsAttributeParameterValue(getHandle()));
   }

   public CoreBookmark getValueAsBookmark() {

      return CoreBookmark.fromHandle(nativeGetValueAsBookmark(getHandle()));
   }

   /**
    * Primitive readers return the native result directly, with no wrapper and no ownership to
    * track.
    */
   public boolean getValueAsBool() {

      return nativeGetValueAsBool(getHandle());
   }

   /**
    * The native byte array is returned as given, with no decoding; getValueAsString uses the same
    * kind of native result but decodes it as UTF-8.
    */
   public byte[] getValueAsBuffer() {

      return nativeGetValueAsBuffer(getHandle());
   }

   public CoreClassBreak getValueAsClassBreak() {

      return CoreClassBreak.fromHandle(nativeGetValueAsClassBreak(getHandle()));
   }

   /**
    * Closest facility parameters and results both use wrap, while the other routing readers below
    * mostly use fromHandle or fromPointer.
    */
   public CoreClosestFacilityParameters getValueAsClosestFacilityParameters() {

      return CoreClosestFacilityParameters
            .wrap(nativeGetValueAsClosestFacilityParameters(getHandle()));
   }

   public CoreClosestFacilityResult getValueAsClosestFacilityResult() {

      return CoreClosestFacilityResult.wrap(nativeGetValueAsClosestFacilityResult(getHandle()));
   }

   public CoreCodedValue getValueAsCodedValue() {

      return CoreCodedValue.fromHandle(nativeGetValueAsCodedValue(getHandle()));
   }

   public CoreCostAttribute getValueAsCostAttribute() {

      return CoreCostAttribute.fromHandle(nativeGetValueAsCostAttribute(getHandle()));
   }

   public CoreDateTime getValueAsDateTime() {

      return CoreDateTime.fromHandle(nativeGetValueAsDateTime(getHandle()));
   }

   public CoreDatumTransformation getValueAsDatumTransformation() {

      return CoreDatumTransformation
            .fromHandle(nativeGetValueAsDatumTransformation(getHandle()));
   }

   public CoreDictionary getValueAsDictionary() {

      return CoreDictionary.fromHandle(nativeGetValueAsDictionary(getHandle()));
   }

   public CoreDictionarySymbolStyleConfiguration getValueAsDictionarySymbolStyleConfiguration() {

      return CoreDictionarySymbolStyleConfiguration
            .fromHandle(nativeGetValueAsDictionarySymbolStyleConfiguration(getHandle()));
   }

   public CoreDirectionEvent getValueAsDirectionEvent() {

      return CoreDirectionEvent.fromHandle(nativeGetValueAsDirectionEvent(getHandle()));
   }

   public CoreDirectionManeuver getValueAsDirectionManeuver() {

      return CoreDirectionManeuver.fromHandle(nativeGetValueAsDirectionManeuver(getHandle()));
   }

   public CoreDirectionMessage getValueAsDirectionMessage() {

      return CoreDirectionMessage.fromHandle(nativeGetValueAsDirectionMessage(getHandle()));
   }

   public CoreDistanceSymbolRange getValueAsDistanceSymbolRange() {

      return CoreDistanceSymbolRange.fromHandle(nativeGetValueAsDistanceSymbolRange(getHandle()));
   }

   public CoreDomain getValueAsDomain() {

      return CoreDomain.fromHandle(nativeGetValueAsDomain(getHandle()));
   }

   public CoreDownloadPreplannedOfflineMapParameters
   getValueAsDownloadPreplannedOfflineMapParameters() {

      return CoreDownloadPreplannedOfflineMapParameters
            .fromHandle(nativeGetValueAsDownloadPreplannedOfflineMapParameters(getHandle()));
   }

   public CoreENCDataset getValueAsENCDataset() {

      return CoreENCDataset.fromHandle(nativeGetValueAsENCDataset(getHandle()));
   }

   public CoreENCFeature getValueAsENCFeature() {

      return CoreENCFeature.fromHandle(nativeGetValueAsENCFeature(getHandle()));
   }

   public CoreEditResult getValueAsEditResult() {

      // Edit results are wrapped through createWrapper, one of the few readers using that factory
      // name together with getValueAsElevationSource.
      return CoreEditResult.createWrapper(nativeGetValueAsEditResult(getHandle()));
   }

   public CoreElevationSource getValueAsElevationSource() {

      return CoreElevationSource.createWrapper(nativeGetValueAsElevationSource(getHandle()));
   }

   public CoreError getValueAsError() {

      // Error values use fromNativeHandle, like the estimate and export tile cache readers after
      // it.
      return CoreError.fromNativeHandle(nativeGetValueAsError(getHandle()));
   }

   public CoreEstimateTileCacheSizeResult
   getValueAsEstimateTileCacheSizeResult() {

      return CoreEstimateTileCacheSizeResult
            .fromNativeHandle(nativeGetValueAsEstimateTileCacheSizeResult(getHandle()));
   }

   public CoreExportTileCacheParameters
   getValueAsExportTileCacheParameters() {

      return CoreExportTileCacheParameters
            .fromNativeHandle(nativeGetValueAsExportTileCacheParameters(getHandle()));
   }

   public CoreExportVectorTilesParameters
   getValueAsExportVectorTilesParameters() {

      return CoreExportVectorTilesParameters
            .fromHandle(nativeGetValueAsExportVectorTilesParameters(getHandle()));
   }

   public CoreExtensionLicense getValueAsExtensionLicense() {

      return CoreExtensionLicense.fromHandle(nativeGetValueAsExtensionLicense(getHandle()));
   }

   public CoreFacility getValueAsFacility() {

      return CoreFacility.fromHandle(nativeGetValueAsFacility(getHandle()));
   }

   public CoreFeature getValueAsFeature() {

      // Features use wrapHandle rather than fromHandle; getValueAsArcGISFeature returns a
      // different class through its own fromNative.
      return CoreFeature.wrapHandle(nativeGetValueAsFeature(getHandle()));
   }

   public CoreFeatureCollectionTable getValueAsFeatureCollectionTable() {

      // Uses the class's fromFeatureCollectionTable factory with the raw handle, a factory name
      // found only here.
      return CoreFeatureCollectionTable
            .fromFeatureCollectionTable(nativeGetValueAsFeatureCollectionTable(getHandle()));
   }

   public CoreFeatureEditResult getValueAsFeatureEditResult() {

      return CoreFeatureEditResult.fromHandle(nativeGetValueAsFeatureEditResult(getHandle()));
   }

   public CoreFeatureQueryResult getValueAsFeatureQueryResult() {

      return CoreFeatureQueryResult.fromHandle(nativeGetValueAsFeatureQueryResult(getHandle()));
   }

   public CoreFeatureSubtype getValueAsFeatureSubtype() {

      return CoreFeatureSubtype.fromHandle(nativeGetValueAsFeatureSubtype(getHandle()));
   }

   public CoreFeatureTable getValueAsFeatureTable() {

      // Returns the result of createFromHandle without a cast, so the caller gets the
      // CoreFeatureTable type and any narrowing is left to them.
      return CoreFeatureTable.createFromHandle(nativeGetValueAsFeatureTable(getHandle()));
   }

   public CoreFeatureTemplate getValueAsFeatureTemplate() {

      return CoreFeatureTemplate.fromHandle(nativeGetValueAsFeatureTemplate(getHandle()));
   }

   public CoreFeatureType getValueAsFeatureType() {

      return CoreFeatureType.fromHandle(nativeGetValueAsFeatureType(getHandle()));
   }

   public CoreField getValueAsField() {

      // Fields use fromPointer; getValueAsGUID and the generate geodatabase readers below use the
      // same factory name.
      return CoreField.fromPointer(nativeGetValueAsField(getHandle()));
   }

   public float getValueAsFloat32() {

      return nativeGetValueAsFloat32(getHandle());
   }

   public double getValueAsFloat64() {

      return nativeGetValueAsFloat64(getHandle());
   }

   public CoreGUID getValueAsGUID() {

      return CoreGUID.fromPointer(nativeGetValueAsGUID(getHandle()));
   }

   public CoreGenerateGeodatabaseParameters
   getValueAsGenerateGeodatabaseParameters() {

      return CoreGenerateGeodatabaseParameters
            .fromPointer(nativeGetValueAsGenerateGeodatabaseParameters(getHandle()));
   }

   public CoreGenerateLayerOption getValueAsGenerateLayerOption() {

      return CoreGenerateLayerOption.fromPointer(nativeGetValueAsGenerateLayerOption(getHandle()));
   }

   public CoreGenerateOfflineMapParameterOverrides
   getValueAsGenerateOfflineMapParameterOverrides() {

      return CoreGenerateOfflineMapParameterOverrides
            .fromHandle(nativeGetValueAsGenerateOfflineMapParameterOverrides(getHandle()));
   }

   public CoreGenerateOfflineMapParameters
   getValueAsGenerateOfflineMapParameters() {

      return CoreGenerateOfflineMapParameters
            .fromHandle(nativeGetValueAsGenerateOfflineMapParameters(getHandle()));
   }

   public CoreGeoPackageFeatureTable
   getValueAsGeoPackageFeatureTable() {

      // GeoPackage feature tables and rasters both go through fromNative, like
      // getValueAsArcGISFeature.
      return CoreGeoPackageFeatureTable.fromNative(nativeGetValueAsGeoPackageFeatureTable(getHandle()));
   }

   public CoreGeoPackageRaster
   getValueAsGeoPackageRaster() {

      return CoreGeoPackageRaster.fromNative(nativeGetValueAsGeoPackageRaster(getHandle()));
   }

   public CoreGeocodeResult getValueAsGeocodeResult() {

      return CoreGeocodeResult.wrap(nativeGetValueAsGeocodeResult(getHandle()));
   }

   public CoreGeodatabase getValueAsGeodatabase() {

      return CoreGeodatabase.wrap(nativeGetValueAsGeodatabase(getHandle()));
   }

   public CoreGeodatabaseFeatureTable getValueAsGeodatabaseFeatureTable() {

      return CoreGeodatabaseFeatureTable.wrap(nativeGetValueAsGeodatabaseFeatureTable(getHandle()));
   }

   public CoreGeographicTransformationStep
   getValueAsGeographicTransformationStep() {

      return CoreGeographicTransformationStep
            .fromHandle(nativeGetValueAsGeographicTransformationStep(getHandle()));
   }

   public CoreGeometricEffect getValueAsGeometricEffect() {

      return CoreGeometricEffect.fromHandle(nativeGetValueAsGeometricEffect(getHandle()));
   }

   public CoreGeometry getValueAsGeometry() {

      return CoreGeometry.fromHandle(nativeGetValueAsGeometry(getHandle()));
   }

   public CoreGeoprocessingFeatureSet
   getValueAsGeoprocessingFeatureSet() {

      return CoreGeoprocessingFeatureSet
            .fromHandle(nativeGetValueAsGeoprocessingFeatureSet(getHandle()));
   }

   public CoreGeoprocessingParameter
   getValueAsGeoprocessingParameter() {

      return CoreGeoprocessingParameter
            .fromHandle(nativeGetValueAsGeoprocessingParameter(getHandle()));
   }

   public CoreGeoprocessingParameterInfo
   getValueAsGeoprocessingParameterInfo() {

      return CoreGeoprocessingParameterInfo
            .fromHandle(nativeGetValueAsGeoprocessingParameterInfo(getHandle()));
   }

   public CoreGeoprocessingParameters
   getValueAsGeoprocessingParameters() {

      return CoreGeoprocessingParameters
            .fromHandle(nativeGetValueAsGeoprocessingParameters(getHandle()));
   }

   public CoreGraphic getValueAsGraphic() {

      return CoreGraphic.fromPointer(nativeGetValueAsGraphic(getHandle()));
   }

   public CoreGraphicsOverlay getValueAsGraphicsOverlay() {

      // Graphics overlays, identify results and images use wrapHandle, while a graphic itself uses
      // fromPointer.
      return CoreGraphicsOverlay.wrapHandle(nativeGetValueAsGraphicsOverlay(getHandle()));
   }

   public CoreIdInfo getValueAsIdInfo() {

      return CoreIdInfo.fromHandle(nativeGetValueAsIdInfo(getHandle()));
   }

   public CoreIdentifyGraphicsOverlayResult
   getValueAsIdentifyGraphicsOverlayResult() {

      return CoreIdentifyGraphicsOverlayResult
            .wrapHandle(nativeGetValueAsIdentifyGraphicsOverlayResult(getHandle()));
   }

   public CoreIdentifyLayerResult getValueAsIdentifyLayerResult() {

      return CoreIdentifyLayerResult.wrapHandle(nativeGetValueAsIdentifyLayerResult(getHandle()));
   }

   public CoreImage getValueAsImage() {

      return CoreImage.wrapHandle(nativeGetValueAsImage(getHandle()));
   }

   public CoreIncident getValueAsIncident() {

      // Read back through CoreIncident.fromHandle, while fromIncident reads the argument's handle
      // through getNativePointer.
      return CoreIncident.fromHandle(nativeGetValueAsIncident(getHandle()));
   }

   public short getValueAsInt16() {

      // Signed readers return the Java type of matching width: Int8 as byte, Int16 as short, Int32
      // as int and Int64 as long, so no widening happens on this side.
      return nativeGetValueAsInt16(getHandle());
   }

   public int getValueAsInt32() {

      return nativeGetValueAsInt32(getHandle());
   }

   public long getValueAsInt64() {

      return nativeGetValueAsInt64(getHandle());
   }

   public byte getValueAsInt8() {

      // Int8 is read without a matching fromInt8 factory in this class; the only byte-sized reader
      // that is signed.
      return nativeGetValueAsInt8(getHandle());
   }

   public CoreJob getValueAsJob() {

      return CoreJob.fromHandle(nativeGetValueAsJob(getHandle()));
   }

   public CoreJobMessage getValueAsJobMessage() {

      return CoreJobMessage.fromHandle(nativeGetValueAsJobMessage(getHandle()));
   }

   public CoreKMLGeometry getValueAsKMLGeometry() {

      return CoreKMLGeometry.fromHandle(nativeGetValueAsKMLGeometry(getHandle()));
   }

   public CoreKMLNode getValueAsKMLNode() {

      return CoreKMLNode.fromHandle(nativeGetValueAsKMLNode(getHandle()));
   }

   public CoreLabelDefinition getValueAsLabelDefinition() {

      return CoreLabelDefinition.fromNativeHandle(nativeGetValueAsLabelDefinition(getHandle()));
   }

   public CoreLabelingInfo getValueAsLabelingInfo() {

      return CoreLabelingInfo.fromNativeHandle(nativeGetValueAsLabelingInfo(getHandle()));
   }

   public CoreLayer getValueAsLayer() {

      return CoreLayer.fromHandle(nativeGetValueAsLayer(getHandle()));
   }

   public CoreLayer getValueAsLayer2() {

      // Uses a separate native getter, nativeGetValueAsLayer2, but wraps its result with the same
      // CoreLayer.fromHandle as getValueAsLayer, so both return a CoreLayer.
      return CoreLayer.fromHandle(nativeGetValueAsLayer2(getHandle()));
   }

   public CoreLegendInfo getValueAsLegendInfo() {

      return CoreLegendInfo.fromHandle(nativeGetValueAsLegendInfo(getHandle()));
   }

   public CoreLevelOfDetail getValueAsLevelOfDetail() {

      return CoreLevelOfDetail.fromHandle(nativeGetValueAsLevelOfDetail(getHandle()));
   }

   public CoreLocatorAttribute getValueAsLocatorAttribute() {

      return CoreLocatorAttribute.fromHandle(nativeGetValueAsLocatorAttribute(getHandle()));
   }

   public CoreMap getValueAsMap() {

      return CoreMap.wrap(nativeGetValueAsMap(getHandle()));
   }

   public MapServiceImageFormat getValueAsMapServiceImageFormat() {

      // Enum readers receive an int code from native code and map it with fromValue, so no native
      // object is adopted and nothing needs release.
      return MapServiceImageFormat.fromValue(nativeGetValueAsMapServiceImageFormat(getHandle()));
   }

   public CoreNMEASatelliteInfo getValueAsNMEASatelliteInfo() {

      // Reads back through fromPointer, matching fromNMEASatelliteInfo, which passes the
      // argument's getPointer value.
      return CoreNMEASatelliteInfo.fromPointer(nativeGetValueAsNMEASatelliteInfo(getHandle()));
   }

   public CoreOfflineCapability getValueAsOfflineCapability() {

      return CoreOfflineCapability.fromPointer(nativeGetValueAsOfflineCapability(getHandle()));
   }

   public CoreOfflineMapCapabilities getValueAsOfflineMapCapabilities() {

      return CoreOfflineMapCapabilities.fromPointer(nativeGetValueAsOfflineMapCapabilities(getHandle()));
   }

   public CoreOfflineMapParametersKey
   getValueAsOfflineMapParametersKey() {

      // Round-trips with fromOfflineMapParametersKey, both of which use the pointer-named accessor
      // and factory of this class.
      return CoreOfflineMapParametersKey.fromPointer(nativeGetValueAsOfflineMapParametersKey(getHandle()));
   }

   public CoreOfflineMapSyncLayerResult
   getValueAsOfflineMapSyncLayerResult() {

      return CoreOfflineMapSyncLayerResult.fromPointer(nativeGetValueAsOfflineMapSyncLayerResult(getHandle()));
   }

   public CoreOfflineMapSyncParameters
   getValueAsOfflineMapSyncParameters() {

      return CoreOfflineMapSyncParameters
            .fromHandle(nativeGetValueAsOfflineMapSyncParameters(getHandle()));
   }

   public CoreOfflineMapUpdatesInfo getValueAsOfflineMapUpdatesInfo() {

      return CoreOfflineMapUpdatesInfo.fromHandle(nativeGetValueAsOfflineMapUpdatesInfo(getHandle()));
   }

   public CorePointBarrier getValueAsPointBarrier() {

      return CorePointBarrier.fromHandle(nativeGetValueAsPointBarrier(getHandle()));
   }

   public CorePolygonBarrier getValueAsPolygonBarrier() {

      return CorePolygonBarrier.fromHandle(nativeGetValueAsPolygonBarrier(getHandle()));
   }

   public CorePolylineBarrier getValueAsPolylineBarrier() {

      return CorePolylineBarrier.fromHandle(nativeGetValueAsPolylineBarrier(getHandle()));
   }

   public CorePopup getValueAsPopup() {

      return CorePopup.fromHandle(nativeGetValueAsPopup(getHandle()));
   }

   public CorePopupExpression getValueAsPopupExpression() {

      return CorePopupExpression.fromHandle(nativeGetValueAsPopupExpression(getHandle()));
   }

   public CorePopupField getValueAsPopupField() {

      return CorePopupField.fromHandle(nativeGetValueAsPopupField(getHandle()));
   }

   public CorePopupMedia getValueAsPopupMedia() {

      return CorePopupMedia.fromHandle(nativeGetValueAsPopupMedia(getHandle()));
   }

   public CorePopupRelatedFeaturesSortOrder
   getValueAsPopupRelatedFeaturesSortOrder() {

      // Uses wrap, while fromPopupRelatedFeaturesSortOrder passes getNativePointer; the factory
      // and accessor names differ even for one class.
      return CorePopupRelatedFeaturesSortOrder
            .wrap(nativeGetValueAsPopupRelatedFeaturesSortOrder(getHandle()));
   }

   public CorePortalItem getValueAsPortalItem() {

      return CorePortalItem.wrap(nativeGetValueAsPortalItem(getHandle()));
   }

   public CorePreplannedMapArea getValueAsPreplannedMapArea() {

      return CorePreplannedMapArea.fromHandle(nativeGetValueAsPreplannedMapArea(getHandle()));
   }

   public CoreRelatedFeatureQueryResult
   getValueAsRelatedFeatureQueryResult() {

      return CoreRelatedFeatureQueryResult
            .wrapHandle(nativeGetValueAsRelatedFeatureQueryResult(getHandle()));
   }

   public RelationshipConstraintViolationType getValueAsRelationshipConstraintViolation() {

      // Returns the enum type RelationshipConstraintViolationType from an int code, though the
      // method name omits the Type suffix.
      return RelationshipConstraintViolationType.fromValue(nativeGetValueAsRelationshipConstraintViolation(getHandle()));
   }

   public CoreRelationshipInfo getValueAsRelationshipInfo() {

      return CoreRelationshipInfo.fromHandle(nativeGetValueAsRelationshipInfo(getHandle()));
   }

   public CoreRenderingRuleInfo getValueAsRenderingRuleInfo() {

      return CoreRenderingRuleInfo.fromHandle(nativeGetValueAsRenderingRuleInfo(getHandle()));
   }

   public CoreRequestAttachment getValueAsRequestAttachment() {

      return CoreRequestAttachment.fromHandle(nativeGetValueAsRequestAttachment(getHandle()));
   }

   public CoreRestrictionAttribute getValueAsRestrictionAttribute() {

      return CoreRestrictionAttribute.fromHandle(nativeGetValueAsRestrictionAttribute(getHandle()));
   }

   public CoreRoute getValueAsRoute() {

      return CoreRoute.fromHandle(nativeGetValueAsRoute(getHandle()));
   }

   public CoreRouteParameters getValueAsRouteParameters() {

      return CoreRouteParameters.fromHandle(nativeGetValueAsRouteParameters(getHandle()));
   }

   public CoreRouteResult getValueAsRouteResult() {

      return CoreRouteResult.fromHandle(nativeGetValueAsRouteResult(getHandle()));
   }

   public CoreScene getValueAsScene() {

      return CoreScene.fromHandle(nativeGetValueAsScene(getHandle()));
   }

   public CoreServiceAreaFacility getValueAsServiceAreaFacility() {

      // The service area readers all use fromPointer, matching fromServiceAreaFacility, which
      // passes getPointer.
      return CoreServiceAreaFacility.fromPointer(nativeGetValueAsServiceAreaFacility(getHandle()));
   }

   public CoreServiceAreaParameters
   getValueAsServiceAreaParameters() {

      return CoreServiceAreaParameters.fromPointer(nativeGetValueAsServiceAreaParameters(getHandle()));
   }

   public CoreServiceAreaPolygon getValueAsServiceAreaPolygon() {

      return CoreServiceAreaPolygon.fromPointer(nativeGetValueAsServiceAreaPolygon(getHandle()));
   }

   public CoreServiceAreaPolyline getValueAsServiceAreaPolyline() {

      return CoreServiceAreaPolyline.fromPointer(nativeGetValueAsServiceAreaPolyline(getHandle()));
   }

   public CoreServiceAreaResult getValueAsServiceAreaResult() {

      return CoreServiceAreaResult.fromPointer(nativeGetValueAsServiceAreaResult(getHandle()));
   }

   public CoreServiceFeatureTable
   getValueAsServiceFeatureTable() {

      return CoreServiceFeatureTable.fromHandle(nativeGetValueAsServiceFeatureTable(getHandle()));
   }

   public CoreSpatialReference getValueAsSpatialReference() {

      return CoreSpatialReference.fromHandle(nativeGetValueAsSpatialReference(getHandle()));
   }

   public CoreStatisticDefinition
   getValueAsStatisticDefinition() {

      return CoreStatisticDefinition.fromHandle(nativeGetValueAsStatisticDefinition(getHandle()));
   }

   public CoreStatisticRecord getValueAsStatisticRecord() {

      return CoreStatisticRecord.fromHandle(nativeGetValueAsStatisticRecord(getHandle()));
   }

   public CoreStatisticsQueryResult
   getValueAsStatisticsQueryResult() {

      return CoreStatisticsQueryResult.fromHandle(nativeGetValueAsStatisticsQueryResult(getHandle()));
   }

   public CoreStop getValueAsStop() {

      return CoreStop.fromHandle(nativeGetValueAsStop(getHandle()));
   }

   public String getValueAsString() {

      // Native code returns the string as raw bytes, or null, rather than as a Java String.
      byte[] buffer = nativeGetValueAsString(getHandle());
      String retVal = null;
      // A null buffer becomes a null result, so an element without string content returns null
      // here instead of throwing. An empty array, by contrast, decodes to "".
      if (buffer != null) {
         try {
            // Decodes strictly as UTF-8. For example the two bytes 0xC3 0xA9 become the single
            // character é, and a plain ASCII byte such as 0x41 becomes A.
            retVal = new String(buffer, "UTF-8");
         } catch (UnsupportedEncodingException ex) {
            // UnsupportedEncodingException is checked, so it must be handled; it is rethrown as an
            // unchecked ArcGISRuntimeException with the user-defined failure code and the original
            // exception as cause. Every Java platform is required to support UTF-8.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                  ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
         }
      }
      return retVal;
   }

   public CoreSuggestResult getValueAsSuggestResult() {

      return CoreSuggestResult.fromHandle(nativeGetValueAsSuggestResult(getHandle()));
   }

   public CoreSymbol getValueAsSymbol() {
      // Symbols and symbol layers read back through wrap, while their fromX factories pass
      // getHandle.
      return CoreSymbol.wrap(nativeGetValueAsSymbol(getHandle()));
   }

   public CoreSymbolLayer getValueAsSymbolLayer() {
      return CoreSymbolLayer.wrap(nativeGetValueAsSymbolLayer(getHandle()));
   }

   public CoreSymbolStyleSearchParameters
   getValueAsSymbolStyleSearchParameters() {

      // The symbol style and sync geodatabase readers use fromNativeHandle as their factory.
      return CoreSymbolStyleSearchParameters
            .fromNativeHandle(nativeGetValueAsSymbolStyleSearchParameters(getHandle()));
   }

   public CoreSymbolStyleSearchResult
   getValueAsSymbolStyleSearchResult() {

      return CoreSymbolStyleSearchResult
            .fromNativeHandle(nativeGetValueAsSymbolStyleSearchResult(getHandle()));
   }

   public CoreSyncGeodatabaseParameters
   getValueAsSyncGeodatabaseParameters() {

      return CoreSyncGeodatabaseParameters
            .fromNativeHandle(nativeGetValueAsSyncGeodatabaseParameters(getHandle()));
   }

   public CoreSyncLayerOption getValueAsSyncLayerOption() {

      // Reads back through fromNativeHandle, while fromSyncLayerOption passes the argument's
      // getNativeHandle.
      return CoreSyncLayerOption.fromNativeHandle(nativeGetValueAsSyncLayerOption(getHandle()));
   }

   public CoreTileCache getValueAsTileCache() {

      return CoreTileCache.fromHandle(nativeGetValueAsTileCache(getHandle()));
   }

   public ie getValueAsTileImageFormat() {

      // The native result here is an int, not a handle, so this reader adopts no native object.
      return ie.a(nativeGetValueAsTileImageFormat(getHandle()));
   }

   public CoreTransportationNetworkDataset
   getValueAsTransportationNetworkDataset() {

      return CoreTransportationNetworkDataset
            .fromHandle(nativeGetValueAsTransportationNetworkDataset(getHandle()));
   }

   public CoreTravelMode getValueAsTravelMode() {

      return CoreTravelMode.fromHandle(nativeGetValueAsTravelMode(getHandle()));
   }

   public int getValueAsUInt16() {

      // Unsigned readers are widened to the next larger signed Java type so that the whole
      // unsigned range fits: UInt8 up to 255 in a short, UInt16 up to 65535 in an int, UInt32 up
      // to 4294967295 in a long. An int can hold 65535, which a short could only show as -1.
      return nativeGetValueAsUInt16(getHandle());
   }

   public long getValueAsUInt32() {

      // A long holds every UInt32 value, so 4294967295 is representable as a positive number here.
      return nativeGetValueAsUInt32(getHandle());
   }

   public long getValueAsUInt64() {

      // Java has no wider primitive than long, so UInt64 shares the signed long type with Int64.
      // If the full unsigned reading is needed, Long.toUnsignedString and Long.compareUnsigned
      // interpret the bits as unsigned.
      return nativeGetValueAsUInt64(getHandle());
   }

   public short getValueAsUInt8() {

      // A short holds 0 to 255, which a byte could only show as -128 to 127 for the upper half.
      return nativeGetValueAsUInt8(getHandle());
   }

   public CoreUniqueValue getValueAsUniqueValue() {

      return CoreUniqueValue.fromHandle(nativeGetValueAsUniqueValue(getHandle()));
   }

   public CoreUtilityAssetGroup getValueAsUtilityAssetGroup() {

      return CoreUtilityAssetGroup.fromHandle(nativeGetValueAsUtilityAssetGroup(getHandle()));
   }

   public CoreUtilityAssetType getValueAsUtilityAssetType() {

      return CoreUtilityAssetType.fromHandle(nativeGetValueAsUtilityAssetType(getHandle()));
   }

   public CoreUtilityCategory getValueAsUtilityCategory() {

      return CoreUtilityCategory.fromHandle(nativeGetValueAsUtilityCategory(getHandle()));
   }

   public CoreUtilityElement getValueAsUtilityElement() {

      return CoreUtilityElement.fromHandle(nativeGetValueAsUtilityElement(getHandle()));
   }

   public CoreUtilityNetworkAttribute
   getValueAsUtilityNetworkAttribute() {

      return CoreUtilityNetworkAttribute
            .fromHandle(nativeGetValueAsUtilityNetworkAttribute(getHandle()));
   }

   public CoreUtilityNetworkSource getValueAsUtilityNetworkSource() {

      return CoreUtilityNetworkSource.fromHandle(nativeGetValueAsUtilityNetworkSource(getHandle()));
   }

   public CoreUtilityTerminal getValueAsUtilityTerminal() {

      return CoreUtilityTerminal.fromHandle(nativeGetValueAsUtilityTerminal(getHandle()));
   }

   public CoreUtilityTraceResult getValueAsUtilityTraceResult() {

      return CoreUtilityTraceResult.fromHandle(nativeGetValueAsUtilityTraceResult(getHandle()));
   }

   public CoreUtilityTraceResultType getValueAsUtilityTraceResultType() {

      // Counterpart of fromUtilityTraceResultType: the int code comes back from native code and
      // fromValue maps it to the enum.
      return CoreUtilityTraceResultType.fromValue(nativeGetValueAsUtilityTraceResultType(getHandle()));
   }

   public CoreVectorMarkerSymbolElement
   getValueAsVectorMarkerSymbolElement() {

      return CoreVectorMarkerSymbolElement
            .fromHandle(nativeGetValueAsVectorMarkerSymbolElement(getHandle()));
   }

   public CoreWFSLayerInfo getValueAsWFSLayerInfo() {

      return CoreWFSLayerInfo.fromHandle(nativeGetValueAsWFSLayerInfo(getHandle()));
   }

   public CoreWMSFeature getValueAsWMSFeature() {
      // WMS features and layer infos use wrap, while WMS sublayers use fromNativeHandle.
      return CoreWMSFeature.wrap(nativeGetValueAsWMSFeature(getHandle()));
   }

   public CoreWMSLayerInfo getValueAsWMSLayerInfo() {
      return CoreWMSLayerInfo.wrap(nativeGetValueAsWMSLayerInfo(getHandle()));
   }

   public CoreWMSSublayer getValueAsWMSSublayer() {
      // Uses fromNativeHandle, the same factory name as the symbol style and sync geodatabase
      // readers.
      return CoreWMSSublayer.fromNativeHandle(nativeGetValueAsWMSSublayer(getHandle()));
   }

   public CoreWMTSLayerInfo getValueAsWMTSLayerInfo() {

      // The WMTS readers all use fromHandle, the most common factory name in this class.
      return CoreWMTSLayerInfo.fromHandle(nativeGetValueAsWMTSLayerInfo(getHandle()));
   }

   public CoreWMTSTileMatrix getValueAsWMTSTileMatrix() {

      return CoreWMTSTileMatrix.fromHandle(nativeGetValueAsWMTSTileMatrix(getHandle()));
   }

   public CoreWMTSTileMatrixSet getValueAsWMTSTileMatrixSet() {

      return CoreWMTSTileMatrixSet.fromHandle(nativeGetValueAsWMTSTileMatrixSet(getHandle()));
   }

   /**
    * Fallback release for wrappers that were never disposed; after dispose, releaseOnce finds the
    * flag set and does nothing. Exceptions are printed rather than propagated, and the finally
    * block runs super.finalize() whether or not the release failed.
    */
   @Override
   protected void finalize() throws Throwable {

      try {
         releaseOnce();
      } catch (Exception ex) {
         System.err.println("Error - exception thrown in finalizer of CoreElement.\n" + ex.getMessage());
         ex.printStackTrace();
      } finally {
         super.finalize();
      }
   }

   /**
    * Explicit release. Only the first call, whether from here or from finalize, destroys the
    * native element; later calls do nothing. Afterwards getHandle returns 0, and any reader called
    * then passes 0 to native code.
    */
   public void dispose() {

      releaseOnce();
   }

   /**
    * Shared by dispose and finalize so that both follow one rule: destroy at most once, then mark
    * the handle as 0.
    */
   private void releaseOnce() {

      // compareAndSet succeeds for exactly one caller. For example, if dispose runs first it flips
      // false to true and destroys the element; a later finalizer sees true, compareAndSet fails,
      // and the element is not destroyed twice.
      if (mDisposed.compareAndSet(false, true)) {
         // Only destroy the native object when the handle is non-zero
         if (getHandle() != 0) {
            // A wrapper whose handle is already 0 is only marked released, with no native call.
            CoreElement.nativeDestroy(getHandle());
         }
         // Clearing the field makes getHandle report that nothing is owned any more, and stops the
         // old value from reaching native code.
         handle = 0;
      }
   }

   /**
    * Returns the handle of a new native element; within this class it is called only from the
    * constructor.
    */
   private native static long nativeCreate();

   /**
    * Protected, so subclasses and code in the same package can call it as well; within this class
    * it is called from fromHandle, for the constructor's temporary element, and from releaseOnce.
    */
   protected native static void nativeDestroy(long handle);

   /**
    * Object-taking native factories receive the source's handle, or 0 for a null source, and
    * return an element handle that the public fromX passes to fromHandle.
    */
   private native static long nativeFromAnalysis(long handle);

   private native static long nativeFromAnalysisOverlay(long handle);

   private native static long nativeFromArcGISFeatureTable(long handle);

   private native static long nativeFromArcGISSublayer(long handle);

   private native static long nativeFromAttachment(long handle);

   private native static long nativeFromAttributeParameterValue(long handle);

   private native static long nativeFromBookmark(long handle);

   /**
    * Primitive-taking native factories receive the Java value directly; their result is adopted
    * through fromHandle the same way.
    */
   private native static long nativeFromBool(boolean value);

   private native static long nativeFromClassBreak(long handle);

   private native static long nativeFromColor(long handle);

   private native static long nativeFromDateTime(long handle);

   private native static long nativeFromDatumTransformation(long handle);

   private native static long nativeFromDictionary(long handle);

   private native static long nativeFromDistanceSymbolRange(long handle);

   private native static long nativeFromElevationSource(long handle);

   private native static long nativeFromExportTileCacheParameters(long handle);

   private native static long nativeFromExportVectorTilesParameters(long handle);

   private native static long nativeFromFacility(long handle);

   private native static long nativeFromFeature(long handle);

   private native static long nativeFromFeatureCollectionTable(long handle);

   private native static long nativeFromFeatureQueryResult(long handle);

   private native static long nativeFromFeatureTable(long handle);

   private native static long nativeFromField(long handle);

   /**
    * float and double arrive unconverted, so the native side sees the exact Java value of the
    * chosen width.
    */
   private native static long nativeFromFloat32(float value);

   private native static long nativeFromFloat64(double value);

   private native static long nativeFromGUID(long handle);

   private native static long nativeFromGenerateGeodatabaseParameters(long handle);

   private native static long nativeFromGenerateLayerOption(long handle);

   private native static long nativeFromGeographicTransformationStep(long handle);

   private native static long nativeFromGeometricEffect(long handle);

   private native static long nativeFromGeometry(long handle);

   private native static long nativeFromGeoprocessingFeatureSet(long handle);

   private native static long nativeFromGeoprocessingParameter(long handle);

   private native static long nativeFromGraphic(long handle);

   private native static long nativeFromGraphicsOverlay(long handle);

   /**
    * The parameter is named handle, though fromIncident fills it from getNativePointer.
    */
   private native static long nativeFromIncident(long handle);

   /**
    * short, int and long each reach a native function of matching width.
    */
   private native static long nativeFromInt16(short value);

   private native static long nativeFromInt32(int value);

   private native static long nativeFromInt64(long value);

   private native static long nativeFromKMLGeometry(long handle);

   private native static long nativeFromKMLNode(long handle);

   private native static long nativeFromLabelDefinition(long handle);

   private native static long nativeFromLayer(long handle);

   private native static long nativeFromLevelOfDetail(long handle);

   private native static long nativeFromNMEASatelliteInfo(long handle);

   private native static long nativeFromOfflineMapParametersKey(long handle);

   private native static long nativeFromOrderBy(long handle);

   private native static long nativeFromPointBarrier(long handle);

   private native static long nativeFromPolygonBarrier(long handle);

   private native static long nativeFromPolylineBarrier(long handle);

   private native static long nativeFromPopupExpression(long handle);

   private native static long nativeFromPopupField(long handle);

   private native static long nativeFromPopupMedia(long handle);

   private native static long nativeFromPopupRelatedFeaturesSortOrder(long handle);

   private native static long nativeFromRelatedFeatureQueryResult(long handle);

   private native static long nativeFromServiceAreaFacility(long handle);

   private native static long nativeFromStatisticDefinition(long handle);

   private native static long nativeFromStatisticRecord(long handle);

   private native static long nativeFromStop(long handle);

   /**
    * The only factory that takes a Java object reference rather than a handle or primitive.
    */
   private native static long nativeFromString(String value);

   private native static long nativeFromSymbol(long handle);

   private native static long nativeFromSymbolLayer(long handle);

   private native static long nativeFromSyncLayerOption(long handle);

   private native static long nativeFromUniqueValue(long handle);

   private native static long nativeFromUtilityElement(long handle);

   /**
    * Receives the int code from CoreUtilityTraceResultType.getValue(), not a handle.
    */
   private native static long nativeFromUtilityTraceResultType(int value);

   private native static long nativeFromVector(long handle);

   private native static long nativeFromVectorMarkerSymbolElement(long handle);

   private native static long nativeFromWMSLayerInfo(long handle);

   /**
    * Returns the int type code that getObjectType maps with CoreValueType.fromValue.
    */
   private native static int nativeGetObjectType(long handle);

   /**
    * Object readers take this element's handle and return a handle that the matching getValueAsX
    * passes to the target class's factory.
    */
   private native static long nativeGetValueAsAnalysisOverlay(long handle);

   private native static long nativeGetValueAsAnnotationSublayer(long handle);

   private native static long nativeGetValueAsArcGISFeature(long handle);

   private native static long nativeGetValueAsArcGISFeatureTable(long handle);

   private native static long nativeGetValueAsArcGISSublayer(long handle);

   private native static long nativeGetValueAsArray(long handle);

   private native static long nativeGetValueAsAttachment(long handle);

   private native static long nativeGetValueAsAttributeParameterValue(long handle);

   private native static long nativeGetValueAsBookmark(long handle);

   /**
    * Returns a Java boolean directly, with no handle involved.
    */
   private native static boolean nativeGetValueAsBool(long handle);

   /**
    * Returns a byte array that getValueAsBuffer passes on undecoded.
    */
   private native static byte[] nativeGetValueAsBuffer(long handle);

   private native static long nativeGetValueAsClassBreak(long handle);

   private native static long nativeGetValueAsClosestFacilityParameters(long handle);

   private native static long nativeGetValueAsClosestFacilityResult(long handle);

   private native static long nativeGetValueAsCodedValue(long handle);

   private native static long nativeGetValueAsCostAttribute(long handle);

   private native static long nativeGetValueAsDateTime(long handle);

   private native static long nativeGetValueAsDatumTransformation(long handle);

   private native static long nativeGetValueAsDictionary(long handle);

   private native static long nativeGetValueAsDictionarySymbolStyleConfiguration(long handle);

   private native static long nativeGetValueAsDirectionEvent(long handle);

   private native static long nativeGetValueAsDirectionManeuver(long handle);

   private native static long nativeGetValueAsDirectionMessage(long handle);

   private native static long nativeGetValueAsDistanceSymbolRange(long handle);

   private native static long nativeGetValueAsDomain(long handle);

   private native static long nativeGetValueAsDownloadPreplannedOfflineMapParameters(long handle);

   private native static long nativeGetValueAsENCDataset(long handle);

   private native static long nativeGetValueAsENCFeature(long handle);

   private native static long nativeGetValueAsEditResult(long handle);

   private native static long nativeGetValueAsElevationSource(long handle);

   private native static long nativeGetValueAsError(long handle);

   private native static long nativeGetValueAsEstimateTileCacheSizeResult(long handle);

   private native static long nativeGetValueAsExportTileCacheParameters(long handle);

   private native static long nativeGetValueAsExportVectorTilesParameters(long handle);

   private native static long nativeGetValueAsExtensionLicense(long handle);

   private native static long nativeGetValueAsFacility(long handle);

   private native static long nativeGetValueAsFeature(long handle);

   private native static long nativeGetValueAsFeatureCollectionTable(long handle);

   private native static long nativeGetValueAsFeatureEditResult(long handle);

   private native static long nativeGetValueAsFeatureQueryResult(long handle);

   private native static long nativeGetValueAsFeatureSubtype(long handle);

   private native static long nativeGetValueAsFeatureTable(long handle);

   private native static long nativeGetValueAsFeatureTemplate(long handle);

   private native static long nativeGetValueAsFeatureType(long handle);

   private native static long nativeGetValueAsField(long handle);

   /**
    * Float readers return the Java type of matching width, float for Float32 and double for
    * Float64.
    */
   private native static float nativeGetValueAsFloat32(long handle);

   private native static double nativeGetValueAsFloat64(long handle);

   private native static long nativeGetValueAsGUID(long handle);

   private native static long nativeGetValueAsGenerateGeodatabaseParameters(long handle);

   private native static long nativeGetValueAsGenerateLayerOption(long handle);

   private native static long nativeGetValueAsGenerateOfflineMapParameterOverrides(long handle);

   private native static long nativeGetValueAsGenerateOfflineMapParameters(long handle);

   private native static long nativeGetValueAsGeoPackageFeatureTable(long handle);

   private native static long nativeGetValueAsGeoPackageRaster(long handle);

   private native static long nativeGetValueAsGeocodeResult(long handle);

   private native static long nativeGetValueAsGeodatabase(long handle);

   private native static long nativeGetValueAsGeodatabaseFeatureTable(long handle);

   private native static long nativeGetValueAsGeographicTransformationStep(long handle);

   private native static long nativeGetValueAsGeometricEffect(long handle);

   private native static long nativeGetValueAsGeometry(long handle);

   private native static long nativeGetValueAsGeoprocessingFeatureSet(long handle);

   private native static long nativeGetValueAsGeoprocessingParameter(long handle);

   private native static long nativeGetValueAsGeoprocessingParameterInfo(long handle);

   private native static long nativeGetValueAsGeoprocessingParameters(long handle);

   private native static long nativeGetValueAsGraphic(long handle);

   private native static long nativeGetValueAsGraphicsOverlay(long handle);

   private native static long nativeGetValueAsIdInfo(long handle);

   private native static long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle);

   private native static long nativeGetValueAsIdentifyLayerResult(long handle);

   private native static long nativeGetValueAsImage(long handle);

   private native static long nativeGetValueAsIncident(long handle);

   /**
    * Signed integer readers return short, int, long and, for Int8, byte.
    */
   private native static short nativeGetValueAsInt16(long handle);

   private native static int nativeGetValueAsInt32(long handle);

   private native static long nativeGetValueAsInt64(long handle);

   private native static byte nativeGetValueAsInt8(long handle);

   private native static long nativeGetValueAsJob(long handle);

   private native static long nativeGetValueAsJobMessage(long handle);

   private native static long nativeGetValueAsKMLGeometry(long handle);

   private native static long nativeGetValueAsKMLNode(long handle);

   private native static long nativeGetValueAsLabelDefinition(long handle);

   private native static long nativeGetValueAsLabelingInfo(long handle);

   private native static long nativeGetValueAsLayer(long handle);

   private native static long nativeGetValueAsLayer2(long handle);

   private native static long nativeGetValueAsLegendInfo(long handle);

   private native static long nativeGetValueAsLevelOfDetail(long handle);

   private native static long nativeGetValueAsLocatorAttribute(long handle);

   private native static long nativeGetValueAsMap(long handle);

   /**
    * Returns an int code mapped by MapServiceImageFormat.fromValue.
    */
   private native static int nativeGetValueAsMapServiceImageFormat(long handle);

   private native static long nativeGetValueAsNMEASatelliteInfo(long handle);

   private native static long nativeGetValueAsOfflineCapability(long handle);

   private native static long nativeGetValueAsOfflineMapCapabilities(long handle);

   private native static long nativeGetValueAsOfflineMapParametersKey(long handle);

   private native static long nativeGetValueAsOfflineMapSyncLayerResult(long handle);

   private native static long nativeGetValueAsOfflineMapSyncParameters(long handle);

   private native static long nativeGetValueAsOfflineMapUpdatesInfo(long handle);

   private native static long nativeGetValueAsPointBarrier(long handle);

   private native static long nativeGetValueAsPolygonBarrier(long handle);

   private native static long nativeGetValueAsPolylineBarrier(long handle);

   private native static long nativeGetValueAsPopup(long handle);

   private native static long nativeGetValueAsPopupExpression(long handle);

   private native static long nativeGetValueAsPopupField(long handle);

   private native static long nativeGetValueAsPopupMedia(long handle);

   private native static long nativeGetValueAsPopupRelatedFeaturesSortOrder(long handle);

   private native static long nativeGetValueAsPortalItem(long handle);

   private native static long nativeGetValueAsPreplannedMapArea(long handle);

   private native static long nativeGetValueAsRelatedFeatureQueryResult(long handle);

   /**
    * Returns an int code mapped by RelationshipConstraintViolationType.fromValue.
    */
   private native static int nativeGetValueAsRelationshipConstraintViolation(long handle);

   private native static long nativeGetValueAsRelationshipInfo(long handle);

   private native static long nativeGetValueAsRenderingRuleInfo(long handle);

   private native static long nativeGetValueAsRequestAttachment(long handle);

   private native static long nativeGetValueAsRestrictionAttribute(long handle);

   private native static long nativeGetValueAsRoute(long handle);

   private native static long nativeGetValueAsRouteParameters(long handle);

   private native static long nativeGetValueAsRouteResult(long handle);

   private native static long nativeGetValueAsScene(long handle);

   private native static long nativeGetValueAsServiceAreaFacility(long handle);

   private native static long nativeGetValueAsServiceAreaParameters(long handle);

   private native static long nativeGetValueAsServiceAreaPolygon(long handle);

   private native static long nativeGetValueAsServiceAreaPolyline(long handle);

   private native static long nativeGetValueAsServiceAreaResult(long handle);

   private native static long nativeGetValueAsServiceFeatureTable(long handle);

   private native static long nativeGetValueAsSpatialReference(long handle);

   private native static long nativeGetValueAsStatisticDefinition(long handle);

   private native static long nativeGetValueAsStatisticRecord(long handle);

   private native static long nativeGetValueAsStatisticsQueryResult(long handle);

   private native static long nativeGetValueAsStop(long handle);

   /**
    * Returns raw bytes, or null, which getValueAsString decodes as UTF-8.
    */
   private native static byte[] nativeGetValueAsString(long handle);

   private native static long nativeGetValueAsSuggestResult(long handle);

   private native static long nativeGetValueAsSymbol(long handle);

   private native static long nativeGetValueAsSymbolLayer(long handle);

   private native static long nativeGetValueAsSymbolStyleSearchParameters(long handle);

   private native static long nativeGetValueAsSymbolStyleSearchResult(long handle);

   private native static long nativeGetValueAsSyncGeodatabaseParameters(long handle);

   private native static long nativeGetValueAsSyncLayerOption(long handle);

   private native static long nativeGetValueAsTileCache(long handle);

   /**
    * Returns an int, not a handle, for getValueAsTileImageFormat.
    */
   private native static int nativeGetValueAsTileImageFormat(long handle);

   private native static long nativeGetValueAsTransportationNetworkDataset(long handle);

   private native static long nativeGetValueAsTravelMode(long handle);

   /**
    * Unsigned readers are declared one size wider than their width: int for UInt16, long for
    * UInt32, and short for UInt8 below.
    */
   private native static int nativeGetValueAsUInt16(long handle);

   private native static long nativeGetValueAsUInt32(long handle);

   /**
    * Declared long like UInt32, since Java has no wider primitive integer.
    */
   private native static long nativeGetValueAsUInt64(long handle);

   private native static short nativeGetValueAsUInt8(long handle);

   private native static long nativeGetValueAsUniqueValue(long handle);

   private native static long nativeGetValueAsUtilityAssetGroup(long handle);

   private native static long nativeGetValueAsUtilityAssetType(long handle);

   private native static long nativeGetValueAsUtilityCategory(long handle);

   private native static long nativeGetValueAsUtilityElement(long handle);

   private native static long nativeGetValueAsUtilityNetworkAttribute(long handle);

   private native static long nativeGetValueAsUtilityNetworkSource(long handle);

   private native static long nativeGetValueAsUtilityTerminal(long handle);

   private native static long nativeGetValueAsUtilityTraceResult(long handle);

   /**
    * Returns the int code mapped by CoreUtilityTraceResultType.fromValue.
    */
   private native static int nativeGetValueAsUtilityTraceResultType(long handle);

   private native static long nativeGetValueAsVectorMarkerSymbolElement(long handle);

   private native static long nativeGetValueAsWFSLayerInfo(long handle);

   private native static long nativeGetValueAsWMSFeature(long handle);

   private native static long nativeGetValueAsWMSLayerInfo(long handle);

   private native static long nativeGetValueAsWMSSublayer(long handle);

   private native static long nativeGetValueAsWMTSLayerInfo(long handle);

   private native static long nativeGetValueAsWMTSTileMatrix(long handle);

   /**
    * Like every object reader, takes this element's handle and returns a handle, here given to
    * CoreWMTSTileMatrixSet.fromHandle.
    */
   private native static long nativeGetValueAsWMTSTileMatrixSet(long handle);

}
