package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreNetworkLocation;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * The location of input stops, barriers, and other network analysis objects on the network. 
 *
 * The location of a Network Location object is defined by three properties:
 *
 *  - Its name, which is the Object ID of the Network Feature where that location lies.
 *  - Its position along that Network Feature.
 *  - The side of that feature the location is relative to, which is either the right or the
 *    left.
 */
public final class NetworkLocation {
  
  /**
   * Cached wrapper of the core position, replaced whenever setSourceObjectPosition is called.
   */
  private SourceObjectPosition mSourceObjectPosition;  
  /**
   * Holds all state; the wrapper only adds the cached position on top.
   */
  private final CoreNetworkLocation mCoreNetworkLocation;

  /**
   * Public constructor.
   */
  public NetworkLocation() {
    // The public constructor starts from a fresh core object, so every property has the core's
    // default value.
    this(new CoreNetworkLocation());
  }

  /**
   * Get a repackaged object.
   * @hide
   */
  public static NetworkLocation createFromInternal(CoreNetworkLocation object) {
    // A null core object gives a null wrapper, which is what Incident.getNetworkLocation passes on
    // when there is no location.
    return object != null ? new NetworkLocation(object) : null;
  }

  /**
   * Constructor for repackaged objects.
   */
  private NetworkLocation(CoreNetworkLocation object) {
    mCoreNetworkLocation = object;
  }
  
  /**
   * The position of the network location on the source object.
   * @return the position on the source object.
   */
  public SourceObjectPosition getSourceObjectPosition() {
    // While the core returns null, nothing is cached and the next call asks again.
    if (mSourceObjectPosition == null) {
      mSourceObjectPosition = SourceObjectPosition.createFromInternal(mCoreNetworkLocation.getSourceObjectPosition());
    }
    return mSourceObjectPosition;
  }
  
  /**
   * The position of the network location on the source object.
   * 
   * @param sourceObjectPosition must not be null.
   */
  public void setSourceObjectPosition(SourceObjectPosition sourceObjectPosition) {
    // Unlike Incident.setNetworkLocation, clearing with null is rejected here.
    Preconditions.checkNotNull(sourceObjectPosition, "sourceObjectPosition");
    mCoreNetworkLocation.setSourceObjectPosition(sourceObjectPosition.getInternal());
    // Cached after the core call so the getter returns the same instance that was set.
    mSourceObjectPosition = sourceObjectPosition;  
  }
  
  /**
   * Whether the location is on the right side of its source feature.
   * 
   * @return true if the location is on the right side; false otherwise.
   */
  public boolean isOnRightSideOfSource() {
    return mCoreNetworkLocation.isOnRightSideOfSource();
  }
  
  /**
   * Set whether the location is on the right side of its source feature.
   * 
   * @param onRightSideOfSource. true if the location should be considered to
   * be on the right side, false if it should be considered to be on the left
   * side.
   */
  public void setOnRightSideOfSource(boolean onRightSideOfSource) {
    mCoreNetworkLocation.setOnRightSideOfSource(onRightSideOfSource);
  }

  /**
   * Get the network feature name.
   * This should be a valid Network Feature Object ID as a string for the analyzed network.
   * 
   * @return the network feature Object ID as a string.
   */
  public String getSourceName() {
    return mCoreNetworkLocation.getSourceName();
  }
  
  /**
   * Set the name of the network feature.
   * This should be a valid Network Feature Object ID as a string for the analyzed network.
   * 
   * @param sourceName a valid Network Feature Object ID as a string for the analyzed network.
   */
  public void setSourceName(String sourceName) {
    mCoreNetworkLocation.setSourceName(sourceName);
  }
  
  public CoreNetworkLocation getInternal() {
    return mCoreNetworkLocation;
  }
}
