/*
 * Parses a JSON object holding a username, a last-login number, an array of entitlement strings
 * and an array of comma-separated license strings. Each license string is turned into a License.
 * On a JSON error or null input, the failure is only logged, so the fields are left partly filled
 * or null. Callers must handle null lists.
 */
package com.esri.apps.authentication.license;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.legacy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEntitlements {

  private static final String TAG = "UserEntitlements";

  private static final String KEY_USERNAME = "username";
  private static final String KEY_LAST_LOGIN = "lastLogin";
  private static final String KEY_ENTITLEMENTS = "entitlements";
  private static final String KEY_LICENSES = "licenses";

  private String mUsername;
  private long mLastLogin;
  private List<String> mEntitlements;
  private List<License> mLicenses;

  /**
   * Create a new UserEntitlements object from JSON.  This is typically retrieved from
   * LicensingUtils.fetchLicensingInfo.
   *
   * @param userEntitlementsString - JSON string containing user licensing info
   */
  public UserEntitlements(@NonNull String userEntitlementsString) {
    // Fields are filled in order. If parsing fails partway, the earlier fields stay set and the
    // later ones stay null. For example, if "licenses" is missing, entitlements are kept but the
    // license list is null.
    try {
      JSONObject obj = new JSONObject(userEntitlementsString);

      mUsername = obj.getString(KEY_USERNAME);

      mLastLogin = obj.getLong(KEY_LAST_LOGIN);

      JSONArray entitlements = obj.getJSONArray(KEY_ENTITLEMENTS);
      mEntitlements = new ArrayList<>();
      for (int i = 0; i < entitlements.length(); i++) {
        // A non-string element throws ClassCastException, which neither catch block handles.
        mEntitlements.add((String) entitlements.get(i));
      }

      JSONArray licenses = obj.getJSONArray(KEY_LICENSES);
      mLicenses = new ArrayList<>();
      for (int j = 0; j < licenses.length(); j++) {
        mLicenses.add(new License((String) licenses.get(j)));
      }
    } catch (JSONException e) {
      Log.d(TAG, "Error: Failed to parse user entitlements");
    } catch (NullPointerException e) {
      Log.d(TAG, "Error: Failed to parse user entitlements due to null pointer exception.  "
          + "Check that a non-null entitlements string was received");
    }
  }

  public String getUsername() {
    return mUsername;
  }

  public long getLastLogin() {
    return mLastLogin;
  }

  public boolean hasEntitlement(String entitlement) {
    // A null list means parsing failed before the entitlements were read, and that counts as
    // having no entitlement.
    if (mEntitlements == null || mEntitlements.size() == 0) {
      return false;
    }

    boolean hasEntitlement;
    for (String e : mEntitlements) {
      // Returns true on the first entry that StringUtils.areEqualIgnoreCase matches.
      hasEntitlement = StringUtils.areEqualIgnoreCase(e, entitlement);
      if (hasEntitlement) {
        return true;
      }
    }

    return false;
  }

  public List<License> getLicenses() {
    // Null if parsing failed before the licenses were read. LicenseResponse iterates this list
    // directly.
    return mLicenses;
  }

}
