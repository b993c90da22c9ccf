/*
 * Binds a BrowseItemDetailViewModel and its BrowseItem to a details screen, filling in texts and
 * hiding rows whose data is missing. It watches two objects: the view model as local field 1, and
 * the model's browse item as local field 0. The browse item is registered again on each binding
 * pass, since the model may return a different item. Change notifications set bits in mDirtyFlags,
 * and executeBindings takes a snapshot of them, clears them, computes only the values whose masks
 * meet the snapshot, and then writes the views. Clicks on the owner text and the open button reach
 * the view model through listener ids 1 and 2.
 */
package com.esri.apps.browse.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.generated.callback.OnClickListener;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.viewmodels.BrowseItemDetailViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.WebViewBindingAdaptersKt;

public class EafMapBrowseDetailsViewModelBindingImpl extends EafMapBrowseDetailsViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the general info title is listed by id; it gets slot 13 of the bindings array.
        sViewsWithIds.put(R.id.eaf_general_info_title_text_view, 13);
    }

    // views
    @NonNull
    private final ConstraintLayout constraintLayout;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener ownerCallback;
    @Nullable
    private final android.view.View.OnClickListener openMapCallback;
    // bit 0: viewModel.browseItem, bit 1: viewModel, bits 2-6: browseItem snippet/owner/createDate/modifyDate/description,
    // bit 7: rebind everything
    private long mDirtyFlags = -1L;

    public EafMapBrowseDetailsViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: slot 0 is the root layout, and slots 1 to 13 are the views passed to the
        // superclass in the order below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private EafMapBrowseDetailsViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed local fields: the browse item is 0 and the view model is 1.
        super(bindingComponent, root, 2
                , (TextView) bindings[9]
                , (WebView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (View) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (Button) bindings[12]
        );
        this.eafDescriptionTitleTextView.setTag(null);
        this.eafDescriptionTitleWebView.setTag(null);
        this.eafGeneralInfoCreatedTitleTextView.setTag(null);
        this.eafGeneralInfoCreatedValueTextView.setTag(null);
        this.eafGeneralInfoModifiedTitleTextView.setTag(null);
        this.eafGeneralInfoModifiedValueTextView.setTag(null);
        this.eafGeneralInfoOwnerTitleTextView.setTag(null);
        this.eafGeneralInfoOwnerValueTextView.setTag(null);
        this.eafOpenMapDivider.setTag(null);
        this.eafSummaryTitleTextView.setTag(null);
        this.eafSummaryValueTextView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.openButton.setTag(null);
        setRootTag(root);
        // listeners
        ownerCallback = new OnClickListener(this, 1);
        openMapCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 appears in every mask in executeBindings, so this single bit makes the next
            // pass compute and write everything.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BrowseItemDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BrowseItemDetailViewModel ViewModel) {
        // Only the view model's own registration changes here; the browse item registration is
        // refreshed in executeBindings.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in every value mask (0x82, 0x8b, 0x87, 0xc3, 0xa3, 0x93), so a new model
            // refreshes every bound view, but it does not rewire the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is whatever browse item executeBindings last registered.
                return onChangeViewModelBrowseItem((BrowseItem) object, fieldId);
            case 1:
                return onChangeViewModel((BrowseItemDetailViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBrowseItem(BrowseItem ViewModelBrowseItem, int fieldId) {
        // Bit 0x1 is in every mask derived from the browse item but not in 0x82, so the view
        // model's own texts are not reread.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.snippet) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.owner) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.createDate) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.modifyDate) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.description) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown property ids return false and schedule no rebind.
        return false;
    }

    private boolean onChangeViewModel(BrowseItemDetailViewModel ViewModel, int fieldId) {
        // Only _all is handled; a notification for a single view model property, such as
        // openMapTitle, returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a notification that arrives during this pass
            // sets new bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBrowseItemSnippet = null;
        int viewModelBrowseItemSnippetIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCreated = null;
        java.lang.String viewModelModified = null;
        java.lang.String viewModelOpenMapTitle = null;
        java.lang.String viewModelBrowseItemDescription = null;
        int viewModelBrowseItemOwnerIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelBrowseItemOwner = null;
        BrowseItem viewModelBrowseItem = null;
        boolean viewModelCanOpenMap = false;
        int viewModelBrowseItemModifyDateIsNotNullViewModelBrowseItemModifyDateViewVISIBLEViewGONE = 0;
        int viewModelBrowseItemDescriptionIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = 0;
        BrowseItemDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelOwner = null;
        int viewModelBrowseItemCreateDateIsNotNullViewModelBrowseItemCreateDateViewVISIBLEViewGONE = 0;

        // 0xff covers all eight bits, so any pending change enters the computation.
        if ((dirtyFlags & 0xffL) != 0) {


            // The view model's own getters are read only when the model was replaced (0x2) or on a
            // full rebind (0x80).
            if ((dirtyFlags & 0x82L) != 0) {
                if (viewModel != null) {
                    // read viewModel.owner
                    viewModelOwner = viewModel.getOwner();
                    // read viewModel.canOpenMap
                    viewModelCanOpenMap = viewModel.getCanOpenMap();
                    // read viewModel.openMapTitle
                    viewModelOpenMapTitle = viewModel.getOpenMapTitle();
                    // read viewModel.created
                    viewModelCreated = viewModel.getCreated();
                    // read viewModel.modified
                    viewModelModified = viewModel.getModified();
                }
            }

            // The browse item is read on every pass, whatever bit is set, because the registration
            // below needs the current item.
            if (viewModel != null) {
                // read viewModel.browseItem
                viewModelBrowseItem = viewModel.getBrowseItem();
            }
            // Moves the field 0 observer to the current item, so an item the model no longer
            // returns stops triggering rebinds; a null item leaves nothing observed.
            updateRegistration(0, viewModelBrowseItem);


            // 0x8b is full rebind, owner, view model and item. For example, a snippet-only change
            // (0x4) gives 0x4 & 0x8b = 0, so this block is skipped.
            if ((dirtyFlags & 0x8bL) != 0) {

                if (viewModelBrowseItem != null) {
                    // read viewModel.browseItem.owner
                    viewModelBrowseItemOwner = viewModelBrowseItem.getOwner();
                }

                // A null item leaves the owner null, and that null is still passed to the
                // converter.
                viewModelBrowseItemOwnerIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = BindingConverters.stringNotEmptyToVisibility(viewModelBrowseItemOwner);
            }
            if ((dirtyFlags & 0x87L) != 0) {

                if (viewModelBrowseItem != null) {
                    // read viewModel.browseItem.snippet
                    viewModelBrowseItemSnippet = viewModelBrowseItem.getSnippet();
                }

                viewModelBrowseItemSnippetIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = BindingConverters.stringNotEmptyToVisibility(viewModelBrowseItemSnippet);
            }
            if ((dirtyFlags & 0xc3L) != 0) {

                if (viewModelBrowseItem != null) {
                    // read viewModel.browseItem.description
                    viewModelBrowseItemDescription = viewModelBrowseItem.getDescription();
                }

                viewModelBrowseItemDescriptionIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE = BindingConverters.stringNotEmptyToVisibility(viewModelBrowseItemDescription);
            }
            // Unlike the string fields, the modify date is tested only for null, not for
            // emptiness.
            if ((dirtyFlags & 0xa3L) != 0) {
                // read viewModel.browseItem.modifyDate
                viewModelBrowseItemModifyDateIsNotNullViewModelBrowseItemModifyDateViewVISIBLEViewGONE = BindingConverters.isNotNullToVisibility(viewModelBrowseItem != null ? viewModelBrowseItem.getModifyDate() : null);
            }
            if ((dirtyFlags & 0x93L) != 0) {
                // read viewModel.browseItem.createDate
                viewModelBrowseItemCreateDateIsNotNullViewModelBrowseItemCreateDateViewVISIBLEViewGONE = BindingConverters.isNotNullToVisibility(viewModelBrowseItem != null ? viewModelBrowseItem.getCreateDate() : null);
            }
        }
        // Each write uses the same mask as the value it writes. This keeps a view from receiving
        // the default 0 from a skipped computation, and 0 is View.VISIBLE.
        if ((dirtyFlags & 0xc3L) != 0) {
            this.eafDescriptionTitleTextView.setVisibility(viewModelBrowseItemDescriptionIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE);
            WebViewBindingAdaptersKt.bindData(this.eafDescriptionTitleWebView, viewModelBrowseItemDescription);
        }
        if ((dirtyFlags & 0x8bL) != 0) {
            this.eafGeneralInfoOwnerTitleTextView.setVisibility(viewModelBrowseItemOwnerIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE);
            this.eafGeneralInfoOwnerValueTextView.setVisibility(viewModelBrowseItemOwnerIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE);
        }
        // The owner text comes from the view model, while the owner rows' visibility above comes
        // from the browse item's owner.
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.eafGeneralInfoCreatedValueTextView, viewModelCreated);
            TextViewBindingAdapter.setText(this.eafGeneralInfoModifiedValueTextView, viewModelModified);
            TextViewBindingAdapter.setText(this.eafGeneralInfoOwnerValueTextView, viewModelOwner);
            this.eafOpenMapDivider.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCanOpenMap));
            TextViewBindingAdapter.setText(this.openButton, viewModelOpenMapTitle);
            this.openButton.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelCanOpenMap));
        }
        // Listeners are set only on a full rebind, because the callbacks read mViewModel when
        // clicked.
        if ((dirtyFlags & 0x80L) != 0) {
            this.eafGeneralInfoOwnerValueTextView.setOnClickListener(ownerCallback);
            this.openButton.setOnClickListener(openMapCallback);
        }
        // One visibility value, computed from the create date, drives all three views in this
        // block.
        if ((dirtyFlags & 0x93L) != 0) {
            this.eafGeneralInfoCreatedTitleTextView.setVisibility(viewModelBrowseItemCreateDateIsNotNullViewModelBrowseItemCreateDateViewVISIBLEViewGONE);
            this.eafGeneralInfoCreatedValueTextView.setVisibility(viewModelBrowseItemCreateDateIsNotNullViewModelBrowseItemCreateDateViewVISIBLEViewGONE);
            this.eafGeneralInfoModifiedTitleTextView.setVisibility(viewModelBrowseItemCreateDateIsNotNullViewModelBrowseItemCreateDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            this.eafGeneralInfoModifiedValueTextView.setVisibility(viewModelBrowseItemModifyDateIsNotNullViewModelBrowseItemModifyDateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x87L) != 0) {
            this.eafSummaryTitleTextView.setVisibility(viewModelBrowseItemSnippetIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.eafSummaryValueTextView, viewModelBrowseItemSnippet);
            this.eafSummaryValueTextView.setVisibility(viewModelBrowseItemSnippetIsNotNullOrEmptyBooleanTrueViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        BrowseItemDetailViewModel viewModel = mViewModel;
        // sourceId comes from the listener ids set in the constructor; with a null model a click
        // does nothing.
        switch (sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onOwnerClicked();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onOpenMapClicked();
                }
                break;
            }
        }
    }
}
