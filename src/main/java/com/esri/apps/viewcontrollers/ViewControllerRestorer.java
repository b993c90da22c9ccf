/*
 * Declares a check and a factory for rebuilding view controllers by class and tag.
 */
package com.esri.apps.viewcontrollers;

public interface ViewControllerRestorer {
  boolean canCreateViewController(Class viewControllerClass, String ViewControllerTag);

  ViewController createViewController(Class viewControllerClass, String ViewControllerTag);
}
