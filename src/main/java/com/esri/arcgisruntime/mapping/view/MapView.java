package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.internal.view.util.DisplayUtil;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.GeoViewUsageOption;
import com.esri.arcgisruntime.internal.jni.UpdateListener;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * MapView is a custom widget used for displaying Maps in Android View hierarchies.
 */
public final class MapView extends GeoView {
  /**
   * Number of frames counted between two clock readings when the frame rate is sampled.
   */
  private static final int FRAME_RATE_NUMBER_OF_FRAMES = 50;
  /**
   * Frames per sample times milliseconds per second (50 x 1000), so dividing it by the elapsed
   * milliseconds of one sample gives frames per second.
   */
  private static final int FRAMES_PER_SECOND_CONVERSION_FACTOR = 50000;
  /**
   * Set once by dispose so that teardown runs a single time even when dispose is called again or
   * from another thread.
   */
  private final AtomicBoolean mDisposed;
  /**
   * Kept from createCoreView, which the constructor calls before MapViewImpl exists.
   */
  private CoreMapView mCoreMapView;

  /**
   * Receives every touch event from onTouchEvent; it is never null outside edit mode because
   * setOnTouchListener rejects null.
   */
  private View.OnTouchListener mOnTouchListener;

  private LocationDisplay mLocationDisplay;
  private SketchEditor mSketchEditor;
  private Callout mCallout;

  /**
   * Width in pixels of the magnifier mask bitmap, read once during construction.
   */
  private int mMagnifierWidth;

  /**
   * Reading of SystemClock.elapsedRealtime taken when a frame-rate sample begins, in milliseconds.
   */
  private long mFrameRateStartTime;
  private long mFrameRateStopTime;
  /**
   * Frames drawn since the sample began; reset to zero by logFrameRate so a new target view starts
   * a fresh sample.
   */
  private long mFrameRateFrameCounter;
  /**
   * Written on the GL thread and read on the UI thread by mFrameRateRunnable, hence volatile.
   */
  private volatile long mFramesPerSecond;

  /**
   * Volatile because it is set from the caller's thread and read on the GL thread each frame; null
   * turns frame-rate logging off.
   */
  private volatile TextView mFrameRateLogView;

  /**
   * Posted to the UI thread because a TextView must only be touched on that thread, while the rate
   * is measured on the GL thread.
   */
  private final Runnable mFrameRateRunnable = new Runnable() {
    @Override
    public void run() {
      // Read into a local once so that a concurrent switch to null between the check and the write
      // cannot cause a NullPointerException.
      TextView textView = mFrameRateLogView;
      if (textView != null) {
        textView.setText(Long.toString(mFramesPerSecond));
      }
    }
  };

  /**
   * Called by the core view whenever it needs a new frame; it only asks the surface to render, and
   * the drawing itself happens later in onDrawFrame.
   */
  private final UpdateListener mDrawRequestedListener = new UpdateListener() {
    @Override
    public void onUpdated() {
      mSurface.requestRender();
    }
  };

  private boolean mCanMagnifierPanMap;

  final MapViewImpl viewImpl;

  /**
   * Creates a MapView programmatically.
   *
   * @param context Context in which to construct a MapView.
   */
  public MapView(Context context) {
    // Delegates with no attributes, so programmatic and XML construction share one initialisation
    // path.
    this(context, null);
  }

  /**
   * Intentionally empty; the surface needs no extra setup here.
   */
  @Override
  protected void onSurfaceCreated() {
  }

