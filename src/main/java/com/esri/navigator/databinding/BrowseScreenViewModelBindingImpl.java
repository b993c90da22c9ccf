/*
 * Binds a BrowseScreenViewModel to the layout's single FrameLayout, whose child view is built from
 * the model's content. Listener slot 0 observes content and slot 1 observes the screen model. A
 * change to either, a new model in setViewModel, or invalidateAll sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings tests each step with the mask 0x7, which covers all three
 * bits, so any pending bit re-reads content, moves slot 0's listener to it and rebuilds the
 * frame's view.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.navigator.browse.BrowseScreenViewModel;

@SuppressWarnings("unused")
public class BrowseScreenViewModelBindingImpl extends BrowseScreenViewModelBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1;
  public BrowseScreenViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings finds one view, the root frame, while super gets 2 because two listener slots
    // are needed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BrowseScreenViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (FrameLayout) bindings[0]
    );
    // Clears the tag mapBindings used to locate the frame.
    this.browseScreenViewModel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the refresh bit.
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
    // 8: viewModel variable id
    if (8 == variableId) {
      setViewModel((BrowseScreenViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BrowseScreenViewModel ViewModel) {
    // Moves slot 1's listener to the new model and drops it from the previous one.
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
        return onChangeViewModelContent((ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((BrowseScreenViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelContent(ViewModel viewModelContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(BrowseScreenViewModel viewModel, int fieldId) {
    // Only field id 0 counts, so a single-property notification from the screen model returns
    // false and leaves the frame as it is.
    if (fieldId == 0) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewModel viewModelContent = null;
    BrowseScreenViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {


      // Example: a change inside content sets 0x1, and 0x1 & 0x7 is nonzero, so content is read
      // again from the current model before the view is rebuilt.
      if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel != null ? viewModel.content : null
            viewModelContent = (viewModel != null) ? viewModel.getContent() : null;
            updateRegistration(0, viewModelContent);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        BindingAdaptersKt.createView(this.browseScreenViewModel, viewModelContent);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.content
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
