package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.internal.mapping.sketch.ConvertDateListener;
import com.esri.arcgisruntime.internal.mapping.sketch.ConvertTimeListener;

import java.util.concurrent.ExecutionException;

/**
 * A SketchEditor enables the user to create and edit geometries in a MapView by interacting with it.
 *
 * While sketching, the SketchEditor replaces the touch listener of the MapView and restores the previous one when
 * sketching is stopped.
 */
public final class SketchEditor {

  /**
   * Performs the actual sketching.
   */
  private final ConvertDateListener mSketchEditorImpl;
  /**
   * Set only by setMapView. It must be set before any start call, because setTouchListenerActive
   * reads its touch listener and context.
   */
  private MapView mMapView;
  /**
   * Created on the first showCallout and reused after that. Until then it is null, which is why
   * every use checks it first.
   */
  private Callout mSketchEditorCallout;
  /**
   * The listener the MapView had when start last ran. stop puts it back.
   */
  private View.OnTouchListener mTouchListenerToRestore;

  /**
   * Constructs the SketchEditor.
   */
  public SketchEditor() {
    mSketchEditorImpl = new ConvertDateListener(this);
  }

  /**
   * Starts sketching with the given creation mode.
   *
   * @param creationMode the sketch creation mode
   */
  public void start(SketchCreationMode creationMode) {
    mSketchEditorImpl.start(creationMode);
    // Every start overload starts the sketch first and then installs the sketch touch listener,
    // saving the MapView's current one.
    setTouchListenerActive(true);
  }

  /**
   * Starts sketching with the given creation mode and configuration for sketch editing tools.
   *
   * @param creationMode the sketch creation mode
   * @param editConfiguration sketch editing tools configuration
   */
  public void start(SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    mSketchEditorImpl.start(creationMode, editConfiguration);
    setTouchListenerActive(true);
  }

  /**
   * Starts sketching with the given existing geometry.
   *
   * @param geometry an existing geometry to be edited
   */
  public void start(Geometry geometry) {
    mSketchEditorImpl.start(geometry);
    setTouchListenerActive(true);
  }

  /**
   * Starts sketching with the given existing geometry and creation mode.
   *
   * @param geometry an existing geometry to be edited
   * @param creationMode the sketch creation mode
   */
  public void start(Geometry geometry, SketchCreationMode creationMode) {
    mSketchEditorImpl.start(geometry, creationMode);
    setTouchListenerActive(true);
  }

  /**
   * Starts sketching with the given existing geometry, creation mode and configuration for sketch editing tools.
   *
   * @param geometry an existing geometry to be edited
   * @param creationMode the sketch creation mode
   * @param editConfiguration sketch editing tools configuration
   */
  public void start(Geometry geometry, SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    mSketchEditorImpl.start(geometry, creationMode, editConfiguration);
    setTouchListenerActive(true);
  }

  /**
   * Clears the sketch geometry.
   */
  public void clearGeometry() {
    // Hide the callout before the geometry changes, so it is not left pointing at a vertex or part
    // that is gone.
    dismissCallout();
    mSketchEditorImpl.clearGeometry();
  }

  /**
   * Replaces the sketch geometry.
   *
   * @param geometry replacement geometry
   * @see #clearGeometry()
   */
  public void replaceGeometry(Geometry geometry) {
    mSketchEditorImpl.replaceGeometry(geometry);
  }

  /**
   * Whether the geometry created in the sketch is valid or not.
   *
   * @return true if the geometry created in the sketch is valid, false if not
   */
  public boolean isSketchValid() {
    return mSketchEditorImpl.isSketchValid();
  }

  /**
   * Stops sketching and restores the touch listener the MapView had before sketching started.
   */
  public void stop() {
    // When the sketch is not started, stop does nothing: the callout and the MapView's touch
    // listener are left untouched.
    if (mSketchEditorImpl.isStarted()) {
      mSketchEditorImpl.stop();
      dismissCallout();
      setTouchListenerActive(false);
    }
  }

  /**
   * Determines if the sketch is shown.
   *
   * @return true if the sketch is visible, false if not
   */
  public boolean isVisible() {
    return mSketchEditorImpl.isVisible();
  }

