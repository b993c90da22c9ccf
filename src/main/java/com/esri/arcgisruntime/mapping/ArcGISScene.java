package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.BasemapListener;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreScene;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A scene wrapper around a native scene object that owns the native handle; Java-side fields cache
 * wrappers so repeated getters return the same objects.
 */
public final class ArcGISScene implements Loadable {

	private final List<ListenerRunner<BasemapChangedListener, BasemapChangedEvent>> mBasemapChangedRunners;
	private final BasemapListener mCoreBasemapChangedCallbackListener;
	private final CoreScene mCoreScene;
	private final LoadableImpl mLoadableInner;
	private final List<FeatureTable> mTables;
	private final LayerList mOperationalLayers;
	private final BookmarkList mBookmarks;
	/**
	 * Set only by setBasemap, just before the native basemap changes, so the change callback can
	 * report the wrapper that was replaced.
	 */
	private Basemap mOldBasemap;
	private Basemap mBasemap;
	private Surface mBaseSurface;
	private Item mItem;
	private LoadSettings mLoadSettings;
	private Viewpoint mInitialViewpoint;
	private SpatialReference mSpatialReference;
	private Map<String, Object> mUnknownJson;
	private Map<String, Object> mUnsupportedJson;

	private ArcGISScene(CoreScene coreScene) {
		mBasemapChangedRunners = new CopyOnWriteArrayList<ListenerRunner<BasemapChangedListener, BasemapChangedEvent>>();
		// Runs when the native scene reports a basemap change. If setBasemap recorded a previous
		// wrapper, that wrapper is reported and the native handle passed in is disposed, because
		// nothing else takes ownership of it. Otherwise a fresh wrapper is made from the handle
		// and reported.
		mCoreBasemapChangedCallbackListener = new BasemapListener() {
			@Override
			public void onBasemap(CoreBasemap basemap) {
				Basemap bm = mOldBasemap;
				mOldBasemap = null;
				if (bm == null) {
					bm = Basemap.createFromInternal(basemap);
				} else if (basemap != null) {
					basemap.dispose();
				}
				// Skips building the event when nobody listens. The list is copy-on-write, so
				// listeners may be added or removed during dispatch without a
				// ConcurrentModificationException.
				if (!mBasemapChangedRunners.isEmpty()) {
					BasemapChangedEvent e = new BasemapChangedEvent(ArcGISScene.this, bm);
					for (ListenerRunner<BasemapChangedListener, BasemapChangedEvent> r : mBasemapChangedRunners) {
						r.dispatch(e);
					}
				}
			}
		};
		mCoreScene = coreScene;
		mLoadableInner = new LoadableImpl(this, mCoreScene, new RequestListener2() {
			@Override
			public void notify(CoreRequest request) {
				handleCoreRequest(request);
			}
		});
		// After a successful load, caches the surface and basemap wrappers, then touches every
		// table so each element is fetched once. Any other load outcome leaves the caches
		// untouched.
		mLoadableInner.setDoneLoadingCallback(new Runnable() {
			@Override
			public void run() {
				if (getLoadStatus() == LoadStatus.LOADED) {
					syncFromCore();
					for (int i = 0; i < mTables.size(); i++) {
						mTables.get(i);
					}
				}
			}
		});
		// The lists are created after the loadable and its loaded action, but the action reads
		// mTables, so it relies on the load not finishing inside this constructor.
		mTables = new VectorListAdapter<FeatureTable>(mCoreScene.getTables());
		mOperationalLayers = new LayerList(mCoreScene.getOperationalLayers());
		mBookmarks = new BookmarkList(mCoreScene.getBookmarks());

		// Registered last, so the callback only sees a scene whose fields are all assigned.
		mCoreScene.setBasemapChangedListener(mCoreBasemapChangedCallbackListener);
	}

	public ArcGISScene() {
		this(new CoreScene());
	}

	public ArcGISScene(Basemap basemap) {
		this(coreSceneFromBasemap(basemap));
		// Set after delegation so getBasemap returns the caller's own wrapper instead of a new one
		// built from the native basemap.
		mBasemap = basemap;
	}

