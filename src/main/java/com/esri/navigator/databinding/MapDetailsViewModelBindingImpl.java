/*
 * Binds a map-details view model to the views of a ConstraintLayout. It sets text for the owner,
 * the dates, the summary and the call to action, sends the description into a WebView, and shows
 * or hides each label/value pair depending on whether its value is null. setViewModel and
 * onFieldChange set bit 0x1 in mDirtyFlags, and invalidateAll sets 0x2; each of these requests a
 * rebind. executeBindings later takes and clears the flags under the object lock, then rewrites
 * the views. Bit 0x2 alone also attaches the two click listeners and the fixed label texts. Clicks
 * come back through _internalCallbackOnClick, which forwards them to the current view model when
 * it is not null.
 */
package com.esri.navigator.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.navigator.R;

public class MapDetailsViewModelBindingImpl extends MapDetailsViewModelBinding implements com.esri.navigator.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The scroll container takes slot 14, the last of the 15 slots passed to mapBindings,
        // after the root (slot 0) and the thirteen bound views (slots 1 to 13).
        sViewsWithIds.put(R.id.map_details_content_container, 14);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * mCallback9 carries source id 1, which routes to onClickOwner; mCallback10 carries source id
     * 2, which routes to onClickCallToAction.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks the inflated tree and fills a 15-slot array that the private constructor
     * below takes apart.
     */
    public MapDetailsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MapDetailsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the view model is observed, as field
        // 0. The casts must follow the order of the base constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.webkit.WebView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each bound view.
        this.mapDetailsCallToAction.setTag(null);
        this.mapDetailsCallToActionSeparator.setTag(null);
        this.mapDetailsCreatedDateLabel.setTag(null);
        this.mapDetailsCreatedDateValue.setTag(null);
        this.mapDetailsDescriptionContent.setTag(null);
        this.mapDetailsDescriptionLabel.setTag(null);
        this.mapDetailsGeneralInformationLabel.setTag(null);
        this.mapDetailsModifiedDateLabel.setTag(null);
        this.mapDetailsModifiedDateValue.setTag(null);
        this.mapDetailsOwnerLabel.setTag(null);
        this.mapDetailsOwnerValue.setTag(null);
        this.mapDetailsSummaryContent.setTag(null);
        this.mapDetailsSummaryLabel.setTag(null);
        // The root is kept only so its binding tag can be cleared.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback10 = new com.esri.navigator.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.esri.navigator.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. Both listeners are already assigned here, which that pass
        // needs because bit 0x2 attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags instead of OR-ing them, which drops 0x1. This is harmless, because
        // 0x2 alone already satisfies every 0x3 check in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the branch bits only a local copy ever gets, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (8 == variableId) {
            setViewModel((com.esri.navigator.mapdetails.MapDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.navigator.mapdetails.MapDetailsViewModel ViewModel) {
        // Moves observation to the new view model as local field 0, so its change notices come
        // back through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 8 changed, before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered field; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.esri.navigator.mapdetails.MapDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.navigator.mapdetails.MapDetailsViewModel ViewModel, int fieldId) {
        // Only field id 0, which the library uses for a change of all properties, marks the view
        // model dirty. Notices for any other field id return false and leave the flags as they
        // are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while the views are
        // being written sets mDirtyFlags again and so leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so every getter below is called on the same instance.
        com.esri.navigator.mapdetails.MapDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelOwner = null;
        boolean viewModelOwnerNonEmpty = false;
        java.lang.String viewModelCreatedDate = null;
        boolean viewModelCreatedDateNonEmpty = false;
        java.lang.String viewModelModifiedDate = null;
        boolean viewModelModifiedDateNonEmpty = false;
        java.lang.String viewModelDescription = null;
        boolean viewModelDescriptionNonEmpty = false;
        android.text.SpannedString viewModelSummary = null;
        boolean viewModelCallToAction = false;
        java.lang.String viewModelCallToActionNonEmpty = null;
        boolean viewModelGeneralInfo = false;
        boolean viewModelShowGeneralInformation = false;
        boolean viewModelSummaryNonEmpty = false;

        // 0x3 covers both a new or changed view model (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model every value stays null. Every flag below is then false,
                // and every value view gets null text and false visibility.
                if (viewModel != null) {
                    // read viewModel.owner
                    viewModelOwner = viewModel.getOwner();
                    // read viewModel.createdDate
                    viewModelCreatedDate = viewModel.getCreatedDate();
                    // read viewModel.modifiedDate
                    viewModelModifiedDate = viewModel.getModifiedDate();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.callToAction
                    viewModelCallToActionNonEmpty = viewModel.getCallToAction();
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                }


                // read viewModel.owner != null
                viewModelOwnerNonEmpty = (viewModelOwner) != (null);
                // read viewModel.createdDate != null
                viewModelCreatedDateNonEmpty = (viewModelCreatedDate) != (null);
                // read viewModel.modifiedDate != null
                viewModelModifiedDateNonEmpty = (viewModelModifiedDate) != (null);
                // read viewModel.description != null
                viewModelDescriptionNonEmpty = (viewModelDescription) != (null);
                // read viewModel.callToAction != null
                viewModelCallToAction = (viewModelCallToActionNonEmpty) != (null);
                // read viewModel.summary != null
                viewModelSummaryNonEmpty = (viewModelSummary) != (null);
            // The branch bits are set only in the local copy; mDirtyFlags, already cleared above,
            // is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelOwnerNonEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.owner != null ? @android:bool/true : viewModel.createdDate != null
            viewModelGeneralInfo = viewModelOwnerNonEmpty ? true : viewModelCreatedDateNonEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelGeneralInfo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.owner != null ? @android:bool/true : viewModel.createdDate != null ? @android:bool/true : viewModel.modifiedDate != null
            viewModelShowGeneralInformation = viewModelGeneralInfo ? true : viewModelModifiedDateNonEmpty;
        }
        // Each label shares its visibility flag with its value, so a null value hides both of them
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mapDetailsCallToAction.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCallToAction));
            TextViewBindingAdapter.setText(this.mapDetailsCallToAction, viewModelCallToActionNonEmpty);
            this.mapDetailsCallToActionSeparator.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCallToAction));
            this.mapDetailsCreatedDateLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCreatedDateNonEmpty));
            this.mapDetailsCreatedDateValue.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCreatedDateNonEmpty));
            TextViewBindingAdapter.setText(this.mapDetailsCreatedDateValue, viewModelCreatedDate);
            this.mapDetailsDescriptionContent.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelDescriptionNonEmpty));
            // The description goes to the WebView through its binding adapter, and is null when
            // the view model is null.
            com.esri.apps.mvvmcomponents.databinding.WebViewBindingAdaptersKt.bindData(this.mapDetailsDescriptionContent, viewModelDescription);
            this.mapDetailsDescriptionLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelDescriptionNonEmpty));
            this.mapDetailsGeneralInformationLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelShowGeneralInformation));
            this.mapDetailsModifiedDateLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelModifiedDateNonEmpty));
            this.mapDetailsModifiedDateValue.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelModifiedDateNonEmpty));
            TextViewBindingAdapter.setText(this.mapDetailsModifiedDateValue, viewModelModifiedDate);
            this.mapDetailsOwnerLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelOwnerNonEmpty));
            this.mapDetailsOwnerValue.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelOwnerNonEmpty));
            TextViewBindingAdapter.setText(this.mapDetailsOwnerValue, viewModelOwner);
            this.mapDetailsSummaryContent.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelSummaryNonEmpty));
            TextViewBindingAdapter.setText(this.mapDetailsSummaryContent, viewModelSummary);
            this.mapDetailsSummaryLabel.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelSummaryNonEmpty));
        }
        // Runs only on a full invalidate, such as the first pass after construction, not after
        // setViewModel or a field change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mapDetailsCallToAction.setOnClickListener(mCallback10);
            // Each label text is built by formatting its own label string through
            // label_plus_colon_format, using the label view's own resources.
            TextViewBindingAdapter.setText(this.mapDetailsCreatedDateLabel, mapDetailsCreatedDateLabel.getResources().getString(R.string.label_plus_colon_format, mapDetailsCreatedDateLabel.getResources().getString(R.string.map_details_created_date_label)));
            TextViewBindingAdapter.setText(this.mapDetailsModifiedDateLabel, mapDetailsModifiedDateLabel.getResources().getString(R.string.label_plus_colon_format, mapDetailsModifiedDateLabel.getResources().getString(R.string.map_details_modified_date_label)));
            TextViewBindingAdapter.setText(this.mapDetailsOwnerLabel, mapDetailsOwnerLabel.getResources().getString(R.string.label_plus_colon_format, mapDetailsOwnerLabel.getResources().getString(R.string.map_details_owner_label)));
            this.mapDetailsOwnerValue.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given when the listener was built in the constructor: 1 for the owner
        // value, 2 for the call to action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.esri.navigator.mapdetails.MapDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reading mViewModel into a local makes the null check and the call use the same
                // reference. A null view model means the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickOwner();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.esri.navigator.mapdetails.MapDetailsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The same local-copy null check as for the owner click, forwarding to
                // onClickCallToAction instead.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickCallToAction();
                }
                break;
            }
        }
    }
}
