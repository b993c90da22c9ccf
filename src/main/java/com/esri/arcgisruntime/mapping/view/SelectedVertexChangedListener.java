package com.esri.arcgisruntime.mapping.view;

/**
 * Listens for changes of the vertex selected in a SketchEditor.
 */
public interface SelectedVertexChangedListener {

  /**
   * The editor comes from getSource. The vertex from getSelectedVertex may be null.
   */
  void selectedVertexChanged(SelectedVertexChangedEvent event);
}
