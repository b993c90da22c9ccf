/*
 * Holds one process-wide Otto Bus behind a lazily created singleton, through which objects
 * register, unregister and receive posted events.
 */
package com.esri.apps.legacy;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider {

    private static final String TAG = BusProvider.class.getSimpleName();

    public static BusProvider getInstance() {
        return LazyHolder.INSTANCE;
    }

    private final Bus mBus;

    private BusProvider() {
        // ThreadEnforcer.ANY lets register, unregister and post be called from any thread instead
        // of only the main one.
        mBus = new Bus(ThreadEnforcer.ANY);
    }

    public void register(final Object object) {
        mBus.register(object);
    }

    public void unregister(final Object object) {
        // Unregistering an object that was never registered is logged rather than thrown.
        try {
            mBus.unregister(object);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Object not registered with bus, cannot unregister", e);
        }
    }

    public void post(final Object event) {
        mBus.post(event);
    }

    static class LazyHolder {
        private static final BusProvider INSTANCE = new BusProvider();

        private LazyHolder() { }
    }
}
