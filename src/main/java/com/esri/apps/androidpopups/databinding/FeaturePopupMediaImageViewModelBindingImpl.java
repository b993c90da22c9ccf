/*
 * Binds one media image layout to a FeaturePopupMediaImageViewModel, covering a title text, a
 * caption text, an image loaded from the view model's URL, and a scroll view that scrolls to a
 * view id. Setting the view model registers it as observed slot 0 and sets dirty bits, and its
 * property changes set more bits through onFieldChange. executeBindings takes and clears the bits
 * under the object lock, reads only the values those bits cover, and pushes them into the views. A
 * tap on the image goes through the OnClickListener wrapper to _internalCallbackOnClick, which
 * forwards it to the view model.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.R;
import com.esri.apps.mvvmcomponents.BindingConverters;

public class FeaturePopupMediaImageViewModelBindingImpl extends FeaturePopupMediaImageViewModelBinding implements com.esri.apps.androidpopups.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expression get slots 4 to 8, after the bound views in
        // slots 0 to 3, which is why mapBindings is sized 9.
        sViewsWithIds.put(R.id.feature_popup_media_image_rootLayout, 4);
        sViewsWithIds.put(R.id.feature_popup_media_image_error_viewGroup, 5);
        sViewsWithIds.put(R.id.feature_popup_media_image_error_imageView, 6);
        sViewsWithIds.put(R.id.feature_popup_media_image_error_textView, 7);
        sViewsWithIds.put(R.id.feature_popup_media_image_progressBar, 8);
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * This is the one listener instance for the image, and it is attached in executeBindings only
     * when the 0x4 bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FeaturePopupMediaImageViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 9-slot array, and the private constructor
        // then casts each slot by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FeaturePopupMediaImageViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed slots, since only the view model is watched. Each slot
        // cast here must match the view type in the layout, or a ClassCastException follows.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clearing the tag the layout used to locate each view leaves its tag free once the view
        // is mapped.
        this.featurePopupMediaElementScrollView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.esri.apps.androidpopups.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x4 falls under every mask
                // in executeBindings (0x7, 0x5 and 0x4), so one pass refreshes every view and also
                // attaches the listeners.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no included binding to ask, so any set dirty bit is the only reason for a
            // pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false so the caller can tell
        // that the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel ViewModel) {
        // Re-pointing slot 0 makes property changes from the new view model arrive in
        // onFieldChange, and the previous view model is no longer observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 falls under both 0x7 and 0x5, so the title, caption, URL and scroll id are
            // all reread, but the one-time listener setup under 0x4 is not repeated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was given to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so this sets the full-refresh bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.scrollViewId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the view model is null, so the views get scroll id 0 and null
        // strings.
        int viewModelScrollViewId = 0;
        com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel viewModel = mViewModel;
        java.lang.String viewModelCaption = null;
        java.lang.String viewModelUrl = null;
        int viewModelTitleStringNotEmptyToVisibility = 0;
        int viewModelCaptionStringNotEmptyToVisibility = 0;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.scrollViewId
                    viewModelScrollViewId = viewModel.getScrollViewId();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                    // read viewModel.caption
                    viewModelCaption = viewModel.getCaption();
                }


                // read BindingConverters.stringNotEmptyToVisibility(viewModel.title)
                viewModelTitleStringNotEmptyToVisibility = BindingConverters.stringNotEmptyToVisibility(viewModelTitle);
                // read BindingConverters.stringNotEmptyToVisibility(viewModel.caption)
                viewModelCaptionStringNotEmptyToVisibility = BindingConverters.stringNotEmptyToVisibility(viewModelCaption);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.ScrollViewBindingAdaptersKt.bindScrollToViewId(this.featurePopupMediaElementScrollView, viewModelScrollViewId);
        }
        // Only invalidateAll sets 0x4, so collapse-scrolling and the click listener are set up on
        // a full invalidation and not on each view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.featurePopupMediaElementScrollView, true);
            this.mboundView3.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            this.mboundView1.setVisibility(viewModelTitleStringNotEmptyToVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCaption);
            this.mboundView2.setVisibility(viewModelCaptionStringNotEmptyToVisibility);
            // Loads the image from the URL and passes the progress bar and error view group from
            // id slots 8 and 5 to the adapter.
            com.esri.apps.mvvmcomponents.databinding.GlideImageViewBindingAdaptersKt.bindImageViewGlideUrl(this.mboundView3, viewModelUrl, featurePopupMediaImageProgressBar, featurePopupMediaImageErrorViewGroup);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a concurrent setViewModel cannot null it
        // between the check and the call, and a tap with no view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.scrollViewId
        flag 2 (0x4L): null
    flag mapping end*/
}
