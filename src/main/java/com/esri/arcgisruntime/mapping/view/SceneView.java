/*
 * Shows a 3D scene by pairing a CoreSceneView with a GeoViewImpl. When the core view needs
 * redrawing, its update listener requests a render on the surface, and each frame is then drawn
 * through GeoViewImpl. The constructor must create the core view before wrapping it in
 * GeoViewImpl, and only then set up the surface and touch listener. Touch events go to that
 * listener, which calls the package-private interaction methods; each of them forwards a screen
 * point or a delta to the core scene view. In the layout editor none of this is built, and touches
 * are ignored.
 */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreSceneView;
import com.esri.arcgisruntime.internal.jni.GeoViewUsageOption;
import com.esri.arcgisruntime.internal.jni.UpdateListener;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewImpl;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GeoView showing a scene in 3D. Touches go to a {@link DefaultSceneViewOnTouchListener}, which navigates the
 * scene through the interaction methods of this view.
 */
public class SceneView extends GeoView {

  /**
   * Zoom factor of one animated zoom-in or zoom-out step.
   */
  private static final double ZOOM_FACTOR = 2.0;

  private CoreSceneView mCoreSceneView;
  private final View.OnTouchListener mOnTouchListener;

  /**
   * Called when the core view needs redrawing; it only schedules a render, and the drawing itself
   * happens later in onDrawFrame.
   */
  private final UpdateListener mDrawRequestedListener = new UpdateListener() {
    @Override
    public void onUpdated() {
      mSurface.requestRender();
    }
  };

  public SceneView(Context context) {
    this(context, null);
  }

  public SceneView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // In the layout editor the core view, GeoViewImpl and surface are never created, and the touch
    // listener stays null, so onTouchEvent returns false.
    if (isInEditMode()) {
      mOnTouchListener = null;
      return;
    }
    // createCoreView also stores the core view in mCoreSceneView, which every interaction method
    // below relies on.
    mGeoViewImpl = new GeoViewImpl(this, createCoreView(context));
    mGeoViewImpl.setDrawRequestedListener(mDrawRequestedListener);
    setupSurface();
    mOnTouchListener = new DefaultSceneViewOnTouchListener(this);
    initBanner(context);
  }

  @Override
  protected CoreSceneView createCoreView(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    mCoreSceneView = new CoreSceneView(0, 0, displayMetrics.density, GeoViewUsageOption.USEGEOVIEW);
    return mCoreSceneView;
  }

  @Override
  protected void onSurfaceCreated() {
  }

  @Override
  protected void onDrawFrame(GL10 gl10) {
    mGeoViewImpl.drawFrame(mCoreDevice);
  }

  /**
   * A scene view shows no scene of its own here, so it has no spatial reference.
   */
  @Override
  public SpatialReference getSpatialReference() {
    return null;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Each visible child covers the whole view inside its padding, in coordinates relative to this
    // view; with l=0, r=1080 and 16 px padding on each side, a child spans 16 to 1064.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return mOnTouchListener != null && mOnTouchListener.onTouch(this, event);
  }

  void interactionActivateFlick() {
    mCoreSceneView.interactionActivateFlick();
  }

  void interactionZoomInAnimated(double x, double y) {
    mCoreSceneView.zoomInAnimated(new double[] { x, y }, ZOOM_FACTOR);
  }

  void interactionZoomOutAnimated(double x, double y) {
    mCoreSceneView.zoomOutAnimated(new double[] { x, y }, ZOOM_FACTOR);
  }

  void interactionZoomToOrigin(double zoomFactor) {
    mCoreSceneView.interactionUpdateZoomToOrigin(zoomFactor);
  }

  void interactionPan(double offsetX, double offsetY) {
    mCoreSceneView.interactionUpdatePanOrigin(offsetX, offsetY);
  }

  /**
   * Tilts the camera about the interaction origin.
   */
  void interactionPitch(double pitchDelta) {
    // Only the second angle is set, so the heading stays as it is; interactionRotate sets the
    // first angle instead.
    mCoreSceneView.interactionUpdateRotateAroundOrigin(0, pitchDelta);
  }

  /**
   * Turns the camera's heading about the interaction origin.
   */
  void interactionRotate(double rotationDelta) {
    mCoreSceneView.interactionUpdateRotateAroundOrigin(rotationDelta, 0);
  }

  void interactionSetInteracting(boolean interacting) {
    mCoreSceneView.setInteracting(interacting);
  }

  void interactionSetInteractionOrigin(double x, double y) {
    mCoreSceneView.interactionSetOrigin(new double[] { x, y });
  }
}
