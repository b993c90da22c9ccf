/*
 * Keeps the location-rationale layout in step with a LocationRationaleViewModel through the
 * Android data binding library. setViewModel and onChangeViewModel record which properties changed
 * as bits in mDirtyFlags. requestRebind then leads to executeBindings, which takes and clears
 * those bits, reads only the affected getters, and pushes the values into the title, message and
 * call-to-action views and into the visibility of a frame. Clicks come back through
 * _internalCallbackOnClick with a source id. Every read or write of the shared bit mask holds this
 * object's lock.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mvvmcomponents.databinding.AnimatedViewBindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.AnimationType;
import com.esri.navigator.R;
import com.esri.navigator.location.LocationRationaleViewModel;

/**
 * Implements the callback listener so both OnClickListener instances built in the constructor hand
 * their clicks, tagged with a source id, back to _internalCallbackOnClick.
 */
public class LocationRationaleViewModelBindingImpl extends LocationRationaleViewModelBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon has an id but no expression, so it is only mapped into slot 5 of the bindings
        // array, where the constructor picks it up for the base class.
        sViewsWithIds.put(R.id.location_rationale_location_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This frame is shown or hidden from viewModel.busy, and it also carries the second click
     * listener.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public LocationRationaleViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected from the root: slots 0 to 4 from tagged views and slot 5 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LocationRationaleViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for watching the view model in slot 0; array indices
        // 3, 5, 2 and 1 supply the button, icon, message and title in the order the base
        // constructor expects.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to find these views during mapBindings are cleared now that the views are
        // held in fields.
        this.locationRationaleCallToAction.setTag(null);
        this.locationRationaleMessage.setTag(null);
        this.locationRationaleTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.esri.navigator.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.esri.navigator.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x20, which every mask in executeBindings includes, so the first pass attaches
        // the listeners and reads and applies every view-model property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already forces every branch of
                // executeBindings.
                mDirtyFlags = 0x20L;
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
        // Variable id 8 is the only one this layout accepts; any other id returns false, and a
        // value of the wrong type fails the cast with a ClassCastException.
        if (8 == variableId) {
            setViewModel((LocationRationaleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocationRationaleViewModel ViewModel) {
        // Watching the new view model in local slot 0 routes its property changes to
        // onFieldChange; bit 0x1 then makes executeBindings re-read all of its properties.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LocationRationaleViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LocationRationaleViewModel ViewModel, int fieldId) {
        // Field id 0 is a whole-object change and sets 0x1, which is in every read mask, so all
        // four properties are re-read. Each other id sets one property bit; for example, 23 sets
        // 0x2, which only the title mask 0x23 tests. Unknown ids return false and schedule
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 196) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // rest of this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessage = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelBusy = false;
        java.lang.String viewModelCallToAction = null;
        com.esri.navigator.location.LocationRationaleViewModel viewModel = mViewModel;

        // Example: after only a message change, dirtyFlags is 0x4. 0x4 & 0x25 is nonzero while
        // 0x23, 0x31 and 0x29 give zero, so only getMessage is called and only the message view is
        // updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {
                    // With no view model the locals keep their defaults, so the texts are set to
                    // null and busy is false.
                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.busy
                        viewModelBusy = viewModel.isBusy();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callToAction
                        viewModelCallToAction = viewModel.getCallToAction();
                    }
            }
        }

        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.locationRationaleCallToAction, viewModelCallToAction);
        }
        // The listeners depend on no property, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.locationRationaleCallToAction.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.locationRationaleMessage, viewModelMessage);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            TextViewBindingAdapter.setText(this.locationRationaleTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null duration and a null animation type are passed, so the frame's show and hide
            // follow whatever defaults AnimatedViewBindingAdaptersKt applies for them.
            AnimatedViewBindingAdaptersKt.setVisibility(this.mboundView4, viewModelBusy, (Long) null, (AnimationType) null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        com.esri.navigator.location.LocationRationaleViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call use the same object
        // even if setViewModel runs at the same moment. With no view model a click does nothing.
        // Only source 1, the call-to-action button, has a case, so clicks from source 2 on the
        // busy frame reach no view-model method.
        switch(sourceId) {
            case 1: {
                // ViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // ViewModel != null
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickCallToAction();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel.callToAction
        flag 4 (0x10L): viewModel.busy
        flag 5 (0x20L): null
    flag mapping end*/
}
