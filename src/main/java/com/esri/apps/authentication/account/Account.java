/*
 * Keeps one signed-in or guest portal session's profile, credential, recent searches and maps,
 * saved key/value strings and saved map viewpoints, and converts all of this to and from a single
 * JSON string. A live account gets its user and organization fields, credential and geocoder from
 * a loaded Portal through initialize. A restored account comes from toJSON output and has no
 * Portal until initialize is called. Saved viewpoints survive only under keys that some recent-map
 * entry contains. The guest constructor shares its recents and viewpoint map with the account it
 * copies.
 */
package com.esri.apps.authentication.account;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.esri.apps.authentication.R;
import com.esri.apps.commoncomponents.datastructures.RecentList;
import com.esri.apps.commonruntime.portal.PortalInfoExtensionsKt;
import com.esri.apps.commonruntime.portal.PortalUserExtensionsKt;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.GeocoderService;
import com.esri.apps.legacy.cache.SimpleCacheLoadCallback;
import com.esri.apps.legacy.cache.ThumbnailCache;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.security.Credential;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
  private static final String TAG = "Account";

  /**
   * These are the JSON keys used by toJSON and by the string constructor. Renaming one makes older
   * JSON miss it: a required key then throws JSONException, and an optional one falls back to its
   * default.
   */
  public static final String KEY_CREDENTIAL_CACHE = "key_credential_cache";
  public static final String KEY_PORTAL_HOSTNAME = "key_portal_hostname";
  public static final String KEY_IS_ON_PREMISE_PORTAL = "key_is_on_premise_portal";
  private static final String KEY_PORTAL_URL = "key_portal_url";
  private static final String KEY_SHARING_URL = "key_sharing_url";
  private static final String KEY_USERNAME = "key_username";
  private static final String KEY_FULLNAME = "key_fullname";
  private static final String KEY_THUMBNAIL_NAME = "key_thumbnail_name";
  private static final String KEY_ORG_ID = "key_org_id";
  private static final String KEY_ORG_NAME = "key_org_name";
  private static final String KEY_OPEN_MOST_RECENT = "key_open_most_recent";
  private static final String KEY_CREDENTIALS = "key_credentials";
  public static final String KEY_GUEST = "KEY_GUEST";
  private static final String KEY_RECENT_SEARCHES = "key_recent_searches";
  private static final String KEY_RECENT_MAPS = "key_recent_maps";
  public static final String KEY_SAVED_VALUES = "KEY_SAVED_VALUES";
  public static final String KEY_SAVED_MAP_EXTENTS = "KEY_SAVED_MAP_EXTENTS";

  /**
   * These are the capacities passed to RecentList for searches and maps, on both the fresh path
   * and the restored path.
   */
  public static final int MAX_RECENT_SEARCHES = 25;
  public static final int MAX_RECENT_MAPS = 13;

  private Credential mCredential;
  private String mPortalUrl;
  private String mPortalSharingUrl;
  private String mUsername;
  private String mFullname;
  private String mThumbnailName;
  private String mOrganizationId;
  private String mOrganizationName;
  private String mOrganizationDescription;
  private String mPortalHostname;

  private boolean mOpenMostRecentItem;

  //Maps user activity preferences
  private ArrayMap<String, String> mValuesMap;
  /**
   * Holds viewpoint JSON by key. saveExtent prunes it to keys that appear inside some recent-map
   * entry.
   */
  private ArrayMap<String, String> mExtentMap;
  /**
   * Caches the result of getId; once non-null it is returned unchanged, even if the guest flag
   * changes later.
   */
  private String mId = null;

  private boolean mIsOnPremisePortal;

  private boolean mInitialized;
  private Throwable mPortalLoadError;

  private Portal mPortal;
  private GeocoderService mGeocoderService;

  private RecentList mRecentSearches;
  private RecentList mRecentMaps;

  private String mCredentialCacheJson;

  private boolean mGuest;

  public Account(@NonNull Portal portal) {
    initDefaults();
    initialize(portal);
  }

  /**
   * Sets up empty recents lists and maps. The Portal constructor and the guest constructor call
   * it, while the JSON constructor builds its own.
   */
  private void initDefaults() {
    mRecentSearches = new RecentList(MAX_RECENT_SEARCHES);
    mRecentMaps = new RecentList(MAX_RECENT_MAPS);
    mValuesMap = new ArrayMap<>();
    mExtentMap = new ArrayMap<>();
  }

  public void saveValue(String key, String value) {
    mValuesMap.put(key, value);
  }

  /**
   * A key stored with a null value also yields defValue, because this lookup cannot tell it apart
   * from a missing key.
   */
  public String getValue(String key, String defValue) {
    String val = mValuesMap.get(key);
    return val == null ? defValue : val;
  }

  @Nullable
  public Viewpoint getExtent(String key) {
    // Returns null for an unknown key instead of throwing, and parses the stored string again on
    // every call.
    String extentJson = mExtentMap.get(key);
    return (extentJson != null) ? Viewpoint.fromJson(extentJson) : null;
  }

  /**
   * The trim runs after the put, so a key that no recent-map entry contains is dropped at once.
   * For example, saving under "m1" while the recents hold only "item-m2" leaves nothing stored for
   * "m1".
   */
  public void saveExtent(@NonNull String key, @NonNull Viewpoint extent) {
    mExtentMap.put(key, extent.toJson());

    //drop extents of maps no longer in recents
    trimExtentMap();
  }

  //remove items not in recents list
  private void trimExtentMap() {
    // Removal goes through the iterator, because removing through the map while looping over its
    // key set would disturb the loop.
    Iterator<String> iterator = mExtentMap.keySet().iterator();
    while (iterator.hasNext()) {
      if (!existsInRecentMaps(iterator.next())) {
        iterator.remove();
      }
    }
  }

  /**
   * Matches by substring, not equality, so the key "42" is found in a recent entry "map-42-x". It
   * checks each recents entry in turn and skips null entries.
   */
  private boolean existsInRecentMaps(String key) {
    for (String val : mRecentMaps.getRecentItems()) {
      if ((val != null) && (val.contains(key))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Nested data (the recents, saved values and extents) is stored as JSON strings inside the outer
   * object, which is why the string constructor parses it a second time. The organization
   * description, portal, geocoder and load error are not written.
   */
  public String toJSON(){
    Map<String, Object> mapContainer = new HashMap<>();
    mapContainer.put( KEY_PORTAL_URL, mPortalUrl );
    mapContainer.put( KEY_SHARING_URL, mPortalSharingUrl);
    mapContainer.put( KEY_USERNAME, mUsername );
    mapContainer.put( KEY_FULLNAME, mFullname );
    mapContainer.put( KEY_THUMBNAIL_NAME, mThumbnailName );
    mapContainer.put( KEY_ORG_ID, mOrganizationId);
    mapContainer.put( KEY_ORG_NAME, mOrganizationName );
    mapContainer.put( KEY_OPEN_MOST_RECENT, mOpenMostRecentItem );
    mapContainer.put( KEY_CREDENTIALS, AccountUtils.serializeUserCredentials(mCredential));
    mapContainer.put( KEY_RECENT_SEARCHES, mRecentSearches.toJSON() );
    mapContainer.put( KEY_RECENT_MAPS, mRecentMaps.toJSON());
    mapContainer.put( KEY_GUEST, mGuest );
    // The credential cache goes through AccountUtils.encryptString here and decryptString on load,
    // so the two must stay paired for a restored cache to read back.
    mapContainer.put( KEY_CREDENTIAL_CACHE, AccountUtils.encryptString(mCredentialCacheJson));
    mapContainer.put( KEY_IS_ON_PREMISE_PORTAL, mIsOnPremisePortal);
    mapContainer.put( KEY_PORTAL_HOSTNAME, mPortalHostname);
    mapContainer.put( KEY_SAVED_VALUES, new JSONObject(mValuesMap).toString());
    mapContainer.put( KEY_SAVED_MAP_EXTENTS, new Gson().toJson(mExtentMap, new TypeToken<ArrayMap<String, Viewpoint>>(){}.getType()));

    return new JSONObject( mapContainer ).toString();
  }

  /**
   * Required keys are read with getString or getBoolean, which throw JSONException when a key is
   * absent. The open-most-recent, guest, credential-cache, saved-values and saved-extents keys are
   * optional. The result has no Portal or geocoder, and isInitialized() returns false.
   */
  public Account( @NonNull String jsonEncoded) throws JSONException {
    JSONObject accountJsonObj = new JSONObject( jsonEncoded );
    mPortalUrl = accountJsonObj.getString(KEY_PORTAL_URL);
    mPortalSharingUrl = accountJsonObj.getString(KEY_SHARING_URL);
    mUsername = accountJsonObj.getString(KEY_USERNAME);
    mFullname = accountJsonObj.getString(KEY_FULLNAME);
    mThumbnailName = accountJsonObj.getString(KEY_THUMBNAIL_NAME);
    mOrganizationId = accountJsonObj.getString(KEY_ORG_ID);
    mOrganizationName = accountJsonObj.getString(KEY_ORG_NAME);
    mOpenMostRecentItem = accountJsonObj.optBoolean(KEY_OPEN_MOST_RECENT, false);
    mRecentSearches = new RecentList(MAX_RECENT_SEARCHES, accountJsonObj.getString(KEY_RECENT_SEARCHES) );
    mRecentMaps = new RecentList(MAX_RECENT_MAPS, accountJsonObj.getString(KEY_RECENT_MAPS) );
    mGuest = accountJsonObj.optBoolean(KEY_GUEST, false);
    mIsOnPremisePortal = accountJsonObj.getBoolean(KEY_IS_ON_PREMISE_PORTAL);
    mPortalHostname = accountJsonObj.getString(KEY_PORTAL_HOSTNAME);
    mCredentialCacheJson = AccountUtils.decryptString(accountJsonObj.optString(KEY_CREDENTIAL_CACHE, null));

    mValuesMap = new ArrayMap<>();
    // optString returns "" when the key is absent, so JSON without saved values leaves this map
    // empty.
    String savedValuesJson = accountJsonObj.optString(KEY_SAVED_VALUES);
    if (StringUtils.isNotEmpty(savedValuesJson)) {
      JSONObject savedValuesJsonObj = new JSONObject(savedValuesJson);
      Iterator<String> keysIterator = savedValuesJsonObj.keys();
      while(keysIterator.hasNext()) {
        String key = keysIterator.next();
        String value = savedValuesJsonObj.getString(key);
        mValuesMap.put(key, value);
      }
    }

    mExtentMap = new ArrayMap<>();
    String savedExtentsJson = accountJsonObj.optString(KEY_SAVED_MAP_EXTENTS);
    if(StringUtils.isNotEmpty(savedExtentsJson)) {
      // Replaces the empty map only when text is present. The values stay viewpoint JSON strings
      // for getExtent to parse.
      mExtentMap = new Gson().fromJson(savedExtentsJson, new TypeToken<ArrayMap<String, String>>() {}.getType());
    }

    // A missing credentials key throws JSONException and aborts the whole restore, even after
    // every other field has been read.
    mCredential = AccountUtils.deserializeUserCredentials( accountJsonObj.getString( KEY_CREDENTIALS ) );
  }

  public static Account createAnonymousAccount(Account account, Portal portal) {
    return new Account(account, portal);
  }

  /**
   * initDefaults runs first, so a null account still leaves empty lists. With an account, the
   * recents and extent map are the same objects as the source's, so changes made through either
   * account show in both; mInitialized stays false.
   */
  private Account(Account account, Portal portal) {
    mGuest = true;
    this.mPortal = portal;
    mGeocoderService = GeocoderService.newInstance(portal);
    initDefaults();

    if(account != null){
      this.mRecentMaps = account.mRecentMaps;
      this.mRecentSearches = account.mRecentSearches;
      this.mOpenMostRecentItem = account.getOpenMostRecentItem();
      this.mExtentMap = account.mExtentMap;
    }
  }

  /**
   * Fails unless the portal is non-null and LOADED. It leaves recents, saved values and extents
   * untouched, so calling it on a restored account joins live portal data to the restored history.
   */
  public void initialize(@NonNull Portal portal) {
    ObjectUtils.checkArgument(portal != null, "Portal argument must not be null");
    ObjectUtils.requireState(portal.getLoadStatus() == LoadStatus.LOADED,
                             "Cannot create Account from uninitialized portal");
    mInitialized = true;

    this.mPortal = portal;
    mPortalUrl = mPortal.getUri();
    mPortalSharingUrl = mPortal.getSharingUrl();
    mCredential = mPortal.getCredential();

    PortalUser user = portal.getUser();
    PortalInfo portalInfo = portal.getPortalInfo();

    // Starts a thumbnail load for the user with no callback attached.
    ThumbnailCache.getInstance().load(user, null);
    mGeocoderService = GeocoderService.newInstance(portal);

    mUsername = user.getUsername();
    mFullname = user.getFullName();
    mThumbnailName = user.getThumbnailFileName();

    mOrganizationId = portalInfo.getOrganizationId();
    mOrganizationName = portalInfo.getOrganizationName();
    mOrganizationDescription = portalInfo.getOrganizationDescription();
    mIsOnPremisePortal = portalInfo.isPortal();
    mPortalHostname = PortalInfoExtensionsKt.getPortalHostname(portalInfo);
  }

  public boolean isInitialized() {
    return mInitialized;
  }

  public Portal getPortal() {
    return mPortal;
  }

  public PortalUser getPortalUser() {
    // Reads from the live portal, so this is null for an account restored from JSON until
    // initialize runs.
    return mPortal == null ? null : mPortal.getUser();
  }

  public String getUsername() {
    return mUsername;
  }

  public String getFullname(){
    return mFullname;
  }

  public String getThumbnailName() {
    return mThumbnailName;
  }

  public String getOrganizationId() {
    return mOrganizationId;
  }

  public String getOrganizationName() {
    return mOrganizationName;
  }

  public Boolean getOpenMostRecentItem() {
    return mOpenMostRecentItem;
  }

  /**
   * The value is unboxed into a primitive field, so a null argument throws NullPointerException.
   */
  public void setOpenMostRecentItem(Boolean openMostRecentItem) {
    this.mOpenMostRecentItem = openMostRecentItem;
  }

  public String getOrganizationDescription() {
    return mOrganizationDescription;
  }

  @NonNull
  public String getPortalUrl() {
    return mPortalUrl;
  }

  public String getPortalSharingUrl() {
    return mPortalSharingUrl;
  }

  public RecentList getRecentSearches() {
    return mRecentSearches;
  }

  public RecentList getMapsRecentsList() {
    return mRecentMaps;
  }

  public Credential getCredential() {
    return mCredential;
  }

  public GeocoderService getGeocoderService() {
    return mGeocoderService;
  }

  public Throwable getPortalLoadError() {
    return mPortalLoadError;
  }

  public void setPortalLoadError(Throwable portalLoadError) {
    this.mPortalLoadError = portalLoadError;
  }

  public boolean isGuest(){
    return mGuest;
  }

  public void setGuest(boolean isGuest){
    this.mGuest = isGuest;
  }

  // ID associated with portal account
  public String getId(){
    if(mId != null){
      return mId;
    }

    // A guest gets a fixed localized string from resources. A signed-in account uses the portal
    // user's identifier; while no user is available the result is null, and the lookup is tried
    // again on the next call.
    if(this.isGuest()){
      mId = EsriAppContextProvider.getContext().getString(R.string.eaf_guest_username);
    } else {
      PortalUser user = getPortalUser();
      mId =  user == null ? null : PortalUserExtensionsKt.getUniqueIdentifier(user);
    }

    return mId;
  }

  public String getCredentialCacheJson() {
    return mCredentialCacheJson;
  }

  public void setCredentialCacheJson(String credentialCacheJson) {
    this.mCredentialCacheJson = credentialCacheJson;
  }

  /**
   * With no portal or no user, the callback is never invoked, so a caller must not wait on it.
   */
  public void loadThumbnail(FutureCallback<Bitmap> callback){
    PortalUser portalUser = null;
    if(mPortal != null){
      portalUser = mPortal.getUser();
    }
    if(portalUser != null){
      ThumbnailCache.getInstance().load(portalUser, SimpleCacheLoadCallback.create(callback));
    }
  }
}
