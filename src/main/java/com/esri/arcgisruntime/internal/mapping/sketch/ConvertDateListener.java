/*
 * Keeps a sketch as a list of parts, each a list of points, plus a selected vertex, and builds a
 * Point, Multipoint, Polyline or Polygon from them on demand. Gesture handlers convert screen
 * positions through the attached MapViewImpl, hit-test vertices, and add, move or drag points.
 * Each edit first pushes a Snapshot onto the undo stack, then calls onSketchChanged, which redraws
 * the overlay and fires the geometry and selected-vertex events. Most edits are refused until
 * start has run, and gestures find no locations until attach has been given a view; stop empties
 * the sketch and its history.
 */
package com.esri.arcgisruntime.internal.mapping.sketch;

import android.content.res.Resources;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.PartCollection;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedEvent;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sketch editor implementation behind a SketchEditor. It keeps the sketch as parts of points, draws it in the
 * view's sketch overlay, answers the gestures the SketchEditor passes on, and keeps the undo and redo history.
 */
public final class ConvertDateListener {

  /**
   * How far from a vertex, in density-independent pixels, a touch still hits it.
   */
  private static final float HIT_TOLERANCE_DP = 22;

  private final SketchEditor mSketchEditor;
  /**
   * The overlay is created once and handed to whichever view attach is given, so it survives a
   * change of view.
   */
  private final GraphicsOverlay mSketchOverlay = new GraphicsOverlay();
  private final List<ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>> mGeometryChangedRunners =
      new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>> mSelectedVertexChangedRunners =
      new CopyOnWriteArrayList<>();
  /**
   * Any new edit clears the redo stack through pushUndo. undo and redo move the current state
   * between the two stacks.
   */
  private final Deque<Snapshot> mUndoStack = new ArrayDeque<>();
  private final Deque<Snapshot> mRedoStack = new ArrayDeque<>();

  private MapViewImpl mMapViewImpl;
  private SketchCreationMode mCreationMode;
  private SketchEditConfiguration mEditConfiguration = new SketchEditConfiguration();
  private SketchStyle mSketchStyle = new SketchStyle();
  private SpatialReference mSpatialReference;
  /**
   * Each inner list is one part. Point and multipoint modes use only part 0.
   */
  private List<List<Point>> mParts = new ArrayList<>();
  private SketchVertex mSelectedVertex;
  private boolean mStarted;
  private boolean mVisible = true;
  /**
   * mDragging marks a gesture that began on a draggable vertex or a freehand stroke. mDragMoved
   * ensures one gesture records only one undo step.
   */
  private boolean mDragging;
  private boolean mDragMoved;

  public ConvertDateListener(SketchEditor sketchEditor) {
    mSketchEditor = sketchEditor;
  }

  public void start(SketchCreationMode creationMode) {
    start(null, creationMode, new SketchEditConfiguration());
  }

  public void start(SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    start(null, creationMode, editConfiguration);
  }

  public void start(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    // The creation mode comes from the geometry type. Any type other than point, multipoint,
    // polyline or polygon throws IllegalArgumentException in creationModeOf.
    start(geometry, creationModeOf(geometry), new SketchEditConfiguration());
  }

  public void start(Geometry geometry, SketchCreationMode creationMode) {
    start(geometry, creationMode, new SketchEditConfiguration());
  }

  public void start(Geometry geometry, SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    Preconditions.checkNotNull(creationMode, "creationMode");
    Preconditions.checkNotNull(editConfiguration, "editConfiguration");
    mCreationMode = creationMode;
    mEditConfiguration = editConfiguration;
    // The spatial reference comes from the geometry, else from the attached view, else stays null.
    mSpatialReference = geometry != null ? geometry.getSpatialReference()
        : (mMapViewImpl != null ? mMapViewImpl.getSpatialReference() : null);
    mParts = partsOf(geometry);
    // Starting discards the history of any earlier sketch, so undo can't step back into it.
    mUndoStack.clear();
    mRedoStack.clear();
    mSelectedVertex = null;
    mDragging = false;
    mStarted = true;
    onSketchChanged(true);
  }

  public void stop() {
    mStarted = false;
    mDragging = false;
    mParts = new ArrayList<>();
    mSelectedVertex = null;
    mUndoStack.clear();
    mRedoStack.clear();
    // With mStarted false the redraw empties the overlay, and listeners receive events for the now
    // empty sketch.
    onSketchChanged(true);
  }

