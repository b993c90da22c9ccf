package com.esri.apps.viewcontrollers;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.legacy.DependencyContainer;

/**
 * Contract for a unit that builds its own view and receives its dependencies through a
 * DependencyContainer.
 */
public interface ViewController {
  View createView(ViewGroup parent, Bundle savedInstanceState);

  DependencyContainer getDependencyContainer();

  /**
   * The dialog fragment replaces the container with an extended copy before createView(), so
   * implementations should read it again instead of caching it.
   */
  void setDependencyContainer(DependencyContainer dependencyContainer);

  void detachView();

  boolean onBackPressed();

  boolean onUpPressed();

  /**
   * Called when configuration has changed.
   *
   * @param newConfig new configuration
   */
  void onConfigurationChange(Configuration newConfig);

  /**
   * Saves additional view controller state.
   *
   * @return saved instance state bundle
   */
  Bundle saveState();

  /**
   * Gets title of the view.
   *
   * @return title of this view controller
   */
  String getTitle();

  /**
   * Interface listener for ViewController visibility
   */
  interface VisibilityChangeListener {
    /**
     * A callback for when the visibility of a ViewController is about to change.
     */
    void onVisibilityChanging(ViewController viewController, int i);

    /**
     * A callback for when the visibility of a ViewController has changed.
     */
    void onVisibilityChanged(ViewController viewController, int visibility);
  }
}
