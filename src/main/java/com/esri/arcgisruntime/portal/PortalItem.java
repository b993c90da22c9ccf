package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.portal.item.request.UnshareResponse;
import com.esri.arcgisruntime.internal.portal.item.request.ItemUpdateRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemInfoRequest;
import com.esri.arcgisruntime.internal.portal.item.request.PortalItemInfo;
import com.esri.arcgisruntime.internal.portal.item.request.CommentList;
import com.esri.arcgisruntime.internal.portal.item.request.ItemDataRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemGroupsRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemDownloadRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemShareRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ShareResponse;
import com.esri.arcgisruntime.internal.portal.item.request.ItemUnshareRequest;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.PortalAccess;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.jni.ErrorCallback;
import com.esri.arcgisruntime.internal.portal.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.mapping.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * Represents an item in a portal.
 */
public final class PortalItem extends Item implements JsonSerializable {

  private static final String INFO_FOLDER = "/info/";

  private static final String EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID = "PortalItem must have a portal item ID";

  /**
   * Used by WRAPPER_CACHE to build a wrapper for a core item that has none yet. Its portal wrapper
   * comes from the core item, not from the caller.
   */
  private static final WrapperCache.Factory<CorePortalItem, PortalItem> WRAPPER_CALLBACK = new WrapperCache
      .Factory<CorePortalItem, PortalItem>() {
    @Override
    public PortalItem create(CorePortalItem corePortalItem) {
      return new PortalItem(Portal
                                .createFromInternal(corePortalItem.getPortal()),
                            corePortalItem,
                            false);
    }
  };

  /**
   * Transient and only set by setThumbnailData; nothing in this class downloads it into this
   * field.
   */
  private transient byte[] mThumbnailData;
  private String mUploadedThumbnailFileName;
  private final Portal mPortal;
  private final com.esri.arcgisruntime.internal.loadable.LoadableImpl mCorePortalItemLoadableImpl;
  private final com.esri.arcgisruntime.internal.loadable.LoadableImpl mJavaCorePortalChildLoadableImpl;
  private final CorePortalItem mCorePortalItem;
  private final com.esri.arcgisruntime.internal.portal.JavaCorePortal mJavaCorePortalChild;
  private com.esri.arcgisruntime.internal.io.download.FileDownloadHelper mFileDownloadHelper;

  /**
   * Shared with each pending request wrapper created here, which registers itself in this list.
   */
  private final List<com.esri.arcgisruntime.internal.request.PendingRequest> mPendingRequests = new ArrayList();
  /**
   * Volatile because it is written on the core callback thread and read and cleared in done
   * listeners that run on other threads.
   */
  private volatile CoreRequest mLoadRequestFromCorePortalItem;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * The type of the item represents the fundamental structure of the item's data.
   */
  public enum Type {

    /**
     * Web Map type.
     */
    WEBMAP("Web Map"),

    /**
     * CityEngine Web Scene type.
     */
    CITY_ENGINE_WEB_SCENE("CityEngine Web Scene"),

    /**
     * Web Scene type.
     */
    WEB_SCENE("Web Scene"),

    /**
     * 360 VR Experience type.
     */
    VR_360_EXPERIENCE("360 VR Experience"),

    /**
     * Pro Map type.
     */
    PRO_MAP("Pro Map"),

    /**
     * Feature Service type.
     */
    FEATURE_SERVICE("Feature Service"),

    /**
     * Map Service type.
     */
    MAP_SERVICE("Map Service"),

    /**
     * Image Service type.
     */
    IMAGE_SERVICE("Image Service"),

    /**
     * KML type.
     */
    KML("KML"),

    /**
     * KML Collection type.
     */
    KML_COLLECTION("KML Collection"),

    /**
     * WMS type.
     */
    WMS("WMS"),

    /**
     * WFS type.
     */
    WFS("WFS"),

    /**
     * WMTS type.
     */
    WMTS("WMTS"),

    /**
     * Feature Collection type.
     */
    FEATURE_COLLECTION("Feature Collection"),

    /**
     * Feature Collection Template type.
     */
    FEATURE_COLLECTION_TEMPLATE("Feature Collection Template"),

    /**
     * Geodata Service type.
     */
    GEODATA_SERVICE("Geodata Service"),

    /**
     * Globe Service type.
     */
    GLOBE_SERVICE("Globe Service"),

    /**
     * Vector Tile Service type.
     */
    VECTOR_TILE_SERVICE("Vector Tile Service"),

    /**
     * Scene Service type.
     */
    SCENE_SERVICE("Scene Service"),

    /**
     * Relational Database Connection type.
     */
    RELATIONAL_DATABASE_CONNECTION("Relational Database Connection"),

    /**
     * Geometry Service type.
     */
    GEOMETRY_SERVICE("Geometry Service"),

    /**
     * Geocoding Service type.
     */
    GEOCODING_SERVICE("Geocoding Service"),

    /**
     * Network Analysis Service type.
     */
    NETWORK_ANALYSIS_SERVICE("Network Analysis Service"),

    /**
     * Geoprocessing Service type.
     */
    GEOPROCESSING_SERVICE("Geoprocessing Service"),

    /**
     * Workflow Manager Service type.
     */
    WORKFLOW_MANAGER_SERVICE("Workflow Manager Service"),

    /**
     * Web Mapping Application type.
     */
    WEB_MAPPING_APPLICATION("Web Mapping Application"),

    /**
     * Mobile Application type.
     */
    MOBILE_APPLICATION("Mobile Application"),

    /**
     * Code Attachment type.
     */
    CODE_ATTACHMENT("Code Attachment"),

    /**
     * Operations Dashboard Add In type.
     */
    OPERATIONS_DASHBOARD_ADDIN("Operations Dashboard Add In"),

    /**
     * Operation View type.
     */
    OPERATION_VIEW("Operation View"),

    /**
     * Operations Dashboard Extension type.
     */
    OPERATIONS_DASHBOARD_EXTENSION("Operations Dashboard Extension"),

    /**
     * Native Application type.
     */
    NATIVE_APPLICATION("Native Application"),

    /**
     * Native Application Template type.
     */
    NATIVE_APPLICATION_TEMPLATE("Native Application Template"),

    /**
     * Native Application Installer type.
     */
    NATIVE_APPLICATION_INSTALLER("Native Application Installer"),

    /**
     * Workforce Project type.
     */
    WORKFORCE_PROJECT("Workforce Project"),

    /**
     * Form type.
     */
    FORM("Form"),

    /**
     * Insights Workbook type.
     */
    INSIGHTS_WORKBOOK("Insights Workbook"),

