/*
 * A read-only view of a native feature layer description. Each getter passes the stored handle to
 * a static native method and converts the result: byte arrays are decoded as UTF-8 strings, int
 * codes go through enum fromValue methods, and long handles go through the matching wrapper
 * factories. Instances come from fromNative, which adopts an existing native handle. The native
 * object is destroyed once, from the finalizer, through releaseNative. The static block
 * initializes the runtime environment before any of these native calls can run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeatureLayerInfo{

	/**
	 * Ensures releaseNative destroys the native object at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * The native pointer passed to every native getter; set to zero by releaseNative.
	 */
	protected long handle;

	static {
		// Runs on class initialization, so the runtime environment is set up before fromNative or
		// any native method here can be reached.
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Leaves handle at zero; fromNative is what assigns a real one.
	 */
	protected CoreArcGISFeatureLayerInfo(){
		
	}

	/**
	 * A zero handle gives null instead of an empty wrapper. Otherwise the new wrapper takes the
	 * handle as is, after destroying any handle that construction had already set.
	 */
	public static CoreArcGISFeatureLayerInfo fromNative(long handle) {
		CoreArcGISFeatureLayerInfo layerInfo = null;
		if (handle != 0) {
			layerInfo = new CoreArcGISFeatureLayerInfo();
			if (layerInfo.handle != 0) {
				nativeDestroy(layerInfo.handle);
			}
			layerInfo.handle = handle;
		}
		return layerInfo;
	}

	public long getHandle() {
		return handle;
	}
	
	/**
	 * The native int maps through LayerInfoServiceType.fromValue. getServiceSourceType maps a
	 * different native int through ServiceType.
	 */
	public LayerInfoServiceType getServiceType()
	{
		return LayerInfoServiceType.fromValue(nativeGetServiceType(getHandle()));
	}
	
	public String getURL() 
	{
		// The native call yields UTF-8 bytes or null, and null gives a null String rather than an
		// empty one. Every String getter below decodes the same way.
		byte[] strBytes = nativeGetURL(getHandle());
	    String url = null;
	    if (null != strBytes) {
	      try {
	    	  url = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  // The checked UnsupportedEncodingException is rethrown as an unchecked
	    	  // ArcGISRuntimeException, with the user-defined-failure code and e passed along.
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return url;
	}
	
	public boolean getAllowGeometryUpdates()
	{
		return nativeGetAllowGeometryUpdates(getHandle());
	}
	
	public String getAttribution()
	{
		byte[] strBytes = nativeGetAttribution(getHandle());
	    String attribution = null;
	    if (null != strBytes) {
	      try {
	    	  attribution = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return attribution;
	}
	
	public CoreFeatureServiceCapabilities getCapabilities()
	{
		// The native call returns a long handle that CoreFeatureServiceCapabilities.fromHandle
		// turns into a wrapper; what a zero handle becomes depends on that factory.
		return CoreFeatureServiceCapabilities.fromHandle(nativeGetCapabilities(getHandle()));
	}
	
	public boolean isDataVersioned(){
		return nativeGetDataVersioned(getHandle());
	}
	
	public CoreElement getDefaultSubtypeCode(){ 
		// The default subtype code comes back as a generic CoreElement wrapper, not as a primitive
		// value.
		return CoreElement.fromHandle( nativeGetDefaultSubtypeCode(getHandle()));
	} 
	
	public boolean isDefaultVisible(){ 
		return nativeGetDefaultVisibility(getHandle());
	} 
	
	public String getDescription() 
	{
		byte[] strBytes = nativeGetDescription(getHandle());
	    String description = null;
	    if (null != strBytes) {
	      try {
	    	  description = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return description;
	}
	
	public String getDisplayFieldName() 
	{
		byte[] strBytes = nativeGetDisplayFieldName(getHandle());
	    String displayFieldName = null;
	    if (null != strBytes) {
	      try {
	    	  displayFieldName = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return displayFieldName;
	}
	
	/**
	 * Drawing info is wrapped by CoreDrawingInfo.fromHandle, the same handle-to-wrapper shape as
	 * getCapabilities.
	 */
	public CoreDrawingInfo getDrawingInfo(){ 
		return CoreDrawingInfo.fromHandle(nativeGetDrawingInfo(getHandle()));
	} 

	public CoreEditFieldsInfo getEditFieldsInfo() {
		// Uses CoreEditFieldsInfo.wrap rather than a fromHandle factory.
		return CoreEditFieldsInfo.wrap(nativeGetEditFieldsInfo(getHandle()));
	} 
	
	/**
	 * The effective and plain scale getters call separate native functions, and each returns its
	 * double without conversion.
	 */
	public double getEffectiveMaxScale() 
	{
		return nativeGetEffectiveMaxScale(getHandle());
	} 
	
	public double getEffectiveMinScale() 
	{
		return nativeGetEffectiveMinScale(getHandle());
	} 
	
	public CoreEnvelope getExtent(){ 
		// The envelope wrapper is built by CoreEnvelope.wrapHandle.
		return CoreEnvelope.wrapHandle(nativeGetExtent(getHandle()));
	} 

	public CoreArray getFeatureSubtypes() {
		// Collection getters return a CoreArray around the native handle; element types are not
		// checked on the Java side.
		return CoreArray.fromHandle(nativeGetFeatureSubtypes(getHandle()));
	} 
	
	public CoreArray getFeatureTemplates() {
		return CoreArray.fromHandle(nativeGetFeatureTemplates(getHandle()));
	} 
	
	public CoreArray getFeatureTypes() {
		return CoreArray.fromHandle(nativeGetFeatureTypes(getHandle()));
	} 

	public CoreArray getFields() {
		return CoreArray.fromHandle(nativeGetFields(getHandle()));
	} 
	
	
	public GeometryType2 getGeometryType(){ 
		// The geometry type int is decoded through GeometryType2.fromValue.
		return GeometryType2.fromValue(nativeGetGeometryType(getHandle()));
	} 

	
	public String getGlobalIdFieldName() 
	{
		byte[] strBytes = nativeGetGlobalIdFieldName(getHandle());
	    String globalIdFieldName = null;
	    if (null != strBytes) {
	      try {
	    	  globalIdFieldName = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return globalIdFieldName;
	}
	
	public boolean hasAttachments() 
	{
		return nativeGetHasAttachments(getHandle());
	} 
	
	public boolean hasM() 
	{
		return nativeGetHasM(getHandle());
	} 

	public boolean hasZ() 
	{
		return nativeGetHasZ(getHandle());
	} 
	
	/**
	 * Returned as a long straight from the native call.
	 */
	public long getMaxRecordCount() {
		return nativeGetMaxRecordCount(getHandle());
	} 
	
	public double getMaxScale() 
	{
		return nativeGetMaxScale(getHandle());
	} 
	
	public double getMinScale() 
	{
		return nativeGetMinScale(getHandle());
	} 
	
	public String getObjectIdFieldName() 
	{
		byte[] strBytes = nativeGetObjectIdFieldName(getHandle());
	    String objectIdFieldName = null;
	    if (null != strBytes) {
	      try {
	    	  objectIdFieldName = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return objectIdFieldName;
	}
	
	public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl()
	{
		// Access-control details come back as a wrapper from
		// CoreOwnershipBasedAccessControlInfo.fromHandle.
		return CoreOwnershipBasedAccessControlInfo.fromHandle(nativeGetOwnershipBasedAccessControl(getHandle()));
	}
	
	public CoreArray getRelationshipInfos() {
		return CoreArray.fromHandle(nativeGetRelationshipInfos(getHandle()));
	} 
	
	public long getServiceLayerId()
	{
		return nativeGetServiceLayerId(getHandle());
	} 
	
	public String getServiceLayerName() 
	{
		byte[] strBytes = nativeGetServiceLayerName(getHandle());
	    String serviceLayerName = null;
	    if (null != strBytes) {
	      try {
	    	  serviceLayerName = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return serviceLayerName;
	}
	
	public ServiceType getServiceSourceType()
	{
		return ServiceType.fromValue(nativeGetServiceSourceType(getHandle()));
	}
	
	public String getSubtypeField() 
	{
		byte[] strBytes = nativeGetSubtypeField(getHandle());
	    String subtypeField = null;
	    if (null != strBytes) {
	      try {
	    	  subtypeField = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return subtypeField;
	}
	
	/**
	 * The supports... flags are plain native booleans; nothing is cached, so each call crosses
	 * into native code again.
	 */
	public boolean supportsAdvancedQueries(){
		return nativeGetSupportsAdvancedQueries(getHandle());
	}
	
	public boolean supportsOBACForAnonymousUsers(){
		return nativeGetSupportsOBACForAnonymousUsers(getHandle());
	}
	
	public boolean supportsPagination(){
		return nativeGetSupportsPagination(getHandle());
	}
	
	public boolean supportsQueryExtent(){
		return nativeGetSupportsQueryExtent(getHandle());
	}
	
	public boolean supportsRollbackOnFailureParameter()
	{
		return nativeGetSupportsRollbackOnFailureParameter(getHandle());
	}

	public boolean supportsStatistics(){
		return nativeGetSupportsStatistics(getHandle());
	}
	
	public CoreLayerTimeInfo getTimeInfo(){ 
		// Time info is wrapped by CoreLayerTimeInfo.fromHandle.
		return CoreLayerTimeInfo.fromHandle(nativeGetTimeInfo(getHandle()));
	} 
	
	public String getTypeIdFieldName() 
	{
		byte[] strBytes = nativeGetTypeIdFieldName(getHandle());
	    String typeIdFieldName = null;
	    if (null != strBytes) {
	      try {
	    	  typeIdFieldName = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return typeIdFieldName;
	}
	
	public String getVersion() 
	{
		byte[] strBytes = nativeGetVersion(getHandle());
	    String version = null;
	    if (null != strBytes) {
	      try {
	    	  version = new String(strBytes, "UTF-8");
	      } catch (UnsupportedEncodingException e) {
	    	  throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE
	              .getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
	              null, null, e);
	      }
	    } 
		return version;
	}
	
	/**
	 * The default Z value is read independently of isZDefaultsEnabled and is returned even when
	 * that flag is false.
	 */
	public double getZDefault() {
		return nativeGetZDefault(getHandle());
	}
	
	public boolean isZDefaultsEnabled() {
		return nativeGetZDefaultsEnabled(getHandle());
	}
	
	public CoreFeatureType getFeatureType(String name) {
		// The name is passed to native code as a Java String, while the String getters above
		// receive bytes back. The result handle is wrapped by CoreFeatureType.fromHandle.
		return CoreFeatureType.fromHandle(nativeGetFeatureType(getHandle(), name));
	}

	public CoreField getField(String name) {
		// Field lookup by name is wrapped through CoreField.fromPointer.
		return CoreField.fromPointer(nativeGetField(getHandle(), name));
	}
	
	@Override
	protected void finalize() throws Throwable {
		// The only caller of releaseNative, so the native object lives until this wrapper is
		// finalized. Exceptions are printed, and super.finalize still runs.
		try {
			releaseNative();
		} catch (Exception e) { 
			System.err.println("Error - exception thrown in finalizer of CoreArcGISFeatureLayerInfo.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally {		
			super.finalize();
		}
	}
	
	private void releaseNative()
	{
		// compareAndSet limits the destroy to a single run, even if finalize is invoked more than
		// once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle means any later getter passes 0 to native code, not the destroyed
			// pointer.
			handle = 0;
    	}
	}
	
	/**
	 * Protected so fromNative and subclasses can reach it; the other native methods are private.
	 */
	protected native static void nativeDestroy(long handle);
	private static native byte[] nativeGetURL(long handle);
	private static native boolean nativeGetAllowGeometryUpdates(long handle);
	private static native byte[] nativeGetAttribution(long handle);
	private static native long nativeGetCapabilities(long handle);
	private static native boolean nativeGetDataVersioned(long handle);
	private static native long nativeGetDefaultSubtypeCode(long handle);
	private static native boolean nativeGetDefaultVisibility(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native byte[] nativeGetDisplayFieldName(long handle);
	private static native long nativeGetDrawingInfo(long handle);
	private static native long nativeGetEditFieldsInfo(long handle);
	private static native double nativeGetEffectiveMaxScale(long handle);
	private static native double nativeGetEffectiveMinScale(long handle);
	private static native long nativeGetExtent(long handle);
	private static native long nativeGetFeatureSubtypes(long handle);
	private static native long nativeGetFeatureTemplates(long handle);
	private static native long nativeGetFeatureTypes(long handle);
	private static native long nativeGetFields(long handle);
	private static native int nativeGetGeometryType(long handle);
	private static native byte[] nativeGetGlobalIdFieldName(long handle);
	private static native boolean nativeGetHasAttachments(long handle);
	private static native boolean nativeGetHasM(long handle);
	private static native boolean nativeGetHasZ(long handle);
	private static native byte[] nativeGetObjectIdFieldName(long handle);
	private static native long nativeGetMaxRecordCount(long handle);
	private static native double nativeGetMaxScale(long handle);
	private static native double nativeGetMinScale(long handle);
	private static native long nativeGetOwnershipBasedAccessControl(long handle);
	private static native long nativeGetRelationshipInfos(long handle);
	private static native long nativeGetServiceLayerId(long handle);
	private static native byte[] nativeGetServiceLayerName(long handle);
	private static native int nativeGetServiceSourceType(long handle);
	private static native int nativeGetServiceType(long handle);
	private static native byte[] nativeGetSubtypeField(long handle);
	private static native boolean nativeGetSupportsAdvancedQueries(long handle);
	private static native boolean nativeGetSupportsOBACForAnonymousUsers(long handle);
	private static native boolean nativeGetSupportsPagination(long handle);
	private static native boolean nativeGetSupportsQueryExtent(long handle);
	private static native boolean nativeGetSupportsRollbackOnFailureParameter(long handle);
	private static native boolean nativeGetSupportsStatistics(long handle);
	private static native long nativeGetTimeInfo(long handle);
	private static native byte[] nativeGetTypeIdFieldName(long handle);
	private static native byte[] nativeGetVersion(long handle);
	private static native double nativeGetZDefault(long handle);
	private static native boolean nativeGetZDefaultsEnabled(long handle);
	private static native long nativeGetFeatureType(long handle, String name);
	private static native long nativeGetField(long handle, String name);
}
