/*
 * Keeps a button and a progress bar in step with an UpdateRouteLayerViewModel through three dirty
 * flags. setViewModel, and changes reported by the observed view model, set flags and request a
 * rebind. executeBindings then takes and clears the flags under the lock and updates only what
 * they mark. The button's clicks go through mCallback1 to _internalCallbackOnClick, which starts
 * the update on the current view model. invalidateAll, called from the constructor, sets the flag
 * that installs the click listener.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.map.search.UpdateRouteLayerViewModel;

/**
 * Binds an UpdateRouteLayerViewModel: the button (mboundView1) starts the update and shows while
 * no update runs; the progress bar (mboundView2) shows while one runs.
 */
public class UpdateRouteLayerViewModelBindingImpl extends android.databinding.ViewDataBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // variables
    @Nullable
    private UpdateRouteLayerViewModel mViewModel;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * The three views are taken from indices 0 to 2 of the layout's bindings.
     */
    public UpdateRouteLayerViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UpdateRouteLayerViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback1 = new com.esri.navigator.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than adding to them, leaving only 0x4 set;
                // executeBindings treats that as a full refresh, because 0x4 lies inside the 0x7
                // mask.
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
        // Only variable id 8 is accepted, the same id that setViewModel announces; any other id
        // leaves the binding unchanged and returns false.
        if (8 == variableId) {
            setViewModel((UpdateRouteLayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable UpdateRouteLayerViewModel ViewModel) {
        // Moves change observation to the new view model, so onFieldChange reports only that
        // model's changes, under local field id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public UpdateRouteLayerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UpdateRouteLayerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UpdateRouteLayerViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole view model dirty, and 207 marks only its updating state; both
        // return true so a rebind follows, and any other field is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 207) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // binding sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsUpdatingRouteLayers = false;
        UpdateRouteLayerViewModel viewModel = mViewModel;

        // Any of the flags 0x1, 0x2 or 0x4 re-reads the state; with no view model it stays false,
        // so the button shows and the progress bar hides.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isUpdatingRouteLayers
                    viewModelIsUpdatingRouteLayers = viewModel.isUpdatingRouteLayers();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
        }
        // For example, a change to isUpdatingRouteLayers alone sets 0x2, so 0x2 & 0x7 is nonzero
        // and both visibilities update, while the listener step above is skipped because 0x4 is
        // clear.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewModelIsUpdatingRouteLayers ? android.view.View.GONE : android.view.View.VISIBLE);
            this.mboundView2.setVisibility(viewModelIsUpdatingRouteLayers ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        UpdateRouteLayerViewModel viewModel = mViewModel;
        // With no view model set, a click does nothing.
        if (viewModel != null) {
            viewModel.updateRouteLayers();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.isUpdatingRouteLayers
        flag 2 (0x4L): null
    flag mapping end*/
}
