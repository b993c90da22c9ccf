package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLContainer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A superclass for KML node collections. Container properties such as {@code visibility} only apply to the container
 * object itself. It is up to the consumer of the object to apply visibility changes to all children of the container.
 */
public abstract class KmlContainer extends KmlNode {

  /**
   * The same object is passed to the KmlNode superclass, and it is kept here with the container
   * type so container calls need no cast.
   */
  private final CoreKMLContainer mCoreKMLContainer;
  /**
   * Built lazily by getChildNodes and dropped by onRefresh, so a refresh makes the next call wrap
   * the core child list again.
   */
  private VectorListAdapter<KmlNode> mChildNodeList;

  /**
   * The mode in which this container’s list items are displayed.
   */
  public enum ListItemType {
    /** Indicates that list items are displayed each with a check box. */
    CHECK,
    /** Indicates that list items are displayed as part of a top-level radio folder (only an immediate child can be visible at any one time). */
    RADIO_FOLDER,
    /** Indicates that list items should be rendered in checkbox mode, but the visibility for children is not displayed.  */
    CHECK_HIDE_CHILDREN
  }

  /**
   * Gets the mode in which the KmlContainer’s list items are displayed.
   * 
   * @return List item type.
   * @see ListItemType
   */
  public ListItemType getListItemType() {
    return ValueConverter.toListItemType(mCoreKMLContainer.getListItemType());
  }

  /**
   * Sets the mode in which the KmlContainer’s list items are displayed.
   * 
   * @param listItemType List item type.
   * @see ListItemType
   */
  public void setListItemType(ListItemType listItemType) {
    Preconditions.checkNotNull(listItemType, "listItemType");
    mCoreKMLContainer.setListItemType(ValueConverter.toCoreListItemType(listItemType));
  }

  /**
   * Gets the child nodes of the KmlContainer.
   * 
   * @return Collection of KmlNode objects.
   */
  public List<KmlNode> getChildNodes() {
    // The adapter is cached, so callers that keep the returned list hold the old adapter once a
    // refresh clears this field.
    if (mChildNodeList == null) {
      mChildNodeList = new VectorListAdapter<>(mCoreKMLContainer.getChildNodes());
    }
    return mChildNodeList;
  }
  
  /**
   * Whether the container is open or closed in a list view.
   * 
   * @return True if the container is open.
   */
  public boolean isOpen() {
    return mCoreKMLContainer.isOpen();
  }
  
  /**
   * Sets whether the container is open or closed in a list view.
   * 
   * @param isOpen True if the container is open.
   */
  public void setOpen(boolean isOpen) {
    mCoreKMLContainer.setOpen(isOpen);
  }
  
  /**
   * Whether the container is partially visible.
   * 
   * @return True if the container is partially visible.
   */
  public boolean isPartiallyVisible() {
    return mCoreKMLContainer.isPartiallyVisible();
  }

  protected KmlContainer(CoreKMLContainer coreKMLContainer) {
    super(coreKMLContainer);
    mCoreKMLContainer = coreKMLContainer;
  }

  @Override
  protected void onRefresh() {
    // A refreshed node may have different children, so the cached adapter is discarded and rebuilt
    // on the next request.
    mChildNodeList = null;
  }
}