  /**
   * Changes the visibility of the sketch.
   *
   * @param visible desired visible status
   */
  public void setVisible(boolean visible) {
    mSketchEditorImpl.setVisible(visible);
  }

  /**
   * Sets the opacity of the sketch.
   *
   * @param opacity the opacity value
   */
  public void setOpacity(float opacity) {
    mSketchEditorImpl.setOpacity(opacity);
  }

  /**
   * Gets the opacity of the sketch.
   *
   * @return the current opacity value
   */
  public float getOpacity() {
    return mSketchEditorImpl.getOpacity();
  }

  /**
   * Gets the sketch creation mode.
   *
   * @return the sketch creation mode
   */
  public SketchCreationMode getSketchCreationMode() {
    return mSketchEditorImpl.getSketchCreationMode();
  }

  /**
   * Sets the sketch style.
   *
   * @param sketchStyle sketch editing tools styles
   */
  public void setSketchStyle(SketchStyle sketchStyle) {
    mSketchEditorImpl.setSketchStyle(sketchStyle);
  }

  /**
   * Gets the sketch style.
   *
   * @return the sketch style
   */
  public SketchStyle getSketchStyle() {
    return mSketchEditorImpl.getSketchStyle();
  }

  /**
   * Gets the sketch edit configuration.
   *
   * @return current configuration for editing tools
   */
  public SketchEditConfiguration getSketchEditConfiguration() {
    return mSketchEditorImpl.getSketchEditConfiguration();
  }