    /**
     * Insights Model type.
     */
    INSIGHTS_MODEL("Insights Model"),

    /**
     * Insights Page type.
     */
    INSIGHTS_PAGE("Insights Page"),

    /**
     * Dashboard type.
     */
    DASHBOARD("Dashboard"),

    /**
     * Hub Initiative type.
     */
    HUB_INITIATIVE("Hub Initiative"),

    /**
     * Hub Site Application type.
     */
    HUB_SITE_APPLICATION("Hub Site Application"),

    /**
     * Hub Page type.
     */
    HUB_PAGE("Hub Page"),

    /**
     * AppBuilder Extension type.
     */
    APP_BUILDER_EXTENSION("AppBuilder Extension"),

    /**
     * AppBuilder Widget Package type.
     */
    APP_BUILDER_WIDGET_PACKAGE("AppBuilder Widget Package"),

    /**
     * Symbol Set type.
     */
    SYMBOL_SET("Symbol Set"),

    /**
     * Color Set type.
     */
    COLOR_SET("Color Set"),

    /**
     * Shapefile type.
     */
    SHAPEFILE("Shapefile"),

    /**
     * File Geodatabase type.
     */
    FILE_GEODATABASE("File Geodatabase"),

    /**
     * CSV type.
     */
    CSV("CSV"),

    /**
     * CAD Drawing type.
     */
    CAD_DRAWING("CAD Drawing"),

    /**
     * Service Definition type.
     */
    SERVICE_DEFINITION("Service Definition"),

    /**
     * Document Link type.
     */
    DOCUMENT_LINK("Document Link"),

    /**
     * Microsoft Word type.
     */
    MICROSOFT_WORD("Microsoft Word"),

    /**
     * Microsoft Powerpoint type.
     */
    MICROSOFT_POWERPOINT("Microsoft Powerpoint"),

    /**
     * Microsoft Excel type.
     */
    MICROSOFT_EXCEL("Microsoft Excel"),

    /**
     * PDF type.
     */
    PDF("PDF"),

    /**
     * Image type.
     */
    IMAGE("Image"),

    /**
     * Visio Document type.
     */
    VISIO_DOCUMENT("Visio Document"),

    /**
     * iWork Keynote type.
     */
    IWORK_KEYNOTE("iWork Keynote"),

    /**
     * iWork Pages type.
     */
    IWORK_PAGES("iWork Pages"),

    /**
     * iWork Numbers type.
     */
    IWORK_NUMBERS("iWork Numbers"),

    /**
     * Report Template type.
     */
    REPORT_TEMPLATE("Report Template"),

    /**
     * Statistical Data Collection type.
     */
    STATISTICAL_DATA_COLLECTION("Statistical Data Collection"),

    /**
     * netCDF type.
     */
    NET_CDF("netCDF"),

    /**
     * Map Document type.
     */
    MAP_DOCUMENT("Map Document"),

    /**
     * Map Package type.
     */
    MAP_PACKAGE("Map Package"),

    /**
     * Mobile Basemap Package type.
     */
    MOBILE_BASEMAP_PACKAGE("Mobile Basemap Package"),

    /**
     * Mobile Map Package type.
     */
    MOBILE_MAP_PACKAGE("Mobile Map Package"),

    /**
     * Tile Package type.
     */
    TILE_PACKAGE("Tile Package"),

    /**
     * Vector Tile Package type.
     */
    VECTOR_TILE_PACKAGE("Vector Tile Package"),

    /**
     * Project Package type.
     */
    PROJECT_PACKAGE("Project Package"),

    /**
     * Task File type.
     */
    TASK_FILE("Task File"),

    /**
     * ArcPad Package type.
     */
    ARCPAD_PACKAGE("ArcPad Package"),

    /**
     * Explorer Map type.
     */
    EXPLORER_MAP("Explorer Map"),

    /**
     * Globe Document type.
     */
    GLOBE_DOCUMENT("Globe Document"),

    /**
     * Scene Document type.
     */
    SCENE_DOCUMENT("Scene Document"),

    /**
     * Published Map type.
     */
    PUBLISHED_MAP("Published Map"),

    /**
     * Map Template type.
     */
    MAP_TEMPLATE("Map Template"),

    /**
     * Windows Mobile Package type.
     */
    WINDOWS_MOBILE_PACKAGE("Windows Mobile Package"),

    /**
     * Layout type.
     */
    LAYOUT("Layout"),

    /**
     * Project Template type.
     */
    PROJECT_TEMPLATE("Project Template"),

    /**
     * Layer type.
     */
    LAYER("Layer"),

    /**
     * Layer Package type.
     */
    LAYER_PACKAGE("Layer Package"),

    /**
     * Explorer Layer type.
     */
    EXPLORER_LAYER("Explorer Layer"),

    /**
     * Scene Package type.
     */
    SCENE_PACKAGE("Scene Package"),

    /**
     * Image Collection type.
     */
    IMAGE_COLLECTION("Image Collection"),

    /**
     * Desktop Style type.
     */
    DESKTOP_STYLE("Desktop Style"),

    /**
     * Geoprocessing Package type.
     */
    GEOPROCESSING_PACKAGE("Geoprocessing Package"),

    /**
     * Geoprocessing Package (Pro version) type.
     */
    GEOPROCESSING_PACKAGE_PRO_VERSION("Geoprocessing Package (Pro version)"),

    /**
     * Geoprocessing Sample type.
     */
    GEOPROCESSING_SAMPLE("Geoprocessing Sample"),

    /**
     * Locator Package type.
     */
    LOCATOR_PACKAGE("Locator Package"),

    /**
     * Rule Package type.
     */
    RULE_PACKAGE("Rule Package"),

    /**
     * Raster function template type.
     */
    RASTER_FUNCTION_TEMPLATE("Raster function template"),

    /**
     * ArcGIS Pro Configuration type.
     */
    ARCGIS_PRO_CONFIGURATION("ArcGIS Pro Configuration"),

    /**
     * Workflow Manager Package type.
     */
    WORKFLOW_MANAGER_PACKAGE("Workflow Manager Package"),

    /**
     * Desktop Application type.
     */
    DESKTOP_APPLICATION("Desktop Application"),

    /**
     * Desktop Application Template type.
     */
    DESKTOP_APPLICATION_TEMPLATE("Desktop Application Template"),

    /**
     * Code Sample type.
     */
    CODE_SAMPLE("Code Sample"),

    /**
     * Desktop Add In type.
     */
    DESKTOP_ADD_IN("Desktop Add In"),

