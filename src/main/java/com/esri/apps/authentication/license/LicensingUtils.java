/*
 * Fetches a user's licensing info in two asynchronous steps. First it fetches the portal's app
 * info to get an item id. Then it requests that item's userLicenses resource and parses the JSON
 * with Gson into a LicenseResponse. App-info and request failures reach the callback wrapped in
 * LicenseValidationException. An error object in the response becomes a plain Throwable carrying
 * its message, and malformed JSON passes on its JsonSyntaxException unwrapped.
 */
package com.esri.apps.authentication.license;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.errors.LicenseValidationException;
import com.esri.apps.commoncomponents.http.AppInfoResponse;
import com.esri.apps.legacy.utils.PortalUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LicensingUtils {

  private static final String TAG = "LicensingUtils";

  public static void fetchLicensingInfo(@NonNull final Account account,
      final FutureCallback<LicenseResponse> callback) {
    PortalUtils.fetchAppInfo(account.getPortal(), true, new FutureCallback<AppInfoResponse>() {
      @Override
      public void onSuccess(AppInfoResponse appInfo) {
        // The item id from the first step is needed to build the second request's URL, so the
        // steps must run in this order.
        String licenseUrl = buildLicenseInfoUrl(account.getPortalSharingUrl(), appInfo.getItemId());
        FutureCallback<String> requestCallback = new FutureCallback<String>() {
          @Override
          public void onSuccess(String result) {
            try {
              LicenseResponse license = new Gson().fromJson(result, LicenseResponse.class);
              if (license.error != null) {
                Log.d(TAG, "Error retrieving LicenseResponse: " + license.error.message);
                callback.onFailure(new Throwable(license.error.message));
                return;
              }

              callback.onSuccess(license);
            } catch (JsonSyntaxException e) {
              callback.onFailure(e);
            }
          }

          @Override
          public void onFailure(Throwable t) {
            callback.onFailure(new LicenseValidationException(t));
          }
        };
        // The account's portal must be non-null here. LicenseValidationLayer only calls this when
        // it is.
        FutureUtils.addCallback(account.getPortal().sendRequestAsync(licenseUrl), requestCallback);
      }

      @Override
      public void onFailure(Throwable t) {
        callback.onFailure(new LicenseValidationException(t));
      }
    });

  }

  @NonNull
  private static String buildLicenseInfoUrl(@NonNull String sharingUrl, @NonNull String itemId) {
    StringBuilder builder = new StringBuilder(256);
    // With sharing URL S and item id X, the result is
    // S/content/listings/X/userLicenses?nonce=testvalue&timestamp= followed by the current epoch
    // milliseconds.
    builder.append(sharingUrl).append("/content/listings/").append(itemId).append("/userLicenses");
    builder.append("?").append("nonce=").append("testvalue");
    // Because the current time is appended, each call builds a different URL.
    builder.append("&").append("timestamp=").append(Long.toString(System.currentTimeMillis()));
    return builder.toString();
  }

}
