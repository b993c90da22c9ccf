/*
 * Extends the geo view wrapper with map-level state and gestures for a core map view. The current
 * map and grid are held here, while scale, rotation, background grid, labeling and insets are read
 * from the core on each call. Viewpoint changes return Boolean futures built from core tasks.
 * Gesture and magnifier methods forward screen positions as double arrays. The base constructor
 * runs first, then core rotation and scale callbacks are registered; they pass each event to the
 * map rotation and scale listener lists.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CancelListener2;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreInsets;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreWrapAroundMode;
import com.esri.arcgisruntime.internal.jni.EasingFunction;
import com.esri.arcgisruntime.internal.jni.SignalCallback;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.ViewLabelProperties;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map-specific part of a MapView acting on its CoreMapView: map, scale, rotation, insets,
 * grids, magnifier and the gestures' interactions.
 */
public final class MapViewImpl extends GeoViewImpl {

  /**
   * Zoom factor of one animated zoom-in or zoom-out step.
   */
  private static final double ZOOM_FACTOR = 2.0;

  private final CoreMapView mCoreMapView;
  private ArcGISMap mMap;
  private Grid mGrid;

  /**
   * Same copy-on-write dispatch as the base class: changes made during an event take effect from
   * the next one, and duplicates are called once per entry.
   */
  private final List<MapRotationChangedListener> mMapRotationChangedListeners = new CopyOnWriteArrayList<>();
  private final List<MapScaleChangedListener> mMapScaleChangedListeners = new CopyOnWriteArrayList<>();

  /**
   * Kept as fields: the core view holds its listeners weakly.
   */
  private final SignalCallback mCoreRotationChangedListener = new SignalCallback() {
    @Override
    public void invoke() {
      // The cast holds because the constructor accepts only a MapView as the geo view it hands to
      // the base class.
      MapRotationChangedEvent event = new MapRotationChangedEvent((MapView) mGeoView);
      for (MapRotationChangedListener listener : mMapRotationChangedListeners) {
        listener.mapRotationChanged(event);
      }
    }
  };

  private final CancelListener2 mCoreScaleChangedListener = new CancelListener2() {
    @Override
    public void onCancel() {
      // Built once per core scale callback and shared by every listener.
      MapScaleChangedEvent event = new MapScaleChangedEvent((MapView) mGeoView);
      for (MapScaleChangedListener listener : mMapScaleChangedListeners) {
        listener.mapScaleChanged(event);
      }
    }
  };

  public MapViewImpl(MapView mapView, CoreMapView coreMapView) {
    // The base constructor registers the viewpoint and draw-status callbacks on this same core
    // object before the map-specific ones are added.
    super(mapView, coreMapView);
    mCoreMapView = coreMapView;
    mCoreMapView.setRotationChangedListener(mCoreRotationChangedListener);
    mCoreMapView.setScaleChangedListener(mCoreScaleChangedListener);
  }

  public CoreMapView getInternal() {
    return mCoreMapView;
  }

  public ArcGISMap getMap() {
    return mMap;
  }

  public void setMap(ArcGISMap map) {
    // Stored before the core gets it, so getMap and getSpatialReference reflect the new map; null
    // clears the map on both sides.
    mMap = map;
    mCoreMapView.setMap(map != null ? map.getInternal() : null);
  }

  public SpatialReference getSpatialReference() {
    // Null when no map is set; otherwise taken from the stored map, not from the core view.
    return mMap != null ? mMap.getSpatialReference() : null;
  }

  public double getMapScale() {
    return mCoreMapView.getScale();
  }

  public double getMapRotation() {
    return mCoreMapView.getRotation();
  }

  public double getUnitsPerDensityIndependentPixel() {
    return mCoreMapView.getUnitsPerDIP();
  }

  public Polygon getVisibleArea() {
    return Polygon.createFromInternal(mCoreMapView.getVisibleArea());
  }

