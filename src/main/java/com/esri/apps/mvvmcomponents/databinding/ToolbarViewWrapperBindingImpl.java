/*
 * Keeps a ToolbarViewWrapper's toolbar view model and content view pushed into two FrameLayouts
 * under a LinearLayout. A new view model or a change it reports sets bits in mDirtyFlags under the
 * object lock. executeBindings takes and clears those bits in one step, reads only the getters a
 * set bit needs and hands the values to the Kotlin binding adapters. Bit 0x1 marks a new view
 * model, 0x2 a toolbarViewModel change and 0x4 a full invalidate. The constructor's invalidateAll
 * leaves just 0x4, which matches both masks, so the first pass fills both frames.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;

/**
 * Binds a ToolbarViewWrapper: its toolbar view model fills the first frame, its content view is
 * put in the second.
 */
public class ToolbarViewWrapperBindingImpl extends ToolbarViewWrapperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ToolbarViewWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into slots 0 to 2. No included
        // layouts or id-only views are involved, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarViewWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: 0 viewModel.
        super(bindingComponent, root, 1
            );
        // The casts must match the layout's view types; a changed element type would throw
        // ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag used to find the view, so the view's tag is free for other use
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Ties this binding to the root view so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough: 0x4 passes both the 0x7 and 0x5 masks,
                // so any other bits set before would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has a view to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable exists here; other ids return false so the caller knows
        // nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper ViewModel) {
        // Observes the view model as local field 0 so its property changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        // Stored before the rebind request so the coming executeBindings reads the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 passes both masks, so a new view model refreshes both frames.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only observed local field, matching the count of 1 given in the
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it is handled like a new view model with
        // bit 0x1.
        if (fieldId == BR._all) {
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
        // Returning false for other properties records no change, so no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper viewModel = mViewModel;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
        android.view.View viewModelContentView = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    // With a null view model both values stay null, and the adapters below are
                    // still called with null.
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                    }
            }
            // Example: after only a toolbarViewModel change the flags are 0x2, and 0x2 & 0x5 is 0,
            // so the content view is neither read nor rebound.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentView
                        viewModelContentView = viewModel.getContentView();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any set bit, so the toolbar frame is refreshed on every pass that has work.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only for a new view model or a full invalidate, keeping the current content
            // view when just the toolbar model changes.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindContentView(this.mboundView2, viewModelContentView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.toolbarViewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
