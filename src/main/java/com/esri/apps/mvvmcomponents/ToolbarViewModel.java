/*
 * Holds the bindable state of a toolbar: title, subtitle, visibility, navigation icon, description
 * and action, theme, configurer and child content. It also keeps an observable list of menu item
 * view models. After each insert into or removal from that list, a shared property callback is
 * attached to the listed items. That callback turns visible, icon and enabled changes of a listed
 * item into a menuItems change of the toolbar. An item that is no longer listed detaches itself on
 * its next change. Most setters notify with the id alone, while setSubtitle also passes the old
 * value.
 */
package com.esri.apps.mvvmcomponents;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.esri.apps.mvvm.ViewModel;

public class ToolbarViewModel extends ViewModel {
  private boolean mVisible;

  public ToolbarViewModel(String title, @LayoutRes int layoutResId) {
    super(layoutResId);

    // Defaults: visible, a background-less toolbar style and an up-navigation description. The
    // subtitle, configurer, runnable and child content stay null, and the navigation icon id stays
    // 0.
    mTitle = title;
    mVisible = true;
    mTheme = R.style.eaf_toolbar_no_background;
    mNavigationContentDescriptionId = R.string.navigate_up;
    mMenuItems = new ObservableArrayList<>();
    // Only inserts and removals do anything here; change and move notifications are left empty.
    mMenuItems.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<MenuItemViewModel>>() {
      @Override
      public void onChanged(ObservableList<MenuItemViewModel> sender) {

      }

      @Override
      public void onItemRangeChanged(ObservableList<MenuItemViewModel> sender, int positionStart, int itemCount) {

      }

      @Override
      public void onItemRangeInserted(ObservableList<MenuItemViewModel> sender, int positionStart, int itemCount) {
        // Walks the whole list rather than only the inserted range, so items already present get
        // addOnPropertyChangedCallback called again as well.
        for (MenuItemViewModel menuItemViewModel : sender) {
          menuItemViewModel.addOnPropertyChangedCallback(mOnMenuItemPropertyChanged);
        }
      }

      @Override
      public void onItemRangeMoved(ObservableList<MenuItemViewModel> sender, int fromPosition, int toPosition, int itemCount) {

      }

      @Override
      public void onItemRangeRemoved(ObservableList<MenuItemViewModel> sender, int positionStart, int itemCount) {
        // The removed items are no longer in the list here; they drop the callback on their next
        // change. The remaining items keep theirs.
        for (MenuItemViewModel menuItemViewModel : sender) {
          menuItemViewModel.addOnPropertyChangedCallback(mOnMenuItemPropertyChanged);
        }
      }
    });
  }

  /**
   * Protected hook that subclasses may override. Only the three listed ids raise menuItems; for
   * example, an item's setEnabled(false) raises BR.menuItems on this toolbar, while any other id
   * is ignored.
   */
  protected void onMenuItemPropertyChanged(Observable sender, int propertyId) {
    if (propertyId == BR.visible
          || propertyId == BR.icon
          || propertyId == BR.enabled) {
      notifyPropertyChanged(BR.menuItems);
    }
  }

  /**
   * Shared by every item in the list. It reads mMenuItems only when an item changes, long after
   * the constructor has assigned the list.
   */
  private Observable.OnPropertyChangedCallback mOnMenuItemPropertyChanged = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      // Membership is checked with contains, so an item that was removed stops forwarding from its
      // first change after removal.
      if (!mMenuItems.contains(sender)) {
        sender.removeOnPropertyChangedCallback(this);
        return;
      }
      ToolbarViewModel.this.onMenuItemPropertyChanged(sender, propertyId);
    }
  };

  public ToolbarViewModel(String title) {
    // Uses the default toolbar layout.
    this(title, R.layout.toolbar_view_model);
  }

  @Bindable
  public boolean isVisible() {
    return mVisible;
  }

  /**
   * Notifies even when the value is unchanged, because no previous value is passed; the title,
   * navigation, configurer, theme and child content setters do the same.
   */
  public void setVisible(boolean visible) {
    mVisible = visible;
    notifyPropertyChanged(BR.visible);
  }

  private String mTitle;

  @Bindable
  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
    notifyPropertyChanged(BR.title);
  }

  private String mSubtitle;

  @Bindable
  public String getSubtitle() {
    return mSubtitle;
  }

  public void setSubtitle(String subtitle) {
    String previous = mSubtitle;
    mSubtitle = subtitle;
    notifyPropertyChanged(previous, mSubtitle, BR.subtitle);
  }

  private int mNavigationIconId;

  @Bindable
  public int getNavigationIconId() {
    return mNavigationIconId;
  }

  public void setNavigationIconId(int navigationIconId) {
    mNavigationIconId = navigationIconId;
    notifyPropertyChanged(BR.navigationIconId);
  }

  @StringRes
  private int mNavigationContentDescriptionId;

  @Bindable
  @StringRes
  public int getNavigationContentDescriptionId() {
    return mNavigationContentDescriptionId;
  }

  public void setNavigationContentDescriptionId(@StringRes int navigationContentDescriptionId) {
    mNavigationContentDescriptionId = navigationContentDescriptionId;
    notifyPropertyChanged(BR.navigationContentDescriptionId);
  }

  private Runnable mNavigationRunnable;

  @Bindable
  public Runnable getNavigationRunnable() {
    return mNavigationRunnable;
  }

  public void setNavigationRunnable(Runnable navigationRunnable) {
    mNavigationRunnable = navigationRunnable;
    notifyPropertyChanged(BR.navigationRunnable);
  }

  private ToolbarConfigurer mConfigurer;

  @Bindable
  public ToolbarConfigurer getConfigurer() {
    return mConfigurer;
  }

  public void setConfigurer(ToolbarConfigurer configurer) {
    mConfigurer = configurer;
    notifyPropertyChanged(BR.configurer);
  }

  private int mTheme;

  @Bindable
  public int getTheme() {
    return mTheme;
  }

  public void setTheme(int theme) {
    mTheme = theme;
    notifyPropertyChanged(BR.theme);
  }


  /**
   * Final, so the list instance never changes and getMenuItems hands out the live list. Callers
   * mutate it in place, which triggers the list callback set up in the constructor.
   */
  private final ObservableList<MenuItemViewModel> mMenuItems;

  @Bindable
  public ObservableList<MenuItemViewModel> getMenuItems() {
    return mMenuItems;
  }


  private ViewModel mChildContent;

  @Bindable
  public ViewModel getChildContent() {
    return mChildContent;
  }

  /**
   * Replaces any previous child content and notifies childContent.
   */
  public void setChildContent(ViewModel viewModel) {
    mChildContent = viewModel;
    notifyPropertyChanged(BR.childContent);
  }

}
