/*
 * Keeps the navigation control views in step with a NavigationControlsViewModel and sends user
 * input back to it. Model property changes arrive in onFieldChange, which sets bits in
 * mDirtyFlags; setViewModel and invalidateAll also set bits and request a rebind. executeBindings
 * later snapshots the bits, reads only the model properties whose bits are set and pushes them
 * into the views. The audio switch's inverse listener and the two click callbacks call into the
 * model, doing nothing when no model is set. Each access to mDirtyFlags holds the instance lock.
 */
package com.esri.navigator.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.navigator.R;
import com.esri.navigator.generated.callback.OnClickListener;
import com.esri.navigator.navigation.NavigationControlsViewModel;

public class NavigationControlsViewModelBindingImpl extends NavigationControlsViewModelBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 6, 7 and 8 of the nine-slot bindings array that mapBindings
        // fills and the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_controls_collapsed_view, 6);
        sViewsWithIds.put(R.id.navigation_controls_separator_below_info, 7);
        sViewsWithIds.put(R.id.navigation_controls_separator_below_next, 8);
    }
    // views
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback12;
    /**
     * Sends clicks on the call-to-action button to _internalCallbackOnClick with source id 1;
     * mCallback12 does the same for the skip button with source id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles the switch and writes its checked state back to the model,
        // the reverse of the setChecked call in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAudioEnabled()
            //         is viewModel.setAudioEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NavigationControlsViewModel viewModel = mViewModel;



            // With no view model the new switch state is dropped and nothing else is updated.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setAudioEnabled((boolean) callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the inflated hierarchy and collects nine views into the array slots the
     * private constructor expects.
     */
    public NavigationControlsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NavigationControlsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the view model is observed, as local
        // field 0; slot 5, the audio switch, is kept in a private field instead.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView5 = (android.support.v7.widget.SwitchCompat) bindings[5];
        // Clears the tags that marked these views for mapBindings, once they have been collected.
        this.mboundView5.setTag(null);
        this.navigationControlsCallToAction.setTag(null);
        this.navigationControlsInfoSubtitle.setTag(null);
        this.navigationControlsInfoTitle.setTag(null);
        this.navigationControlsLayout.setTag(null);
        this.navigationControlsSkipNext.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 2);
        // The click listeners are built once here but installed only in a pass where bit 0x40 is
        // set.
        mCallback11 = new OnClickListener(this, 1);
        // Starts the first binding pass, which installs listeners and reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds to the pending bits, including the all-ones starting
                // value; 0x40 alone triggers every branch of executeBindings because each mask
                // includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change has been recorded but not yet applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than 8 returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 8: viewModel
        if (8 == variableId) {
            setViewModel((NavigationControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NavigationControlsViewModel ViewModel) {
        // Registers the new model as local field 0 before storing it, so its later property
        // changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new model, or null, makes executeBindings
            // reread all six properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other id returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NavigationControlsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(NavigationControlsViewModel ViewModel, int fieldId) {
        // Id 0 marks the whole model changed; each other id sets the single bit one property
        // branch tests, e.g. 52 sets 0x4, and among the property masks only 0x45 contains it, so
        // only the subtitle is reread; unknown ids return false.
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
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 203) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 210) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 193) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change recorded while views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.isAudioEnabled()
        boolean viewModelIsAudioEnabled = false;
        // viewModel
        NavigationControlsViewModel viewModel = mViewModel;
        // viewModel.skipText
        String viewModelSkipText = null;
        // viewModel.callToAction
        String viewModelCallToAction = null;
        // viewModel.subtitle
        String viewModelSubtitle = null;
        // viewModel.title
        String viewModelTitle = null;
        // viewModel.isSkipAllowed()
        boolean viewModelIsSkipAllowed = false;


        // 0x7f covers all seven bits. Example: after only field id 203, dirtyFlags is 0x8, so only
        // the 0x49 branch reads skipText and only the skip button text is set below.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x49L) != 0) {

                        // With a null model each value keeps its default, so texts become null,
                        // the switch is unchecked and the skip button is disabled.
                        if (viewModel != null) {
                            // read viewModel.skipText
                            viewModelSkipText = viewModel.getSkipText();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isAudioEnabled()
                            viewModelIsAudioEnabled = viewModel.isAudioEnabled();
                        }
                }
                if ((dirtyFlags & 0x43L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSkipAllowed()
                            viewModelIsSkipAllowed = viewModel.isSkipAllowed();
                        }
                }
                // The call-to-action text has no bit of its own, so it is refreshed only when the
                // whole model or everything is marked dirty.
                if ((dirtyFlags & 0x41L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.callToAction
                            viewModelCallToAction = viewModel.getCallToAction();
                        }
                }
                if ((dirtyFlags & 0x45L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.getSubtitle();
                        }
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelIsAudioEnabled);
        }
        // Runs only after invalidateAll: the switch gets the inverse listener so user toggles
        // reach the model, and each button gets its fixed callback.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            this.navigationControlsCallToAction.setOnClickListener(mCallback11);
            this.navigationControlsSkipNext.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationControlsCallToAction, viewModelCallToAction);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationControlsInfoSubtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationControlsInfoTitle, viewModelTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.navigationControlsSkipNext, viewModelSkipText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.navigationControlsSkipNext.setEnabled(viewModelIsSkipAllowed);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        NavigationControlsViewModel viewModel = mViewModel;


        // Source ids come from the listeners built in the constructor: 1 for the call-to-action
        // button, 2 for the skip button; with no model set the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onClickCallToAction()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickCallToAction();
                }
                break;
            }
            case 2: {
                // viewModel.skipToNextDestination()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.skipToNextDestination();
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
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel.skipText
        flag 4 (0x10L): viewModel.skipAllowed
        flag 5 (0x20L): viewModel.audioEnabled
        flag 6 (0x40L): null
    flag mapping end*/
}
