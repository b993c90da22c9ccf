package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.LicenseInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.portal.item.request.OrgThumbnailRequest;
import com.esri.arcgisruntime.internal.portal.item.request.PortalThumbnailRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Contains meta information about a Portal or ArcGIS Online organization, such as its capabilities and helper
 * service information.
 */
public final class PortalInfo implements JsonSerializable {

  /**
   * Kept as a list that is never null; the constructor copies the caller's groups into it, so
   * later changes to the caller's list do not show up here.
   */
  private final List<PortalGroup> mFeaturedGroups = new ArrayList<>();
  private final boolean mAllSSL;
  private final String mBasemapGalleryGroupQuery;
  private final String mBingKey;
  private final boolean mCanSearchPublic;
  private final boolean mCanShareBingPublic;
  private final boolean mCanSharePublic;
  private final boolean mCommentsEnabled;
  private final long mCreated;
  private final String mCulture;
  private final String mCustomBaseUrl;
  private final Basemap mDefaultBasemap;
  private final Geometry mDefaultExtent;
  private final String mDescription;
  private final String mFeaturedItemsGroupQuery;
  private final HelperServices mHelperServices;
  private final String mHomePageFeaturedContent;
  private final int mHomePageFeaturedContentCount;
  private final String mId;
  private final String mIpCntryCode;
  private final boolean mIsPortal;
  private final long mModified;
  private final String mName;
  private final Portal.Mode mPortalMode;
  private final String mPortalName;
  private final String mPortalThumbnail;
  private final boolean mShowHomePageDescription;
  private final boolean mSupportsOAuth;
  private final String mThumbnail;
  private final String mUrlKey;
  private final Basemap mDefaultVectorBasemap;
  private final String mVectorBasemapGalleryGroupQuery;
  private final boolean mUseVectorBasemaps;
  /**
   * The transient fields are skipped by Gson, so they stay unset when this object is built by
   * fromJson and are filled through the constructor; fromJson sets the JSON text itself.
   */
  private final transient Map<String, Object> mUnsupportedJson;
  private final transient Map<String, Object> mUnknownJson;
  private transient String mJson;
  private Access mAccess;
  /**
   * Not part of the JSON; fromJson attaches it after parsing, and getUrl and the thumbnail
   * downloads rely on it being set.
   */
  private transient Portal mPortal;
  private transient LicenseInfo mLicenseInfo;

  /**
   * Parses a PortalInfo object from a JSON string
   *
   * @param json   the JSON string
   * @param portal the Portal that was the source of the JSON
   * @return a parsed PortalInfo object
   */
  public static PortalInfo fromJson(String json, Portal portal) {
    // Both arguments are checked before parsing, so a null input fails at once instead of leaving
    // a PortalInfo with no source Portal.
    Preconditions.checkNotNull(json, "json");
    Preconditions.checkNotNull(portal, "portal");

    Gson gson = RequestHelper.createGsonBuilder().create();
    // Gson fills the fields directly and does not call the public constructor, so the null
    // handling and map wrapping done there do not run on this path.
    PortalInfo info = gson.fromJson(json, PortalInfo.class);
    // Must come after parsing because the Portal reference is transient and is never read from the
    // JSON.
    info.setPortal(portal);
    info.mJson = json;

    return info;
  }