	public ArcGISScene(Basemap basemap, Surface baseSurface) {
		this(coreSceneFromBasemap(basemap));
		Preconditions.checkNotNull(baseSurface, "baseSurface");
		// Goes through setBaseSurface so both the native scene and the cached wrapper hold the
		// caller's surface.
		setBaseSurface(baseSurface);
		mBasemap = basemap;
	}

	public ArcGISScene(Basemap.Type basemapType) {
		this(coreSceneFromBasemapType(basemapType));
	}

	public ArcGISScene(SceneViewTilingScheme sceneViewTilingScheme) {
		this(coreSceneFromTilingScheme(sceneViewTilingScheme));
	}

	public ArcGISScene(PortalItem portalItem) {
		this(coreSceneFromPortalItem(portalItem));

		mItem = portalItem;
		// Caches the surface and basemap wrappers at once, since both fields are still null here.
		syncFromCore();
	}

	private static CoreScene coreSceneFromPortalItem(PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		return new CoreScene(portalItem.getInternal());
	}

	public ArcGISScene(String webSceneUrl) {
		this(coreSceneFromUrl(webSceneUrl));

		// A URL that does not resolve to a portal item is rejected, so the constructor throws
		// instead of returning a scene without an item.
		CoreItem coreItem = mCoreScene.getItem();
		if (coreItem instanceof CorePortalItem) {
			mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
		} else {
			throw new IllegalArgumentException("Unable to instantiate ArcGISScene from this webSceneUrl");
		}
	}

	private static CoreScene coreSceneFromUrl(String webSceneUrl) {
		Preconditions.checkNotNull(webSceneUrl, "webSceneUrl");
		return new CoreScene(webSceneUrl);
	}

	/**
	 * Returns null, not an exception, when the native parser yields no scene; a null argument is
	 * rejected.
	 */
	public static ArcGISScene fromJson(String json) {
		Preconditions.checkNotNull(json, "json");

		CoreScene coreScene = CoreScene.fromJson(json);
		ArcGISScene scene = null;
		if (coreScene != null) {
			scene = new ArcGISScene(coreScene);
			scene.syncFromCore();
		}
		return scene;
	}

	private static CoreScene coreSceneFromBasemap(Basemap basemap) {
		Preconditions.checkNotNull(basemap, "basemap");
		return new CoreScene(basemap.getInternal());
	}

	private static CoreScene coreSceneFromBasemapType(Basemap.Type basemapType) {
		Preconditions.checkNotNull(basemapType, "basemapType");
		return new CoreScene(ValueConverter.convert(basemapType));
	}

	private static CoreScene coreSceneFromTilingScheme(SceneViewTilingScheme sceneViewTilingScheme) {
		Preconditions.checkNotNull(sceneViewTilingScheme, "sceneViewTilingScheme");
		return new CoreScene(ValueConverter.convert(sceneViewTilingScheme));
	}

	/**
	 * Fills only fields that are still null, so wrappers supplied by callers are never replaced.
	 */
	private void syncFromCore() {
		if (mBaseSurface == null) {
			mBaseSurface = Surface.createFromInternal(mCoreScene.getBaseSurface());
		}
		if (mBasemap == null) {
			mBasemap = Basemap.createFromInternal(mCoreScene.getBasemap());
		}
	}

	public CoreScene getInternal() {
		return mCoreScene;
	}

	/**
	 * Maps a null native value to null. Each call builds a new wrapper around the same native
	 * object.
	 */
	public static ArcGISScene createFromInternal(CoreScene coreValue) {
		return coreValue != null ? new ArcGISScene(coreValue) : null;
	}

