package com.esri.arcgisruntime.symbology;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.symbology.PictureFillSymbolImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.Callable;

/**
 * A symbol used for rendering polygon geometries. A PictureFillSymbol is created from an image or picture.
 */
public final class PictureFillSymbol extends FillSymbol implements RemoteResource, Loadable {

	/**
	 * Set from createAsync, or filled lazily by getImage; stays null for URL and internal
	 * instances until getImage is called.
	 */
	private BitmapDrawable mBitmapDrawable = null;

	private final PictureFillSymbolImpl mPictureFillSymbolImpl;

	/**
	 * Constructor for the PictureFillSymbol.
	 *
	 * @param url The URL used to create the picture.
	 */
	public PictureFillSymbol(String url) {
		// This path never sets a drawable, so no alpha is copied into the opacity.
		this(new PictureFillSymbolImpl(url));
	}

	/**
	 * Creates an asynchronous function for loading a PictureFillSymbol with the given
	 * BitmapDrawable.
	 *
	 * @param bitmapDrawable The BitmapDrawable from which the picture is created
	 *
	 * @return A ListenableFuture that completes with the created PictureFillSymbol instance on success or with
	 * an exception on failure
	 */
	public static ListenableFuture<PictureFillSymbol> createAsync(final BitmapDrawable bitmapDrawable) {
		// The drawable is checked on the calling thread, so a null throws right away rather than
		// failing the future.
		Preconditions.checkNotNull(bitmapDrawable, "drawable");
		ListenableFutureTask<PictureFillSymbol> future = new ListenableFutureTask<>(new Callable<PictureFillSymbol>() {
			@Override
			public PictureFillSymbol call() {
				// The pixels are converted on the background thread, which keeps that work off the
				// caller's thread.
				CoreImage image = new CoreImage(ImageConverter.toImageData(bitmapDrawable));
				try {
					// The drawable is kept as the cached image, so getImage returns the same
					// object the caller passed in.
					return new PictureFillSymbol(new PictureFillSymbolImpl(new CorePictureFillSymbol(image)), bitmapDrawable);
				} finally {
					// Disposed in finally, whether construction succeeds or throws; the core
					// symbol must not rely on this wrapper after construction.
					image.dispose();
				}
			}
		});
		// The task only runs once it is submitted; returning it unsubmitted would leave the future
		// never completing.
		ExecutorProvider.getExecutor().submit(future);
		return future;
	}

	private PictureFillSymbol(PictureFillSymbolImpl implementation, BitmapDrawable drawable) {
		// Delegating first makes sure the core symbol exists before setOpacity is called through
		// applyDrawableAlpha.
		this(implementation);
		mBitmapDrawable = drawable;
		if (mBitmapDrawable != null) {
			// The drawable's alpha becomes the symbol opacity, so a half-transparent drawable
			// gives a half-transparent fill.
			applyDrawableAlpha(drawable);
		}
	}

	private PictureFillSymbol(PictureFillSymbolImpl implementation) {
		super((CoreFillSymbol) implementation.getInternal());
		mPictureFillSymbolImpl = implementation;
	}

	/**
	 * Creates an instance of this class around an internal CorePictureFillSymbol instance.
	 *
	 * @param src The internal CorePictureFillSymbol instance to wrap
	 * @return a new PictureFillSymbol instance around the given internal symbol
	 */
	public static PictureFillSymbol createFromInternal(CorePictureFillSymbol src) {
		// Unlike the other wrappers, this does not check for null; a null source is handed to the
		// impl unchecked.
		return new PictureFillSymbol(PictureFillSymbolImpl.createFromInternal(src));
	}

	@Override
	public void setCredential(Credential credential) {
		mPictureFillSymbolImpl.setCredential(credential);
	}

	@Override
	public Credential getCredential() {
		return mPictureFillSymbolImpl.getCredential();
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mPictureFillSymbolImpl.setRequestConfiguration(requestConfiguration);

	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mPictureFillSymbolImpl.getRequestConfiguration();
	}

	/**
	 * Set the height of the PictureFillSymbol.
	 *
	 * @param height The height.
	 */
	public void setHeight(float height) {
		mPictureFillSymbolImpl.setHeight(height);
	}

	/**
	 * Get the height of the PictureFillSymbol.
	 *
	 * @return The height.
	 */
	public float getHeight() {
		return mPictureFillSymbolImpl.getHeight();
	}

	/**
	 * Set the width of the PictureFillSymbol.
	 *
	 * @param width The width.
	 */
	public void setWidth(float width) {
		mPictureFillSymbolImpl.setWidth(width);
	}

	/**
	 * Get the width of the PictureFillSymbol.
	 *
	 * @return The width.
	 */
	public float getWidth() {
		return mPictureFillSymbolImpl.getWidth();
	}

