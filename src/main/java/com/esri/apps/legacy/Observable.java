package com.esri.apps.legacy;

import java.beans.PropertyChangeListener;

/**
 * An object that tells listeners about changes of its properties.
 */
public interface Observable {

    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * The listener hears only changes of the named property.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a listener added under the same property name.
     */
    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
