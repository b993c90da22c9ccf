/*
 * Supplies a list of menu item view models for a host to show.
 */
package com.esri.apps.mvvmcomponents;

import java.util.List;

public interface MenuItemsProvider {
  List<MenuItemViewModel> getMenuItems();
}
