/*
 * Extends the KML node wrapper with container state, reading and writing child nodes, the open
 * flag, partial visibility and list item type on the native object behind the inherited handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLContainer extends CoreKMLNode {
  protected CoreKMLContainer() {
    super();
  }

  /**
   * Wraps the native child-node collection handle in a new CoreVector on each call.
   */
  public CoreVector getChildNodes() {
    return CoreVector.fromHandle(nativeGetChildNodes(getHandle()));
  }

  public boolean isOpen() {
    return nativeGetIsOpen(getHandle());
  }

  public void setOpen(boolean isOpen) {
    nativeSetIsOpen(getHandle(), isOpen);
  }

  /**
   * Read-only: there is no matching setter.
   */
  public boolean isPartiallyVisible() {
    return nativeGetIsPartiallyVisible(getHandle());
  }

  public KmlListItemType getListItemType() {
    return KmlListItemType.fromValue(nativeGetListItemType(getHandle()));
  }

  public void setListItemType(KmlListItemType listItemType) {
    // listItemType must not be null, since getValue is called on it directly; native code receives
    // its integer value.
    nativeSetListItemType(getHandle(), listItemType.getValue());
  }

  private static native long nativeGetChildNodes(long handle);

  private static native boolean nativeGetIsOpen(long handle);

  private static native boolean nativeGetIsPartiallyVisible(long handle);

  private static native int nativeGetListItemType(long handle);

  private static native void nativeSetIsOpen(long handle, boolean isOpen);

  private static native void nativeSetListItemType(long handle, int listItemType);
}