  /**
   * Creates a PortalInfo object.
   *
   * @param access                       the access for the organization
   * @param allSSL                       true if all traffic must use SSL
   * @param basemapGalleryGroupQuery     the query for the basemap gallery group
   * @param bingKey                      the Bing API key
   * @param canSearchPublic              true if can search public items
   * @param canShareBingPublic           true if can share Bing results publicly
   * @param canSharePublic               true if can share items publicly
   * @param commentsEnabled              true if comments are enabled
   * @param created                      the creation date
   * @param culture                      the preferred culture
   * @param customBaseUrl                the base URL
   * @param defaultBasemap               the default basemap
   * @param defaultExtent                the default map extent
   * @param description                  the description of the organization
   * @param featuredGroups               the list of groups to feature on the home page
   * @param featuredItemsGroupQuery      the query for the featured items group
   * @param helperServices               the helper services of the portal
   * @param homePageFeaturedContent      the content to feature on the home page
   * @param homePageFeaturedContentCount the number of items of featured content to show
   * @param id                           the id of the organization
   * @param ipCntryCode                  the two letter (Alpha-2) country code
   * @param isPortal                     true if this is a Portal organization
   * @param modified                     the date of the last modification
   * @param name                         the name of the organization
   * @param portalMode                   the Portal type, ArcGIS Online or ArcGIS Enterprise
   * @param portalName                   the Portal name
   * @param portalThumbnail              the file name of the Portal thumbnail image
   * @param showHomePageDescription      true if the description on the home page is shown
   * @param supportsOAuth                true if OAuth is supported
   * @param thumbnail                    the file name of the thumbnail image
   * @param urlKey                       the URL key
   * @param defaultVectorBasemap         the default vector basemap
   * @param useVectorBasemaps            true if vector basemaps are used
   * @param vectorBasemapGalleryGroupQuery the query for the vector basemap gallery group
   * @param unsupportedJson the unsupported JSON value
   * @param unknownJson the unknown JSON value
   * @param json            the portal info JSON
   */
  public PortalInfo(Access access, boolean allSSL, String basemapGalleryGroupQuery, String bingKey,
                    boolean canSearchPublic, boolean canShareBingPublic, boolean canSharePublic,
                    boolean commentsEnabled, long created, String culture, String customBaseUrl,
                    Basemap defaultBasemap, Geometry defaultExtent, String description,
                    List<PortalGroup> featuredGroups,
                    String featuredItemsGroupQuery, HelperServices helperServices,
                    String homePageFeaturedContent,
                    int homePageFeaturedContentCount, String id, String ipCntryCode, boolean isPortal, long modified,
                    String name, Portal.Mode portalMode, String portalName, String portalThumbnail,
                    boolean showHomePageDescription, boolean supportsOAuth, String thumbnail, String urlKey,
                    Basemap defaultVectorBasemap, boolean useVectorBasemaps, String vectorBasemapGalleryGroupQuery, Map<String, Object> unsupportedJson, Map<String, Object> unknownJson, String json) {
    mAccess = access;
    mAllSSL = allSSL;
    mBasemapGalleryGroupQuery = basemapGalleryGroupQuery;
    mBingKey = bingKey;
    mCanSearchPublic = canSearchPublic;
    mCanShareBingPublic = canShareBingPublic;
    mCanSharePublic = canSharePublic;
    mCommentsEnabled = commentsEnabled;
    mCreated = created;
    mCulture = culture;
    mCustomBaseUrl = customBaseUrl;
    mDefaultBasemap = defaultBasemap;
    mDefaultExtent = defaultExtent;
    mDescription = description;

    // A null list leaves the featured groups empty rather than failing, so
    // getFeaturedGroupsQueries always has a list to walk.
    if (featuredGroups != null) {
      mFeaturedGroups.addAll(featuredGroups);
    }

    mFeaturedItemsGroupQuery = featuredItemsGroupQuery;
    mHelperServices = helperServices;
    mHomePageFeaturedContent = homePageFeaturedContent;
    mHomePageFeaturedContentCount = homePageFeaturedContentCount;
    mId = id;
    mIpCntryCode = ipCntryCode;
    mIsPortal = isPortal;
    mModified = modified;
    mName = name;
    mPortalMode = portalMode;
    mPortalName = portalName;
    mPortalThumbnail = portalThumbnail;
    mShowHomePageDescription = showHomePageDescription;
    mSupportsOAuth = supportsOAuth;
    mThumbnail = thumbnail;
    mUrlKey = urlKey;
    mDefaultVectorBasemap = defaultVectorBasemap;
    mUseVectorBasemaps = useVectorBasemaps;
    mVectorBasemapGalleryGroupQuery = vectorBasemapGalleryGroupQuery;
    // The maps are wrapped and not copied, so the caller's maps must not be null and any later
    // change to them is still visible here.
    mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
    mUnknownJson = Collections.unmodifiableMap(unknownJson);
    // This text is returned as is by toJson and is what getLicenseInfo parses, so it must be the
    // full portal JSON.
    mJson = json;
  }

  @Override
  public String toJson() {
    return mJson;
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    return mUnsupportedJson;
  }

  /**
   * Gets the organization's access. If no access was set, PUBLIC is used.
   *
   * @return the access for the organization
   */
  public Access getAccess() {
    // A missing access value is replaced by PUBLIC on first read and stored, so every later call
    // gives the same answer.
    if (mAccess == null) {
      mAccess = Access.PUBLIC;
    }

    return mAccess;
  }

