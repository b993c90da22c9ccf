package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.io.RequestParameters;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreSurface;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The surface for the terrain in the scene. In addition to ground elevation, it provides opacity and navigation
 * constraint properties.
 */
public final class Surface implements Loadable {

  /**
   * Wraps an existing core surface. Every public constructor and createFromInternal end up here,
   * so the request listener and the elevation source list are always set up exactly once.
   */
  private Surface(CoreSurface surface) {
    mCoreSurface = surface;
    // The core calls this listener when it needs a resource loaded. Each request must end in
    // either a cancel or a registered future, or the core would be left waiting for a reply.
    mLoadableInner = new LoadableImpl(this, mCoreSurface, new RequestListener2() {
      @Override public void notify(CoreRequest request) {
        ListenableFuture<?> future = dispatchRequest(request);
        // A null future means dispatchRequest failed, and it has already passed the error back on
        // the request through setResponse.
        if (future == null) {
          request.dispose(); // cancel request
        } else {
          // Keeps the request in mPendingRequests while its future runs, so the pair is tracked
          // until it finishes.
          new PendingRequest(request, future, mPendingRequests).start(); // register request
        }
      }
    });
    // The list is a view over the core's own vector, not a copy, so adding to it or removing from
    // it changes the core surface directly.
    mElevationSources = new ElevationSourceList(mCoreSurface.getElevationSources());
    // Touches every element that already exists, so sources present on a surface from
    // createFromInternal get their wrappers at once.
    mElevationSources.loadElements();
  }

  private final CoreSurface mCoreSurface;
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private final LoadableImpl mLoadableInner;
  private final ElevationSourceList mElevationSources;
  private BackgroundGrid mBackgroundGrid;

  /**
   * Creates a Surface instance with no elevation sources.
   */
  public Surface() {
    this(new CoreSurface());
  }

  /**
   * Creates a surface from Elevation sources.
   * 
   * @param elevationSources for this Surface
   */
  public Surface(Iterable<ElevationSource> elevationSources) {
    // Starts from an empty core surface and adds each source one at a time through the wrapped
    // list. A null iterable gives a surface with no sources, and duplicates are passed on as they
    // come.
    this();
    if (elevationSources != null)
      for (ElevationSource es : elevationSources)
        mElevationSources.add(es);
  }

  /**
   * Returns the corresponding internal instance of this object.
   *
   * @return internal object
   */
  public CoreSurface getInternal() {
    return mCoreSurface;
  }

  /**
   * Creates an instance of this class from its internal counterpart.
   *
   * @param internal core instance from which to create the new instance
   * @return a new instance of this class, or null if the provided source is null
   */
  public static Surface createFromInternal(CoreSurface internal) {
    return internal != null ? new Surface(internal) : null;
  }

  /**
   * The list of elevation sources for this surface.
   */
  public ElevationSourceList getElevationSources() {
    return mElevationSources;
  }

  /**
   * Gets the elevation exaggeration factor that is applied to the elevation data.
   *
   * @return the elevation exaggeration factor
   */
  public float getElevationExaggeration() {
    return mCoreSurface.getElevationExaggeration();
  }

  /**
   * Sets an elevation exaggeration factor that is applied to the elevation data.
   *
   * @param exaggeration to set on the elevation
   */
  public void setElevationExaggeration(float exaggeration) {
    // Rejects a value that checkValidFloat does not accept before it reaches the core.
    Preconditions.checkValidFloat(exaggeration, "exaggeration");
    mCoreSurface.setElevationExaggeration(exaggeration);
  }

  /**
   * Indicates whether or not this surface is enabled.
   *
   * @return true if enabled, false otherwise.
   */
  public boolean isEnabled() {
    return mCoreSurface.isEnabled();
  }

  /**
   * Enables or disables this surface.
   *
   * @param enabled true to enable, false to disable
   */
  public void setEnabled(boolean enabled) {
    mCoreSurface.setEnabled(enabled);
  }

  /**
   * Returns the name of the surface.
   * 
   * @return the name of the surface.
   */
  public String getName() {
    return mCoreSurface.getName();
  }

  /**
   * Sets a name for this surface.
   * 
   * @param name to set for the surface
   */
  public void setName(String name) {
    mCoreSurface.setName(name);
  }

