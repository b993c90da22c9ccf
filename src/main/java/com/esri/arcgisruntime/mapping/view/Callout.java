package com.esri.arcgisruntime.mapping.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.view.util.DisplayUtil;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout.Style.LeaderPosition;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Callouts can be used to show contextual information about a geographic location (see
 * {@link #setLocation(Point)}) or a {@link GeoElement} (see {@link #setGeoElement(GeoElement, Point)}) shown in a
 * {@link MapView}.
 * 
 * <p>By default, touch events on the Callout are consumed and not passed on to the MapView. You may pass touch events
 * along to the MapView using {@link #setPassTouchEventsToMapView(boolean)}.
 * 
 * <h2>Styling</h2>
 * <p>The default style of a callout is drawn with a 2dp black outline and a solid white background. The content you
 * provide (via {@link #setContent(View)}) will be inset within the {@code Callout} by its corner radius plus half its
 * border width. The Callout will grow as needed to fit this content within the cap specified by
 * {@link Style#getMaxWidth()} and {@link Style#getMaxHeight()} or the {@link MapView}, whichever is smaller. To
 * constrain the minimum width and/or height the {@code Callout} will expand to, set the minWidth and/or minHeight
 * property to a desired value.
 */
public final class Callout {

  final MapView mapView;

  boolean passTouchEventsToMapView = false;

  boolean showing = false;

  View content;

  Style style;

  ShowOptions showOptions;

  Point location;

  private final CalloutView mCalloutView;

  private GeoElement mGeoElement;

  private Point mTapLocation;

  private ListenableFuture<Boolean> mFutureForMapRecenter;

  Callout(MapView mapView) {

    if (mapView == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "mapView"));
    }

    this.mapView = mapView;

    this.style = new Style(mapView.getContext());
    this.showOptions = new ShowOptions();

    mCalloutView = new CalloutView(mapView.getContext());
    // Registers the listener that re-lays out the callout after each viewpoint change while it is
    // visible.
    mCalloutView.addViewpointListener();

    // The callout view fills MapView as a child. Its real size and position come from its own
    // onMeasure and onLayout.
    this.mapView.addView(mCalloutView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public View getContent() {
    return content;
  }

  public GeoElement getGeoElement() {
    return mGeoElement;
  }

  public Point getLocation() {
    return location;
  }

  public ShowOptions getShowOptions() {
    return showOptions;
  }

  public Style getStyle() {
    return style;
  }

  public Point getTapLocation() {
    return mTapLocation;
  }

  public boolean isPassTouchEventsToMapView() {
    return passTouchEventsToMapView;
  }

  public boolean isShowing() {
    return showing;
  }

  public void setContent(View content) {
    Preconditions.checkNotNull(content, "contentView");
    this.content = content;
    // While hidden, only the field is updated. The view gets the content on the next show.
    if (showing) {
      mCalloutView.setCalloutContent(content);
    }
  }

  /**
   * Attaches the callout to the GeoElement; the location is computed from the GeoElement and the tap location.
   */
  public void setGeoElement(GeoElement geoElement, Point tapLocation) {
    Preconditions.checkNotNull(geoElement, "geoElement");
    mGeoElement = geoElement;
    mTapLocation = tapLocation;
    // The location is computed once here for the current map state. While the callout shows,
    // refreshLayout recomputes it.
    location = geoElement.computeCalloutLocation(tapLocation, mapView);
    if (showing) {
      mCalloutView.refreshLayout();
    }
  }

  public void setLocation(Point location) {
    Preconditions.checkNotNull(location, "location");
    this.location = location;
    // Clearing the GeoElement stops refreshLayout from recomputing the location and overwriting
    // this one.
    mGeoElement = null;
    mTapLocation = null;
    if (showing) {
      mCalloutView.refreshLayout();
    }
  }

  public void setPassTouchEventsToMapView(boolean passTouchEventsToMapView) {
    this.passTouchEventsToMapView = passTouchEventsToMapView;
  }

  public void setShowOptions(ShowOptions showOptions) {
    Preconditions.checkNotNull(showOptions, "showOptions");
    this.showOptions = showOptions;
  }

  public void setStyle(Style style) {
    Preconditions.checkNotNull(style, "style");
    this.style = style;
    if (showing) {
      mCalloutView.refreshLayout();
    }
  }

  public void show() {
    // Location may come from setLocation or setGeoElement. Content must have been set with
    // setContent.
    if (this.content != null && this.location != null) {
      showAt(content, this.location);
    } else {
      throw new IllegalStateException("Content and either location or GeoElement must be set before calling Callout.show()");
    }
  }

  public void show(View content, Point location) {
    Preconditions.checkNotNull(content, "contentView");
    Preconditions.checkNotNull(location, "location");
    // Clears any GeoElement, so refreshLayout does not replace this fixed location.
    mGeoElement = null;
    mTapLocation = null;
    showAt(content, location);
  }

  public void show(View content, GeoElement geoElement, Point tapLocation) {
    Preconditions.checkNotNull(content, "contentView");
    Preconditions.checkNotNull(geoElement, "geoElement");
    mGeoElement = geoElement;
    mTapLocation = tapLocation;
    showAt(content, geoElement.computeCalloutLocation(tapLocation, mapView));
  }

  public void dismiss() {
    // A pending animated recenter no longer shows the callout.
    mFutureForMapRecenter = null;
    // Does nothing when the callout is already hidden, so repeated calls are harmless.
    if(mCalloutView.getVisibility() == View.VISIBLE) {
      if (showOptions.isAnimateCallout()) {
        mCalloutView.animateHide();
      } else {
        mCalloutView.setVisibility(View.GONE);
      }
      // The showing flag is cleared at once, even though an animated hide keeps the view visible
      // for another 300ms.
      showing = false;
    }
  }

  public void refresh() {
    mCalloutView.refreshLayout();
  }

  private void showAt(View content, Point location) {
    this.location = location;
    this.content = content;
    // The content is placed in the view before it is made visible, so the first layout already has
    // the correct bubble size.
    mCalloutView.setCalloutContent(content);

    if (showOptions.isRecenterMap()) {
      if (showOptions.isAnimateRecenter()) {
        // With an animated recenter, the callout is only made visible when the viewpoint future
        // completes. Until then the content is set but the view stays GONE.
        final ListenableFuture<Boolean> future = mapView.setViewpointCenterAsync(this.location);
        mFutureForMapRecenter = future;
        mFutureForMapRecenter.addDoneListener(new Runnable() {
          @Override
          public void run() {
            if (mFutureForMapRecenter == future) {
              displayCallout();
              mFutureForMapRecenter = null;
            }
          }
        });
      } else {
        // create Viewpoint and set it
        Viewpoint viewpoint = new Viewpoint(this.location, mapView.getMapScale());
        mapView.setViewpoint(viewpoint);
        displayCallout();
      }
    } else {
      displayCallout();
    }
  }

  private void displayCallout() {
    mCalloutView.cancelHideAnimation();
    mCalloutView.setVisibility(View.VISIBLE);
    showing = true;
    if(showOptions.isAnimateCallout()) {
      mCalloutView.animateShow();
    }
  }

  /**
   * Direction in which the callout runs off the visible map area.
   */
  enum Direction {
    DOWN,
    UP,
    LEFT,
    RIGHT
  }

  /**
   * Fills the bubble shape with the background color and strokes its border.
   */
  final class BubbleDrawable extends ShapeDrawable {
    private final int mFillColor;
    private final int mBorderColor;
    private final int mBorderWidth;

    public BubbleDrawable(Shape bubble, int fillColor, int borderColor, int borderWidth) {
      super(bubble);
      mFillColor = fillColor;
      mBorderColor = borderColor;
      mBorderWidth = borderWidth;
    }

    @Override protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
      // fill with background color and draw border
      paint.setAntiAlias(true);
      // The same Paint is reused for both passes, so the style and color are set each time. The
      // stroke is drawn second so that it lies over the fill.
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(mFillColor);
      shape.draw(canvas, paint);

      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(mBorderColor);
      paint.setStrokeWidth(mBorderWidth);
      shape.draw(canvas, paint);
    }
  }

  /**
   * The view drawing the callout bubble. It holds an inside frame containing the content view, draws the bubble with
   * its leader as background and positions itself so that the leader tip is at the callout's screen location.
   */
  final class CalloutView extends FrameLayout {
    private static final String ACTUAL_LEADER_POS_MUST_NEVER_BE_AUTOMATIC = "Actual leader position must never be AUTOMATIC";
    private final static int ANIMATION_TIME = 300;
    private final static int CONTENT_MAX_SIZE_NOT_SET = -1;

    private final FrameLayout mInsideFrame;

    private int mLeaderSizeX = 0;
    private int mLeaderSizeY = 0;

    private LeaderPosition mActualLeaderPosition = Style.DEFAULT_LEADER_POSITION;

    private int mCurrentContentMaxWidth = CONTENT_MAX_SIZE_NOT_SET;
    private int mCurrentContentMaxHeight = CONTENT_MAX_SIZE_NOT_SET;

    private final float mDisplayDensity;

    private RectF mCalloutBounds = new RectF();

    // anchor point within the bubble, i.e. the leader tip, which is placed at the callout's screen location
    private PointF mAnchorPoint = new PointF(0,0);

    private Point mOffset = new Point(0,0);
    private int mContentViewWidth;
    private int mContentViewHeight;
    private boolean mForceRebuildFrame = true;
    private ObjectAnimator mHideAnimator;

    @TargetApi(17) public CalloutView(Context context) {
      super(context);
      setWillNotDraw(false);

      mInsideFrame = new FrameLayout(context);

      this.addView(mInsideFrame);
      this.setVisibility(GONE);

      mDisplayDensity = context.getResources().getDisplayMetrics().density;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // The bubble geometry, translations and anchor assume left-to-right coordinates. The
        // content itself gets the locale's direction in setContentLayoutDirection.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
      }
    }

    private ViewpointChangedListener mViewpointChangedListener;

    public void addViewpointListener() {
      mViewpointChangedListener = new ViewpointChangedListener() {
        @Override public void viewpointChanged(ViewpointChangedEvent viewpointChangedEvent) {
          // Hidden callouts skip the relayout. showAt's own refresh brings them up to date.
          if (getVisibility() == VISIBLE) {
            refreshLayout();
          }
        }
      };
      mapView.addViewpointChangedListener(mViewpointChangedListener);
    }

    public void setCalloutContent(View contentView) {
      // Only one content view is kept; any previous one is removed.
      mInsideFrame.removeAllViews();
      mInsideFrame.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      setContentLayoutDirection(contentView);
      refreshLayout();
    }

    /**
     * Recomputes the location and the leader position and requests a new layout.
     */
    public void refreshLayout() {
      // Recomputed on every refresh, including each viewpoint change, so a callout attached to a
      // GeoElement follows it.
      if (mGeoElement != null) {
        location = mGeoElement.computeCalloutLocation(mTapLocation, mapView);
      }
      // use the style's leader position unless it is AUTOMATIC
      if (style.getLeaderPosition() != LeaderPosition.AUTOMATIC) {
        mActualLeaderPosition = style.getLeaderPosition();
      }

      mForceRebuildFrame = true;
      requestLayout();
    }

    /**
     * Scales the callout in from its leader tip.
     */
    public void animateShow() {
      // A hardware layer is used for the scale animation.
      setLayerType(LAYER_TYPE_HARDWARE, null);
      buildLayer();

      // rebuild the frame first so the pivot is at the current leader tip
      measureContent(getAvailableWidth(), getAvailableHeight());
      rebuildFrame();
      setPivotX(mAnchorPoint.x);
      setPivotY(mAnchorPoint.y);

      // Scaling from 0 to 1 around the pivot makes the bubble grow out of its leader tip.
      ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
          PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(ANIMATION_TIME).start();
    }

    /**
     * Scales the callout out towards its leader tip and hides it when done.
     */
    public void animateHide() {
      setPivotX(mAnchorPoint.x);
      setPivotY(mAnchorPoint.y);

      final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
          PropertyValuesHolder.ofFloat("scaleX", 1f, 0f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
      mHideAnimator = anim;

      anim.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          // The view is hidden only when the animation ends, so it stays visible and keeps
          // refreshing on viewpoint changes while it shrinks.
          setVisibility(GONE);

          // restore the scale for the next time the callout is shown
          setScaleX(1);
          setScaleY(1);
        }
      });

      anim.setDuration(ANIMATION_TIME).start();
    }

    private void cancelHideAnimation() {
      if (mHideAnimator != null) {
        mHideAnimator.cancel();
      }
    }

    /**
     * Measures the content and rebuilds the bubble when the available size or the content size changed.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // A frame rebuild is forced by refreshLayout, or triggered when the available size or the
      // content's measured size changes. Otherwise the previous bubble is kept.
      boolean rebuildFrame = mForceRebuildFrame;

      // Despite the name, this is the corner radius plus half the border. Example: at density 2
      // with the default 10dp radius and 2dp border, this is 20 + 2 = 22px of padding on every
      // side.
      int halfBorderWidth = style.getCornerRadiusPixels() + style.getBorderWidthPixels() / 2;

      // keep the content clear of the rounded corners and the border
      mInsideFrame.setPadding(halfBorderWidth, halfBorderWidth, halfBorderWidth, halfBorderWidth);

      int maxContentWidth = getAvailableWidth();
      int maxContentHeight = getAvailableHeight();

      measureContent(maxContentWidth, maxContentHeight);

      if (maxContentWidth != mCurrentContentMaxWidth || maxContentHeight != mCurrentContentMaxHeight) {
        mCurrentContentMaxWidth = maxContentWidth;
        mCurrentContentMaxHeight = maxContentHeight;
        rebuildFrame = true;
      }

      if (content != null) {
        // rebuild if the content's size has changed
        int measuredWidth = content.getMeasuredWidth();
        int measuredHeight = content.getMeasuredHeight();
        if (measuredWidth != mContentViewWidth || measuredHeight != mContentViewHeight) {
          mContentViewWidth = measuredWidth;
          mContentViewHeight = measuredHeight;
          rebuildFrame = true;
        }
      }

      if (rebuildFrame) {
        rebuildFrame();

        // resolveAutomaticLeader uses the bounds from the first rebuild. If it picks a new leader
        // position, the path, anchor and translation all depend on that position, so the frame is
        // built again. Only one change is made per measure pass; later passes can move the leader
        // further.
        if (resolveAutomaticLeader()) {
          rebuildFrame(); // the actual leader has changed -> redraw and move the mInsideFrame
        }
      }

      // The callout's size always comes from the bubble bounds; the measure specs given by MapView
      // are only passed to super.
      setMeasuredDimension((int) mCalloutBounds.width(), (int) mCalloutBounds.height());
    }

    /**
     * Moves the callout so that its anchor point lies on the screen position of the location.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // The inside frame is laid out smaller by the leader size, so the content does not extend
      // under the leader. The translation set in createBubblePath moves it off top and left
      // leaders.
      mInsideFrame.layout(left, top, right - mLeaderSizeX, bottom - mLeaderSizeY);
      if (location == null) {
        super.onLayout(changed, left, top, right, bottom);
      } else {
        int translateX = 0;
        int translateY = 0;
        android.graphics.Point pt = mapView.locationToScreen(location);
        if (pt != null) {
          // Moves the whole view so that its anchor point sits on the location's screen point. If
          // the location cannot be converted, pt is null and no translation is applied.
          translateX = (int) (pt.x - mAnchorPoint.x - mOffset.getX());
          translateY = (int) (pt.y - mAnchorPoint.y - mOffset.getY());
        }

        int right2 = translateX + right;
        int bottom2 = translateY + bottom;
        // The view is moved by offset rather than by its layout bounds, and super.onLayout
        // receives the shifted rectangle. Example: a screen point of (500,800) with an anchor of
        // (100,120) shifts the callout by (400,680), ignoring mOffset.
        offsetLeftAndRight(translateX);
        offsetTopAndBottom(translateY);

        super.onLayout(true, translateX, translateY, right2, bottom2);
      }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
      // Returning true consumes the event so it does not reach MapView, unless passing touch
      // events is enabled.
      return !passTouchEventsToMapView;
    }

    @TargetApi(17) private void setContentLayoutDirection(View contentView) {
      if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // Set the layout direction of the callout content to match the locale.
        contentView.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
      }
    }

    private int getAvailableWidth() {
      int screenWidth = mapView.getWidth();
      // Before MapView has been laid out, its width is 0. The display width is used so that
      // content can still be measured for the first show.
      if (screenWidth == 0) {
        // The MapView hasn't been measured yet. Use the screen width as a fallback.
        screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
      }

      int contentRenderWidth = screenWidth;
      if (mapView.isViewInsetsValid()) {
        // If view insets are valid, remove the horizontal inset.
        contentRenderWidth -= DisplayUtil.dipsToPixels(mDisplayDensity,
            mapView.getViewInsetLeft() + mapView.getViewInsetRight());
      }

      // Calculate padding for callout to respect the border and leader size constraints.
      int horizontalPadding = style.getBorderWidthPixels() + style.getCornerRadiusPixels() * 2 +
          style.getLeaderLengthPixels() * 3;

      int maxContentRenderWidth = contentRenderWidth - horizontalPadding;
      // A zero maximum (unset) or a maximum no larger than the padding gives a non-positive value,
      // so the map-based limit is kept. Example: a 300dp maximum at density 1 gives 242px, which
      // is used because it is under 1022.
      int possibleContentMaxWidthPixels = style.getMaxWidthPixels() - horizontalPadding;
      if (possibleContentMaxWidthPixels > 0 && possibleContentMaxWidthPixels < maxContentRenderWidth) {
        // If 0, the user didn't set a constraint.
        maxContentRenderWidth = possibleContentMaxWidthPixels;
      }

      return maxContentRenderWidth;
    }

    private int getAvailableHeight() {
      int screenHeight = mapView.getHeight();
      // As with the width, the display height stands in until MapView has a height.
      if (screenHeight == 0) {
        // The MapView hasn't been measured yet. Use the screen height as a fallback.
        screenHeight = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
      }

      int contentRenderHeight = screenHeight;
      if (mapView.isViewInsetsValid()) {
        // If view insets are valid, remove the vertical inset.
        contentRenderHeight -= DisplayUtil.dipsToPixels(mDisplayDensity,
            mapView.getViewInsetTop() + mapView.getViewInsetBottom());
      }

      // Calculate padding for callout to respect the border and leader size constraints.
      int verticalPadding = style.getBorderWidthPixels() + style.getCornerRadiusPixels() * 2 +
          style.getLeaderLengthPixels() * 3;

      int maxContentRenderHeight = contentRenderHeight - verticalPadding;
      // Same rule as the width: a non-positive value after removing the padding means the style's
      // maximum is ignored.
      int possibleContentMaxHeightPixels = style.getMaxHeightPixels() - verticalPadding;
      if (possibleContentMaxHeightPixels > 0 && possibleContentMaxHeightPixels < maxContentRenderHeight) {
        // If 0, the user didn't set a constraint.
        maxContentRenderHeight = possibleContentMaxHeightPixels;
      }

      return maxContentRenderHeight;
    }

    /**
     * AT_MOST lets the content wrap smaller than the available size but never exceed it. A null
     * content is not measured.
     */
    private void measureContent(int width, int height) {
      if (content != null) {
        // Measure the content with the available size as upper limit.
        int widthSpecMode = MeasureSpec.AT_MOST;
        int heightSpecMode = MeasureSpec.AT_MOST;

        int widthMask = MeasureSpec.makeMeasureSpec(width, widthSpecMode);
        int heightMask = MeasureSpec.makeMeasureSpec(height, heightSpecMode);

        content.measure(widthMask, heightMask);
      }
    }

    /**
     * Builds the bubble path for the current content size and sets it as background drawable.
     */
    @TargetApi(16) private void rebuildFrame() {

      // Twice the corner radius is added back to the available size, so the content plus its
      // rounded inset can reach the available limit.
      int maxContentLeft = style.getCornerRadiusPixels() * 2;
      int maxContentWidth = getAvailableWidth() + maxContentLeft;
      int maxContentHeight = getAvailableHeight() + maxContentLeft;

      // The style minimum is capped at the available maximum, so a large minimum cannot push the
      // callout past the map.
      int minWidth = Math.min(style.getMinWidthPixels(), maxContentWidth);
      int minHeight = Math.min(style.getMinHeightPixels(), maxContentHeight);

      // The bubble is at least the content's measured size plus twice the corner radius, within
      // the maximum. If the content measures zero on an axis, the style minimum alone is used on
      // that axis.
      if (content != null) {
        if (content.getMeasuredWidth() != 0) {
          minWidth = Math.max(Math.min(content.getMeasuredWidth() + maxContentLeft, maxContentWidth), minWidth);
        }
        if (content.getMeasuredHeight() != 0) {
          minHeight = Math.max(Math.min(content.getMeasuredHeight() + maxContentLeft, maxContentHeight), minHeight);
        }
      }

      int callingViewMeasuredWidth = minWidth;
      int callingViewMeasuredHeight = minHeight;

      Path p = createBubblePath(callingViewMeasuredWidth, callingViewMeasuredHeight);
      // The bounds include the leader, which may extend into negative coordinates. They are then
      // widened by half the stroke so the border is not clipped. Finally the path is shifted so
      // the widened bounds start at (0,0), which matches the drawable's coordinate space.
      p.computeBounds(mCalloutBounds, true);

      int strokeWidth = style.getBorderWidthPixels();
      // Integer division: a 3px stroke gives an inset of -1, so odd widths grow the bounds by
      // slightly less than half the stroke.
      int inset = -strokeWidth / 2;

      mCalloutBounds.inset(inset, inset);
      p.offset(-mCalloutBounds.left, -mCalloutBounds.top);

      PathShape s = new PathShape(p, mCalloutBounds.width(), mCalloutBounds.height());
      ShapeDrawable calloutFrame = new BubbleDrawable(s, style.getBackgroundColor(), style.getBorderColor(),
          strokeWidth);

      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        setBackground(calloutFrame);
      } else {
        setBackgroundDrawable(calloutFrame);
      }

      mForceRebuildFrame = false;
    }

    /**
     * Creates the bubble outline: a rectangle with rounded corners from (0,0) to (screenWidth, screenHeight) with the
     * leader drawn at the actual leader position. Also sets the anchor point, the inside frame translation and the
     * leader size.
     *
     * @param screenWidth bubble width in pixels
     * @param screenHeight bubble height in pixels
     * @return the bubble outline
     */
    private Path createBubblePath(int screenWidth, int screenHeight) {
      int cornerRadius = style.getCornerRadiusPixels();

      PointF[] orthantCornerPoints = new PointF[]{
          new PointF(0, cornerRadius), // 0
          new PointF(cornerRadius, 0), // 1
          new PointF(screenWidth - cornerRadius, 0), // 2
          new PointF(screenWidth, cornerRadius), // 3
          new PointF(screenWidth, screenHeight - cornerRadius), // 4
          new PointF(screenWidth - cornerRadius, screenHeight), // 5
          new PointF(cornerRadius, screenHeight), // 6
          new PointF(0, screenHeight - cornerRadius) // 7
      };

      Path retval = new Path();

      retval.moveTo(orthantCornerPoints[0].x, orthantCornerPoints[0].y);

      float leaderHalfSize = style.getLeaderWidthPixels() / 2f;
      float leaderLength = style.getLeaderLengthPixels();
      float leaderHalfLength = leaderLength / 2f;
      int leaderOffset = style.getBorderWidthPixels() / 2;
      float center_x = screenWidth / 2f;
      float center_y = screenHeight / 2f;

      float sweepSize = getArrowInset();

      // walk the corner points; the segment starting at the actual leader position is drawn with the leader
      for (int point = 0; point < orthantCornerPoints.length; point++) {
        // Leader positions are matched to corner point indices through getValue(). Corners 0, 2, 4
        // and 6 replace the rounded arc from point i to i + 1. Middles 1, 3 and 5 replace a
        // straight edge. LEFT_MIDDLE (7) replaces the closing edge from point 7 back to point 0.
        // Reordering LeaderPosition or these points breaks this match.
        if (point == mActualLeaderPosition.getValue()) {
          // the leader goes here
          switch (mActualLeaderPosition) {
            case UPPER_LEFT_CORNER:
              drawCornerWithLeader2(retval, orthantCornerPoints, leaderHalfLength, screenWidth, screenHeight, sweepSize);

              // the top left corner is the anchor
              mAnchorPoint = new PointF(0, 0);

              //noinspection SuspiciousNameCombination
              setInsideFrameTranslation((leaderHalfLength), leaderHalfLength);
              setLeaderSize(leaderHalfLength, leaderHalfLength);
              break;
            case UPPER_MIDDLE:
              retval.lineTo(center_x - leaderHalfSize, 0);
              retval.lineTo(center_x, -leaderLength);
              retval.lineTo(center_x + leaderHalfSize, 0);
              retval.lineTo(orthantCornerPoints[2].x, orthantCornerPoints[2].y);

              // Middle anchors are moved by half the border width. Lower and right anchors also
              // add the full border width beyond the tip, because the stroke widens the bubble on
              // that side.
              mAnchorPoint = new PointF(center_x + leaderOffset, 0);

              // place the inner frame off the node the size of the leader
              setInsideFrameTranslation(0, leaderLength);
              setLeaderSize(0, leaderLength);
              break;
            case LOWER_LEFT_CORNER:
              drawCornerWithLeader2(retval, orthantCornerPoints, leaderHalfLength, screenWidth, screenHeight, sweepSize);

              mAnchorPoint = new PointF(0, screenHeight + leaderHalfLength + style.getBorderWidthPixels());

              // place the inner frame off the node the size of the leader
              setInsideFrameTranslation(leaderHalfLength, 0);
              setLeaderSize(leaderHalfLength, leaderHalfLength);
              break;
            case LOWER_RIGHT_CORNER:
              drawCornerWithLeader2(retval, orthantCornerPoints, leaderHalfLength, screenWidth, screenHeight, sweepSize);

              mAnchorPoint = new PointF(screenWidth + leaderHalfLength + style.getBorderWidthPixels(), screenHeight
                  + leaderHalfLength + style.getBorderWidthPixels());

              setInsideFrameTranslation(0, 0);
              setLeaderSize(leaderHalfLength, leaderHalfLength);
              break;
            // Cannot happen while mActualLeaderPosition is only set to concrete positions in
            // refreshLayout and setActualLeaderPosition.
            case AUTOMATIC:
              throw new IllegalStateException(ACTUAL_LEADER_POS_MUST_NEVER_BE_AUTOMATIC);
            case LEFT_MIDDLE:
              retval.lineTo(0, center_y + leaderHalfSize);
              retval.lineTo(-leaderLength, center_y);
              retval.lineTo(0, center_y - leaderHalfSize);
              retval.lineTo(orthantCornerPoints[0].x, orthantCornerPoints[0].y);

              mAnchorPoint = new PointF(0, center_y + leaderOffset);

              // place the inner frame off the node the size of the leader
              setInsideFrameTranslation(leaderLength, 0);
              setLeaderSize(leaderLength, 0);
              break;
            case LOWER_MIDDLE:
              retval.lineTo(center_x + leaderHalfSize, screenHeight);
              retval.lineTo(center_x, screenHeight + leaderLength);
              retval.lineTo(center_x - leaderHalfSize, screenHeight);
              retval.lineTo(orthantCornerPoints[6].x, orthantCornerPoints[6].y);

              mAnchorPoint = new PointF(center_x + leaderOffset, screenHeight + leaderLength
                  + style.getBorderWidthPixels());

              setInsideFrameTranslation(0, 0);
              setLeaderSize(0, leaderLength);
              break;
            case UPPER_RIGHT_CORNER:
              drawCornerWithLeader2(retval, orthantCornerPoints, leaderHalfLength, screenWidth, screenHeight, sweepSize);

              mAnchorPoint = new PointF(screenWidth + leaderHalfLength + style.getBorderWidthPixels(), 0);

              // place the inner frame off the node the size of the leader
              setInsideFrameTranslation(0, leaderHalfLength);
              setLeaderSize(leaderHalfLength, leaderHalfLength);
              break;
            case RIGHT_MIDDLE:
              retval.lineTo(screenWidth, center_y - leaderHalfSize);
              retval.lineTo(screenWidth + leaderLength, center_y);
              retval.lineTo(screenWidth, center_y + leaderHalfSize);
              retval.lineTo(orthantCornerPoints[4].x, orthantCornerPoints[4].y);

              mAnchorPoint = new PointF(screenWidth + leaderLength + style.getBorderWidthPixels(), center_y
                  + leaderOffset);

              setInsideFrameTranslation(0, 0);
              setLeaderSize(leaderLength, 0);
              break;
            default:
              break;
          }
        } else {
          // no leader on this segment
          if (point < orthantCornerPoints.length - 1) {
            int nextPoint = point + 1;
            if (point % 2 != 0) {
              // points 1, 3, 5: straight edges
              retval.lineTo(orthantCornerPoints[nextPoint].x, orthantCornerPoints[nextPoint].y);
            } else {
              // points 0, 2, 4, 6: rounded corners
              float top = Math.min(orthantCornerPoints[point].y, orthantCornerPoints[nextPoint].y);
              float bottom = Math.max(orthantCornerPoints[point].y, orthantCornerPoints[nextPoint].y);
              float left = Math.min(orthantCornerPoints[point].x, orthantCornerPoints[nextPoint].x);
              float right = Math.max(orthantCornerPoints[point].x, orthantCornerPoints[nextPoint].x);
              float start = 0f;

              // The two corner points span only a radius-sized box, but arcTo needs the full
              // circle's bounding box. Doubling toward the inside gives a 2r square. Example for
              // point 0 with r = 10: the box (0,0)-(10,10) becomes (0,0)-(20,20), and a start of
              // -180° sweeping 90° runs from (0,10) to (10,0).
              switch (point) {
                case 0:
                  right += right - left;
                  bottom += bottom - top;
                  start = -180;
                  break;
                case 2:
                  left -= right - left;
                  bottom += bottom - top;
                  start = -90;
                  break;
                // The start angle stays 0 for the lower right corner, sweeping from the right edge
                // down to the bottom edge.
                case 4:
                  left -= right - left;
                  top -= bottom - top;
                  break;
                case 6:
                  right += right - left;
                  top -= bottom - top;
                  start = 90;
                  break;
              }

              retval.arcTo(new RectF(left, top, right, bottom), start, 90);
            }
          }
        }
      }

      retval.close();
      return retval;
    }

    /**
     * Returns the sweep angle in degrees of the corner arc drawn on each side of a corner leader.
     *
     * @return sweep angle in degrees
     */
    private float getArrowInset() {
      float arcLength = style.getCornerRadiusPixels() * (float) Math.PI / 2;
      // Converts the leader width into degrees of the corner's quarter arc and returns half of
      // what is left, which is the sweep drawn on each side of a corner leader. Example: a 20px
      // radius gives an arc length of about 31.4px; a 12px leader width covers 12 * 90 / 31.4 ≈
      // 34.4°, leaving 55.6°, so each side sweeps about 27.8°. If the leader is as wide as the arc
      // or wider, the result is zero or negative. A zero radius divides by zero and gives
      // -Infinity, or NaN when the width is also zero. Every one of these fails the sweep > 0 test
      // in drawCornerWithLeader2, which then draws straight lines.
      float leaderOffsetMeasure = 90 - style.getLeaderWidthPixels() * 90 / arcLength;
      float arcOffset = leaderOffsetMeasure / 2.0f;
      return arcOffset;
    }

    private void drawCornerWithLeader2(Path path, PointF[] cornerPoints, float leaderHalfLength, int screenWidth,
        int screenHeight, float sweep) {

      int thisCorner = mActualLeaderPosition.getValue();
      int nextCorner = thisCorner + 1;

      float top = Math.min(cornerPoints[thisCorner].y, cornerPoints[nextCorner].y);
      float bottom = Math.max(cornerPoints[thisCorner].y, cornerPoints[nextCorner].y);
      float left = Math.min(cornerPoints[thisCorner].x, cornerPoints[nextCorner].x);
      float right = Math.max(cornerPoints[thisCorner].x, cornerPoints[nextCorner].x);
      float arcstart = 180f;

      float angleBase_x = 0f;
      float angleBase_y = 0f;

      // Corner leaders extend half the leader length along both axes, so the tip sits diagonally
      // outside the corner. With a 12px length the tip of UPPER_LEFT_CORNER is at (-6,-6).
      switch (mActualLeaderPosition) {
        case UPPER_LEFT_CORNER: {
          // points 0 to 1
          arcstart = -180;
          right += right - left;
          bottom += bottom - top;

          // the leader tip
          angleBase_x = -leaderHalfLength;
          angleBase_y = -leaderHalfLength;
          break;
        }
        case LOWER_LEFT_CORNER: {
          // points 6 to 7
          arcstart = 90;
          right += right - left;
          top -= bottom - top;

          angleBase_x = -leaderHalfLength;
          angleBase_y = screenHeight + leaderHalfLength;
          break;
        }
        case UPPER_RIGHT_CORNER: {
          // points 2 to 3
          arcstart = -90;
          left -= right - left;
          bottom += bottom - top;

          angleBase_x = screenWidth + leaderHalfLength;
          angleBase_y = -leaderHalfLength;
          break;
        }
        case LOWER_RIGHT_CORNER: {
          // points 4 to 5
          arcstart = 0;
          left -= right - left;
          top -= bottom - top;

          angleBase_x = screenWidth + leaderHalfLength;
          angleBase_y = screenHeight + leaderHalfLength;
          break;
        }
        default: {
          throw new IllegalStateException("Actual leader position must be a corner in drawCornerWithLeader()");
        }
      }

      // draw part of the corner arc, the leader tip and the rest of the arc; without a sweep, draw straight lines
      boolean hasArrowBaseWidth = sweep > 0f;
      if (hasArrowBaseWidth) {
        RectF rect = new RectF(left, top, right, bottom);
        path.arcTo(rect, arcstart, sweep);
        path.lineTo(angleBase_x, angleBase_y);
        // The second partial arc starts at arcstart + 90 - sweep, so it ends exactly at the end of
        // the quarter arc. The path therefore reaches the next corner point, and the following
        // segments join without a gap.
        path.arcTo(rect, arcstart + 90 - sweep, sweep);
      } else {
        path.lineTo(angleBase_x, angleBase_y);
        path.lineTo(cornerPoints[nextCorner].x, cornerPoints[nextCorner].y);
      }
    }

    private void setInsideFrameTranslation(float x, float y) {
      mInsideFrame.setTranslationX(x);
      mInsideFrame.setTranslationY(y);
    }

    /**
     * Truncates to whole pixels. Example: a 13px leader length halved to 6.5 becomes 6.
     */
    private void setLeaderSize(float x, float y) {
      mLeaderSizeX = (int) x;
      mLeaderSizeY = (int) y;
    }

    /**
     * If the style's leader position is AUTOMATIC, moves the actual leader position when the callout runs off the
     * visible map area.
     *
     * @return true if the actual leader position was changed
     */
    private boolean resolveAutomaticLeader() {

      boolean dirty = false;

      if (style.getLeaderPosition() == LeaderPosition.AUTOMATIC) {
        // the callout bounds relative to the anchor
        Rect leaderRect = getLeaderRect();

        android.graphics.Point pt = mapView.locationToScreen(location);
        boolean panFlag = false;
        if (pt != null) {
          // left and right
          if (pt.x + leaderRect.right > (mapView.isViewInsetsValid() ? (mapView.getWidth() - DisplayUtil.dipsToPixels(mDisplayDensity,
              mapView.getViewInsetRight())) : mapView.getWidth())) {
            panFlag = tryMoveLeader(Direction.RIGHT, leaderRect, pt);
          } else if (pt.x + leaderRect.left < (mapView.isViewInsetsValid() ? DisplayUtil.dipsToPixels(mDisplayDensity,
              mapView.getViewInsetLeft()) : 0)) {
            panFlag = tryMoveLeader(Direction.LEFT, leaderRect, pt);
          }

          // and above, and below
          if (pt.y + leaderRect.bottom > (mapView.isViewInsetsValid() ? (mapView.getHeight() - DisplayUtil.dipsToPixels(mDisplayDensity,
              mapView.getViewInsetBottom())) : mapView.getHeight())) {
            panFlag = tryMoveLeader(Direction.DOWN, leaderRect, pt);
          } else if (pt.y + leaderRect.top < (mapView.isViewInsetsValid() ? DisplayUtil.dipsToPixels(mDisplayDensity,
              mapView.getViewInsetTop()) : 0)) {
            panFlag = tryMoveLeader(Direction.UP, leaderRect, pt);
          }

          // The result of the vertical check replaces the one from the horizontal check.
          dirty = panFlag;
        }
      }

      return dirty;
    }

    /**
     * Picks the next leader position for a callout running off the map in the given direction, depending on the
     * screen position of the location and on whether the callout fits in half of the map.
     *
     * @return true if the actual leader position was changed
     */
    private boolean tryMoveLeader(Direction dirn, Rect leaderRect, android.graphics.Point pt) {
      int width = mapView.getWidth();
      int height = mapView.getHeight();
      double locationScreenX = pt.x;
      double locationScreenY = pt.y;
      double distFromL = locationScreenX;
      double distFromT = locationScreenY;
      // "Fits" means the callout is no wider or taller than half the MapView. A callout that does
      // not fit always moves one step. A callout that fits moves only once the location has passed
      // a third, a half or two thirds of the map. Example: a width of 1080 gives thresholds of
      // 360, 540 and 720 (integer division).
      boolean fitsInWidth = leaderRect.width() <= width / 2;
      boolean fitsInHeight = leaderRect.height() <= height / 2;
      // Each call moves the leader by at most one step toward the side that keeps the callout on
      // screen, for example LOWER_RIGHT_CORNER → LOWER_MIDDLE → LOWER_LEFT_CORNER. Positions not
      // listed for a direction are left unchanged.
      switch (dirn) {
        case LEFT:
          switch (mActualLeaderPosition) {
            case UPPER_RIGHT_CORNER:
              if (!fitsInWidth || distFromL < width * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.UPPER_MIDDLE);
              break;
            case RIGHT_MIDDLE:
              if (!fitsInWidth || distFromL < width / 2) return setActualLeaderPosition(LeaderPosition.LEFT_MIDDLE);
              break;
            case LOWER_RIGHT_CORNER:
              if (!fitsInWidth || distFromL < width * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.LOWER_MIDDLE);
              break;
            case UPPER_MIDDLE:
              if (!fitsInWidth || distFromL < width / 3) return setActualLeaderPosition(LeaderPosition.UPPER_LEFT_CORNER);
              break;
            case LOWER_MIDDLE:
              if (!fitsInWidth || distFromL < width / 3) return setActualLeaderPosition(LeaderPosition.LOWER_LEFT_CORNER);
              break;
          }
          break;
        case RIGHT:
          switch (mActualLeaderPosition) {
            case UPPER_LEFT_CORNER:
              if (!fitsInWidth || distFromL > width / 3) return setActualLeaderPosition(LeaderPosition.UPPER_MIDDLE);
              break;
            case LEFT_MIDDLE:
              if (!fitsInWidth || distFromL > width / 2) return setActualLeaderPosition(LeaderPosition.RIGHT_MIDDLE);
              break;
            case LOWER_LEFT_CORNER:
              if (!fitsInWidth || distFromL > width / 3) return setActualLeaderPosition(LeaderPosition.LOWER_MIDDLE);
              break;
            case UPPER_MIDDLE:
              if (!fitsInWidth || distFromL > width * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.UPPER_RIGHT_CORNER);
              break;
            case LOWER_MIDDLE:
              if (!fitsInWidth || distFromL > width * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.LOWER_RIGHT_CORNER);
              break;
          }
          break;
        case UP:
          switch (mActualLeaderPosition) {
            case LEFT_MIDDLE:
              if (!fitsInHeight || distFromT < height / 3) return setActualLeaderPosition(LeaderPosition.UPPER_LEFT_CORNER);
              break;
            case LOWER_LEFT_CORNER:
              if (!fitsInHeight || distFromT < height * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.LEFT_MIDDLE);
              break;
            case LOWER_MIDDLE:
              if (!fitsInHeight || distFromT < height / 2)
                return setActualLeaderPosition(LeaderPosition.UPPER_MIDDLE);
              break;
            case RIGHT_MIDDLE:
              if (!fitsInHeight || distFromT < height / 3)
                return setActualLeaderPosition(LeaderPosition.UPPER_RIGHT_CORNER);
              break;
            case LOWER_RIGHT_CORNER:
              if (!fitsInHeight || distFromT < height * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.RIGHT_MIDDLE);
              break;
          }
          break;
        case DOWN:
          switch (mActualLeaderPosition) {
            case UPPER_LEFT_CORNER:
              if (!fitsInHeight || distFromT > height / 3) return setActualLeaderPosition(LeaderPosition.LEFT_MIDDLE);
              break;
            case LEFT_MIDDLE:
              if (!fitsInHeight || distFromT > height * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.LOWER_LEFT_CORNER);
              break;
            case UPPER_MIDDLE:
              if (!fitsInHeight || distFromT > height / 2)
                return setActualLeaderPosition(LeaderPosition.LOWER_MIDDLE);
              break;
            case RIGHT_MIDDLE:
              if (!fitsInHeight || distFromT > height * 2 / 3)
                return setActualLeaderPosition(LeaderPosition.LOWER_RIGHT_CORNER);
              break;
            case UPPER_RIGHT_CORNER:
              if (!fitsInHeight || distFromT > height / 3)
                return setActualLeaderPosition(LeaderPosition.RIGHT_MIDDLE);
              break;
          }
          break;
      }
      // No matching case or threshold was met, so the leader stays where it is.
      return false;
    }


    /**
     * Always returns true, even when the new position equals the current one.
     */
    private boolean setActualLeaderPosition(LeaderPosition actualLeaderPosition) {
      boolean positionChanged = false;
      mActualLeaderPosition = actualLeaderPosition;
      positionChanged = true;
      return positionChanged;
    }

    // the callout bounds relative to the anchor point for the actual leader position
    private Rect getLeaderRect() {
      // The rectangle is given relative to the anchor point. Example: LOWER_MIDDLE with 200×100
      // bounds gives (-100,-100)-(100,0). With the location at screen x = 50, the left edge lands
      // at -50, which is past the left edge, so the callout runs off to the LEFT.
      Rect leaderRect = new Rect();
      switch (mActualLeaderPosition) {
        case UPPER_LEFT_CORNER:
          leaderRect = new Rect(0, 0, (int) mCalloutBounds.width(), (int) mCalloutBounds.height());
          break;
        case LEFT_MIDDLE:
          leaderRect = new Rect(0, -(int) mCalloutBounds.height() / 2, (int) mCalloutBounds.width(),
              (int) (mCalloutBounds.height() / 2.0F));
          break;
        case LOWER_LEFT_CORNER:
          leaderRect = new Rect(0, (int) -mCalloutBounds.height(), (int) mCalloutBounds.width(), 0);
          break;
        case UPPER_MIDDLE:
          leaderRect = new Rect(-(int) mCalloutBounds.width() / 2, 0, (int) mCalloutBounds.width() / 2,
              (int) mCalloutBounds.height());
          break;
        case LOWER_MIDDLE:
          leaderRect = new Rect(-(int) mCalloutBounds.width() / 2, (int) -mCalloutBounds.height(),
              (int) mCalloutBounds.width() / 2, 0);
          break;
        case UPPER_RIGHT_CORNER:
          leaderRect = new Rect(-(int) mCalloutBounds.width(), 0, 0, (int) mCalloutBounds.height());
          break;
        case RIGHT_MIDDLE:
          leaderRect = new Rect(-(int) mCalloutBounds.width(), -(int) mCalloutBounds.height() / 2, 0,
              (int) (mCalloutBounds.height() / 2.0F));
          break;
        case LOWER_RIGHT_CORNER:
          leaderRect = new Rect(-(int) mCalloutBounds.width(), (int) -mCalloutBounds.height(), 0, 0);
          break;
        // Same rule as in createBubblePath: the actual position is never AUTOMATIC.
        case AUTOMATIC:
          throw new IllegalStateException(ACTUAL_LEADER_POS_MUST_NEVER_BE_AUTOMATIC);
        default:
          break;
      }
      return leaderRect;
    }
  }

  /**
   * Options controlling how the callout is shown.
   */
  public final static class ShowOptions {

    private boolean mAnimateCallout;
    private boolean mRecenterMap;
    private boolean mAnimateRecenter;

    /**
     * Creates show options with no callout animation and no recentering of the map.
     */
    public ShowOptions() {
      // By default the callout shows at once with no animation and the map is not moved.
      this(false, false, false);
    }

    /**
     * Constructor for setting animation and map translation options in the callout.
     *
     * @param animateCallout - Determines whether the callout will be animating when it appears.
     * @param recenterMap    - Determines whether the map will be recentered on the callout when it is shown.
     * @param animateRecenter - Determines whether the recentering will be animated.
     */
    public ShowOptions(boolean animateCallout, boolean recenterMap, boolean animateRecenter) {
      mAnimateCallout = animateCallout;
      mRecenterMap = recenterMap;
      mAnimateRecenter = animateRecenter;
    }

    /**
     * Returns true if the callout will animate when shown.
     *
     * @return true if the callout will animate when shown.
     */
    public boolean isAnimateCallout() {
      return mAnimateCallout;
    }

    /**
     * Returns true if the map recentering during a call to {@link Callout#show} with this object will be animated.
     *
     * @return true if the recentering will be animated.
     */
    public boolean isAnimateRecenter() {
      return mAnimateRecenter;
    }

    /**
     * Returns true if the map will be recentered on the callout when shown using this object. Defaults to false.
     *
     * @return true if the map will be recentered when the callout is shown using this object.
     */
    public boolean isRecenterMap() {
      return mRecenterMap;
    }

    /**
     * Sets whether the callout will animate when it appears. Defaults to false.
     *
     * @param animateCallout - Determines whether callout will animate when it appears.
     */
    public void setAnimateCallout(boolean animateCallout) {
      mAnimateCallout = animateCallout;
    }

    /**
     * Sets whether the recentering will be animated. Defaults to false.
     *
     * @param animateRecenter - Determines whether the recentering will be animated.
     */
    public void setAnimateRecenter(boolean animateRecenter) {
      mAnimateRecenter = animateRecenter;
    }

    /**
     * Sets whether the map will be recentered on the callout when it is shown. Defaults to false.
     *
     * @param recenterMap - Determines whether the map will be recentered when the callout is shown.
     */
    public void setRecenterMap(boolean recenterMap) {
      mRecenterMap = recenterMap;
    }
  }

  /**
   * The look of a callout. Callout styles may be read from an XML resource with a {@code calloutStyle} element:
   * <code><pre>
   * &lt;?xml version="1.0" encoding="utf-8"?&gt;
   * &lt;calloutStyle
   *   backgroundColor="integer|reference"
   *   borderColor="integer|reference"
   *   borderWidth="integer"
   *   cornerRadius="integer"
   *   maxHeight="integer"
   *   minHeight="integer"
   *   maxWidth="integer"
   *   minWidth="integer"
   *   leaderLength="integer"
   *   leaderWidth="integer"
   *   leaderPosition="UPPER_LEFT_CORNER|UPPER_MIDDLE|UPPER_RIGHT_CORNER|RIGHT_MIDDLE|LOWER_RIGHT_CORNER|LOWER_MIDDLE|LOWER_LEFT_CORNER|LEFT_MIDDLE|AUTOMATIC"
   * /&gt;
   * </pre></code>
   *
   * Attributes that are missing or invalid keep their default values.
   */
  public static final class Style {

    private LeaderPosition mLeaderPosition = DEFAULT_LEADER_POSITION;

    private final float mDisplayDensity;
    private final float mDisplayLesserDimensionDips;

    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mBorderWidth = DEFAULT_BORDER_WIDTH; // capped at a quarter of the display's lesser dimension
    private int mCornerRadius = DEFAULT_CORNER_RADIUS; // capped at a quarter of the display's lesser dimension
    private int mMaxHeight = DEFAULT_MAX_SIZE;
    private int mMaxWidth = DEFAULT_MAX_SIZE;
    /**
     * A minimum of 0 means the floor from getMinHeight and getMinWidth applies.
     */
    private int mMinHeight = DEFAULT_MAX_SIZE;
    private int mMinWidth = DEFAULT_MAX_SIZE;
    private int mLeaderLength = DEFAULT_LEADER_LENGTH; // capped at a quarter of the display's lesser dimension
    private int mLeaderWidth = DEFAULT_LEADER_WIDTH; // capped at a quarter of the display's lesser dimension

    private static final int DEFAULT_BACKGROUND_COLOR = 0xffffffff;
    private static final int DEFAULT_BORDER_COLOR = 0xff000000;
    private static final int DEFAULT_BORDER_WIDTH = 2;
    private static final int DEFAULT_CORNER_RADIUS = 10;
    private static final int DEFAULT_LEADER_LENGTH = 12;
    private static final int DEFAULT_LEADER_WIDTH = 12;
    static final LeaderPosition DEFAULT_LEADER_POSITION = LeaderPosition.LOWER_MIDDLE;
    private static final int DEFAULT_MAX_SIZE = 0;

    /**
     * Position of the callout's leader (tip of the arrow) relative to the rest of the bubble.
     *
     * <p>
     * With {@link LeaderPosition#AUTOMATIC} the leader position is chosen while the callout is shown, so that the
     * callout stays within the bounds of the MapView.
     * </p>
     */
    public enum LeaderPosition {
      /**
       * Leader at the upper-left corner of the callout.
       */
      UPPER_LEFT_CORNER(0),

      /**
       * Leader at the middle of the upper edge of the callout.
       */
      UPPER_MIDDLE(1),

      /**
       * Leader at the upper-right corner of the callout.
       */
      UPPER_RIGHT_CORNER(2),

      /**
       * Leader at the middle of the right edge of the callout.
       */
      RIGHT_MIDDLE(3),

      /**
       * Leader at the lower-right corner of the callout.
       */
      LOWER_RIGHT_CORNER(4),

      /**
       * Leader at the middle of the lower edge of the callout.
       */
      LOWER_MIDDLE(5),

      /**
       * Leader at the lower-left corner of the callout.
       */
      LOWER_LEFT_CORNER(6),

      /**
       * Leader at the middle of the left edge of the callout.
       */
      LEFT_MIDDLE(7),

      /**
       * The leader position is chosen so that the callout stays within the MapView.
       */
      AUTOMATIC(8);

      private int mValue;

      /**
       * The values are used as indices into the corner points in createBubblePath and
       * drawCornerWithLeader2, so they must stay 0..7 in clockwise order from the upper left
       * corner. AUTOMATIC (8) is never used as an index.
       */
      LeaderPosition(int value) {
        mValue = value;
      }

      int getValue() {
        return mValue;
      }
    }

    /**
     * Creates a style from an XML resource containing a {@code calloutStyle} element.
     * 
     * <p>
     * A typical source xml looks like:
     * 
     * <code><pre>
     * &lt;?xml version="1.0" encoding="utf-8"?&gt;
     * &lt;calloutStyle
     *   backgroundColor="@color/yellow"
     *   borderColor="@color/black"
     *   borderWidth="2"
     *   cornerRadius="7"
     *   leaderLength="9"
     *   leaderWidth="11"
     *   leaderPosition="LOWER_MIDDLE"
     * /&gt;
     * </pre></code>
     * 
     * <p>Notes:
     * <ul>
     * <li>Color attributes may be color integers or references to color resources.</li>
     * <li>Border width, corner radius and leader dimensions are capped to one quarter of the display's lesser
     * dimension (dip).</li>
     * <li>For the max callout height and width, a value of zero simply signifies no max; negative values are
     * treated as zero.</li>
     * <li>If the resource cannot be read or has no calloutStyle element, the default values are used.</li>
     * </ul>
     * 
     * @param context - the Context used to read the resource
     * @param styleId - the resource id of the XML
     */
    public Style(Context context, int styleId) {
      this(context);

      XmlResourceParser parser = null;
      // 1 is XmlPullParser.END_DOCUMENT. If the resource cannot be opened, no attributes are read
      // and the defaults stay.
      int type = 1;
      try {
        // Get the parser and open the callout style XML file.
        parser = context.getResources().getXml(styleId);

        // Seek to the calloutStyle start tag.
        do {
          type = parser.next();
        } while (!(type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.START_TAG && parser.getName().equals(
            "calloutStyle"))));

      } catch (Resources.NotFoundException | XmlPullParserException | IOException e) {
        // Don't do anything, the defaults will be used.
      }

      if (type != XmlPullParser.END_DOCUMENT) {
        // The parser sits on the calloutStyle start tag, so the attribute set reads that element's
        // attributes.
        AttributeSet attributeSet = Xml.asAttributeSet(parser);

        setBackgroundColor(readColorAttribute(context, attributeSet, "backgroundColor", DEFAULT_BACKGROUND_COLOR));
        setBorderColor(readColorAttribute(context, attributeSet, "borderColor", DEFAULT_BORDER_COLOR));
        setBorderWidth(attributeSet.getAttributeIntValue(null, "borderWidth", DEFAULT_BORDER_WIDTH));
        setCornerRadius(attributeSet.getAttributeIntValue(null, "cornerRadius", DEFAULT_CORNER_RADIUS));
        setMaxHeight(attributeSet.getAttributeIntValue(null, "maxHeight", DEFAULT_MAX_SIZE));
        setMaxWidth(attributeSet.getAttributeIntValue(null, "maxWidth", DEFAULT_MAX_SIZE));
        setMinHeight(attributeSet.getAttributeIntValue(null, "minHeight", DEFAULT_MAX_SIZE));
        setMinWidth(attributeSet.getAttributeIntValue(null, "minWidth", DEFAULT_MAX_SIZE));
        setLeaderLength(attributeSet.getAttributeIntValue(null, "leaderLength", DEFAULT_LEADER_LENGTH));
        setLeaderWidth(attributeSet.getAttributeIntValue(null, "leaderWidth", DEFAULT_LEADER_WIDTH));
        setLeaderPosition(readLeaderPosition(attributeSet));
      }

      // The parser is closed whether or not a calloutStyle element was found.
      if (parser != null) {
        parser.close();
      }
    }

    /**
     * Creates a style with the default values: a white background, a 2dp black border, a 10dp corner radius and a
     * 12dp by 12dp leader at {@link LeaderPosition#LOWER_MIDDLE}.
     * 
     * @param context of the view
     */
    public Style(Context context) {
      // Density is captured when the style is created, and every *Pixels getter converts with it.
      mDisplayDensity = context.getResources().getDisplayMetrics().density;
      mDisplayLesserDimensionDips = DisplayUtil.getLesserDimensionDips(context);
    }

    /**
     * Gets the {@code Callout} background colour.
     *
     * @return the background colour in ARGB format.
     */
    public int getBackgroundColor() {
      return mBackgroundColor;
    }

    /**
     * Gets the {@code Callout} border colour.
     *
     * @return the border colour in ARGB format.
     */
    public int getBorderColor() {
      return mBorderColor;
    }

    /**
     * Gets the {@code Callout} border width in device independent pixels (1/160th inch).
     *
     * @return the border width in device independent pixels
     */
    public int getBorderWidth() {
      return mBorderWidth;
    }

    /**
     * Gets the corner radius in device independent pixels (1/160 inch).
     *
     * @return the radius size for the corners
     */
    public int getCornerRadius() {
      return mCornerRadius;
    }

    /**
     * Gets the maximum {@code Callout} height in device independent pixels (1/160th inch). It may still be less than
     * this.
     *
     * @return the maximum height for the callout or zero if there's no maximum
     */
    public int getMaxHeight() {
      return mMaxHeight;
    }

    /**
     * Gets the maximum {@code Callout} width in device independent pixels (1/160th inch). It may still be less than
     * this.
     *
     * @return the the maximum width for the callout or zero if there's no maximum
     */
    public int getMaxWidth() {
      return mMaxWidth;
    }

    /**
     * Get the minimum height in device independent pixels (1/160th inch). It is always at least twice the corner
     * radius plus border width. The callout expands beyond this as needed for its content.
     *
     * @return the minimum height in dips
     */
    public int getMinHeight() {
      // The floor is the border plus both corners. With the defaults this is 2 + 20 = 22dp, so the
      // rounded corners always fit.
      return Math.max(mMinHeight, mBorderWidth + mCornerRadius * 2);
    }

    /**
     * Get the minimum width in device independent pixels (1/160th inch). It is always at least twice the corner
     * radius plus border width. The callout expands beyond this as needed for its content.
     *
     * @return the minimum width in dips
     */
    public int getMinWidth() {
      return Math.max(mMinWidth, mBorderWidth + mCornerRadius * 2);
    }

    /**
     * Gets the length of the leader (tip of the callout) in device independent pixels (1/160 inch).
     *
     * @return the length of the leader
     */
    public int getLeaderLength() {
      return mLeaderLength;
    }

    /**
     * Gets the position of the leader.
     *
     * @return the leader position
     */
    public LeaderPosition getLeaderPosition() {
      return mLeaderPosition;
    }

    /**
     * Gets the width of the leader base in device independent pixels (1/160th inch).
     *
     * @return the width of the leader
     */
    public int getLeaderWidth() {
      return mLeaderWidth;
    }

    /**
     * Sets the {@code Callout} background colour.
     *
     * @param color - the background colour in ARGB format
     */
    public void setBackgroundColor(int color) {
      mBackgroundColor = color;
    }

    /**
     * Sets the {@code Callout} border line colour.
     *
     * @param color - the border colour in ARGB format
     */
    public void setBorderColor(int color) {
      mBorderColor = color;
    }

    /**
     * Sets the {@code Callout} border line thickness. Negative values are treated as zero; the value is capped to a
     * quarter of the display's lesser dimension.
     *
     * @param dipPixels the border width in device independent pixels
     */
    public void setBorderWidth(int dipPixels) {
      mBorderWidth = clampLength(dipPixels);
    }

    /**
     * Sets the corner radius in device independent pixels (1/160 inch). Negative values are treated as zero; the
     * value is capped to a quarter of the display's lesser dimension.
     *
     * @param dipPixels - the corner radius in dip pixels
     */
    public void setCornerRadius(int dipPixels) {
      mCornerRadius = clampLength(dipPixels);
    }

    /**
     * Sets the maximum {@code Callout} height in device independent pixels (1/160th inch). Zero means no maximum;
     * negative values are treated as zero.
     *
     * @param dipPixels - the maximum height
     */
    public void setMaxHeight(int dipPixels) {
      if (dipPixels < 0) {
        mMaxHeight = 0;
      } else {
        mMaxHeight = dipPixels;
      }
    }

    /**
     * Sets the maximum {@code Callout} width in device independent pixels (1/160th inch). Zero means no maximum;
     * negative values are treated as zero.
     *
     * @param dipPixels the maximum width
     */
    public void setMaxWidth(int dipPixels) {
      if (dipPixels < 0) {
        mMaxWidth = 0;
      } else {
        mMaxWidth = dipPixels;
      }
    }

    /**
     * Sets the minimum height in device independent pixels (1/160th inch). Negative values are treated as zero.
     *
     * @param pixels - the min height in dip pixels (1/160th of an inch)
     */
    public void setMinHeight(int pixels) {
      if (pixels < 0) {
        mMinHeight = 0;
      } else {
        mMinHeight = pixels;
      }
    }

    /**
     * Sets the minimum width in device independent pixels (1/160th inch). Negative values are treated as zero.
     *
     * @param pixels - the min width in dip pixels (1/160th of an inch)
     */
    public void setMinWidth(int pixels) {
      if (pixels < 0) {
        mMinWidth = 0;
      } else {
        mMinWidth = pixels;
      }
    }

    /**
     * Sets the length of the leader (tip of the callout) in device independent pixels (1/160 inch). Negative values
     * are treated as zero; the value is capped to a quarter of the display's lesser dimension.
     *
     * @param dipPixels - the length of the leader
     */
    public void setLeaderLength(int dipPixels) {
      mLeaderLength = clampLength(dipPixels);
    }

    /**
     * Sets the position of the leader.
     *
     * @param leaderPosition - the position of the leader
     */
    public void setLeaderPosition(LeaderPosition leaderPosition) {
      mLeaderPosition = leaderPosition;
    }

    /**
     * Sets the width of the leader in device independent pixels (1/160 of an inch). Negative values are treated as
     * zero; the value is capped to a quarter of the display's lesser dimension.
     *
     * @param dipPixels the width of the leader
     */
    public void setLeaderWidth(int dipPixels) {
      mLeaderWidth = clampLength(dipPixels);
    }

    int getBorderWidthPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mBorderWidth);
    }

    int getCornerRadiusPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mCornerRadius);
    }

    int getMaxHeightPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mMaxHeight);
    }

    int getMaxWidthPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mMaxWidth);
    }

    int getMinHeightPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, getMinHeight());
    }

    int getMinWidthPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, getMinWidth());
    }

    int getLeaderLengthPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mLeaderLength);
    }

    int getLeaderWidthPixels() {
      return DisplayUtil.dipsToPixels(mDisplayDensity, mLeaderWidth);
    }
    
    private int readColorAttribute(Context context, AttributeSet attributeSet, String attributeName, int defaultValue) {
      int value = 0;
      // -1 marks an attribute that is not a resource reference.
      int valueId = attributeSet.getAttributeResourceValue(null, attributeName, -1);
      if (valueId >= 0) {
        try {
          value = context.getResources().getColor(valueId);
        } catch (Resources.NotFoundException e) {
          // Ignore - the color reference may not exist.
        }
      }

      // A result of 0 is treated as "no color found". A reference that resolves to fully
      // transparent black therefore falls back to reading the attribute as an integer.
      if (value == 0) {
        value = attributeSet.getAttributeIntValue(null, attributeName, defaultValue);
      }

      return value;
    }

    private LeaderPosition readLeaderPosition(AttributeSet attributeSet) {
      LeaderPosition leaderPosition = DEFAULT_LEADER_POSITION;
      String tempPositionString = attributeSet.getAttributeValue(null, "leaderPosition");
      if (tempPositionString != null) {
        try {
          // valueOf needs the exact constant name. Any other text keeps LOWER_MIDDLE.
          leaderPosition = LeaderPosition.valueOf(tempPositionString);
        } catch (IllegalArgumentException e) {
          // Use the default.
        }
      }
      return leaderPosition;
    }

    /**
     * Clamps a length to the range from zero to a quarter of the display's lesser dimension.
     * 
     * @param dipPixels the length in dips
     * @return the clamped length in dips
     */
    private int clampLength(int dipPixels) {
      if (dipPixels < 0) {
        return 0;
      } else {
        // Example: a 360dp lesser display dimension caps these lengths at 90dp.
        return Math.min(dipPixels, (int) (mDisplayLesserDimensionDips / 4f));
      }
    }
  }

}
