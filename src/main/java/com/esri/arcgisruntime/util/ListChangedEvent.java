package com.esri.arcgisruntime.util;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;

/**
 * A object that describes modifications done to a list for which a listener can be notified; for example a
 * ListenableList.
 */
public final class ListChangedEvent<T> extends EventObject {

    /** Defines list change actions. */
    public enum Action {
        /** Represents an insertion. */
        ADDED,

        /** Represents a removal. */
        REMOVED
    }

    private static final long serialVersionUID = 1L;

    private final Action mAction;
    private final int mIndex;
    private final List<T> mItems;
    private final ListenableList<T> mSource;

    /**
     * The source is kept in its own typed field so getSource can return ListenableList without a
     * cast from the untyped EventObject source.
     */
    public ListChangedEvent(ListenableList<T> source, final int index, final List<T> items, final Action action) {
        super(source);

        mSource = source;
        mIndex = index;
        mItems = items;
        mAction = action;
    }

    /** Returns the list for which this event was raised. */
    @Override
    public ListenableList<T> getSource() {

        return mSource;
    }

    /**
     * Gets the index where the items were added or removed.
     * 
     * @return the index at which the items were added or removed
     */
    public int getIndex() {

        return mIndex;
    }

    /**
     * Gets the items that were added or removed.
     * 
     * @return the items that were added or removed
     */
    public List<T> getItems() {

        // The caller's list is not copied, so later changes to it show through this read-only
        // view; callers should pass a list they no longer modify.
        return Collections.unmodifiableList(mItems);
    }

    /**
     * Gets the corresponding details for the operation that occurred.
     * 
     * @return the {@link com.esri.arcgisruntime.util.ListChangedEvent.Action} describing the operation that occurred
     */
    public Action getAction() {

        return mAction;
    }
}
