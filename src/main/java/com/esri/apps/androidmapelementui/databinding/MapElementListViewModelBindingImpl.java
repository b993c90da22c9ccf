/*
 * Binds a MapElementListViewModel to a header container and a RecyclerView of item view models,
 * tracking four dirty bits: 0x1 for the model, 0x2 for its header object, 0x4 for its
 * mapElementViewModels property and 0x8 for the initial binding. Two objects are observed: the
 * model in slot 0, registered by setViewModel, and its header in slot 1, registered by
 * executeBindings each time the header is read. executeBindings splits the work with masks: 0xd
 * (model, list, initial) redoes the list and its visibility, and 0xb (model, header, initial)
 * redoes the header. A header change therefore leaves the list alone, and a list change leaves the
 * header alone, while bit 0x8 alone attaches the scroll-to-top behaviours once. Every access to
 * the mask after construction happens inside synchronized(this).
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.MapElementListViewModel;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class MapElementListViewModelBindingImpl extends MapElementListViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MapElementListViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of bound views: the outer layout, the header container and the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapElementListViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for the model and 1 for its header.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Each view's binding tag is cleared once mapBindings has used it to find the view.
        this.mapElementList.setTag(null);
        this.mapElementListHeader.setTag(null);
        this.mapElementListItemViewModels.setTag(null);
        setRootTag(root);
        // Runs after all three view fields are set, so the first pass can write to each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value; 0x8 is inside both 0xd
                // and 0xb, so the first pass does the list, the header and the one-time scroll
                // behaviours.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller the layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((MapElementListViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapElementListViewModel ViewModel) {
        // Only slot 0 is changed here; slot 1 is re-registered when executeBindings reads the new
        // model's header.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new model rebinds the header and the list.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the list view model itself.
                return onChangeViewModel((MapElementListViewModel) object, fieldId);
            case 1 :
                // Slot 1 is the header object registered in executeBindings, typed only as
                // ViewModel.
                return onChangeViewModelHeader((ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapElementListViewModel ViewModel, int fieldId) {
        // A whole-object change on the model sets 0x1 and so redoes both parts; a
        // mapElementViewModels change sets only 0x4, which touches the list but not the header.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mapElementViewModels) {
            // Any other property id on the model reaches return false and is ignored.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(ViewModel ViewModelHeader, int fieldId) {
        // The header is observed only for whole-object changes, which set 0x2 and redo the header
        // alone.
        if (fieldId == BR._all) {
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
            // Taking and zeroing the mask under the lock lets changes during this pass set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapElementListViewModel viewModel = mViewModel;
        boolean viewModelMapElementViewModelsVisible = false;
        ViewModel viewModelHeader = null;
        List<ViewModel> viewModelMapElementViewModels = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1, 0x4 and 0x8; a header-only change (0x2) skips this block.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mapElementViewModels
                        viewModelMapElementViewModels = viewModel.getMapElementViewModels();
                    }

                    // a missing list is treated as not empty
                    if (viewModelMapElementViewModels != null ? !viewModelMapElementViewModels.isEmpty() : true) {
                        // An empty list gives false, so convertBooleanToVisibility(false) is
                        // applied; a non-empty list, or a missing one (null model or null
                        // property), gives true.
                        viewModelMapElementViewModelsVisible = true;
                    }
                }
                // 0xb is 0x1, 0x2 and 0x8; a list-only change (0x4) skips this block and does not
                // re-register the header.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.header
                        viewModelHeader = viewModel.getHeader();
                    }
                    // Moves slot 1 to the current header; a null model or null header leaves the
                    // slot empty, so a replaced header stops triggering rebinds.
                    updateRegistration(1, viewModelHeader);
                }
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // Hands the header model, which may be null, to the createView adapter for the header
            // container.
            BindingAdaptersKt.createView(this.mapElementListHeader, viewModelHeader);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mapElementListItemViewModels.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelMapElementViewModelsVisible));
            // The list may be null; the remaining adapter options are passed as fixed false or
            // null values.
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mapElementListItemViewModels, viewModelMapElementViewModels, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on the initial pass, since these settings never change afterwards.
            RecyclerViewBindingAdaptersKt.bindRecyclerViewOnUpdateScrollToTop(this.mapElementListItemViewModels, true);
            BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.mapElementListItemViewModels, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.header
        flag 2 (0x4L): viewModel.mapElementViewModels
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
