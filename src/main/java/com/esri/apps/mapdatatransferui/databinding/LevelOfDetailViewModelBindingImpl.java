/*
 * Keeps a LevelOfDetailViewModel's title in a TextView and shows or hides an ImageView from its
 * checked flag. A click on the root LinearLayout marks the model checked. State is the bit set
 * mDirtyFlags, guarded by synchronized(this). setViewModel, invalidateAll and observable change
 * callbacks set bits and request a rebind. executeBindings takes and clears the bits in one step,
 * then touches only the views whose inputs changed.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.mapdatatransferui.BR;
import com.esri.apps.mapdatatransferui.LevelOfDetailViewModel;
import com.esri.apps.mapdatatransferui.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.BindingConverters;

/**
 * Acts as its own click target: the single OnClickListener it creates calls back into
 * _internalCallbackOnClick.
 */
public class LevelOfDetailViewModelBindingImpl extends LevelOfDetailViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no id-only views, so mapBindings finds the three
        // views by their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;

    public LevelOfDetailViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of tagged views, matching bindings[0] to bindings[2] read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LevelOfDetailViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which setViewModel uses to watch the model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already used the binding tags to find each view, so they are cleared to
        // leave the view tags free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Queues a first full pass, so views are filled and the click listener is attached before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3 (0x8). Because 0xb and 0xd both contain 0x8, this still
                // refreshes the title and visibility, and it also attaches the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag bit is left; executeBindings resets the bits to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and stores nothing, and a
        // value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LevelOfDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LevelOfDetailViewModel ViewModel) {
        // Slot 0 moves its observation from the old model to the new one, so later title or
        // checked notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 0 (0x1). Both 0xb and 0xd contain 0x1, so a new model refreshes the text
            // and the visibility, but not the click listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is the only observed object, so slot 0 is the only case.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LevelOfDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LevelOfDetailViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it is handled like a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.checked) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids change nothing here, and returning false avoids a needless rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means bits set by another thread during the view
            // updates survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelChecked = false;
        String viewModelTitle = null;
        LevelOfDetailViewModel viewModel = mViewModel;

        // 0xf covers flags 0 to 3; with no bit set, the model is not read at all.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8, so checked is re-read after a new model, a checked change or a
            // full invalidation. A null model yields false.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.checked
                    viewModelChecked = false;
                if (viewModel != null) {
                    viewModelChecked = viewModel.isChecked();
                }
            }
            // 0xb = 0x1|0x2|0x8, so the title is re-read for a new model, a title change or a full
            // invalidation. A null model leaves the text null.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation, because mCallback3 is final and never needs
            // replacing.
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: a checked change sets 0x4, and 0x4 & 0xb is 0, so the text is left alone.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The same change gives 0x4 & 0xd = 0x4, so only this visibility is updated.
            this.mboundView2.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelChecked));
        }
    }
    /**
     * sourceId is not read because 1 is the only callback id. A click always sets checked to true
     * rather than toggling it, and does nothing when no model is bound.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LevelOfDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so a setViewModel(null) on another thread cannot
        // slip between the null check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.setChecked(true);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.checked
        flag 3 (0x8L): null
    flag mapping end*/
}
