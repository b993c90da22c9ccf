/*
 * Binds a MapScreenViewModel to a layout whose root is one FrameLayout, and rebuilds that frame's
 * content from the view model's root content. setViewModel and onFieldChange only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads getRootContent, observes it as local field 0 and hands it to createView. Field 1
 * watches the view model itself, so a change to either object reaches the same createView call.
 * invalidateAll in the constructor marks the first full pass.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.map.MapScreenViewModel;

public class MapScreenViewModelBindingImpl extends MapScreenViewModelBinding {

    /**
     * Both tables are null because the layout has no included layouts and no extra id-mapped
     * views, so mapBindings only collects the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MapScreenViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 makes mapBindings return a one-slot array whose slot 0 is the root
        // FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MapScreenViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the root content and 1 for the view model, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The view's tag is cleared, and setRootTag then stores this binding on the root so that
        // bind() can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass calls createView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: any pending bits are replaced by 0x4, which is
                // still inside the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable this layout accepts; any other id returns false and leaves the
        // binding unchanged.
        if (8 == variableId) {
            setViewModel((MapScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapScreenViewModel ViewModel) {
        // Moves the slot 1 listener from the previous view model to this one, so later changes to
        // it arrive through onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies anyone observing this binding itself that its viewModel property changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot number says which observed object changed, and each handler sets its
                // own dirty bit.
                return onChangeViewModelRootContent((com.esri.navigator.temp.BottomToolbarViewModelWrapper) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.navigator.map.MapScreenViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRootContent(com.esri.navigator.temp.BottomToolbarViewModelWrapper ViewModelRootContent, int fieldId) {
        // Only fieldId 0, a whole-object change, is treated as dirty; any other property id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.map.MapScreenViewModel ViewModel, int fieldId) {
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
        // The flags are copied and zeroed together under the lock, so a change that arrives during
        // this pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.navigator.map.MapScreenViewModel viewModel = mViewModel;
        com.esri.navigator.temp.BottomToolbarViewModelWrapper viewModelRootContent = null;

        // The mask covers all three bits, so even 0x1 alone (only the root content changed) makes
        // it re-read getRootContent from the current view model.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel != null ? viewModel.getRootContent() : null
            com.esri.navigator.temp.BottomToolbarViewModelWrapper viewModelRootContent1 = (viewModel != null) ? viewModel.getRootContent() : null;
            viewModelRootContent = viewModelRootContent1;

            // Re-points slot 0 at the content just read; with no view model, the content is null
            // and slot 0 observes nothing.
            updateRegistration(0, viewModelRootContent);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // With a null view model, createView receives null for the content.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView0, viewModelRootContent);
        }
    }
    // Dirty bits: 0x1 viewModel.rootContent, 0x2 viewModel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
