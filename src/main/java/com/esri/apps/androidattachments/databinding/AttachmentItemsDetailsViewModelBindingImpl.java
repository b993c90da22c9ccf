/*
 * Concrete binding for the details layout: a FrameLayout root that holds an included toolbar
 * binding and a ViewPager. Setting the view model, or any observed change, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits under the
 * lock and pulls only the dirty properties from the view model. It passes the toolbar view model
 * to the included binding, and the item list, initial item and page-change callback to ViewPager
 * adapters. It tracks three observable slots: 0 for the initial item, 1 for the toolbar view model
 * and 2 for the view model itself.
 */
package com.esri.apps.androidattachments.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.R;
import com.esri.apps.androidattachments.viewmodels.AttachmentDetailToolbarViewModel;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel;

public class AttachmentItemsDetailsViewModelBindingImpl extends AttachmentItemsDetailsViewModelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Three binding slots in total; index 0 (the root) includes the toolbar layout, whose binding
    // lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"attachment_item_detail_toolbar_view_model"},
            new int[] {2},
            new int[] {R.layout.attachment_item_detail_toolbar_view_model});
    // No views are looked up by id, so mapBindings fills only the tagged views and the include.
    sViewsWithIds = null;
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @Nullable
  private final com.esri.apps.androidattachments.databinding.AttachmentItemDetailToolbarViewModelBinding mboundView01;
  @NonNull
  private final com.esri.apps.views.viewpager.ViewPager mboundView1;

  public AttachmentItemsDetailsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and returns 3 entries: the root FrameLayout, the ViewPager
    // and the included toolbar binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AttachmentItemsDetailsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (com.esri.apps.androidattachments.databinding.AttachmentItemDetailToolbarViewModelBinding) bindings[2];
    // Registering the include as a contained binding makes it rebind and report pending work
    // together with this binding.
    setContainedBinding(this.mboundView01);
    this.mboundView1 = (com.esri.apps.views.viewpager.ViewPager) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Starts with every field dirty, so the first executeBindings pushes all values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 alone is enough, because every mask tested in executeBindings (0x1f, 0x14, 0x1d,
        // 0x16) contains it, so all branches run.
        mDirtyFlags = 0x10L;
    }
    // The included toolbar binding keeps its own flags, so it is invalidated separately.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts as pending here, because executeBindingsOn runs it during
    // this binding's pass.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is known; any other id returns false so the caller can tell it
    // was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((AttachmentItemsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AttachmentItemsViewModel ViewModel) {
    // Slot 2 is re-pointed to the new model and the old one is dropped, so later property changes
    // reach onChangeViewModel.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 alone dirties every derived value, because masks 0x14, 0x1d and 0x16 all contain it.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slots 0 and 1 react only to BR._all, which means any change on the item or toolbar
        // object as a whole.
        return onChangeViewModelInitialItem((AttachmentItemViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelToolbarViewModel((AttachmentDetailToolbarViewModel) object, fieldId);
      case 2 :
        return onChangeViewModel((AttachmentItemsViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelInitialItem(AttachmentItemViewModel ViewModelInitialItem, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelToolbarViewModel(AttachmentDetailToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Maps each view model property id to its dirty bit. A true return tells the base class to
   * schedule a rebind; unknown property ids return false and cause none.
   */
  private boolean onChangeViewModel(AttachmentItemsViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.itemViewModels) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.initialItem) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.toolbarViewModel) {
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
    // Flags are copied and zeroed together, so a change that arrives during binding sets fresh
    // bits and triggers a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.esri.apps.androidattachments.viewmodels.AttachmentItemsViewModel viewModel = mViewModel;
    java.util.List<com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel> androidAttachmentsViewmodelsAttachmentItemsViewModelItemViewModelsViewModel = null;
    com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel androidAttachmentsViewmodelsAttachmentItemsViewModelInitialItem = null;
    com.esri.apps.androidattachments.viewmodels.AttachmentDetailToolbarViewModel androidAttachmentsViewmodelsAttachmentItemsViewModelToolbarViewModel = null;
    kotlin.jvm.functions.Function1<java.lang.Integer,kotlin.Unit> androidAttachmentsViewmodelsAttachmentItemsViewModelOnPageChangeListenerViewModeOnPageChangeListener = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // The page-change callback is re-read only when the whole view model changes
                    // (0x4) or after invalidateAll (0x10).
                    androidAttachmentsViewmodelsAttachmentItemsViewModelOnPageChangeListenerViewModeOnPageChangeListener = viewModel.getOnPageChangeListener();
                }
        }
        // Mask 0x1d covers initialItem, viewModel, itemViewModels and invalidate. For example, an
        // itemViewModels change sets 0x8, which reaches this branch but not the 0x16 or 0x14 ones.
        if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    androidAttachmentsViewmodelsAttachmentItemsViewModelInitialItem = viewModel.getInitialItem();
                    androidAttachmentsViewmodelsAttachmentItemsViewModelItemViewModelsViewModel = viewModel.getItemViewModels();
                }
            // Re-registers slot 0 on the current initial item, which is null when there is no view
            // model, so a replaced item no longer marks this binding dirty.
            updateRegistration(0, androidAttachmentsViewmodelsAttachmentItemsViewModelInitialItem);
        }
        if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    androidAttachmentsViewmodelsAttachmentItemsViewModelToolbarViewModel = viewModel.getToolbarViewModel();
                }
            // Re-registers slot 1 on the current toolbar view model, so changes on a replaced
            // toolbar model stop reaching onChangeViewModelToolbarViewModel.
            updateRegistration(1, androidAttachmentsViewmodelsAttachmentItemsViewModelToolbarViewModel);
        }
    }
    // With a null view model, the include receives null.
    if ((dirtyFlags & 0x16L) != 0) {

        this.mboundView01.setViewModel(androidAttachmentsViewmodelsAttachmentItemsViewModelToolbarViewModel);
    }
    if ((dirtyFlags & 0x1dL) != 0) {

        // The list and the initial item are always passed together, because both fall under the
        // same 0x1d mask.
        com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerAdapter(this.mboundView1, androidAttachmentsViewmodelsAttachmentItemsViewModelItemViewModelsViewModel, androidAttachmentsViewmodelsAttachmentItemsViewModelInitialItem, (java.lang.String)null, (com.viewpagerindicator.CirclePageIndicator)null);
    }
    if ((dirtyFlags & 0x14L) != 0) {

        com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerOnPageChangeListener(this.mboundView1, androidAttachmentsViewmodelsAttachmentItemsViewModelOnPageChangeListenerViewModeOnPageChangeListener, (java.lang.Boolean)null);
    }
    // Runs the included toolbar binding's pending work after the toolbar view model has been
    // handed to it.
    executeBindingsOn(mboundView01);
  }
  /**
   * Starts as all ones; the constructor's invalidateAll then narrows it to 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* dirty flags:
      0x1L  viewModel.initialItem
      0x2L  viewModel.toolbarViewModel
      0x4L  viewModel
      0x8L  viewModel.itemViewModels
      0x10L set by invalidateAll
   */
}
