/*
 * Binds a RouteLayersViewModel to a FrameLayout root that holds a RecyclerView of result view
 * models and a second FrameLayout hosting a no-results view. setViewModel and property changes
 * only set bits in mDirtyFlags and request a rebind. executeBindings then reads and clears the
 * bits and refreshes only the affected parts. Bit 0x1 marks the no-results view model, 0x2 the
 * whole view model, 0x4 one view model field tied to the result list, and 0x8 a full invalidation.
 * The list's emptiness drives the visibility of both children.
 */
package com.esri.navigator.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.results.NoResultsViewModel;
import com.esri.navigator.preplannedroutes.RouteLayersViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class RouteLayersViewModelBindingImpl extends RouteLayersViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This is null, so no view is looked up by resource id; only the three views that
        // mapBindings returns are bound.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;

    public RouteLayersViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root FrameLayout, index 1 the results RecyclerView, and index 2 the
        // FrameLayout for the no-results view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RouteLayersViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: slot 0 watches the no-results view model and slot 1 the
        // route layers view model.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.routeLayersResultsList.setTag(null);
        setRootTag(root);
        // 0x8 passes the 0xb, 0xe and 0x8 masks, so the first executeBindings pass binds every
        // part of the layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, since 0x8 already covers the work of all other
                // bits.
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
        // Variable id 8 is the only one accepted; any other id returns false.
        if (8 == variableId) {
            setViewModel((RouteLayersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RouteLayersViewModel ViewModel) {
        // Moves the slot 1 change listener from the old view model to the new one before storing
        // it.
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
        // Dispatches by registration slot; returning true marks the binding dirty so a rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoResultsViewModel((NoResultsViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((RouteLayersViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoResultsViewModel(NoResultsViewModel ViewModelNoResultsViewModel, int fieldId) {
        // Only field 0 is handled, and it dirties the no-results view alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RouteLayersViewModel ViewModel, int fieldId) {
        // Field 0 dirties every view model property and field 192 only the result list; other ids
        // return false. Example: a field 192 change gives 0x4, which passes 0xe but not 0xb, so
        // the no-results view is not recreated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 192) {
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
        // The flags are snapshotted and cleared under the lock, so changes made during this pass
        // schedule a new one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoResultsViewModel viewModelNoResultsViewModel = null;
        boolean viewModelResultViewModelsIsNotEmpty = false;
        List<ViewModel> viewModelResultViewModels = null;
        boolean viewModelResultViewModelsIsEmpty = false;
        RouteLayersViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.resultViewModels
                    viewModelResultViewModels = viewModel.getResultViewModels();
                }

                // A null list leaves isEmpty false, so isNotEmpty becomes true, and with no view
                // model the list is treated as non-empty for visibility.
                if (viewModelResultViewModels != null) {
                    // read viewModel.resultViewModels.isEmpty()
                    viewModelResultViewModelsIsEmpty = viewModelResultViewModels.isEmpty();
                }

                // Example: an empty list gives isEmpty true and isNotEmpty false, so the two
                // visibility conversions below always receive opposite booleans.
                viewModelResultViewModelsIsNotEmpty = !viewModelResultViewModelsIsEmpty;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.noResultsViewModel
                    viewModelNoResultsViewModel = viewModel.getNoResultsViewModel();
                }
                // This runs even with a null view model, so the listener on any previous
                // no-results view model is dropped.
                updateRegistration(0, viewModelNoResultsViewModel);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdaptersKt.createView(this.mboundView2, viewModelNoResultsViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The no-results container gets the empty flag and the list gets the non-empty flag,
            // so their visibilities follow opposite inputs.
            this.mboundView2.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelResultViewModelsIsEmpty));
            this.routeLayersResultsList.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelResultViewModelsIsNotEmpty));
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(routeLayersResultsList, viewModelResultViewModels, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
        // Only a full invalidation reaches this branch, so the scroll-to-top behaviours are
        // attached once rather than on every list change.
        if ((dirtyFlags & 0x8L) != 0) {
            RecyclerViewBindingAdaptersKt.bindRecyclerViewOnUpdateScrollToTop(this.routeLayersResultsList, false);
            BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.routeLayersResultsList, true);
        }
    }
}
