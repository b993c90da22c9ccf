/*
 * Binds a title and a RecyclerView of commands to a CommandListViewModel. It observes two things:
 * slot 1 watches the model itself, and slot 0 watches the model's commands list. Each event ORs a
 * bit into mDirtyFlags: 0x1 when the list changes, 0x2 when the model changes, and 0x4 on
 * invalidateAll. executeBindings takes and clears the bits, then refreshes the title, its
 * visibility and the layout manager under mask 0x6, and the adapter under mask 0x7. A change to
 * the list alone rebinds only the adapter.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

public class CommandListViewModelBindingImpl extends CommandListViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    private long mDirtyFlags = -1L;

    public CommandListViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the container, 1 the title text and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommandListViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for the commands list and 1 for the view model.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both masks 0x6 and 0x7, so the first pass sets everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.command.CommandListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.command.CommandListViewModel ViewModel) {
        // The model uses slot 1; slot 0 is re-pointed to its commands list later, inside
        // executeBindings.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 carries events from the commands list, and slot 1 carries events from the
                // model itself.
                return onChangeViewModelCommands((ObservableList<CommandViewModel>) object, fieldId);
            case 1:
                return onChangeViewModel((com.esri.apps.mvvmcomponents.command.CommandListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCommands(ObservableList<CommandViewModel> ViewModelCommands, int fieldId) {
        // Only BR._all marks the list dirty. Its bit 0x1 gives 0x1 & 0x6 = 0, so only the adapter
        // is rebound and the title is not reread.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.command.CommandListViewModel ViewModel, int fieldId) {
        // Only BR._all from the model marks it dirty; an event for any other single property id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets events that arrive during the pass set
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.mvvmcomponents.command.CommandListViewModel viewModel = mViewModel;
        ObservableList<CommandViewModel> viewModelCommands = null;
        java.lang.String viewModelTitle = null;
        int viewModelTitleVisibilityStringViewGoneViewVisible = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // read BindingConverters.stringNotEmptyToVisibility(viewModel.title)
                    viewModelTitleVisibilityStringViewGoneViewVisible = com.esri.apps.mvvmcomponents.BindingConverters.stringNotEmptyToVisibility(viewModelTitle);
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commands
                        viewModelCommands = viewModel.getCommands();
                    }
                    // Moves slot 0 to the current commands list on every matching pass, so a model
                    // swap stops events from the old list; with no model it receives null.
                    updateRegistration(0, viewModelCommands);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            this.mboundView1.setVisibility(viewModelTitleVisibilityStringViewGoneViewVisible);
            // The layout manager receives the whole model and is rebound only on a model change or
            // setup, not on list changes.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewLayoutManager(this.mboundView2, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Hands over the list with every other adapter option fixed to false or null, so only
            // the list varies between passes.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mboundView2, viewModelCommands, false, (java.lang.Integer) null, false, (java.lang.Float) null, (kotlin.jvm.functions.Function1) null, (kotlin.jvm.functions.Function1) null);
        }
    }
}
