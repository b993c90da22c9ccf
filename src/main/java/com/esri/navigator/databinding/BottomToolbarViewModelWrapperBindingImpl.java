/*
 * Binds a BottomToolbarViewModelWrapper to a CoordinatorLayout that holds two FrameLayouts. The
 * first frame shows the view built from mainContent, and the second shows the view built from
 * baseViewModel, with its visibility following toolbarVisible. setViewModel and the listeners in
 * slot 0 (mainContent), slot 1 (baseViewModel) and slot 2 (the wrapper) set bits and request a
 * rebind. executeBindings then re-reads only the values whose masks are hit, re-registers the
 * child listeners and updates the views.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.navigator.temp.BottomToolbarViewModelWrapper;

@SuppressWarnings("unused")
public class BottomToolbarViewModelWrapperBindingImpl extends BottomToolbarViewModelWrapperBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;
  @NonNull
  private final FrameLayout mboundView1;
  @NonNull
  private final FrameLayout mboundView2;

  private long mDirtyFlags = -1;
  public BottomToolbarViewModelWrapperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 given to mapBindings counts the tagged views, which are the root and two frames, while
    // the 3 given to super counts listener slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private BottomToolbarViewModelWrapperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
    );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the refresh bit, which every mask in executeBindings includes, so all three view
        // updates run.
        mDirtyFlags = 0x10L;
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
      setViewModel((BottomToolbarViewModelWrapper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BottomToolbarViewModelWrapper ViewModel) {
    // Moves slot 2's listener from the previous wrapper to this one, so the old wrapper's changes
    // no longer mark this binding dirty.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMainContent((ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelBaseViewModel((ViewModel) object, fieldId);
      case 2 :
        return onChangeViewModel((BottomToolbarViewModelWrapper) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMainContent(ViewModel viewModelMainContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBaseViewModel(ViewModel viewModelBaseViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(BottomToolbarViewModelWrapper viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // 225: baseViewModel property id
    else if (fieldId == 225) {
      // A replaced baseViewModel reference sets the same bit as a change inside the old child, so
      // executeBindings re-reads it and moves slot 1's listener.
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // 218: toolbarVisible property id
    else if (fieldId == 218) {
      // Sets the bit that only the visibility mask 0x1c holds, so neither frame's content is
      // rebuilt.
      synchronized(this) {
        mDirtyFlags |= 0x8L;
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
    boolean viewModelToolbarVisible = false;
    ViewModel viewModelMainContent = null;
    ViewModel viewModelBaseViewModel = null;
    BottomToolbarViewModelWrapper viewModel = mViewModel;

    // 0x1f spans all five bits, and each inner mask is its own bit plus the wrapper bit 0x4 and
    // the refresh bit 0x10.
    if ((dirtyFlags & 0x1fL) != 0) {


      // Example: a change inside mainContent sets 0x1, and 0x1 & 0x15 is nonzero while 0x1 & 0x16
      // and 0x1 & 0x1c are zero, so only mboundView1 is rebuilt.
      if ((dirtyFlags & 0x15L) != 0) {
            // read viewModel != null ? viewModel.mainContent : null
            viewModelMainContent = (viewModel != null) ? viewModel.getMainContent() : null;
            // Points slot 0's listener at the current child so that its later changes set bit 0,
            // and a null child just drops the listener.
            updateRegistration(0, viewModelMainContent);
      }
      if ((dirtyFlags & 0x16L) != 0) {
            // read viewModel != null ? viewModel.baseViewModel : null
            viewModelBaseViewModel = (viewModel != null) ? viewModel.getBaseViewModel() : null;
            updateRegistration(1, viewModelBaseViewModel);
      }
      if ((dirtyFlags & 0x1cL) != 0) {

            // read viewModel != null ? viewModel.toolbarVisible : false
            viewModelToolbarVisible = (viewModel != null) ? viewModel.isToolbarVisible() : false;
      }
    }
    // Views are updated only after all reads and use the same masks, so a value left null by a
    // skipped read is never applied.
    if ((dirtyFlags & 0x15L) != 0) {

        BindingAdaptersKt.createView(this.mboundView1, viewModelMainContent);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        BindingAdaptersKt.createView(this.mboundView2, viewModelBaseViewModel);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // The converter turns the flag into the int that setVisibility takes, so only the
        // baseViewModel frame is shown or hidden.
        this.mboundView2.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelToolbarVisible));
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.mainContent
      flag 1 (0x2L): viewModel.baseViewModel
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): viewModel.toolbarVisible
      flag 4 (0x10L): null
    flag mapping end*/
}
