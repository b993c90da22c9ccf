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

import com.esri.apps.authenticationui.AuthenticationMethodGroupViewModel;
import com.esri.apps.authenticationui.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters;
import com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt;

import kotlin.jvm.functions.Function1;

/**
 * The group of sign-in method buttons: hidden while the group is not visible, with an optional
 * title above the list of commands. Dirty bits follow the flag mapping at the bottom.
 */
public class AuthenticationMethodsViewModelBindingImpl extends AuthenticationMethodsViewModelBinding  {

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
    private final TextView mboundView1;
    @NonNull
    private final RecyclerView mboundView2;

    public AuthenticationMethodsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: slot 0 the root layout, slot 1 the title, slot 2 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthenticationMethodsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots: 0 the commands list, 1 the view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The constructor ends by marking everything dirty, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value rather than adding to it. Bit 0x8 lies
                // inside every mask below (0xf, 0xb, 0xa, 0xe), so a full invalidation rebinds
                // every view.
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
        if (BR.viewModel == variableId) {
            setViewModel((AuthenticationMethodGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AuthenticationMethodGroupViewModel viewModel) {
        // The property listener moves from the old view model to the new one. A null view model
        // only drops the old listener.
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
        // Slot 0 is the commands list, which is registered during binding; slot 1 is the view
        // model. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommands((ObservableList<CommandViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((AuthenticationMethodGroupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommands(ObservableList<CommandViewModel> ViewModelCommands, int fieldId) {
        // Any change to the list reaches this point as BR._all and rebinds the adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AuthenticationMethodGroupViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.visible) {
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
            // The bits are copied and cleared under the lock. A change raised while binding then
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthenticationMethodGroupViewModel viewModel = mViewModel;
        ObservableList<CommandViewModel> viewModelCommands = null;
        java.lang.String viewModelTitle = null;
        int viewModelTitleVisibility = 0;
        boolean viewModelVisible = false;
        int viewModelVisibleVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is commands (0x1), view model (0x2) and invalidateAll (0x8).
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commands
                        viewModelCommands = viewModel.getCommands();
                    }
                    // This re-registers the list listener on the current list, or on none when the
                    // view model is null.
                    updateRegistration(0, viewModelCommands);
            }
            if ((dirtyFlags & 0xaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }


                    // hidden when the title is empty
                    viewModelTitleVisibility = BindingConverters.stringNotEmptyToVisibility(viewModelTitle);
            }
            // 0xe is view model (0x2), visible (0x4) and invalidateAll (0x8). With no view model,
            // visible stays false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.isVisible();
                    }


                    viewModelVisibleVisibility = BindingConverters.convertBooleanToVisibility(viewModelVisible);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView0.setVisibility(viewModelVisibleVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            this.mboundView1.setVisibility(viewModelTitleVisibility);
            // The layout manager is bound together with the title, so only when the view model is
            // replaced or everything is invalidated.
            RecyclerViewBindingAdapters.bindRecyclerViewLayoutManager(this.mboundView2, viewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The adapter is rebound when the list, the view model or everything changes. A null
            // list is passed when there is no view model.
            RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.mboundView2, viewModelCommands, false, (Integer) null, false, (Float) null, (Function1) null, (Function1) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.commands
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.visible
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
