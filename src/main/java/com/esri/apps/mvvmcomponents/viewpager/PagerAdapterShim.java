/*
 * A PagerAdapter subclass that sends setPrimaryItem, whose object parameter is marked NonNull,
 * through an overridable method whose object parameter carries no such annotation.
 */
package com.esri.apps.mvvmcomponents.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class PagerAdapterShim extends PagerAdapter {

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        setNullablePrimaryItem(container, position, object);
    }

    protected void setNullablePrimaryItem(@NonNull ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
