/*
 * Contract for a menu item whose action view expands and collapses, exposing the view model behind
 * that view, focusability and a collapse hook.
 */
package com.esri.apps.mvvmcomponents;

import com.esri.apps.mvvm.ViewModel;

public interface ExpandableMenuItemViewModel<T extends ViewModel> {
  boolean isExpanded();

  void setExpanded(boolean expanded);

  T getActionViewModel();

  void setActionViewModel(T viewModel);

  boolean isFocusable();

  void setFocusable(boolean focusable);

  void onCollapse();
}
