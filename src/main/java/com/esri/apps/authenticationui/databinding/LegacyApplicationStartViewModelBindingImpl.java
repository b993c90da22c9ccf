/*
 * Binds the legacy start layout to a LegacyApplicationStartViewModel. The int splash background
 * goes to the ImageView through an image adapter, each of three nested view models is passed to
 * createView with its own FrameLayout, and a button click is sent back to the model. Property
 * changes reach onFieldChange through the registration made in setViewModel, set one bit each in
 * mDirtyFlags, and ask for a rebind. executeBindings then takes the bits, reads only the dirty
 * properties and updates only the matching views. The click listener is built once, attached on
 * the invalidateAll pass, and reads the current view model when clicked.
 */
package com.esri.apps.authenticationui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.esri.apps.authenticationui.BR;
import com.esri.apps.authenticationui.LegacyApplicationStartViewModel;
import com.esri.apps.authenticationui.generated.callback.OnClickListener;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.GlideImageViewBindingAdaptersKt;

/**
 * The legacy start screen: splash background, the brand, controls and progress slots, and the
 * guest sign-in button. Dirty bits follow the flag mapping at the bottom.
 */
public class LegacyApplicationStartViewModelBindingImpl extends LegacyApplicationStartViewModelBinding implements OnClickListener.Listener {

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
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final FrameLayout mboundView4;
    @NonNull
    private final Button mboundView5;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback1;

    public LegacyApplicationStartViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views: slot 0 the root, 1 the background, 2 to 4 the brand, controls and progress
        // slots, 5 the guest sign-in button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LegacyApplicationStartViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The first pass therefore runs with only the invalidateAll bit set, and that is the pass
        // that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x10 falls inside every mask in executeBindings, so every
                // view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value mDirtyFlags starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognized; other ids leave the binding unchanged and return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LegacyApplicationStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LegacyApplicationStartViewModel viewModel) {
        // Registering before storing makes later changes on the new model arrive through
        // onFieldChange as local field 0; passing null drops the old registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 lies in all four property masks, so a new model rereads every property and
            // refreshes its view, but the click listener, guarded by 0x10 alone, is not
            // reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LegacyApplicationStartViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change to one nested view model only dirties its own bit, so only that slot is recreated.
     */
    private boolean onChangeViewModel(LegacyApplicationStartViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it falls back to the 0x1 bit that
        // refreshes everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.appBrandViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.controlsViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.viewProgressIndeterminateViewModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property, splashScreenBackground included, has no bit of its own and returns
        // false, so the background is reread only on 0x1 or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step lets a change made during this pass
            // schedule a fresh pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        LegacyApplicationStartViewModel viewModel = mViewModel;
        int viewModelSplashScreenBackground = 0;
        ViewModel viewModelAppBrandViewModel = null;
        ViewModel viewModelControlsViewModel = null;
        ViewModel viewModelViewProgressIndeterminateViewModel = null;

        // Each inner mask is the property's own bit plus 0x1 (view model replaced) plus 0x10
        // (invalidateAll).
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: only controlsViewModel changed, so dirtyFlags is 0x4; it misses 0x11, 0x13
            // and 0x19 and matches only 0x15, so just the controls slot is read and rebuilt.
            if ((dirtyFlags & 0x11L) != 0) {

                    // With a null view model each value keeps its default, 0 or null, and the
                    // adapters below still run with that value.
                    if (viewModel != null) {
                        // read viewModel.splashScreenBackground
                        viewModelSplashScreenBackground = viewModel.getSplashScreenBackground();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.appBrandViewModel
                        viewModelAppBrandViewModel = viewModel.getAppBrandViewModel();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.controlsViewModel
                        viewModelControlsViewModel = viewModel.getControlsViewModel();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewProgressIndeterminateViewModel
                        viewModelViewProgressIndeterminateViewModel = viewModel.getViewProgressIndeterminateViewModel();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            GlideImageViewBindingAdaptersKt.bindGlideImageViewSource(this.mboundView1, viewModelSplashScreenBackground);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The adapter receives the nested model read above, which is null when the outer model
            // is null.
            BindingAdaptersKt.createView(this.mboundView2, viewModelAppBrandViewModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            BindingAdaptersKt.createView(this.mboundView3, viewModelControlsViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdaptersKt.createView(this.mboundView4, viewModelViewProgressIndeterminateViewModel);
        }
        // mCallback1 never changes and looks up mViewModel at click time, so it needs attaching
        // once, on the invalidateAll pass, and never again after a model swap.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mboundView5.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LegacyApplicationStartViewModel viewModel = mViewModel;

        // sourceId is not checked because mCallback1, created with id 1, is the only callback; a
        // click while no model is set does nothing.
        if ((viewModel) != (null)) {

            viewModel.onGuestSignInClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.appBrandViewModel
        flag 2 (0x4L): viewModel.controlsViewModel
        flag 3 (0x8L): viewModel.viewProgressIndeterminateViewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
