package com.esri.apps.legacy;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides an interface for a Class to easily register/unregister with the Event Bus.
 */
public abstract class BusListener {

    /**
     * True if registered or waiting to register.
     */
    private AtomicBoolean mRegistered = new AtomicBoolean(false);

    /**
     * Registers with the event bus.
     */
    public void registerWithBus() {

        // compareAndSet makes a repeated or concurrent register call a logged no-op instead of a
        // second bus registration.
        if (mRegistered.compareAndSet(false, true)) {
            BusProvider.getInstance().register(this);
        } else {
            Log.w(getTag(), "registerWithBus: already registered with bus.");
        }
    }

    /**
     * Unregisters from the event bus.
     */
    public void unregisterFromBus() {

        // Only the call that flips the flag from true unregisters, so unregistering twice logs a
        // warning rather than reaching the bus.
        if (mRegistered.compareAndSet(true, false)) {
            BusProvider.getInstance().unregister(this);
        } else {
            Log.w(getTag(), "unregisterFromBus: not registered with bus.");
        }
    }

    /**
     * @return The clazz name.
     */
    private String getTag() {
        return getClass().getSimpleName();
    }
}