    /**
     * Explorer Add In type.
     */
    EXPLORER_ADD_IN("Explorer Add In"),

    /**
     * ArcGIS Pro Add In type.
     */
    ARCGIS_PRO_ADD_IN("ArcGIS Pro Add In"),

    /**
     * SQLite Geodatabase type.
     */
    SQLITE_GEODATABASE("SQLite Geodatabase"),

    /**
     * Map Area type.
     */
    MAP_AREA("Map Area"),

    /**
     * Content Category Set type.
     */
    CONTENT_CATEGORY_SET("Content Category Set"),

    /**
     * Insights Theme type.
     */
    INSIGHTS_THEME("Insights Theme"),

    /**
     * Mobile Scene Package type.
     */
    MOBILE_SCENE_PACKAGE("Mobile Scene Package"),

    /**
     * Oriented Imagery Catalog type.
     */
    ORIENTED_IMAGERY_CATALOG("Oriented Imagery Catalog"),

    /**
     * Ortho Mapping Project type.
     */
    ORTHO_MAPPING_PROJECT("Ortho Mapping Project"),

    /**
     * Ortho Mapping Template type.
     */
    ORTHO_MAPPING_TEMPLATE("Ortho Mapping Template"),

    /**
     * Solution type.
     */
    SOLUTION("Solution"),

    /**
     * Building Scene Layer type.
     */
    BUILDING_SCENE_LAYER("Building Scene Layer"),

    /**
     * Compact Tile Package type.
     */
    COMPACT_TILE_PACKAGE("Compact Tile Package"),

    /**
     * Data Store type.
     */
    DATA_STORE("Data Store"),

    /**
     * Deep Learning Package type.
     */
    DEEP_LEARNING_PACKAGE("Deep Learning Package"),

    /**
     * Excalibur Imagery Project type.
     */
    EXCALIBUR_IMAGERY_PROJECT("Excalibur Imagery Project"),

    /**
     * GeoPackage type.
     */
    GEOPACKAGE("GeoPackage"),

    /**
     * Mission type.
     */
    MISSION("Mission"),

    /**
     * Site Application type.
     */
    SITE_APPLICATION("Site Application"),

    /**
     * Site Page type.
     */
    SITE_PAGE("Site Page"),

    /**
     * Big Data Analytic type.
     */
    BIG_DATA_ANALYTIC("Big Data Analytic"),

    /**
     * Feed type.
     */
    FEED("Feed"),

    /**
     * Real Time Analytic type.
     */
    REAL_TIME_ANALYTIC("Real Time Analytic"),

    /**
     * Pro Report type.
     */
    PRO_REPORT("Pro Report"),

    /**
     * QuickCapture Project type.
     */
    QUICK_CAPTURE_PROJECT("QuickCapture Project"),

    /**
     * Survey123 Add In type.
     */
    SURVEY123_ADD_IN("Survey123 Add In"),

    /**
     * Urban Model type.
     */
    URBAN_MODEL("Urban Model"),

    /**
     * WebExperience type.
     */
    WEB_EXPERIENCE("Web Experience"),

    /**
     * Unknown type.
     */
    UNKNOWN("unknown");

    private String mType;

    private Type(String type) {
      mType = type;
    }

    @Override
    public String toString() {
      return mType;
    }
  }

  /**
   * {@link PortalItem}s may be shared with different groups or with the organization or public.
   * Someone with an account on the portal may have access to a portal item if it is shared with one of
   * his or her groups or with the organization. A user can access any items they own.
   */
  public enum Access {

    /**
     * Private item. Visible to only user or administrator.
     */
    PRIVATE("private"),

    /**
     * Organization item. Visible to all users in an organization.
     */
    ORGANIZATION("org"),

    /**
     * Public item. Visible to all users
     */
    PUBLIC("public"),

    /**
     * Item is shared. Visible to only to members of the groups with which the item is shared.
     */
    SHARED("shared"),

    /**
     * Unknown access.
     */
    UNKNOWN("unknown");

    private final String mStringValue;

