package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3D model marker symbol that wraps a CoreModelSceneSymbol and forwards all Loadable calls to a
 * LoadableImpl built around the same core object.
 */
public final class ModelSceneSymbol extends MarkerSceneSymbol implements RemoteResource, Loadable {

	private final CoreModelSceneSymbol mCoreModelSceneSymbol;
	private final LoadableImpl mLoadableInner;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;
	/**
	 * Passed to every PendingRequest created for a core request, so requests still in progress
	 * stay reachable from this symbol.
	 */
	private final List<PendingRequest> mPendingRequests = new ArrayList<>();

	/**
	 * Initializes a ModelSceneSymbol with the specified uri and scale.
	 *
	 * @param uri   A link to the 3D model.
	 * @param scale A scale factor to apply to the model.
	 */
	public ModelSceneSymbol(String uri, double scale) {
		// The scale is checked and narrowed to float before the core symbol exists, so an invalid
		// argument throws before any wrapper state is set up.
		this(createCoreSymbol(uri, scale));
	}

	/**
	 * Creates an instance of this class around an internal CoreModelSceneSymbol instance.
	 *
	 * @param coreModelSceneSymbol The internal ModelSceneSymbol instance to wrap
	 * @return a new ModelSceneSymbol instance around the given internal symbol, or null if it is null
	 */
	public static com.esri.arcgisruntime.symbology.ModelSceneSymbol createFromInternal(CoreModelSceneSymbol coreModelSceneSymbol) {
		// Null in gives null out instead of a wrapper around nothing.
		return coreModelSceneSymbol != null ? new com.esri.arcgisruntime.symbology.ModelSceneSymbol(coreModelSceneSymbol) : null;
	}

	private static CoreModelSceneSymbol createCoreSymbol(String uri, double scale) {
		Preconditions.checkNotNull(uri, "uri");
		// A scale of zero or less is rejected, and so is a null uri on the line above.
		Preconditions.checkPositive(scale, "scale");
		// The double scale is cast to float, so precision beyond float is lost, e.g. 0.1 is stored
		// as about 0.100000001.
		return new CoreModelSceneSymbol(uri, (float) scale);
	}

	private ModelSceneSymbol(CoreModelSceneSymbol coreSymbol) {
		super(coreSymbol);
		mCoreModelSceneSymbol = coreSymbol;
		// The core symbol calls this listener whenever it needs a request made on its behalf while
		// loading.
		mLoadableInner = new LoadableImpl(this, coreSymbol, new RequestListener2() {
			@Override
			public void notify(CoreRequest request) {
				// This class always returns null here, so each PendingRequest is started with no
				// future to complete it.
				ListenableFuture<?> f = ModelSceneSymbol.this.onRequestRequired(request);
				// The PendingRequest gets the shared list so it can track itself there while it is
				// active.
				final PendingRequest p = new PendingRequest(request, f, ModelSceneSymbol.this.mPendingRequests);
				p.start();
			}
		});
	}

	// no future is supplied for core requests
	protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
		// Returns null for every request, and a subclass cannot change that because the class is
		// final.
		return null;
	}

	/**
	 * Gets the value used to determine how the symbol size is measured.
	 *
	 * @return the units in which the symbol size is measured
	 */
	public SymbolSizeUnits getSymbolSizeUnits() {
		return ValueConverter.convert(mCoreModelSceneSymbol.getSymbolSizeUnits());
	}

	/**
	 * Sets the value used to determine how the symbol size is measured.
	 *
	 * @param symbolSizeUnits the units in which the symbol size is measured
	 */
	public void setSymbolSizeUnits(SymbolSizeUnits symbolSizeUnits) {
		// A null value is rejected before conversion, so the core never receives an unset unit.
		Preconditions.checkNotNull(symbolSizeUnits, "symbolSizeUnits");
		mCoreModelSceneSymbol.setSymbolSizeUnits(ValueConverter.convert(symbolSizeUnits));
	}

	/**
	 * Gets the URI of this symbol.
	 *
	 * @return always null
	 */
	@Override
	public String getUri() {
		// Always null, even though a uri was passed in at construction; the uri lives only in the
		// core symbol.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Credential getCredential() {
		// Stored here only and never passed to the core or to any request in this class.
		return mCredential;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		// Kept locally like the credential; nothing in this class reads it back.
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mLoadableInner.addDoneLoadingListener(runnable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mLoadableInner.removeDoneLoadingListener(runnable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
	}

}
