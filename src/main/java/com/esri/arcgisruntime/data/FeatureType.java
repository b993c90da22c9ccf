package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureType;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A feature type (subtype) that holds domains and {@link FeatureTemplate feature templates} for the creation of new
 * features.
 */
public final class FeatureType {

  /**
   * Filled on the first call to getDomains and reused; the map is read-only.
   */
  private Map<String, Domain> mDomains;
  private List<FeatureTemplate> mTemplates;
  private final CoreFeatureType mCoreFeatureType;

  // Creates a FeatureType from its native representation.
  public static FeatureType createFromInternal(CoreFeatureType coreObject) {
    // A null native object maps to null rather than to an empty wrapper.
    if (coreObject != null) {
      return new FeatureType(coreObject);
    }
    return null;
  }

  // Private constructor setting immutable fields.
  private FeatureType(CoreFeatureType coreFeatureType) {
    mCoreFeatureType = coreFeatureType;
  }

  /**
   * Returns a map where the key is field name and the value is the {@link Domain} for that field.
   *
   * @return map where the value is the {@link Domain} for a field name
   */
  public Map<String, Domain> getDomains() {
    if (mDomains == null) {
      // A read-only view over the native dictionary, keyed by field name.
      mDomains = Collections.unmodifiableMap(new MapAdapter<String, Domain>(mCoreFeatureType.getDomains()));
    }
    return mDomains;
  }

  /**
   * Returns the id of this {@link FeatureType}.
   *
   * @return the id of the {@link FeatureType}
   */
  public Object getId() {
    // The id is converted to a plain Java object, so its runtime type depends on the native value.
    return ValueConverter.toJavaObject(mCoreFeatureType.getId());
  }

  /**
   * Returns the name of this {@link FeatureType}.
   *
   * @return the name of the {@link FeatureType}
   */
  public String getName() {
    return mCoreFeatureType.getName();
  }

  /**
   * Returns a list of the {@link FeatureTemplate feature templates} associated with this {@link FeatureType feature
   * type}.
   *
   * @return a list of {@link FeatureTemplate feature templates}
   */
  public List<FeatureTemplate> getTemplates() {
    if (mTemplates == null) {
      // Built once; later calls return the same list even if the native type changes.
      mTemplates = ListConverter.toList(mCoreFeatureType.getTemplates());
    }
    return mTemplates;
  }

  /**
   * Returns the internal, managed object.
   *
   * @return the internal instance
   */
  public CoreFeatureType getInternal() {
    return mCoreFeatureType;
  }
}
