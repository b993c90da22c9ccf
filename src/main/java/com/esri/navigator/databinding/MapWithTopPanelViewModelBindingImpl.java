/*
 * Binds two FrameLayouts inside a root FrameLayout to the primary and secondary content of a
 * DualContentViewModel, and tracks the secondary container's height changes through a callback.
 * Slot 1 observes the view model itself, and slots 0 and 2 observe the primary and secondary
 * content models, each of which sets its own dirty bit. executeBindings takes and clears the bits,
 * reads only the getters their masks select, and rebuilds or rebinds only the views that were
 * affected.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MapWithTopPanelViewModelBindingImpl extends MapWithTopPanelViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found through its binding tag, so no id map or included layouts are
        // needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public MapWithTopPanelViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots that mapBindings fills, one per FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapWithTopPanelViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the 3 is the observable slot count, matching localFieldId cases 0–2.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so it forces every read and every
                // view update.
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
        // 8 is the only accepted variable id; anything else returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.temp.DualContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.temp.DualContentViewModel ViewModel) {
        // Slot 1 moves its listener to the new model; bit 0x2 is in every mask below, so all three
        // bindings run again.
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
                return onChangeViewModelPrimaryContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.navigator.temp.DualContentViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelSecondaryContent((com.esri.apps.mvvm.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryContent(com.esri.apps.mvvm.ViewModel ViewModelPrimaryContent, int fieldId) {
        // fieldId 0 means the whole primary content changed, so only the primary host (0x1) is
        // rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.temp.DualContentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 221) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 224) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryContent(com.esri.apps.mvvm.ViewModel ViewModelSecondaryContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during this pass for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.jvm.functions.Function1 ViewModelOnSecondaryContentHeightChange = null;
        com.esri.navigator.temp.DualContentViewModel ViewModel = mViewModel;
        com.esri.apps.mvvm.ViewModel ViewModelSecondaryContent = null;
        com.esri.apps.mvvm.ViewModel ViewModelPrimaryContent = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is full (0x8), view model (0x2) or primary content (0x1). The content is
            // registered again in slot 0, so a replaced content model stops notifying.
            if ((dirtyFlags & 0xbL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.primaryContent
                    ViewModelPrimaryContent = ViewModel.getPrimaryContent();
                }
                updateRegistration(0, ViewModelPrimaryContent);
            }
            // 0xa is only full or view model: replacing the callback does not set a separate bit
            // of its own.
            if ((dirtyFlags & 0xaL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.onSecondaryContentHeightChange
                    ViewModelOnSecondaryContentHeightChange = ViewModel.getOnSecondaryContentHeightChange();
                }
            }
            // Example: secondary content fires fieldId 0 and sets 0x4. 0xe matches, so
            // secondaryContent is read, registered and rebuilt, while 0xb and 0xa miss, leaving
            // the primary view and the height listener untouched.
            if ((dirtyFlags & 0xeL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.secondaryContent
                    ViewModelSecondaryContent = ViewModel.getSecondaryContent();
                }
                updateRegistration(2, ViewModelSecondaryContent);
            }
        }
        // Uses the same masks as the reads above, so a view is rebuilt only from a value that was
        // just recomputed; a missing view model leaves these values null.
        if ((dirtyFlags & 0xbL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, ViewModelPrimaryContent);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, ViewModelSecondaryContent);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindOnLayoutHeightChange(this.mboundView2, ViewModelOnSecondaryContentHeightChange);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
