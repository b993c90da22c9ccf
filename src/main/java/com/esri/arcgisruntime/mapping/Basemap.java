package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.RequestParameters;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps a native basemap; base and reference layer lists are views over the native lists.
 */
public final class Basemap implements JsonSerializable, Loadable {

	/**
	 * Requests still in progress are tracked here by PendingRequest until they complete.
	 */
	private final List<PendingRequest> mPendingRequests;
	private final RequestListener2 mCoreRequestRequiredCallbackListener;
	private final CoreBasemap mCoreBasemap;
	private final LoadableImpl mLoadableInner;
	private final LayerList mBaseLayers;
	private final LayerList mReferenceLayers;
	private Item mItem;
	private Map<String, Object> mUnknownJson;
	private Map<String, Object> mUnsupportedJson;

	private Basemap(CoreBasemap coreBasemap) {
		mPendingRequests = new ArrayList<PendingRequest>();
		mCoreRequestRequiredCallbackListener = new RequestListener2() {
			@Override
			public void notify(CoreRequest coreRequest) {
				handleCoreRequest(coreRequest);
			}
		};
		mCoreBasemap = coreBasemap;
		mLoadableInner = new LoadableImpl(this, mCoreBasemap, mCoreRequestRequiredCallbackListener);
		mBaseLayers = new LayerList(mCoreBasemap.getBaseLayers());
		mReferenceLayers = new LayerList(mCoreBasemap.getReferenceLayers());
		// Walks both layer lists as soon as the wrapper is built, so their elements are fetched
		// once.
		this.loadLayers();
	}

	public Basemap() {
		this(new CoreBasemap());
	}

	public Basemap(Layer baseLayer) {
		this(new CoreBasemap());
		// A null layer gives an empty basemap instead of an error.
		if (baseLayer != null) {
			mBaseLayers.add(baseLayer);
		}
	}

	public Basemap(Iterable<Layer> baseLayers, Iterable<Layer> referenceLayers) {
		this(new CoreBasemap());
		// Either iterable may be null, and is then skipped.
		if (baseLayers != null) {
			for (Layer layer : baseLayers) {
				mBaseLayers.add(layer);
			}
		}
		if (referenceLayers != null) {
			for (Layer layer : referenceLayers) {
				mReferenceLayers.add(layer);
			}
		}
	}

	public Basemap(PortalItem portalItem) {
		this(coreBasemapFromPortalItem(portalItem));
		mItem = portalItem;
	}

	private static CoreBasemap coreBasemapFromPortalItem(PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		return new CoreBasemap(portalItem.getInternal());
	}

	public Basemap(String webMapUrl) {
		this(coreBasemapFromUrl(webMapUrl));

		// A URL that does not resolve to a portal item is rejected with an exception.
		CoreItem coreItem = mCoreBasemap.getItem();
		if (coreItem instanceof CorePortalItem) {
			mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
		} else {
			throw new IllegalArgumentException("Unable to instantiate Basemap from this webMapUrl");
		}
	}