  /**
   * Gets the background grid.
   *
   * @return the current background grid
   */
  public BackgroundGrid getBackgroundGrid() {
    // The grid is wrapped on first use and then cached. If the core grid is replaced by other
    // means, the cached wrapper is not refreshed.
    if (this.mBackgroundGrid == null) {
      this.mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreSurface.getBackgroundGrid());
    }
    return this.mBackgroundGrid;
  }

  /**
   * Sets a background grid to display.
   * 
   * @param backgroundGrid the background grid to display
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    Preconditions.checkNotNull(backgroundGrid, "backgroundGrid");
    // The wrapper is cached before it is pushed to the core, so getBackgroundGrid returns this
    // same object afterwards.
    mBackgroundGrid = backgroundGrid;
    mCoreSurface.setBackgroundGrid(mBackgroundGrid.getInternal());
  }

  /**
   * Gets the elevation value of the surface at the specified point.
   * 
   * @param location The location to retrieve an elevation value for
   * @return The elevation value of the surface at the provided point
   */
  public ListenableFuture<Double> getElevationAsync(Point location) {
    Preconditions.checkNotNull(location, "point");
    // The core produces a single element. convert reads it as a 64-bit float and boxes it as a
    // Double.
    return new TaskFuture<Double>(mCoreSurface.getElevationAsync(location.getInternal())) {
      @Override
      public Double convert(CoreElement element) {
        return element.getValueAsFloat64();
      }
    };
  }

  /**
   * Sets a navigation constraint.
   *
   * @param navigationConstraint Navigation constraint applied to the surface. Must not be null.
   */
  public void setNavigationConstraint(NavigationConstraint navigationConstraint) {
    Preconditions.checkNotNull(navigationConstraint, "navigationConstraint");
    mCoreSurface.setNavigationConstraint(ValueConverter.fromNavigationConstraint(navigationConstraint));
  }

  /**
   * Returns the navigation constraint.
   *
   * @return the NavigationConstraint
   */
  public NavigationConstraint getNavigationConstraint() {
    return ValueConverter.toNavigationConstraint(mCoreSurface.getNavigationConstraint());
  }

  /**
   * Sets the opacity for the surface.
   * 
   * @param opacity the opacity
   */
  public void setOpacity(float opacity) {
    mCoreSurface.setOpacity(opacity);
  }

  /**
   * Gets the opacity for the surface.
   * 
   * @return the surface opacity
   */
  public float getOpacity() {
    return mCoreSurface.getOpacity();
  }

  /**
   * Turns a core request into a Java future. Any exception, including the one for unhandled
   * request types, is returned on the request, and the method then returns null so the caller does
   * not register it.
   */
  private ListenableFuture<?> dispatchRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
          // Only the request URL is passed on. The other two request parameters are always null
          // here.
          RequestParameters requestParameters = new RequestParameters(request.getUri(), null, null);
          future = RequestHandler.handleRequest(request, requestParameters);
          break;
        default:
          // This is thrown on purpose, so the catch below reports it through setResponse instead
          // of letting it leave the listener.
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }
    return future;
  }

  /**
   * A ListenableList of elevation sources backed by the core vector. Every change goes through
   * ListenableListImpl, which keeps listeners and the core in step.
   */
  public static final class ElevationSourceList implements ListenableList<ElevationSource> {
    private final ListenableListImpl<ElevationSource> mListenableListImpl;

    ElevationSourceList(CoreVector coreVector) {
      mListenableListImpl = new ListenableListImpl<>(this, coreVector);
    }

    @Override
    public void addListChangedListener(ListChangedListener<ElevationSource> listChangedListener) {
      mListenableListImpl.addListChangedListener(listChangedListener);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<ElevationSource> listChangedListener) {
      return mListenableListImpl.removeListChangedListener(listChangedListener);
    }

    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
      return mListenableListImpl.contains(o);
    }

    @Override
    public Iterator<ElevationSource> iterator() {
      return mListenableListImpl.iterator();
    }

    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
      return mListenableListImpl.toArray(a);
    }

    @Override
    public boolean add(ElevationSource elevationSource) {
      return mListenableListImpl.add(elevationSource);
    }

    @Override
    public boolean remove(Object o) {
      return mListenableListImpl.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
      return mListenableListImpl.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends ElevationSource> c) {
      return mListenableListImpl.addAll(c);
    }

    /**
     * This overload never inserts anything and always returns false, whatever the index or
     * collection.
     */
    @Override
    public boolean addAll(int index, Collection<? extends ElevationSource> c) {
      return false;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
      return mListenableListImpl.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      return mListenableListImpl.retainAll(c);
    }

    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    @Override
    public ElevationSource get(int index) {
      return mListenableListImpl.get(index);
    }

    @Override
    public ElevationSource set(int index, ElevationSource element) {
      return mListenableListImpl.set(index, element);
    }

    @Override
    public void add(int index, ElevationSource element) {
      mListenableListImpl.add(index, element);
    }

    @Override
    public ElevationSource remove(int index) {
      return mListenableListImpl.remove(index);
    }

    @Override
    public int indexOf(Object o) {
      return mListenableListImpl.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
      return mListenableListImpl.lastIndexOf(o);
    }

    @Override
    public ListIterator<ElevationSource> listIterator() {
      return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<ElevationSource> listIterator(int index) {
      return mListenableListImpl.listIterator(index);
    }

    @Override
    public List<ElevationSource> subList(int fromIndex, int toIndex) {
      return mListenableListImpl.subList(fromIndex, toIndex);
    }

    /**
     * Gets each index once and throws away the result, only to force the wrapper objects to be
     * created. The size is read once, so elements added while the loop runs are skipped.
     */
    void loadElements() {
      int size = mListenableListImpl.size();
      for (int index = 0; index < size; ++index) {
        // trying to access each element, might cause the wrapper object to be created
        mListenableListImpl.get(index);
      }
    }
  }

  /**
   * Every Loadable method forwards to mLoadableInner, which owns the load state for this surface.
   */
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

}
