package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreMobileScenePackage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;

import java.util.List;

/**
 * A Mobile Scene Package is a mobile scene package containing a mobile scene, as well as supplemental data such as geodatabases, stylesheets, and tile packages.
 */
public final class MobileScenePackage implements Loadable {

    // request handling is not supported for mobile scene packages
    private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
        @Override
        public void notify(CoreRequest coreRequest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final CoreMobileScenePackage mCoreMobileScenePackage;
    private final LoadableImpl mLoadableInner;

    /**
     * These start as null by Java default. Each getter fills its field on first use, and a null
     * from the core is requested again next time.
     */
    private List<ArcGISScene> mScenes;
    private Item mItem;
    private LocatorTask mLocatorTask;
    private Expiration mExpiration;

    /**
     * Creates a MobileScenePackage wrapping the internal core object.
     */
    private MobileScenePackage(CoreMobileScenePackage coreMobileScenePackage) {
        // keep the core object
        mCoreMobileScenePackage = coreMobileScenePackage;
        // The core field is set first because LoadableImpl receives it here, together with this
        // package as the loadable it reports on.
        mLoadableInner = new LoadableImpl(this, mCoreMobileScenePackage, mCoreRequestRequiredCallbackListener);
    }

    /**
     * Creates a Mobile Scene package from a local file path.
     *
     * @param path to the Mobile Scene Package on the device
     */
    public MobileScenePackage(String path) {
        // Java forbids statements before this(...), so the null check is done inside the static
        // helper that builds the core object.
        this(createCoreMobileScenePackage(path));
    }

    /**
     * Creates a core object using a path.
     *
     * @param path A local file path to a Mobile Scene .mspk file.
     * @return a CoreMobileScenePackage
     */
    private static CoreMobileScenePackage createCoreMobileScenePackage(String path) {
        // parameter validation
        Preconditions.checkNotNull(path, "path");

        // create a CoreMobileScenePackage
        return new CoreMobileScenePackage(path);
    }

    /**
     * Returns the scenes in the mobile scene package.
     *
     * @return list of ArcGISScene objects
     */
    public List<ArcGISScene> getScenes() {

        // check if scenes have been initialized previously
        if (mScenes == null) {
            // get the scenes and convert the scene collection to a list object
            mScenes = ListConverter.toList(mCoreMobileScenePackage.getScenes());
        }
        // After the first non-null list is built, the same list is returned and the core is not
        // asked again. That holds even if the list was built before loading finished.
        return mScenes;

    }

    /**
     * Provides the metadata about the mobile scene package, if any.
     *
     * @return an Item with metadata about the MobileScenePackage.
     */
    public Item getItem() {

        // check if the item has been initialized previously
        if (mItem == null) {
            // get the internal item and convert it to a public item object
            mItem = ValueConverter.toItem(mCoreMobileScenePackage.getItem());
        }
        // The first non-null converted Item is cached and reused on later calls.
        return mItem;

    }

    /**
     * The path of the Mobile Scene Package.
     *
     * @return the path as a String
     */
    public String getPath() {
        // The path comes from the core on every call and is not cached.
        return mCoreMobileScenePackage.getPath();
    }

    /**
     * Returns the version of the Mobile Scene Package as a string.
     *
     * @return the version as a string.
     */
    public String getVersion() {
        // The version comes from the core on every call and is not cached.
        return mCoreMobileScenePackage.getVersion();
    }

    /**
     * Returns the locator task for the mobile scene package.
     *
     * @return the locator task for the mobile scene package.
     */
    public LocatorTask getLocatorTask() {
        // Only a null field triggers creation, so a null from the core is retried on the next
        // call.
        if (mLocatorTask == null) {
            mLocatorTask = LocatorTask.createFromInternal(mCoreMobileScenePackage.getLocatorTask());
        }
        return mLocatorTask;
    }

    /**
     * A time limit representing the expiration of a Mobile Scene Package.
     *
     * @return the Expiration of a Mobile Scene Package
     */
    public Expiration getExpiration() {
        // Only a null field triggers conversion, so once set, the same Expiration is returned.
        if (mExpiration == null) {
            //convert the internal expiration object from the core to the API Expiration object
            mExpiration = Expiration.createFromInternal(mCoreMobileScenePackage.getExpiration());
        }
        //return the API Expiration object to the user
        return mExpiration;
    }

    /**
     * Close the mobile scene package.
     */
    public void close() {
        // Only the core package is closed. The cached scenes, item, locator task and expiration
        // remain referenced here.
        mCoreMobileScenePackage.close();
    }

    /**
     * Checks if direct data read is supported for the specified mspk path
     *
     * @param mobileScenePackagePath to the .mspk
     * @return a Future of type Boolean, where the value will be true if direct data read is supported
     * */
    public static ListenableFuture<Boolean> isDirectReadSupportedAsync(String mobileScenePackagePath) {
        // A null path fails before the core is asked anything.
        Preconditions.checkNotNull(mobileScenePackagePath, "path");
        // The core check starts while the constructor argument is evaluated. The future only wraps
        // and converts its result.
        return  new TaskFuture<Boolean>(CoreMobileScenePackage.isDirectReadSupportedAsync(mobileScenePackagePath)) {
            @Override public Boolean convert(CoreElement coreElement) {
                return convertElement(coreElement);
            }

            protected Boolean convertElement(CoreElement coreElement) {
                // The future's value is the element's boolean.
                return coreElement.getValueAsBool();
            }
        };
    }

    /**
     * Unpacks a mobile scene package file into a folder on disk
     *
     * @param mobileScenePackagePath     the path to the .mspk to unpack
     * @param mobileScenePackageFileRoot the destination folder to unpack to
     * @return a Future of type Void which will finish when the file has been unpacked
     */
    public static ListenableFuture<Void> unpackAsync(String mobileScenePackagePath, String mobileScenePackageFileRoot) {
        // Both arguments are checked before the core unpack is invoked, so a null in either one
        // means no unpack begins.
        Preconditions.checkNotNull(mobileScenePackagePath, "path");
        Preconditions.checkNotNull(mobileScenePackageFileRoot, "destinationFolder");
        // Unpacking is already started by the time the future is constructed.
        return  new TaskFuture<Void>(CoreMobileScenePackage.unpackAsync(mobileScenePackagePath, mobileScenePackageFileRoot)) {
            @Override public Void convert(CoreElement coreElement) {
                return convertElement(coreElement);
            }

            protected Void convertElement(CoreElement coreElement) {
                // Nothing is produced, so completion alone signals that the scene package was
                // unpacked.
                return null;
            }
        };
    }

    /**
     * Creates a Mobile Scene Package using an internal core class.
     *
     * @param coreMobileScenePackage the internal core Mobile Scene Package object
     * @return a Mobile Scene Package
     */
    public static MobileScenePackage createFromInternal(CoreMobileScenePackage coreMobileScenePackage) {
        // A null core object gives null back rather than a package.
        return coreMobileScenePackage != null ? new MobileScenePackage(coreMobileScenePackage) : null;
    }


    /**
     * The load status of a Mobile Scene Package indicates whether it is
     * loaded, loading, failed to load or not loaded.
     */
    @Override
    public LoadStatus getLoadStatus() {
        // All Loadable methods delegate to mLoadableInner, which keeps the load status, the load
        // error and the listeners.
        return mLoadableInner.getLoadStatus();
    }

    /**
     * Gets the most recent ArcGISRuntimeException that occurred while
     * loading this MobileScenePackage.
     *
     * @return the error
     * @see #loadAsync()
     * @see #cancelLoad()
     * @see #retryLoadAsync()
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * Cancels loading the MobileScenePackage asynchronously.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }


    /**
     * Loads the MobileScenePackage asynchronously.
     *
     * @see #getScenes()
     * @see #getItem()
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }


    /**
     * Attempts to load this MobileScenePackage again.
     *
     * @see #loadAsync()
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Adds a listener to be notified when the MobileScenePackage is done
     * loading.
     *
     * @param listener A listener to be notified when the MobileScenePackage completes its loading process.
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Removes a done loading listener from the MobileScenePackage.
     *
     * @param listener The listener to be removed.
     * @return true if the listener was removed, else false.
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Adds a listener to be notified when the load status of the MobileScenePackage changes.
     *
     * @param listener A listener to be notified when the load status of the MobileScenePackage changes.
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * Removes a load status changed listener from the MobileScenePackage.
     *
     * @param listener The listener to be removed.
     * @return true if the listener was removed, else false.
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

}
