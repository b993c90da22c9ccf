/*
 * Drives a Toolbar and a content frame from a ToolbarViewModel. Property change callbacks map each
 * property id to its own bit in mDirtyFlags. executeBindings then reads only the properties whose
 * bits are set and calls the matching setter or adapter on the Toolbar. Two nested observables,
 * childContent and menuItems, get their own listener slots, and these are re-registered each time
 * they are read, so listening follows the current values. A new view model or a full invalidation
 * sets a bit contained in every mask, so all properties are rewritten.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

public class SigninToolbarViewModelBindingImpl extends SigninToolbarViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final com.esri.apps.views.Toolbar mboundView1;
  @NonNull
  private final android.widget.FrameLayout mboundView2;

  public SigninToolbarViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the number of views collected, read back as bindings[0] to bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SigninToolbarViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 listener slots: 0 for childContent, 1 for the view model and 2 for menuItems.
    super(bindingComponent, root, 3
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.esri.apps.views.Toolbar) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Leaves only flag 10. Every mask in executeBindings contains 0x400, so the first pass
        // reads and applies every property.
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
    // Only BR.viewModel is accepted, and any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel) {
    // Moves the slot 1 listener to the new view model so its property changes reach
    // onChangeViewModel.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 is contained in every mask in executeBindings, so a new view model rewrites every
      // Toolbar property and the content frame.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number picks the handler and the cast; these match the registrations in
    // setViewModel and executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelChildContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
      case 2 :
        return onChangeViewModelMenuItems((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelChildContent(com.esri.apps.mvvm.ViewModel ViewModelChildContent, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  /**
   * Each property id sets one bit. For example, a title change sets 0x10, which matches only
   * 0x412, so the next pass calls setTitle and nothing else.
   */
  private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    if (fieldId == BR.theme) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    if (fieldId == BR.title) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    if (fieldId == BR.visible) {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    if (fieldId == BR.navigationIconId) {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    if (fieldId == BR.navigationRunnable) {
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    // This shares bit 0x4 with the list's own change callback, so replacing the list and changing
    // its contents both rebind the menu.
    if (fieldId == BR.menuItems) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    if (fieldId == BR.subtitle) {
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    if (fieldId == BR.configurer) {
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }
    // This shares bit 0x1 with the childContent object's own change, so either one rebuilds the
    // content frame.
    if (fieldId == BR.childContent) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  /**
   * Only a change reported with BR._all sets the bit; other ids return false.
   */
  private boolean onChangeViewModelMenuItems(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> ViewModelMenuItems, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the bits under the lock, so changes made during this pass are kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.esri.apps.mvvmcomponents.ToolbarViewModel viewModel = mViewModel;
    // These defaults are what reach the adapters when the view model is null: 0 for the ints, null
    // for the references and false for visible.
    int viewModelTheme = 0;
    com.esri.apps.mvvm.ViewModel viewModelChildContent = null;
    com.esri.apps.mvvmcomponents.ToolbarConfigurer viewModelConfigurer = null;
    java.lang.String viewModelSubtitle = null;
    java.lang.String viewModelTitle = null;
    boolean viewModelVisible = false;
    int viewModelNavigationIconId = 0;
    java.lang.Runnable viewModelNavigationRunnable = null;
    android.databinding.ObservableList<com.esri.apps.mvvmcomponents.MenuItemViewModel> viewModelMenuItems = null;

    // 0x7ff covers all 11 flags, so the property reads are skipped only when no bit is set.
    if ((dirtyFlags & 0x7ffL) != 0) {


        if ((dirtyFlags & 0x442L) != 0) {

                if (viewModel != null) {
                    // read viewModel.navigationIconId
                    viewModelNavigationIconId = viewModel.getNavigationIconId();
                }
        }
        if ((dirtyFlags & 0x40aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.theme
                    viewModelTheme = viewModel.getTheme();
                }
        }
        if ((dirtyFlags & 0x403L) != 0) {

                if (viewModel != null) {
                    // read viewModel.childContent
                    viewModelChildContent = viewModel.getChildContent();
                }
            // Re-registers slot 0 on the current childContent; null drops the old listener.
            updateRegistration(0, viewModelChildContent);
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
        if ((dirtyFlags & 0x412L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x422L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                }
        }
        if ((dirtyFlags & 0x482L) != 0) {

                if (viewModel != null) {
                    // read viewModel.navigationRunnable
                    viewModelNavigationRunnable = viewModel.getNavigationRunnable();
                }
        }
        if ((dirtyFlags & 0x406L) != 0) {

                if (viewModel != null) {
                    // read viewModel.menuItems
                    viewModelMenuItems = viewModel.getMenuItems();
                }
            // Re-registers slot 2 on the current menu list, so changes to the list's contents
            // reach onChangeViewModelMenuItems.
            updateRegistration(2, viewModelMenuItems);
        }
    }
    if ((dirtyFlags & 0x40aL) != 0) {

        com.esri.apps.mvvmcomponents.databinding.ToolbarBindingAdaptersKt.theme(this.mboundView1, viewModelTheme);
    }
    if ((dirtyFlags & 0x412L) != 0) {

        this.mboundView1.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x422L) != 0) {

        // visible is turned into a visibility constant by convertBooleanToVisibility; a null view
        // model gives false.
        this.mboundView1.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelVisible));
    }
    if ((dirtyFlags & 0x442L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.mboundView1, viewModelNavigationIconId);
    }
    if ((dirtyFlags & 0x482L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.mboundView1, viewModelNavigationRunnable);
    }
    if ((dirtyFlags & 0x406L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarMenuItems(this.mboundView1, viewModelMenuItems);
    }
    if ((dirtyFlags & 0x502L) != 0) {

        this.mboundView1.setSubtitle(viewModelSubtitle);
    }
    if ((dirtyFlags & 0x602L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters.bindToolbarConfigurer(this.mboundView1, viewModelConfigurer);
    }
    if ((dirtyFlags & 0x403L) != 0) {

        // Builds the frame's content from childContent, including null when the view model or its
        // content is missing.
        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, viewModelChildContent);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.childContent
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): viewModel.menuItems
      flag 3 (0x8L): viewModel.theme
      flag 4 (0x10L): viewModel.title
      flag 5 (0x20L): viewModel.visible
      flag 6 (0x40L): viewModel.navigationIconId
      flag 7 (0x80L): viewModel.navigationRunnable
      flag 8 (0x100L): viewModel.subtitle
      flag 9 (0x200L): viewModel.configurer
      flag 10 (0x400L): null
    flag mapping end*/
}
