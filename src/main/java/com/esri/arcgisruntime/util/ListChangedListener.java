package com.esri.arcgisruntime.util;

/** Interface to implement when you need to subscribe to list changes. */
public interface ListChangedListener<E> {

    /**
     * Invoked when a list changes.
     *
     * @param event the information about the list change. Contains the {@link com.esri.arcgisruntime.util.ListenableList}, the items
     * added or removed, their start index, and the action performed
     */
    public void listChanged(ListChangedEvent<E> event);
}
