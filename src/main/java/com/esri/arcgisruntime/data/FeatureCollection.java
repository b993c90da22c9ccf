package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.common.ExceptionConverter;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollection;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.portal.RequestHelper;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * A group of feature collection tables that belong together.
 */
public final class FeatureCollection implements JsonSerializable, Loadable {

	/**
	 * Used by saveAsync when no item is associated with this collection.
	 */
	private static final String EXCEPTION_MSG_FEATURECOLLECTION_ITEM_MUST_NOT_BE_NULL = "FeatureCollection must have an Item object before calling save()";
	private static final String EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED = "FeatureCollection must be loaded before calling this method";

	private Map<String, Object> mUnknownJson;
	private Map<String, Object> mUnsupportedJson;

	private List<FeatureCollectionTable> mTables;
	/**
	 * Set by the PortalItem constructor, by getItem from the core collection, or by a successful
	 * saveAsAsync.
	 */
	private Item mItem;

	private final CoreFeatureCollection mCoreFeatureCollection;
	private final LoadableImpl mLoadableImpl;

	/**
	 * Creates an empty FeatureCollection.
	 */
	public FeatureCollection() {
		// Every public constructor funnels into the private one, so the loadable and item caching
		// are set up the same way for each.
		this(new CoreFeatureCollection());
	}

	/**
	 * Creates a FeatureCollection containing a collection of tables.
	 *
	 * @param tables the collection of tables to include in the collection.
	 */
	public FeatureCollection(Iterable<FeatureCollectionTable> tables) {
		this(createCoreFromIterable(tables));
	}

	/**
	 * Creates a FeatureCollection containing the contents of a PortalItem.
	 *
	 * @param portalItem the PortalItem containing the tables to include in this feature collection.
	 */
	public FeatureCollection(PortalItem portalItem) {
		this(createCoreFromPortalItem(portalItem));
		// Assigned after the delegated constructor has already cached the core item, so the
		// caller's PortalItem instance replaces that converted copy.
		mItem = portalItem;
	}

	/**
	 * Statically creates and returns a new FeatureCollection object.
	 *
	 * @param coreFeatureCollection the CoreFeatureCollection to wrap.
	 * @return a FeatureCollection or null, if the CoreFeatureCollection is null.
	 */
	public static FeatureCollection createFromInternal(CoreFeatureCollection coreFeatureCollection) {
		FeatureCollection featureCollection = null;
		if (coreFeatureCollection != null) {
			featureCollection = new FeatureCollection(coreFeatureCollection);
		}
		return featureCollection;
	}

	private FeatureCollection(CoreFeatureCollection coreFeatureCollection) {
		mCoreFeatureCollection = coreFeatureCollection;
		// The collection never issues its own requests; any request the core raises during loading
		// ends in an UnsupportedOperationException.
		mLoadableImpl = new LoadableImpl(this, mCoreFeatureCollection,
				new RequestListener2() {
					@Override
					public void notify(CoreRequest request) {
						throw new UnsupportedOperationException("FeatureCollection requestRequired not implemented");
					}
				});
		// Caches the item held by the core feature collection.
		getItem();
	}

	private static CoreFeatureCollection createCoreFromIterable(Iterable<FeatureCollectionTable> tables) {
		CoreVector coreTables = ListConverter.toCoreVector(tables, FeatureCollectionTable.class);
		return new CoreFeatureCollection(coreTables);
	}

	private static CoreFeatureCollection createCoreFromPortalItem(PortalItem portalItem) {
		// Checked here because the core constructor is called before the public constructor body
		// could check the argument.
		Preconditions.checkNotNull(portalItem, "portalItem");
		return new CoreFeatureCollection(portalItem.getInternal());
	}

	/**
	 * Gets the tables associated with this feature collection.
	 *
	 * @return the tables associated with this feature collection.
	 */
	public List<FeatureCollectionTable> getTables() {

		// The adapter is created once and reused; it wraps the core vector rather than copying it.
		if (mTables == null) {
			mTables = new VectorListAdapter<>(mCoreFeatureCollection.getTables());
		}

		return mTables;
	}

