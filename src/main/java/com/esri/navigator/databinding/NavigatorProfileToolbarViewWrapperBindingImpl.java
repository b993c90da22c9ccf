/*
 * Keeps a ToolbarViewWrapper in step with the profile toolbar layout, made of a root
 * CoordinatorLayout, two FrameLayouts and a divider. Each change source sets a bit in mDirtyFlags:
 * setViewModel sets 0x2, and a change on the wrapper or its toolbarViewModel sets 0x2 or 0x1.
 * requestRebind then schedules executeBindings, which snapshots the bits and updates only the
 * affected FrameLayouts. The toolbar view model fills the first FrameLayout through createView,
 * and the wrapper's contentView fills the second through bindContentView.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper;
import com.esri.navigator.R;

public class NavigatorProfileToolbarViewWrapperBindingImpl extends NavigatorProfileToolbarViewWrapperBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The divider has an id but no binding expression, so it is found by id and stored at index 3
    // of the bindings array.
    sViewsWithIds.put(R.id.divider, 3);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView1;
  @NonNull
  private final android.widget.FrameLayout mboundView2;

  /**
   * The -1 start value is overwritten by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public NavigatorProfileToolbarViewWrapperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped: index 0 is the root, 1 and 2 are the FrameLayouts, and 3 is the
    // divider.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private NavigatorProfileToolbarViewWrapperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves slot 0 for the toolbarViewModel and slot 1 for the wrapper, matching the
    // updateRegistration calls and the onFieldChange cases.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[3]
        , (android.support.design.widget.CoordinatorLayout) bindings[0]
        );
    this.eafToolbarViewWrapperLayout.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Sets flag 0x4, which lies inside both executeBindings masks, so the first pass fills both
    // FrameLayouts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // 8 is the same id that setViewModel passes to notifyPropertyChanged; any other id returns
    // false and leaves the variable unset.
    if (8 == variableId) {
      setViewModel((ToolbarViewWrapper) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolbarViewWrapper ViewModel) {
    // Moves the change listener from the previous wrapper to this one, so only the current
    // wrapper's changes reach onFieldChange.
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
        return onChangeViewModelToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 marks the first FrameLayout dirty; other ids return false, so no rebind is
   * scheduled for them.
   */
  private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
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
  private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper ViewModel, int fieldId) {
    // Field id 0 means all properties changed and redoes both views, while field id 1 sets only
    // the toolbarViewModel bit, so just the first FrameLayout is redone.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      case 1: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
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
      // Taking and clearing the flags under the lock means a change arriving mid-pass sets fresh
      // bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
    android.view.View viewModelContentView = null;
    com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.toolbarViewModel
                viewModelToolbarViewModel = viewModel.getToolbarViewModel();
            }
            // Re-registers slot 0 on whichever toolbar model is now current, or on null when the
            // wrapper is null. Example: flags 0x1 pass the 0x7 test but fail the 0x6 test, so
            // createView runs and bindContentView is skipped.
            updateRegistration(0, viewModelToolbarViewModel);

        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contentView
                    viewModelContentView = viewModel.getContentView();
                }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelToolbarViewModel);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindContentView(this.mboundView2, viewModelContentView);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.toolbarViewModel
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
