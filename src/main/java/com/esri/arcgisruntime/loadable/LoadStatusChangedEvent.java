package com.esri.arcgisruntime.loadable;

import java.util.EventObject;

/**
 * Event describing a change of the {@link LoadStatus} of a {@link Loadable} instance.
 */
public final class LoadStatusChangedEvent extends EventObject {

  /**
   * Fixed so that serialized events stay compatible as long as the fields do not change.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates a {@link LoadStatusChangedEvent} object.
   *
   *@param source  the {@link Loadable} of the {@link LoadStatus} changing
   *@param newLoadStatus  the new {@link LoadStatus}
   */
  public LoadStatusChangedEvent(Object source, LoadStatus newLoadStatus) {
    // EventObject rejects a null source, so the source must be non-null.
    super(source);
    // Can be null; the value is stored as given.
    mNewLoadStatus = newLoadStatus;
  }

  /**
   * Gets the new {@link LoadStatus}.
   *
   *@return the new load status
   */
  public LoadStatus getNewLoadStatus() {
    return mNewLoadStatus;
  }
  private final LoadStatus mNewLoadStatus;
}
