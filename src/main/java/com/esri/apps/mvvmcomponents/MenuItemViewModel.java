package com.esri.apps.mvvmcomponents;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.view.MenuItem;

import com.esri.apps.mvvm.BaseObservable;

/**
 * Visible and enabled stay null until set, so MenuUtils can tell "never set" apart from false and
 * copy the menu item's own state instead.
 */
public class MenuItemViewModel extends BaseObservable {

  @MenuRes
  private int mMenuId;

  public int getMenuId() {
    return mMenuId;
  }

  @IdRes
  private int mItemId;

  public int getItemId() {
    return mItemId;
  }

  private Runnable mRunnable;

  public Runnable getRunnable() {
    return mRunnable;
  }

  private Boolean mVisible;

  @Bindable
  public Boolean getVisible() {
    return mVisible;
  }

  public void setVisible(boolean visible) {
    Boolean previousVisible = mVisible;
    mVisible = Boolean.valueOf(visible);
    notifyPropertyChanged(previousVisible, mVisible, BR.visible);
  }

  private Drawable mIcon;

  @Bindable
  public Drawable getIcon() {
    return mIcon;
  }

  public void setIcon(Drawable icon) {
    Drawable previousIcon = mIcon;
    mIcon = icon;
    notifyPropertyChanged(previousIcon, mIcon, BR.icon);
  }

  private Boolean mEnabled;

  @Bindable
  public Boolean getEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    Boolean previousEnabled = mEnabled;
    mEnabled = Boolean.valueOf(enabled);
    notifyPropertyChanged(previousEnabled, mEnabled, BR.enabled);
  }

  /**
   * No-op when the item was built with a null runnable.
   */
  public void invoke() {
    if (mRunnable != null) {
      mRunnable.run();
    }
  }

  public MenuItemViewModel(@MenuRes int menuId, @IdRes int itemId, Runnable runnable) {
    mMenuId = menuId;
    mItemId = itemId;
    mRunnable = runnable;
  }

  /**
   * Gives binding adapters direct access to the MenuItem so they can apply changes that can't be
   * applied with the public API, e.g. SearchView.onQueryTextListener().
   * Changing the MenuItem directly can easily leave its state out of sync with this view model.
   * @return the underlying MenuItem
   */
  public MenuItem getMenuItem() {
    return mMenuItem;
  }

  /**
   * Should only be called when an ActionView is inflated
   * @param menuItem the underlying MenuItem for the action view
   */
  public void setMenuItem(MenuItem menuItem) {
    mMenuItem = menuItem;
  }

  /**
   * Null until setMenuItem is called; subclasses that dereference it need an inflated action view
   * first.
   */
  protected MenuItem mMenuItem;
}
