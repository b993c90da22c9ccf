/*
 * Keeps a FrameLayout and a Toolbar in step with a ToolbarViewModel. setViewModel, and observable
 * callbacks from the model or its menu list, set bits in mDirtyFlags under a lock; executeBindings
 * takes and clears those bits, then reads and applies only the properties whose bits are set. Bit
 * 0x1 stands for the whole model, 0x100 for a full refresh, and 0x2 through 0x80 for menuItems,
 * visible, title, subtitle, navigationIconId, navigationRunnable and configurer. Each property's
 * mask joins its own bit with 0x1 and 0x100, so swapping the model or invalidating refreshes all
 * of them.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.ToolbarConfigurer;
import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.AnimationType;
import com.esri.apps.mvvmcomponents.databinding.toolbar.ToolbarBindingAdapters;
import com.esri.apps.views.Toolbar;

public class AttachmentItemDetailToolbarViewModelBindingImpl extends AttachmentItemDetailToolbarViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout frameLayout;
  @NonNull
  private final Toolbar toolbar;

  public AttachmentItemDetailToolbarViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Locates the layout's views into a two-slot array: slot 0 is the FrameLayout and slot 1 the
    // Toolbar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AttachmentItemDetailToolbarViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: local id 0 is the view model and local id 1 is its menu list.
    super(bindingComponent, root, 2
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR: 0x100 on its own matches every mask in executeBindings.
        mDirtyFlags = 0x100L;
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
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException if an object of another type is passed under this id.
      setViewModel((ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ToolbarViewModel ViewModel) {
    // Moves the observer in slot 0 from the previous model to the new one, so changes on the old
    // model stop reaching this binding.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x1 is part of every property mask, so a new or null model makes all seven properties be
      // re-read.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Returning true makes ViewDataBinding schedule a rebind; false, for ids not listed,
        // leaves the views untouched.
        return onChangeViewModel((ToolbarViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelMenuItems((ObservableList<MenuItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ToolbarViewModel ViewModel, int fieldId) {
    // BR._all means the whole model changed, so it sets the same bit as a model swap.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.visible) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.title) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.subtitle) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.navigationIconId) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.navigationRunnable) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.menuItems) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.configurer) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    // Property ids this layout does not use cause no rebind.
    return false;
  }
  private boolean onChangeViewModelMenuItems(ObservableList<MenuItemViewModel> ViewModelMenuItems, int fieldId) {
    // Only a whole-list notification is handled; executeBindings then fetches the list from the
    // model again.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during binding sets fresh
      // bits and leads to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelTitle = null;
    String viewModelSubtitle = null;
    int viewModelNavigationIconId = 0;
    // With a null model every value keeps its default: null title and subtitle, icon id 0, not
    // visible, and no runnable, menu list or configurer.
    ToolbarViewModel viewModel = mViewModel;
    boolean viewModelVisible = false;
    Runnable viewModelNavigationRunnable = null;
    ObservableList<MenuItemViewModel> viewModelMenuItems = null;
    ToolbarConfigurer viewModelConfigurer = null;

    if ((dirtyFlags & 0x1ffL) != 0) {


      // Example: a title change sets only 0x8; 0x8 & 0x121 is 0, so the icon id is not re-read,
      // while 0x8 & 0x109 is nonzero and the title is.
      if ((dirtyFlags & 0x121L) != 0) {
        if (viewModel != null) {
          // read viewModel.navigationIconId
          viewModelNavigationIconId = viewModel.getNavigationIconId();
        }
      }
      if ((dirtyFlags & 0x181L) != 0) {
        if (viewModel != null) {
          // read viewModel.configurer
          viewModelConfigurer = viewModel.getConfigurer();
        }
      }
      if ((dirtyFlags & 0x111L) != 0) {
        if (viewModel != null) {
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.getSubtitle();
        }
      }
      if ((dirtyFlags & 0x109L) != 0) {
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
        }
      }
      if ((dirtyFlags & 0x105L) != 0) {
        if (viewModel != null) {
          // read viewModel.visible
          viewModelVisible = viewModel.isVisible();
        }
      }
      if ((dirtyFlags & 0x141L) != 0) {
        if (viewModel != null) {
          // read viewModel.navigationRunnable
          viewModelNavigationRunnable = viewModel.getNavigationRunnable();
        }
      }
      if ((dirtyFlags & 0x103L) != 0) {
        if (viewModel != null) {
          // read viewModel.menuItems
          viewModelMenuItems = viewModel.getMenuItems();
        }
        // Points the slot 1 observer at the current list, or at nothing when the list is null, so
        // a replaced list keeps delivering change events.
        updateRegistration(1, viewModelMenuItems);
      }
    }
    if ((dirtyFlags & 0x105L) != 0) {

      // Visibility goes through an animated adapter, with 500L and a null AnimationType, instead
      // of a plain setVisibility.
      AnimatedViewBindingAdaptersKt.setVisibility(this.frameLayout, viewModelVisible, 500L, (AnimationType) null);
    }
    if ((dirtyFlags & 0x109L) != 0) {

      this.toolbar.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x111L) != 0) {

      this.toolbar.setSubtitle(viewModelSubtitle);
    }
    if ((dirtyFlags & 0x121L) != 0) {

      ToolbarBindingAdapters.bindDrawableIdToToolbarNavigationIcon(this.toolbar, viewModelNavigationIconId);
    }
    if ((dirtyFlags & 0x141L) != 0) {

      ToolbarBindingAdapters.bindToolbarNavigationClickListener(this.toolbar, viewModelNavigationRunnable);
    }
    if ((dirtyFlags & 0x103L) != 0) {

      ToolbarBindingAdapters.bindToolbarMenuItems(this.toolbar, viewModelMenuItems);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      ToolbarBindingAdapters.bindToolbarConfigurer(this.toolbar, viewModelConfigurer);
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
}
