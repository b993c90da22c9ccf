/*
 * Keeps the views of the scrollable-content toolbar layout in step with a ToolbarViewModelWrapper.
 * setViewModel and the listener callbacks in onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings later reads those bits, fetches only the affected properties,
 * re-registers listeners on the nested view models it reads, and hands them to adapters that fill
 * the two containers. Every access to mDirtyFlags is under the object's lock, so callbacks on
 * other threads can add bits while a rebind clears them.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.R;

public class ScrollableContentToolbarViewModelWrapperBindingImpl extends ScrollableContentToolbarViewModelWrapperBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the divider is located by its id, and it lands in bindings[3]. The other views are
    // found through the binding tags the layout gives them.
    sViewsWithIds.put(R.id.scrollable_content_divider, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ScrollableContentToolbarViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the number of views mapBindings collects, matching indices 0 to 3 read by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ScrollableContentToolbarViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable slots: 0 for mainContent, 1 for toolbarViewModel and 2 for the
    // wrapper itself.
    super(bindingComponent, root, 3
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views, since each view is now held in a
    // field.
    this.mboundView0.setTag(null);
    this.scrollableContentMainContent.setTag(null);
    this.scrollableContentToolbarContainer.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the views are filled even if setViewModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only flag 3. On the first pass 0x8 matches both 0xd and
        // 0xe, so both properties are read and both containers are built, and the wrapper adapter
        // also runs.
        mDirtyFlags = 0x8L;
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
    // Only BR.viewModel is accepted; any other id returns false and changes nothing.
    if (BR.viewModel == variableId) {
      setViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper ViewModel) {
    // Moves the slot 2 listener to the new wrapper, so its property changes reach
    // onChangeViewModel through case 2.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * A true result tells the base class that a bit was set and a rebind is needed; ids with no
   * listener slot return false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMainContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
      case 1 :
        return onChangeViewModelToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
      case 2 :
        return onChangeViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMainContent(com.esri.apps.mvvm.ViewModel ViewModelMainContent, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper ViewModel, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    // A toolbarViewModel change sets 0x2. That bit matches 0xe but not 0xd, so only the toolbar
    // container is rebuilt, and the main content is left alone.
    if (fieldId == BR.toolbarViewModel) {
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
      // Copies and clears the bits under the lock, so a change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.esri.apps.mvvm.ViewModel viewModelMainContent = null;
    com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
    com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {


        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mainContent
                    viewModelMainContent = viewModel.getMainContent();
                }
            // Moves the slot 0 listener to the current mainContent; when the wrapper is null, null
            // is registered and the old listener is dropped.
            updateRegistration(0, viewModelMainContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                }
            updateRegistration(1, viewModelToolbarViewModel);
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // Runs only for flag 3, which only invalidateAll sets, so it runs on the first bind and
        // after a full invalidation, not when the view model changes.
        com.esri.apps.mvvmcomponents.databinding.ScrollableContentToolbarViewModelWrapperBindingAdaptersKt.bindScrollableContentToolbarWrapper(this.mboundView0, this.scrollableContentToolbarContainer, this.scrollableContentDivider, this.scrollableContentMainContent);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // For example, setViewModel sets 0x4, which matches both 0xd and 0xe, so both containers
        // get views built from the new wrapper's content.
        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.scrollableContentMainContent, viewModelMainContent);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.scrollableContentToolbarContainer, viewModelToolbarViewModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mainContent
      flag 1 (0x2L): viewModel.toolbarViewModel
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
