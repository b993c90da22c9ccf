package com.esri.arcgisruntime.symbology;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.symbology.BytesSupplier;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolImpl;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.Callable;

/**
 * A marker symbol sourced from either a remote, local, or internally created image.
 */
public final class PictureMarkerSymbol extends MarkerSymbol implements RemoteResource, Loadable {

    /**
     * Holds the drawable passed in at construction, or the one built lazily by getImage. It stays
     * null for symbols made from a uri or an internal core symbol until getImage is first called.
     */
    private BitmapDrawable mBitmapDrawable = null;

    private final PictureMarkerSymbolImpl mPictureMarkerSymbolImpl;

    /**
     * The impl's internal object is cast to CoreMarkerSymbol, so every impl passed here must wrap
     * a marker symbol, or this cast throws ClassCastException.
     */
    private PictureMarkerSymbol(PictureMarkerSymbolImpl impl) {

        super((CoreMarkerSymbol) impl.getInternal());
        mPictureMarkerSymbolImpl = impl;
    }

    /**
     * Creates a new {@link PictureMarkerSymbol} from the specified {@link BitmapDrawable} object.
     *
     * @param drawable the BitmapDrawable to use as the picture marker symbol
     * @throws IllegalArgumentException if {@code drawable} is null
     * @deprecated use the non-blocking {@link #createAsync(BitmapDrawable)} method instead
     */
    @Deprecated
    public PictureMarkerSymbol(BitmapDrawable drawable) {

        // The null check lives in the static createImpl because the call to this(...) must come
        // first. The image bytes are only produced when the impl asks its BytesSupplier for them.
        this(createImpl(drawable));
        // Keeping the caller's drawable means getImage returns this same instance instead of
        // rebuilding one from the image bytes.
        mBitmapDrawable = drawable;
        // Copies the drawable's alpha into the symbol's opacity. This only happens on KitKat and
        // later; see applyOpacity.
        applyOpacity(drawable);
    }

    /**
     * Creates a new {@link PictureMarkerSymbol} from the specified {@link BitmapDrawable} object. This method runs on
     * non-UI thread.
     *
     * @param drawable the BitmapDrawable to use as the picture marker symbol
     */
    public static ListenableFuture<PictureMarkerSymbol> createAsync(final BitmapDrawable drawable) {
        // Checked on the calling thread, so a null drawable fails at once instead of being
        // reported later through the future.
        Preconditions.checkNotNull(drawable, "drawable");
        final ListenableFutureTask<PictureMarkerSymbol> future = new ListenableFutureTask<>(new Callable() {
            @Override
            public Object call() {
                return createSymbol();
            }
            public PictureMarkerSymbol createSymbol(){
                // The bitmap-to-bytes conversion runs on the executor thread, not on the caller's
                // thread.
                CoreImage coreImage = new CoreImage(ImageConverter.toBytes(drawable));
                try {
                    // Passing the drawable makes getImage return it and applies its alpha as the
                    // opacity.
                    return new PictureMarkerSymbol(
                            new PictureMarkerSymbolImpl(new CorePictureMarkerSymbol(coreImage)), drawable);
                } finally {
                    // Runs in finally, so the native image is disposed even when building the
                    // symbol throws.
                    coreImage.dispose();
                }
            }
        });
        // Returns without waiting. The symbol, or any exception thrown while building it, reaches
        // the caller only through the future.
        ExecutorProvider.getExecutor().submit(future);
        return future;
    }

    /**
     * Creates a new {@link PictureMarkerSymbol} from the specified uri.
     *
     * @param uri string representing location of the image used for this symbol
     */
    public PictureMarkerSymbol(String uri) {

        this(new PictureMarkerSymbolImpl(uri));
    }

    /**
     * Creates a new {@link PictureMarkerSymbol} from the specified uri.
     *
     * @param uri                    string representing location of the image used for this symbol
     * @param requestConfiguration   the request configuration for the remote image source
     */
    public PictureMarkerSymbol(String uri, RequestConfiguration requestConfiguration) {

        this(new PictureMarkerSymbolImpl(uri, requestConfiguration));
    }

    /**
     * A null drawable is accepted here and leaves the opacity unchanged.
     */
    private PictureMarkerSymbol(PictureMarkerSymbolImpl impl, BitmapDrawable drawable) {

        this(impl);
        mBitmapDrawable = drawable;
        if (mBitmapDrawable != null) {
            applyOpacity(drawable);
        }
    }

