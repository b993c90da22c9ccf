package com.esri.apps.event;

/**
 * Basic EventArgs implementation which contains the result of an EventArgs event or an error in the event occurred.
 *
 * @param <T> The type of results in the event, can be null.
 */
public class BaseEventArgs<T> implements EventArgs<T> {

    /**
     * Result of the event
     */
    private final T mResult;

    /**
     * Throwable thrown during this event. The attribute is null in case no error occurred.
     */
    private final Throwable mError;

    /**
     * Create a new EventArgs instance that has the results and the error values set to null.
     */
    public BaseEventArgs() {
        // Both fields are null, so this is an event with neither a result nor an error.
        this(null, null);
    }

    /**
     * Create a new EventArgs instance that has the results and error values set according to the arguments.
     *
     * @param result The result of the event
     * @param error  An error thrown during the creation of the result or handling the result
     */
    public BaseEventArgs(final T result, final Throwable error) {
        // A result and an error may both be set; callers should check getError before trusting
        // getResult.
        mResult = result;
        mError = error;
    }

    /**
     * Create a new EventArgs instance that has the results value set according to the arguments. The error value is
     * set to null.
     *
     * @param result The result of the event.
     */
    public BaseEventArgs(final T result) {
        this(result, null);
    }

    /**
     * Create a new EventArgs instance that has the error value set according to the arguments. The result value is
     * set to null.
     *
     * @param error An error thrown during the creation of the result or handling the result.
     */
    public BaseEventArgs(final Throwable error) {
        this(null, error);
    }

    @Override
    public T getResult() {
        return mResult;
    }

    @Override
    public Throwable getError() {
        return mError;
    }
}
