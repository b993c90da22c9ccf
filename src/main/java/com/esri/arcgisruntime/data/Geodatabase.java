package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabase;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.jni.in;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A geodatabase is a container for geodatabase feature tables.
 *
 * @see GeodatabaseFeatureTable
 */
public final class Geodatabase implements Loadable {

	/**
	 * Builds a wrapper for a core geodatabase the cache has not seen yet; the wrapper is not
	 * re-added to the cache here, so the cache is left to record the result itself.
	 */
	private static final WrapperCache.Factory<CoreGeodatabase, Geodatabase> WRAPPER_CALLBACK
			= new WrapperCache.Factory<CoreGeodatabase, Geodatabase>() {
		@Override
		public Geodatabase create(CoreGeodatabase geodatabase) {
			return new Geodatabase(geodatabase, false);
		}
	};
	/**
	 * Keeps one wrapper per core geodatabase, so createFromInternal returns the same Geodatabase
	 * object for the same core object and listeners added on it stay attached.
	 */
	private static final WrapperCache<CoreGeodatabase, Geodatabase> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

	private final CoreGeodatabase mCoreGeodatabase;
	/**
	 * Holds requests raised while loading; each new request adds itself here through the helper
	 * built in the constructor.
	 */
	private final List<PendingRequest> mPendingRequests = new ArrayList<>();
	private final LoadableImpl mLoadableInner;
	private Envelope mEnvelope;
	private List<GeodatabaseFeatureTable> mFeatureTables;
	private List<GeodatabaseFeatureTable> mAnnotationTables;

	/**
	 * Copy-on-write, so a listener may be added or removed while the callback is iterating,
	 * without a ConcurrentModificationException.
	 */
	private final List<com.esri.arcgisruntime.internal.event.runner.ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>>> mTransactionStatusChangedRunners = new CopyOnWriteArrayList<>();

	/**
	 * Called by the core with the new transaction state; when no listener is registered, no event
	 * is built at all.
	 */
	private in mCoreTransactionStatusChangedCallbackListener = new in() {
		@Override
		public void a(boolean isInTransaction) {
			// callback to invoke listeners
			if (!mTransactionStatusChangedRunners.isEmpty()) {
				TransactionStatusChangedEvent transactionStatusChangedEvent = new TransactionStatusChangedEvent<>(
						Geodatabase.this, isInTransaction);
				// Every registered runner gets the same event instance.
				for (com.esri.arcgisruntime.internal.event.runner.ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>> runner : mTransactionStatusChangedRunners) {
					runner.dispatch(transactionStatusChangedEvent);
				}
			}
		}
	};

	/**
	 * Creates an instance of Geodatabase.
	 *
	 * @param geodatabase the geodatabase object
	 * @param addToCache true to add the instance into cache, false otherwise
	 */
	private Geodatabase(CoreGeodatabase geodatabase, boolean addToCache) {
		this.mCoreGeodatabase = geodatabase;
		// Any request the core raises while loading goes to onRequestRequired, which in this class
		// always throws, so such a request fails rather than being served.
		mLoadableInner = new LoadableImpl(Geodatabase.this, mCoreGeodatabase, new RequestListener2() {
			@Override
			public void notify(CoreRequest request) {
				ListenableFuture<?> f = onRequestRequired(request);
				new PendingRequest(request, f, mPendingRequests).start();
			}
		});
		// Registers the transaction callback on the core in the constructor, so events fire from
		// the first transaction on, whichever way the wrapper was made.
		mCoreGeodatabase.setTransactionStatusChangedListener(mCoreTransactionStatusChangedCallbackListener);
		// Only the public path constructor passes true; wrappers made from a cache miss pass
		// false.
		if (addToCache) {
			WRAPPER_CACHE.put(this, mCoreGeodatabase);
		}
	}

	/**
	 * Creates a Geodatabase object from the CoreGeodatabase object.
	 *
	 * @param geodatabase core geodatabase to be placed in the returned geodatabase object
	 * @return a geodatabase based on the given core geodatabase, or null if the given core geodatabase is null
	 */
	public static Geodatabase createFromInternal(CoreGeodatabase geodatabase) {
		// A null core object gives null instead of a cached wrapper.
		return geodatabase != null ? WRAPPER_CACHE.get(geodatabase) : null;
	}

	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Creates a Geodatabase object from the geodatabase at the given path.
	 *
	 * @param geodatabasePath path of the geodatabase
	 */
	public Geodatabase(String geodatabasePath) {
		// The path is checked for null in the helper before the core object is built, because
		// this() must be the first statement.
		this(a(geodatabasePath), true);
	}

