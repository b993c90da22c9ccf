package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameters;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Map;

/**
 * Contains a list of geoprocessing task parameters.
 */

public final class GeoprocessingParameters {

  /**
   * The only source of truth for inputs and flags; the spatial reference fields below merely cache
   * wrappers over it.
   */
  private final CoreGeoprocessingParameters mCoreGeoprocessingParameters;

  /**
   * Lazily made live map; puts and removes go straight to the core inputs.
   */
  private Map<String, GeoprocessingParameter> mInputs;

  /**
   * Cached wrapper; setOutputSpatialReference clears it, so the getter reads the core again.
   */
  private SpatialReference mOutputSpatialReference = null;

  /**
   * Same caching as the output reference: set resets it, so a later set shows in the getter.
   */
  private SpatialReference mProcessSpatialReference = null;

  /**
   * Constructs a new GeoprocessingParameters from a native CoreGeoprocessingParameters.
   */
  private GeoprocessingParameters(CoreGeoprocessingParameters coreGeoprocessingParameters) {
    // Private; public code builds instances through the ExecutionType constructor or
    // createFromInternal.
    mCoreGeoprocessingParameters = coreGeoprocessingParameters;
  }

  /**
   * Constructs a new GeoprocessingParameters from execution type.
   *
   * @param executionType controls the execution type for geoprocessing task synchronous or asynchronous calls
   * @see ExecutionType
   */
  public GeoprocessingParameters(ExecutionType executionType) {
    this(createCoreParameters(executionType));
  }

  /**
   * Creates a CoreGeoprocessingParameters.
   */
  private static CoreGeoprocessingParameters createCoreParameters(ExecutionType executionType) {
    // The execution type is required and fixed here; there is no setter to change it later.
    Preconditions.checkNotNull(executionType, "executionType");

    return new CoreGeoprocessingParameters(ValueConverter.convert(executionType));
  }

  /**
   * Gets the list of input geoprocessing task parameters, in a key-value pair, where the value is mapped to a string key.
   *
   * @return the input geoprocessing task parameters as map
   * @see GeoprocessingParameter
   */
  public Map<String, GeoprocessingParameter> getInputs() {
    if (mInputs == null) {
      // One adapter is kept, so all callers share the same live view of the inputs.
      mInputs = new MapAdapter<>(mCoreGeoprocessingParameters.getInputs());
    }
    return mInputs;
  }

  /**
   * Sets the output data in the given spatial reference.
   *
   * @param spatialReference represents the target spatial reference of output data
   */
  public void setOutputSpatialReference(SpatialReference spatialReference) {
    // Null is rejected, so an output spatial reference once set cannot be cleared through this
    // method.
    Preconditions.checkNotNull(spatialReference, "spatialReference");

    mCoreGeoprocessingParameters.setOutputSpatialReference(spatialReference.getInternal());
    mOutputSpatialReference = null;
  }

  /**
   * Gets the spatial reference of the output data.
   *
   * @return the spatial reference of output data
   */
  public SpatialReference getOutputSpatialReference() {
    // Caches only a non-null result; while the core has none, each call asks it again.
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the spatial reference of coordinates used for processing the input data.
   *
   * @param spatialReference represents the spatial reference of coordinates used for processing the input data
   */
  public void setProcessSpatialReference(SpatialReference spatialReference) {
    // Null is rejected here too; the process reference cannot be unset through this API.
    Preconditions.checkNotNull(spatialReference, "spatialReference");

    mCoreGeoprocessingParameters.setProcessSpatialReference(spatialReference.getInternal());
    mProcessSpatialReference = null;
  }

  /**
   * Gets the spatial reference of coordinates used for processing the input data.
   *
   * @return the spatial reference of coordinates used for processing the input data
   */
  public SpatialReference getProcessSpatialReference() {
    // Once cached, the value is kept until the setter clears it.
    if (mProcessSpatialReference == null) {
      mProcessSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingParameters.getProcessSpatialReference());
    }
    return mProcessSpatialReference;
  }

  /**
   * Sets the boolean that indicates whether the results should contain a M value.
   *
   * @param returnM results contain an M value if set to true
   */
  public void setReturnM(boolean returnM) {
    // Forwarded directly with no Java cache, so getReturnM reflects it at once.
    mCoreGeoprocessingParameters.setReturnM(returnM);
  }

  /**
   * Gets the boolean that indicates whether the results should contain a M value.
   *
   * @return boolean that shows whether M value will be returned with the results
   */
  public boolean getReturnM() {
    return mCoreGeoprocessingParameters.isReturnM();
  }

  /**
   * Sets the boolean indicates whether the results should contain a Z value.
   *
   * @param returnZ results contain an Z value if set to true
   */
  public void setReturnZ(boolean returnZ) {
    // Forwarded directly; getReturnZ reads it back from the core.
    mCoreGeoprocessingParameters.setReturnZ(returnZ);
  }

  /**
   * Gets the boolean that indicates whether the results should contain a Z value.
   *
   * @return boolean that shows whether Z value will be returned with the results
   */
  public boolean getReturnZ() {
    return mCoreGeoprocessingParameters.isReturnZ();
  }

  /**
   * Gets the execution type for geoprocessing task synchronous or asynchronous calls.
   *
   * @return the execution type for geoprocessing task synchronous or asynchronous calls
   */
  public ExecutionType getExecutionType() {
    return ValueConverter.convert(mCoreGeoprocessingParameters.getExecutionType());
  }

  /**
   * Creates a GeoprocessingParameters from a CoreGeoprocessingParameters.
   */
  public static GeoprocessingParameters createFromInternal(CoreGeoprocessingParameters coreGeoprocessingParameters) {
    // Null core maps to null.
    return coreGeoprocessingParameters != null ? new GeoprocessingParameters(coreGeoprocessingParameters) : null;
  }

  /**
   * Gets the native CoreGeoprocessingParameters.
   */
  public CoreGeoprocessingParameters getInternal() {
    return mCoreGeoprocessingParameters;
  }

  /**
   * Geoprocessing parameters execution type.
   */
  public enum ExecutionType {
    /**
     * Mapped to core values by ValueConverter; names and order must match that mapping.
     */
    SYNCHRONOUS_EXECUTE, ASYNCHRONOUS_SUBMIT
  }

}