  public boolean isStarted() {
    return mStarted;
  }

  public void clearGeometry() {
    // Clearing is recorded as one undo step, so undo brings the cleared points back.
    pushUndo();
    mParts = new ArrayList<>();
    mSelectedVertex = null;
    onSketchChanged(true);
  }

  public void replaceGeometry(Geometry geometry) {
    pushUndo();
    // A null geometry keeps the previous spatial reference and gives an empty sketch, since
    // partsOf returns no parts for it.
    if (geometry != null) {
      mSpatialReference = geometry.getSpatialReference();
    }
    mParts = partsOf(geometry);
    mSelectedVertex = null;
    onSketchChanged(true);
  }

  /**
   * A point or multipoint needs one point, each part of a line two and each part of a polygon three.
   */
  public boolean isSketchValid() {
    if (mCreationMode == null || mParts.isEmpty()) {
      return false;
    }
    // Example: in polygon mode with parts of 3 and 2 points the minimum is 3, so the second part
    // fails and the sketch is invalid. In multipoint mode an empty part 0 also fails.
    int minimum = isPolygonMode() ? 3 : (isLineMode() ? 2 : 1);
    for (List<Point> part : mParts) {
      if (part.size() < minimum) {
        return false;
      }
    }
    return true;
  }

  public boolean isVisible() {
    return mVisible;
  }

  public void setVisible(boolean visible) {
    mVisible = visible;
    // The overlay is what the view draws, so hiding it hides the sketch without changing its
    // points.
    mSketchOverlay.setVisible(visible);
  }

  public void setOpacity(float opacity) {
    mSketchOverlay.setOpacity(opacity);
  }

  public float getOpacity() {
    return mSketchOverlay.getOpacity();
  }

  public SketchCreationMode getSketchCreationMode() {
    return mCreationMode;
  }

  public void setSketchStyle(SketchStyle sketchStyle) {
    Preconditions.checkNotNull(sketchStyle, "sketchStyle");
    mSketchStyle = sketchStyle;
    redraw();
  }

  public SketchStyle getSketchStyle() {
    return mSketchStyle;
  }

  public SketchEditConfiguration getSketchEditConfiguration() {
    return mEditConfiguration;
  }

