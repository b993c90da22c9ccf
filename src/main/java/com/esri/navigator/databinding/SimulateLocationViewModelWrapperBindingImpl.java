/*
 * Renders a wrapper view model's three child view models into three containers via createView:
 * footer toolbar, map and header toolbar. Each child has its own dirty bit (0x1, 0x2, 0x4), the
 * wrapper uses 0x8, and a full invalidation uses 0x10. Each container's mask combines its child's
 * bit with 0x8 and 0x10. A change inside one child rebuilds only that container, while a new
 * wrapper or an invalidation rebuilds all three.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class SimulateLocationViewModelWrapperBindingImpl extends SimulateLocationViewModelWrapperBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SimulateLocationViewModelWrapperBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the header at 1, the footer at 2 and the map at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SimulateLocationViewModelWrapperBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 footer toolbar, 1 map, 2 header toolbar, 3 wrapper. bindings[2]
        // is passed first because the base constructor's first parameter is the footer.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.footerToolbarContainer.setTag(null);
        this.headerToolbarContainer.setTag(null);
        this.mapContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in the masks 0x19, 0x1a and 0x1c, so invalidation rebuilds every
                // container.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.esri.navigator.profile.SimulateLocationViewModelWrapper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.navigator.profile.SimulateLocationViewModelWrapper ViewModel) {
        // Observes the wrapper in slot 3, so its own changes arrive in onFieldChange with
        // localFieldId 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each slot to its handler, and each handler sets the bit matching that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFooterToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelMapViewModel((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.esri.navigator.profile.SimulateLocationViewModelWrapper) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFooterToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelFooterToolbarViewModel, int fieldId) {
        // A whole-object change of the footer toolbar sets 0x1, which only mask 0x19 contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapViewModel(com.esri.apps.mvvm.ViewModel ViewModelMapViewModel, int fieldId) {
        // Sets 0x2, reached only by mask 0x1a, so only the map container is rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
        // Sets 0x4, reached only by mask 0x1c, so only the header container is rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.profile.SimulateLocationViewModelWrapper ViewModel, int fieldId) {
        // Sets 0x8, shared by all three masks, because a changed wrapper can return different
        // children for every container.
        if (fieldId == 0) {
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
            // The bits are copied and cleared under the lock, so changes made during this pass
            // schedule a new one.
            mDirtyFlags = 0;
        }
        com.esri.navigator.profile.SimulateLocationViewModelWrapper viewModel = mViewModel;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelFooterToolbarViewModel = null;
        com.esri.apps.mvvm.ViewModel viewModelMapViewModel = null;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1. For example, a change inside the map view model alone
            // (0x2) gives 0x2 & 0x19 = 0, so the footer is not reread.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.footerToolbarViewModel
                    viewModelFooterToolbarViewModel = viewModel.getFooterToolbarViewModel();
                }
                // Points slot 0 at the footer toolbar just read, so later changes to it set 0x1.
                updateRegistration(0, viewModelFooterToolbarViewModel);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.mapViewModel
                    viewModelMapViewModel = viewModel.getMapViewModel();
                }
                // Re-registers slot 1 on the current map view model.
                updateRegistration(1, viewModelMapViewModel);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                }
                // Re-registers slot 2 on the current header toolbar view model.
                updateRegistration(2, viewModelToolbarViewModel);
            }
        }
        // The footer container is rebuilt from the value read under the same mask, which is null
        // if the wrapper is absent.
        if ((dirtyFlags & 0x19L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.footerToolbarContainer, viewModelFooterToolbarViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The header container takes the toolbar view model, not the footer one.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.headerToolbarContainer, viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The map container is rebuilt only when 0x2, 0x8 or 0x10 is set.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mapContainer, viewModelMapViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.footerToolbarViewModel
        flag 1 (0x2L): viewModel.mapViewModel
        flag 2 (0x4L): viewModel.toolbarViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
