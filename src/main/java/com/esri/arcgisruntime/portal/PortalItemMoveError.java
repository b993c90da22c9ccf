package com.esri.arcgisruntime.portal;

/**
 * Represents an error that occurred when moving an item to another folder in a Portal.
 */
public final class PortalItemMoveError {

  /**
   * Code and message come from the server response; the item id is transient and is set afterwards
   * through setItemId.
   */
  private int mCode;
  private String mMessage;

  private transient String mItemId;

  /**
   * Gets the code that identifies the error that occurred when moving the item.
   *
   * @return the code for the error
   */
  public int getCode() {
    return mCode;
  }

  /**
   * Gets the message describing the error that occurred when moving the item.
   *
   * @return the message for the error
   */
  public String getMessage() {
    return mMessage;
  }

  /**
   * Gets the id of the item that failed to move in a Portal.
   *
   * @return the item id
   */
  public String getItemId() {
    return mItemId;
  }

  /**
   * Sets the item id of the item with the error.
   *
   * @param itemId the item id
   */
  void setItemId(String itemId) {
    // Package-private so that only the code handling the move response can attach the item id.
    mItemId = itemId;
  }

}
