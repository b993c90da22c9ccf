package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapParametersKey;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.layers.Layer;

/**
 * Represents a key by which individual offline map parameters items can be identified.
 * <p>
 * A key object represents a {@link Layer} or a {@link ServiceFeatureTable}.
 */
public final class OfflineMapParametersKey {

  /**
   * Equality and hashing both defer to this core key.
   */
  private final CoreOfflineMapParametersKey mCoreOfflineMapParametersKey;

  /**
   * Constructs an {@code OfflineMapParametersKey} object from the {@link Layer} being downloaded for offline.
   *
   * @param layer A Layer being downloaded for offline use.
   */
  public OfflineMapParametersKey(Layer layer) {
    Preconditions.checkNotNull(layer, "layer");
    // The key is built from the layer's core object, so two keys for the same layer compare equal
    // through isEqualTo.
    mCoreOfflineMapParametersKey = new CoreOfflineMapParametersKey(layer.getInternal());
  }

  /**
   * Constructs an {@code OfflineMapParametersKey} object from the {@link ServiceFeatureTable} being downloaded for
   * offline.
   *
   * @param serviceFeatureTable A ServiceFeatureTable being downloaded for offline use.
   */
  public OfflineMapParametersKey(ServiceFeatureTable serviceFeatureTable) {
    Preconditions.checkNotNull(serviceFeatureTable, "serviceFeatureTable");
    mCoreOfflineMapParametersKey = new CoreOfflineMapParametersKey(serviceFeatureTable.getInternal());
  }

  private OfflineMapParametersKey(CoreOfflineMapParametersKey coreOfflineMapParametersKey) {
    mCoreOfflineMapParametersKey = coreOfflineMapParametersKey;
  }

  /**
   * Gets the URL of the service that is being taken offline.
   */
  public String getServiceUrl() {
    return mCoreOfflineMapParametersKey.getServiceURL();
  }

  /**
   * Gets a type-safe value representing the type of the object that the OfflineMapParametersKey corresponds to.
   *
   * @return the type of the object that the OfflineMapParametersKey corresponds to
   */
  public Type getType() {
    return ValueConverter.toKeyType(mCoreOfflineMapParametersKey.getType());
  }

  /**
   * Gets the hash code for the current {@code OfflineMapParametersKey} object.
   *
   * @return the hash code for the current {@code OfflineMapParametersKey}
   */
  @Override
  public int hashCode() {
    // The core hash is narrowed to int by a cast, dropping its upper bits; equal keys still give
    // equal hash codes.
    return (int) mCoreOfflineMapParametersKey.getHash();
  }

  /**
   * Compares two {@code OfflineMapParametersKey} objects for equality.
   *
   * @param obj the object to be compared.
   * @return true if the provided object is equal to the current OfflineMapParametersKey, otherwise false.
   */
  @Override
  public boolean equals(Object obj) {
    // Only other keys can be equal; null and other types fall through to false.
    if(obj instanceof OfflineMapParametersKey) {
      CoreOfflineMapParametersKey coreOfflineMapParametersKey = ((OfflineMapParametersKey) obj).mCoreOfflineMapParametersKey;
      // Equality is decided by the core keys, matching hashCode, which also comes from the core
      // key.
      return mCoreOfflineMapParametersKey.isEqualTo(coreOfflineMapParametersKey);
    }
    return false;
  }

  /**
   * An enumeration of possible Type type.
   */
  public enum Type {

    /**
     * Key for generate geodatabase parameters.
     */
    GENERATE_GEODATABASE,

    /**
     * Key for export tile cache parameters.
     */
    EXPORT_TILE_CACHE,

    /**
     * Key for export vector tiles parameters.
     */
    EXPORT_VECTOR_TILES
  }

  public CoreOfflineMapParametersKey getInternal() {
    return mCoreOfflineMapParametersKey;
  }

  public static OfflineMapParametersKey createFromInternal(CoreOfflineMapParametersKey coreOfflineMapParametersKey) {
      // A null core key gives a null wrapper.
      return coreOfflineMapParametersKey != null ? new OfflineMapParametersKey(coreOfflineMapParametersKey) : null;
  }
}