	/**
	 * Gets the item associated with this feature collection.
	 *
	 * @return the item associated with this feature collection. It may be null,
	 * if an item isn't associated with this feature collection.
	 */
	public Item getItem() {

		// A null item from the core is not cached, so the core is asked again on each call until
		// it returns one.
		if (mItem == null) {
			mItem = ValueConverter.convert(mCoreFeatureCollection.getItem());
		}
		return mItem;
	}

	/**
	 * Statically creates a FeatureCollection object from JSON.
	 *
	 * @param json the JSON representing the FeatureCollection.
	 * @return A FeatureCollection, or null if none could be created from the JSON.
	 */
	public static FeatureCollection fromJson(String json) {

		Preconditions.checkNotNull(json, "json");

		CoreFeatureCollection result = CoreFeatureCollection.fromJson(json);
		// Yields null when the core cannot parse the JSON, matching the documented return value.
		return createFromInternal(result);
	}

	/**
	 * Returns the JSON representation of the FeatureCollection.
	 *
	 * @return JSON representation of the FeatureCollection.
	 */
	@Override
	public String toJson() {
		return mCoreFeatureCollection.toJson();
	}

	/**
	 * Gets the unknown JSON data associated with this feature collection.
	 *
	 * @return an unmodifiable map of the unknown JSON data associated with this feature collection.
	 */
	@Override
	public Map<String, Object> getUnknownJson() {
		if (mUnknownJson == null) {
			// Wrapped unmodifiable so callers cannot change the core's unknown JSON through this
			// view.
			mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreFeatureCollection.getUnknownJson()));
		}
		return mUnknownJson;
	}

	/**
	 * Gets the data from the JSON that was recognized but not used.
	 *
	 * @return an unmodifiable map of the unsupported JSON data
	 */
	@Override
	public Map<String, Object> getUnsupportedJson() {
		if (mUnsupportedJson == null) {
			mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreFeatureCollection.getUnsupportedJson()));
		}
		return mUnsupportedJson;
	}

	/**
	 * Runs on an executor thread and blocks while waiting for the portal to load, so it must not
	 * be called on the thread that loadAsync callbacks need.
	 */
	private PortalItem saveToPortal(final Portal portal, PortalFolder folder, String title, Iterable<String> tags, String description, byte[] thumbnail) throws IOException {
		if (portal.getLoadStatus() != LoadStatus.LOADED) {
			// Load the portal
			final CountDownLatch latch = new CountDownLatch(1);
			ExecutorProvider.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// The listener is added after loadAsync; a done-loading listener added to an
					// already finished load is still expected to run, so the latch is released
					// either way.
					portal.loadAsync();
					portal.addDoneLoadingListener(new Runnable() {
						@Override
						public void run() {
							latch.countDown();
							// Removed from inside the callback so the portal does not keep this
							// one-shot listener.
							portal.removeDoneLoadingListener(this);
						}
					});

				}
			});
			// Wait for the load.
			try {
				latch.await();
			} catch (InterruptedException e1) {
				// Interruption is reported as an IOException, which fails the returned future.
				throw new IOException("Thread interrupted while waiting for Portal to load", e1);
			}
			// A load that ended in any state other than failure falls through to creating the
			// item.
			if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
				throw new IOException("Portal load failed", ExceptionConverter.convert(portal.getLoadError()));
			}
		}
		// Create a new PortalItem object
		PortalItem portalItem = new PortalItem(portal, PortalItem.Type.FEATURE_COLLECTION, title, description, null, tags);
		if (thumbnail != null) {
			portalItem.setThumbnailData(thumbnail);
		}
		// The item content is this collection's current JSON at the moment the worker runs, not
		// when saveAsAsync was called.
		PortalItemContentParameters portalItemContentParameters = PortalItemContentParameters.createJsonContent(toJson());
		portal.getUser().addPortalItem(portalItem, portalItemContentParameters, folder);
		// Both the wrapper cache and the core collection are pointed at the new item, so a later
		// saveAsync updates this item.
		mItem = portalItem;
		mCoreFeatureCollection.setItem(portalItem.getInternal());
		return portalItem;
	}

	/**
	 * Creates a PortalItem for this feature collection in the specified
	 * Portal, with the JSON of this feature collection as its content. This
	 * method is useful for when the FeatureCollection does not already have an
	 * Item, ie when it is created by calling the default constructor
	 * <code>new FeatureCollection()</code> or FeatureCollection.fromJson.
	 *
	 * @param portal       the portal in which to create the item; it is loaded first if needed.
	 * @param portalFolder the folder in which to create the item.
	 * @param title        the title of the new item.
	 * @param tags         the tags of the new item.
	 * @param description  the description of the new item.
	 * @param thumbnail    the thumbnail data of the new item, or null.
	 * @return a future that provides the portal item for this feature collection.
	 * @throws IllegalStateException if this feature collection is not loaded.
	 */
	public ListenableFuture<PortalItem> saveAsAsync(final Portal portal, final PortalFolder portalFolder, final String title, final Iterable<String> tags, final String description, final byte[] thumbnail) {
		// Argument and load checks run on the calling thread and throw immediately; only the
		// portal work is deferred to the executor.
		RequestHelper.checkCanSave();

		Preconditions.checkNotNull(portal, "portal");
		Preconditions.checkNotNull(title, "title");
		if (getLoadStatus() != LoadStatus.LOADED) {
			throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED);
		}

		ListenableFutureTask<PortalItem> saveAsTask = new ListenableFutureTask<>(new Callable<PortalItem>() {
			@Override
			public PortalItem call() throws IOException {
				return saveToPortal(portal, portalFolder, title, tags, description, thumbnail);
			}
		});

		ExecutorProvider.getExecutor().execute(saveAsTask);

		return saveAsTask;
	}

	private PortalItem saveToPortalItem() throws IOException {
		// Any other Item type, including null, fails the task with UnsupportedOperationException.
		if (mItem instanceof PortalItem) {
			PortalItem portalItem = (PortalItem) mItem;
			// Overwrites the item's data with the collection's current JSON.
			portalItem.updateData(toJson());
			return portalItem;
		}
		throw new UnsupportedOperationException("Saving a FeatureCollection only supported for PortalItem.");
	}

	/**
	 * Saves the FeatureCollection to this object's assigned PortalItem.
	 * <p>
	 * If the FeatureCollection does not have a PortalItem, then some sort of
	 * PortalItem must be associated with this FeatureCollection, whether by
	 * calling {@link #saveAsAsync(Portal, PortalFolder, String, Iterable, String, byte[])}
	 * or constructing a FeatureCollection with a PortalItem object, such as
	 * {@link FeatureCollection#FeatureCollection(PortalItem)}.
	 *
	 * @return a future that provides the PortalItem associated with this
	 * FeatureCollection; it fails if the item is not a PortalItem.
	 * @throws IllegalStateException if this {@link FeatureCollection#getLoadStatus()} is not
	 *                               {@link com.esri.arcgisruntime.loadable.LoadStatus#LOADED} or if
	 *                               this FeatureCollection has no item.
	 */
	public ListenableFuture<PortalItem> saveAsync() {
		RequestHelper.checkCanSave();
		if (getLoadStatus() != LoadStatus.LOADED) {
			throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED);
		}
		// Checked eagerly so the caller gets an IllegalStateException instead of a failed future.
		if (mItem == null) {
			throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_ITEM_MUST_NOT_BE_NULL);
		}
		ListenableFutureTask<PortalItem> saveTask = new ListenableFutureTask<>(new Callable<PortalItem>() {
			@Override
			public PortalItem call() throws IOException {
				return saveToPortalItem();
			}
		});

		ExecutorProvider.getExecutor().execute(saveTask);

		return saveTask;
	}

	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableImpl.getLoadStatus();
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableImpl.getLoadError();
	}

	@Override
	public void cancelLoad() {
		mLoadableImpl.cancelLoad();
	}

	@Override
	public void loadAsync() {
		mLoadableImpl.loadAsync();
	}

	@Override
	public void retryLoadAsync() {
		mLoadableImpl.retryLoadAsync();
	}

	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mLoadableImpl.addDoneLoadingListener(runnable);
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mLoadableImpl.removeDoneLoadingListener(runnable);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableImpl.addLoadStatusChangedListener(listener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableImpl.removeLoadStatusChangedListener(listener);
	}

	public CoreFeatureCollection getInternal() {
		return mCoreFeatureCollection;
	}
}
