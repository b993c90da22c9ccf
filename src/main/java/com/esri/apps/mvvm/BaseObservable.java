/*
 * Fires a property-change notification for fieldId only when the old and new values differ by
 * Guava's null-safe equality, and returns whether it fired.
 */
package com.esri.apps.mvvm;

import com.google.common.base.Objects;

public class BaseObservable extends android.databinding.BaseObservable
{
    public boolean notifyPropertyChanged(Object oldValue, Object newValue, int fieldId)
    {
        if (!Objects.equal(oldValue, newValue))
        {
            notifyPropertyChanged(fieldId);
            return true;
        }

        return false;
    }
}