	/**
	 * Get the URI of the PictureFillSymbol.
	 *
	 * @return URI of the PictureFillSymbol.
	 */
	@Override
	public String getUri() {
		return mPictureFillSymbolImpl.getUri();
	}

	/**
	 * Get the opacity of the PictureFillSymbol.
	 *
	 * @return the opacity applied to the PictureFillSymbol.
	 */
	public float getOpacity() {
		return mPictureFillSymbolImpl.getOpacity();
	}

	/**
	 * Set the opacity of the PictureFillSymbol.
	 *
	 * @param opacity the opacity that should be applied to the PictureFillSymbol.
	 */
	public void setOpacity(float opacity) {
		mPictureFillSymbolImpl.setOpacity(opacity);
	}

	/**
	 * Set how much to rotate the PictureFillSymbol from the base image.
	 *
	 * @param angle The angle to rotate, in degrees.
	 */
	public void setAngle(double angle) {
		mPictureFillSymbolImpl.setAngle(angle);
	}

	/**
	 * Get how much to rotate the PictureFillSymbol from the base image.
	 *
	 * @return The angle to rotate by, in degrees.
	 */
	public double getAngle() {
		return mPictureFillSymbolImpl.getAngle();
	}

	/**
	 * Set how much to scale the PictureFillSymbol in the X (horizontal) direction from the base image.
	 *
	 * @param scaleX The scale factor to use in the horizontal direction.
	 */
	public void setScaleX(double scaleX) {
		mPictureFillSymbolImpl.setScaleX(scaleX);
	}

	/**
	 * Get how much to scale the image in the X (horizontal) direction from the base image.
	 *
	 * @return The scale factor to be used in the horizontal direction.
	 */
	public double getScaleX() {
		return mPictureFillSymbolImpl.getScaleX();
	}

	/**
	 * Set how much to scale the PictureFillSymbol in the Y (vertical) direction from the base image.
	 *
	 * @param scaleY The scale factor to use in the vertical direction.
	 */
	public void setScaleY(double scaleY) {
		mPictureFillSymbolImpl.setScaleY(scaleY);
	}

	/**
	 * Get how much to scale the image in the Y (vertical) direction from the base image.
	 *
	 * @return The scale factor to be used in the vertical direction.
	 */
	public double getScaleY() {
		return mPictureFillSymbolImpl.getScaleY();
	}

	/**
	 * Get the image used to create the PictureFillSymbol. The image is created once and then cached.
	 *
	 * @param resources The current application context resources.
	 * @return The BitmapDrawable used by the PictureFillSymbol.
	 */
	public BitmapDrawable getImage(Resources resources) {
		if (mBitmapDrawable == null) {
			// Built from the impl image on first call; later calls return the cached drawable,
			// even if they pass different resources.
			mBitmapDrawable = ImageConverter.toBitmapDrawable(mPictureFillSymbolImpl.getImage(), resources);
		}
		return mBitmapDrawable;
	}

	/**
	 * Get the load status of the PictureFillSymbol.
	 *
	 * @return The current LoadStatus of the PictureFillSymbol.
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mPictureFillSymbolImpl.getLoadStatus();
	}

	/**
	 * Get the error associated with loading the PictureFillSymbol, if any.
	 *
	 * @return The error or cause of failure or null.
	 */

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mPictureFillSymbolImpl.getLoadError();
	}

	/**
	 * Cancel a pending load.
	 */
	@Override
	public void cancelLoad() {
		mPictureFillSymbolImpl.cancelLoad();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadAsync() {
		mPictureFillSymbolImpl.loadAsync();
	}

	/**
	 * Used to load the PictureFillSymbol again after previous load attempts have failed.
	 */
	@Override
	public void retryLoadAsync() {
		mPictureFillSymbolImpl.retryLoadAsync();
	}

	/**
	 * Adds a listener that is notified when loading is complete.
	 *
	 * @param runnable The action to execute once loading is complete.
	 */
	@Override
	public void addDoneLoadingListener(Runnable runnable) {
		mPictureFillSymbolImpl.addDoneLoadingListener(runnable);
	}

	/**
	 * Removes the given doneLoadingListener from being notified when loading is complete.
	 *
	 * @param runnable Runnable to remove.
	 * @return true if the runnable was successfully removed, false if runnable was not found.
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mPictureFillSymbolImpl.removeDoneLoadingListener(runnable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mPictureFillSymbolImpl.addLoadStatusChangedListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mPictureFillSymbolImpl.removeLoadStatusChangedListener(listener);
	}

	/**
	 * getAlpha is only read where the version check below allows it.
	 */
	@SuppressLint("NewApi")
	private void applyDrawableAlpha(BitmapDrawable drawable) {
		// On older API levels the opacity is left at its default, since BitmapDrawable.getAlpha is
		// only available from KITKAT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The 0 to 255 alpha is scaled to 0 to 1, e.g. 128 / 255f gives about 0.502.
			setOpacity(drawable.getAlpha() / 255f);
		}
	}
}
