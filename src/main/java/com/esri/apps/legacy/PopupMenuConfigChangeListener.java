package com.esri.apps.legacy;

import android.support.v7.widget.PopupMenu;

import com.esri.apps.legacy.events.activity.OnConfigurationChangeEvent;
import com.squareup.otto.Subscribe;

/**
 * A simple class that can be added to the Bus to listen for OnConfigurationChangeEvent objects and
 * handle when a menu needs to be dismissed or hidden when a configuration change 
 * occurs
 */
public class PopupMenuConfigChangeListener extends BusListener {
    /**
     * May be null; the handler below then does nothing.
     */
    private final PopupMenu mPopupMenu;

    public PopupMenuConfigChangeListener(PopupMenu popupMenu) {
        mPopupMenu = popupMenu;
    }

    /**
     * Any configuration change dismisses the menu, whatever the event carries.
     */
    @Subscribe
    public void onConfigurationChangeEvent(OnConfigurationChangeEvent ignored) {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
    }
}
