/*
 * Binds an AddOfflineMapAreaViewModel to the views of its layout: a map host, a constraining
 * overlay, the area name, a level-of-detail panel, a download button, a progress bar and toolbar
 * and subtitle hosts. Property-change notifications from the view model and from its three child
 * view models set bits in mDirtyFlags. executeBindings later takes a snapshot of those bits, reads
 * only the getters whose bits are set and pushes those values into the matching views. Two click
 * listeners send taps on the level-of-detail text and on the download button back to whichever
 * view model is set when the tap happens.
 */
package com.esri.apps.mapdatatransferui.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mapdatatransferui.BR;
import com.esri.apps.mapdatatransferui.R;

/**
 * Implementing the Listener interface lets both mCallback fields call _internalCallbackOnClick
 * with their own source id.
 */
public class AddOfflineMapAreaViewModelBindingImpl extends AddOfflineMapAreaViewModelBinding implements com.esri.apps.mapdatatransferui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the level-of-detail label id to slot 12 of the bindings array, so mapBindings finds
        // that view by id even though no expression binds it; slot 12 then goes to the superclass
        // as its third view.
        sViewsWithIds.put(R.id.level_of_detail_label, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final com.esri.apps.mapdatatransferui.MapAreaConstrainingView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public AddOfflineMapAreaViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 13-slot array (indices 0 to 12), using the
        // layout's binding tags for bound views and sViewsWithIds for the id-only label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddOfflineMapAreaViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots used with updateRegistration: 0 is the map view
        // model, 1 the toolbar view model, 2 the subtitle view model and 3 the view model itself.
        // Slots 4, 8, 12 and 3 of the array become the superclass views.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Each bound view's tag is cleared once mapBindings has located it, and setRootTag then
        // ties this binding to the root view.
        this.areaNameTitle.setTag(null);
        this.authenticationSplashScreenIndeterminateProgressBar.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.esri.apps.mapdatatransferui.MapAreaConstrainingView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.nameLodPanel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.esri.apps.mapdatatransferui.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.esri.apps.mapdatatransferui.generated.callback.OnClickListener(this, 2);
        // Schedules the first full binding pass, which is also the pass that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 is the everything bit, and every mask in
                // executeBindings contains it, so this one bit refreshes every view.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1L before the constructor's
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id leaves the state unchanged and returns
        // false, so the caller knows the variable was not consumed.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel ViewModel) {
        // Observes the new view model in slot 3, so its notifications reach onFieldChange with
        // localFieldId 3. Bit 0x8 appears in every view-model mask from 0x809 to 0xc08, so all of
        // its properties are re-read. The listener-only mask 0x800 lacks it.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot and returns whether the change set a dirty bit; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMapViewModel((com.esri.apps.mapping.MapViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelToolbarViewModel((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitleViewModel((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMapViewModel(com.esri.apps.mapping.MapViewModel ViewModelMapViewModel, int fieldId) {
        // A child view model counts as changed only when it notifies BR._all; a notification for
        // any single property of the child returns false and is ignored. The toolbar and subtitle
        // handlers below follow the same rule with bits 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarViewModel(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbarViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleViewModel(com.esri.apps.mvvm.ViewModel ViewModelSubtitleViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel ViewModel, int fieldId) {
        // Each recognised property id sets its own bit, so only its view is refreshed. For
        // example, a BR.loading notification sets 0x400; in executeBindings only the 0xc08 checks
        // pass, so only the progress bar's visibility is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.mapViewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.maxDownloadableRect) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.areaName) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showLevelOfDetail) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.levelOfDetailLabel) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.canDownload) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.downloadLabel) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.toolbarViewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.subtitleViewModel) {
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
            // The snapshot and clear happen under the lock, so a notification that arrives while
            // views are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive for any value that is not read because
        // viewModel is null or its bit is clear.
        boolean viewModelLoading = false;
        com.esri.apps.mapping.MapViewModel viewModelMapViewModel = null;
        android.graphics.Rect viewModelMaxDownloadableRect = null;
        com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel viewModel = mViewModel;
        boolean viewModelShowLevelOfDetail = false;
        java.lang.String viewModelLevelOfDetailLabel = null;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbarViewModel = null;
        java.lang.String viewModelDownloadLabel = null;
        java.lang.String viewModelAreaName = null;
        boolean viewModelCanDownload = false;
        int mboundView7TextColor = 0;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnDetailPanelHeightChanged = null;
        com.esri.apps.mvvm.ViewModel viewModelSubtitleViewModel = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnToolbarHeightChanged = null;

        // 0xfff covers bits 0x1 through 0x800. Each setter block below uses the same mask as its
        // read here, so a value is never applied without first being read.
        if ((dirtyFlags & 0xfffL) != 0) {


            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.isLoading();
                    }
            }
            // Passes when everything is invalidated (0x800), when the view model is replaced (0x8)
            // or when mapViewModel changes (0x1).
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mapViewModel
                        viewModelMapViewModel = viewModel.getMapViewModel();
                    }
                    // Re-registers slot 0 on whatever the getter returned, so later changes inside
                    // that map view model reach onChangeViewModelMapViewModel.
                    updateRegistration(0, viewModelMapViewModel);
            }
            if ((dirtyFlags & 0x80aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.getToolbarViewModel();
                    }
                    updateRegistration(1, viewModelToolbarViewModel);
            }
            if ((dirtyFlags & 0x818L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxDownloadableRect
                        viewModelMaxDownloadableRect = viewModel.getMaxDownloadableRect();
                    }
            }
            if ((dirtyFlags & 0x848L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLevelOfDetail
                        viewModelShowLevelOfDetail = viewModel.isShowLevelOfDetail();
                    }
            }
            if ((dirtyFlags & 0x888L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.levelOfDetailLabel
                        viewModelLevelOfDetailLabel = viewModel.getLevelOfDetailLabel();
                    }
            }
            if ((dirtyFlags & 0x828L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.areaName
                        viewModelAreaName = viewModel.getAreaName();
                    }
            }
            // The two height-change functions have no property bit of their own, so only 0x8 or
            // 0x800 cause them to be re-read.
            if ((dirtyFlags & 0x808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onDetailPanelHeightChanged
                        viewModelOnDetailPanelHeightChanged = viewModel.getOnDetailPanelHeightChanged();
                        // read viewModel.onToolbarHeightChanged
                        viewModelOnToolbarHeightChanged = viewModel.getOnToolbarHeightChanged();
                    }
            }
            // Example: a BR.canDownload notification sets 0x100, and 0x100 & 0x908 is non-zero, so
            // the getter is read and the colour is chosen. The 0x908 setter block then updates the
            // button's enabled state and colour, while its label, masked by 0xa08, is left alone.
            if ((dirtyFlags & 0x908L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canDownload
                        viewModelCanDownload = viewModel.isCanDownload();
                    }
                if ((dirtyFlags & 0x908L) != 0) {
                    if (viewModelCanDownload) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // text color of the download button follows its enabled state
                mboundView7TextColor = viewModelCanDownload ? getColorFromResource(this.mboundView7, R.color.primary_action_button_text_color) : getColorFromResource(this.mboundView7, R.color.primary_action_button_text_color_disabled);
            }
            if ((dirtyFlags & 0xa08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadLabel
                        viewModelDownloadLabel = viewModel.getDownloadLabel();
                    }
            }
            if ((dirtyFlags & 0x80cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleViewModel
                        viewModelSubtitleViewModel = viewModel.getSubtitleViewModel();
                    }
                    updateRegistration(2, viewModelSubtitleViewModel);
            }
        }
        if ((dirtyFlags & 0x828L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameTitle, viewModelAreaName);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The progress bar follows loading, converted from a boolean to a visibility by
            // convertBooleanToVisibility.
            this.authenticationSplashScreenIndeterminateProgressBar.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelLoading));
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // The same createView adapter fills the map, toolbar and subtitle host frames, each
            // from its own child view model.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView1, viewModelMapViewModel);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView10, viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x80cL) != 0) {

            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.createView(this.mboundView11, viewModelSubtitleViewModel);
        }
        if ((dirtyFlags & 0x818L) != 0) {

            com.esri.apps.mapdatatransferui.BindingAdaptersKt.bindConstrainingExtent(this.mboundView2, viewModelMaxDownloadableRect);
        }
        if ((dirtyFlags & 0x848L) != 0) {

            this.mboundView5.setVisibility(com.esri.apps.mvvmcomponents.BindingConverters.convertBooleanToVisibility(viewModelShowLevelOfDetail));
        }
        if ((dirtyFlags & 0x888L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelLevelOfDetailLabel);
        }
        // Listeners are attached only on the everything bit, not on 0x8. They read mViewModel at
        // tap time, so swapping view models needs no reattachment.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView6.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x908L) != 0) {

            this.mboundView7.setEnabled(viewModelCanDownload);
            this.mboundView7.setTextColor(mboundView7TextColor);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDownloadLabel);
        }
        if ((dirtyFlags & 0x808L) != 0) {

            // The toolbar callback watches mboundView9 and the detail-panel callback watches
            // nameLodPanel.
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindOnLayoutHeightChange(this.mboundView9, viewModelOnToolbarHeightChanged);
            com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt.bindOnLayoutHeightChange(this.nameLodPanel, viewModelOnDetailPanelHeightChanged);
        }
    }
    /**
     * Entry point for both listeners: sourceId picks the action and the view argument is unused.
     * mViewModel is copied to a local once, so the null check and the call use the same reference;
     * with no view model set, a tap does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // androidViewModel != null
        boolean androidViewModelJavaLangObjectNull = false;
        // androidViewModel
        com.esri.apps.mapdatatransferui.AddOfflineMapAreaViewModel androidViewModel = null;



        switch(sourceId) {
            case 2: {
                // androidViewModel
                androidViewModel = mViewModel;
                // androidViewModel != null
                androidViewModelJavaLangObjectNull = (androidViewModel) != (null);

                if (androidViewModelJavaLangObjectNull) {



                    androidViewModel.onDownloadClicked();
                }
                break;
            }
            case 1: {
                // androidViewModel
                androidViewModel = mViewModel;
                // androidViewModel != null
                androidViewModelJavaLangObjectNull = (androidViewModel) != (null);

                if (androidViewModelJavaLangObjectNull) {



                    androidViewModel.onLevelOfDetailClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