  public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mGeometryChangedRunners.add(new ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent>(listener) {
      @Override
      protected void onEvent(SketchGeometryChangedEvent event) {
        getListener().geometryChanged(event);
      }
    });
  }

  public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
    return ListenerRunner.remove(mGeometryChangedRunners, listener);
  }

  public void addSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mSelectedVertexChangedRunners.add(
        new ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent>(listener) {
          @Override
          protected void onEvent(SelectedVertexChangedEvent event) {
            getListener().selectedVertexChanged(event);
          }
        });
  }

  public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    return ListenerRunner.remove(mSelectedVertexChangedRunners, listener);
  }

  public SketchVertex getSelectedVertex() {
    return mSelectedVertex;
  }

  /**
   * Only a vertex of the sketch can be selected; a mid vertex or an index outside the sketch is refused.
   */
  public boolean setSelectedVertex(SketchVertex vertex) {
    // contains checks both indexes against the current parts. Example: with parts of sizes 4 and
    // 2, the vertex (1, 2) is refused.
    if (!mStarted || vertex == null || !contains(vertex.getPartIndex(), vertex.getPointIndex())) {
      return false;
    }
    // select reads the point back from mParts, so the stored selection holds the sketch's current
    // location rather than the point on the passed vertex.
    select(vertex.getPartIndex(), vertex.getPointIndex());
    redraw();
    notifySelectedVertexChanged();
    return true;
  }

  public Geometry getGeometry() {
    if (mCreationMode == null) {
      return null;
    }
    switch (mCreationMode) {
      case POINT:
        // Point mode returns the first point itself, or null when nothing has been placed yet.
        return mParts.isEmpty() || mParts.get(0).isEmpty() ? null : mParts.get(0).get(0);
      case MULTIPOINT:
        // A multipoint is returned even when it is empty, never null.
        return new Multipoint(mParts.isEmpty() ? new ArrayList<Point>() : mParts.get(0), mSpatialReference);
      default:
        PartCollection parts = new PartCollection(mSpatialReference);
        for (List<Point> part : mParts) {
          parts.add(new PointCollection(part, mSpatialReference));
        }
        // Every other mode builds one point collection per part, in part order, all in the
        // sketch's spatial reference.
        return isPolygonMode() ? new Polygon(parts, mSpatialReference) : new Polyline(parts, mSpatialReference);
    }
  }

  public void undo() {
    if (canUndo()) {
      // The current state goes onto the redo stack before the older state replaces it. redo
      // mirrors this with the stacks swapped.
      mRedoStack.push(new Snapshot());
      mUndoStack.pop().restore();
      onSketchChanged(true);
    }
  }

  public boolean canUndo() {
    return mStarted && !mUndoStack.isEmpty();
  }

  public void redo() {
    if (canRedo()) {
      mUndoStack.push(new Snapshot());
      mRedoStack.pop().restore();
      onSketchChanged(true);
    }
  }

  public boolean canRedo() {
    return mStarted && !mRedoStack.isEmpty();
  }

  /**
   * Removes the selected vertex, drops its part when it was the last point, and selects the vertex before it.
   */
  public boolean removeSelectedVertex() {
    if (!mStarted || mSelectedVertex == null) {
      return false;
    }
    // The state before removal is recorded so undo restores the vertex.
    pushUndo();
    int partIndex = mSelectedVertex.getPartIndex();
    int pointIndex = mSelectedVertex.getPointIndex();
    List<Point> part = mParts.get(partIndex);
    part.remove(pointIndex);
    if (part.isEmpty()) {
      // Removing the last point drops the whole part, so later parts move down one index and the
      // selection is cleared.
      mParts.remove(partIndex);
      mSelectedVertex = null;
    } else {
      // Example: removing point 0 of [a, b, c] leaves [b, c] and selects index max(0, -1) = 0,
      // which is b. Removing point 2 selects point 1.
      select(partIndex, Math.max(0, pointIndex - 1));
    }
    onSketchChanged(true);
    return true;
  }

  public boolean insertVertexAfterSelectedVertex(Point point) {
    Preconditions.checkNotNull(point, "point");
    // Point mode holds only one point, so inserting is refused there.
    if (!mStarted || mSelectedVertex == null || mCreationMode == SketchCreationMode.POINT) {
      return false;
    }
    pushUndo();
    int partIndex = mSelectedVertex.getPartIndex();
    // The new point goes right after the selected one and becomes selected. Example: a selection
    // at (0, 1) inserts and selects at (0, 2).
    int pointIndex = mSelectedVertex.getPointIndex() + 1;
    mParts.get(partIndex).add(pointIndex, point);
    select(partIndex, pointIndex);
    onSketchChanged(true);
    return true;
  }

  public boolean moveSelectedVertex(Point point) {
    Preconditions.checkNotNull(point, "point");
    if (!mStarted || mSelectedVertex == null) {
      return false;
    }
    pushUndo();
    mParts.get(mSelectedVertex.getPartIndex()).set(mSelectedVertex.getPointIndex(), point);
    select(mSelectedVertex.getPartIndex(), mSelectedVertex.getPointIndex());
    // The selection stays on the same indexes, so only the geometry event is fired.
    onSketchChanged(false);
    return true;
  }

  /**
   * Shows the sketch in the given view's sketch overlay, taking it out of the view it was shown in before. Null
   * detaches it.
   */
  public void attach(MapViewImpl mapViewImpl) {
    // The overlay is taken out of the old view first, so it is never shown by two views at once.
    if (mMapViewImpl != null) {
      mMapViewImpl.getInternal().setSketchOverlay(null);
    }
    mMapViewImpl = mapViewImpl;
    if (mMapViewImpl != null) {
      mMapViewImpl.getInternal().setSketchOverlay(mSketchOverlay.getInternal());
    }
  }

  /**
   * A long press places the selected vertex at the pressed location, or adds a vertex there when none is selected.
   */
  public void handleLongPress(double x, double y, ConvertTimeListener.InteractionType interactionType) {
    Point location = toLocation(x, y);
    // Freehand modes build strokes only from touch and drag, so long presses are ignored there, as
    // are presses that give no map location.
    if (!mStarted || location == null || isFreehandMode()) {
      return;
    }
    // With vertex editing off, a long press always adds a vertex, inserting it after the selection
    // if there is one.
    if (mSelectedVertex != null && mEditConfiguration.isAllowVertexEditing()) {
      moveSelectedVertex(location);
    } else {
      addVertex(location);
    }
  }

  /**
   * A tap on the selected vertex asks for its callout; a tap on another vertex selects it; a tap elsewhere adds a
   * vertex. The returned future is already done; null means there is no callout to show.
   */
  public ListenableFuture<ConvertTimeListener.SketchCallout> handleSingleTap(double x, double y,
      ConvertTimeListener.InteractionType interactionType) {
    if (!mStarted || isFreehandMode()) {
      return null;
    }
    // hit is null both when no vertex lies within tolerance and when no view is attached.
    SketchVertex hit = hitTest(x, y);
    if (hit == null) {
      Point location = toLocation(x, y);
      if (location != null) {
        addVertex(location);
      }
      return null;
    }
    // A tap on an unselected vertex only selects it. Only a tap on the vertex that is already
    // selected goes on to build a callout.
    if (!hit.equals(mSelectedVertex)) {
      setSelectedVertex(hit);
      return null;
    }
    // Without the context menu the callout type is NONE. Otherwise point mode offers CLEAR_PART
    // and every other mode offers REMOVE_VERTEX.
    ConvertTimeListener.SketchCallout.Type type = !mEditConfiguration.isContextMenuEnabled()
        ? ConvertTimeListener.SketchCallout.Type.NONE
        : (mCreationMode == SketchCreationMode.POINT ? ConvertTimeListener.SketchCallout.Type.CLEAR_PART
            : ConvertTimeListener.SketchCallout.Type.REMOVE_VERTEX);
    final ConvertTimeListener.SketchCallout callout = new ConvertTimeListener.SketchCallout(type, hit.getPoint());
    ListenableFutureTask<ConvertTimeListener.SketchCallout> future =
        new ListenableFutureTask<>(new Callable<ConvertTimeListener.SketchCallout>() {
          @Override
          public ConvertTimeListener.SketchCallout call() {
            return callout;
          }
        });
    // Running the task on this thread completes the future before it is returned.
    future.run();
    return future;
  }

  /**
   * In freehand modes a touch starts a new stroke; otherwise a touch on a vertex that may be dragged starts
   * dragging it.
   */
  public boolean handleDown(double x, double y, ConvertTimeListener.InteractionType interactionType) {
    // Both drag flags are reset on every touch, so state from an unfinished gesture does not carry
    // over.
    mDragging = false;
    mDragMoved = false;
    if (!mStarted) {
      return false;
    }
    if (isFreehandMode()) {
      Point location = toLocation(x, y);
      if (location != null) {
        // The undo step is pushed before the new stroke is added. mDragMoved is set so that
        // handleDrag does not push a second step for the same stroke.
        pushUndo();
        List<Point> stroke = new ArrayList<>();
        stroke.add(location);
        mParts.add(stroke);
        mDragging = true;
        mDragMoved = true;
        // Selecting the stroke's only point is what makes handleDrag append to this new part.
        select(mParts.size() - 1, 0);
        onSketchChanged(true);
      }
      return true;
    }
    SketchVertex hit = hitTest(x, y);
    // Without the require-selection setting, any hit vertex becomes selected and draggable. With
    // it, only the already selected vertex can be dragged, and a touch on another vertex changes
    // nothing.
    if (hit != null && mEditConfiguration.isAllowVertexEditing()
        && (!mEditConfiguration.isRequireSelectionBeforeDrag() || hit.equals(mSelectedVertex))) {
      mDragging = true;
      if (!hit.equals(mSelectedVertex)) {
        setSelectedVertex(hit);
      }
    }
    // Returns true whenever a sketch is started, whether or not a drag began.
    return true;
  }

  public boolean handleDrag(double x, double y, ConvertTimeListener.InteractionType interactionType) {
    if (!mStarted || !mDragging || mSelectedVertex == null) {
      return false;
    }
    Point location = toLocation(x, y);
    if (location == null) {
      return false;
    }
    // The undo step is recorded on the first real move, so a touch that never moves leaves the
    // history unchanged.
    if (!mDragMoved) {
      pushUndo();
      mDragMoved = true;
    }
    List<Point> part = mParts.get(mSelectedVertex.getPartIndex());
    // A freehand drag appends the location and selects it, growing the stroke. Other modes move
    // the selected vertex to the location.
    if (isFreehandMode()) {
      part.add(location);
      select(mSelectedVertex.getPartIndex(), part.size() - 1);
    } else {
      part.set(mSelectedVertex.getPointIndex(), location);
      select(mSelectedVertex.getPartIndex(), mSelectedVertex.getPointIndex());
    }
    // The selection only follows the moved point, so no selected-vertex event is fired while
    // dragging.
    onSketchChanged(false);
    return true;
  }

  public boolean isDragging() {
    return mDragging;
  }

  public boolean handleUp(double x, double y, ConvertTimeListener.InteractionType interactionType) {
    // Returns whether this touch was a drag, and always ends the drag.
    boolean wasDragging = mDragging;
    mDragging = false;
    return wasDragging;
  }

  private void addVertex(Point location) {
    pushUndo();
    if (mCreationMode == SketchCreationMode.POINT) {
      // Point mode keeps a single point, so each new vertex replaces the old one.
      mParts = new ArrayList<>();
      mSelectedVertex = null;
    }
    if (mParts.isEmpty()) {
      mParts.add(new ArrayList<Point>());
    }
    // With a selection the point is inserted right after it in its part; without one it is
    // appended to the last part. Example: parts [[a], [b, c]] with no selection receive the point
    // at (1, 2).
    int partIndex = mSelectedVertex != null ? mSelectedVertex.getPartIndex() : mParts.size() - 1;
    List<Point> part = mParts.get(partIndex);
    int pointIndex = mSelectedVertex != null ? mSelectedVertex.getPointIndex() + 1 : part.size();
    part.add(pointIndex, location);
    select(partIndex, pointIndex);
    onSketchChanged(true);
  }

  private SketchVertex hitTest(double x, double y) {
    if (mMapViewImpl == null) {
      return null;
    }
    // Example: at a display density of 2 the tolerance is 22 × 2 = 44 pixels.
    double tolerance = HIT_TOLERANCE_DP * Resources.getSystem().getDisplayMetrics().density;
    SketchVertex nearest = null;
    double nearestDistance = tolerance;
    for (int partIndex = 0; partIndex < mParts.size(); partIndex++) {
      List<Point> part = mParts.get(partIndex);
      for (int pointIndex = 0; pointIndex < part.size(); pointIndex++) {
        double[] screen = mMapViewImpl.locationToScreen(part.get(pointIndex));
        // Vertices that have no screen position are skipped.
        if (screen == null) {
          continue;
        }
        double distance = Math.hypot(screen[0] - x, screen[1] - y);
        // Comparing with <= against a shrinking limit keeps the closest vertex, and on a tie the
        // later vertex wins.
        if (distance <= nearestDistance) {
          nearestDistance = distance;
          nearest = SketchVertex.createVertex(partIndex, pointIndex);
          // The point is set on the hit so that handleSingleTap can read it with getPoint for the
          // callout.
          nearest.setPoint(part.get(pointIndex));
        }
      }
    }
    return nearest;
  }

  private Point toLocation(double x, double y) {
    return mMapViewImpl != null ? mMapViewImpl.screenToLocation(new double[] { x, y }) : null;
  }

  private boolean contains(int partIndex, int pointIndex) {
    return partIndex >= 0 && partIndex < mParts.size() && pointIndex >= 0 && pointIndex < mParts.get(partIndex).size();
  }

  private void select(int partIndex, int pointIndex) {
    mSelectedVertex = SketchVertex.createVertex(partIndex, pointIndex);
    mSelectedVertex.setPoint(mParts.get(partIndex).get(pointIndex));
  }

  private boolean isFreehandMode() {
    return mCreationMode == SketchCreationMode.FREEHAND_LINE || mCreationMode == SketchCreationMode.FREEHAND_POLYGON;
  }

  private boolean isLineMode() {
    return mCreationMode == SketchCreationMode.POLYLINE || mCreationMode == SketchCreationMode.FREEHAND_LINE;
  }

  private boolean isPolygonMode() {
    return mCreationMode == SketchCreationMode.POLYGON || mCreationMode == SketchCreationMode.FREEHAND_POLYGON;
  }

  private void pushUndo() {
    // Each change records the state it replaces. Clearing redo means an undone branch can't be
    // redone on top of a new edit.
    mUndoStack.push(new Snapshot());
    mRedoStack.clear();
  }

  private void onSketchChanged(boolean selectionChanged) {
    redraw();
    // The geometry event is fired on every change, always before any selected-vertex event.
    SketchGeometryChangedEvent geometryChangedEvent = new SketchGeometryChangedEvent(mSketchEditor);
    for (ListenerRunner<SketchGeometryChangedListener, SketchGeometryChangedEvent> runner : mGeometryChangedRunners) {
      runner.dispatch(geometryChangedEvent);
    }
    if (selectionChanged) {
      notifySelectedVertexChanged();
    }
  }

  private void notifySelectedVertexChanged() {
    SelectedVertexChangedEvent event = new SelectedVertexChangedEvent(mSketchEditor, mSelectedVertex);
    for (ListenerRunner<SelectedVertexChangedListener, SelectedVertexChangedEvent> runner : mSelectedVertexChangedRunners) {
      runner.dispatch(event);
    }
  }

  /**
   * Draws the line or fill of the sketch, then its vertices, the selected one with its own symbol.
   */
  private void redraw() {
    List<Graphic> graphics = mSketchOverlay.getGraphics();
    // Graphics are rebuilt from scratch on each change. While not started the overlay is left
    // empty.
    graphics.clear();
    if (!mStarted) {
      return;
    }
    if (isLineMode() || isPolygonMode()) {
      // The line or fill graphic is added before the vertices, so the vertex graphics come after
      // it in the overlay's list.
      graphics.add(new Graphic(getGeometry(), isPolygonMode() ? mSketchStyle.getFillSymbol() : mSketchStyle.getLineSymbol()));
    }
    for (int partIndex = 0; partIndex < mParts.size(); partIndex++) {
      List<Point> part = mParts.get(partIndex);
      for (int pointIndex = 0; pointIndex < part.size(); pointIndex++) {
        boolean selected = mSelectedVertex != null && mSelectedVertex.getPartIndex() == partIndex
            && mSelectedVertex.getPointIndex() == pointIndex;
        graphics.add(new Graphic(part.get(pointIndex),
            selected ? mSketchStyle.getSelectedVertexSymbol() : mSketchStyle.getVertexSymbol()));
      }
    }
  }

  private static SketchCreationMode creationModeOf(Geometry geometry) {
    switch (geometry.getGeometryType()) {
      case POINT:
        return SketchCreationMode.POINT;
      case MULTIPOINT:
        return SketchCreationMode.MULTIPOINT;
      case POLYLINE:
        return SketchCreationMode.POLYLINE;
      case POLYGON:
        return SketchCreationMode.POLYGON;
      default:
        throw new IllegalArgumentException("A sketch can't be started with a geometry of type " + geometry.getGeometryType());
    }
  }

  private static List<List<Point>> partsOf(Geometry geometry) {
    List<List<Point>> parts = new ArrayList<>();
    // A point becomes one part holding that point, and a multipoint one part holding all its
    // points. A polyline or polygon gives one part per geometry part, and null or any other type
    // gives no parts.
    if (geometry instanceof Point) {
      List<Point> part = new ArrayList<>();
      part.add((Point) geometry);
      parts.add(part);
    } else if (geometry instanceof Multipoint) {
      List<Point> part = new ArrayList<>();
      for (Point point : ((Multipoint) geometry).getPoints()) {
        part.add(point);
      }
      parts.add(part);
    } else if (geometry instanceof Multipart) {
      for (ImmutablePart immutablePart : ((Multipart) geometry).getParts()) {
        List<Point> part = new ArrayList<>();
        for (Point point : immutablePart.getPoints()) {
          part.add(point);
        }
        parts.add(part);
      }
    }
    return parts;
  }

  /**
   * The sketch's points and selection at one moment, for undo and redo.
   */
  private final class Snapshot {
    private final List<List<Point>> mSnapshotParts = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so both fields capture the editor's
     * state at construction time.
     */
    private final SketchVertex mSnapshotSelectedVertex = mSelectedVertex;

    Snapshot() {
      for (List<Point> part : mParts) {
        // Each part is copied, so later edits to mParts do not change the stored state.
        mSnapshotParts.add(new ArrayList<>(part));
      }
    }

    void restore() {
      // Restoring hands over the snapshot's own lists without copying them. Each snapshot is
      // popped before restore and not kept afterwards.
      mParts = mSnapshotParts;
      mSelectedVertex = mSnapshotSelectedVertex;
    }
  }
}