    Access(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  /**
   * Registered on each parked core load request, so cancelling that request cancels the Java
   * portal child load serving it.
   */
  private ErrorCallback mCoreCancelRequestCallbackListener = new ErrorCallback() {
    @Override
    public void onComplete() {
      mJavaCorePortalChildLoadableImpl.cancelLoad();
    }
  };

  /**
   * @param json {@link PortalItem} (item) JSON representation.
   */
  public static PortalItem fromJson(String json, Portal portal) {
    Preconditions.checkNotNull(json, "json");
    Preconditions.checkNotNull(portal, "portal");

    return new PortalItem(portal, new CorePortalItem(json, portal.getInternal()), true);
  }

  /**
   * Returns a JSON representation of the portal item.
   *
   * @return JSON representation of portal item.
   */
  @Override
  public String toJson() {
    return mCorePortalItem.toJson();
  }

  /**
   * A Map of all unknown JSON key-value pairs for a {@link PortalItem}.
   *
   * Unknown properties are properties that the API did not recognize.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // Built once and cached, unlike getUnsupportedJson, which wraps the core map again on every
    // call.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCorePortalItem.getUnknownJson()));
    }

    return mUnknownJson;
  }

  /**
   * A Map of all unsupported JSON key-value pairs for a {@link PortalItem}.
   *
   * Unsupported properties are properties that the API is aware of but does not yet fully support.
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    // A new unmodifiable view is built on every call; nothing is cached.
    return Collections.unmodifiableMap(new MapAdapter<>(mCorePortalItem.getUnsupportedJson()));
  }

  /**
   * Creates an item with the given portal and ID.
   *
   * <p>
   * The {@link LoadStatusChangedListener} will be called once the portal item has been loaded from the
   * portal.
   *
   * @param portal the portal containing the item
   * @param itemId the ID of the item in the given portal
   */
  public PortalItem(Portal portal, String itemId) {
    this(portal, createCoreItemById(portal, itemId), true);
  }

  /**
   * Creates a {@link PortalItem} from the specified {@link Type}, title and a {@link Portal}.
   * The portal is used to retrieve and update properties of the item. The item may not yet exist within the
   * portal.
   *
   * @param portal      the portal containing the item.
   * @param type        the type of the item e.g. Web Map, Web Scene, Portal Application
   * @param title       the title of the item
   * @param keywords    The keywords that characterize the item
   * @param snippet     The item summary or abstract
   * @param description The item description, about the content
   */
  public PortalItem(Portal portal, Type type, String title, String description, String snippet,
      Iterable<String> keywords) {
    // The item gets an empty core item; type and title are checked only after that item exists.
    this(portal, createCoreItem(portal), true);

    // assert non-nullable property values
    Preconditions.checkNotNull(type, "type");
    Preconditions.checkNotNull(title, "title");

    // copy the properties to the core item
    mCorePortalItem.setType(ValueConverter.convert(type));
    mCorePortalItem.setTitle(title);

    if (description != null) {
      // set the description
      mCorePortalItem.setDescription(description);
    }

    if (snippet != null) {
      // set the summary
      mCorePortalItem.setSnippet(snippet);
    }

    // The keyword vector goes to the core item, and e() is called on it once it has been handed
    // over.
    if (keywords != null) {
      CoreVector keywordsVector = ListConverter.toCoreVector(keywords, String.class);
      mCorePortalItem.setTags(keywordsVector);
      keywordsVector.dispose();
    }
  }

  /**
   * Returns null for a null core item and for one whose value from G() is null, so a wrapper
   * always has a portal to build from.
   */
  public static PortalItem createFromInternal(CorePortalItem corePortalItem) {
    if (corePortalItem == null || corePortalItem.getPortal() == null) {
      return null;
    }
    return WRAPPER_CACHE.get(corePortalItem);
  }

  /**
   * Must be declared after WRAPPER_CALLBACK: static fields initialise in text order, and the
   * callback would still be null if this came first.
   */
  private static final WrapperCache<CorePortalItem, PortalItem> WRAPPER_CACHE = new WrapperCache(WRAPPER_CALLBACK);

  /**
   * checkCache is false only for wrappers built by WRAPPER_CALLBACK, since the cache creates and
   * stores those itself. Public constructors pass true so the new wrapper is registered for its
   * core item.
   */
  private PortalItem(Portal portal, CorePortalItem item, boolean checkCache) {
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(item, "corePortalItem");
    mPortal = portal;
    mCorePortalItem = item;
    setCoreItem(mCorePortalItem);

    mJavaCorePortalChild = new com.esri.arcgisruntime.internal.portal.JavaCorePortal();
    mJavaCorePortalChild.setParent(portal.getJavaPortal());
    mJavaCorePortalChildLoadableImpl = new com.esri.arcgisruntime.internal.loadable.LoadableImpl(this,
        mJavaCorePortalChild,
        new RequestListener2() {
          // Called when the Java portal child is asked to load. The child's done loading callback
          // is dropped first, as loadDataAsync completes the request, and the item is then fetched.
          @Override
          public void notify(CoreRequest coreRequest) {
            // drop the done loading callback: the request is completed by the fetch below
            mJavaCorePortalChildLoadableImpl.setDoneLoadingCallback(null);

            // re-do the request by fetching the item again
            ListenableFuture future =
                loadDataAsync();
            new com.esri.arcgisruntime.internal.request.PendingRequest(coreRequest, future, mPendingRequests).start();
          }
        }

    );
    // Runs when the Java portal child finishes loading before it hands out its request (the
    // request listener above drops this callback). Only a failed load with a parked request
    // is expected here. A successful load reaches the request through loadDataAsync's done
    // listener, which clears mLoadRequestFromCorePortalItem first, so arriving here without a
    // parked request is treated as an error.
    mJavaCorePortalChildLoadableImpl.setDoneLoadingCallback(new Runnable() {
      @Override
      public void run() {
        if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.FAILED_TO_LOAD
            && mLoadRequestFromCorePortalItem != null) {
          // The field is read and cleared before the request completes, so the same request cannot
          // be completed or released twice.
          CoreRequest request = mLoadRequestFromCorePortalItem;
          mLoadRequestFromCorePortalItem = null;
          ArcGISRuntimeException loadError = mJavaCorePortalChildLoadableImpl.getLoadError();
          Throwable error = loadError;
          // For a user-defined failure the cause is reported to the request instead of the
          // wrapping runtime exception.
          if (loadError.getErrorCode() == ErrorCode.COMMONUSERDEFINEDFAILURE.getValue()) {
            error = loadError.getCause();
          }

          // create future already failed and notify on that
          com.esri.arcgisruntime.internal.request.RequestHandler.handleResponse(request, null, error);

          // After the error is delivered, the request is released here because no future holds it.
          request.dispose();
        } else {
          throw new IllegalStateException("Unexpected state in JavaCorePortalChild internal done loading listener");
        }
      }
    });
    mCorePortalItemLoadableImpl = new com.esri.arcgisruntime.internal.loadable.LoadableImpl(this,
                                                   mCorePortalItem,
                                                   new RequestListener2() {

                                                     @Override
                                                     public void notify(CoreRequest request) {
                                                       boolean releaseRequest = true;
                                                       ListenableFuture future = null;

                                                       try {
                                                         if (request instanceof CoreFileRequest) {
                                                           mFileDownloadHelper =
                                                               new com.esri.arcgisruntime.internal.io.download
                                                               .FileDownloadHelper(mPortal,
                                                                  request
                                                                      .getUri(),
                                                                  com.esri.arcgisruntime.internal.util.ListConverter.toMap(request
                                                                             .getParameters()),
                                                                  ((CoreFileRequest) request)
                                                                      .getFilePath());
                                                           future = com.esri.arcgisruntime.internal.request.RequestHandler.handleRequest(
                                                               (CoreFileRequest) request,
                                                               mFileDownloadHelper);
                                                         } else if (request instanceof RequestHandle) {
                                                           // The URL is lower-cased with a fixed locale so the
                                                           // suffix checks below match whatever the letter case
                                                           // and the default locale.
                                                           String url =
                                                               request.getUri().toLowerCase(Locale.ENGLISH);
                                                           if (url.endsWith("/relateditems") ||
                                                               url.contains("/info/thumbnail/") ||
                                                               url.endsWith("/resources")) {
                                                             // thumbnail, related items, and resources
                                                             // requests are handled the same way
                                                             future = com.esri.arcgisruntime.internal.request.RequestHandler.handleRequest(
                                                                 request, mPortal);
                                                           } else if (url.endsWith("/data")) {
                                                             future = fetchRequestDataAsync(request);
                                                           } else {
                                                             // Any other URL is the item's own load request. It
                                                             // is answered by loading the Java portal child, so
                                                             // it is accepted only while that child is NOT_LOADED
                                                             // or FAILED_TO_LOAD.
                                                             switch (mJavaCorePortalChildLoadableImpl
                                                                 .getLoadStatus()) {
                                                               case NOT_LOADED:
                                                               case FAILED_TO_LOAD:
                                                                 // load the portal child; the request is
                                                                 // completed once that load is done
                                                                 if (mLoadRequestFromCorePortalItem != null) {
                                                                   mLoadRequestFromCorePortalItem.dispose();
                                                                     // release the request from core portal
                                                                     // item, if there is one
                                                                 }
                                                                 mLoadRequestFromCorePortalItem = request;
                                                                 // Lets a cancel coming from the core side cancel the
                                                                 // Java-side load that is serving this request.
                                                                 mLoadRequestFromCorePortalItem
                                                                     .setCancelRequestCallback(mCoreCancelRequestCallbackListener);
                                                                 // loadAsync only starts from NOT_LOADED and
                                                                 // retryLoadAsync only from FAILED_TO_LOAD, so the
                                                                 // status picks the call.
                                                                 if (mJavaCorePortalChildLoadableImpl
                                                                         .getLoadStatus() == LoadStatus.NOT_LOADED) {
                                                                   mJavaCorePortalChildLoadableImpl.loadAsync();
                                                                 } else {
                                                                   mJavaCorePortalChildLoadableImpl
                                                                       .retryLoadAsync();
                                                                 }
                                                                 // keep the request alive in mLoadRequestFromCorePortalItem
                                                                 releaseRequest = false;
                                                                 break;
                                                               // LOADING or LOADED means a load request is already
                                                               // being served, so a second one here is an
                                                               // inconsistent state.
                                                               default:
                                                                 // loaded/loading, we shouldn't see a load request
                                                                 throw new IllegalStateException(
                                                                     "Unexpected load request from CorePortalItem");
                                                             }
                                                           }
                                                         } else {
                                                           throw new UnsupportedOperationException(
                                                               "Not implemented");
                                                         }
                                                       } catch (Exception ex) {
                                                         // error while handling request, report it on the request
                                                         com.esri.arcgisruntime.internal.request.RequestHandler.handleResponse(request, null, ex);
                                                       } finally {
                                                         if (releaseRequest && future == null) {
                                                           request.dispose(); // There are no pending requests for
                                                           // this request so we can release it
                                                         }
                                                       }
                                                       // From here the pending request wrapper owns the
                                                       // request. It is registered in mPendingRequests, so
                                                       // the request is not released in the finally block
                                                       // above.
                                                       if (future != null) {
                                                         // hand the request over to a pending request
                                                         new com.esri.arcgisruntime.internal.request.PendingRequest(request, future, mPendingRequests)
                                                             .start();
                                                       }
                                                     }
                                                   }

    );
    // Registers this wrapper so that createFromInternal returns the same instance for this core
    // item instead of building another.
    if (checkCache) {
      WRAPPER_CACHE.put(this, mCorePortalItem);
    }
  }

