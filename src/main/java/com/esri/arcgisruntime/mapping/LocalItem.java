package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * This class is a representation of the shared metadata about the content in a local data file located
 * on the device, such as a mobile map package. This may also include MobileMap and MobileScene files.
 */
public final class LocalItem extends Item {

    // a reference to the internal core object
    private final CoreLocalItem mCoreLocalItem;

    /**
     * Creates a LocalItem using an internal core class.
     *
     * @param coreLocalItem the internal core LocalItem object
     * @return a LocalItem
     */
    public static LocalItem createFromInternal(CoreLocalItem coreLocalItem) {
        // A null core object gives null back instead of a wrapper, so callers can pass a possibly
        // absent core value straight through without a check.
        return coreLocalItem != null ? new LocalItem(coreLocalItem) : null;
    }

    /**
     * Internal constructor
     *
     * @param coreLocalItem the internal core Local Item object.
     */
    private LocalItem(CoreLocalItem coreLocalItem) {
        // The base Item and this class hold the same core object; this field keeps its narrower
        // CoreLocalItem type for getInternal and the local-item getters.
        super(coreLocalItem);
        mCoreLocalItem = coreLocalItem;
    }

    /**
     * Returns the internal core object.
     *
     * @return the CoreLocalItem object
     */
    @Override
    public CoreLocalItem getInternal() {
        return mCoreLocalItem;
    }

    /**
     * Returns the type of the item. See Type for the different types of items.
     *
     * @return the item Type
     */
    public Type getType() {
        // The type is converted on every call rather than cached, so it always reflects the core
        // object's current value.
        return ValueConverter.toLocalItemType(mCoreLocalItem.getType());
    }

    /**
     * Returns the ID of the original portal item the local file was downloaded from.
     *
     * @return the original portal item ID
     */
    public String getOriginalPortalItemID() {
        return mCoreLocalItem.getOriginalPortalItemId();
    }

    /**
     * Returns the path to the mobile map package or mobile scene package.
     *
     * @return the path to the file
     */
    public String getPath() {
        return mCoreLocalItem.getPath();
    }

    /**
     * Returns the URL of the portal the item was downloaded from.
     *
     * @return the URL of the portal
     */
    public String getPortalUrl() {
        return mCoreLocalItem.getPortalURL();
    }

    @Override
    protected InputStream fetchData() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public ListenableFuture<InputStream> fetchDataAsync() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public LoadStatus getLoadStatus() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void cancelLoad() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void loadAsync() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void retryLoadAsync() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void addDoneLoadingListener(Runnable listener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Fetches the item thumbnail asynchronously.
    @Override
    public ListenableFuture<byte[]> fetchThumbnailAsync() {
        // implement the Callable to be executed in the background
        ListenableFutureTask<byte[]> future = new ListenableFutureTask<>(new Callable<byte[]>() {
            // The background task runs the same synchronous read as getThumbnailData, only on a
            // TaskExecutor thread.
            @Override public byte[] call() {
                return getThumbnail();
            }

            public byte[] getThumbnail() {
                return getThumbnailData();
            }
        });
        // submit the Callable and return the Future instance
        ExecutorProvider.getExecutor().execute(future);
        // The future is handed back as soon as it is queued, so callers must not assume it has
        // already completed.
        return future;
    }

    // Gets the item thumbnail as byte array.
    @Override
    public byte[] getThumbnailData() {
        // get the internally loaded image
        CoreLoadableImage coreLoadableImage = mCoreLocalItem.getThumbnail();

        // store the buffer
        byte[] buffer = null;

        // process the image
        if (coreLoadableImage != null) {
            // Each stage may yield null. A null at any stage leaves the buffer null instead of
            // throwing.
            CoreImage coreImage = coreLoadableImage.getImage();
            CoreByteArray coreByteArray = (coreImage == null) ? null : coreImage.getEncodedBuffer();
            // The bytes are taken before the dispose calls below, so keep this order.
            buffer = (coreByteArray != null) ? coreByteArray.getBytes() : null;

            // dispose
            coreLoadableImage.dispose();
            // coreLoadableImage is non-null inside this branch, but the image and its encoded
            // buffer may not have been obtained, so each is checked before disposing.
            if (coreImage != null) {
                coreImage.dispose();
            }
            if (coreByteArray != null) {
                coreByteArray.dispose();
            }
        }

        // This is null when the item has no thumbnail or the thumbnail has no encoded image.
        return buffer;
    }

    // Sets item thumbnail data.
    @Override
    public void setThumbnailData(byte[] thumbnailData) {
        // create from byte array
        CoreImage coreImage = (thumbnailData == null) ? null : new CoreImage(thumbnailData);
        // For null input, no CoreImage is built and null is passed to the core as it is.
        mCoreLocalItem.setThumbnailWithImage(coreImage);

        // dispose counterpart
        if (coreImage != null) {
            // The wrapper is disposed right after the core call, and this method never uses it
            // again.
            coreImage.dispose();
        }
    }

    // Updates the item properties asynchronously.
    @Override
    public ListenableFuture<Void> updateItemPropertiesAsync() {
        // return the future result
        return new TaskFuture<Void>(mCoreLocalItem.updateItemPropertiesAsync()) {

            @Override
            public Void convert(CoreElement coreElement) {
                // The element is ignored, so the future only signals that the core update finished
                // or failed.
                return convertElement(coreElement);
            }

            protected Void convertElement(CoreElement coreElement) {
                return null;
            }
        };
    }

    /**
     * The type of the local item:
     * <ul>
     * <li>UNKNOWN The local file is of an unknown type.</li>
     * <li>MOBILE_MAP The local file is a Mobile Map.</li>
     * <li>MOBILE_SCENE The local file is a Mobile Scene.</li>
     * <li>MOBILE_MAP_PACKAGE The local file is a Mobile Map package.</li>
     * <li>MOBILE_SCENE_PACKAGE The local file is a Mobile Scene package.</li>
     * </ul>
     */
    public enum Type {
        /**
         * Values come from ValueConverter.toLocalItemType, which maps the core type on each
         * getType call.
         */
        UNKNOWN,
        MOBILE_MAP,
        MOBILE_SCENE,
        MOBILE_MAP_PACKAGE,
        MOBILE_SCENE_PACKAGE
    }
}
