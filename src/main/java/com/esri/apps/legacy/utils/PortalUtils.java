/*
 * Static helpers for ArcGIS Runtime portals that report results through Guava FutureCallback
 * objects. Lookups such as name, geocoder and public-portal checks read PortalInfo directly. The
 * favorite helpers share or unshare an item with the user's favorites group. Those calls build a
 * sharing POST, send it through the portal and turn the JSON reply into a boolean. App info is
 * read from a loaded portal's PortalInfo, or fetched over Retrofit from the portal's self resource
 * when the portal is not loaded, and then parsed with Gson. Membership checks page through
 * findItemsAsync results, re-querying until the item is found or the pages run out.
 */
package com.esri.apps.legacy.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.commoncomponents.http.AppInfoResponse;
import com.esri.apps.commoncomponents.http.PortalHttpService;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.GeocodeServiceInfo;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalQueryParameters;
import com.esri.arcgisruntime.portal.PortalQueryResultSet;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PortalUtils
{
  private static final String TAG = PortalUtils.class.getSimpleName();

  /**
   * isAgol compares this with Portal.getUri() as an exact string, so a URI that differs only by a
   * trailing slash or scheme does not count as a match; createAgolPortal also builds from it.
   */
  private static final String AGOL_URL = "https://www.arcgis.com";

  // key of the application information in the portal's JSON
  public static final String JSON_KEY_APPINFO = "appInfo";

  /**
   * Organization portals report their organization name and all others their portal name; a null
   * info gives null rather than throwing.
   */
  public static String getName(PortalInfo portalInfo)
  {
    if (portalInfo == null)
    {
      return null;
    }
    return isAnOrganization(portalInfo) ? portalInfo.getOrganizationName() : portalInfo.getPortalName();
  }

  public static final boolean isAnOrganization(PortalInfo portalInfo)
  {
    // A portal counts as an organization only when its organization ID is non-empty; a null info
    // counts as not an organization.
    return (portalInfo != null) && com.esri.apps.legacy.utils.StringUtils.isNotEmpty(portalInfo.getOrganizationId());
  }

  /**
   * Walks portal, portal info and helper services in turn and returns null as soon as any level is
   * missing, so callers must handle null.
   */
  public static GeocodeServiceInfo getGeocodeServiceInfo(Portal portal)
  {
    if (portal == null)
    {
      return null;
    }
    PortalInfo info = portal.getPortalInfo();
    if (info == null)
    {
      return null;
    }
    HelperServices services = info.getHelperServices();
    if (services == null)
    {
      return null;
    }
    List<GeocodeServiceInfo> infos = services.getGeocodeServices();
    // Only the first configured geocode service is used; an empty list gives null.
    return infos.isEmpty() ? null : infos.get(0);
  }

  public static boolean isAgol(Portal portal)
  {
    if (portal == null)
    {
      return false;
    }
    return AGOL_URL.equals(portal.getUri());
  }

  /**
   * Reports through the callback whether the item is in the user's favorites group. user is read
   * directly before any callback is involved, so it must be non-null.
   */
  public static void checkFavoritesMembership(final Portal portal, final String itemId, final PortalUser user, final FutureCallback<Boolean> callback)
  {
    PortalQueryParameters params = new PortalQueryParameters();
    params.setQueryForItemsInGroup(user.getFavoritesGroupId());
    checkItemGroupMembership(portal, itemId, params, callback);
  }

  /**
   * The callback receives true only when the server echoes the item ID and does not list the
   * favorites group under notUnsharedFrom.
   */
  public static void removeItemAsFavorite(Portal portal, String itemId, PortalUser user, FutureCallback<Boolean> callback)
  {
    ObjectUtils.requireNonNull(portal, "V2Portal cannot be null.");
    ObjectUtils.checkArgument(StringUtils.isNotEmpty(itemId), "Item ID cannot be null or empty.");
    ObjectUtils.requireNonNull(user, "V2PortalUser cannot be null.");
    unshareItem(portal, itemId, user.getFavoritesGroupId(), callback);
  }

  public static void addItemAsFavorite(Portal portal, String itemId, PortalUser user, FutureCallback<Boolean> callback)
  {
    ObjectUtils.requireNonNull(portal, "V2Portal cannot be null.");
    ObjectUtils.checkArgument(StringUtils.isNotEmpty(itemId), "Item ID cannot be null or empty.");
    ObjectUtils.requireNonNull(user, "V2PortalUser cannot be null.");
    // Favorites are shared with the organization flag on and the everyone flag off.
    shareItem(portal, itemId, user.getFavoritesGroupId(), false, true, callback);
  }

  /**
   * groupId may be empty; shareOrUnshare then skips the per-group check and judges success by the
   * echoed item ID alone.
   */
  public static void shareItem(Portal portal, String itemId, String groupId, boolean everyone, boolean org, FutureCallback<Boolean> callback)
  {
    ObjectUtils.requireNonNull(portal, "V2Portal cannot be null.");
    ObjectUtils.checkArgument(StringUtils.isNotEmpty(itemId), "Item ID cannot be null or empty.");
    shareOrUnshare(portal, true, itemId, groupId, everyone, org, callback);
  }

  public static void unshareItem(Portal portal, String itemId, String groupId, FutureCallback<Boolean> callback)
  {
    ObjectUtils.requireNonNull(portal, "V2Portal cannot be null.");
    ObjectUtils.checkArgument(StringUtils.isNotEmpty(itemId), "Item ID cannot be null or empty.");
    // Both audience flags are sent as false, so unsharing targets only groupId.
    shareOrUnshare(portal, false, itemId, groupId, false, false, callback);
  }
  /* End of Portal API Wrappers */

  /* Portal REST API Helpers */

  public static class NoApplicationInfoException extends Exception { }

  /**
   * Retrieves the Portal's app info.
   *
   * @param portal the portal
   * @param callback consumes the resulting {@code AppInfoResponse}
   */
  public static void fetchAppInfo(@NonNull Portal portal, @NonNull FutureCallback<AppInfoResponse> callback)
  {
    // With throwIfNull false, a loaded portal without appInfo reaches onSuccess with null, because
    // Gson returns null for null input.
    fetchAppInfo(portal, false, callback);
  }

  /**
   * Retrieves the Portal's app info.
   *
   * @param portal the portal
   * @param throwIfNull whether to fail with a {@link NoApplicationInfoException} if {@link #JSON_KEY_APPINFO appInfo} is {@code null}
   * @param callback consumes the resulting {@code AppInfoResponse}
   */
  public static void fetchAppInfo(@NonNull Portal portal, boolean throwIfNull, @NonNull FutureCallback<AppInfoResponse> callback)
  {
    // Unloaded portals fetch the self data to get appInfo. Loaded portals already hold it in their portal info.
    if (portal.getLoadStatus() != LoadStatus.LOADED)
    {
      // The result arrives later, after the self-data request completes.
      fetchAppInfoForUnloadedPortal(portal, throwIfNull, callback);
    }
    else
    {
      // Here the callback runs synchronously, before fetchAppInfo returns.
      fetchAppInfoForLoadedPortal(portal, throwIfNull, callback);
    }
  }

  private static void fetchAppInfoForUnloadedPortal(@NonNull Portal portal, final boolean throwIfNull, @NonNull final FutureCallback<AppInfoResponse> callback)
  {
    FutureUtils.addCallback(fetchPortalSelfData(portal), new FutureCallback<JSONObject>()
    {
      @Override
      public void onSuccess(JSONObject response)
      {
        try
        {
          // A missing key makes getString throw a JSONException, which the catch below turns into
          // onFailure whatever throwIfNull is.
          String applicationInfo = response.getString(JSON_KEY_APPINFO);

          if (throwIfNull && (applicationInfo == null))
          {
            throw new NoApplicationInfoException();
          }

          // Parse the appInfo JSON string into an object
          AppInfoResponse appInfoResponse = getAppInfoResponseFromJson(applicationInfo);
          callback.onSuccess(appInfoResponse);
        }
        catch (Exception e)
        {
          // This catch receives JSON errors, NoApplicationInfoException, Gson parse errors and any
          // exception thrown by callback.onSuccess itself.
          callback.onFailure(e);
        }
      }

      @Override
      public void onFailure(Throwable t)
      {
        // HTTP, network and body-parsing failures from fetchPortalSelfData are passed on
        // unchanged.
        callback.onFailure(t);
      }
    });
  }

  private static void fetchAppInfoForLoadedPortal(@NonNull Portal portal, boolean throwIfNull, @NonNull FutureCallback<AppInfoResponse> callback)
  {
    try
    {
      // Null when the portal has no info or appInfo is not a JSON object.
      String applicationInfo = getApplicationInfo(portal);

      if (throwIfNull && (applicationInfo == null))
      {
        throw new NoApplicationInfoException();
      }

      AppInfoResponse response = getAppInfoResponseFromJson(applicationInfo);
      callback.onSuccess(response);
    }
    catch (Exception ex)
    {
      // Because the catch also wraps callback.onSuccess, an exception thrown from that callback is
      // reported through onFailure as well.
      callback.onFailure(ex);
    }
  }

  /**
   * Returns appInfo as JSON text only when the SDK kept it in the unsupported JSON as a Map. For
   * example, {"appInfo":{"a":1}} yields "{\"a\":1}", and any other shape yields null.
   */
  private static String getApplicationInfo(@NonNull Portal portal)
  {
    PortalInfo info = portal.getPortalInfo();
    if (info != null)
    {
      Object appInfo = info.getUnsupportedJson().get(JSON_KEY_APPINFO);
      if ((appInfo != null) && appInfo instanceof Map)
      {
        // Re-serializing through JSONObject gives Gson a string to parse, matching the string the
        // unloaded path reads from the self response.
        return new JSONObject((Map)appInfo).toString();
      }
    }

    return null;
  }

  private static AppInfoResponse getAppInfoResponseFromJson(String applicationInfo)
  {
    // Gson returns null for a null string, which is how a missing appInfo becomes a null response.
    return new Gson().fromJson(applicationInfo, AppInfoResponse.class);
  }

  /**
   * Fetches the portal's self data as JSON from the Portal REST API.
   */
  public static ListenableFuture<JSONObject> fetchPortalSelfData(final @NotNull Portal portal)
  {
    // The callable holds the parsed response. It is filled before future.run() is called, while
    // errors go straight to setException.
    final ListenableFutureTask.Callable<JSONObject> callable = new ListenableFutureTask.Callable<>();
    final ListenableFutureTask<JSONObject> future = new ListenableFutureTask<>(callable);

    String sharingUrl = portal.getSharingUrl();

    // Retrofit rejects a base URL that does not end in a slash, so a sharing URL ending in
    // /sharing/rest becomes /sharing/rest/.
    if (!StringUtils.endsWithIgnoreCase(sharingUrl, "/"))
    {
      sharingUrl += "/";
    }

    try
    {
      // The scalars converter delivers the body as a raw String, which is then parsed with
      // org.json rather than Gson.
      Retrofit retrofit = new Retrofit.Builder().baseUrl(sharingUrl).addConverterFactory(ScalarsConverterFactory.create()).build();
      final PortalHttpService service = retrofit.create(PortalHttpService.class);
      final Call<String> call = service.getSelf();
      // The request runs asynchronously, and on Android Retrofit delivers these callbacks on the
      // main thread by default.
      call.enqueue(new Callback<String>()
      {
        @Override
        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response)
        {
          try
          {
            // Only 2xx responses are parsed; any other status fails the future with an
            // HttpException that carries the response.
            if (response.isSuccessful())
            {
              // Parse returned JSON into JsonObject
              JSONObject responseObject = new JSONObject(response.body());
              callable.set(responseObject);
              future.run();
            }
            else
            {
              Exception e = new HttpException(response);
              future.setException(e);
            }
          }
          catch (Exception e)
          {
            // A body that is not valid JSON ends up here.
            future.setException(e);
          }
        }

        @Override
        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t)
        {
          // Let the client handle whichever exception was thrown
          future.setException(t);
        }
      });
    }
    catch (Throwable t)
    {
      // Errors while building Retrofit, such as an invalid base URL, fail the future instead of
      // escaping, so a future is returned in every case.
      future.setException(t);
    }
    // Returned before the request completes.
    return future;
  }
  /* End of Portal REST API Helpers */

  /**
   * Finds a {@code PortalItem} independently of whether the Portal has been loaded.
   *
   * @param portal a portal
   * @param itemId ID of the item to retrieve
   * @param callback consumes the resulting {@code PortalItem}
   */
  public static Future fetchItemById(final @NonNull Portal portal, final @NonNull String itemId, final @NonNull FutureCallback<PortalItem> callback)
  {
    // The query is a search term, so item ID "abc" becomes "id:abc".
    ListenableFuture<PortalQueryResultSet<PortalItem>> future = portal.findItemsAsync(new PortalQueryParameters("id:" + itemId));
    FutureUtils.addCallback(future, new FutureCallback<PortalQueryResultSet<PortalItem>>()
    {
      @Override
      public void onSuccess(PortalQueryResultSet<PortalItem> result)
      {
        // Only the first match is used; an empty result set fails the callback with an
        // IllegalArgumentException.
        PortalItem item = Iterables.getFirst(result.getResults(), null);
        if (item == null)
        {
          Log.d(TAG, "Portal.findItemsAsync(" + itemId + ") returned no items.");
          callback.onFailure(new IllegalArgumentException());
          return;
        }
        callback.onSuccess(item);
      }

      @Override
      public void onFailure(Throwable t)
      {
        Log.d(TAG, "Portal.findItemsAsync(" + itemId + ") failed.", t);
        callback.onFailure(t);
      }
    });
    // The returned future is the search itself, so cancelling it affects the callback attached
    // above.
    return future;
  }

  public static Portal createAgolPortal()
  {
    // Builds a new, unloaded portal on each call.
    return new Portal(AGOL_URL);
  }

  private static void checkItemGroupMembership(final Portal portal, final String itemId, PortalQueryParameters params, final FutureCallback<Boolean> callback)
  {
    FutureUtils.addCallback(portal.findItemsAsync(params), new FutureCallback<PortalQueryResultSet<PortalItem>>()
    {
      @Override
      public void onSuccess(PortalQueryResultSet<PortalItem> result)
      {
        for (PortalItem item : result.getResults())
        {
          if (item.getItemId().equals(itemId))
          {
            callback.onSuccess(true);
            return;
          }
        }

        PortalQueryParameters nextParameters = result.getNextQueryParameters();

        // Paging stops with false when there is no next page or its start index exceeds the total.
        // For example, with 25 total results a next start of 31 ends the search.
        if ((nextParameters == null) || (nextParameters.getStartIndex() > result.getTotalResults()))
        {
          callback.onSuccess(false);
        }
        else
        {
          // Each further page is a new async query whose result re-enters this callback, so the
          // callback fires exactly once, after the last page checked.
          checkItemGroupMembership(portal, itemId, nextParameters, callback);
        }
      }

      @Override
      public void onFailure(Throwable t)
      {
        Log.e(TAG, "checkItemGroupMembership: onFailure: ", t);
        callback.onFailure(t);
      }
    });
  }

  /**
   * Shares or unshares an item.
   *
   * @param portal the portal associated with the item to share
   * @param share {@code true} to share the item, or {@code false} to unshare it
   * @param itemId the ID of the item to share
   * @param groupId the ID of the group to which the item has to be shared to
   * @param everyone whether to share the item with everyone
   * @param org whether to share the item within the organization
   */
  private static ListenableFuture<String> sendSharingRequest(Portal portal, boolean share, String itemId, String groupId, boolean everyone, boolean org)
  {
    ObjectUtils.requireNonNull(portal, "V2Portal cannot be null.");
    ObjectUtils.checkArgument(StringUtils.isNotEmpty(itemId), "Item ID cannot be null or empty.");

    // Sharing item abc with group g1 produces
    // <sharingUrl>/content/items/abc/share?everyone=false&org=true&groups=g1&items=abc, with
    // values appended as given and without URL encoding.
    StringBuilder buffer = new StringBuilder(256)
        .append(portal.getSharingUrl())
        .append("/content/items/")
        .append(itemId)
        .append(share ? "/share" : "/unshare")
        .append("?")
        .append("everyone=")
        .append(everyone)
        .append("&")
        .append("org=")
        .append(org)
        .append("&")
        .append("groups=")
        .append(groupId)
        .append("&")
        .append("items=")
        .append(itemId);

    // Sent as a POST through the portal, and the future yields the raw response text.
    return portal.postRequestAsync(buffer.toString());
  }

  private static void shareOrUnshare(Portal portal, final boolean share, final String itemId, final String groupId, boolean everyone, boolean org, final FutureCallback<Boolean> callback)
  {
    ListenableFuture<String> future = sendSharingRequest(portal, share, itemId, groupId, everyone, org);
    FutureUtils.addCallback(future, new FutureCallback<String>()
    {
      @Override
      public void onSuccess(String result)
      {
        // A null body is treated as a failure, not as false.
        if (result == null)
        {
          callback.onFailure(new RuntimeException("Sharing request returned a null response"));
          return;
        }

        try
        {
          JSONObject response = new JSONObject(result);
          boolean errorSharingWithGroup = false;

          // The failure list is checked only when a group was named, and its key depends on the
          // direction: notSharedWith for sharing, notUnsharedFrom for unsharing.
          if (StringUtils.isNotEmpty(groupId))
          {
            // getJSONArray throws when the key is absent, and that exception is reported through
            // onFailure below.
            JSONArray notSharedWithArray = response.getJSONArray(share ? "notSharedWith" : "notUnsharedFrom");
            if (notSharedWithArray != null)
            {
              errorSharingWithGroup = JsonUtils.contains(notSharedWithArray, groupId);
            }
          }

          String returnedItemId = response.getString("itemId");
          // For example, sharing abc with g1 and receiving {"itemId":"abc","notSharedWith":["g1"]}
          // yields false.
          boolean shared = itemId.equals(returnedItemId) && !errorSharingWithGroup;
          callback.onSuccess(shared);
        }
        catch (JSONException e)
        {
          Log.e(TAG, "shareOrUnshare: JSONException: ", e);
          // Only JSONException is caught here; other exceptions from this callback are not routed
          // to onFailure.
          callback.onFailure(e);
        }
      }

      @Override
      public void onFailure(Throwable t)
      {
        Log.e(TAG, "shareOrUnshare: onFailure: ", t);
        callback.onFailure(t);
      }
    });
  }
}
