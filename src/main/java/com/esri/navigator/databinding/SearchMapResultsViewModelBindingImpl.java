/*
 * Binds a search-results view model to a layout holding a results list and a fallback container.
 * When the result list is empty, the container at index 2 shows a view built from the nested
 * no-results view model; otherwise the RecyclerView shows the result view models. setViewModel and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views those bits reach. Bit 0x1 tracks the no-results
 * view model, 0x2 the view model itself, 0x4 its result list, and 0x8 a full invalidation.
 */
package com.esri.navigator.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import kotlin.jvm.functions.Function1;

public class SearchMapResultsViewModelBindingImpl extends SearchMapResultsViewModelBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public SearchMapResultsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and its two children into a 3-slot array by index. No
        // layouts are included and no views are found by id, so both statics are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchMapResultsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the nested no-results view model and slot
        // 1 for the view model itself. bindings[1] becomes searchMapResultsList.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings finds views through their tags, so each tag is set to null once its view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.searchMapResultsList.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones, but invalidateAll
        // overwrites it with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 lies inside the masks 0xe, 0xb and 0xf in
                // executeBindings, so an invalidation reruns every branch, including the one-time
                // scroll setup.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel ViewModel) {
        // Moves the observer in slot 1 onto the new view model, so its later property changes
        // arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on the binding itself that variable 8 changed, before the rebind is
        // requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in updateRegistration, not a property id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoResultsViewModel((com.esri.apps.mvvmcomponents.results.NoResultsViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoResultsViewModel(com.esri.apps.mvvmcomponents.results.NoResultsViewModel ViewModelNoResultsViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) counts. It sets 0x1, which falls only in mask
        // 0xb, so the no-results container is rebuilt while the list is left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel ViewModel, int fieldId) {
        // A whole-object change sets 0x2, which lies in both 0xe and 0xb, so the list and the
        // no-results view are both refreshed.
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
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change arriving while views
            // update sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.navigator.map.search.SearchMapResultsConglomeratorViewModel viewModel = mViewModel;
        boolean viewModelResultViewModelsEmpty = false;
        boolean viewModelResultViewModelsNotEmpty = false;
        com.esri.apps.mvvmcomponents.results.NoResultsViewModel viewModelNoResultsViewModel = null;
        java.util.List<com.esri.apps.mvvm.ViewModel> viewModelResultViewModels = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.resultViewModels
                    viewModelResultViewModels = viewModel.getResultViewModels();
                }
                // With no view model or a null list, the empty flag stays false, so the list is
                // shown and the no-results container is hidden.
                if (viewModelResultViewModels != null) {
                    // read viewModel.resultViewModels.isEmpty()
                    viewModelResultViewModelsEmpty = viewModelResultViewModels.isEmpty();
                }
                viewModelResultViewModelsNotEmpty = !viewModelResultViewModelsEmpty;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.noResultsViewModel
                    viewModelNoResultsViewModel = viewModel.getNoResultsViewModel();
                }
                // Re-registers slot 0 on the no-results object just read, so its changes come back
                // as localFieldId 0.
                updateRegistration(0, viewModelNoResultsViewModel);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, viewModelNoResultsViewModel);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The container and the list get opposite booleans, so their visibilities always
            // switch together.
            this.mboundView2.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelResultViewModelsEmpty));
            this.searchMapResultsList.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelResultViewModelsNotEmpty));
            // The adapter receives the list read above (null if absent). Every other option is
            // fixed at false or null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.searchMapResultsList, viewModelResultViewModels, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
        // Only invalidateAll sets 0x8, so these scroll behaviours are attached on full
        // invalidations and not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewOnUpdateScrollToTop(this.searchMapResultsList, false);
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.searchMapResultsList, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.noResultsViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.resultViewModels
        flag 3 (0x8L): null
    flag mapping end*/
}