	private static CoreBasemap coreBasemapFromUrl(String webMapUrl) {
		Preconditions.checkNotNull(webMapUrl, "webMapUrl");
		return new CoreBasemap(webMapUrl);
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
	 * Cancels a &apos;load&apos; operation that is in-flight.
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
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
	 * Gets the base layers of the basemap.
	 */
	public LayerList getBaseLayers() {
		return mBaseLayers;
	}

	/**
	 * Gets the reference layers of the basemap.
	 */
	public LayerList getReferenceLayers() {
		return mReferenceLayers;
	}

	/**
	 * Gets the name of the basemap.
	 */
	public String getName() {
		return mCoreBasemap.getName();
	}

	/**
	 * Sets the name of the basemap.
	 */
	public void setName(String name) {
		mCoreBasemap.setName(name);
	}

	/**
	 * Gets the Item with information about how the basemap has been stored as a portal item.
	 */
	public Item getItem() {
		if (mItem == null) {
			mItem = ValueConverter.convert(mCoreBasemap.getItem());
		}
		return mItem;
	}

	/**
	 * Creates a basemap with the Imagery tiled layer.
	 */
	public static Basemap createImagery() {
		return basemapFromCore(CoreBasemap.imagery());
	}

	/**
	 * Creates a basemap with the Imagery with Labels tiled layer.
	 */
	public static Basemap createImageryWithLabels() {
		return basemapFromCore(CoreBasemap.imageryWithLabels());
	}

	/**
	 * Creates a basemap with the Imagery with Labels vector tiled layer.
	 */
	public static Basemap createImageryWithLabelsVector() {
		return basemapFromCore(CoreBasemap.imageryWithLabelsVector());
	}

	/**
	 * Creates a basemap with the Light Gray Canvas tiled layer.
	 */
	public static Basemap createLightGrayCanvas() {
		return basemapFromCore(CoreBasemap.lightGrayCanvas());
	}

	/**
	 * Creates a basemap with the Light Gray Canvas vector tiled layer.
	 */
	public static Basemap createLightGrayCanvasVector() {
		return basemapFromCore(CoreBasemap.lightGrayCanvasVector());
	}

	/**
	 * Creates a basemap with the Dark Gray Canvas vector tiled layer.
	 */
	public static Basemap createDarkGrayCanvasVector() {
		return basemapFromCore(CoreBasemap.darkGrayCanvasVector());
	}

	/**
	 * Creates a basemap with the National Geographic tiled layer.
	 */
	public static Basemap createNationalGeographic() {
		return basemapFromCore(CoreBasemap.nationalGeographic());
	}

	/**
	 * Creates a basemap with the Navigation vector tiled layer.
	 */
	public static Basemap createNavigationVector() {
		return basemapFromCore(CoreBasemap.navigationVector());
	}

	/**
	 * Creates a basemap with the Oceans tiled layer.
	 */
	public static Basemap createOceans() {
		return basemapFromCore(CoreBasemap.oceans());
	}

	/**
	 * Creates a basemap with the Open Street Map (OSM) tiled layer.
	 */
	public static Basemap createOpenStreetMap() {
		return basemapFromCore(CoreBasemap.openStreetMap());
	}

	/**
	 * Creates a basemap with the Streets tiled layer.
	 */
	public static Basemap createStreets() {
		return basemapFromCore(CoreBasemap.streets());
	}

	/**
	 * Creates a basemap with the Streets vector tiled layer.
	 */
	public static Basemap createStreetsVector() {
		return basemapFromCore(CoreBasemap.streetsVector());
	}

	/**
	 * Creates a basemap with the Streets Night vector tiled layer.
	 */
	public static Basemap createStreetsNightVector() {
		return basemapFromCore(CoreBasemap.streetsNightVector());
	}

	/**
	 * Creates a basemap with the Streets with Relief vector tiled layer.
	 */
	public static Basemap createStreetsWithReliefVector() {
		return basemapFromCore(CoreBasemap.streetsWithReliefVector());
	}

	/**
	 * Creates a basemap with the Terrain with Labels tiled layer.
	 */
	public static Basemap createTerrainWithLabels() {
		return basemapFromCore(CoreBasemap.terrainWithLabels());
	}

	/**
	 * Creates a basemap with the Terrain with Labels vector tiled layer.
	 */
	public static Basemap createTerrainWithLabelsVector() {
		return basemapFromCore(CoreBasemap.terrainWithLabelsVector());
	}

	/**
	 * Creates a basemap with the Topographic tiled layer.
	 */
	public static Basemap createTopographic() {
		return basemapFromCore(CoreBasemap.topographic());
	}

	/**
	 * Creates a basemap with the Topographic vector tiled layer.
	 */
	public static Basemap createTopographicVector() {
		return basemapFromCore(CoreBasemap.topographicVector());
	}

	/**
	 * Creates an instance from JSON string representation.
	 */
	public static Basemap fromJson(String json) {
		Preconditions.checkNotNull(json, "json");

		CoreBasemap coreBasemap = CoreBasemap.fromJson(json);
		// Returns null when the native parser yields no basemap; a null argument is rejected.
		return coreBasemap == null ? null : basemapFromCore(coreBasemap);
	}

	/**
	 * Serialize to a JSON string representation of this object.
	 */
	@Override
	public String toJson() {
		return mCoreBasemap.toJson();
	}

	/**
	 * Unrecognized JSON properties from the JSON object that the basemap was created (if loaded from JSON).
	 * @return the unrecognized JSON properties
	 */
	@Override
	public Map<String, Object> getUnknownJson() {
		if (mUnknownJson == null) {
			mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreBasemap.getUnknownJson()));
		}
		return mUnknownJson;
	}

	/**
	 * Unsupported JSON properties from the JSON object that the basemap was created (if loaded from JSON).
	 * @return the unsupported JSON properties
	 */
	@Override
	public Map<String, Object> getUnsupportedJson() {
		if (mUnsupportedJson == null) {
			mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreBasemap.getUnsupportedJson()));
		}
		return mUnsupportedJson;
	}

	/**
	 * Copies the current Basemap to a new Basemap instance.
	 */
	public Basemap copy() {
		// The copy is made by the native layer and wrapped in a new, independent Basemap.
		return basemapFromCore(mCoreBasemap.copy());
	}

	public CoreBasemap getInternal() {
		return mCoreBasemap;
	}

	public static Basemap createFromInternal(CoreBasemap coreValue) {
		return coreValue != null ? new Basemap(coreValue) : null;
	}

	/**
	 * Serves native requests using the item's portal credential and request settings, or none when
	 * there is no item. Any item other than a LocalItem is cast to PortalItem. Failures are
	 * reported to the native request; unexpected throwables release it and are rethrown.
	 */
	private void handleCoreRequest(CoreRequest coreRequest) {
		final CoreRequest r = coreRequest;
		ListenableFuture<?> f = null;
		try {
			try {
				if (r instanceof RequestHandle) {
					if (mItem instanceof LocalItem) {
						throw new UnsupportedOperationException("Not implemented");
					}
					{
						Credential credential = mItem != null ? ((PortalItem) mItem).getPortal().getCredential() : null;
						RequestConfiguration requestConfig = mItem != null ? ((PortalItem) mItem).getPortal().getRequestConfiguration() : null;
						f = RequestHandler.handleRequest(r, new RequestParameters(r.getUri(), credential, requestConfig));
					}
				} else {
					throw new UnsupportedOperationException("Not implemented");
				}
			} catch (Exception e) {
				r.handleResponse(null, e);
			}
		} catch (Throwable t) {
			r.dispose();
			throw t;
		}
		if (f != null) {
			// the pending request takes over the core request, so it is not released here
			(new PendingRequest(r, f, mPendingRequests)).start();
			return;
		}
		r.dispose();
	}

	/**
	 * Layers are walked again when the native basemap is already loaded.
	 */
	private static Basemap basemapFromCore(CoreBasemap coreBasemap) {
		Basemap b = new Basemap(coreBasemap);
		if (b.getLoadStatus() == LoadStatus.LOADED) {
			b.loadLayers();
		}
		return b;
	}

	void loadLayers() {
		mBaseLayers.iterateLayers();
		mReferenceLayers.iterateLayers();
	}

	/**
	 * Types of basemaps available to utilize in creating a basemap object.
	 */
	public static enum Type {
		DARK_GRAY_CANVAS_VECTOR,
		IMAGERY,
		IMAGERY_WITH_LABELS,
		IMAGERY_WITH_LABELS_VECTOR,
		LIGHT_GRAY_CANVAS,
		LIGHT_GRAY_CANVAS_VECTOR,
		NATIONAL_GEOGRAPHIC,
		NAVIGATION_VECTOR,
		OCEANS,
		OPEN_STREET_MAP,
		STREETS,
		STREETS_NIGHT_VECTOR,
		STREETS_WITH_RELIEF_VECTOR,
		STREETS_VECTOR,
		TOPOGRAPHIC,
		TERRAIN_WITH_LABELS,
		TERRAIN_WITH_LABELS_VECTOR,
		TOPOGRAPHIC_VECTOR,
	}
}