  /**
   * Gets the group query for the basemap gallery.
   *
   * @return the query for the basemap gallery group
   */
  public String getBasemapGalleryGroupQuery() {
    return mBasemapGalleryGroupQuery;
  }

  /**
   * Gets the Bing API Key for the organization.
   *
   * @return the Bing API key
   */
  public String getBingKey() {
    return mBingKey;
  }

  /**
   * Gets the creation date.
   *
   * @return the creation date
   */
  public Calendar getCreated() {
    // The stored value is the raw number from the JSON; turning it into a Calendar is left to
    // RequestHelper.
    return RequestHelper.toCalendar(mCreated);
  }

  /**
   * Gets the country culture (locale) and language of the organization.
   *
   * @return the organization's preferred culture
   */
  public String getCulture() {
    return mCulture;
  }

  /**
   * Gets the custom base URL of the Portal or null.
   *
   * @return the base URL if set or null if not
   */
  public String getCustomBaseUrl() {
    return mCustomBaseUrl;
  }

  /**
   * Gets the default basemap for the organization.
   *
   * @return the default basemap
   */
  public Basemap getDefaultBasemap() {
    return mDefaultBasemap;
  }

  /**
   * Gets the default map extent of the organization.
   *
   * @return the default map extent, or null if it is not an envelope
   */
  public Envelope getDefaultExtent() {
    // Any other geometry type yields null, because callers expect an Envelope.
    if (mDefaultExtent instanceof Envelope) {
      return (Envelope) mDefaultExtent;
    } else {
      return null;
    }
  }

  /**
   * Gets a query string for each featured group of the organization, built from the group's title, owner and id.
   *
   * @return the list of featured group queries
   */
  public List<String> getFeaturedGroupsQueries() {
    // One query is made per featured group, in list order, and the result cannot be modified by
    // the caller.
    List<String> groupQueries = new ArrayList<>();

    if (mFeaturedGroups != null) {
      for (PortalGroup group : mFeaturedGroups) {
        String title = group.getTitle();
        String owner = group.getOwner();
        String id = group.getGroupId();

        // Only non-empty parts are used, each as field:"value", joined with " AND ". For example
        // title "Maps" and id "abc" with no owner give title:"Maps" AND id:"abc".
        StringBuilder groupQuery = new StringBuilder();

        if (StringUtil.isNotEmpty(title)) {
          groupQuery.append("title:").append("\"").append(title).append("\"");
        }

        if (StringUtil.isNotEmpty(owner)) {
          // The separator is added only when an earlier part is already present, so a query never
          // starts with " AND ".
          if (groupQuery.length() > 0) {
            groupQuery.append(" AND ");
          }

          groupQuery.append("owner:").append("\"").append(owner).append("\"");
        }

        if (StringUtil.isNotEmpty(id)) {
          if (groupQuery.length() > 0) {
            groupQuery.append(" AND ");
          }

          groupQuery.append("id:").append("\"").append(id).append("\"");
        }

        // A group with no title, owner or id still adds an empty string, so the result keeps one
        // entry per group.
        groupQueries.add(groupQuery.toString());
      }
    }

    return Collections.unmodifiableList(groupQueries);
  }

  /**
   * Gets the group query for the featured items of the organization.
   *
   * @return the query for the featured items group
   */
  public String getFeaturedItemsGroupQuery() {
    return mFeaturedItemsGroupQuery;
  }

  /**
   * Gets the helper portal services of the portal
   *
   * @return the helper services of the portal
   */
  public HelperServices getHelperServices() {
    return mHelperServices;
  }

  /**
   * Gets the group query for the home page featured content of the organization.
   *
   * @return the content to feature on the home page
   */
  public String getHomePageFeaturedContentGroupQuery() {
    return mHomePageFeaturedContent;
  }

  /**
   * Gets the number of items of featured content to show.
   *
   * @return the number of items of featured content to show
   */
  public int getHomePageFeaturedContentCount() {
    return mHomePageFeaturedContentCount;
  }

  /**
   * Gets the two-letter (Alpha-2) country code.
   *
   * @return the two letter (Alpha-2) country code
   */
  public String getIpCountryCode() {
    return mIpCntryCode;
  }

