/*
 * Implemented by view models that expose a toolbar view model for display.
 */
package com.esri.apps.mvvmcomponents;

public interface ToolbarHostViewModel {
  ToolbarViewModel getToolbar();
}
