/*
 * Adds operations on a native ArcGIS feature table to the feature table wrapper, and each one
 * forwards to a static native method that receives the inherited handle. Field names come back as
 * UTF-8 bytes and are decoded here. Collections, layer info and the default subtype code come back
 * as handles that are wrapped by their Core factories. The create methods turn optional subtype,
 * template, type and geometry wrappers into handles, sending 0 for null, and then wrap the new
 * native feature. The added, updated and deleted lookups, the related-feature queries and the
 * validation call each return a CoreTask around a native task handle rather than a finished
 * result.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISFeatureTable extends CoreFeatureTable {
  /**
   * Protected, so only subclasses and code in this package create instances; no handle is set
   * here, and every method reads it through the inherited getHandle.
   */
  protected CoreArcGISFeatureTable() {};

   public CoreElement getDefaultSubtypeCode() {
       long handle = nativeGetDefaultSubtypeCode(this.getHandle());
       // The default subtype code is returned as a CoreElement wrapper, not a primitive, because
       // native code hands back an element handle.
       CoreElement ret = CoreElement.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getEditableAttributeFields() {
       // This collection getter and the three below it each return an untyped CoreArray, and
       // nothing here checks the element type.
       long handle = nativeGetEditableAttributeFields(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getFeatureSubtypes() {
       long handle = nativeGetFeatureSubtypes(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getFeatureTemplates() {
       long handle = nativeGetFeatureTemplates(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getFeatureTypes() {
       long handle = nativeGetFeatureTypes(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public String getGlobalIdField() {
       // The UTF-8 bytes from native code are decoded to a String; null bytes give null, and an
       // encoding failure becomes an ArcGISRuntimeException with the user-defined failure code.
       byte[] ret = nativeGetGlobalIdField(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public boolean hasAttachments() {
       boolean ret = nativeGetHasAttachments(this.getHandle());
       return ret;
   }
   
   public CoreArcGISFeatureLayerInfo getLayerInfo() {
       long handle = nativeGetLayerInfo(this.getHandle());
       // The raw returned handle is wrapped through CoreArcGISFeatureLayerInfo.fromNative.
       CoreArcGISFeatureLayerInfo ret = CoreArcGISFeatureLayerInfo.fromNative(handle);
       return ret;
   }
   
   public String getObjectIdField() {
       // Same decoding and null rule as getGlobalIdField.
       byte[] ret = nativeGetObjectIdField(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public long getServiceLayerId() {
       // The service layer id is read as a long straight from native code on each call.
       long ret = nativeGetServiceLayerId(this.getHandle());
       return ret;
   }
   
   public String getSubtypeField() {
       // Same decoding and null rule as getGlobalIdField.
       byte[] ret = nativeGetSubtypeField(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public String getTypeIdField() {
       // Same decoding and null rule as getGlobalIdField.
       byte[] ret = nativeGetTypeIdField(this.getHandle());
       String value = null;
       if (ret != null) {
           try {
               value = new String(ret, "UTF-8");
           } catch (UnsupportedEncodingException e) {
               throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
           }
       }
       return value;
   }
   
   public boolean isUseAdvancedSymbology() {
       // The flag lives only in the native table: the setter below writes through and this getter
       // reads it back, so there is no Java copy to keep in sync.
       boolean ret = nativeGetUseAdvancedSymbology(this.getHandle());
       return ret;
   }
   
   public void setUseAdvancedSymbology(boolean value) {
       nativeSetUseAdvancedSymbology(this.getHandle(), value);
   }
   
   public CoreArcGISFeature createFeatureWithSubtype(CoreFeatureSubtype subtype) {
       // A null subtype is sent as handle 0, and native code decides how to create the feature;
       // the returned handle is wrapped with CoreArcGISFeature.fromNative.
       long handle = nativeCreateFeatureWithSubtype(this.getHandle(), subtype != null ? subtype.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreArcGISFeature createFeatureWithSubtypeAndGeometry(CoreFeatureSubtype subtype, CoreGeometry geometry) {
       // Each argument is mapped on its own: for example, a subtype with a null geometry sends the
       // subtype's handle and 0 for the geometry.
       long handle = nativeCreateFeatureWithSubtypeAndGeometry(this.getHandle(), subtype != null ? subtype.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreArcGISFeature createFeatureWithTemplate(CoreFeatureTemplate template) {
       // Template-based creation follows the subtype pattern: a null template becomes 0, and the
       // new feature handle is wrapped as a CoreArcGISFeature.
       long handle = nativeCreateFeatureWithTemplate(this.getHandle(), template != null ? template.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreArcGISFeature createFeatureWithTemplateAndGeometry(CoreFeatureTemplate template, CoreGeometry geometry) {
       long handle = nativeCreateFeatureWithTemplateAndGeometry(this.getHandle(), template != null ? template.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreArcGISFeature createFeatureWithType(CoreFeatureType featureType) {
       // Type-based creation follows the same pattern, with a null feature type sent as 0.
       long handle = nativeCreateFeatureWithType(this.getHandle(), featureType != null ? featureType.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreArcGISFeature createFeatureWithTypeAndGeometry(CoreFeatureType featureType, CoreGeometry geometry) {
       long handle = nativeCreateFeatureWithTypeAndGeometry(this.getHandle(), featureType != null ? featureType.getHandle() : 0, geometry != null ? geometry.getHandle() : 0);
       CoreArcGISFeature ret = CoreArcGISFeature.fromNative(handle);
       return ret;
   }
   
   public CoreTask getAddedFeatures() {
       // Returns a CoreTask around the native task handle, not the added features themselves; the
       // count variant below likewise returns a task, not a number.
       long handle = nativeGetAddedFeatures(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask getAddedFeaturesCount() {
       long handle = nativeGetAddedFeaturesCount(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask getDeletedFeatures() {
       // Like the added-feature lookups, the deleted features and their count each come back as a
       // CoreTask.
       long handle = nativeGetDeletedFeatures(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask getDeletedFeaturesCount() {
       long handle = nativeGetDeletedFeaturesCount(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreFeatureTemplate getFeatureTemplate(String templateName) {
       // The template name is passed to native code as a Java String, unlike the getters above,
       // which receive UTF-8 byte arrays; the returned handle is wrapped by
       // CoreFeatureTemplate.fromHandle.
       long handle = nativeGetFeatureTemplate(this.getHandle(), templateName);
       CoreFeatureTemplate ret = CoreFeatureTemplate.fromHandle(handle);
       return ret;
   }
   
   public CoreFeatureType getFeatureType(String key) {
       // The lookup key crosses to native code as a Java String, and the handle that comes back is
       // wrapped by CoreFeatureType.fromHandle.
       long handle = nativeGetFeatureType(this.getHandle(), key);
       CoreFeatureType ret = CoreFeatureType.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getRelatedTables() {
       long handle = nativeGetRelatedTables(this.getHandle());
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreArray getRelatedTablesWithRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
       // A null relationship info is sent as 0, and the native result is wrapped as an untyped
       // CoreArray.
       long handle = nativeGetRelatedTablesWithRelationshipInfo(this.getHandle(), relationshipInfo != null ? relationshipInfo.getHandle() : 0);
       CoreArray ret = CoreArray.fromHandle(handle);
       return ret;
   }
   
   public CoreTask getUpdatedFeatures() {
       // The updated features and their count also come back as a CoreTask rather than as data.
       long handle = nativeGetUpdatedFeatures(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask getUpdatedFeaturesCount() {
       long handle = nativeGetUpdatedFeaturesCount(this.getHandle());
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask queryRelatedFeatureCount(CoreArcGISFeature feature) {
       // A null feature is sent as 0; the query runs behind the returned CoreTask.
       long handle = nativeQueryRelatedFeatureCount(this.getHandle(), feature != null ? feature.getHandle() : 0);
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask queryRelatedFeatureCountWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters relatedQueryParameters) {
       // Both the feature and the optional query parameters become handles, and each one is 0 when
       // it is null.
       long handle = nativeQueryRelatedFeatureCountWithParameters(this.getHandle(), feature != null ? feature.getHandle() : 0, relatedQueryParameters != null ? relatedQueryParameters.getHandle() : 0);
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask queryRelatedFeatures(CoreArcGISFeature feature) {
       long handle = nativeQueryRelatedFeatures(this.getHandle(), feature != null ? feature.getHandle() : 0);
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask queryRelatedFeaturesWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters relatedQueryParameters) {
       long handle = nativeQueryRelatedFeaturesWithParameters(this.getHandle(), feature != null ? feature.getHandle() : 0, relatedQueryParameters != null ? relatedQueryParameters.getHandle() : 0);
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   public CoreTask validateRelationshipConstraintsAsync(CoreArcGISFeature feature) {
       // Like the queries, validation returns a CoreTask, and its outcome is read from that task.
       long handle = nativeValidateRelationshipConstraintsAsync(this.getHandle(), feature != null ? feature.getHandle() : 0);
       CoreTask ret = CoreTask.fromHandle(handle);
       return ret;
   }
   
   /**
    * Native methods take the table handle first; argument handles follow in the same order as the
    * Java parameters, with 0 for absent objects.
    */
   private static native long nativeGetDefaultSubtypeCode(long handle);
  
   private static native long nativeGetEditableAttributeFields(long handle);
  
   private static native long nativeGetFeatureSubtypes(long handle);
  
   private static native long nativeGetFeatureTemplates(long handle);
  
   private static native long nativeGetFeatureTypes(long handle);
  
   private static native byte[] nativeGetGlobalIdField(long handle);
  
   private static native boolean nativeGetHasAttachments(long handle);
  
   private static native long nativeGetLayerInfo(long handle);
  
   private static native byte[] nativeGetObjectIdField(long handle);
  
   private static native long nativeGetServiceLayerId(long handle);
  
   private static native byte[] nativeGetSubtypeField(long handle);
  
   private static native byte[] nativeGetTypeIdField(long handle);
  
   private static native boolean nativeGetUseAdvancedSymbology(long handle);
  
   private static native void nativeSetUseAdvancedSymbology(long handle, boolean value);
  
   private static native long nativeCreateFeatureWithSubtype(long handle, long subtypeHandle);
  
   private static native long nativeCreateFeatureWithSubtypeAndGeometry(long handle, long subtypeHandle, long geometryHandle);
  
   private static native long nativeCreateFeatureWithTemplate(long handle, long templateHandle);
  
   private static native long nativeCreateFeatureWithTemplateAndGeometry(long handle, long templateHandle, long geometryHandle);
  
   private static native long nativeCreateFeatureWithType(long handle, long featureTypeHandle);
  
   private static native long nativeCreateFeatureWithTypeAndGeometry(long handle, long featureTypeHandle, long geometryHandle);
  
   private static native long nativeGetAddedFeatures(long handle);
  
   private static native long nativeGetAddedFeaturesCount(long handle);
  
   private static native long nativeGetDeletedFeatures(long handle);
  
   private static native long nativeGetDeletedFeaturesCount(long handle);
  
   /**
    * String arguments are passed as Java Strings, with no UTF-8 conversion on this side.
    */
   private static native long nativeGetFeatureTemplate(long handle, String templateName);
  
   private static native long nativeGetFeatureType(long handle, String key);
  
   private static native long nativeGetRelatedTables(long handle);
  
   private static native long nativeGetRelatedTablesWithRelationshipInfo(long handle, long relationshipInfoHandle);
  
   private static native long nativeGetUpdatedFeatures(long handle);
  
   private static native long nativeGetUpdatedFeaturesCount(long handle);
  
   private static native long nativeQueryRelatedFeatureCount(long handle, long featureHandle);
  
   private static native long nativeQueryRelatedFeatureCountWithParameters(long handle, long featureHandle, long relatedQueryParametersHandle);
  
   private static native long nativeQueryRelatedFeatures(long handle, long featureHandle);
  
   private static native long nativeQueryRelatedFeaturesWithParameters(long handle, long featureHandle, long relatedQueryParametersHandle);
  
   private static native long nativeValidateRelationshipConstraintsAsync(long handle, long arcgisFeatureHandle);
}
