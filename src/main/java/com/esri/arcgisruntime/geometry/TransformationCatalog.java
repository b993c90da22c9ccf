package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreTransformationCatalog;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * The transformation catalog gives access to the datum transformations used by the projection engine.
 * <p>
 * Datum transformations are required whenever projections are done between geographic coordinate systems on different
 * datums. A prioritized list of suitable datum transformations can be retrieved by supplying the input and output
 * spatial references to {@link #getTransformationsBySuitability(SpatialReference, SpatialReference)}.
 * </p>
 */
public final class TransformationCatalog {

    /**
     * Private constructor: all members are static.
     */
    private TransformationCatalog() {
        //prevent instantiation
    }

    /**
     * Returns the full path to the projection engine directory. The projection engine directory will contain all of the
     * data grid files that will be used when performing projections.
     *
     * @return the full path to the projection engine directory
     */
    public static String getProjectionEngineDirectory() {
        return CoreTransformationCatalog.getProjectionEngineDirectory();
    }
    
    /**
     * Sets the full path to the projection engine directory. The projection engine directory will contain all of the 
     * data grid files that will be used when performing projections.
     *
     * @param path Full path to the projection engine directory
     */
    public static void setProjectionEngineDirectory(String path) {
        // Sets a process-wide value in the core catalog that later transformation lookups use.
        CoreTransformationCatalog.setProjectionEngineDirectory(path);
    }

    /**
     * Returns a suggested prioritized list of datum transformations used for projecting between two spatial 
     * references.
     * 
     * @param inputSpatialReference source spatial reference to be used in a projection
     * @param outputSpatialReference target spatial reference to be used in a projection
     * 
     * @return a list of {@link DatumTransformation datum transformations} for the given input and output spatial 
     * references
     */
    public static List<DatumTransformation> getTransformationsBySuitability(SpatialReference inputSpatialReference, 
            SpatialReference outputSpatialReference) {
        // Both spatial references are required; the area of interest in the overloads is optional.
        Preconditions.checkNotNull(inputSpatialReference, "inputSpatialReference");
        Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");

        // The core list is converted into public DatumTransformation objects in the core's order,
        // which is the priority order.
        return ListConverter.toList(CoreTransformationCatalog
                .getTransformationsBySuitability(inputSpatialReference.getInternal(), outputSpatialReference.getInternal()));
    }

    /**
     * Returns a suggested prioritized list of datum transformations used for projecting between two spatial 
     * references within a given area of interest.
     *
     * @param inputSpatialReference source spatial reference to be used in a projection
     * @param outputSpatialReference target spatial reference to be used in a projection
     * @param areaOfInterest an optional envelope representing the area of interest for the output spatial reference
     * 
     * @return a list of {@link DatumTransformation datum transformations} for the given input and output spatial 
     * references
     */
    public static List<DatumTransformation> getTransformationsBySuitability(SpatialReference inputSpatialReference, 
            SpatialReference outputSpatialReference, Envelope areaOfInterest) {
        Preconditions.checkNotNull(inputSpatialReference, "inputSpatialReference");
        Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
        
        // A null area of interest is passed as null, so the core uses no area filter.
        return ListConverter.toList(CoreTransformationCatalog
                .getTransformationsBySuitabilityWithAreaOfInterest(inputSpatialReference.getInternal(), outputSpatialReference.getInternal(), areaOfInterest != null ? areaOfInterest.getInternal() : null));
    }
    
    /**
     * Returns the single most suitable datum transformation.
     *
     * @param inputSpatialReference source spatial reference to be used in a projection
     * @param outputSpatialReference target spatial reference to be used in a projection
     * 
     * @return a  most suitable {@link DatumTransformation datum transformation} for the given input and output spatial
     * references
     */
    public static DatumTransformation getTransformation(SpatialReference inputSpatialReference, 
            SpatialReference outputSpatialReference) {
        Preconditions.checkNotNull(inputSpatialReference, "inputSpatialReference");
        Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
        
        // Returns only the first choice; use getTransformationsBySuitability to see the
        // alternatives.
        return ValueConverter.toDatumTransformation(CoreTransformationCatalog.getTransformation(inputSpatialReference.getInternal(), outputSpatialReference.getInternal()));
    }
    
    /**
     * Returns the most suitable datum transformation for a given area of interest.
     *
     * @param inputSpatialReference source spatial reference to be used in a projection
     * @param outputSpatialReference target spatial reference to be used in a projection
     * @param areaOfInterest an optional envelope representing the area of interest for the output spatial reference
     * 
     * @return a  most suitable {@link DatumTransformation datum transformation} for the given input and output spatial
     * references
     */
    public static DatumTransformation getTransformation(SpatialReference inputSpatialReference, 
            SpatialReference outputSpatialReference, Envelope areaOfInterest) {
        Preconditions.checkNotNull(inputSpatialReference, "inputSpatialReference");
        Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
        
        // Same null handling for the area of interest as the list overload.
        return ValueConverter.toDatumTransformation(CoreTransformationCatalog.getTransformationWithAreaOfInterest(inputSpatialReference.getInternal(), outputSpatialReference.getInternal(), areaOfInterest != null ? areaOfInterest.getInternal() : null));
    }
}
