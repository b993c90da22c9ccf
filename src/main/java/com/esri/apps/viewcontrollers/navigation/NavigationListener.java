package com.esri.apps.viewcontrollers.navigation;

import com.esri.apps.viewcontrollers.ViewController;

/*******************************************************************************
 * <p>
 * Listener for the progress of navigation from one ViewController to another.
 * </p>
 */
public interface NavigationListener {

    /**
     * Called once a navigation finishes, with the controller left, the one now shown, and how many
     * controllers remain tracked.
     */
    void onNavigationComplete(ViewController formerViewController,
                              ViewController currentViewController, int viewControllerCount);

}