  /**
   * Gets the license information for the Portal.
   *
   * @return the license information for the Portal
   */
  public LicenseInfo getLicenseInfo() {
    // The LicenseInfo is built lazily from the stored JSON and then cached. This is not
    // synchronized, so two threads calling at once may each build one.
    if (mLicenseInfo == null) {
      mLicenseInfo = new LicenseInfo(toJson());
    }

    return mLicenseInfo;
  }

  /**
   * Gets the date of the last modification.
   *
   * @return the date of the last modification
   */
  public Calendar getModified() {
    return RequestHelper.toCalendar(mModified);
  }

  /**
   * Gets the description of the organization.
   *
   * @return the description of the organization
   */
  public String getOrganizationDescription() {
    return mDescription;
  }

  /**
   * Gets the id of the organization.
   *
   * @return the id of the organization
   */
  public String getOrganizationId() {
    return mId;
  }

  /**
   * Gets the name of the organization.
   *
   * @return the name of the organization
   */
  public String getOrganizationName() {
    return mName;
  }

  /**
   * Gets the file name of the thumbnail image of the organization.
   *
   * @return the file name of the thumbnail image
   */
  public String getOrganizationThumbnailFileName() {
    return mThumbnail;
  }

  /**
   * Gets the Portal that is the source for this Info
   *
   * @return the source Portal
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Gets what type of Portal this Info is for.
   *
   * @return the Portal type, ArcGIS Online or ArcGIS Enterprise
   */
  public Portal.Mode getPortalMode() {
    return mPortalMode;
  }

  /**
   * Gets the Portal name.
   *
   * @return the Portal name
   */
  public String getPortalName() {
    return mPortalName;
  }

  /**
   * Gets the file name of the thumbnail image associated with the Portal or null
   *
   * @return the Portal thumbnail image file name
   */
  public String getPortalThumbnailFileName() {
    return mPortalThumbnail;
  }

  /**
   * Gets the url for the Portal, built from the scheme of the Portal URI, the URL key and the custom base URL.
   *
   * @return The url for the Portal, or null if the Portal URI or the custom base URL is missing.
   */
  public String getUrl() {
    // Needs setPortal to have been called first; with no Portal this throws a
    // NullPointerException.
    String uri = mPortal.getUri();
    String bu = mCustomBaseUrl;

    if (StringUtil.isNotEmpty(uri) && StringUtil.isNotEmpty(bu)) {
      // Only the scheme plus "//" is taken from the Portal URI; its host and path are replaced by
      // the custom base URL.
      int index = uri.indexOf("//");

      if (index >= 0) {
        StringBuilder url = new StringBuilder(uri.substring(0, index + 2));

        if (StringUtil.isNotEmpty(mUrlKey)) {
          url.append(mUrlKey).append('.');
        }

        url.append(bu).append('/');

        return url.toString();
      }
    }

    // Null is returned when the URI or base URL is empty or when the URI has no "//".
    return null;
  }

  /**
   * Gets the URL key for the organization.
   *
   * @return the URL key
   */
  public String getUrlKey() {
    return mUrlKey;
  }

  /**
   * Gets the default vector basemap for the organization.
   *
   * @return the default vector basemap or null if not set.
   */
  public Basemap getDefaultVectorBasemap() {
    return mDefaultVectorBasemap;
  }

  /**
   * Gets the vector basemap group query for the gallery.
   *
   * @return the query for the vector basemap gallery group or null if not set.
   */
  public String getVectorBasemapGalleryGroupQuery() {
    return mVectorBasemapGalleryGroupQuery;
  }

  /**
   * Gets if vector basemaps are used for maps and basemaps.
   *
   * @return true if vector basemaps are used
   */
  public boolean useVectorBasemaps() {
    return mUseVectorBasemaps;
  }

  /**
   * Gets if all traffic to the organization must use SSL.
   *
   * @return true if all traffic must use SSL
   */
  public boolean isAllSsl() {
    return mAllSSL;
  }

  /**
   * Gets if can search across the public ArcGIS Online or Portal.
   *
   * @return true if can search public items
   */
  public boolean isCanSearchPublic() {
    return mCanSearchPublic;
  }

  /**
   * Gets if Bing results can be shared publicly.
   *
   * @return true if can share Bing results publicly
   */
  public boolean isCanShareBingPublic() {
    return mCanShareBingPublic;
  }