  /**
   * Add a listener to notify if the geometry is changed.
   *
   * @param listener the SketchGeometryChangedListener that will listen for changes to sketch geometry
   * @see #getGeometry()
   */
  public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
    mSketchEditorImpl.addGeometryChangedListener(listener);
  }

  /**
   * Removes the listener from being notified when the geometry is changed.
   *
   * @param listener the SketchGeometryChangedListener to be removed
   * @return true if the listener was removed
   */
  public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
    return mSketchEditorImpl.removeGeometryChangedListener(listener);
  }

  /**
   * Add a listener to notify if the selected vertex is changed.
   *
   * @param listener listener that will listen for changes to the selected vertex
   * @see #setSelectedVertex(SketchVertex)
   */
  public void addSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    mSketchEditorImpl.addSelectedVertexChangedListener(listener);
  }

  /**
   * Removes the listener from being notified when the selected vertex is changed.
   *
   * @param listener the SelectedVertexChangedListener to be removed
   * @return true if the listener was removed
   * @see #setSelectedVertex(SketchVertex)
   */
  public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    return mSketchEditorImpl.removeSelectedVertexChangedListener(listener);
  }

  /**
   * Gets the currently selected vertex.
   *
   * @return the currently selected sketch vertex
   */
  public SketchVertex getSelectedVertex() {
    return mSketchEditorImpl.getSelectedVertex();
  }

  /**
   * Sets the currently selected vertex.
   *
   * @param vertex the vertex to select
   * @return true if the vertex was selected
   * @see #getSelectedVertex()
   * @see #moveSelectedVertex(Point)
   * @see #removeSelectedVertex()
   */
  public boolean setSelectedVertex(SketchVertex vertex) {
    return mSketchEditorImpl.setSelectedVertex(vertex);
  }

  /**
   * Gets the sketch geometry.
   *
   * @return the current geometry
   * @see #getSketchCreationMode()
   */
  public Geometry getGeometry() {
    return mSketchEditorImpl.getGeometry();
  }

  /**
   * Undoes the last action.
   *
   * @see #canUndo()
   * @see #redo()
   */
  public void undo() {
    mSketchEditorImpl.undo();
  }

  /**
   * Whether an action can be undone.
   *
   * @return true if something can be undone, false if not
   * @see #redo()
   * @see #undo()
   */
  public boolean canUndo() {
    return mSketchEditorImpl.canUndo();
  }

  /**
   * Redoes the changes.
   *
   * @see #canRedo()
   * @see #undo()
   */
  public void redo() {
    mSketchEditorImpl.redo();
  }

  /**
   * Whether an action can be redone.
   *
   * @return true if something can be redone, false if not
   * @see #canUndo()
   * @see #redo()
   */
  public boolean canRedo() {
    return mSketchEditorImpl.canRedo();
  }

  /**
   * Removes the currently selected vertex from sketch.
   *
   * @return true if the selected vertex was removed
   * @see #getSelectedVertex()
   * @see #setSelectedVertex(SketchVertex)
   */
  public boolean removeSelectedVertex() {
    dismissCallout();
    return mSketchEditorImpl.removeSelectedVertex();
  }

  /**
   * Inserts a vertex after the currently selected vertex.
   *
   * @param point the location of the inserted vertex
   * @return true if the vertex was inserted
   */
  public boolean insertVertexAfterSelectedVertex(Point point) {
    dismissCallout();
    return mSketchEditorImpl.insertVertexAfterSelectedVertex(point);
  }

  /**
   * Moves the currently selected vertex to the given location.
   *
   * @param point the target point
   * @return true if the selected vertex was moved
   * @see #getSelectedVertex()
   * @see #setSelectedVertex(SketchVertex)
   */
  public boolean moveSelectedVertex(Point point) {
    dismissCallout();
    return mSketchEditorImpl.moveSelectedVertex(point);
  }

  /**
   * Gives the editor the MapView whose touch listener it swaps and whose context inflates the
   * callout.
   */
  void setMapView(MapView mapView, MapViewImpl angularUnitId) {
    mMapView = mapView;
    mSketchEditorImpl.attach(angularUnitId);
  }

  /**
   * A null result, including a failed or interrupted tap future, shows nothing. The one callout is
   * dismissed and reconfigured on every call.
   */
  private void showCallout(ConvertTimeListener.SketchCallout sketchCalloutResult) {
    if (sketchCalloutResult == null)
      return;

    if (mSketchEditorCallout == null) {
      mSketchEditorCallout = new Callout(mMapView);
      // attachToRoot is false: the view takes layout parameters from the MapView but is not added
      // to it, because the Callout holds the content.
      View calloutContent = LayoutInflater.from(mMapView.getContext())
          .inflate(R.layout.arcgisruntime_sketcheditor_callout_layout, mMapView, false);
      mSketchEditorCallout.setContent(calloutContent);
      mSketchEditorCallout.getStyle().setLeaderPosition(Callout.Style.LeaderPosition.AUTOMATIC);
    } else {
      mSketchEditorCallout.dismiss();
    }

    // This cast relies on the callout layout's root view being a TextView.
    TextView calloutLabel = (TextView) mSketchEditorCallout.getContent();
    switch (sketchCalloutResult.getType()) {
    case NONE:
      // NONE leaves the callout dismissed, since the else branch above already hid it.
      return;
    case REMOVE_VERTEX:
      calloutLabel.setText(R.string.arcgisruntime_sketcheditor_callout_remove_vertex);
      // The click listener is replaced on every call, so a click only runs the action of the
      // latest callout type.
      calloutLabel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          // Goes to the sketch directly and then dismisses the callout itself, matching what the
          // public method does.
          mSketchEditorImpl.removeSelectedVertex();
          mSketchEditorCallout.dismiss();
        }
      });
      break;
    case CLEAR_PART:
      calloutLabel.setText(R.string.arcgisruntime_sketcheditor_callout_clear);
      calloutLabel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          mSketchEditorImpl.clearGeometry();
          mSketchEditorCallout.dismiss();
        }
      });
      break;
    default:
      break;
    }

    // The callout is placed at the location returned with the tap result.
    mSketchEditorCallout.setLocation(sketchCalloutResult.getLocation());
    mSketchEditorCallout.show();
  }

  /**
   * Handles the case where no callout has been created yet.
   */
  private void dismissCallout() {
    if (mSketchEditorCallout != null && mSketchEditorCallout.isShowing()) {
      mSketchEditorCallout.dismiss();
    }
  }

  private void setTouchListenerActive(boolean active) {
    if (active) {
      // Save the current listener before replacing it, so stop can restore it.
      if (!(mMapView.getOnTouchListener() instanceof SketchTouchListener)) {
        mTouchListenerToRestore = mMapView.getOnTouchListener();
      }
      mMapView.setOnTouchListener(new SketchTouchListener(mMapView.getContext(), mMapView));
    } else if (mTouchListenerToRestore != null) {
      mMapView.setOnTouchListener(mTouchListenerToRestore);
    }
  }

  /**
   * Passes gestures to the sketch only while stopDoubleTouchDrag holds. The superclass still
   * handles map navigation.
   */
  final class SketchTouchListener extends DefaultMapViewOnTouchListener {

    private SketchTouchListener(Context context, MapView mapView) {
      super(context, mapView);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
      // The callout is hidden before the sketch handles the long press. The superclass handler
      // runs either way.
      if (stopDoubleTouchDrag()) {
        dismissCallout();
        mSketchEditorImpl.handleLongPress(motionEvent.getX(), motionEvent.getY(),
            ConvertTimeListener.InteractionType.TOUCH);
      }
      super.onLongPress(motionEvent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
      if (stopDoubleTouchDrag()) {
        // A tap while the callout is showing only dismisses it and is not passed to the sketch.
        if (mSketchEditorCallout != null && mSketchEditorCallout.isShowing()) {
          dismissCallout();
        } else {
          final ListenableFuture<ConvertTimeListener.SketchCallout> future = mSketchEditorImpl
              .handleSingleTap(motionEvent.getX(), motionEvent.getY(), ConvertTimeListener.InteractionType.TOUCH);
          // A null future means this tap has no callout to show.
          if (future != null) {
            future.addDoneListener(new Runnable() {
              @Override
              public void run() {
                ConvertTimeListener.SketchCallout calloutResult = null;
                try {
                  // Errors are swallowed, which leaves calloutResult null, so showCallout does
                  // nothing.
                  calloutResult = future.get();
                } catch (InterruptedException | ExecutionException e) {
                  // ignored
                }
                showCallout(calloutResult);
              }
            });
          }
        }
      }
      // Taps are always reported as consumed, whether or not the sketch is active.
      return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
      if (stopDoubleTouchDrag()) {
        // While the sketch is active, the sketch's result decides whether the down event counts as
        // handled. Otherwise true is returned.
        return mSketchEditorImpl.handleDown(motionEvent.getX(), motionEvent.getY(),
            ConvertTimeListener.InteractionType.TOUCH);
      }
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
      if (stopDoubleTouchDrag()) {
        // The drag always goes to the sketch first. The map pans only when the sketch is not
        // dragging or the magnifier is enabled.
        boolean isDragSuccessful = mSketchEditorImpl
            .handleDrag(motionEvent2.getX(), motionEvent2.getY(), ConvertTimeListener.InteractionType.TOUCH);
        if (!mSketchEditorImpl.isDragging() || mMapView.isMagnifierEnabled()) {
          return super.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
        }
        return isDragSuccessful;
      }

      return super.onScroll(motionEvent1, motionEvent2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
      // Fling is not gated by stopDoubleTouchDrag. In freehand modes it is swallowed even while
      // the sketch is hidden, so the map does not keep moving after a stroke.
      SketchCreationMode creationMode = mSketchEditorImpl.getSketchCreationMode();
      if (creationMode == SketchCreationMode.FREEHAND_LINE || creationMode == SketchCreationMode.FREEHAND_POLYGON) {
        // disable fling for freehand sketching
        return true;
      }
      return super.onFling(motionEvent1, motionEvent2, velocityX, velocityY);
    }

    @Override
    public boolean onUp(MotionEvent motionEvent) {
      // Unlike onDown, this returns false when the sketch is inactive.
      return stopDoubleTouchDrag() ?
          mSketchEditorImpl.handleUp(motionEvent.getX(), motionEvent.getY(),
              ConvertTimeListener.InteractionType.TOUCH) :
          false;
    }

    private boolean stopDoubleTouchDrag() {
      // The MapView's current editor may be null, hidden or a different editor. Gestures only
      // reach this sketch when all three checks pass.
      SketchEditor sketchEditor = mMapView.getSketchEditor();
      return sketchEditor != null && sketchEditor.isVisible() && mSketchEditorImpl.isStarted();
    }
  }
}
