package com.esri.apps.event;

/**
 * Interface for arguments provided with an event instance.
 *
 * @param <T> The type of results in the event, can be null
 */
public interface EventArgs<T> {

    /**
     * @return The result of the event, can be null.
     */
    T getResult();

    /**
     * @return An error thrown during the creation of the event, creation of the result or handling the result, can be
     * null.
     */
    Throwable getError();
}