    /**
     * Static so it can run inside the this(...) call. A null drawable throws
     * IllegalArgumentException with the message "Parameter drawable must not be null".
     */
    private static PictureMarkerSymbolImpl createImpl(final BitmapDrawable drawable) {

        if (drawable == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "drawable"));
        }

        // The supplier captures the drawable and converts it to bytes each time getBytes is
        // called, not when the symbol is built.
        BytesSupplier greenThing = new BytesSupplier() {
            @Override
            public byte[] getBytes() {

                return ImageConverter.toBytes(drawable);
            }
        };

        return new PictureMarkerSymbolImpl(greenThing);
    }

    /**
     * Creates a {@link PictureMarkerSymbol} from an internal core symbol.
     *
     * @param symbol  the internal symbol
     * @return {@link PictureMarkerSymbol} created from the internal symbol.
     */
    public static PictureMarkerSymbol createFromInternal(CorePictureMarkerSymbol symbol) {
        // No drawable is kept, so getImage later builds one from the core symbol's image bytes.
        return new PictureMarkerSymbol(PictureMarkerSymbolImpl.fromCore(symbol));
    }

    @Override
    public void setCredential(Credential credential) {

        mPictureMarkerSymbolImpl.setCredential(credential);
    }

    @Override
    public Credential getCredential() {

        return mPictureMarkerSymbolImpl.getCredential();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {

        mPictureMarkerSymbolImpl.setRequestConfiguration(requestConfiguration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {

        return mPictureMarkerSymbolImpl.getRequestConfiguration();
    }

    public void setHeight(float height) {

        mPictureMarkerSymbolImpl.setHeight(height);
    }

    public float getHeight() {

        return mPictureMarkerSymbolImpl.getHeight();
    }

    public void setWidth(float width) {

        mPictureMarkerSymbolImpl.setWidth(width);
    }

    public float getWidth() {

        return mPictureMarkerSymbolImpl.getWidth();
    }

    /**
     * Gets the uri of this picture marker symbol.
     *
     * @return the uri.
     */
    @Override
    public String getUri() {

        return mPictureMarkerSymbolImpl.getUri();
    }

    /**
     * Gets the opacity of this symbol.
     *
     * @return the opacity value
     */
    public float getOpacity() {

        return mPictureMarkerSymbolImpl.getOpacity();
    }

    /**
     * Sets the opacity of this symbol.
     *
     * @param opacity the opacity value
     */
    public void setOpacity(float opacity) {

        mPictureMarkerSymbolImpl.setOpacity(opacity);
    }

    /**
     * Gets the image of this picture marker symbol.
     *
     * @return The drawable image of this symbol.
     */
    public BitmapDrawable getImage() {

        // Passes null Resources to getImage(Resources).
        return getImage(null);
    }

    /**
     * Gets the image of this picture marker symbol. If no image is held yet, it is created from the image bytes of
     * the symbol.
     *
     * @param resources object to determine DPI, scaling, aspect when creating the Bitmap
     * @return The drawable image of this symbol.
     */
    public BitmapDrawable getImage(Resources resources) {
        // Built only on the first call and cached, so the Resources given first decide the result.
        // Later Resources arguments are ignored, and so are all Resources arguments when a
        // drawable was given at construction.
        if (mBitmapDrawable == null) {
            mBitmapDrawable = ImageConverter.toDrawable(mPictureMarkerSymbolImpl.getImageBytes(), resources);
        }
        return mBitmapDrawable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoadStatus getLoadStatus() {

        return mPictureMarkerSymbolImpl.getLoadStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArcGISRuntimeException getLoadError() {

        return mPictureMarkerSymbolImpl.getLoadError();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelLoad() {

        mPictureMarkerSymbolImpl.cancelLoad();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadAsync() {

        mPictureMarkerSymbolImpl.loadAsync();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void retryLoadAsync() {

        mPictureMarkerSymbolImpl.retryLoadAsync();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addDoneLoadingListener(Runnable runnable) {

        mPictureMarkerSymbolImpl.addDoneLoadingListener(runnable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable runnable) {

        return mPictureMarkerSymbolImpl.removeDoneLoadingListener(runnable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {

        mPictureMarkerSymbolImpl.addLoadStatusChangedListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {

        return mPictureMarkerSymbolImpl.removeLoadStatusChangedListener(listener);
    }

    @SuppressLint("NewApi")
    private void applyOpacity(BitmapDrawable drawable){

        // Drawable.getAlpha exists only from API 19 (KitKat), which is why the lint check is
        // suppressed. Below KitKat the opacity is never set from the drawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Dividing by the float 255f avoids integer division. For example, alpha 128 gives
            // about 0.502, 255 gives 1.0 and 0 gives 0.0.
            int alpha = drawable.getAlpha();
            // convert alpha 0-255 value to 0.0f-1.0f range
            setOpacity(alpha / 255f);
        }
    }
}
