package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreLicense;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.List;

/**
 * The license in use, as returned by {@link ArcGISRuntimeEnvironment#getLicense()}.
 */
public final class License {
  /**
   * A null core license gives null, which getLicense passes on as "no license".
   */
  public static License createFromInternal(final CoreLicense coreLicense) {
    return coreLicense != null ? new License(coreLicense) : null;
  }

  private final CoreLicense mCoreLicense;

  private List<ExtensionLicense> mExtensions;

  /**
   * Holds the core object without copying; all getters except getExtensions read through it on
   * each call.
   */
  private License(final CoreLicense coreLicense) {
    mCoreLicense = coreLicense;
  }

  /**
   * The license level.
   *
   * @return the license level
   */
  public LicenseLevel getLicenseLevel() {
    return ValueConverter.convert(mCoreLicense.getLicenseLevel());
  }

  /**
   * The absolute expiration date of the license.
   *
   * @return the absolute expiration date of the license
   */
  public Calendar getExpiry() {
    return DateConverter.toCalendar(mCoreLicense.getExpiry().getUnixMilliseconds());
  }

  /**
   * Indicates whether the license is permanent.
   *
   * @return a boolean indicating if the license is permanent
   */
  public boolean isPermanent() {
    return mCoreLicense.isPermanent();
  }

  /**
   * The current status of the license. You can use it together with the absolute expiration date to evaluate the validity of the
   * license.
   *
   * @return the current status of the license
   */
  public LicenseStatus getLicenseStatus() {
    return ValueConverter.convert(mCoreLicense.getLicenseStatus());
  }

  /**
   * The type of the license such as Named-User, or License Key.
   *
   * @return the license type
   */
  public LicenseType getLicenseType() {
    return ValueConverter.convert(mCoreLicense.getLicenseType());
  }

  /**
   * The extension licenses contained in this license.
   *
   * @return a collection of Extension licenses
   */
  public List<ExtensionLicense> getExtensions() {
    if (mExtensions == null) {
      // Built on first call and kept for this object's lifetime. A new license is seen only
      // through a new License from getLicense.
      mExtensions = ListConverter.toList(mCoreLicense.getExtensions());
    }
    return mExtensions;
  }
}
