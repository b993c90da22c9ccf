/*
 * Wraps a core geo view for the public view object: rendering, resizing, attribution and
 * interaction calls go straight to the core, and core results come back as public types.
 * Asynchronous core tasks become futures through TaskFuture subclasses whose convert method
 * unpacks the core element into a Boolean, an identify result, a list of results or a Bitmap. The
 * constructor registers core callbacks that pass each core event to the listener lists filled
 * through the add and remove methods. The draw-requested callback is registered only once
 * setDrawRequestedListener is called, and dispose releases the core view.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.jni.CoreViewpointType;
import com.esri.arcgisruntime.internal.jni.DrawStatus2;
import com.esri.arcgisruntime.internal.jni.DrawStatusListener;
import com.esri.arcgisruntime.internal.jni.UpdateListener;
import com.esri.arcgisruntime.internal.jni.ao;
import com.esri.arcgisruntime.internal.jni.ji;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The part of a GeoView that acts on its core view: viewpoint, graphics overlays, identify, export
 * and the view's events. MapViewImpl adds the map-specific part.
 */
public class GeoViewImpl {

  protected final GeoView mGeoView;
  private final CoreGeoView mCoreGeoView;
  private ListenableList<GraphicsOverlay> mGraphicsOverlays;

  /**
   * Copy-on-write lists let a listener add or remove listeners while an event is being dispatched.
   * The loop keeps iterating the snapshot taken when it began, so the change applies from the next
   * event. Duplicates are allowed, so a listener added twice is called twice per event.
   */
  private final List<ViewpointChangedListener> mViewpointChangedListeners = new CopyOnWriteArrayList<>();
  private final List<DrawStatusChangedListener> mDrawStatusChangedListeners = new CopyOnWriteArrayList<>();

  /**
   * Kept as fields: the core view holds its listeners weakly.
   */
  private final ji mCoreViewpointChangedListener = new ji() {
    @Override
    public void a() {
      // One event object is built per core callback and shared by every registered listener.
      ViewpointChangedEvent event = new ViewpointChangedEvent(mGeoView);
      for (ViewpointChangedListener listener : mViewpointChangedListeners) {
        listener.viewpointChanged(event);
      }
    }
  };

  private final DrawStatusListener mCoreDrawStatusListener = new DrawStatusListener() {
    @Override
    public void onDrawStatusChanged(DrawStatus2 drawStatus) {
      // Only the core COMPLETED status maps to COMPLETED; any other core status is reported as
      // IN_PROGRESS.
      DrawStatusChangedEvent event = new DrawStatusChangedEvent(mGeoView,
          drawStatus == DrawStatus2.COMPLETED ? DrawStatus.COMPLETED : DrawStatus.IN_PROGRESS);
      for (DrawStatusChangedListener listener : mDrawStatusChangedListeners) {
        listener.drawStatusChanged(event);
      }
    }
  };

  /**
   * Volatile because the core callback may read it on a thread other than the one that sets it;
   * null means nobody is told about draw requests.
   */
  private volatile UpdateListener mDrawRequestedListener;

  private final ao mCoreDrawRequestedListener = new ao() {
    @Override
    public void a() {
      // Read once into a local so the null check and the call use the same listener, even if
      // setDrawRequestedListener swaps it in between.
      UpdateListener listener = mDrawRequestedListener;
      if (listener != null) {
        listener.onUpdated();
      }
    }
  };

  public GeoViewImpl(GeoView geoView, CoreGeoView coreGeoView) {
    mGeoView = geoView;
    mCoreGeoView = coreGeoView;
    mCoreGeoView.setViewpointChangedListener(mCoreViewpointChangedListener);
    mCoreGeoView.setDrawStatusChangedListener(mCoreDrawStatusListener);
  }

  /**
   * Each call replaces the previous listener and registers the same core callback again; passing
   * null leaves the core callback registered, but it then does nothing.
   */
  public void setDrawRequestedListener(UpdateListener listener) {
    mDrawRequestedListener = listener;
    mCoreGeoView.setDrawRequestedListener(mCoreDrawRequestedListener);
  }

  public void resume(CoreDevice coreDevice) {
    mCoreGeoView.resume(coreDevice);
  }

  public void resize(int width, int height) {
    mCoreGeoView.resize(width, height);
  }

  public void drawFrame(CoreDevice coreDevice) {
    mCoreGeoView.draw(coreDevice);
  }

  /**
   * Disposes only the given device; the core view itself is released by dispose.
   */
  public void disposeDevice(CoreDevice coreDevice) {
    coreDevice.dispose();
  }

  public String getAttributionText() {
    return mCoreGeoView.getAttributionText();
  }

  public boolean isAttributionTextVisible() {
    return mCoreGeoView.isAttributionTextVisible();
  }

  public void setAttributionTextVisible(boolean visible) {
    mCoreGeoView.setAttributionTextVisible(visible);
  }

  public void setIsInteracting(boolean interacting) {
    mCoreGeoView.setInteracting(interacting);
  }

