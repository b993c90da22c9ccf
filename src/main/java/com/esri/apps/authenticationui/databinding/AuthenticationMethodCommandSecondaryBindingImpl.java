package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.esri.apps.authenticationui.BR;
import com.esri.apps.authenticationui.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.command.CommandViewModel;

/**
 * A sign-in method button: its label comes from the layout, it is enabled with the command, and a
 * click runs the command. Dirty bits follow the flag mapping at the bottom.
 */
public class AuthenticationMethodCommandSecondaryBindingImpl extends AuthenticationMethodCommandSecondaryBinding implements OnClickListener.Listener {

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
    private final Button mboundView0;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback1;

    public AuthenticationMethodCommandSecondaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view: the button is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AuthenticationMethodCommandSecondaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (Button) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CommandViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommandViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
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
                return onChangeViewModel((CommandViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CommandViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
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
        CommandViewModel viewModel = mViewModel;
        boolean viewModelEnabled = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // With no view model the button stays disabled.
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.isEnabled();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setEnabled(viewModelEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CommandViewModel viewModel = mViewModel;

        if ((viewModel) != (null)) {

            viewModel.execute(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
