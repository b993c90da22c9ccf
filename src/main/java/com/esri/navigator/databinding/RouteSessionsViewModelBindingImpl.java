/*
 * Binds a RouteSessionsViewModel to a frame holding a RecyclerView of commands and a text view,
 * showing the list when it has items and the text when it is empty. Two objects are observed: the
 * commands list in slot 0 and the view model in slot 1, which map to dirty bits 0x1 and 0x2, while
 * invalidateAll sets 0x4. executeBindings takes and clears the bits, re-reads the commands list,
 * re-subscribes slot 0 to it, and applies the adapter and both visibilities. The layout manager is
 * rebound only when the view model itself changed or everything was invalidated.
 */
package com.esri.navigator.databinding;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;
import com.esri.navigator.navigationlogging.RouteSessionsViewModel;

import kotlin.jvm.functions.Function1;

public class RouteSessionsViewModelBindingImpl extends RouteSessionsViewModelBinding  {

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
    private final android.support.v7.widget.RecyclerView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RouteSessionsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RouteSessionsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for viewModel.commands and 1 for the view model.
        super(bindingComponent, root, 2);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks (0x7 and 0x6), so every binding is refreshed.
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
        // Only variable id 8 is accepted, and any other id returns false.
        if (8 == variableId) {
            setViewModel((RouteSessionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RouteSessionsViewModel ViewModel) {
        // Slot 1 follows the view model; slot 0, for its commands list, is re-pointed during
        // executeBindings, not here.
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
                // The cast relies on slot 0 only ever being registered with the commands list in
                // executeBindings.
                return onChangeViewModelCommands((android.databinding.ObservableList<com.esri.apps.mvvmcomponents.command.CommandViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((RouteSessionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommands(android.databinding.ObservableList<com.esri.apps.mvvmcomponents.command.CommandViewModel> ViewModelCommands, int fieldId) {
        // Field id 0 sets 0x1, which is in mask 0x7 but not 0x6, so the adapter and both
        // visibilities are refreshed while the layout manager is left as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RouteSessionsViewModel ViewModel, int fieldId) {
        // Only field id 0 is handled, so other property notifications of the view model do not
        // trigger a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCommandsIsEmpty = false;
        boolean viewModelCommandsIsEmptyBoolean = false;
        ObservableList<CommandViewModel> viewModelCommands = null;
        com.esri.navigator.navigationlogging.RouteSessionsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.commands
                    viewModelCommands = ((viewModel != null) ? (viewModel.getCommands()) : (null));
                    // Re-registers slot 0 on every pass, so it tracks whichever list the view
                    // model currently returns.
                    updateRegistration(0, viewModelCommands);


                    // read viewModel.commands.isEmpty()
                    viewModelCommandsIsEmpty = ((viewModelCommands != null) ? (viewModelCommands.isEmpty()) : (false));


                    // read !viewModel.commands.isEmpty()
                    viewModelCommandsIsEmptyBoolean = !viewModelCommandsIsEmpty;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Mask 0x6 excludes the list bit, so list edits leave the layout manager alone.
                com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewLayoutManager(this.mboundView1, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCommandsIsEmptyBoolean));
            // Only the list is supplied, and the remaining adapter arguments are passed as false
            // or null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mboundView1, viewModelCommands, false, (java.lang.Integer) null, false, (java.lang.Float) null, (Function1) null, (Function1) null);
            this.mboundView2.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCommandsIsEmpty));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.commands
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