  /**
   * Gets if can share items publicly.
   *
   * @return true if can share items publicly
   */
  public boolean isCanSharePublic() {
    return mCanSharePublic;
  }

  /**
   * Gets if comments are enabled in the organization.
   *
   * @return true if comments are enabled
   */
  public boolean isCommentsEnabled() {
    return mCommentsEnabled;
  }

  /**
   * Gets if the organization is ArcGIS Online or Portal.
   *
   * @return true if this is a Portal organization
   */
  public boolean isPortal() {
    return mIsPortal;
  }

  /**
   * Gets if the description on the home page is shown.
   *
   * @return true if the description on the home page is shown
   */
  public boolean isShowHomePageDescription() {
    return mShowHomePageDescription;
  }

  /**
   * Gets if OAuth is supported in the organization.
   *
   * @return true if OAuth is supported
   */
  public boolean isSupportsOAuth() {
    return mSupportsOAuth;
  }

  /**
   * Downloads the organization's thumbnail immediately as a single synchronous (blocking) operation.
   *
   * @return the downloaded thumbnail image or null if the organization does not have a thumbnail
   * @throws IOException if the response cannot be read
   */
  byte[] downloadOrganizationThumbnail() throws IOException {
    // An empty file name returns null without making a request, so null means there is no
    // thumbnail and is not an error.
    return StringUtil.isNotEmpty(mThumbnail) ? new OrgThumbnailRequest(mPortal, mThumbnail).getBytes() : null;
  }

  /**
   * Downloads the organization's thumbnail image asynchronously and returns immediately.
   *
   * @return the bytes of the thumbnail image
   */
  public ListenableFuture<byte[]> fetchOrganizationThumbnailAsync() {
    // The work runs on the shared executor, and an IOException from the download comes back
    // through the future instead of being thrown here.
    ListenableFutureTask<byte[]> future =
        new ListenableFutureTask<>(new Callable<byte[]>() {

          @Override
          public byte[] call() throws IOException {
            return loadOrganizationThumbnail();
          }

          public byte[] loadOrganizationThumbnail() throws IOException {
            return PortalInfo.this.downloadOrganizationThumbnail();
          }
        });

    // Execution starts as soon as this method is called, before any listener can be added to the
    // returned future.
    ExecutorProvider.getExecutor().execute(future);

    return future;
  }

  /**
   * Downloads the Portal thumbnail immediately as a single synchronous (blocking) operation.
   *
   * @return the downloaded thumbnail image or null if the Portal does not have a thumbnail
   * @throws IOException if the response cannot be read
   */
  byte[] downloadPortalThumbnail() throws IOException {
    // As with the organization thumbnail, an empty file name gives null and no request is made.
    return StringUtil.isNotEmpty(mPortalThumbnail) ? new PortalThumbnailRequest(mPortal, mPortalThumbnail).getBytes() : null;
  }

  /**
   * Asynchronously downloads the Portal's thumbnail image and returns immediately.
   *
   * @return the bytes of the Portal thumbnail image
   */
  public ListenableFuture<byte[]> fetchPortalThumbnailAsync() {
    ListenableFutureTask<byte[]> future = new ListenableFutureTask<>(new Callable<byte[]>() {
      @Override
      public byte[] call() throws IOException {
        return loadPortalThumbnail();
      }


      public byte[] loadPortalThumbnail() throws IOException {
        return PortalInfo.this.downloadPortalThumbnail();
      }
    });

    ExecutorProvider.getExecutor().execute(future);

    return future;
  }

  /**
   * Sets the Portal that is the source of this PortalInfo object
   *
   * @param portal the source portal
   */
  void setPortal(Portal portal) {
    mPortal = portal;
  }

  /**
   * Constant to describe the access of an organization.
   */
  public static enum Access {
    /**
     * SerializedName maps the lower-case JSON values to these constants; any other value leaves
     * access null, which getAccess then reads as PUBLIC.
     */
    @SerializedName("private") PRIVATE("private"),
    @SerializedName("public") PUBLIC("public"),
    @SerializedName("unknown") UNKNOWN("unknown");

    private final String mStringValue;

    private Access(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      // Returns the JSON form and not the constant name.
      return mStringValue;
    }
  }
}
