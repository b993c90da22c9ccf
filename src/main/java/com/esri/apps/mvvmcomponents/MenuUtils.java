package com.esri.apps.mvvmcomponents;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.esri.apps.mvvm.ViewModel;

public class MenuUtils {

  /**
   * Syncs one way or the other: a set view model value wins, otherwise the view model adopts the
   * menu item's state. Items missing from the menu are skipped.
   */
  public static void updateMenuItemVisibility(@NonNull MenuItemViewModel viewModel, @NonNull Menu menu) {
    MenuItem menuItem = menu.findItem(viewModel.getItemId());
    if (menuItem == null) return;

    // If the viewModel's visible property is set, apply it to the menuItem
    if (viewModel.getVisible() != null) {
      menuItem.setVisible(viewModel.getVisible());
    } else {
      // If the viewModel's visible property is null, then set it to match the current menuItem visibility
      viewModel.setVisible(menuItem.isVisible());
    }
  }

  public static void updateMenuItemIcon(@NonNull MenuItemViewModel viewModel, @NonNull Menu menu) {
    MenuItem menuItem = menu.findItem(viewModel.getItemId());
    if (menuItem == null) return;

    // If the viewModel's icon property is set, apply it to the menuItem
    if (viewModel.getIcon() != null) {
      menuItem.setIcon(viewModel.getIcon());
    } else {
      // If the viewModel's icon property is null, then set it to match the current menuItem icon
      viewModel.setIcon(menuItem.getIcon());
    }
  }

  /**
   * Only expandable view models with a non-null action view model get an action view, inflated
   * from that view model's layout resource id.
   */
  public static void updateMenuItemActionView(@NonNull MenuItemViewModel viewModel, @NonNull Menu menu) {
    MenuItem menuItem = menu.findItem(viewModel.getItemId());
    if (menuItem == null) return;

    if (viewModel instanceof ExpandableMenuItemViewModel) {
      ViewModel actionViewModel = ((ExpandableMenuItemViewModel) viewModel).getActionViewModel();
      if (actionViewModel != null) {
        menuItem.setActionView(actionViewModel.getLayoutResId());
      }
    }
  }

  /**
   * Unlike the other updaters the view model is not marked NonNull, yet it is dereferenced at
   * once.
   */
  public static void updateMenuItemEnabled(MenuItemViewModel viewModel, @NonNull Menu menu) {
    MenuItem menuItem = menu.findItem(viewModel.getItemId());
    if (menuItem == null) return;

    // If the viewModel's enabled property is set, apply it to the menuItem
    if (viewModel.getEnabled() != null) {
      menuItem.setEnabled(viewModel.getEnabled());
    } else {
      // If the viewModel's enabled property is null, then set it to match the current menuItem enabled
      viewModel.setEnabled(menuItem.isEnabled());
    }
  }
}
