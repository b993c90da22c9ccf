/*
 * Keeps the portal URL command list views in step with a CommandListViewModel: the title text and
 * its visibility, the list's layout manager, and an adapter over the model's commands. Setting the
 * model, or a change reported on the model or its commands list, only sets dirty bits and requests
 * a rebind. executeBindings then reads and clears the bits, fetches the needed values and applies
 * them. Slot 0 listens to the commands list and slot 1 to the model, and bit 2 marks a full
 * invalidation.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.authenticationui.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.command.CommandListViewModel;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;

import kotlin.jvm.functions.Function1;

public class AuthPortalUrlCommandListViewModelBindingImpl extends AuthPortalUrlCommandListViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Collects the three bound views: the root LinearLayout at 0, the title at 1 and the
     * RecyclerView at 2; the private constructor reserves two listener slots.
     */
    public AuthPortalUrlCommandListViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthPortalUrlCommandListViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.authPortalUrlCommandLayout.setTag(null);
        this.authPortalUrlCommandListTitle.setTag(null);
        this.authPortalUrlCommandRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 0x4, which every update mask in executeBindings includes, so all views are
     * refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only BR.viewModel is accepted; any other id returns false, and a value of another type fails
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CommandListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 1 moves the listener to the new model; bit 0x2 then forces the title, layout manager
     * and commands to be re-read.
     */
    @Override
    public void setViewModel(@Nullable CommandListViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommands((ObservableList<CommandViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((CommandListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Whole-list changes reported as BR._all set bit 0x1, which only redoes the commands adapter;
     * any other field id returns false.
     */
    private boolean onChangeViewModelCommands(ObservableList<CommandViewModel> ViewModelCommands, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all sets bit 0x2; other field ids return false without a rebind.
     */
    private boolean onChangeViewModel(CommandListViewModel ViewModel, int fieldId) {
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
        // Snapshots and clears the flags under the lock, so changes during the pass set bits for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<CommandViewModel> viewModelCommands = null;
        java.lang.String viewModelTitleGetValue = null;
        CommandListViewModel viewModel = mViewModel;
        int viewModelCommandListTitleVisibilityViewGONEViewVISIBLE = 0;
        float viewModelMarginBottomFromNavigationBarCallbackDp = 0;

        // 0x7 is every bit: the commands list is re-read and its slot 0 listener moved whenever
        // anything is dirty, including a commands-only change.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.commands
                        viewModelCommands = viewModel.getCommands();
                    }
                    updateRegistration(0, viewModelCommands);
            // 0x6 excludes the commands bit, so a list change alone leaves the title untouched;
            // with no model the title stays null.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitleGetValue = viewModel.getTitle();
                    }


                    // hidden when the title is empty
                    viewModelCommandListTitleVisibilityViewGONEViewVISIBLE = BindingConverters.stringNotEmptyToVisibility(viewModelTitleGetValue);
            }
        }
        // Only a full invalidation applies the bottom margin, always with 0 since the local is
        // never assigned.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdaptersKt.bindMarginBottomFromNavigationBar(this.authPortalUrlCommandLayout, viewModelMarginBottomFromNavigationBarCallbackDp);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.authPortalUrlCommandListTitle, viewModelTitleGetValue);
            this.authPortalUrlCommandListTitle.setVisibility(viewModelCommandListTitleVisibilityViewGONEViewVISIBLE);
            // The layout manager is bound from the model itself, so it is redone only with the
            // title, not on list changes.
            RecyclerViewBindingAdapters.bindRecyclerViewLayoutManager(this.authPortalUrlCommandRecyclerView, viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter gets the current commands list, which is null when there is no model,
            // with the remaining options passed as false or null.
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.authPortalUrlCommandRecyclerView, viewModelCommands, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.commands
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