  public WrapAroundMode getWrapAroundMode() {
    // Any core mode other than DISABLED reports as ENABLE_WHEN_SUPPORTED.
    return mCoreMapView.getWrapAroundMode() == CoreWrapAroundMode.DISABLED ? WrapAroundMode.DISABLED
        : WrapAroundMode.ENABLE_WHEN_SUPPORTED;
  }

  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    Preconditions.checkNotNull(wrapAroundMode, "wrapAroundMode");
    // Likewise, any public mode other than DISABLED is sent as ENABLEDWHENSUPPORTED.
    mCoreMapView.setWrapAroundMode(wrapAroundMode == WrapAroundMode.DISABLED ? CoreWrapAroundMode.DISABLED
        : CoreWrapAroundMode.ENABLEDWHENSUPPORTED);
  }

  public BackgroundGrid getBackgroundGrid() {
    // Read from the core on each call rather than held here, unlike the grid.
    return BackgroundGrid.createFromInternal(mCoreMapView.getBackgroundGrid());
  }

  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    mCoreMapView.setBackgroundGrid(backgroundGrid != null ? backgroundGrid.getInternal() : null);
  }

  public Grid getGrid() {
    // Returns the object last passed to setGrid, not a value read back from the core.
    return mGrid;
  }

  public void setGrid(Grid grid) {
    mGrid = grid;
    // A null grid sends null to the core view.
    mCoreMapView.setGrid(grid != null ? grid.getInternal() : null);
  }

  public ViewLabelProperties getLabeling() {
    return ViewLabelProperties.createFromInternal(mCoreMapView.getLabeling());
  }

  public void setLabeling(ViewLabelProperties viewLabelProperties) {
    // A null argument sends null to the core.
    mCoreMapView.setLabeling(viewLabelProperties != null ? viewLabelProperties.getInternal() : null);
  }

  public CoreLocationDisplay getCoreLocationDisplay() {
    return mCoreMapView.getLocationDisplay();
  }

  public CoreInsets getViewInsets() {
    return mCoreMapView.getViewInsets();
  }

  public void setViewInsets(double left, double top, double right, double bottom) {
    // The values go to CoreInsets in bottom, left, right, top order, so setViewInsets(10, 20, 30,
    // 40) builds CoreInsets(40, 10, 30, 20).
    mCoreMapView.setViewInsets(new CoreInsets(bottom, left, right, top));
  }

  public boolean isViewInsetsValid() {
    return mCoreMapView.areInsetsValidAfterResize();
  }

  public double[] locationToScreen(Point mapPoint) {
    return mCoreMapView.locationToScreen(mapPoint.getInternal());
  }

  public Point screenToLocation(double[] screenPoint) {
    return Point.createFromInternal(mCoreMapView.screenToLocation(screenPoint));
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds, AnimationCurve curve) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    Preconditions.checkNotNull(curve, "curve");
    // The curve name loses its underscores to pick the easing function: a name such as
    // EASE_IN_OUT_CUBIC becomes EASEINOUTCUBIC. A curve with no matching easing function makes
    // valueOf throw IllegalArgumentException.
    return toBooleanFuture(mCoreMapView.setViewpointWithDurationAndCurveAsync(viewpoint.getInternal(), durationSeconds,
        EasingFunction.valueOf(curve.name().replace("_", ""))));
  }

  /**
   * Each geometry-based setter below checks its argument first and wraps the core task with this
   * class's toBooleanFuture.
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {
    Preconditions.checkNotNull(center, "center");
    return toBooleanFuture(mCoreMapView.setViewpointCenterAsync(center.getInternal()));
  }

  public ListenableFuture<Boolean> setViewpointCenterAndScaleAsync(Point center, double scale) {
    Preconditions.checkNotNull(center, "center");
    return toBooleanFuture(mCoreMapView.setViewpointCenterWithScaleAsync(center.getInternal(), scale));
  }

  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    return toBooleanFuture(mCoreMapView.setViewpointGeometryAsync(geometry.getInternal()));
  }

  public ListenableFuture<Boolean> setViewpointGeometryWithPaddingAsync(Geometry geometry, double padding) {
    Preconditions.checkNotNull(geometry, "geometry");
    return toBooleanFuture(mCoreMapView.setViewpointGeometryWithPaddingAsync(geometry.getInternal(), padding));
  }

  public ListenableFuture<Boolean> setViewpointRotationAsync(double rotation) {
    // Unlike rotate, the value is passed on without any degrees-to-radians conversion.
    return toBooleanFuture(mCoreMapView.setViewpointRotationAsync(rotation));
  }

  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return toBooleanFuture(mCoreMapView.setViewpointScaleAsync(scale));
  }

  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mMapRotationChangedListeners.add(listener);
  }

  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
    // Removes one occurrence and returns true only if the listener was present.
    return mMapRotationChangedListeners.remove(listener);
  }

  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mMapScaleChangedListeners.add(listener);
  }

  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
    // Removes one occurrence and returns true only if the listener was present.
    return mMapScaleChangedListeners.remove(listener);
  }

  public boolean isMagnifierEnabled() {
    return mCoreMapView.isMagnifierEnabled();
  }

  public void setMagnifierEnabled(boolean enabled) {
    mCoreMapView.setMagnifierEnabled(enabled);
  }

  public void setMagnifierImages(CoreImage maskImage, CoreImage magnifierImage) {
    mCoreMapView.setMagnifierImages(maskImage, magnifierImage);
  }

  /**
   * The magnifier is shown only at a location (updateViewpoint); this hides it.
   */
  public void setMagnifierVisible(boolean visible) {
    // A true argument is ignored.
    if (!visible) {
      mCoreMapView.hideMagnifier();
    }
  }

  /**
   * Shows the magnifier at the given screen point.
   */
  public void updateViewpoint(double[] screenPoint) {
    mCoreMapView.showMagnifierAt(screenPoint);
  }

  /**
   * Shows the magnifier offset from the given screen point, so the finger does not cover it.
   */
  public void updateViewpointAnimated(double[] screenPoint) {
    mCoreMapView.showMagnifierWithOffsetAt(screenPoint);
  }

  /**
   * Releases the magnifier when the pointer that showed it goes up.
   */
  public void releaseCoreDevice() {
    mCoreMapView.hideMagnifier();
  }

  public void pan(double deltaX, double deltaY) {
    // The deltas go to the core drag interaction unchanged.
    mCoreMapView.interactionDrag(deltaX, deltaY);
  }

  public void fling(double velocityX, double velocityY) {
    // The velocities start an animated fling in the core.
    mCoreMapView.interactionFlingAnimated(velocityX, velocityY);
  }

  public void zoomIn(double[] screenPoint) {
    // zoomIn and zoomOut pass the same ZOOM_FACTOR, together with the given screen point.
    mCoreMapView.zoomInAnimated(screenPoint, ZOOM_FACTOR);
  }

  public void zoomOut(double[] screenPoint) {
    mCoreMapView.zoomOutAnimated(screenPoint, ZOOM_FACTOR);
  }

  public void zoomToScale(double scale, double[] screenPoint) {
    // Unlike zoomIn and zoomOut, this targets a scale directly rather than stepping by a factor.
    mCoreMapView.interactionZoomToScale(scale, screenPoint);
  }

  /**
   * The rotation arrives in degrees; the core takes radians.
   */
  public void rotate(double rotation, double[] screenPoint) {
    // For example, 90 degrees becomes about 1.5708 radians.
    mCoreMapView.interactionRotate(Math.toRadians(rotation), screenPoint);
  }

  public boolean isUseLocationDisplayAnchor() {
    return mCoreMapView.interactionUseLocationDisplayAnchor();
  }

  /**
   * Needed because the base class's converter is private; it yields the element's Boolean value.
   */
  private static ListenableFuture<Boolean> toBooleanFuture(CoreTask coreTask) {
    return new TaskFuture<Boolean>(coreTask) {
      @Override
      public Boolean convert(CoreElement element) {
        return element.getValueAsBool();
      }
    };
  }
}
