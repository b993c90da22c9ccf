package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.BasemapListener;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreMap;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.common.ExceptionConverter;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.portal.RequestHelper;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Represents a map. A map contains a basemap and operational layers to display different datasets. A map also defines
 * its spatial reference, initial viewpoint, scale boundaries and reference scale.
 * <p>
 * Once a map is loaded, you can update the viewpoint, basemap, and add/remove/rearrange layers. You can also find
 * default viewpoints and bookmarks defined by the author. Call {@link ArcGISMap#saveAsync(boolean)} to save your map
 * changes into the existing portal item or
 * {@link ArcGISMap#saveAsAsync(Portal, PortalFolder, String, Iterable, String, byte[], boolean)}
 * to save them into a new portal item.
 */
public final class ArcGISMap implements JsonSerializable, Loadable {

  private static final String EXCEPTION_MSG_INVALID_LOD_ARG = "levelOfDetail must not be less than zero";
  private static final String EXCEPTION_MSG_MAP_ITEM_MUST_BE_A_PORTALITEM = "Map must have a PortalItem object before calling save()";
  private static final String EXCEPTION_MSG_MAP_MUST_BE_LOADED = "Map must be loaded before calling this method";
  private static final WrapperCache.Factory<CoreMap, ArcGISMap> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreMap, ArcGISMap>() {
    @Override
    public ArcGISMap create(CoreMap coreMap) {
      return new ArcGISMap(coreMap, null, false);
    }
  };
  private static final WrapperCache<CoreMap, ArcGISMap> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * The core map that is wrapped by this object
   */
  private final CoreMap mCoreMap;
  /**
   * Represents the list of this ArcGISMap object's operational layers
   */
  private final LayerList mOperationalLayers;
  /**
   * Represents the list of this ArcGISMap object's tables
   */
  private final List<FeatureTable> mTables;
  /**
   * Represents this ArcGISMap object's bookmarks
   */
  private final BookmarkList mBookmarks;
  private final LoadableImpl mLoadableInner;
  private List<TransportationNetworkDataset> mTransportationNetworks = null;
  private final List<ListenerRunner<BasemapChangedListener, BasemapChangedEvent>> mBasemapChangedListeners = new CopyOnWriteArrayList<>();
  /**
   * Represents this ArcGISMap object's basemap
   */
  private Basemap mBasemap;
  private Basemap mOldBasemap;
  /**
   * Called by the core map when the basemap changes
   */
  private final BasemapListener mCoreBasemapChangedCallbackListener = new BasemapListener() {
    @Override
    public void onBasemap(CoreBasemap newBasemap) {
      // When setBasemap ran first, mOldBasemap already holds the previous Java wrapper, so the
      // core basemap handed in here is not needed and is disposed. Otherwise the change came from
      // the core side, and the event's old basemap is built from the core basemap passed to this
      // callback.
      Basemap oldBasemap = mOldBasemap;
      mOldBasemap = null;
      if (oldBasemap == null) {
        oldBasemap = Basemap.createFromInternal(newBasemap);
      } else if(newBasemap != null){
        newBasemap.dispose();
      }
      BasemapChangedEvent basemapChangedEvent = new BasemapChangedEvent(ArcGISMap.this, oldBasemap);
      // The listener list is a CopyOnWriteArrayList, so listeners may add or remove themselves
      // during notification without a ConcurrentModificationException. The iteration sees the list
      // as it was when the loop started.
      for (ListenerRunner<BasemapChangedListener, BasemapChangedEvent> listener : mBasemapChangedListeners) {
        listener.dispatch(basemapChangedEvent);
      }
    }
  };
  private Item mItem = null;
  /**
   * The initial viewpoint at which the map should be first shown
   */
  private Viewpoint mInitialViewpoint;
  private SpatialReference mSpatialReference;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private LoadSettings mLoadSettings;

  /**
   * All public constructors and fromJson pass true, so the new wrapper is registered in
   * WRAPPER_CACHE and createFromInternal returns this same object for the same core map. The
   * wrapper factory passes false, presumably because WrapperCache.getOrCreate stores the wrapper
   * itself. The basemap may be null; it is then created lazily by ensureBasemap.
   */
  private ArcGISMap(CoreMap coreMap, Basemap basemap, boolean storeInInternalWrapperCache) {
    mCoreMap = coreMap;
    mBasemap = basemap;

    // Core requests raised while loading are routed to processRequest, which resolves them against
    // the portal of mItem.
    mLoadableInner = new LoadableImpl(this, mCoreMap, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        processRequest(request);
      }
    });

    // when map load completes, access the basemap, operational layers and tables
    mLoadableInner.setDoneLoadingCallback(new Runnable() {
      @Override
      public void run() {
        // Post-load work runs only on a successful load; a failed or cancelled load leaves the
        // basemap, layers and tables untouched.
        if (getLoadStatus() == LoadStatus.LOADED) {
          ensureBasemap();
          mBasemap.loadLayers();
          // Iterating the layer list makes the list create the Java wrappers for every operational
          // layer once the core map has loaded them.
          mOperationalLayers.iterateLayers();
          // Each table is fetched by index so that the adapter creates its wrappers now, after
          // loading, and not on first access by a caller. The loop discards the value on purpose.
          for (int i = 0; i < mTables.size(); ++i) {
            mTables.get(i);
          }
        }
      }
    });

    // The layer, table and bookmark lists are created after the post-load runnable is registered,
    // but before any load can start, because loading is only triggered through loadAsync. The
    // runnable therefore always sees these fields set.
    mOperationalLayers = new LayerList(mCoreMap.getOperationalLayers());
    mTables = new VectorListAdapter<FeatureTable>(mCoreMap.getTables());
    mBookmarks = new BookmarkList(mCoreMap.getBookmarks());

    // The callback is held in a field so that it lives as long as this wrapper does.
    mCoreMap.setBasemapChangedListener(mCoreBasemapChangedCallbackListener);

    if (storeInInternalWrapperCache) {
      WRAPPER_CACHE.put(this, mCoreMap);
    }
  }

  /**
   * Constructs an empty ArcGISMap.
   */
  public ArcGISMap() {
    this(new CoreMap(), null, true);
  }

  /**
   * Constructs a map from a basemap.
   *
   * @param basemap the basemap to use
   * @throws IllegalArgumentException if basemap is null
   */
  public ArcGISMap(Basemap basemap) {
    this(new CoreMap(createCoreBasemap(basemap)), basemap, true);
  }

  /**
   * Constructs a map from a basemap with a specific level of detail and center.
   *
   * @param basemapType    is type of basemap to base the map off of, as an enumeration
   * @param latitude       is the latitude by which to center the map
   * @param longitude      is the longitude by which to center the map
   * @param levelOfDetail  is the level of detail by which to set up the LOD scale system of the map
   * @throws IllegalArgumentException if levelOfDetail parameter is less than zero
   */
  public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
    // validateLevelOfDetail runs while the arguments to this() are evaluated, so a negative level
    // throws before any core map is created.
    this(new CoreMap(ValueConverter.toCoreBasemapType(basemapType), latitude, longitude, validateLevelOfDetail(levelOfDetail)), null, true);
    ensureBasemap();
  }

  /**
   * Constructs a map using an item that references it. If {@link #getItem() getItem()} is subsequently examined, it
   * will return the item that was originally supplied.
   *
   * @param item reference item from which to read the map contents
   * @throws IllegalArgumentException if item parameter is null
   */
  public ArcGISMap(PortalItem item) {
    // mItem is set after the delegated constructor returns, so getItem returns the caller's own
    // PortalItem instance, as the constructor documentation promises, and not a new wrapper built
    // from the core item.
    this(createCoreMapFromItem(item), null, true);
    mItem = item;
    ensureBasemap();
  }

  private static CoreMap createCoreMapFromItem(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreMap(item.getInternal());
  }

  /**
   * Constructs a map with the specified {@link SpatialReference}.
   *
   * @param spatialReference is the actual spatial reference to be used by the map instance being constructed
   */
  public ArcGISMap(SpatialReference spatialReference) {
    this(new CoreMap(spatialReference != null ? spatialReference.getInternal() : null), null, true);
    mSpatialReference = spatialReference;
    ensureBasemap();
  }

  /**
   * Creates a map from a web map URL.
   *
   * @param webMapUrl is the url by which the web map is being constructed
   * @throws IllegalArgumentException if the url is invalid
   */
  public ArcGISMap(String webMapUrl) {
    this(createCoreMapFromUrl(webMapUrl), null, true);

    // A URL that yields no portal item makes this constructor throw after the core map has already
    // been built and placed in WRAPPER_CACHE.
    CoreItem coreItem = mCoreMap.getItem();
    // only instantiate PortalItem if CoreItem is CorePortalItem
    if (coreItem instanceof CorePortalItem) {
      mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
      ensureBasemap();
    } else {
      throw new IllegalArgumentException("Unable to instantiate ArcGISMap from this webMapUrl");
    }
  }

  private static CoreMap createCoreMapFromUrl(String webMapUrl) {
    Preconditions.checkNotNull(webMapUrl, "webMapUrl");
    return new CoreMap(webMapUrl);
  }

  private static int validateLevelOfDetail(int levelOfDetail) {
    if (levelOfDetail < 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_LOD_ARG);
    }
    return levelOfDetail;
  }

  private static CoreBasemap createCoreBasemap(Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    return basemap.getInternal();
  }

  /**
   * Gets the loading status of the map.
   *
   * @return the load status of the map
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Gets the error from the most recent call to {@link #loadAsync()} or {@link #retryLoadAsync()} if the load failed.
   *
   * @return an load error or null if the load hasn't failed
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Loads this object and any necessary network resources it references.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Tries to retry loading this object if it previously failed to load.
   * Use {@link #loadAsync()} to first load the loadable.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels the current load operation or a retry if the loadable is loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a listener that will be called when loading completes.
   *
   * @param onDoneLoading to call
   */
  @Override
  public void addDoneLoadingListener(Runnable onDoneLoading) {
    mLoadableInner.addDoneLoadingListener(onDoneLoading);
  }

  /**
   * Removes the listener that will be called when loading completes.
   *
   * @param onDoneLoading to call
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable onDoneLoading) {
    return mLoadableInner.removeDoneLoadingListener(onDoneLoading);
  }

  /**
   * Add the specified listener for notifications when the status of the loadable changes.
   *
   * @param loadStatusChangedListener a listener to set
   * @see LoadStatusChangedListener
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Remove the specified listener so that it won't be notified of further status changes.
   *
   * @param loadStatusChangedListener a listener to set
   * @return true if the listener was added before, otherwise false
   * @see LoadStatusChangedListener
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Returns the initial {@link Viewpoint} for the map.
   * <p>
   * If no initial viewpoint has been set, it is read from the map once the map is loaded; before that, null is
   * returned.
   *
   * @return The initial viewpoint for this map
   */
  public Viewpoint getInitialViewpoint() {
    // The viewpoint is cached only once the map is loaded. Before that, null is returned and the
    // core map is not read, so a later call after loading still picks up the authored viewpoint.
    // An explicitly set value always takes precedence.
    if (mInitialViewpoint == null && getLoadStatus() == LoadStatus.LOADED) {
      mInitialViewpoint = Viewpoint.createFromInternal(mCoreMap.getInitialViewpoint());
    }
    return mInitialViewpoint;
  }

  /**
   * Sets the initial {@link Viewpoint} for the map.
   *
   * @param viewpointValue The initial viewpoint of this map
   */
  public void setInitialViewpoint(Viewpoint viewpointValue) {
    mInitialViewpoint = viewpointValue;
    mCoreMap.setInitialViewpoint(viewpointValue != null ? viewpointValue.getInternal() : null);
  }

  /**
   * Gets the minimum scale for this map.
   *
   * @return the minimum scale
   */
  public double getMinScale() {
    return mCoreMap.getMinScale();
  }

  /**
   * Sets the minimum scale for this map.
   *
   * @param minScaleValue Defines the the minimum scale for this map
   */
  public void setMinScale(double minScaleValue) {
    // The argument is a primitive double that gets autoboxed, so this check can never fail. NaN
    // and negative values reach the core map unchanged.
    Preconditions.checkNotNull(minScaleValue, "minScale");
    mCoreMap.setMinScale(minScaleValue);
  }

  /**
   * Gets the maximum scale for the map.
   *
   * @return the maximum scale for the map
   */
  public double getMaxScale() {
    return mCoreMap.getMaxScale();
  }

  /**
   * Sets the maximum scale for the map.
   *
   * @param maxScaleValue defines the maximum scale for this map
   */
  public void setMaxScale(double maxScaleValue) {
    Preconditions.checkNotNull(maxScaleValue, "maxScale");
    mCoreMap.setMaxScale(maxScaleValue);
  }

  /**
   * Gets the scale with symbols drawn at 100% size.
   *
   * @return the reference scale for this map
   */
  public double getReferenceScale() {
    return mCoreMap.getReferenceScale();
  }

  /**
   * Sets the map's reference scale.
   *
   * @param referenceScaleDouble is the new reference scale as a double for this map's layers
   */
  public void setReferenceScale(double referenceScaleDouble) {
    Preconditions.checkNotNull(referenceScaleDouble, "referenceScale");
    mCoreMap.setReferenceScale(referenceScaleDouble);
  }

  /**
   * Gets the item from which this Map is loaded and into which changes will be saved, or null.
   *
   * @return the reference Item
   */
  public Item getItem() {
    // The item is derived from the core map only while mItem is null. A null result is not cached,
    // so the conversion is retried on every call until an item exists.
    if (mItem == null) {
      mItem = ValueConverter.toItem(mCoreMap.getItem());
    }

    return mItem;
  }

  /**
   * Gets the map's spatial reference.
   *
   * @return the spatial reference for this map
   */
  public SpatialReference getSpatialReference() {
    // The spatial reference is cached on first access. If this happens before loading, the value
    // cached is the one the core map reports at that moment.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMap.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the version of this map.
   *
   * @return the version of this map
   */
  public String getVersion() {
    return mCoreMap.getVersion();
  }

  /**
   * Makes a copy of the map.
   *
   * @return a copy of this map
   */
  public ArcGISMap copy() {
    // The copy goes through createFromInternal, so the new core map gets its wrapper from
    // WRAPPER_CACHE.
    return createFromInternal(mCoreMap.copy());
  }

  /**
   * Creates an ArcGISMap object from a Json map representation.
   *
   * @param json Map representation as a Json string.
   * @return a ArcGISMap object constructed from the Json string given, or null if no map could be created from it
   */
  public static ArcGISMap fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    CoreMap internalMap = CoreMap.fromJson(json);
    // A JSON string that the core map cannot parse returns null here instead of throwing.
    ArcGISMap map = null;
    if (internalMap != null) {
      map = new ArcGISMap(internalMap, null, true);
      map.ensureBasemap();
    }
    return map;
  }

  /**
   * Serializes this map to a JSON string.
   *
   * @return the JSON string representation of this object
   */
  @Override
  public String toJson() {
    return mCoreMap.toJson();
  }

  /**
   * Gets the JSON properties that were not used during the deserialization of this object.
   * The map contains the keys of JSON properties.
   * The values are the JSON properties converted to the java representation.
   *
   * @return a map of extra properties
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // Both JSON views are built once and wrapped as unmodifiable. Each is a live adapter over the
    // core dictionary, so it stays readable but cannot be written through.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreMap.getUnknownJSON()));
    }
    return mUnknownJson;
  }

  /**
   * Gets the JSON properties that were not supported during the deserialization of this object.
   * The map contains the keys of JSON properties.
   * The values are the JSON properties converted to the java representation.
   *
   * @return a map of unsupported properties
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreMap.getUnsupportedJSON()));
    }
    return mUnsupportedJson;
  }

  /**
   * Gets the map's basemap. If the basemap is null, a new basemap is created for this map.
   *
   * @return the map's basemap
   */
  public Basemap getBasemap() {
    ensureBasemap();

    return mBasemap;
  }

  private void ensureBasemap() {
    if (mBasemap == null) {
      mBasemap = Basemap.createFromInternal(mCoreMap.getBasemap());
    }
  }

  /**
   * Sets the basemap for the map.
   *
   * @param basemap a basemap object for this map to display
   * @throws java.lang.IllegalArgumentException if the basemap parameter is null
   */
  public void setBasemap(Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    // The previous wrapper is kept in mOldBasemap before the core map is told about the change.
    // The core basemap callback may run as a result of setBasemap, and it reads mOldBasemap to
    // fill the event. The callback clears mOldBasemap, so a later change reported by the core
    // alone is not given this stale wrapper.
    mOldBasemap = mBasemap;
    mBasemap = basemap;
    mCoreMap.setBasemap(basemap.getInternal());
  }

  /**
   * Returns the list of operational layers for this map
   *
   * @return list of operational Layers
   */
  public LayerList getOperationalLayers() {
    return mOperationalLayers;
  }

  /**
   * Returns the {@link BookmarkList list} of bookmarks of this map.
   *
   * @return the list of bookmarks
   */
  public BookmarkList getBookmarks() {
    return mBookmarks;
  }

  /**
   * Add the specified listener for notifications when the basemap changes.
   *
   * @param basemapChangedListener listener to set
   * @throws IllegalArgumentException if basemapChangedListener is null
   */
  public void addBasemapChangedListener(BasemapChangedListener basemapChangedListener) {
    if (basemapChangedListener == null) {
      throw new IllegalArgumentException("listener must not be null");
    }
    mBasemapChangedListeners.add(new ListenerRunner<BasemapChangedListener, BasemapChangedEvent>(basemapChangedListener) {
      @Override
      protected void onEvent(BasemapChangedEvent event) {
        getListener().basemapChanged(event);
      }
    });
  }

  /**
   * Remove the specified listener so that it won't be notified of further basemap changes.
   *
   * @param basemapChangedListener listener to set
   * @return true if the listener was added before, otherwise false
   * @throws IllegalArgumentException if basemapChangedListener is null
   */
  public boolean removeBasemapChangedListener(BasemapChangedListener basemapChangedListener) {
    // Listeners are matched by identity against the wrapped listener. If the same listener was
    // added more than once, only its first wrapper is removed.
    Preconditions.checkNotNull(basemapChangedListener, "listener");
    for (ListenerRunner<BasemapChangedListener, BasemapChangedEvent> l : mBasemapChangedListeners) {
      if (l.getListener() == basemapChangedListener) {
        return mBasemapChangedListeners.remove(l);
      }
    }
    return false;
  }

  /**
   * Saves the map to its existing portal item.
   *
   * @param forceSaveToSupportedVersion will remove any unsupported JSON that was identified when opening the map.
   *                                    This unsupported content will be discarded when the map is saved.
   * @return a map portal item referencing the newly saved map
   * @throws IOException                    if a problem occurs trying to save the file
   * @throws IllegalStateException          if the map contains data (eg unsupported JSON) which cannot
   *                                        be saved. Pass forceSaveToSupportedVersion=true
   *                                        to force saving in this case, but data may be lost as a result.
   */
  private PortalItem saveItem(boolean forceSaveToSupportedVersion) throws IOException {
    // Unless the caller forces it, the save is refused when the core map reports unsavable
    // content. Forcing the save discards that content.
    if (!forceSaveToSupportedVersion && !mCoreMap.canSaveWithoutForce()) {
      throw new IllegalStateException("Map contains data that cannot be saved. To save this map, " +
          "which will remove this data, pass true for forceSaveToSupportedVersion.");
    }
    // Update the portal item's extent with the map's current initial viewpoint
    RequestHelper.updateItemExtent(mItem, getInitialViewpoint());
    // Update portal item's data with this map's current json
    ((PortalItem) mItem).updateData(toJson());

    return (PortalItem) mItem;
  }

  /**
   * Asynchronously saves the map to its existing portal item. To update this ArcGISMap's portal item, its item property must
   * be set to a PortalItem object, as when this ArcGISMap is created from a PortalItem.
   *
   * @param forceSaveToSupportedVersion will remove any unsupported JSON that was identified when opening the map.
   *                                    This unsupported content will be discarded when the map is saved.
   * @return a map portal item referencing the newly saved map
   * @throws IllegalStateException          if this ArcGISMap has not been loaded
   * @throws IllegalStateException          if this ArcGISMap does not have a PortalItem object as its item
   */
  public ListenableFuture<PortalItem> saveAsync(final boolean forceSaveToSupportedVersion) {
    // These checks run on the calling thread, so a map that is not loaded, or has no portal item,
    // fails immediately instead of inside the returned future.
    RequestHelper.checkCanSave();
    if (getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_MUST_BE_LOADED);
    }
    if (!(mItem instanceof PortalItem)) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_ITEM_MUST_BE_A_PORTALITEM);
    }
    ListenableFutureTask<PortalItem> task = new ListenableFutureTask<>(new Callable<PortalItem>() {
      @Override
      public PortalItem call() throws IOException {
        return saveItem(forceSaveToSupportedVersion);
      }
    });
    // The save runs on the shared pool and blocks that worker until the portal item is updated.
    // IOException and IllegalStateException are delivered through the future.
    ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Saves the map to a new portal item with the specified properties.
   *
   * @param portal                       A connection to the Portal in which the portal item will be created that
   *                                     will represent the map
   * @param folder                       The folder within the portal in which the portal item will be created that
   *                                     will represent the map
   * @param title                        The title of a portal item
   * @param tags                         A list of tags for a portal item
   * @param description                  The description of a portal item
   * @param thumbnailData                The thumbnail image of a portal item
   * @param forceSaveToSupportedVersion  Will remove any unsupported JSON that was identified when opening
   *                                     the map. This unsupported content will be discarded when
   *                                     the map is saved.
   * @return a map portal item referencing the newly saved map
   * @throws IOException                    If the portal fails to load or the wait for it is interrupted.
   * @throws IllegalStateException          If the map contains data which cannot be saved, or the portal is
   *                                        loaded anonymously.
   */
  private PortalItem saveToPortal(final Portal portal, final PortalFolder folder, final String title,
                                  final Iterable<String> tags, final String description, final byte[] thumbnailData,
                                  final boolean forceSaveToSupportedVersion) throws IOException {

    if (!forceSaveToSupportedVersion && !mCoreMap.canSaveWithoutForce()) {
      throw new IllegalStateException("Map contains data that cannot be saved. To save this map, " +
          "which will remove this data, pass true for forceSaveToSupportedVersion.");
    }

    // load the portal if it is not loaded yet
    if (portal.getLoadStatus() != LoadStatus.LOADED) {
      // This runs on a pool thread and blocks until the portal reports done loading. If the portal
      // finishes loading between loadAsync and addDoneLoadingListener, the latch still opens,
      // provided the done-loading listener is called immediately for an already loaded loadable.
      final CountDownLatch loadLatch = new CountDownLatch(1);

      // load on a different thread
      ExecutorProvider.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          portal.loadAsync();
          portal.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
              loadLatch.countDown();
              // The listener removes itself so that a later reload of the same portal does not
              // count down a latch that is already spent.
              portal.removeDoneLoadingListener(this);
            }
          });
        }
      });

      try {
        // wait until loaded
        loadLatch.await();
      } catch (InterruptedException e) {
        throw new IOException("Thread interrupted while waiting for Portal to load", e);
      }

      // Only FAILED_TO_LOAD is turned into an IOException. Any other status that is not LOADED
      // falls through to the user check.
      if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
        throw new IOException("Portal load failed", ExceptionConverter.convert(portal.getLoadError()));
      }
    }

    // An anonymous portal has no user, and an item cannot be added without one.
    PortalUser portalUser = portal.getUser();

    if (portalUser == null) {
      throw new IllegalStateException("Map cannot be saved to a portal that is loaded anonymously");
    } else {
      // create a portal item instance for the map being constructed
      final PortalItem item = new PortalItem(portal, PortalItem.Type.WEBMAP, title, description, null, tags);
      RequestHelper.updateItemExtent(item, getInitialViewpoint());

      // set the portal item's thumbnail data if supplied
      if (thumbnailData != null) {
        item.setThumbnailData(thumbnailData);
      }

      PortalItemContentParameters contentParams = PortalItemContentParameters.createJsonContent(toJson());
      portalUser.addPortalItem(item, contentParams, folder);
      // Once the item is added, both the wrapper and the core map point at the new item, so a
      // later saveAsync writes to it.
      mItem = item;
      mCoreMap.setItem(item.getInternal());
      return item;
    }
  }

  /**
   * Asnyronously saves the map to a new portal item with the specified properties.
   *
   * @param portal                      a connection to the Portal in which the portal item will be created
   *                                    that will represent the map
   * @param folder                      the folder within the portal in which the portal item will be created
   *                                    that will represent the map
   * @param title                       the title of a portal item
   * @param tags                        a list of tags for a portal item
   * @param description                 the description of a portal item
   * @param thumbnailData               the thumbnail image of a portal item
   * @param forceSaveToSupportedVersion will remove any unsupported JSON that was identified when opening
   *                                    the map. This unsupported content will be discarded when
   *                                    the map is saved.
   * @return a map portal item referencing the newly saved map
   * @throws IllegalStateException          if this ArcGISMap has not been loaded
   * @throws IllegalArgumentException       if either portal or title are null
   */
  public ListenableFuture<PortalItem> saveAsAsync(final Portal portal, final PortalFolder folder, final String title,
                                                  final Iterable<String> tags, final String description,
                                                  final byte[] thumbnailData, final boolean forceSaveToSupportedVersion) {

    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(title, "title");

    RequestHelper.checkCanSave();

    if (getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_MUST_BE_LOADED);
    }

    ListenableFutureTask<PortalItem> task = new ListenableFutureTask<>(new Callable<PortalItem>() {
      @Override
      public PortalItem call() throws IOException {
        return saveToPortal(portal, folder, title, tags, description, thumbnailData, forceSaveToSupportedVersion);
      }
    });
    ExecutorProvider.getExecutor().execute(task);
    return task;
  }

  /**
   * Gets the internal core map.
   *
   * @return the core map
   */
  public CoreMap getInternal() { return mCoreMap; }

  /**
   * Gets a java wrapper object for the given core map.
   *
   * @param coreMap the core map to create the new object from
   * @return the ArcGISMap object, or null if coreMap is null
   */
  public static ArcGISMap createFromInternal(CoreMap coreMap) {
    return coreMap != null ? WRAPPER_CACHE.get(coreMap) : null;
  }

  /**
   * Gets the transportation network datasets in this ArcGISMap object
   *
   * @return the transportation network datasets
   */
  public List<TransportationNetworkDataset> getTransportationNetworks() {
    if (mTransportationNetworks == null) {
      mTransportationNetworks = ListConverter.toTransportationNetworkList(mCoreMap.getTransportationNetworks());
    }
    return mTransportationNetworks;
  }

  /**
   * Gets the FeatureTables in this Map object.
   */
  public List<FeatureTable> getTables() {
    return mTables;
  }

  /**
   * Gets the load settings for this ArcGISMap object
   *
   * @return LoadSettings object containing load settings for this map
   */
  public LoadSettings getLoadSettings() {
    if (mLoadSettings == null) {
      mLoadSettings = LoadSettings.createFromInternal(mCoreMap.getLoadSettings());
    }
    return mLoadSettings;
  }

  /**
   * Sets the load settings for this ArcGISMap object
   *
   * @param loadSettings LoadSettings object containing the settings with which this map should load network
   *                     resources.
   */
  public void setLoadSettings(LoadSettings loadSettings) {
    Preconditions.checkNotNull(loadSettings, "loadSettings");
    mLoadSettings = loadSettings;
    mCoreMap.setLoadSettings(loadSettings.getInternal());
  }

  /**
   * Gets the offline settings for this ArcGISMap object
   *
   * @return OfflineSettings object containing offline settings for this map
   */
  public OfflineSettings getOfflineSettings() {
    return OfflineSettings.createFromInternal(mCoreMap.getOfflineSettings());
  }

  /**
   * Processes a request from the core map. The request is released unless it is handed over to a pending request.
   */
  private void processRequest(CoreRequest request) {
    ListenableFuture portalFuture;
    try {
      try {
        if (!(request instanceof RequestHandle)) {
          throw new UnsupportedOperationException("Not implemented");
        }
        if (mItem instanceof LocalItem) {
          throw new UnsupportedOperationException("Not implemented");
        }
        // The casts assume that any non-null item that is not a LocalItem is a PortalItem. Without
        // an item, the request is sent with no credential and no request configuration.
        Credential credential = mItem != null ? ((PortalItem) mItem).getPortal().getCredential() : null;
        RequestConfiguration requestConfiguration = mItem != null ? ((PortalItem) mItem).getPortal()
            .getRequestConfiguration() : null;
        SimpleRemoteResource standardPortal;
        standardPortal = new SimpleRemoteResource(request.getUri(), credential, requestConfiguration);
        portalFuture = RequestHandler.handleRequest(request, standardPortal);
      } catch (Exception e) {
        request.handleResponse(null, e);
        portalFuture = null;
      }
    } catch (Throwable t) {
      request.dispose();
      throw t;
    }
    if (portalFuture != null) {
      // On success, ownership of the request passes to the PendingRequest, which is tracked in
      // mPendingRequests. The request is released directly only when no future was produced.
      new PendingRequest(request, portalFuture, mPendingRequests).start();
    } else {
      request.dispose();
    }
  }

  /**
   * Represents information about basemap changes being sent to an event listener.
   */
  public static final class BasemapChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final ArcGISMap mSource;
    private final Basemap mOldBasemap;

    /**
     * Constructs a BasemapChangedEvent.
     */
    public BasemapChangedEvent(ArcGISMap source, Basemap oldBasemap) {
      // The source is stored again with the ArcGISMap type, so getSource can return it without a
      // cast.
      super(source);
      mSource = source;
      mOldBasemap = oldBasemap;
    }

    /**
     * Gets the source map with the change event.
     */
    @Override
    public ArcGISMap getSource() {
      return mSource;
    }

    /**
     * Gets the old basemap that was replaced with this change event.
     */
    public Basemap getOldBasemap() {
      return mOldBasemap;
    }
  }

  /**
   * Listener for basemap changes.
   */
  public interface BasemapChangedListener {

    /**
     * Triggered when there is a change in the basemap.
     *
     * @param basemapChangedEvent holds information about the basemap change
     */
    void basemapChanged(BasemapChangedEvent basemapChangedEvent);
  }
}
