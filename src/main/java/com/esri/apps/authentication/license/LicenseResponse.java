/*
 * Gson fills this class from the license endpoint's JSON: an optional error object, a signature
 * and a user-entitlements JSON string. Entitlement checks and license lookups both go through one
 * UserEntitlements, which is parsed from that string on first use.
 */
package com.esri.apps.authentication.license;

import android.support.annotation.NonNull;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class LicenseResponse {

  private static final String TAG = "LicenseResponse";

  /**
   * LicensingUtils treats a non-null value as a failed request and passes its message on.
   */
  public Error error;

  String signature;
  String userEntitlementsString;

  private UserEntitlements mUserEntitlements;

  public String getSignature() {
    return signature;
  }

  public boolean hasEntitlement(@NonNull String entitlement) {
    return getUserEntitlements().hasEntitlement(entitlement);
  }

  /**
   * Returns the first license whose name matches under the collator, or null when none does.
   */
  public License getLicenseForEntitlement(@NonNull String entitlement) {
    License license = null;

    List<License> licenses = getUserEntitlements().getLicenses();

    Collator collator = Collator.getInstance(Locale.getDefault());
    // At PRIMARY strength, differences in case and accents are ignored, so "Abc" and "abc" compare
    // as 0.
    collator.setStrength(Collator.PRIMARY);
    for (License l : licenses) {
      if (collator.compare(l.getName(), entitlement) == 0) {
        license = l;
        break;
      }
    }

    return license;
  }

  private UserEntitlements getUserEntitlements() {
    // Parsed once and reused, so a malformed string is parsed and logged only on the first call.
    if (mUserEntitlements == null) {
      mUserEntitlements = new UserEntitlements(userEntitlementsString);
    }
    return mUserEntitlements;
  }

  public class Error {
    public int code;
    public String message;
    public String messageCode;
    public String[] details;
  }

}