	/**
	 * Unrecognized JSON properties from the JSON object that the ArcGISScene was created (if loaded from JSON).
	 * @return the unrecognized JSON properties
	 */
	public Map<String, Object> getUnknownJson() {
		// Built once and then reused; callers get a read-only view.
		if (mUnknownJson == null) {
			mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreScene.getUnknownJson()));
		}
		return mUnknownJson;
	}

	/**
	 * Unsupported JSON properties from the JSON used to create this object.
	 * @return the unsupported JSON properties
	 */
	public Map<String, Object> getUnsupportedJson() {
		if (mUnsupportedJson == null) {
			mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreScene.getUnsupportedJson()));
		}
		return mUnsupportedJson;
	}

	private void handleCoreRequest(CoreRequest coreRequest) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Gets the basemap, which is a set of map layers that serve as a background, for this ArcGIS scene.
	 */
	public Basemap getBasemap() {
		// When no wrapper is cached, one is built from the native basemap. The result may be null
		// if the native scene has none.
		if (mBasemap == null) {
			mBasemap = Basemap.createFromInternal(mCoreScene.getBasemap());
		}
		return mBasemap;
	}

	/**
	 * Sets the basemap using Basemap object. Basemap is a set of map layers that serve as a background for this ArcGIS scene.
	 */
	public void setBasemap(Basemap basemap) {
		Preconditions.checkNotNull(basemap, "basemap");
		// Must be recorded before the native call, since that call may fire the change callback,
		// which reads mOldBasemap.
		mOldBasemap = mBasemap;
		mBasemap = basemap;
		mCoreScene.setBasemap(basemap.getInternal());
	}

	/**
	 * Set the base surface of an ArcGIS scene. The base surface contains the ground elevation data.
	 */
	public void setBaseSurface(Surface baseSurface) {
		Preconditions.checkNotNull(baseSurface, "baseSurface");
		// The native scene is updated first, so the cache is not changed if that call throws.
		mCoreScene.setBaseSurface(baseSurface.getInternal());
		mBaseSurface = baseSurface;
	}

	/**
	 * Gets the base surface, which contains the ground elevation data, for the ArcGIS scene
	 */
	public Surface getBaseSurface() {
		if (mBaseSurface == null) {
			mBaseSurface = Surface.createFromInternal(mCoreScene.getBaseSurface());
		}
		return mBaseSurface;
	}

	/**
	 * Get the Item with information about how the scene has been stored as a portal item.
	 */
	public Item getItem() {
		if (mItem == null) {
			mItem = ValueConverter.convert(mCoreScene.getItem());
		}
		return mItem;
	}

	/**
	 * Gets a list of FeatureTable objects added to this ArcGIS scene.
	 */
	public List<FeatureTable> getTables() {
		return mTables;
	}

	/**
	 * Gets a list of operational layers in the ArcGIS scene.
	 */
	public LayerList getOperationalLayers() {
		return mOperationalLayers;
	}

	/**
	 * Gets the list of bookmark objects from the &quot;bookmarks&quot; field in the ArcGIS scene.
	 */
	public BookmarkList getBookmarks() {
		return mBookmarks;
	}

	/**
	 * Gets the viewpoint that was at the initial extent upon opening the ArcGIS scene.
	 */
	public Viewpoint getInitialViewpoint() {
		// Only read from the native scene once loaded; before that it returns null unless one was
		// set explicitly. Once cached it is never re-read.
		if (mInitialViewpoint == null && this.getLoadStatus() == LoadStatus.LOADED) {
			mInitialViewpoint = Viewpoint.createFromInternal(mCoreScene.getInitialViewpoint());
		}
		return mInitialViewpoint;
	}

	public void setInitialViewpoint(Viewpoint initialViewpoint) {
		mInitialViewpoint = initialViewpoint;
		// Null is allowed and clears the viewpoint in the native scene as well.
		mCoreScene.setInitialViewpoint(initialViewpoint != null ? initialViewpoint.getInternal() : null);
	}

	/**
	 * Gets the spatial reference.
	 */
	public SpatialReference getSpatialReference() {
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreScene.getSpatialReference());
		}
		return mSpatialReference;
	}

	/**
	 * Gets the scene view tiling scheme setting, such as &quot;WebMercator&quot; or &quot;Geographic&quot;.
	 */
	public SceneViewTilingScheme getSceneViewTilingScheme() {
		// Not cached: each call converts the current native value.
		return ValueConverter.convert(mCoreScene.getSceneViewTilingScheme());
	}

	/**
	 * Adds a listener to handle any map changed events. The listener is invoked when the basemap has been changed.
	 */
	public void addBasemapChangedListener(BasemapChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		// Each call adds a new wrapper, so adding the same listener twice makes it notified twice.
		mBasemapChangedRunners.add(new ListenerRunner<BasemapChangedListener, BasemapChangedEvent>(listener) {
			@Override
			protected void onEvent(BasemapChangedEvent event) {
				getListener().basemapChanged(event);
			}
		});
	}

	/**
	 * Remove a listener. Returns true if a listener was removed.
	 */
	public boolean removeBasemapChangedListener(BasemapChangedListener listener) {
		Preconditions.checkNotNull(listener, "listener");

		// Listeners are matched by identity, and only the first match is removed, so a listener
		// added twice needs two removals.
		for (ListenerRunner<BasemapChangedListener, BasemapChangedEvent> r : mBasemapChangedRunners) {
			if (r.getListener() == listener) {
				return mBasemapChangedRunners.remove(r);
			}
		}
		return false;
	}

	/**
	 * Gets the load settings for this instance.
	 */
	public LoadSettings getLoadSettings() {
		if (mLoadSettings == null) {
			mLoadSettings = LoadSettings.createFromInternal(mCoreScene.getLoadSettings());
		}
		return mLoadSettings;
	}

	/**
	 * Sets the load settings for this instance.
	 */
	public void setLoadSettings(LoadSettings loadSettings) {
		Preconditions.checkNotNull(loadSettings, "loadSettings");
		mLoadSettings = loadSettings;
		mCoreScene.setLoadSettings(loadSettings.getInternal());
	}

	public String getVersion() {
		return mCoreScene.getVersion();
	}

	/**
	 * The LoadStatus of the Loadable.
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	/**
	 * The ArcGISRuntimeException if there was an error loading the Loadable, otherwise null.
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/**
	 * Cancels a &apos;load&apos; operation that is in-flight.
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/**
	 * Starts a &apos;load&apos; operation.
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	/**
	 * Starts the operation to retry a &apos;load&apos; of the Loadable.
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/**
	 * Add a listener to be invoked when loading has completed.
	 */
	@Override
	public void addDoneLoadingListener(Runnable listener) {
		mLoadableInner.addDoneLoadingListener(listener);
	}

	/**
	 * Removes a listener that was added for being invoked when the Loadable completes loading.
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable listener) {
		return mLoadableInner.removeDoneLoadingListener(listener);
	}

	/**
	 * Add a listener to be invoked if the value of loadStatus changes
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	/**
	 * Remove a listener that was added for being invoked if the value of loadStatus changes
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	/**
	 * Listener interface implemented to be notified of a basemap changed event.
	 */
	public interface BasemapChangedListener {
		/**
		 * Invoked when a ArcGISScene has changed its basemap.
		 */
		public void basemapChanged(BasemapChangedEvent basemapChangedEvent);
	}

	/**
	 * Supported scene view tiling scheme
	 */
	public static enum SceneViewTilingScheme {
		GEOGRAPHIC,
		WEB_MERCATOR,
	}

	/**
	 * Event notifying when the ArcGIS scene&apos;s basemap has changed.
	 */
	public static final class BasemapChangedEvent extends EventObject {
		private static final long serialVersionUID = 1L;

		private final ArcGISScene mSource;
		private final Basemap mOldBasemap;

		/**
		 * The old basemap may be null when no previous wrapper existed and the native callback
		 * supplied no basemap.
		 */
		public BasemapChangedEvent(ArcGISScene source, Basemap oldBasemap) {
			super(source);
			mSource = source;
			mOldBasemap = oldBasemap;
		}

		@Override
		public ArcGISScene getSource() {
			return mSource;
		}

		/**
		 * Gets the basemap that was replaced.
		 */
		public Basemap getOldBasemap() {
			return mOldBasemap;
		}
	}
}
