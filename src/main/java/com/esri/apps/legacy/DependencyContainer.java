/*
 * Stores objects keyed by class and hands them back by class, alongside a CurrentActivityProvider
 * through which the current Activity and its LayoutInflater are reached. Instances are made only
 * through Builder, which collects the provider and dependencies and refuses to create a container
 * without a provider. A Builder seeded from an existing container copies its map, so adding or
 * removing entries there leaves the source container unchanged.
 */
package com.esri.apps.legacy;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as a simple Dependency Container for holding objects and delivering them as needed.
 */
public class DependencyContainer {

    private static final String TAG = DependencyContainer.class.getSimpleName();

    /**
     * Provides access to the current activity.
     */
    private CurrentActivityProvider mCurrentActivityProvider;

    /**
     * An internal dependency map.
     */
    private Map<Class, Object> mDependencyMap;

    /**
     * Constructor.
     */
    private DependencyContainer(final CurrentActivityProvider currentActivityProvider,
                                final Map<Class, Object> map) {
        mCurrentActivityProvider = currentActivityProvider;
        mDependencyMap = map;
    }

    public CurrentActivityProvider getCurrentActivityProvider() {
        return mCurrentActivityProvider;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivityProvider.getCurrentActivity();
    }

    @Nullable
    public LayoutInflater getLayoutInflater() {

        // Returns null both when there is no current activity and when it has been destroyed, so
        // callers must handle a missing inflater.
        if (getCurrentActivity() != null && !getCurrentActivity().isDestroyed()) {
            return getCurrentActivity().getLayoutInflater();
        } else {
            Log.w(TAG, "Unable to get LayoutInflater, Activity null or destroyed");
            return null;
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(final Class<T> classObj) {
        // Lookup is by exact key: an object stored with setDependency(Object) is keyed by its
        // runtime class, so asking for a superclass or interface returns null unless it was stored
        // under that class.
        return (T) mDependencyMap.get(classObj);
    }

    public static class Builder {

        private CurrentActivityProvider mCurrentActivityProvider;

        private Map<Class, Object> mDependencyMap;

        public Builder() {
            mDependencyMap = new HashMap<>();
        }

        public Builder(final DependencyContainer c) {
            mCurrentActivityProvider = c.mCurrentActivityProvider;
            // Copy the map so changes here do not affect the source container
            mDependencyMap = new HashMap<>(c.mDependencyMap);
        }

        public Builder setCurrentActivityProvider(final CurrentActivityProvider provider) {
            mCurrentActivityProvider = provider;
            return this;
        }

        /**
         * Keys by object.getClass(), so a later object of the same concrete class replaces the
         * earlier one; a null object throws NullPointerException here.
         */
        public Builder setDependency(final Object object) {
            mDependencyMap.put(object.getClass(), object);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setDependency(final Class classObj, final Object object) {
            // Rejects objects that are not instances of classObj, including null because
            // isInstance(null) is false, which keeps the unchecked cast in get consistent with the
            // key.
            if (classObj.isInstance(object)) {
                mDependencyMap.put(classObj, object);
            } else {
                throw new RuntimeException("Object is not instance of classObj.");
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder removeDependency(final Class classObj) {
            mDependencyMap.remove(classObj);
            return this;
        }

        public DependencyContainer create() {

            // The provider is required because getCurrentActivity dereferences it without a null
            // check.
            if (mCurrentActivityProvider == null) {
                throw new IllegalStateException("Cannot create a DependencyContainer without providing a " +
                                                "CurrentActivityProvider.");
            }

            return new DependencyContainer(mCurrentActivityProvider, mDependencyMap);
        }
    }
}