  /**
   * Creates a MapView.
   *
   * @param context Context in which to construct a MapView.
   * @param attributes Attributes passed in.
   */
  public MapView(Context context, AttributeSet attributes) {
    // Runs GeoView setup first, since the fields assigned below belong to or are used by the
    // superclass.
    super(context, attributes);

    mDisposed = new AtomicBoolean(false);
    mCanMagnifierPanMap = false;

    mFrameRateStartTime = 0;
    mFrameRateStopTime = 0;
    mFrameRateFrameCounter = 0;
    mFramesPerSecond = 0;

    // In a layout editor preview no native view, surface or device is created, and viewImpl stays
    // null, so any method that uses them must not be called there.
    if (isInEditMode()) {
      mSurface = null;
      mCoreDevice = null;
      viewImpl = null;
      return;
    }

    // createCoreView also stores the CoreMapView in mCoreMapView as a side effect.
    viewImpl = new MapViewImpl(this, createCoreView(context));
    // Shares the same implementation object with GeoView so that both classes act on one core
    // view.
    mGeoViewImpl = viewImpl;

    // Must be registered before the surface is set up so that no draw request from the core view
    // is missed.
    viewImpl.setDrawRequestedListener(mDrawRequestedListener);

    setupSurface();

    // Default gesture handling; replaceable through setOnTouchListener.
    mOnTouchListener = new DefaultMapViewOnTouchListener(context, this);
    initMagnifier(context);
    initBanner(context);
  }

  /**
   * Creates the core map view using the display density.
   *
   * @param context Context for the Activity.
   * @return A newly created CoreMapView.
   */
  @Override
  protected CoreMapView createCoreView(Context context) {
    // The display density is read from the default display and not from the view, because the view
    // is not yet attached while the constructor runs.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    // Created with a zero width and height; the real size is set once the surface reports its
    // dimensions.
    mCoreMapView = new CoreMapView(0, 0, displayMetrics.density, GeoViewUsageOption.USEGEOVIEW);
    return mCoreMapView;
  }

  /**
   * Disposes of the MapView's resources.
   */
  @Override
  public void dispose() {
    // Ensure this is called only once from any thread.
    if (mDisposed.compareAndSet(false, true)) {
      // Detaches the map first so that the map can be used by another view after this one is
      // disposed.
      setMap(null);

      // Release the device on the GL surface thread.
      mSurface.queueEvent(new Runnable() {
        @Override
        public void run() {
          // Null when no surface was ever created, in which case there is no device to release.
          if (mCoreDevice != null) {
            viewImpl.disposeDevice(mCoreDevice);
          }

          MapView.super.dispose();
        }
      });
    }
  }

  @Override
  public SpatialReference getSpatialReference() {
    return viewImpl.getSpatialReference();
  }

  /**
   * Insets arrive in density-independent pixels and are converted to pixels with the display
   * density; for example, 16 dp at density 2.0 becomes 32 px.
   */
  private void applyBannerPadding(double left, double top, double right, double bottom) {
    // Pads the banner to stay clear of the view insets when they are valid.
    View esriBannerLayout = findViewById(R.id.mapview_esribanner_layout);
    // Only applied when a banner layout exists in the view and the core view reports valid insets;
    // otherwise the padding is left unchanged.
    if (esriBannerLayout != null && viewImpl.isViewInsetsValid()) {
      final float density = DisplayUtil.getDisplayMetrics(getContext()).density;
      // The top inset is ignored and top padding is set to 0, which keeps the banner aligned to
      // the bottom edge.
      esriBannerLayout.setPadding(DisplayUtil.toPixels(density, left), 0, DisplayUtil.toPixels(density, right),
              DisplayUtil.toPixels(density, bottom));
    }
  }

