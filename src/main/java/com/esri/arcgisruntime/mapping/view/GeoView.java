package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewImpl;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The base of the views that display geographic content (MapView). It is a ViewGroup holding the
 * GL surface the core view draws into, the attribution banner and any child views such as the
 * callout.
 */
public abstract class GeoView extends ViewGroup {

  /**
   * The surface the core view renders into; created by setupSurface and null in edit mode.
   */
  protected GLSurfaceView mSurface;

  /**
   * The core rendering device, created on the GL thread when the surface is created.
   */
  protected CoreDevice mCoreDevice;

  /**
   * Shared implementation acting on the core view; set by the subclass constructor.
   */
  protected GeoViewImpl mGeoViewImpl;

  /**
   * Creates neither the surface nor mGeoViewImpl. A subclass must set mGeoViewImpl before calling
   * setupSurface or initBanner, since both use it.
   */
  protected GeoView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * Creates the core view this GeoView displays.
   */
  protected abstract CoreGeoView createCoreView(Context context);

  /**
   * Called on the GL thread once the surface and the core device exist.
   */
  protected abstract void onSurfaceCreated();

  /**
   * Called on the GL thread to draw one frame.
   */
  protected abstract void onDrawFrame(GL10 gl10);

  public abstract SpatialReference getSpatialReference();

  /**
   * Creates the GL surface, renders on demand into it and adds it as the first child.
   */
  protected void setupSurface() {
    mSurface = new GLSurfaceView(getContext());
    // Requests an OpenGL ES 2 context. GLSurfaceView accepts this only before setRenderer.
    mSurface.setEGLContextClientVersion(2);
    mSurface.setRenderer(new GLSurfaceView.Renderer() {
      @Override
      public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Runs on the GL thread each time a new EGL surface is created, so the device is rebuilt
        // and the core resumed with it every time.
        mCoreDevice = CoreDevice.create();
        // The core is resumed before the subclass hook, so the hook always sees a core that holds
        // the current device.
        mGeoViewImpl.resume(mCoreDevice);
        GeoView.this.onSurfaceCreated();
      }

      @Override
      public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Width and height are the surface size in pixels, passed to the core view on the GL
        // thread.
        mGeoViewImpl.resize(width, height);
      }

      @Override
      public void onDrawFrame(GL10 gl10) {
        GeoView.this.onDrawFrame(gl10);
      }
    });
    // Must follow setRenderer. Frames are drawn only after requestRender, never continuously, so
    // the core must request each redraw.
    mSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    // Index 0 draws the surface first, beneath the banner and any child views added later.
    addView(mSurface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Adds the attribution banner and shows the current attribution text in it.
   */
  protected void initBanner(Context context) {
    // attachToRoot is true, so the inflated banner becomes a child of this view.
    LayoutInflater.from(context).inflate(R.layout.arcgisruntime_mapview_esribanner_layout, this, true);
    TextView attributionTextView = (TextView) findViewById(R.id.mapview_esribanner_attribution_text);
    if (attributionTextView != null) {
      // The text is set once, here. A later attribution change does not update the banner through
      // this method.
      attributionTextView.setText(getAttributionText());
    }
  }

  public String getAttributionText() {
    // This and the other delegating methods throw NullPointerException while mGeoViewImpl is
    // unset, as it is in edit mode.
    return mGeoViewImpl.getAttributionText();
  }

  public boolean isAttributionTextVisible() {
    return mGeoViewImpl.isAttributionTextVisible();
  }

  public void setAttributionTextVisible(boolean visible) {
    mGeoViewImpl.setAttributionTextVisible(visible);
  }

  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    return mGeoViewImpl.getGraphicsOverlays();
  }

  public void setViewpoint(Viewpoint viewpoint) {
    mGeoViewImpl.setViewpoint(viewpoint);
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    return mGeoViewImpl.setViewpointAsync(viewpoint);
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
    return mGeoViewImpl.setViewpointAsync(viewpoint, durationSeconds);
  }

  public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
    return mGeoViewImpl.getCurrentViewpoint(type);
  }

  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return mGeoViewImpl.identifyGraphicsOverlayAsync(graphicsOverlay, screenPoint, tolerance, returnPopupsOnly,
        maximumResults);
  }

  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return mGeoViewImpl.identifyGraphicsOverlaysAsync(screenPoint, tolerance, returnPopupsOnly, maximumResults);
  }

  public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, android.graphics.Point screenPoint,
      double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return mGeoViewImpl.identifyLayerAsync(layer, screenPoint, tolerance, returnPopupsOnly, maximumResults);
  }

  public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(android.graphics.Point screenPoint,
      double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return mGeoViewImpl.identifyLayersAsync(screenPoint, tolerance, returnPopupsOnly, maximumResults);
  }

  public ListenableFuture<Bitmap> exportImageAsync() {
    return mGeoViewImpl.exportImageAsync();
  }

  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    mGeoViewImpl.addViewpointChangedListener(listener);
  }

  public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
    return mGeoViewImpl.removeViewpointChangedListener(listener);
  }

  public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
    mGeoViewImpl.addDrawStatusChangedListener(listener);
  }

  public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
    return mGeoViewImpl.removeDrawStatusChangedListener(listener);
  }

  /**
   * Releases the core view. Subclasses release their own resources first and then call this.
   */
  public void dispose() {
    // mGeoViewImpl is null in edit mode, and dispose then does nothing.
    if (mGeoViewImpl != null) {
      mGeoViewImpl.dispose();
    }
  }
}
