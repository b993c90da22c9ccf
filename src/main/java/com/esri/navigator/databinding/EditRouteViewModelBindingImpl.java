/*
 * Binds a route-editing view model to a RecyclerView mapped at index 0. Setting the model, or any
 * observed change, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then reads
 * the item list, the draggability check and the drag callback together and hands them to a single
 * adapter call. The model is the only object this class registers, as local field 0.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;

public class EditRouteViewModelBindingImpl extends EditRouteViewModelBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public EditRouteViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view is mapped: the RecyclerView at index 0, which goes to the superclass as
        // editRouteItemViewModels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EditRouteViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        this.editRouteItemViewModels.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask, so the constructor's call gives a full first pass
                // even before a model is set, binding the adapter with null items and callbacks.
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
        // Only variable id 8 is taken; any other id returns false.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.routing.edit.EditRouteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.routing.edit.EditRouteViewModel ViewModel) {
        // Local field 0 is the model's listener slot; re-registering moves the listener off the
        // previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.routing.edit.EditRouteViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.routing.edit.EditRouteViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 50 gets its own bit, 0x2, but since every check uses mask 0x7 it has the
            // same effect as a full model change.
            case 50: {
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
            // Zeroing the flags under the lock means notices during this pass schedule a further
            // one rather than being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.esri.navigator.routing.edit.EditRouteViewModel ViewModel = mViewModel;
        // viewModel.dragCallback
        kotlin.jvm.functions.Function1<java.util.List<java.lang.Integer>,kotlin.Unit> ViewModelDragCallback = null;
        // viewModel.itemViewModels
        java.util.List<com.esri.apps.mvvm.ViewModel> ViewModelItemViewModels = null;
        // viewModel.checkItemIsDraggable
        kotlin.jvm.functions.Function1<java.lang.Integer,java.lang.Boolean> ViewModelCheckItemIsDraggable = null;

        // 0x7 covers all three flags, so any change re-reads all three properties; for example, a
        // property-50 notice (0x2) still refreshes the list and both callbacks.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, all three values stay null and are still passed to the adapter.
                if (ViewModel != null) {
                    // read viewModel.dragCallback
                    ViewModelDragCallback = ViewModel.getDragCallback();
                    // read viewModel.checkItemIsDraggable
                    ViewModelCheckItemIsDraggable = ViewModel.getCheckItemIsDraggable();
                    // read viewModel.itemViewModels
                    ViewModelItemViewModels = ViewModel.getItemViewModels();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The drag elevation is read from the view's resources on every pass and boxed to a
            // Float. The two booleans and the null Integer are fixed here, while the list and both
            // functions come from the model.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.editRouteItemViewModels, ViewModelItemViewModels, false, (java.lang.Integer) null, true, java.lang.Float.valueOf(this.editRouteItemViewModels.getResources().getDimension(R.dimen.recycler_view_item_drag_elevation)), ViewModelCheckItemIsDraggable, ViewModelDragCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel property 50
        flag 2 (0x4L): null
    flag mapping end*/
}
