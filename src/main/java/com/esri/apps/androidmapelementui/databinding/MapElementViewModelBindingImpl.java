/*
 * setViewModel registers the view model in observable slot 0, sets bit 0x1 and requests a rebind,
 * and a BR._all notification from the view model sets the same bit. executeBindings takes and
 * clears mDirtyFlags under the lock and reads the summary, detail and call-to-action view models.
 * It then passes each one, with its FrameLayout, to createView. Any set bit rewrites all three
 * containers, since both checks use the same mask.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.MapElementViewModel;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.CallToActionViewModel;

/**
 * Binds a MapElementViewModel: its summary, detail and call-to-action view models each get a view
 * created in their own container. They are plain values, so they are read again only when the
 * view model is replaced. map_element_view_model_no_divider reuses this class.
 */
public class MapElementViewModelBindingImpl extends MapElementViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final FrameLayout mboundView3;

    public MapElementViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 bound views: bindings[0] is the root LinearLayout, and [1] to [3] are the containers
        // for summary, detail and call to action.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MapElementViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observed view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the initial-binding bit. Nothing is lost, because
                // the next pass covers all three containers under the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted; any other id returns false. A value of another type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MapElementViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapElementViewModel ViewModel) {
        // Moves the slot-0 observer to the new view model, so its notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MapElementViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapElementViewModel ViewModel, int fieldId) {
        // Only the whole-object notification marks the binding dirty; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step, so a change arriving during this pass sets a
            // fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModel viewModelSummary = null;
        ViewModel viewModelDetail = null;
        CallToActionViewModel viewModelCallToActionViewModel = null;
        MapElementViewModel ViewModel = mViewModel;

        // 0x3 is the view model bit plus the initial bit. After setViewModel the flags are 0x1,
        // which meets the mask; with a null view model the three locals stay null, and createView
        // receives null for each.
        if ((dirtyFlags & 0x3L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.summary
                    viewModelSummary = ViewModel.getSummary();
                    // read viewModel.detail
                    viewModelDetail = ViewModel.getDetail();
                    // read viewModel.callToActionViewModel
                    viewModelCallToActionViewModel = ViewModel.getCallToActionViewModel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each call pairs a container with the child view model read above, in the same order
            // as the bindings array.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelSummary);
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView2, viewModelDetail);
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView3, viewModelCallToActionViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
