package com.esri.arcgisruntime.mapping.view;

/**
 * Which editing tools a SketchEditor offers while a sketch is started.
 */
public final class SketchEditConfiguration {

  /**
   * Fixed values with no setters: vertex editing is on, a drag needs no prior selection, and the
   * context menu is on. Every instance reports the same values.
   */
  private final boolean mAllowVertexEditing = true;
  private final boolean mRequireSelectionBeforeDrag = false;
  private final boolean mContextMenuEnabled = true;

  /**
   * @return true if vertices can be dragged and moved
   */
  public boolean isAllowVertexEditing() {
    return mAllowVertexEditing;
  }

  /**
   * @return true if a vertex must be selected before it can be dragged
   */
  public boolean isRequireSelectionBeforeDrag() {
    return mRequireSelectionBeforeDrag;
  }

  /**
   * @return true if tapping the selected vertex shows a callout with its action
   */
  public boolean isContextMenuEnabled() {
    return mContextMenuEnabled;
  }
}
