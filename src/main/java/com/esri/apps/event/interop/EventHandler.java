package com.esri.apps.event.interop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Defines an event handler for a specific event.
 *
 * @param <T> Type of arguments associated with the event.
 */
public abstract class EventHandler<T> implements Function2<Object, T, Unit> {

    /**
     * Called from invoke with the same sender and args; Kotlin callers see this handler as a plain
     * two-argument function.
     */
    public abstract void onRaised(Object sender, T args);

    @Override
    public Unit invoke(Object sender, T args) {
        onRaised(sender, args);
        return Unit.INSTANCE;
    }
}
