package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Camera;

import java.util.Collections;
import java.util.Map;

/**
 * A viewpoint of a map or scene. A viewpoint can be defined by a center position and scale, or by a bounding
 * envelope, optionally together with a rotation and a {@link Camera}.
 */
public final class Viewpoint implements JsonSerializable {

  /**
   * Returns the corresponding internal instance of this object.
   *
   * @return internal object
   */
  public CoreViewpoint getInternal() {
    return mCoreViewpoint;
  }

  /**
   * Creates an instance of this class from its internal counterpart.
   *
   * @param internal core instance from which to create the new instance
   * @return a new instance of this class, or null if the provided source is null
   */
  public static Viewpoint createFromInternal(CoreViewpoint internal) {
    return internal != null ? new Viewpoint(internal) : null;
  }

  /**
   * The type of geometry that defines this Viewpoint.
   */
  public enum Type {
    /**
     * Defines the viewpoint by its center position and scale.
     */
    CENTER_AND_SCALE,
    /**
     * Defines the viewpoint by its bounding geometry.
     */
    BOUNDING_GEOMETRY;
  }

  /**
   * These messages are used by the local validators. The camera check uses Preconditions instead.
   */
  private static final String EXCEPTION_MSG_NULL_CENTER_POINT_ARG = "center argument must not be null";
  private static final String EXCEPTION_MSG_INVALID_SCALE_ARG =
      "scale argument must not be less than or equal to zero";
  private static final String EXCEPTION_MSG_NULL_TARGET_EXTENT_ARG = "targetExtent argument must not be null";
  private static final String EXCEPTION_MSG_INVALID_ROTATION_ARG = "rotation argument must not be less than zero";

  private final CoreViewpoint mCoreViewpoint;
  /**
   * These are caches of the objects given to the constructors, or they are filled lazily from the
   * core.
   */
  private Geometry mTargetGeometry;
  private Camera mCamera;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Every constructor comes through here. The public ones first validate and convert their
   * arguments inside the this(...) call.
   */
  private Viewpoint(CoreViewpoint coreViewpoint) {
    mCoreViewpoint = coreViewpoint;
  }

  /**
   * Constructs a Viewpoint with the specified center point and scale.
   * 
   * @param targetGeometry describes the center point of this Viewpoint
   * @param targetScale describes the scale of this Viewpoint. Must not be less than or equal to zero
   */
  public Viewpoint(Point targetGeometry, double targetScale) {
    // A point with scale keeps the caller's point, but not a camera, so getCamera is filled from
    // the core.
    this(new CoreViewpoint(toCorePoint(targetGeometry), validateScale(targetScale)));
    mTargetGeometry = targetGeometry;
  }

