/*
 * Declares what a navigator offers over the view controllers the application has moved through:
 * starting afresh, moving forward, going back one or several steps, reporting the current
 * controller, toolbar and count, and notifying NavigationListener instances. Each start and
 * forward call has a plain ViewController overload and a NavigationRequest overload that carries
 * key, state, animators and a completion callback.
 */
package com.esri.apps.viewcontrollers.navigation;

import android.support.v7.widget.Toolbar;

import com.esri.apps.viewcontrollers.ViewController;
import com.esri.apps.viewcontrollers.ViewControllerRestorer;

/*******************************************************************************
 * <p>
 * Tracks view controller navigation in the application and sends update of navigation progress.
 * </p>
 */
@SuppressWarnings("unused")
public interface ViewControllerNavigator {

    void startWith(ViewController viewController);

    void startWith(NavigationRequest navigationRequest);

    void goTo(ViewController viewController);

    void goTo(NavigationRequest navigationRequest);

    void goBack();

    void goBack(int viewControllerCount);

    void goBackImmediate();

    boolean onUpPressed();

    Toolbar getCurrentToolbar();

    ViewController getCurrentViewController();

    void addNavigationListener(NavigationListener listener);

    void removeNavigationListener(NavigationListener listener);

    int size();

    void setViewControllerRestorer(ViewControllerRestorer restorer);
}
