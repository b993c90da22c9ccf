package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Sent when the vertex selected in a SketchEditor changes.
 */
public final class SelectedVertexChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * A typed copy, so getSource returns the SketchEditor without a cast.
   */
  private final SketchEditor mSketchEditor;
  private final SketchVertex mSelectedVertex;

  public SelectedVertexChangedEvent(SketchEditor source, SketchVertex selectedVertex) {
    super(source);
    mSketchEditor = source;
    // The constructor does not check for null, so a null vertex passes through unchanged.
    mSelectedVertex = selectedVertex;
  }

  @Override
  public SketchEditor getSource() {
    return mSketchEditor;
  }

  /**
   * @return the newly selected vertex, or null if no vertex is selected
   */
  public SketchVertex getSelectedVertex() {
    return mSelectedVertex;
  }
}