  private static CorePortalItem createCoreItemById(Portal portal, String itemId) {
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(itemId, "itemId");
    return new CorePortalItem(portal.getInternal(), itemId);
  }

  private static CorePortalItem createCoreItem(Portal portal) {
    Preconditions.checkNotNull(portal, "portal");
    return new CorePortalItem(portal.getInternal());
  }

  /**
   * Gets the {@link Access} level of the portal item.
   *
   * @return the portal item's Access
   */
  public Access getAccess() {
    return ValueConverter.convert(mCorePortalItem.getAccess());
  }

  /**
   * Get the average rating of the portal item.
   *
   * @return the portal item's average rating
   */
  public float getAverageRating() {
    return mCorePortalItem.getAverageRating();
  }

  @Deprecated
  public String getAccessAndUseConstraintsHtml() {
    return mCorePortalItem.getAccessAndUseConstraintsHtml();
  }

  /**
   * Gets the number of comments in this portal item. A comment is associated with a portal item and
   * is created by a user.
   *
   * @return the portal item's comment count
   */
  public int getCommentCount() {
    return mCorePortalItem.getCommentCount();
  }

  /**
   * Gets the culture or language and region for the portal item.
   *
   * @return a portal item's culture
   */
  public String getCulture() {
    return mCorePortalItem.getCulture();
  }

  /**
   * Gets the number of user ratings for the portal item.
   *
   * @return the portal item's rating count
   */
  public int getRatingCount() {
    return mCorePortalItem.getRatingCount();
  }

  /**
   * Gets the number of times the portal item has been viewed.
   *
   * @return The portal item's view count
   */
  public int getViewCount() {
    return mCorePortalItem.getViewCount();
  }

  /**
   * Gets the username of the owner of the portal item.
   *
   * @return the portal item's owner
   */
  public String getOwner() {
    return mCorePortalItem.getOwner();
  }

  /**
   * Gets the id of the folder in which the item is stored. Folder is an organizational unit for a user's
   * items.
   *
   * @return the portal item's folder id
   */
  public String getFolderId() {
    return mCorePortalItem.getFolderId();
  }

  /**
   * Gets a globally unique identifier for a portal item.
   *
   * @return a portal item's guid
   */
  @Deprecated
  public String getGuid() {
    return mCorePortalItem.getGuid();
  }

  /**
   * Gets the {@link Portal} that was used to construct this instance of {@link PortalItem}.
   *
   * @return The portal that this item is constructed upon
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Gets the PortalItem's service Url.
   */
  public String getServiceUrl() {
    return mCorePortalItem.getServiceUrl();
  }

