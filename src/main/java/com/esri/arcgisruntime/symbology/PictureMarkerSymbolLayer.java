package com.esri.arcgisruntime.symbology;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolLayerImpl;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.Callable;

/**
 * Draws an image for each marker point.
 */
public final class PictureMarkerSymbolLayer extends MarkerSymbolLayer implements RemoteResource, Loadable {

    /**
     * Holds the drawable given to createAsync, or the one built lazily by getImage. It is null for
     * layers made from a uri or an internal core object.
     */
    private BitmapDrawable mBitmapDrawable = null;
    private final PictureMarkerSymbolLayerImpl mPictureMarkerSymbolLayerImpl;

    /**
     * This is the only real constructor. drawable may be null, and unlike PictureMarkerSymbol no
     * opacity is taken from the drawable's alpha.
     */
    private PictureMarkerSymbolLayer(PictureMarkerSymbolLayerImpl impl, BitmapDrawable drawable) {

        super(impl.getCoreSymbolLayer());
        mPictureMarkerSymbolLayerImpl = impl;
        mBitmapDrawable = drawable;
    }

    /**
     * Creates a new {@link PictureMarkerSymbolLayer} with the specified uri.
     *
     * @param uri uri of the image used for this layer
     */
    public PictureMarkerSymbolLayer(String uri) {

        // No drawable is kept, so getImage builds one from the layer's image bytes.
        this(new PictureMarkerSymbolLayerImpl(uri), null);
    }

    /**
     * Creates a new {@link PictureMarkerSymbolLayer} from the given {@link BitmapDrawable} object. This method runs on
     * non-UI thread.
     *
     * @param drawable the BitmapDrawable to use as the picture marker symbol
     */
    public static ListenableFuture<PictureMarkerSymbolLayer> createAsync(final BitmapDrawable drawable) {
        // Checked on the calling thread, so a null drawable fails at once instead of being
        // reported through the future.
        Preconditions.checkNotNull(drawable, "drawable");
        final ListenableFutureTask<PictureMarkerSymbolLayer> future = new ListenableFutureTask<>(new Callable<PictureMarkerSymbolLayer>() {
            @Override
            public PictureMarkerSymbolLayer call() {
                return createLayer();
            }
            private PictureMarkerSymbolLayer createLayer() {
                // The bitmap-to-bytes conversion runs on the executor thread.
                CoreImage coreImage = new CoreImage(ImageConverter.toBytes(drawable));
                try {
                    // Passing the drawable makes getImage return this same instance.
                    return new PictureMarkerSymbolLayer(
                            new PictureMarkerSymbolLayerImpl(new CorePictureMarkerSymbolLayer(coreImage)), drawable);
                } finally {
                    // Runs in finally, so the native image is disposed even when building the
                    // layer throws.
                    coreImage.dispose();
                }
            }
        });
        // Returns without waiting. The layer, or any exception thrown while building it, is
        // delivered through the future.
        ExecutorProvider.getExecutor().submit(future);
        return future;
    }

    /**
     * Creates a {@link PictureMarkerSymbolLayer} from an internal core object.
     *
     * @param symbolLayer internal core picture marker symbol layer
     * @return {@link PictureMarkerSymbolLayer} that holds an internal core object
     */
    public static PictureMarkerSymbolLayer createFromInternal(CorePictureMarkerSymbolLayer symbolLayer) {
        // A null drawable means getImage later builds one from the core image bytes.
        return new PictureMarkerSymbolLayer(PictureMarkerSymbolLayerImpl.fromCore(symbolLayer), null);
    }

    /**
     * Gets the image of this picture marker symbol layer. If no image is held yet, it is created from the image bytes
     * of the layer.
     *
     * @param resources object to determine DPI, scaling, aspect when creating the Bitmap
     * @return The drawable image of this symbol layer
     */
    public BitmapDrawable getImage(Resources resources) {

        // Built once and cached. The first Resources passed decide the result, and later arguments
        // are ignored.
        if (mBitmapDrawable == null) {
            mBitmapDrawable = ImageConverter.toDrawable(mPictureMarkerSymbolLayerImpl.getImageBytes(), resources);
        }
        return mBitmapDrawable;
    }

    /**
     * Sets the tint color to apply to the image associated with
     * this layer.
     *
     * @param tintColor to be applied to the image associated with
     * this layer
     */
    public void setTintColor(int tintColor) {
        // The int colour is converted to the core colour form here, and getTintColor converts it
        // back the other way.
        mPictureMarkerSymbolLayerImpl.setTintColor(ValueConverter.toCoreColor(tintColor));
    }

    /**
     * Gets the tint color to apply to the image associated with
     * this layer.
     *
     * @return tintColor currently applied to the image
     */
    public int getTintColor() {
        return ValueConverter.toColorInt(mPictureMarkerSymbolLayerImpl.getTintColor());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Credential getCredential() {
        return mPictureMarkerSymbolLayerImpl.getCredential();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCredential(Credential credential) {
        mPictureMarkerSymbolLayerImpl.setCredential(credential);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mPictureMarkerSymbolLayerImpl.getRequestConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mPictureMarkerSymbolLayerImpl.setRequestConfiguration(requestConfiguration);
    }

    @Override
    public String getUri() {
        return mPictureMarkerSymbolLayerImpl.getUri();
    }

    @Override
    public LoadStatus getLoadStatus() {
        return mPictureMarkerSymbolLayerImpl.getLoadStatus();
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return mPictureMarkerSymbolLayerImpl.getLoadError();
    }

    @Override
    public void cancelLoad() {
        mPictureMarkerSymbolLayerImpl.cancelLoad();
    }

    @Override
    public void loadAsync() {
        mPictureMarkerSymbolLayerImpl.loadAsync();
    }

    @Override
    public void retryLoadAsync() {
        mPictureMarkerSymbolLayerImpl.retryLoadAsync();
    }

    @Override
    public void addDoneLoadingListener(Runnable runnable) {
        mPictureMarkerSymbolLayerImpl.addDoneLoadingListener(runnable);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable runnable) {
        return mPictureMarkerSymbolLayerImpl.removeDoneLoadingListener(runnable);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        mPictureMarkerSymbolLayerImpl.addLoadStatusChangedListener(loadStatusChangedListener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        return mPictureMarkerSymbolLayerImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
    }
}
