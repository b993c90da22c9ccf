/*
 * Binds a SimpleListItemViewModel to a list row made of an icon image, a clickable-indicator
 * image, a title and a subtitle on a ConstraintLayout root. Change events from the view model
 * arrive through onFieldChange and set bits in mDirtyFlags. setViewModel and invalidateAll also
 * set bits, then request a rebind. executeBindings later takes a snapshot of the flags and clears
 * them, reads only the view-model properties whose bits are set, and writes those values to the
 * matching views. A click on the root goes through mCallback1 to _internalCallbackOnClick, which
 * forwards it to the view model's onClick. Every read and write of mDirtyFlags happens under the
 * instance lock.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.R;

/**
 * Implements the click Listener interface so that the shared OnClickListener object built in the
 * constructor can call back into _internalCallbackOnClick.
 */
public class SimpleListItemViewModelBindingImpl extends SimpleListItemViewModelBinding implements com.esri.apps.mvvmcomponents.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the guideline view into slot 5 of the array that mapBindings fills; slots 0 to 4
        // hold the tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.guideline, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SimpleListItemViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 6 slots, indices 0 to 5, which the private constructor casts to
        // concrete view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SimpleListItemViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the view model is observed, and it uses
        // registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that identified these views during mapping, now that they are held
        // directly.
        this.clickableIndicator.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 7 (0x80) belongs to every mask in executeBindings, so this one bit
                // refreshes every view; plain assignment is enough because it already covers all
                // other bits.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is still set, including the all-ones value the field starts
        // with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mvvmcomponents.SimpleListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.SimpleListItemViewModel ViewModel) {
        // Moves the slot-0 property listener from the previous view model to the new one, so later
        // property events reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is part of every mask in executeBindings, so swapping the model refreshes all
            // six view updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.mvvmcomponents.SimpleListItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property id to its own dirty bit and returns true so that a rebind is
     * scheduled; an unknown property id returns false. BR._all means the whole model changed and
     * maps to bit 0.
     */
    private boolean onChangeViewModel(com.esri.apps.mvvmcomponents.SimpleListItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.clickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.iconResourceId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.iconColorResourceId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.displayClickableIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        // Takes a copy of the flags and clears them under the lock, so any change that arrives
        // while the views are being written sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, null, false) are what the views receive when the view model is null.
        int viewModelIconResourceId = 0;
        java.lang.String viewModelTitle = null;
        com.esri.apps.mvvmcomponents.SimpleListItemViewModel viewModel = mViewModel;
        boolean viewModelIsClickable = false;
        java.lang.String viewModelSubtitle = null;
        java.lang.Integer viewModelIconColorResourceId = null;
        boolean viewModelIsDisplayClickableIndicator = false;

        if ((dirtyFlags & 0xffL) != 0) {



                // 0x85 is bits 0, 2 and 7: a new model, an iconResourceId change, or a full
                // invalidate. For example, a change to iconResourceId alone sets 0x4, which this
                // mask matches, while 0x4 & 0xa1 is 0, so the title is not reread.
                if ((dirtyFlags & 0x85L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.iconResourceId
                            viewModelIconResourceId = viewModel.getIconResourceId();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.getSubtitle();
                        }
                }
                // 0x83 is bits 0, 1 and 7, so the clickable state is reread only when the model,
                // its clickable property, or everything has changed.
                if ((dirtyFlags & 0x83L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.clickable
                            viewModelIsClickable = viewModel.isClickable();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.displayClickableIndicator
                            viewModelIsDisplayClickableIndicator = viewModel.isDisplayClickableIndicator();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.iconColorResourceId
                            viewModelIconColorResourceId = viewModel.getIconColorResourceId();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x91L) != 0) {
            // The boolean is turned into a View visibility value by BindingConverters before it is
            // applied.
            this.clickableIndicator.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelIsDisplayClickableIndicator));
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // The int is boxed because the adapter takes an Integer; when the model is null it
            // receives 0.
            ImageViewBindingAdaptersKt.bindImageViewResource(this.iconImage, java.lang.Integer.valueOf(viewModelIconResourceId));
        }
        if ((dirtyFlags & 0x89L) != 0) {
            ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.iconImage, viewModelIconColorResourceId);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The root's click listener and its clickable flag are applied together from
            // viewModelIsClickable.
            ViewBindingAdapter.setOnClick(this.mboundView0, mCallback1, viewModelIsClickable);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }
    // click callback dispatched by mCallback1
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Reads the field once; when no view model is set, the click is ignored.
        com.esri.apps.mvvmcomponents.SimpleListItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.clickable
        flag 2 (0x4L): viewModel.iconResourceId
        flag 3 (0x8L): viewModel.iconColorResourceId
        flag 4 (0x10L): viewModel.displayClickableIndicator
        flag 5 (0x20L): viewModel.title
        flag 6 (0x40L): viewModel.subtitle
        flag 7 (0x80L): null
    flag mapping end*/
}
