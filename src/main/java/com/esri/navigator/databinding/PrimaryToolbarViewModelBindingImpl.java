/*
 * Keeps a Toolbar, and the FrameLayout inside it, in step with a ToolbarViewModel. It listens on
 * three sources: the view model itself, its menuItems list and its childContent view model. Each
 * notification sets one bit in mDirtyFlags and schedules a rebind. executeBindings takes the bits,
 * re-reads only the properties whose mask matches, pushes each into the toolbar through setters or
 * ToolbarBindingAdapters, and then builds the child content in the FrameLayout. Flag 0x400, set by
 * invalidateAll, is part of every mask, so a full invalidation refreshes everything.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.navigator.R;

public class PrimaryToolbarViewModelBindingImpl extends PrimaryToolbarViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No views are found only by id, so only the two views with binding expressions are mapped.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView1;

  private long mDirtyFlags = -1L;

  public PrimaryToolbarViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Index 0 is the Toolbar root and index 1 is the FrameLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PrimaryToolbarViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three slots are reserved: 0 for childContent, 1 for the view model and 2 for menuItems,
    // matching the onFieldChange cases.
    super(bindingComponent, root, 3
        , (com.esri.apps.views.Toolbar) bindings[0]
        );
    this.eafToolbar.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 is the only flag that applies the white status bar color. That color is therefore
        // set on construction and on later invalidateAll calls, but not on ordinary property
        // changes.
        mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false and leaves mViewModel as it was.
    if (8 == variableId) {
      setViewModel((ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
    // Moves the listener from the previous view model to this one; the 0x2 bit set below matches
    // every per-property mask, so all properties are re-read.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelChildContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
      case 2 :
        // Edits inside the menu list arrive here on slot 2, separately from the view model
        // replacing its list.
        return onChangeViewModelMenuItems((android.databinding.ObservableList) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelChildContent(com.esri.apps.mvvm.ViewModel ViewModelChildContent, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel, int fieldId) {
    // Each field id sets the bit that the flag mapping gives for one property. For example, 23
    // sets 0x8, which only the 0x40a mask contains, so the next pass re-reads and sets just the
    // title. Ids 133 and 111 set 0x4 and 0x1, the same bits the menu list and child content
    // listeners set, and unknown ids return false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case 23: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 91: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case 92: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
      case 105: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
      case 101: {
        synchronized(this) {
          mDirtyFlags |= 0x80L;
        }
        return true;
      }
      case 133: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 52: {
        synchronized(this) {
          mDirtyFlags |= 0x100L;
        }
        return true;
      }
      case 119: {
        synchronized(this) {
          mDirtyFlags |= 0x200L;
        }
        return true;
      }
      case 111: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Any list notification with field id 0 sets the menuItems bit, so the whole list is passed
   * again to bindToolbarMenuItems.
   */
  private boolean onChangeViewModelMenuItems(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> ViewModelMenuItems, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means changes during this pass set new bits for a later pass.
      mDirtyFlags = 0;
    }
    // With a null view model, these defaults are what reach the views: 0 ids, null text, false
    // visibility, and a null runnable, configurer, list and child content.
    int viewModelNavigationContentDescriptionId = 0;
    int viewModelNavigationIconId = 0;
    java.lang.Runnable viewModelNavigationRunnable = null;
    com.esri.apps.mvvmcomponents.ToolbarConfigurer viewModelConfigurer = null;
    android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> viewModelMenuItems = null;
    boolean viewModelIsVisible = false;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelTitle = null;
    com.esri.apps.mvvm.ViewModel viewModelChildContent = null;
    com.esri.apps.mvvmcomponents.ToolbarViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7ffL) != 0) {

        // Each mask is 0x400 plus 0x2 plus one property bit; for example, 0x442 combines the full
        // refresh, the whole view model and the content description bit.
        if ((dirtyFlags & 0x442L) != 0) {
            if (viewModel != null) {
                // read viewModel.navigationContentDescriptionId
                viewModelNavigationContentDescriptionId = viewModel.getNavigationContentDescriptionId();
            }
        }

        if ((dirtyFlags & 0x422L) != 0) {
            if (viewModel != null) {
                // read viewModel.navigationIconId
                viewModelNavigationIconId = viewModel.getNavigationIconId();
            }
        }

        if ((dirtyFlags & 0x482L) != 0) {
            if (viewModel != null) {
                // read viewModel.navigationRunnable
                viewModelNavigationRunnable = viewModel.getNavigationRunnable();
            }
        }

        if ((dirtyFlags & 0x602L) != 0) {
            if (viewModel != null) {
                // read viewModel.configurer
                viewModelConfigurer = viewModel.getConfigurer();
            }
        }

        if ((dirtyFlags & 0x502L) != 0) {
            if (viewModel != null) {
                // read viewModel.subtitle
                viewModelSubtitle = viewModel.getSubtitle();
            }
        }

        if ((dirtyFlags & 0x406L) != 0) {
            if (viewModel != null) {
                // read viewModel.menuItems
                viewModelMenuItems = viewModel.getMenuItems();
            }
            // Moves the list listener to the list just read, so edits to a replaced list are still
            // noticed; this runs whenever menu items are re-read, even when the view model is
            // null.
            updateRegistration(2, viewModelMenuItems);
        }

        if ((dirtyFlags & 0x412L) != 0) {
            if (viewModel != null) {
                // read viewModel.isVisible
                viewModelIsVisible = viewModel.isVisible();
            }
        }

        if ((dirtyFlags & 0x40aL) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }

        if ((dirtyFlags & 0x403L) != 0) {
            if (viewModel != null) {
                // read viewModel.childContent
                viewModelChildContent = viewModel.getChildContent();
            }
            // Likewise keeps slot 0 on the current child content, so its changes set 0x1.
            updateRegistration(0, viewModelChildContent);
        }
    }
    if ((dirtyFlags & 0x40aL) != 0) {
            this.eafToolbar.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x412L) != 0) {
        // isVisible goes through convertBooleanToVisibility before reaching setVisibility.
        this.eafToolbar.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelIsVisible));
    }
    if ((dirtyFlags & 0x422L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.eafToolbar, viewModelNavigationIconId);
    }
    if ((dirtyFlags & 0x442L) != 0) {
        this.eafToolbar.setNavigationContentDescription(viewModelNavigationContentDescriptionId);
    }
    if ((dirtyFlags & 0x482L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.eafToolbar, viewModelNavigationRunnable);
    }
    if ((dirtyFlags & 0x406L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarMenuItems(this.eafToolbar, viewModelMenuItems);
    }
    if ((dirtyFlags & 0x502L) != 0) {
        this.eafToolbar.setSubtitle(viewModelSubtitle);
    }
    if ((dirtyFlags & 0x602L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarConfigurer(this.eafToolbar, viewModelConfigurer);
    }
    if ((dirtyFlags & 0x400L) != 0) {
        // The color is read from resources through the toolbar, and this block runs only on a full
        // refresh.
        com.esri.apps.mvvmcomponents.databinding.ToolbarBindingAdaptersKt.statusBarColor(this.eafToolbar, getColorFromResource(eafToolbar, R.color.white));
    }
    if ((dirtyFlags & 0x403L) != 0) {
        // createView receives the child content view model, which is null when the view model is
        // null.
        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelChildContent);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.childContent
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): viewModel.menuItems
      flag 3 (0x8L): viewModel.title
      flag 4 (0x10L): viewModel.isVisible
      flag 5 (0x20L): viewModel.navigationIconId
      flag 6 (0x40L): viewModel.navigationContentDescriptionId
      flag 7 (0x80L): viewModel.navigationRunnable
      flag 8 (0x100L): viewModel.subtitle
      flag 9 (0x200L): viewModel.configurer
      flag 10 (0x400L): null
    flag mapping end*/
}
