/*
 * Binds a RouteDetailsViewModel to a layout with a LinearLayout root, a FrameLayout that hosts the
 * toolbar view, a RecyclerView of item view models, and a divider view found by id. Setting the
 * view model or receiving a property change only ORs bits into mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits, then re-reads only the properties whose bits
 * are set. Bit 0x1 marks the toolbar view model, 0x2 the whole view model, 0x4 one view model
 * field tied to the item list, and 0x8 a full invalidation.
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
import android.widget.LinearLayout;

import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdapters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;
import com.esri.navigator.R;
import com.esri.navigator.routing.details.RouteDetailsViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class RouteDetailsViewModelBindingImpl extends RouteDetailsViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the divider is located by its resource id, and it lands at index 3 of the array
        // that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eaf_divider, 3);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x8 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;

    public RouteDetailsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four views: index 0 the LinearLayout, 1 the FrameLayout, 2 the
        // RecyclerView and 3 the divider, and the private constructor casts each by that index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RouteDetailsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: slot 0 for the toolbar view model and
        // slot 1 for the route details view model.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.routeDetailsItemViewModels.setTag(null);
        setRootTag(root);
        // 0x8 alone passes the 0xb, 0xe and 0x8 masks in executeBindings, so the first pass binds
        // the toolbar, the list and the elevation behaviour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned, not ORed, because 0x8 already covers every other bit's work.
        synchronized(this) {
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
        // 8 is the only variable id accepted; any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setViewModel((RouteDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RouteDetailsViewModel ViewModel) {
        // Re-registering slot 1 moves the property-change listener from the old view model to the
        // new one, so onChangeViewModel fires for the new object.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that variable 8 changed, separately from rebinding the
        // views.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; a true result tells the base
        // class that the change dirtied this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelToolbarViewModel((ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeViewModel((RouteDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
        // Only field id 0 marks the toolbar for rebinding; other ids return false and change
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RouteDetailsViewModel ViewModel, int fieldId) {
        // Field 0 dirties the whole view model, field 1 only the toolbar reference, and field 50
        // only the item list. Example: a field 50 change sets 0x4, which passes the 0xe mask but
        // not 0xb, so only the RecyclerView adapter is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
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
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel viewModelToolbarViewModel = null;
        List viewModelItemViewModels = null;
        RouteDetailsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb is 0x1|0x2|0x8, so the toolbar reference is re-read when it changed, when the
            // view model changed, or after a full invalidation.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                }
                // This runs even when viewModel is null, so a null registration drops the listener
                // on any previous toolbar view model.
                updateRegistration(0, viewModelToolbarViewModel);
            }
            // 0xe is 0x2|0x4|0x8; with a null view model the list stays null, and null is passed
            // to the adapter binding.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemViewModels
                    viewModelItemViewModels = viewModel.getItemViewModels();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdaptersKt.createView(this.mboundView1, viewModelToolbarViewModel);
        }
        // Only a full invalidation reaches this branch, so the elevation dimension and the scroll
        // link between the FrameLayout, the list and the divider are set once, not on view model
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            final float viewmodelToolbarElevation = mboundView1.getResources().getDimension(R.dimen.eaf_toolbar_elevation);
            BindingAdapters.bindElevationToRecyclerViewScrollPosition(mboundView1, this.routeDetailsItemViewModels, viewmodelToolbarElevation, eafDivider);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(routeDetailsItemViewModels, viewModelItemViewModels, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
    }
}
