package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * A template for a new feature. The template stores default values as prototype attributes.
 */
public final class FeatureTemplate {

  /**
   * Built on the first call to getPrototypeAttributes and reused afterwards.
   */
  private Map<String, Object> mPrototypeAttributes;
  private final CoreFeatureTemplate mCoreFeatureTemplate;

  // Creates a FeatureTemplate from its native representation.
  public static FeatureTemplate createFromInternal(CoreFeatureTemplate coreObject) {
    // A null native object maps to a null template rather than to an empty wrapper.
    if (coreObject != null) {
      return new FeatureTemplate(coreObject);
    }
    return null;
  }

  // Private constructor setting immutable fields.
  private FeatureTemplate(CoreFeatureTemplate coreFeatureTemplate) {
    mCoreFeatureTemplate = coreFeatureTemplate;
  }

  /**
   * Gets the description of the template.
   *
   * @return the template's description
   */
  public String getDescription() {
    return mCoreFeatureTemplate.getDescription();
  }

  /**
   * Gets the {@link DrawingTool} of the template.
   *
   * @return the template's {@link DrawingTool}
   */
  public DrawingTool getDrawingTool() {
    return ValueConverter.toDrawingTool(mCoreFeatureTemplate.getDrawingTool());
  }

  /**
   * Gets the name of the template.
   *
   * @return the template's name
   */
  public String getName() {
    return mCoreFeatureTemplate.getName();
  }

  /**
   * Gets the prototype (i.e. default values) attributes of the feature type template.
   *
   * @return the template's prototype attributes (i.e. default values)
   */
  public Map<String, Object> getPrototypeAttributes() {
    if (mPrototypeAttributes == null) {
      // The map is a view over the native dictionary wrapped as unmodifiable, so callers cannot
      // change the template's defaults through it; the same instance is returned each time.
      mPrototypeAttributes = Collections
          .unmodifiableMap(new MapAdapter<>(mCoreFeatureTemplate.getPrototypeAttributes()));
    }
    return mPrototypeAttributes;
  }

  /**
   * Returns the internal, managed object.
   *
   * @return the internal instance
   */
  public CoreFeatureTemplate getInternal() {
    return mCoreFeatureTemplate;
  }

  /**
   * Represents the different types of drawing tools of a template.
   */
  public enum DrawingTool {

    /**
     * Auto completing polygon tool.
     */
    AUTO_COMPLETE_POLYGON,

    /**
     * Circle tool.
     */
    CIRCLE,

    /**
     * Down arrow tool.
     */
    DOWN_ARROW,

    /**
     * Ellipse tool.
     */
    ELLIPSE,

    /**
     * Freehand tool.
     */
    FREEHAND,

    /**
     * Left arrow tool.
     */
    LEFT_ARROW,

    /**
     * Line tool.
     */
    LINE,

    /**
     * Feature does not support drawing.
     */
    NONE,

    /**
     * Point tool.
     */
    POINT,

    /**
     * Polygon tool.
     */
    POLYGON,

    /**
     * Rectangle tool.
     */
    RECTANGLE,

    /**
     * Right arrow tool.
     */
    RIGHT_ARROW,

    /**
     * Text tool.
     */
    TEXT,

    /**
     * Triangle tool.
     */
    TRIANGLE,

    /**
     * Up arrow tool.
     */
    UP_ARROW,

    /**
     * Drawing tool is not recognized.
     */
    UNKNOWN
  }
}