  /**
   * Gets the size of the item in bytes.
   *
   * @return the size of the item in bytes
   */
  public long getSize() {
    return mCorePortalItem.getSize();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public byte[] getThumbnailData() {
    return mThumbnailData;
  }

  /**
   * Gets the file name of the portal item's thumbnail image.
   *
   * @return The thumbnail's file name, or null if there is none
   */
  public String getThumbnailFileName() {
    // A name recorded from an upload takes priority over the one derived from the core thumbnail
    // path.
    if (mUploadedThumbnailFileName != null) {
      return mUploadedThumbnailFileName;
    }

    String fileName = null;
    CoreLoadableImage p = mCorePortalItem.getThumbnail();
    if (p != null) {
      String pathAndFilename = p.getUri();
      if (pathAndFilename != null) {
        // Keeps only the part after the last "/info/"; e.g. "items/abc/info/thumbnail/t.png" gives
        // "thumbnail/t.png". A path without "/info/" gives null.
        int filePos = pathAndFilename.lastIndexOf(INFO_FOLDER);
        if (filePos >= 0) {
          fileName = pathAndFilename.substring(filePos + INFO_FOLDER.length());
        }
      }
    }

    if (StringUtil.isEmpty(fileName)) {
      fileName = null;
    }

    return fileName;
  }

  /**
   * Gets this portal item's {@link Type}.
   *
   * @return a portal item's type
   */
  public Type getType() {
    return ValueConverter.convert(mCorePortalItem.getType());
  }

  /**
   * Gets this portal item's type name. Examples include: "Web Map", "Mobile Map Package", "Feature
   * Collection".
   *
   * @return a portal item's type name
   */
  public String getTypeName() {
    return mCorePortalItem.getTypeName();
  }

  /**
   * Returns whether comments have been enabled for this portal item.
   *
   * @return a boolean whether comments have been enabled
   */
  public boolean isCommentsEnabled() {
    return mCorePortalItem.isCommentsEnabled();
  }

  @Deprecated
  public void setAccessAndUseConstraintsHtml(String accessAndUseConstraintsHtml) {
    mCorePortalItem.setAccessAndUseConstraintsHtml(accessAndUseConstraintsHtml);
  }

  /**
   * {@inheritDoc}
   *
   * @param thumbnailData {@inheritDoc}
   */
  @Override
  public void setThumbnailData(byte[] thumbnailData) {
    mThumbnailData = thumbnailData;
  }

  /**
   * Returns a readable stream of the item data pointed to by the item's <code>dataUrl</code> property.
   * The content of the stream depends on the type of item.
   *
   * <p>
   * This is a convenience method which provides a starting point to downloading the item. The current
   * thread will block until all data has been read.
   *
   * @return a stream if there is content to download for the portal item
   * @throws IOException in an error occurred communicating with the portal server.
   */
  @Override
  public InputStream fetchData() throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    // Blocks the calling thread; fetchDataAsync runs this on the executor.
    return new ItemDataRequest(mPortal, mCorePortalItem.getItemId()).getStream();
  }

