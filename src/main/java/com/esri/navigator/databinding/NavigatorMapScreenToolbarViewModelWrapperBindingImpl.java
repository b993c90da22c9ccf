/*
 * Binds a ToolbarViewModelWrapper to a layout of two FrameLayout containers and a divider. Three
 * objects are observed: the main content in slot 0, the toolbar view model in slot 1 and the
 * wrapper in slot 2. Changes on them set the bits 0x1, 0x2 and 0x4. executeBindings fetches the
 * child models again, moves the slot-0 and slot-1 observers onto whatever children the wrapper now
 * returns, and has createView fill each container. The divider's visibility follows whether a
 * toolbar view model exists.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;

public class NavigatorMapScreenToolbarViewModelWrapperBindingImpl extends NavigatorMapScreenToolbarViewModelWrapperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so every one of the 4 mapped slots holds a
        // bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout wrapperLayout;
    @NonNull
    private final android.widget.FrameLayout toolbarContainer;
    @NonNull
    private final android.widget.FrameLayout mainContentContainer;

    public NavigatorMapScreenToolbarViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NavigatorMapScreenToolbarViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three registration slots used below. Slot 2 is the
        // divider handed to the base class.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[2]
            );
        this.wrapperLayout = (android.widget.LinearLayout) bindings[0];
        this.wrapperLayout.setTag(null);
        this.toolbarContainer = (android.widget.FrameLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.mainContentContainer = (android.widget.FrameLayout) bindings[3];
        this.mainContentContainer.setTag(null);
        this.scrollableContentDivider.setTag(null);
        setRootTag(root);
        // Schedules a full first pass so both containers and the divider are set up before any
        // model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is part of both masks 0xd and 0xe, so every branch runs on the next
                // pass.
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
        // 8 is the id of the viewModel variable
        if (8 == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper ViewModel) {
        // The wrapper sits in slot 2. Its bit 0x4 is in both masks, so setting a new wrapper reads
        // both children again.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Each slot has its own handler, and an unknown slot returns false with no rebind.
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
    /**
     * Only fieldId 0 on the main content marks it dirty; other property changes on it are ignored.
     */
    private boolean onChangeViewModelMainContent(com.esri.apps.mvvm.ViewModel ViewModelMainContent, int fieldId) {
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
    private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x4 and refreshes both children. fieldId 1 sets only 0x2, so just the toolbar
     * side is rebuilt.
     */
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvm.ViewModel viewModelMainContent = null;
        com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper viewModel = mViewModel;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
        boolean viewModelToolbarViewModelNull = false;

        // 0xd is 0x8, 0x4 and 0x1 (the main content); 0xe is 0x8, 0x4 and 0x2 (the toolbar).
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainContent
                        viewModelMainContent = viewModel.getMainContent();
                    }
                    // Registering on each pass keeps slot 0 pointed at the wrapper's current main
                    // content. A null result, including with no wrapper, drops the observer on the
                    // previous child.
                    updateRegistration(0, viewModelMainContent);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                    }
                    // Keeps slot 1 on the current toolbar view model so that its fieldId 0 changes
                    // reach onChangeViewModelToolbarViewModel.
                    updateRegistration(1, viewModelToolbarViewModel);


                    // read viewModel.toolbarViewModel != null
                    viewModelToolbarViewModelNull = (viewModelToolbarViewModel) != (null);
            }
        }

        // Example: the wrapper reports fieldId 1, which sets 0x2. 0x2 & 0xe is non-zero but 0x2 &
        // 0xd is zero, so only the toolbar container and the divider are redone.
        if ((dirtyFlags & 0xeL) != 0) {
                com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.toolbarContainer, viewModelToolbarViewModel);
            this.scrollableContentDivider.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelToolbarViewModelNull));
        }
        if ((dirtyFlags & 0xdL) != 0) {
                com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mainContentContainer, viewModelMainContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.mainContent
        0x2L: viewModel.toolbarViewModel
        0x4L: viewModel
        0x8L: all bindings
    */
}