  /**
   * Sets the WrapAroundMode of this MapView.
   *
   * @param wrapAroundMode New mode
   */
  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    viewImpl.setWrapAroundMode(wrapAroundMode);
  }

  /**
   * Gets the WrapAroundMode of the MapView.
   *
   * @return Current mode
   */
  public WrapAroundMode getWrapAroundMode() {
    return viewImpl.getWrapAroundMode();
  }

  /**
   * Returns the current map scale of the MapView.
   * 
   * @return The current map scale.
   */
  public double getMapScale() {
    return viewImpl.getMapScale();
  }

  /**
   * Returns the current map rotation of the MapView.
   * 
   * @return The current map rotation.
   */
  public double getMapRotation() {
    return viewImpl.getMapRotation();
  }

  /**
   * Gets the BackgroundGrid associated with this MapView.
   *
   * @return a BackgroundGrid object for the MapView
   */
  public BackgroundGrid getBackgroundGrid() {
    return viewImpl.getBackgroundGrid();
  }

  /**
   * Sets the {@link BackgroundGrid} of this MapView.
   *
   * @param backgroundGrid an BackgroundGrid object for the MapView
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    viewImpl.setBackgroundGrid(backgroundGrid);
  }

  /**
   * Returns the map units per density independent pixel (DIP).
   * 
   * @return the map units per density independent pixel (DIP).
   */
  public double getUnitsPerDensityIndependentPixel() {
    return viewImpl.getUnitsPerDensityIndependentPixel();
  }

  /**
   * Gets the MapView's visible area.
   *
   * @return A Polygon representing the visible area
   */
  public Polygon getVisibleArea() {
    return viewImpl.getVisibleArea();
  }

  /**
   * Toggles the magnifier in the MapView, which allows the user to zoom into portions of the map
   * while still seeing the entire map.
   * 
   * @param isMagnifierEnabled When true, enable the magnifier.
   */
  public void setMagnifierEnabled(boolean isMagnifierEnabled) {
    viewImpl.setMagnifierEnabled(isMagnifierEnabled);
  }

  /**
   * Returns true if the magnifier is enabled in the MapView.
   * 
   * @return true if the magnifier is enabled.
   */
  public boolean isMagnifierEnabled() {
    return viewImpl.isMagnifierEnabled();
  }

  /**
   * When set to true, the user can move around the map while the magnifier is open. When set to false, the user will not be able
   * to move the map while the magnifier is open.
   * 
   * @param canMagnifierPanMap true to allow panning, false otherwise.
   */
  public void setCanMagnifierPanMap(boolean canMagnifierPanMap) {
    mCanMagnifierPanMap = canMagnifierPanMap;
  }

  /**
   * Returns true if the map view can be moved while the magnifier is open. Returns false otherwise.
   * 
   * @return true if the map view can be moved while the magnifier is open. Returns false otherwise.
   */
  public boolean canMagnifierPanMap() {
    return mCanMagnifierPanMap;
  }

  /**
   * Sets the MapView's viewpoint to the specified viewpoint.
   * 
   * @param viewpoint The new Viewpoint.
   * @param duration is the amount of time in seconds that it takes the Viewpoint to travel to its new location.
   * @param curve the animation curve to use.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float duration, AnimationCurve curve) {
    return viewImpl.setViewpointAsync(viewpoint, duration, curve);
  }

  /**
   * Sets the viewpoint camera to a new center point with animation.
   * 
   * @param centerPoint The center point of the map view.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point centerPoint) {
    return viewImpl.setViewpointCenterAsync(centerPoint);
  }

  /**
   * Sets the viewpoint camera to a new position with animation.
   * 
   * @param geometry The geometry to display.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry) {
    return viewImpl.setViewpointGeometryAsync(geometry);
  }

  /**
   * Sets the viewpoint camera to a new position with animation.
   * 
   * @param geometry The geometry to display.
   * @param padding Minimum padding in device independent pixels to be applied around the geometry.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry, double padding) {
    return viewImpl.setViewpointGeometryWithPaddingAsync(geometry, padding);
  }

  /**
   * Sets the viewpoint camera to a new rotation with animation.
   * 
   * @param rotation Rotation in degrees.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointRotationAsync(double rotation) {
    return viewImpl.setViewpointRotationAsync(rotation);
  }

  /**
   * Sets the viewpoint camera to a new scale with animation.
   * 
   * @param scale The Map scale, in terms of representative fraction.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return viewImpl.setViewpointScaleAsync(scale);
  }

  /**
   * Sets the viewpoint camera to a new center point and scale with animation.
   * 
   * @param centerPoint The center point of the map view.
   * @param scale The Map scale.
   * @return a future action that returns true if the viewpoint animation is completed. If the animation is interrupted, this
   *         method returns false.
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point centerPoint, double scale) {
    return viewImpl.setViewpointCenterAndScaleAsync(centerPoint, scale);
  }

  /**
   * Sets whether the map's surface view is placed as a media overlay.
   * 
   * @param isMediaOverlay true to place the surface view as a media overlay.
   */
  public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    // Must be called before the surface is attached to a window to have an effect, as with any
    // SurfaceView.
    mSurface.setZOrderMediaOverlay(isMediaOverlay);
  }

  public ArcGISMap getMap() {
    return viewImpl.getMap();
  }

  /**
   * Sets a Map to be displayed in this MapView.
   * 
   * @param arcGISMap to be displayed
   */
  public void setMap(ArcGISMap arcGISMap) {
    viewImpl.setMap(arcGISMap);
  }

  /**
   * Returns the MapView's default Callout to show and hide information from GraphicsOverlays or other UI elements.
   * 
   * @return the Callout associated to the MapView.
   */
  public Callout getCallout() {
    // Created on first use and reused afterwards, so every caller shares one Callout.
    if (mCallout == null) {
      mCallout = new Callout(this);
    }
    return mCallout;
  }

  /**
   * Calculates the screen coordinate for the specified map point.
   * 
   * @param mapPoint the map point to convert.
   * @return a screen coordinate representing the point in the view, or null if it cannot be calculated.
   */
  public android.graphics.Point locationToScreen(Point mapPoint) {
    // Throws for a null point instead of passing null to the core view.
    Preconditions.checkNotNull(mapPoint, "mapPoint");

    double[] screenPoint = viewImpl.locationToScreen(mapPoint);

    // The core view returns null or an array of the wrong length when the point cannot be placed
    // on screen.
    if (screenPoint == null || screenPoint.length != 2) {
      return null;
    }

    // The coordinates are truncated toward zero, so 10.9 becomes 10.
    return new android.graphics.Point((int) screenPoint[0], (int) screenPoint[1]);
  }

  /**
   * Calculates the map coordinate for a specified android.graphics.Point.
   * 
   * @param screenPoint is the android graphics point you want to convert.
   * @return mapPoint a Point that represents the map coordinates of the point you fed in.
   */
  public Point screenToLocation(android.graphics.Point screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // Integer screen coordinates are widened to doubles for the core view.
    return viewImpl.screenToLocation(new double[] { screenPoint.x, screenPoint.y });
  }
  
  /**
   * Sets the view insets (from the surface edges) for a Map.
   * This allows content to be well positioned when there is a partially occluded MapView surface.
   * 
   * @param left Horizontal offset.
   * @param top Vertical offset.
   * @param right Horizontal offset.
   * @param bottom Vertical offset.
   */
  public void setViewInsets(double left, double top, double right, double bottom) {
    // The core view is updated first, because applyBannerPadding checks isViewInsetsValid on it.
    viewImpl.setViewInsets(left, top, right, bottom);
    applyBannerPadding(left, top, right, bottom);
  }

  /**
   * Returns the view inset left value.
   *
   * @return the view inset.
   */
  public double getViewInsetLeft() {
    return viewImpl.getViewInsets().getLeft();
  }

  /**
   * Returns the view inset right value.
   *
   * @return the view inset.
   */
  public double getViewInsetRight() {
    return viewImpl.getViewInsets().getRight();
  }

  /**
   * Returns the view inset top value.
   *
   * @return the view inset.
   */
  public double getViewInsetTop() {
    return viewImpl.getViewInsets().getTop();
  }

  /**
   * Returns the view inset bottom value.
   *
   * @return the view inset.
   */
  public double getViewInsetBottom() {
    return viewImpl.getViewInsets().getBottom();
  }

  /**
   * Returns true if the view insets are valid, false otherwise.
   *
   * @return true if the view insets are valid, false otherwise
   */
  public boolean isViewInsetsValid() {
    return viewImpl.isViewInsetsValid();
  }

  /**
   * Returns the {@link LocationDisplay} associated to this MapView. Use this class to display the
   * location and track movement of the location you are tracking.
   * 
   * @return The LocationDisplay that manages the display of this unit.
   */
  public LocationDisplay getLocationDisplay() {
    // Created on first use from the core location display and then kept for the life of the view.
    if (mLocationDisplay == null) {
      mLocationDisplay = new LocationDisplay(getContext(), viewImpl.getCoreLocationDisplay());
    }
    return mLocationDisplay;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured so that onLayout can use their measured sizes, but they do not affect
    // the size of the view.
    final int count = getChildCount();

    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
      }
    }

    // The view wants only its padding; resolveSize then takes its size from the parent's measure
    // spec, so wrap_content leads to a size equal to the padding.
    int maxWidth = 0 + getPaddingLeft() + getPaddingRight();
    int maxHeight = 0 + getPaddingTop() + getPaddingBottom();

    setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
            resolveSize(maxHeight, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int childCount = super.getChildCount();
    // Each visible child is placed at the padding origin at its measured size, so children stack
    // on top of each other.
    for (int i = 0; i != childCount; ++i) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        child.layout(childLeft, childTop,
                childLeft + child.getMeasuredWidth(), childTop
                        + child.getMeasuredHeight());
      }
    }
  }
  /**
   * You can set a class that implements {@link android.view.View.OnTouchListener} and handles the gestures by implementing
   * {@link GestureDetector.OnGestureListener} in that class. The listener must not be null.
   * 
   * @param onTouchListener the class that processes custom gestures.
   */
  @Override
  public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    // Null is rejected because onTouchEvent calls the listener without a null check.
    Preconditions.checkNotNull(onTouchListener, "onTouchListener");
    mOnTouchListener = onTouchListener;
  }

  /**
   * Allows you to register a listener to handle changes in map rotation.
   * 
   * @param listener the listener to be notified whenever the rotation changes.
   */
  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    viewImpl.addMapRotationChangedListener(listener);
  }

  /**
   * Removes a previously registered map rotation changed listener.
   * 
   * @param listener the listener to be notified when the rotation changes.
   * @return true if the listener was removed successfully.
   */
  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
    return viewImpl.removeMapRotationChangedListener(listener);
  }

  /**
   * Allows you to register a listener to handle changes in map scale.
   * 
   * @param listener to be notified when the scale changes.
   */
  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    viewImpl.addMapScaleChangedListener(listener);
  }

  /**
   * Removes a previously registered map scale changed listener.
   * 
   * @param listener the listener to be notified when the scale changes
   * @return true if the listener was removed successfully
   */
  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
    return viewImpl.removeMapScaleChangedListener(listener);
  }

  public View.OnTouchListener getOnTouchListener() {
    return mOnTouchListener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch is handed to the current listener, and its return value decides whether the
    // event is consumed.
    return mOnTouchListener.onTouch(this, event);
  }
  
  /**
   * The SketchEditor is used to help geometry creation and editing in a MapView.
   * 
   * @param sketchEditor the SketchEditor to use.
   */
  public void setSketchEditor(SketchEditor sketchEditor) {
    // The previous editor is stopped and detached before the new one is attached, so that at most
    // one editor is bound to this view.
    if (mSketchEditor != null) {
      mSketchEditor.stop();
      mSketchEditor.setMapView(null, null);
    }
    mSketchEditor = sketchEditor;
    // Passing null only detaches the current editor.
    if (mSketchEditor != null) {
      mSketchEditor.setMapView(this, viewImpl);
    }
  }
  
  /**
   * Gets the SketchEditor managed by the MapView.
   * @return the SketchEditor being used by this MapView or null if not set.
   */
  public SketchEditor getSketchEditor() {
    return mSketchEditor;
  }
  
  public void setGrid(Grid grid) {
    viewImpl.setGrid(grid);
  }
  
  public Grid getGrid() {
    return viewImpl.getGrid();
  }
  
  /**
   * Gets labels to be shown on the MapView.
   *
   * @return ViewLabelProperties Object to control labels on the mapview
   */
  public ViewLabelProperties getLabeling() {
    return viewImpl.getLabeling();
  }

  /**
   * Sets labels to be shown on the MapView.
   *
   * @param viewLabelProperties ViewLabelProperties Object to control labels on the mapview.
   */
  public void setLabeling(ViewLabelProperties viewLabelProperties) {
    viewImpl.setLabeling(viewLabelProperties);
  }

  /**
   * Pans the MapView by the given screen distance.
   * 
   * @param deltaX in screen coordinates.
   * @param deltaY in screen coordinates.
   */
  protected void drag(double deltaX, double deltaY) {
    // The sign is flipped because dragging content in one direction moves the viewpoint the other
    // way.
    viewImpl.pan(-deltaX, -deltaY);
  }

  /**
   * Flings the MapView with the given velocity.
   * 
   * @param velocityX in screen coordinates.
   * @param velocityY in screen coordinates.
   */
  protected void fling(double velocityX, double velocityY) {
    viewImpl.fling(velocityX, velocityY);
  }

  /**
   * Zooms in with animation around the given screen location.
   * 
   * @param x in pixel space.
   * @param y in pixel space.
   */
  protected void zoomInAnimated(double x, double y) {
    viewImpl.zoomIn(new double[] {x, y});
  }

  /**
   * Zooms out with animation around the given screen location.
   * 
   * @param x in pixel space.
   * @param y in pixel space.
   */
  protected void zoomOutAnimated(double x, double y) {
    viewImpl.zoomOut(new double[] {x, y});
  }

  /**
   * Zooms by the given scale factor around the given screen location.
   * 
   * @param scale the scale factor.
   * @param x in pixel space.
   * @param y in pixel space.
   */
  protected void zoomToScale(double scale, double x, double y) {
    viewImpl.zoomToScale(scale, new double[] {x, y});
  }

  /**
   * Determines whether the location display anchors the MapView.
   *
   * @return true if the MapView is anchored by the LocationDisplay.
   */
  protected boolean isUseLocationDisplayAnchor() {
    return viewImpl.isUseLocationDisplayAnchor();
  }

  /**
   * Rotates the MapView around the given screen location.
   * 
   * @param rotation in degrees.
   * @param x in pixel space.
   * @param y in pixel space.
   */
  protected void rotate(double rotation, double x, double y) {
    viewImpl.rotate(rotation, new double[] {x, y});
  }

  /**
   * 
   * @param value false if the map view is not interacting, true otherwise.
   */
  protected void setIsInteracting(boolean value) {
    viewImpl.setIsInteracting(value);
  }

  public CoreMapView getInternal() {
    return viewImpl.getInternal();
  }

  void releaseCoreDevice() {
    viewImpl.releaseCoreDevice();
  }

  /**
   * When animate is true the change is animated; otherwise it is applied at once.
   */
  void updateViewpoint(double[] matrix, boolean animate) {
    if (animate) {
      viewImpl.updateViewpointAnimated(matrix);
    } else {
      viewImpl.updateViewpoint(matrix);
    }
  }

  /**
   * Loads the mask and frame bitmaps, hands them to the core view, and hides the magnifier until
   * it is shown.
   */
  void initMagnifier(Context context) {
    BitmapDrawable maskDrawable = DisplayUtil.getBitmapDrawable(context, R.drawable.arcgisruntime_mapview_magnifier_mask);
    BitmapDrawable magnifierDrawable = DisplayUtil.getBitmapDrawable(context, R.drawable.arcgisruntime_mapview_magnifier);
    // Set the magnifier width based on the mask size.
    mMagnifierWidth = maskDrawable.getBitmap().getWidth();
    // Pass the mask and magnifier images to the view.
    if (maskDrawable != null && magnifierDrawable != null) {
      CoreImage maskCoreImage = new CoreImage(maskDrawable.getBitmap().getWidth(),
              maskDrawable.getBitmap().getHeight(),
              toPixelBytes(maskDrawable.getBitmap()));
      CoreImage magnifierCoreImage = new CoreImage(magnifierDrawable.getBitmap().getWidth(),
              magnifierDrawable.getBitmap().getHeight(),
              toPixelBytes(magnifierDrawable.getBitmap()));
      viewImpl.setMagnifierImages(maskCoreImage, magnifierCoreImage);
    }
    
    // Always hidden after setup, whether or not the images were passed.
    viewImpl.setMagnifierVisible(false);
  }

  /**
   * Copies raw pixels in the bitmap's own layout with no header; the buffer size equals
   * getByteCount, which copyPixelsToBuffer needs to hold the whole bitmap.
   */
  private byte[] toPixelBytes(Bitmap bitmap) {
    int bytes = bitmap.getByteCount();
    ByteBuffer buffer = ByteBuffer.allocate(bytes);
    bitmap.copyPixelsToBuffer(buffer);
    return buffer.array();
  }

  int getMagnifierWidth() {
    return mMagnifierWidth;
  }

  /**
   * Combines the platform gesture callbacks with the extra ones MapView uses, so that one object
   * can handle every gesture.
   */
  public interface OnTouchListener extends GestureDetector.OnDoubleTapListener,
          GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Notified when a pointer goes up.
     * 
     * @param event The motion event that occurred.
     * @return true if this gesture should be consumed and not handled any further. false otherwise.
     */
    boolean onUp(MotionEvent event);

    /**
     * Notified when the user drags after a double touch.
     * 
     * @param event The motion event that occurred.
     * @return true if this gesture should be consumed and not handled any further. false otherwise.
     */
    boolean onDoubleTouchDrag(MotionEvent event);

    /**
     * Notified whenever the user rotates.
     * 
     * @param event The motion event that occurred.
     * @param radiansRotatedPerSecond The magnitude of the rotation angle in radians per second.
     * @return true if this rotation gesture should be consumed and not handled any further. false otherwise.
     */
    boolean onRotate(MotionEvent event, double radiansRotatedPerSecond);

    /**
     * Notified when a tap occurs with multiple pointers.
     */
    boolean onMultiPointerTap(MotionEvent event);

  }

  /**
   * Logs the current frame rate for the MapView to the given TextView. Pass null to stop logging.
   *
   * @param view Where to print the frame rate. May be null.
   */
  public void logFrameRate(TextView view) {
    // Resets the counter so that the first frame after the switch starts a new timing window.
    mFrameRateFrameCounter = 0;
    mFrameRateLogView = view;
  }

  /**
   * Runs on the GL thread once per frame. Frame 0 records the start time, and on frame 50 the rate
   * is computed, posted and the counter reset; for example, 50 frames in 1000 ms gives 50000 /
   * 1000 = 50 fps.
   */
  private void configureEgl() {
    if (mFrameRateLogView != null) {
      if (mFrameRateFrameCounter == 0) {
        mFrameRateStartTime = SystemClock.elapsedRealtime();
      }
      if (mFrameRateFrameCounter == FRAME_RATE_NUMBER_OF_FRAMES) {
        mFrameRateStopTime = SystemClock.elapsedRealtime();
        mFramesPerSecond =
                FRAMES_PER_SECOND_CONVERSION_FACTOR / (mFrameRateStopTime - mFrameRateStartTime);
        post(mFrameRateRunnable);
        mFrameRateFrameCounter = 0;
      } else {
        mFrameRateFrameCounter++;
      }
    }
  }

  @Override
  protected void onDrawFrame(GL10 gl10) {
    // The frame is counted before drawing, so the timing covers whole frames.
    configureEgl();
    viewImpl.drawFrame(mCoreDevice);
  }

}
