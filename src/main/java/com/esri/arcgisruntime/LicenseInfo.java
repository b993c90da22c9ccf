package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreLicenseInfo;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * License information that can be created from and serialized to JSON.
 */
public final class LicenseInfo implements JsonSerializable {

  /** The internal license info object. */
  private final CoreLicenseInfo mCoreLicenseInfo;

  /** Cached JSON of this license info. */
  private String mLicenseInfoJson;

  /** The JSON from this object that we don't understand; it's un-modifiable. */
  private Map<String, Object> mUnknownJson;

  /** JSON values of the item that are not currently supported */
  private Map<String, Object> mUnsupportedJson;

  /**
   * Creates a new LicenseInfo object with the license info provided as a JSON string.
   */
  public LicenseInfo(String json) {
    // Unlike fromJson, this always wraps whatever CoreLicenseInfo builds from the string and never
    // yields null.
    this(new CoreLicenseInfo(json));
  }

  private LicenseInfo(CoreLicenseInfo coreLicenseInfo) {
    mCoreLicenseInfo = coreLicenseInfo;
  }

  /**
   * Create a new LicenseInfo object from JSON.
   *
   * @param json the JSON string.
   * @return A new LicenseInfo object, or <code>null</code> if no license info could be created from the json.
   */
  public static LicenseInfo fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    CoreLicenseInfo coreLicenseInfo = CoreLicenseInfo.fromJSON(json);
    // Null when the core could not produce license info from the JSON.
    return (coreLicenseInfo == null) ? null : new LicenseInfo(coreLicenseInfo);
  }

  /** {@inheritDoc} */
  @Override
  public final String toJson() {
    // The JSON is fetched from the core only when ac.a rejects the cached value; otherwise the
    // cached string is returned.
    if (StringUtil.isEmpty(mLicenseInfoJson)) {
      mLicenseInfoJson = mCoreLicenseInfo.toJSON();
    }
    return mLicenseInfoJson;
  }

  /** {@inheritDoc} */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Always empty and unmodifiable; created on first request and reused afterwards. The same
      // holds for the unsupported map.
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }

  /** {@inheritDoc} */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Returns the corresponding internal type.
   *
   * @return the corresponding internal type
   */
  public CoreLicenseInfo getInternal() {
    // Returns the wrapped object itself; setLicense(LicenseInfo) passes it straight to the core.
    return mCoreLicenseInfo;
  }
}
