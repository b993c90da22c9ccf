package com.esri.apps.event;

/**
 * Extended form of an event that can be raised.
 *
 * @param <T> Type of arguments associated with the event.
 */
public interface RaisableEvent<T> extends Event<T> {

    /**
     * Raise this event with the supplied args. This should only be called by the current event owner.
     *
     * @param sender The object to use as the sender of the event.
     * @param args   The arguments to use during the Event handler execution.
     */
    void raise(Object sender, T args);

    /**
     * Clear all handlers that were connected to this instance.
     */
    void clearHandlers();
}
