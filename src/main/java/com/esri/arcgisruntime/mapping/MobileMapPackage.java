package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreMobileMapPackage;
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
 * A Mobile Map Package is a mobile map package containing a mobile map, as well as supplemental data such as geodatabases, stylesheets, and tile packages.
 * <p>
 * Applications can use a Mobile Map Package to work with a map on the device.
 */
public final class MobileMapPackage implements Loadable {

    // request handling is not supported for mobile map packages
    private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
        @Override
        public void notify(CoreRequest coreRequest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final CoreMobileMapPackage mCoreMobileMapPackage;
    private final LoadableImpl mLoadableInner;
    /**
     * mMaps, mItem, mLocatorTask and mExpiration are filled by their getters on first use and
     * reused after that. A null from the core is asked for again on the next call.
     */
    private List<ArcGISMap> mMaps = null;
    private Item mItem;
    private LocatorTask mLocatorTask = null;
    private Expiration mExpiration;

    /**
     * Creates a MobileMapPackage wrapping the internal core object.
     */
    private MobileMapPackage(CoreMobileMapPackage coreMobileMapPackage) {
        // keep the core object
        mCoreMobileMapPackage = coreMobileMapPackage;
        // The core field is assigned first because it is passed here, and LoadableImpl gets this
        // package as the loadable it reports on.
        mLoadableInner = new LoadableImpl(this, mCoreMobileMapPackage, mCoreRequestRequiredCallbackListener);
    }

    /**
     * Creates a Mobile Map package from a local file path.
     *
     * @param path to the Mobile Map Package on the device
     */
    public MobileMapPackage(String path) {
        // The null check runs inside the static helper because Java allows no statements before a
        // this(...) call.
        this(createCoreMobileMapPackage(path));
    }

    /**
     * Creates a core object using a path.
     *
     * @param path A local file path to a Mobile Map .mmpk file.
     * @return a CoreMobileMapPackage
     */
    private static CoreMobileMapPackage createCoreMobileMapPackage(String path) {
        // parameter validation
        Preconditions.checkNotNull(path, "path");

        // create a CoreMobileMapPackage
        return new CoreMobileMapPackage(path);
    }

    /**
     * Creates a Mobile Map Package using an internal core class.
     *
     * @param coreMobileMapPackage the internal core MobileMapPackage object
     * @return a Mobile Map Package
     */
    public static MobileMapPackage createFromInternal(CoreMobileMapPackage coreMobileMapPackage) {
        // A null core object gives null back rather than a package.
        return coreMobileMapPackage != null ? new MobileMapPackage(coreMobileMapPackage) : null;
    }


    /**
     * Returns the maps in the mobile map package.
     *
     * @return list of ArcGISMap objects
     */
    public List<ArcGISMap> getMaps() {

        // check if maps have been initialized previously
        if (mMaps == null) {
            // get the maps and convert the map collection to a list object
            mMaps = ListConverter.toList(mCoreMobileMapPackage.getMaps());
        }
        // The same list instance is returned on every later call. If it was first built before
        // loading finished, that list is kept as long as it was not null.
        return mMaps;

    }

    /**
     * Gets the metadata about the mobile map package.
     *
     * @return the Item object
     */
    public Item getItem() {

        // check if the item has been initialized previously
        if (mItem == null) {
            // get the internal item and convert it to a public item object
            mItem = ValueConverter.toItem(mCoreMobileMapPackage.getItem());
        }
        // After the first non-null conversion, the same Item is returned and the core is not asked
        // again.
        return mItem;

    }

    /**
     * Returns the file path of the mobile map package.
     *
     * @return the file path as a String
     */
    public String getPath() {
        // The path is read from the core on each call and is not cached.
        return mCoreMobileMapPackage.getPath();
    }

    /**
     * Returns the version of the mobile map package.
     *
     * @return the version of the mobile map package as a String.
     */
    public String getVersion() {
        // The version is read from the core on each call and is not cached.
        return mCoreMobileMapPackage.getVersion();
    }

    /**
     * Returns the locator task for the mobile map package.
     *
     * @return The LocatorTask for the mobile map package.
     */
    public LocatorTask getLocatorTask() {
        // check if the locator task is already initialized
        if (mLocatorTask == null) {
            // create new locator task from internal locator task
            mLocatorTask = LocatorTask.createFromInternal(mCoreMobileMapPackage.getLocatorTask());
        }
        // The first non-null LocatorTask is kept, so later calls share one instance.
        return mLocatorTask;
    }

    /**
     * Returns the Expiration of the mobile map package.
     *
     * @return the Expiration of the mobile map package
     */
    public Expiration getExpiration() {
        // check if expiration has been created previously
        if (mExpiration == null) {
            // create Expiration from internal
            mExpiration = Expiration.createFromInternal(mCoreMobileMapPackage.getExpiration());
        }
        // Once created, the Expiration is reused and not rebuilt from the core.
        return mExpiration;
    }

    /**
     * Closes this MobileMapPackage.
     */
    public void close() {
        // Only the core package is closed. The cached maps, item, locator task and expiration stay
        // referenced by this object.
        mCoreMobileMapPackage.close();
    }

    /**
     * Checks if direct data read is supported for the specified mmpk path
     *
     * @param mobileMapPackagePath to the .mmpk
     * @return a Future of type Boolean, where the value will be true if direct data read is supported
     * */
    public static ListenableFuture<Boolean> isDirectReadSupportedAsync(String mobileMapPackagePath) {
        // A null path fails here, before any core work starts.
        Preconditions.checkNotNull(mobileMapPackagePath, "path");
        // The core check is started while the argument is evaluated, before the future exists. The
        // future only converts the result.
        return  new TaskFuture<Boolean>(CoreMobileMapPackage.isDirectReadSupportedAsync(mobileMapPackagePath)) {
            @Override public Boolean convert(CoreElement coreElement) {
                return convertElement(coreElement);
            }

            protected Boolean convertElement(CoreElement coreElement) {
                // The element's boolean value becomes the future's result.
                return coreElement.getValueAsBool();
            }
        };
    }

    /**
     * Unpacks a mobile map package file into a folder on disk
     *
     * @param mobileMapPackagePath     the path to the .mmpk to unpack
     * @param mobileMapPackageFileRoot the destination folder to unpack to
     * @return a Future of type Void which will finish when the file has been unpacked
     */
    public static ListenableFuture<Void> unpackAsync(String mobileMapPackagePath, String mobileMapPackageFileRoot) {
        // Both paths are checked before the core unpack starts, so a null in either one means no
        // unpack begins.
        Preconditions.checkNotNull(mobileMapPackagePath, "path");
        Preconditions.checkNotNull(mobileMapPackageFileRoot, "destinationFolder");
        // Unpacking starts as the argument is evaluated. The returned future tracks the work that
        // is already running.
        return  new TaskFuture<Void>(CoreMobileMapPackage.unpackAsync(mobileMapPackagePath, mobileMapPackageFileRoot)) {
            @Override public Void convert(CoreElement coreElement) {
                return convertElement(coreElement);
            }

            protected Void convertElement(CoreElement coreElement) {
                // There is no value to return, so completion of the future alone means unpacking
                // finished.
                return null;
            }
        };
    }




    /**
     * The load status of a Mobile Map Package indicates whether it is
     * loaded, loading, failed to load or not loaded.
     */
    @Override
    public LoadStatus getLoadStatus() {
        // Every Loadable method forwards to mLoadableInner, which holds the load status, the load
        // error and the listeners.
        return mLoadableInner.getLoadStatus();
    }

    /**
     * Gets the most recent ArcGISRuntimeException that occurred while
     * loading this MobileMapPackage.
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
     * Cancels loading the MobileMapPackage asynchronously.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }


    /**
     * Loads the Mobile Map Package asynchronously.
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }


    /**
     * Attempts to re-load this MobileMapPackage asynchronously.
     *
     * @see #loadAsync()
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }

    /**
     * Adds a listener to be notified when the MobileMapPackage is done
     * loading.
     *
     * @param listener A listener to be notified when the MobileMapPackage completes its loading process.
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Removes a done loading listener from the MobileMapPackage.
     *
     * @param listener The listener to be removed.
     * @return true if the listener was removed, else false.
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Adds a listener to be notified when the load status of the MobileMapPackage changes.
     *
     * @param listener A listener to be notified when the load status of the MobileMapPackage changes.
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * Removes a load status changed listener from the MobileMapPackage.
     *
     * @param listener The listener to be removed.
     * @return true if the listener was removed, else false.
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

}