	/**
	 * Returns a list of all tables in the geodatabase excluding annotation tables.
	 *
	 * @return list of geodatabase feature tables in the geodatabase
	 */
	public List<GeodatabaseFeatureTable> getGeodatabaseFeatureTables() {
		// An empty list is fetched again on the next call, so tables that appear after an empty
		// first read are still picked up; a non-empty list is reused as is.
		if (mFeatureTables == null || mFeatureTables.isEmpty()) {
			mFeatureTables = ListConverter.toList(mCoreGeodatabase.getFeatureTables());
		}
		return mFeatureTables;
	}

	/**
	 * Returns a geodatabase feature table with the given name if one is present in the geodatabase, else null.
	 *
	 * @param tableName name of the table to be returned
	 * @return a geodatabase feature table with the given name, or null if not found
	 */
	public GeodatabaseFeatureTable getGeodatabaseFeatureTable(String tableName) {
		return GeodatabaseFeatureTable.createFromInternal(mCoreGeodatabase.getFeatureTable(tableName));
	}

	/**
	 * Returns a geodatabase feature table with the given layer id if one is present in the geodatabase, else null.
	 *
	 * @param layerId layer id of the table to be returned
	 * @return a geodatabase feature table with the given layer id, or null if not found
	 */
	public GeodatabaseFeatureTable getGeodatabaseFeatureTableByServiceLayerId(int layerId) {
		return GeodatabaseFeatureTable.createFromInternal(mCoreGeodatabase.getFeatureTableByServiceLayerId(layerId));
	}

	/**
	 * Returns a list of all annotation tables in the geodatabase.
	 *
	 * @return list of geodatabase annotation tables in the geodatabase
	 */
	public List<GeodatabaseFeatureTable> getGeodatabaseAnnotationTables() {
		// Same caching rule as the feature tables: null or empty is fetched again, anything else
		// is reused.
		if (mAnnotationTables == null || mAnnotationTables.isEmpty()) {
			mAnnotationTables = ListConverter.toList(mCoreGeodatabase.getAnnotationTables());
		}

		return mAnnotationTables;
	}

	/**
	 * Returns a geodatabase annotation table with the given name if one is present in the geodatabase, else null.
	 *
	 * @param tableName name of the table to be returned
	 * @return a geodatabase annotation table with the given name, or null if not found
	 */
	public GeodatabaseFeatureTable getGeodatabaseAnnotationTable(String tableName) {
		return GeodatabaseFeatureTable.createFromInternal(mCoreGeodatabase.getAnnotationTable(tableName));
	}

	/**
	 * Returns a geodatabase annotation table with the given layer id if one is present in the geodatabase, else null.
	 *
	 * @param layerId layer id of the table to be returned
	 * @return a geodatabase annotation table with the given layer id, or null if not found
	 */
	public GeodatabaseFeatureTable getGeodatabaseAnnotationTableByServiceLayerId(int layerId) {
		return GeodatabaseFeatureTable.createFromInternal(
				mCoreGeodatabase.getAnnotationTableByServiceLayerId(layerId));
	}

	/**
	 * Returns true if local changes exist.
	 *
	 * @return true if local changes exist
	 */
	public boolean hasLocalEdits() {
		return mCoreGeodatabase.hasLocalEdits();
	}

	/**
	 * Returns the url for the remote geodatabase.
	 *
	 * @return the url for the remote geodatabase.
	 */
	public String getServiceUrl() {
		return mCoreGeodatabase.getServiceURL();
	}

	/**
	 * Returns the sync ID of the geodatabase.
	 *
	 * @return the sync ID of the geodatabase.
	 */
	public UUID getSyncId() {
		return ValueConverter.convert(mCoreGeodatabase.getSyncId());
	}

	/**
	 * Returns the current geodatabase sync model.
	 *
	 * @return the current geodatabase sync model
	 */
	public SyncModel getSyncModel() {
		return ValueConverter.convert(mCoreGeodatabase.getSyncModel());
	}

	/**
	 * Returns true if the geodatabase is sync-enabled.
	 *
	 * @return true if sync-enabled, otherwise false
	 */
	public boolean isSyncEnabled() {
		return mCoreGeodatabase.isSyncEnabled();
	}

