/*
 * Concrete binding for the app_brand layout, whose single view is the root ImageView. The
 * constructor maps that view, tags the root and calls invalidateAll, which sets the refresh bit
 * and requests a pass. executeBindings then takes and clears mDirtyFlags under this object's lock.
 * No view here reads the flags, so a pass only returns hasPendingBindings to false. setViewModel
 * only stores the model in the inherited field.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.esri.apps.mvvm.ViewModel;

@SuppressWarnings("unused")
public class AppBrandViewModelBindingImpl extends AppBrandViewModelBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ImageView mboundView0;

  /**
   * Bit 0 marks a viewModel change and bit 1 a full refresh, and invalidateAll overwrites the -1.
   */
  private long mDirtyFlags = -1;
  public AppBrandViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private AppBrandViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
    );
    this.mboundView0 = (ImageView) bindings[0];
    // Clears the tag mapBindings used to find the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      // A non-null variable that is not a ViewModel makes this cast throw ClassCastException.
      setViewModel((ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ViewModel viewModel, int fieldId) {
    // Field id 0 means all properties of the observed object changed, and any other id returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen in one locked step, so a bit that another thread sets afterwards
      // waits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
