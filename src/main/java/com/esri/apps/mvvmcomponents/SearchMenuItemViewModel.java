/*
 * Adapts a SearchViewModel as the action view of a menu item. Expanded state lives only in the
 * search view model; this class re-raises its expanded changes as its own. Expanding calls the
 * MenuItem directly, while collapsing installs a callback that SearchViewModel.onCollapse later
 * runs to collapse the MenuItem. Two helpers turn off query clearing or keyboard focus for a
 * single transition. setMenuItem must have been called before either expanding or collapsing
 * reaches the MenuItem.
 */
package com.esri.apps.mvvmcomponents;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;

public class SearchMenuItemViewModel extends MenuItemViewModel implements ExpandableMenuItemViewModel<SearchViewModel> {

  public SearchMenuItemViewModel(@MenuRes int menuId, @IdRes int itemId, Runnable runnable, @NonNull SearchViewModel searchViewModel) {
    super(menuId, itemId, runnable);
    // Runs after the field initializers, so mSearchViewModel is still null and the forwarding
    // callback already exists; with a null old value only the registration step runs.
    setActionViewModel(searchViewModel);
  }

  @Override
  @Bindable
  public boolean isExpanded() {
    return mSearchViewModel.isExpanded();
  }

  @Override
  public void setExpanded(boolean expanded) {
    // The search view model is updated first, so it raises expanded and this object re-raises it
    // before the MenuItem itself changes.
    mSearchViewModel.setExpanded(expanded);

    // when collapsing, the searchViewModel collapses the menu item through a callback
    if (!expanded) {
      mSearchViewModel.setCollapseCallback(new Runnable() {
        @Override
        public void run() {
          mMenuItem.collapseActionView();
        }
      });
    } else {
      // mMenuItem is dereferenced without a null check, so setMenuItem must have run before
      // expanding.
      mMenuItem.expandActionView();
    }
  }

  private boolean mShouldClearResultsOnCollapse = true;

  public void collapseWithoutClearingSearchResults() {
    // The false flag lasts only until the next onCollapse, which keeps the query and resets the
    // flag to true.
    mShouldClearResultsOnCollapse = false;
    setExpanded(false);
  }

  public void expandWithoutShowingKeyboard() {
    final boolean previousFocusOnExpand = mSearchViewModel.isFocusOnExpand();
    // With focus-on-expand off, SearchViewModel.setExpanded computes setFocused(true && false), so
    // the view is not focused and no keyboard is requested.
    mSearchViewModel.setFocusOnExpand(false);

    setExpanded(true);

    // The callback is added after setExpanded returns, so it restores the flag on the first later
    // property change that reaches it and then unregisters itself.
    addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        // restore the previous focus on expand value on the next property change, then stop listening
        mSearchViewModel.setFocusOnExpand(previousFocusOnExpand);
        removeOnPropertyChangedCallback(this);
      }
    });
  }

  @Override
  @Bindable
  @NonNull
  public SearchViewModel getActionViewModel() {
    return mSearchViewModel;
  }

  @Override
  public void setActionViewModel(@NonNull SearchViewModel actionViewModel) {
    SearchViewModel oldSearchViewModel = mSearchViewModel;
    mSearchViewModel = actionViewModel;

    // Callbacks move only when a change is reported, so passing the same instance again does not
    // register the forwarder twice.
    if (notifyPropertyChanged(oldSearchViewModel, mSearchViewModel, BR.actionViewModel)) {
      if (oldSearchViewModel != null) {
        oldSearchViewModel.removeOnPropertyChangedCallback(mOnPropertyChangedCallback);
      }

      if (mSearchViewModel != null) {
        mSearchViewModel.addOnPropertyChangedCallback(mOnPropertyChangedCallback);
      }
    }
  }

  @Override
  public void onCollapse() {
    if (mShouldClearResultsOnCollapse) {
      // clear the query text on collapse
      mSearchViewModel.setQueryText("");
    } else {
      // keep the query this time, clear it again on the next collapse
      mShouldClearResultsOnCollapse = true;
    }
  }

  /**
   * A plain field that is neither bindable nor notified, so bindings do not see changes to it.
   */
  private boolean mFocusable = true;

  @Override
  public boolean isFocusable() {
    return mFocusable;
  }

  @Override
  public void setFocusable(boolean focusable) {
    mFocusable = focusable;
  }

  @NonNull
  private SearchViewModel mSearchViewModel = null;

  /**
   * isExpanded holds no state of its own, so without this forwarder bindings on this object would
   * never refresh when the search view model expands or collapses.
   */
  private Observable.OnPropertyChangedCallback mOnPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      // propagate expanded changes of the SearchViewModel to our listeners
      if (propertyId == BR.expanded) {
        notifyPropertyChanged(BR.expanded);
      }
    }
  };

}