  /**
   * Constructs a Viewpoint with the specified center point and scale.
   * 
   * @param targetGeometry describes the center point of this Viewpoint
   * @param targetScale describes the scale of this Viewpoint. Must not be less than or equal to zero
   * @param camera specifies the camera for this Viewpoint
   */
  public Viewpoint(Point targetGeometry, double targetScale, Camera camera) {
    // This form caches only the camera. getTargetGeometry will convert the point back from the
    // core.
    this(new CoreViewpoint(toCorePoint(targetGeometry), validateScale(targetScale), toCoreCamera(camera)));
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint with the specified center point, scale and rotation.
   *
   * @param targetGeometry describes the center point of this Viewpoint
   * @param targetScale describes the scale of this Viewpoint. Must not be less than or equal to zero
   * @param rotation the rotation of the Viewpoint. Must not be less than zero
   */
  public Viewpoint(Point targetGeometry, double targetScale, double rotation) {
    this(new CoreViewpoint(toCorePoint(targetGeometry), validateScale(targetScale), validateRotation(rotation)));
    mTargetGeometry = targetGeometry;
  }

  /**
   * Constructs a Viewpoint with the specified center point, scale, rotation and {@link Camera}.
   *
   * @param targetGeometry defines the Viewpoint by its center point
   * @param targetScale describes the scale of this Viewpoint. Must be positive
   * @param rotation the rotation of the Viewpoint. Must not be less than zero
   * @param camera specifies the camera for this Viewpoint
   */
  public Viewpoint(Point targetGeometry, double targetScale, double rotation, Camera camera) {
    this(new CoreViewpoint(toCorePoint(targetGeometry), validateScale(targetScale), validateRotation(rotation),
        toCoreCamera(camera)));
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint specifying the target envelope of this Viewpoint.
   * 
   * @param targetGeometry describes the target geometry of this Viewpoint
   */
  public Viewpoint(Envelope targetGeometry) {
    this(new CoreViewpoint(toCoreEnvelope(targetGeometry)));
    mTargetGeometry = targetGeometry;
  }

  /**
   * Constructs a Viewpoint specifying the target envelope of this Viewpoint.
   *
   * @param targetGeometry describes the target geometry of this Viewpoint
   * @param camera specifies the camera for this Viewpoint
   */
  public Viewpoint(Envelope targetGeometry, Camera camera) {
    this(new CoreViewpoint(toCoreEnvelope(targetGeometry), toCoreCamera(camera)));
    mTargetGeometry = targetGeometry;
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint specifying the target geometry (Envelope) and rotation of this Viewpoint.
   * 
   * @param targetGeometry describes the target geometry of this Viewpoint
   * @param rotation the rotation of the Viewpoint. Must not be less than zero
   */
  public Viewpoint(Envelope targetGeometry, double rotation) {
    this(new CoreViewpoint(toCoreEnvelope(targetGeometry), validateRotation(rotation)));
    mTargetGeometry = targetGeometry;
  }

  /**
   * Constructs a Viewpoint specifying the target geometry (Envelope), rotation and {@link Camera} of this Viewpoint.
   *
   * @param targetGeometry describes the target geometry of this Viewpoint
   * @param rotation the rotation of the Viewpoint. Must not be less than zero
   * @param camera the camera for the new Viewpoint
   */
  public Viewpoint(Envelope targetGeometry, double rotation, Camera camera) {
    this(new CoreViewpoint(toCoreEnvelope(targetGeometry), validateRotation(rotation), toCoreCamera(camera)));
    mTargetGeometry = targetGeometry;
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint with the specified center location and scale.
   *
   * @param latitude describes the lat component of the center point of this Viewpoint
   * @param longitude describes the lon component of the center point of this Viewpoint
   * @param targetScale describes the scale of this Viewpoint. Must not be less than or equal to zero
   */
  public Viewpoint(double latitude, double longitude, double targetScale) {
    // Latitude and longitude go straight to the core without checks. Only the scale is validated.
    this(new CoreViewpoint(latitude, longitude, validateScale(targetScale)));
  }

  /**
   * Constructs a Viewpoint with the specified center location, scale and {@link Camera}.
   *
   * @param latitude describes the lat component of the center point of this Viewpoint
   * @param longitude describes the lon component of the center point of this Viewpoint
   * @param targetScale describes the scale of this Viewpoint. Must not be less than or equal to zero
   * @param camera the camera for the new Viewpoint
   */
  public Viewpoint(double latitude, double longitude, double targetScale, Camera camera) {
    this(new CoreViewpoint(latitude, longitude, validateScale(targetScale), toCoreCamera(camera)));
    mCamera = camera;
  }

  /*
   * @throws IllegalArgumentException if the specified Camera is null
   */
  private static CoreCamera toCoreCamera(final Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    return camera.getInternal();
  }

  /*
   * @throws IllegalArgumentException if the specified Envelope is null
   */
  private static CoreEnvelope toCoreEnvelope(Envelope envelope) {
    if (envelope == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_NULL_TARGET_EXTENT_ARG);
    }
    return envelope.getInternal();
  }

  /*
   * @throws IllegalArgumentException if the specified Point is null
   */
  private static CorePoint toCorePoint(Point targetCenter) {
    if (targetCenter == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_NULL_CENTER_POINT_ARG);
    }
    return targetCenter.getInternal();
  }

  /*
   * @throws IllegalArgumentException if the specified scale value is less than or equal to zero
   */
  private static double validateScale(double scale) {
    // Zero and every negative value are rejected. For example, 0 and -1 both fail, and 1e-9
    // passes. NaN is not rejected, because the comparison is false.
    if (scale <= 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_SCALE_ARG);
    }
    return scale;
  }

  /*
   * @throws IllegalArgumentException if the specified rotation value is less than zero
   */
  private static double validateRotation(double rotation) {
    // Zero is allowed and negatives are rejected. For example, 0 passes and -0.5 fails. NaN is not
    // rejected.
    if (rotation < 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_ROTATION_ARG);
    }
    return rotation;
  }

  /**
   * Gets the rotation of this Viewpoint.
   * 
   * @return the rotation
   */
  public double getRotation() {
    return mCoreViewpoint.getRotation();
  }

  /**
   * Gets the target geometry of this Viewpoint.
   * 
   * @return the target geometry of this Viewpoint
   */
  public Geometry getTargetGeometry() {
    // Cached after the first conversion. After that, later calls return the same Geometry object.
    if (mTargetGeometry == null) {
      mTargetGeometry = ValueConverter.toGeometry(mCoreViewpoint.getTargetGeometry());
    }
    return mTargetGeometry;
  }

  /**
   * The scale of this viewpoint.
   * 
   * @return the scale of this viewpoint
   */
  public double getTargetScale() {
    return mCoreViewpoint.getTargetScale();
  }

  /**
   * Gets the {@link Camera} associated with this Viewpoint.
   *
   * @return the Camera associated with this Viewpoint
   */
  public Camera getCamera() {
    if (mCamera == null) {
      mCamera = ValueConverter.toCamera(mCoreViewpoint.getCamera());
    }
    return mCamera;
  }

  /**
   * Returns the type of Viewpoint represented by this Viewpoint (BOUNDING_GEOMETRY or CENTER_AND_SCALE).
   *
   * @return the type of this Viewpoint
   */
  public Type getType() {
    return ValueConverter.toViewpointType(mCoreViewpoint.getObjectType());
  }

  /**
   * Converts the supplied JSON to a {@code Viewpoint} object.
   *
   * @param json the json representation of the viewpoint
   * @return a new instance of ViewPoint with the specified json
   */
  public static Viewpoint fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // Returns null if CoreViewpoint.fromJSON returns null.
    return createFromInternal(CoreViewpoint.fromJSON(json));
  }

  /**
   * Converts the Viewpoint to JSON.
   *
   * @return the generated JSON value from this object
   */
  @Override
  public String toJson() {
    return mCoreViewpoint.toJSON();
  }

  /**
   * Returns unknown JSON represented as a name/value map.
   *
   * @return an unmodifiable name/value map of JSON values not used when parsing instance.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // Built once and then cached. The returned map cannot be modified.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreViewpoint.getUnknownJSON()));
    }
    return mUnknownJson;
  }

  /**
   * Returns unsupported JSON represented as a name/value map.
   *
   * @return an unmodifiable name/value map of JSON values not supported when parsing instance.
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreViewpoint.getUnsupportedJSON()));
    }
    return mUnsupportedJson;
  }

}
