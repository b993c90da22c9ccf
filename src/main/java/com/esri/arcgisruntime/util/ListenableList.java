package com.esri.arcgisruntime.util;

import java.util.List;

/** Represents a list for which notifications are raised when the list changes. */
public interface ListenableList<E> extends List<E> {

    /**
     * Adds a list changed listener so that you can be notified when a change occurs.
     *
     * @param listener the listener to be notified
     *
     * @see ListChangedListener
     */
    public void addListChangedListener(ListChangedListener<E> listener);

    /**
     * Removes a list changed listener.
     *
     * @param listener the listener to be removed
     *
     * @see ListChangedListener
     */
    public boolean removeListChangedListener(ListChangedListener<E> listener);
}
