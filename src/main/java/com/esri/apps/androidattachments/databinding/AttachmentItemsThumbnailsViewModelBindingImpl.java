/*
 * Concrete binding for the thumbnails layout, whose root is a RecyclerView. Setting the view
 * model, or an observed change on it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings reads and clears the bits under the lock. It applies a horizontal layout manager
 * when the model itself changes, and rebinds the adapter with the item view model list when either
 * the model or its list changes. One observable slot, 0, tracks the view model.
 */
package com.esri.apps.androidattachments.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel;

import kotlin.jvm.functions.Function1;

public class AttachmentItemsThumbnailsViewModelBindingImpl extends AttachmentItemsThumbnailsViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No includes and no id lookups: the only bound view is the root.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final RecyclerView mboundView0;

  public AttachmentItemsThumbnailsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AttachmentItemsThumbnailsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (RecyclerView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds the layout manager and the adapter.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks 0x5 and 0x7, so every branch in executeBindings runs.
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
    if (BR.viewModel == variableId) {
      setViewModel((AttachmentItemsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AttachmentItemsViewModel ViewModel) {
    // Moves slot 0 to the new model so that its itemViewModels changes reach onChangeViewModel.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((AttachmentItemsViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(AttachmentItemsViewModel ViewModel, int fieldId) {
    // BR._all marks the model as a whole (0x1) and itemViewModels marks only the list (0x2); other
    // property ids return false, so no rebind is scheduled.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.itemViewModels) {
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
      // Copying and zeroing under the lock keeps changes made during this pass for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel viewModel = mViewModel;
    java.util.List<com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel> viewModelItemViewModels = null;

    if ((dirtyFlags & 0x7L) != 0) {




                // With a null view model, the adapter receives a null list.
                if (viewModel != null) {
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
    }
    // For example, an itemViewModels change sets only 0x2, which skips this branch (0x5) but
    // passes 0x7, so only the adapter is rebound.
    if ((dirtyFlags & 0x5L) != 0) {

        com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewHorizontalLayoutManager(this.mboundView0, viewModel);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Only the list varies between passes; the remaining arguments are fixed constants.
        com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mboundView0, viewModelItemViewModels, false, (java.lang.Integer)0, false, (java.lang.Float)null, (Function1)null, (Function1)null);
    }
  }
  /**
   * Starts as all ones; the constructor's invalidateAll narrows it to 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* dirty flags:
      0x1L viewModel
      0x2L viewModel.itemViewModels
      0x4L set by invalidateAll
   */
}
