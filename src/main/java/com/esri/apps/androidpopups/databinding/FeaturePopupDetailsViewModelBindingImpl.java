/*
 * Binds a feature popup details view model to a nested scroll view, a recycler view and a web
 * view. A single long, mDirtyFlags, records what changed: setViewModel and change callbacks from
 * the observed view model set bits and request a rebind. executeBindings later takes and clears
 * those bits under the object lock, then reads and pushes only the values whose bits are set. Bit
 * 0x8 is the full-refresh bit. The constructor sets it through invalidateAll after the views are
 * mapped, so the first pass binds every view.
 */
package com.esri.apps.androidpopups.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.R;

public class FeaturePopupDetailsViewModelBindingImpl extends FeaturePopupDetailsViewModelBinding  {

    /**
     * No included layouts and no id-only views are given to mapBindings, so the three views come
     * only from their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public FeaturePopupDetailsViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 slots, and the private constructor casts slots 0 to 2
        // into the scroll view, web view and recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturePopupDetailsViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: the view model alone, in slot 0, matching
        // updateRegistration(0, ...) and case 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        // Clearing the binding tags once the views are mapped leaves their tag fields free for
        // other use.
        this.eafFeaturePopupDetailsDescriptionScrollview.setTag(null);
        this.eafFeaturePopupDetailsRecyclerView.setTag(null);
        this.eafFeaturePopupDetailsWebview.setTag(null);
        setRootTag(root);
        // Must come last, after every view field is assigned, because the rebind it schedules
        // touches all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. That is enough because every mask tested in
                // executeBindings (0xf, 0xb, 0x9, 0xd, 0x8) contains 0x8, so all bindings rerun.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a change callback, setViewModel or invalidateAll, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupDetailsViewModel ViewModel) {
        // Observes the new view model in slot 0 in place of the old one; a null argument leaves
        // nothing observed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 belongs to every view-model mask, so replacing the view model rereads all
            // its values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object, so any other slot returns false.
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupDetailsViewModel ViewModel, int fieldId) {
        // A whole-object notification maps to 0x1, details to 0x2 and scrollPosition to 0x4. Any
        // other field id sets no bit and returns false, so that change alone schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.details) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.scrollPosition) {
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
            // Copying and clearing in one locked step means a change that arrives during the pass
            // sets fresh bits and triggers a later pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.esri.apps.androidpopups.FeaturePopupDetailsViewModel viewModel = mViewModel;
        java.util.List<com.esri.apps.mvvm.ViewModel> viewModelDetails = null;
        int scrollPosition = 0;
        boolean viewModelGetShowCustomDescription = false;
        kotlin.jvm.functions.Function0<android.graphics.Rect> viewModelGetCommandItemVisibilityBuffer = null;
        kotlin.jvm.functions.Function1<java.lang.Boolean,kotlin.Unit> viewModelGetCommandItemVisibilityListener = null;
        boolean viewModelGetShowCustomDescriptionViewModelGetDetails = false;
        java.lang.String viewModelGetCustomDescription = null;

        // 0xf is the union of all four bits, so the reads below are skipped when nothing is
        // pending.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb covers view model, details and full refresh. For example, a details notification
            // gives 0x2: 0x2 & 0xb is nonzero, so the list is refreshed, but 0x2 & 0x9 is 0, so
            // the web view is left alone. With a null view model, details stay null and the list
            // stays visible.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.details
                        viewModelDetails = viewModel.getDetails();
                    }

                    // the list is hidden only when the details are present but empty
                    viewModelGetShowCustomDescriptionViewModelGetDetails = viewModelDetails != null ? !viewModelDetails.isEmpty() : true;
            }
            // 0x9 is view model or full refresh only. These four values have no bits of their own,
            // so a change to one of them is picked up only when the view model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commandItemVisibilityListener
                        viewModelGetCommandItemVisibilityListener = viewModel.getCommandItemVisibilityListener();
                        // read viewModel.showCustomDescription
                        viewModelGetShowCustomDescription = viewModel.getShowCustomDescription();
                        // read viewModel.customDescription
                        viewModelGetCustomDescription = viewModel.getCustomDescription();
                        // read viewModel.getCommandItemVisibilityBuffer
                        viewModelGetCommandItemVisibilityBuffer = viewModel.getGetCommandItemVisibilityBuffer();
                    }
            }
            // 0xd covers view model, scrollPosition and full refresh; with a null view model the
            // position stays 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollPosition
                        scrollPosition = viewModel.getScrollPosition();
                    }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full refresh, because 0x8 is set only by invalidateAll.
            com.esri.apps.mvvmcomponents.databinding.BottomSheetBindingAdaptersKt.bindScrollToTopOnPanelCollapse(this.eafFeaturePopupDetailsDescriptionScrollview, true);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The listener, the buffer supplier and R.id.eaf_command_view_model are handed on
            // unchanged; the last argument is passed as null.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindViewVisibilityListener(this.eafFeaturePopupDetailsDescriptionScrollview, viewModelGetCommandItemVisibilityListener, viewModelGetCommandItemVisibilityBuffer, R.id.eaf_command_view_model, (java.lang.Boolean) null);
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdapters.bindRecyclerViewNoVerticalScrollLayoutManager(this.eafFeaturePopupDetailsRecyclerView, viewModel);
            // The web view is shown or hidden from showCustomDescription, and with no view model
            // that value stays false.
            this.eafFeaturePopupDetailsWebview.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelGetShowCustomDescription));
            com.esri.apps.mvvmcomponents.databinding.WebViewBindingAdaptersKt.bindData(this.eafFeaturePopupDetailsWebview, viewModelGetCustomDescription);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.eafFeaturePopupDetailsRecyclerView.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelGetShowCustomDescriptionViewModelGetDetails));
            // Called even when details is null, so an absent view model or list reaches the
            // adapter binding as null.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(this.eafFeaturePopupDetailsRecyclerView, viewModelDetails, false, (java.lang.Integer) null, false, (java.lang.Float) null, (kotlin.jvm.functions.Function1) null, (kotlin.jvm.functions.Function1) null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Reruns whenever the view model is replaced as well, so a new view model scrolls the
            // list to its own position.
            com.esri.apps.mvvmcomponents.databinding.RecyclerViewBindingAdaptersKt.bindRecyclerViewSmoothScrollPosition(this.eafFeaturePopupDetailsRecyclerView, scrollPosition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.details
        flag 2 (0x4L): viewModel.scrollPosition
        flag 3 (0x8L): null
    flag mapping end*/
}