  /**
   * Gets an input stream asynchronously.
   *
   * @return futures to get input streams
   * @see #fetchData()
   */
  @Override
  public ListenableFuture<InputStream> fetchDataAsync() {
    validateItemId();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<InputStream> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(
        new Callable<InputStream>() {
          @Override
          public InputStream call() throws IOException {
            return fetchData();
          }
        });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Fetches the item data and completes the given request with it.
   */
  private ListenableFuture<byte[]> fetchRequestDataAsync(final CoreRequest request) {
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<byte[]> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(
        new Callable<byte[]>() {
          @Override
          public byte[] call() throws IOException {
            InputStream dataStream = fetchData();
            return FileUtil.toBytes(dataStream);
          }
        });

    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] itemData = null;
        Throwable error = null;

        try {
          itemData = task.get();
        } catch (Exception e) {
          error = com.esri.arcgisruntime.internal.common.ExceptionConverter.convert(e);
        }
        // dispatch request completed with itemData and error
        com.esri.arcgisruntime.internal.request.RequestHandler.handleResponse(request, itemData, error);

      }
    });

    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Returns the thumbnail image for the item.
   *
   * <p>
   * This is a convenience method which provides a starting point to downloading the thumbnail. The current
   * thread will block until the thumbnail has downloaded.
   *
   * @return a byte array with the data of the thumbnail image if there is one thumbnail for this portal
   * item.
   * @throws IOException in an error occurred communicating with the portal server.
   */
  private byte[] fetchThumbnail() throws IOException {
    // The check applied before the request depends on whether a thumbnail name is already known;
    // the name is then read again, because it may be present afterwards.
    if (getThumbnailFileName() == null) {
      RequestHelper.ensureLoaded(this);
    } else {
      RequestHelper.ensureLoaded(mPortal);
    }

    String thumbnailFileName = getThumbnailFileName();
    // No thumbnail name means a null result and no request is made.
    return StringUtil.isNotEmpty(thumbnailFileName) ?
        new com.esri.arcgisruntime.internal.portal.item.request.ItemThumbnailRequest(mPortal, mCorePortalItem.getItemId(), thumbnailFileName).getBytes() : null;
  }

  /**
   * Gets the thumbnail image for the item asynchronously. This method returns futures to get the item
   * thumbnail images.
   *
   * @return a future to get the byte array with the data of the thumbnail image if there is one
   * thumbnail for this portal item.
   * @see #fetchThumbnail()
   */
  @Override
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    validateItemId();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<byte[]> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<byte[]>(
        new Callable<byte[]>() {
          @Override
          public byte[] call() throws IOException {
            return fetchThumbnail();
          }
        });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Returns comments for the portal item.
   *
   * <p>
   * A comment is feedback associated with a portal item and is created by users. This is a convenience
   * method which provides a starting point to fetching the comments. The current thread will block until
   * all comments have loaded.
   *
   * @return the portal item's comments
   * @throws IOException in an error occurred communicating with the portal server.
   */
  private List<PortalItemComment> fetchComments() throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    return Collections.unmodifiableList(((CommentList) (new com.esri.arcgisruntime.internal.portal.item.request.ItemCommentsRequest(mPortal, mCorePortalItem
        .getItemId()).execute())).getComments());
  }

  /**
   * Returns the comments for the portal item. A comment is feedback associated with a portal item and is
   * created by users.
   *
   * @return futures to get the portal item's comments
   * @see #fetchComments()
   */
  public ListenableFuture<List<PortalItemComment>> fetchCommentsAsync() {
    validateItemId();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<List<PortalItemComment>> task = new
        com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<List<PortalItemComment>>() {
      @Override
      public List<PortalItemComment> call() throws IOException {
        return fetchComments();
      }
    });

    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Returns the groups to which this portal item belongs. The current thread will block until the groups
   * have loaded.
   *
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  private PortalItemGroups fetchGroups() throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    PortalItemGroups groups = new ItemGroupsRequest(mPortal, mCorePortalItem.getItemId()).execute();
    // Each returned group, admin, member or other, is tied to this item's portal before it is
    // handed out.
    for (PortalGroup group : groups.getAdmins()) {
      group.setPortal(mPortal);
    }
    for (PortalGroup group : groups.getMembers()) {
      group.setPortal(mPortal);
    }
    for (PortalGroup group : groups.getOthers()) {
      group.setPortal(mPortal);
    }
    return groups;
  }

  /**
   * Asynchronously fetches the groups to which this portal item belongs.
   *
   * @return futures to get the groups
   * @see #fetchGroups()
   */
  public ListenableFuture<PortalItemGroups> fetchGroupsAsync() {
    validateItemId();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<PortalItemGroups> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<PortalItemGroups>() {
      @Override
      public PortalItemGroups call() throws IOException {
        return fetchGroups();
      }
    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Updates only the properties of this portal item.
   *
   * <p>
   * The values of the portal item properties should have been set before calling this method.
   *
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  private void updateItemProperties() throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    // Properties-only update: a null data argument sends the properties without content.
    updateItemData(null);
  }

  /**
   * Asynchronously updates only the properties but not the data of this portal item.
   *
   * <p>
   * The values of the portal item properties should have been set before calling this method.
   *
   * @return futures to update an item. The future object returned by this method gives no indication of the
   * progress of the update once it has started.
   * @see #updateItemProperties()
   */
  @Override
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    validateItemId();
    // Called on the caller's thread before the task is queued, so whatever it checks fails there
    // and not inside the future.
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<Void> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        updateItemProperties();
        return null;
      }
    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Updates the portal item data and properties.
   *
   * <p>
   * The data of the portal item is its content. The values of the portal item properties should have been
   * set before calling this method.
   *
   * @param data The String that represents the data. such as the JSON representation of a WebMap.
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  public void updateData(String data) throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    updateItemData(data);
  }

  /**
   * Asynchronously updates the data and properties of this portal item.
   *
   * <p>
   * The data of the portal item is its content. The values of the portal item properties should have been
   * set before calling this method.
   *
   * @return futures to update an item.
   * @see #updateData(String)
   */
  public ListenableFuture<Void> updateDataAsync(final String data) {
    validateItemId();
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<Void> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        updateData(data);
        return null;
      }
    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Shares this portal item with the organization and/or everyone, then updates the item's access.
   *
   * @param org      {@code true} to share with the organization. {@code false} otherwise
   * @param everyone {@code true} if to share with everyone. {@code false} otherwise
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  private void shareItem(boolean org, boolean everyone) throws IOException {
    RequestHelper.ensureLoaded(this);

    new ItemShareRequest(mPortal, this, org, everyone).execute();

    // Sharing state is read back from the portal after the change, so the local access follows the
    // server rather than the flags passed in.
    PortalItemInfo shareInfo = fetchShareInfo();
    PortalItemInfo.Sharing f = shareInfo.getSharing();

    setAccess(f.getAccess());

  }

  /**
   * Asynchronously shares this portal item with the organization and/or everyone.
   *
   * @param org      {@code true} to share with the organization. {@code false} otherwise
   * @param everyone {@code true} to share with everyone. {@code false} otherwise
   * @return future object returned by this method which resolves to void, once the item has completed
   * processing
   * @see #shareItem(boolean, boolean)
   */
  public ListenableFuture<Void> shareWithAsync(final boolean org, final boolean everyone) {
    validateItemId();
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<Void> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        shareItem(org, everyone);
        return null;
      }

    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Shares this portal item with a list of groups.
   *
   * @param groupIds the IDs of the groups
   * @return a list of the groups IDs successfully shared
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  private List<String> shareWithIds(Iterable<String> groupIds) throws IOException {
    RequestHelper.ensureLoaded(this);
    ShareResponse response = new ItemShareRequest(mPortal, this, groupIds).execute();

    PortalItemInfo shareInfo = fetchShareInfo();
    PortalItemInfo.Sharing f = shareInfo.getSharing();
    setAccess(f.getAccess());

    return response.getNotSharedWith();
  }

  /**
   * Asynchronously shares this {@link PortalItem} with a list of groups.
   *
   * @param groups a list of PortalGroups (groups)
   * @return futures to a list of groups successfully shared
   */
  public ListenableFuture<List<PortalGroup>> shareWithGroupsAsync(final Iterable<PortalGroup> groups) {
    Preconditions.checkNotNull(groups, "groups");
    validateItemId();
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<List<PortalGroup>> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<List<PortalGroup>>() {

      @Override
      public List<PortalGroup> call() throws IOException {
        // The portal answers with IDs; filterGroups maps them back to the caller's group objects.
        List<String> ids = shareWithIds(groupIds(groups));
        return filterGroups(groups, ids);
      }

    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  private List<String> unshareWithIds(Iterable<String> groupIds) throws IOException {
    RequestHelper.ensureLoaded(this);
    UnshareResponse response = new ItemUnshareRequest(mPortal, this, groupIds).execute();

    PortalItemInfo shareInfo = fetchShareInfo();
    PortalItemInfo.Sharing f = shareInfo.getSharing();
    setAccess(f.getAccess());

    return response.getNotUnsharedFrom();
  }

  /**
   * Asynchronously unshares this {@link PortalItem} with a list of groups. The item remains shared with
   * the organization and/or everyone if the sharing was previously set as such.
   *
   * @param groups a list of groups
   * @return futures to a list of groups successfully unshared
   */
  public ListenableFuture<List<PortalGroup>> unshareGroupsAsync(final Iterable<PortalGroup> groups) {
    Preconditions.checkNotNull(groups, "groups");
    validateItemId();
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<List<PortalGroup>> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<List<PortalGroup>>() {

      @Override
      public List<PortalGroup> call() throws IOException {
        List<String> ids = unshareWithIds(groupIds(groups));
        return filterGroups(groups, ids);
      }

    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Access values without a core equivalent leave the current access unchanged.
   */
  void setAccess(Access access) {
    PortalAccess portalAccess = ValueConverter.convert(access);
    if (portalAccess != null) {
      mCorePortalItem.setAccess(portalAccess);
    }
  }

  void setDescription2(String description) {
    mCorePortalItem.setDescription(description);
  }

  void setItemId(String itemId) {
    mCorePortalItem.setItemId(itemId);
  }

  void setOwner(String owner) {
    mCorePortalItem.setOwner(owner);
  }

  void setFolderId(String folderId) {
    mCorePortalItem.setFolderId(folderId);
  }

  void setUploadedThumbnailFileName(String value) {
    mUploadedThumbnailFileName = value;
  }

  void setCulture(String culture) {
    mCorePortalItem.setCulture(culture);
  }

  void setSnippet2(String snippet) {
    mCorePortalItem.setSnippet(snippet);
  }

  /**
   * Unshares this portal item with the organization and everyone. It also unshares the item with the
   * groups that the portal item was previously shared with.
   *
   * @throws IOException if an error occurred communicating with the {@link Portal}.
   */
  private void unshareItem() throws IOException {
    RequestHelper.ensureLoaded(this);

    // Removes org and public sharing first, then reads share info to find any groups that are
    // still shared.
    new ItemShareRequest(mPortal, this, false, false).execute();

    // Load shareInfo for item
    PortalItemInfo shareInfo = fetchShareInfo();
    PortalItemInfo.Sharing f = shareInfo.getSharing();
    if (f != null) {
      // If 'groups' field is present, then we unshare using that field. Otherwise, we only update the
      // access of the item.
      if (f.getGroups().size() > 0) {
        unshareWithIds(f.getGroups());
      } else {
        setAccess(f.getAccess());
      }
    }
  }

  /**
   * Asynchronously unshares this portal item with the organization and everyone. It also unshares the item
   * with the groups that the portal item was previously shared with.
   *
   * @return future object returned by this method which resolves to void, once the item has completed
   * processing
   * @see #unshareItem()
   */
  public ListenableFuture<Void> unshareAsync() {
    validateItemId();
    RequestHelper.checkCanSave();
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<Void> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        unshareItem();
        return null;
      }
    });
    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Every async portal operation calls this before starting, so a missing item ID fails at once on
   * the caller's thread instead of inside the future.
   */
  private void validateItemId() {
    if (StringUtil.isEmpty(mCorePortalItem.getItemId())) {
      throw new IllegalStateException(EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID);
    }
  }

  private List<String> groupIds(Iterable<PortalGroup> groups) {
    List<String> groupIds = new ArrayList<>();
    for (PortalGroup group : groups) {
      groupIds.add(group.getGroupId());
    }
    return groupIds;
  }

  /**
   * Keeps the order of the returned IDs. An ID without a matching group is skipped, and each ID
   * adds at most the first match, so duplicate groups in the input give no duplicates.
   */
  private List<PortalGroup> filterGroups(Iterable<PortalGroup> groups, List<String> groupIds) {
    List<PortalGroup> filteredGroups = new ArrayList<>();
    for (String id : groupIds) {
      for (PortalGroup group : groups) {
        if (id.equals(group.getGroupId())) {
          filteredGroups.add(group);
          break;
        }
      }
    }
    return Collections.unmodifiableList(filteredGroups);
  }

  private byte[] fetchItemBytes() throws IOException {
    return new ItemDownloadRequest(mPortal, mCorePortalItem.getItemId()).getBytes();
  }

  /**
   * Fetches the item and completes the pending load request from the core portal item with the result.
   */
  private ListenableFuture<byte[]> loadDataAsync() {
    final com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<byte[]> task = new com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask<>(
        new Callable<byte[]>() {
          @Override
          public byte[] call() throws IOException {
            return fetchItemBytes();
          }
        });

    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] itemData = null;
        Throwable error = null;

        try {
          itemData = task.get();
        } catch (Exception e) {
          error = com.esri.arcgisruntime.internal.common.ExceptionConverter.convert(e);
        }

        // The parked request is taken and cleared before it is completed, mirroring the failure
        // path in the constructor, so only one path completes and releases it.
        CoreRequest request = mLoadRequestFromCorePortalItem;
        mLoadRequestFromCorePortalItem = null;

        // The outcome is passed to the Java portal child, which ends its load. An error then
        // drives its done listener to the failure path.
        mJavaCorePortalChild.setError(error);

        com.esri.arcgisruntime.internal.request.RequestHandler.handleResponse(request, itemData, error);

        request.dispose();
      }
    });

    com.esri.arcgisruntime.internal.concurrent.ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  private void updateItemData(String data) throws IOException {
    // A false result from the response check is turned into an IOException, so the async callers
    // see the update as failed.
    ItemUpdateRequest portalRequest = new ItemUpdateRequest(mPortal, this, data);
    if (!portalRequest.fetchResponse().isSuccess()) {
      throw new IOException("Bad response to portal item update request");
    }
    // reflect the uploaded thumbnail file name locally, also when the request reports none
    mUploadedThumbnailFileName = portalRequest.getUploadedThumbnailFileName();
  }

  private PortalItemInfo fetchShareInfo() throws IOException {
    return new ItemInfoRequest(mPortal, this).execute();
  }

  /**
   * Cancels loading the data, which is asynchronously loaded when it is initialized.
   */
  @Override
  public void cancelLoad() {
    mCorePortalItemLoadableImpl.cancelLoad();
  }

  /**
   * Gets any error that occurred loading the portal item. Returns <code>null</code> if
   * {@link #getLoadStatus()} is not {@link LoadStatus#FAILED_TO_LOAD}.
   *
   * @return the error that occurred while loading this portal item, or null if {@link #getLoadStatus()} is
   * not {@link LoadStatus#FAILED_TO_LOAD}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mCorePortalItemLoadableImpl.getLoadError();
  }

  /**
   * The load status of the portal item. Only {@link LoadStatus#LOADED} indicates the item has successfully
   * loaded and is ready to be used. <code>NOT_LOADED</code> indicates the loading operation has not
   * started. <code>FAILED_TO_LOAD</code> indicates an error occurred trying to load the portal item.
   * <code>LOADING</code> indicates the portal item is asynchronously loading.
   *
   * @return LoadStatus of the item
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mCorePortalItemLoadableImpl.getLoadStatus();
  }

  /**
   * Asynchronously loads the item.
   */
  @Override
  public void loadAsync() {
    mCorePortalItemLoadableImpl.loadAsync();
  }

  /**
   * Calls {@link #loadAsync()} but can only be called when {@link LoadStatus#FAILED_TO_LOAD} was returned
   * as a result of a previous call to {@link #loadAsync()}.
   */
  @Override
  public void retryLoadAsync() {
    mCorePortalItemLoadableImpl.retryLoadAsync();
  }

  /**
   * The {@link Runnable} specified will be invoked when the load operation has finished, regardless of
   * whether it was successful or a failure. A successful load will have set the <code>LoadStatus</code> to
   * {@link LoadStatus#LOADED} and the object is ready to be used. For a failed load, {@link
   * #getLoadError()} can be used to get the details of the error.
   *
   * @param runnable called when the load operation has finished
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mCorePortalItemLoadableImpl.addDoneLoadingListener(runnable);
  }

  /**
   * Removes the specified {@link Runnable} from receiving a callback when load operation finishes.
   *
   * @param runnable the runnable to remove
   * @return true if this runnable was removed from the listeners, false if not found
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mCorePortalItemLoadableImpl.removeDoneLoadingListener(runnable);
  }

  /**
   * Registers a {@link LoadStatusChangedListener} to receive status updates as the item goes through the
   * process of loading from a portal.
   *
   * @param listener a {@link LoadStatusChangedListener} which handles all <code>LoadStatus</code>s
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mCorePortalItemLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a {@link LoadStatusChangedListener} currently attached to the item. Returns <code>true</code>
   * if
   * the listener was removed or <code>false</code> if the listener was not found.
   *
   * @param listener a <code>LoadStatusChangedListener</code> that will no longer receive updates
   * @return true if the listener was removed, or false if the listener was not found
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mCorePortalItemLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  @Override
  public CorePortalItem getInternal() {
    return mCorePortalItem;
  }
}