  /**
   * The first call wraps the core view's overlay collection; later calls return that same wrapper,
   * so listeners attached to it stay attached.
   */
  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    if (mGraphicsOverlays == null) {
      mGraphicsOverlays = new ListenableListImpl<>(null, mCoreGeoView.getGraphicsOverlays());
    }
    return mGraphicsOverlays;
  }

  public void setViewpoint(Viewpoint viewpoint) {
    // The null check runs before getInternal, so a null viewpoint stops here, tagged with the name
    // viewpoint, and never reaches the core.
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    mCoreGeoView.setViewpoint(viewpoint.getInternal());
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    // The future completes with the core task's Boolean value through toBooleanFuture.
    return toBooleanFuture(mCoreGeoView.setViewpointAsync(viewpoint.getInternal()));
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    // durationSeconds is passed to the core unchanged.
    return toBooleanFuture(mCoreGeoView.setViewpointWithDurationAsync(viewpoint.getInternal(), durationSeconds));
  }

  public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
    Preconditions.checkNotNull(type, "type");
    // CENTER_AND_SCALE maps to the core's CENTERANDSCALE; any other type asks for
    // BOUNDINGGEOMETRY.
    return Viewpoint.createFromInternal(mCoreGeoView.getCurrentViewpoint(
        type == Viewpoint.Type.CENTER_AND_SCALE ? CoreViewpointType.CENTERANDSCALE : CoreViewpointType.BOUNDINGGEOMETRY));
  }

  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The overlay goes to the core as its internal object and the point as a double pair.
    // Tolerance, the popup flag and maximumResults pass through unchanged, and convert unpacks the
    // element the core task yields.
    return new TaskFuture<IdentifyGraphicsOverlayResult>(mCoreGeoView.identifyGraphicsOverlayWithMaxResults(
        graphicsOverlay.getInternal(), toScreenCoordinate(screenPoint), tolerance, returnPopupsOnly, maximumResults)) {
      @Override
      public IdentifyGraphicsOverlayResult convert(CoreElement element) {
        return IdentifyGraphicsOverlayResult.createFromInternal(element.getValueAsIdentifyGraphicsOverlayResult());
      }
    };
  }

  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return new TaskFuture<List<IdentifyGraphicsOverlayResult>>(mCoreGeoView.identifyGraphicsOverlaysWithMaxResults(
        toScreenCoordinate(screenPoint), tolerance, returnPopupsOnly, maximumResults)) {
      @Override
      public List<IdentifyGraphicsOverlayResult> convert(CoreElement element) {
        // An element with no array gives an empty list. Otherwise the results keep the core
        // array's order: a three-element array gives three results, read at indexes 0, 1 and 2.
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        CoreArray array = element.getValueAsArray();
        // The index is a long to match getSize, and the null test in the condition stops the loop
        // before getSize is called on a missing array.
        for (long i = 0; array != null && i < array.getSize(); i++) {
          results.add(IdentifyGraphicsOverlayResult.createFromInternal(
              array.getElement(i).getValueAsIdentifyGraphicsOverlayResult()));
        }
        return results;
      }
    };
  }

  public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, android.graphics.Point screenPoint,
      double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(layer, "layer");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return new TaskFuture<IdentifyLayerResult>(mCoreGeoView.identifyLayerWithMaxResults(layer.getInternal(),
        toScreenCoordinate(screenPoint), tolerance, returnPopupsOnly, maximumResults)) {
      @Override
      public IdentifyLayerResult convert(CoreElement element) {
        return IdentifyLayerResult.createFromInternal(element.getValueAsIdentifyLayerResult());
      }
    };
  }

  public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(android.graphics.Point screenPoint,
      double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return new TaskFuture<List<IdentifyLayerResult>>(mCoreGeoView.identifyLayersWithMaxResults(
        toScreenCoordinate(screenPoint), tolerance, returnPopupsOnly, maximumResults)) {
      @Override
      public List<IdentifyLayerResult> convert(CoreElement element) {
        List<IdentifyLayerResult> results = new ArrayList<>();
        CoreArray array = element.getValueAsArray();
        // Same rules as the overlay list above: no array gives an empty list, and the core's order
        // is kept.
        for (long i = 0; array != null && i < array.getSize(); i++) {
          results.add(IdentifyLayerResult.createFromInternal(array.getElement(i).getValueAsIdentifyLayerResult()));
        }
        return results;
      }
    };
  }

  public ListenableFuture<Bitmap> exportImageAsync() {
    return new TaskFuture<Bitmap>(mCoreGeoView.exportImageAsync()) {
      @Override
      public Bitmap convert(CoreElement element) {
        // The core image's pixels are read as BGRA when building the Bitmap.
        return ImageConverter.createBitmap(element.getValueAsImage(), ImageConverter.PixelFormat.BGRA);
      }
    };
  }

  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    // Null listeners are rejected here, and this is the only way into the list, so the dispatch
    // loops never meet a null entry.
    Preconditions.checkNotNull(listener, "listener");
    mViewpointChangedListeners.add(listener);
  }

  public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
    // Removes one occurrence and returns true only if the listener was in the list, so a listener
    // added twice needs two removes.
    return mViewpointChangedListeners.remove(listener);
  }

  public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mDrawStatusChangedListeners.add(listener);
  }

  public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
    return mDrawStatusChangedListeners.remove(listener);
  }

  public void dispose() {
    // Only the core view is released; the listener lists are kept.
    mCoreGeoView.dispose();
  }

  /**
   * Screen coordinates go to the core view as an {x, y} pair of doubles.
   */
  protected static double[] toScreenCoordinate(android.graphics.Point screenPoint) {
    // The Point's int fields widen to doubles, so (120, 45) becomes {120.0, 45.0}.
    return new double[] { screenPoint.x, screenPoint.y };
  }

  /**
   * Private, so MapViewImpl declares its own copy.
   */
  private static ListenableFuture<Boolean> toBooleanFuture(com.esri.arcgisruntime.internal.jni.CoreTask coreTask) {
    return new TaskFuture<Boolean>(coreTask) {
      @Override
      public Boolean convert(CoreElement element) {
        return element.getValueAsBool();
      }
    };
  }
}