	/**
	 * Returns the spatial extents of the geodatabase.
	 *
	 * @return the spatial extents of the geodatabase.
	 */
	public Envelope getGenerateGeodatabaseExtent() {
		// Read once from the core and reused afterwards, so later changes in the core extent are
		// not seen through this getter.
		if (mEnvelope == null) {
			mEnvelope = Envelope.createFromInternal(mCoreGeodatabase.getGenerateGeodatabaseExtent());
		}
		return mEnvelope;
	}

	/**
	 * Returns the current local path to the geodatabase.
	 *
	 * @return the current local path to the geodatabase
	 */
	public String getPath() {
		return mCoreGeodatabase.getPath();
	}

	/**
	 * Closes the geodatabase.
	 */
	public void close() {
		mCoreGeodatabase.close();
	}

	/**
	 * Returns true if the geodatabase is in a transaction, otherwise returns false.
	 *
	 * @return true if the geodatabase is in a transaction, otherwise false
	 */
	public boolean isInTransaction() {
		return mCoreGeodatabase.isInTransaction();
	}

	/**
	 * Begins a transaction on this geodatabase. The transaction must be manually committed by
	 * calling commitTransaction().
	 */
	public void beginTransaction() {
		mCoreGeodatabase.beginTransaction();
	}

	/**
	 * Commits the current transaction.
	 */
	public void commitTransaction() {
		mCoreGeodatabase.commitTransaction();
	}

	/**
	 * Rolls back the current transaction.
	 */
	public void rollbackTransaction() {
		mCoreGeodatabase.rollbackTransaction();
	}

	public interface TransactionStatusChangedListener extends EventListener {
		void transactionStatusChanged(TransactionStatusChangedEvent transactionStatusChangedEvent);
	}

	/**
	 * Add a new TransactionStatusChangedListener to this Geodatabase
	 *
	 * @param listener a new TransactionStatusChangedListener
	 */
	public void addTransactionStatusChangedListener(TransactionStatusChangedListener listener) {
		// Rejects a null listener before a runner is wrapped around it.
		Preconditions.checkNotNull(listener, "listener");
		mTransactionStatusChangedRunners
				.add(new com.esri.arcgisruntime.internal.event.runner.ListenerRunner<TransactionStatusChangedListener, TransactionStatusChangedEvent<Geodatabase>>(listener) {
					@Override
					protected void onEvent(TransactionStatusChangedEvent<Geodatabase> event) {
						listener.transactionStatusChanged(event);
					}
				});
	}

	/**
	 * Remove a TransactionStatusChangedListener from this Geodatabase
	 *
	 * @param listener TransactionStatusChangedListener to be removed
	 * @return true if listener is removed, otherwise false
	 */
	public boolean removeTransactionStatusChangedListener(TransactionStatusChangedListener listener) {
		// Removal matches the runner by the listener it wraps, since the list stores runners and
		// not listeners.
		return com.esri.arcgisruntime.internal.event.runner.ListenerRunner.remove(mTransactionStatusChangedRunners, listener);
	}

	/**
	 * Returns the minimum server generation of the geodatabase.
	 *
	 * @return minimum server generation
	 */
	public long getMinServerGeneration() {
		return mCoreGeodatabase.getMinServerGeneration();
	}

	/**
	 * Carries the transaction state as the core reported it when the event was built, not as it is
	 * when a listener reads it.
	 */
	public static final class TransactionStatusChangedEvent<S extends Geodatabase> extends EventObject {
		private final boolean mIsInTransaction;

		public TransactionStatusChangedEvent(S source, boolean isInTransaction) {
			super(source);
			this.mIsInTransaction = isInTransaction;
		}

		public boolean isInTransaction() {
			return mIsInTransaction;
		}
	}

	/**
	 * Returns an internal core geodatabase object.
	 *
	 * @return an internal core geodatabase
	 */
	public CoreGeodatabase getInternal() {
		return mCoreGeodatabase;
	}

	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mLoadableInner.addDoneLoadingListener(runnable);
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mLoadableInner.removeDoneLoadingListener(runnable);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	// Checks the path and creates the core geodatabase for it
	private static CoreGeodatabase a(String pathOfTheGeodatabase) {
		Preconditions.checkNotNull(pathOfTheGeodatabase, "geodatabasePath");
		return new CoreGeodatabase(pathOfTheGeodatabase);
	}
}
