/*
 * Validates an account by checking that it holds a configured entitlement whose license has not
 * expired. When the device is online and the account has a portal, it fetches fresh licensing info
 * and caches the license expiry on the account. Otherwise it relies on that cached expiry. If the
 * fetch fails, it falls back to the cache, except when the cause chain holds an embedded 400
 * error. Results go to an optional listener, and a null listener silently drops them.
 */
package com.esri.apps.authentication.license;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountValidationLayer;
import com.esri.apps.legacy.utils.ConnectivityUtils;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.google.common.util.concurrent.FutureCallback;

public class LicenseValidationLayer implements AccountValidationLayer {

  public static final String TAG = "LicenseValidationLayer";

  public static final String KEY_LICENSE_EXPIRATION = "KEY_LICENSE_EXPIRATION";

  private Context mContext;

  private String mEntitlement;

  public LicenseValidationLayer(@NonNull Context context, @NonNull String entitlement) {
    mContext = context;
    mEntitlement = entitlement;
  }

  @Override
  public void validateAccount(@NonNull final Account account, final Listener listener) {
    // Offline, or with no portal to query, only the cached expiry can be checked. This also keeps
    // fetchLicensingInfo from calling getPortal() on a null portal.
    if (!ConnectivityUtils.hasInternetConnection(mContext) || account.getPortal() == null) {
      validateCachedLicense(account, listener);
      return;
    }

    validateLicense(account, listener);
  }

  private void validateCachedLicense(@NonNull Account account, Listener listener) {
    long cachedExpiration = getCachedLicenseExpiration(account);

    // A missing or unparsable cached value reads as 0, so an account that never validated online
    // fails here as expired.
    if (cachedExpiration < System.currentTimeMillis()) {
      notifyFailed(account,
          new ExpiredLicenseException(mContext.getString(R.string.eaf_license_expired)), listener);
      return;
    }

    notifySucceeded(account, listener);
  }

  private void validateLicense(@NonNull final Account account,
      final Listener validationListener) {
    LicensingUtils
        .fetchLicensingInfo(account, new FutureCallback<LicenseResponse>() {
          @Override
          public void onSuccess(LicenseResponse result) {
            // A missing entitlement is reported before the expiry is looked at.
            if (!result.hasEntitlement(mEntitlement)) {
              notifyFailed(account, new MissingEntitlementException(),
                  validationListener);
              return;
            }

            License license = result.getLicenseForEntitlement(mEntitlement);
            // A license whose date failed to parse has timestamp 0, so it is reported as expired.
            if (license.getTimestamp() < System.currentTimeMillis()) {
              notifyFailed(account,
                  new ExpiredLicenseException(mContext.getString(R.string.eaf_license_expired)),
                  validationListener);
              return;
            }

            // The expiry is cached only after both checks pass. Later offline or failed-fetch
            // validations accept the account until that time.
            cacheLicense(account, license);
            notifySucceeded(account, validationListener);
          }

          @Override
          public void onFailure(Throwable t) {
            // A 400 code anywhere in the cause chain is reported as an expired license, and the
            // cache is not consulted.
            if (isJSONEmbeddedException(t)) {
              notifyFailed(account,
                  new ExpiredLicenseException(mContext.getString(R.string.eaf_license_expired)),
                  validationListener);
              return;
            }

            long cachedLicenseExpiration = getCachedLicenseExpiration(account);
            // A value of 0 means nothing usable is cached, so the original fetch error is passed
            // to the listener unchanged.
            if (cachedLicenseExpiration != 0) {
              if (cachedLicenseExpiration > System.currentTimeMillis()) {
                notifySucceeded(account, validationListener);
              } else {
                notifyFailed(account,
                    new ExpiredLicenseException(mContext.getString(R.string.eaf_license_expired)),
                    validationListener);
              }
              return;
            }

            notifyFailed(account, t, validationListener);
          }

        });
  }

  /**
   * Walks the cause chain recursively. LicensingUtils wraps request errors in
   * LicenseValidationException, so the embedded exception is usually found as a cause.
   */
  private static boolean isJSONEmbeddedException(Throwable t) {
    if (t instanceof JsonEmbeddedException) {
      return ((JsonEmbeddedException) t).getCode() == 400;
    } else if (t.getCause() != null && t.getCause() != t) {
      return isJSONEmbeddedException(t.getCause());
    }

    return false;
  }

  private void cacheLicense(@NonNull Account account, License l) {
    // The expiry is stored as a decimal string of epoch milliseconds, and
    // getCachedLicenseExpiration parses it back.
    account.saveValue(KEY_LICENSE_EXPIRATION, Long.toString(l.getTimestamp()));
  }

  private long getCachedLicenseExpiration(@NonNull Account account) {
    // "0" is passed as the default value, and both a zero and an unparsable value end up as 0.
    String val = account.getValue(KEY_LICENSE_EXPIRATION, "0");
    long ret = 0;
    try {
      ret = Long.parseLong(val);
    } catch (NumberFormatException e) {
      Log.d(TAG, "Failed to parse license expiration from: " + val);
    }
    return ret;
  }

  private void notifySucceeded(@NonNull Account account, Listener listener) {
    if (listener != null) {
      listener.onValidationSucceeded(account);
    }
  }

  private void notifyFailed(@NonNull Account account, Throwable t, Listener listener) {
    if (listener != null) {
      listener.onValidationFailed(account, t);
    }
  }

  static class ThrowableHolder {
    Throwable throwable;

    private ThrowableHolder() {
    }
  }

}
