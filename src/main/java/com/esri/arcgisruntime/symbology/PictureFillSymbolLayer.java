package com.esri.arcgisruntime.symbology;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.symbology.PictureFillSymbolLayerImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.Callable;

/**
 * A symbol layer used for rendering polygon geometries. A PictureFillSymbolLayer is created from an image or picture.
 */
public final class PictureFillSymbolLayer extends FillSymbolLayer implements RemoteResource, Loadable {

	/**
	 * Holds the drawable given to createAsync, or else the one lazily built by getImage.
	 */
	private BitmapDrawable mBitmapDrawable = null;

	private final PictureFillSymbolLayerImpl mPictureFillSymbolLayerImpl;

	/**
	 * Constructor for the PictureFillSymbolLayer.
	 *
	 * @param url The URL used to create the picture.
	 */
	public PictureFillSymbolLayer(String url) {
		// Passes a null drawable, so getImage builds it later from the impl image.
		this(new PictureFillSymbolLayerImpl(url), null);
	}

	/**
	 * Creates an asynchronous function for loading a PictureFillSymbolLayer with the given
	 * BitmapDrawable.
	 *
	 * @param bitmapDrawable The BitmapDrawable used to create the image
	 *
	 * @return A ListenableFuture that completes with a PictureFillSymbolLayer instance on success or with
	 * an exception on failure
	 */
	public static ListenableFuture<PictureFillSymbolLayer> createAsync(final BitmapDrawable bitmapDrawable) {
		// The drawable is checked on the calling thread, so a null throws right away rather than
		// failing the future.
		Preconditions.checkNotNull(bitmapDrawable, "drawable");
		ListenableFutureTask<PictureFillSymbolLayer> future = new ListenableFutureTask<>(new Callable<PictureFillSymbolLayer>() {
			@Override
			public PictureFillSymbolLayer call() {
				// The pixels are converted on the background thread, which keeps that work off the
				// caller's thread.
				CoreImage image = new CoreImage(ImageConverter.toImageData(bitmapDrawable));
				try {
					// Unlike PictureFillSymbol, the drawable's alpha is not copied into any
					// property here.
					return new PictureFillSymbolLayer(new PictureFillSymbolLayerImpl(new CorePictureFillSymbolLayer(image)), bitmapDrawable);
				} finally {
					// Disposed in finally, whether construction succeeds or throws; the core layer
					// must not rely on this wrapper after construction.
					image.dispose();
				}
			}
		});
		// The task only runs once it is submitted; returning it unsubmitted would leave the future
		// never completing.
		ExecutorProvider.getExecutor().submit(future);
		return future;
	}

	private PictureFillSymbolLayer(PictureFillSymbolLayerImpl implementation, BitmapDrawable drawable) {
		super(implementation.getCoreSymbolLayer());
		mPictureFillSymbolLayerImpl = implementation;
		mBitmapDrawable = drawable;
	}

	/**
	 * Creates an instance of this class around an internal CorePictureFillSymbolLayer instance.
	 *
	 * @param src The internal CorePictureFillSymbolLayer instance to wrap
	 * @return a new PictureFillSymbolLayer instance around the given internal symbol layer
	 */
	public static PictureFillSymbolLayer createFromInternal(CorePictureFillSymbolLayer src) {
		// There is no null check; the source goes to the impl as given.
		return new PictureFillSymbolLayer(PictureFillSymbolLayerImpl.createFromInternal(src), null);
	}

	/**
	 * Get the image used to create the PictureFillSymbolLayer. The image is created once and then cached.
	 *
	 * @param resources The current application context resources.
	 * @return The BitmapDrawable used by the PictureFillSymbolLayer.
	 */
	public BitmapDrawable getImage(Resources resources) {
		if (mBitmapDrawable == null) {
			// Built from the impl image on first call; later calls return the cached drawable,
			// even if they pass different resources.
			mBitmapDrawable = ImageConverter.toBitmapDrawable(mPictureFillSymbolLayerImpl.getImage(), resources);
		}
		return mBitmapDrawable;
	}

	/**
	 * Gets the tint color value of the PictureFillSymbolLayer.
	 *
	 * @return The current tint color
	 */
	public int getTintColor() {
		return ValueConverter.convert(mPictureFillSymbolLayerImpl.getTintColor());
	}

	/**
	 * Sets the tint color used to tint the color of the picture.
	 *
	 * @param tintColor the tint color
	 */
	public void setTintColor(int tintColor) {
		// An ARGB int is converted to the core color type, which getTintColor converts back.
		mPictureFillSymbolLayerImpl.setTintColor(ValueConverter.toCoreColor(tintColor));
	}

	@Override
	public Credential getCredential() {
		return mPictureFillSymbolLayerImpl.getCredential();
	}

	@Override
	public void setCredential(Credential credential) {
		mPictureFillSymbolLayerImpl.setCredential(credential);
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mPictureFillSymbolLayerImpl.getRequestConfiguration();
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mPictureFillSymbolLayerImpl.setRequestConfiguration(requestConfiguration);
	}

	/**
	 * Get the path of the PictureFillSymbolLayer.
	 *
	 * @return path of the PictureFillSymbolLayer.
	 */
	@Override
	public String getUri() {
		return mPictureFillSymbolLayerImpl.getUri();
	}

	/**
	 * Get the load status of the PictureFillSymbolLayer.
	 *
	 * @return The current LoadStatus of the PictureFillSymbolLayer.
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mPictureFillSymbolLayerImpl.getLoadStatus();
	}

	/**
	 * Get the error associated with loading the PictureFillSymbolLayer, if any.
	 *
	 * @return The error or cause of failure or null.
	 */

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mPictureFillSymbolLayerImpl.getLoadError();
	}

	/**
	 * Cancel a pending load.
	 */
	@Override
	public void cancelLoad() {
		mPictureFillSymbolLayerImpl.cancelLoad();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadAsync() {
		mPictureFillSymbolLayerImpl.loadAsync();
	}

	/**
	 * Used to load the PictureFillSymbolLayer again after previous load attempts have failed.
	 */
	@Override
	public void retryLoadAsync() {
		mPictureFillSymbolLayerImpl.retryLoadAsync();
	}

	/**
	 * Adds a listener that is notified when loading is complete.
	 *
	 * @param runnable The action to execute once loading is complete.
	 */
	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mPictureFillSymbolLayerImpl.addDoneLoadingListener(runnable);
	}

	/**
	 * Removes the given doneLoadingListener from being notified when loading is complete.
	 *
	 * @param runnable Runnable to remove.
	 * @return true if the runnable was successfully removed, false if runnable was not found.
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mPictureFillSymbolLayerImpl.removeDoneLoadingListener(runnable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mPictureFillSymbolLayerImpl.addLoadStatusChangedListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mPictureFillSymbolLayerImpl.removeLoadStatusChangedListener(listener);
	}
}
