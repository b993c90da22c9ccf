/*
 * Binds the images detail layout: a ViewPager that shows the view model's media images starting at
 * an initial item, a page change listener, and an included toolbar layout whose own binding
 * receives the toolbar view model. Three slots are observed (0 for the initial item, 1 for the
 * toolbar, 2 for the detail view model), and each sets its own dirty bit when it changes.
 * executeBindings reads the values for the dirty bits, re-registers the nested observables, pushes
 * them to the pager and the included binding, and then runs the included binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are also forwarded to the included binding so both stay
 * in step.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.androidpopups.BR;

public class FeaturePopupMediaImagesDetailViewModelBindingImpl extends FeaturePopupMediaImagesDetailViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits in parent slot 2, the FrameLayout, and its binding goes into slot 3 of
        // the 4-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(2, 
            new String[] {"feature_popup_media_image_detail_toolbar_view_model"},
            new int[] {3},
            new int[] {com.esri.apps.androidpopups.R.layout.feature_popup_media_image_detail_toolbar_view_model});
        // Every view in this layout has a binding or an include, so no id-only views need mapping.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.esri.apps.views.viewpager.ViewPager mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @Nullable
    private final com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailToolbarViewModelBinding mboundView21;

    public FeaturePopupMediaImagesDetailViewModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root FrameLayout, slot 1 the pager, slot 2 the include container, and
        // slot 3 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeaturePopupMediaImagesDetailViewModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observed slots are the initial item, the toolbar and the view model.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.esri.apps.views.viewpager.ViewPager) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailToolbarViewModelBinding) bindings[3];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls under every mask in executeBindings (0xf, 0xc, 0xd and 0xe), so the
                // first pass reads and binds every value.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so its own views also fully refresh.
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This reports work pending when the toolbar binding has work, even if this binding's own
        // flags are clear.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls under each inner mask (0xc, 0xd and 0xe), so a new view model rereads all
            // of its properties.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar binding uses the same lifecycle owner as this
        // one.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInitialItem((com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelToolbar((com.esri.apps.mvvmcomponents.ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts here, so a change to one single property of the initial item returns
     * false and causes no rebind. Bit 0x1 refreshes only the pager adapter, through mask 0xd.
     */
    private boolean onChangeViewModelInitialItem(com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel ViewModelInitialItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is covered only by mask 0xe, so a toolbar change only passes the toolbar to the
     * included binding again.
     */
    private boolean onChangeViewModelToolbar(com.esri.apps.mvvmcomponents.ToolbarViewModel ViewModelToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel> viewModelMediaImages = null;
        kotlin.jvm.functions.Function1<java.lang.Integer,kotlin.Unit> viewModelOnPageChangeListener = null;
        com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel viewModelInitialItem = null;
        com.esri.apps.mvvmcomponents.ToolbarViewModel viewModelToolbar = null;
        com.esri.apps.androidpopups.FeaturePopupMediaImagesDetailViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.onPageChangeListener
                    viewModelOnPageChangeListener = viewModel.getOnPageChangeListener();
                }
            }
            // When only the initial item changes (0x1), the item and the media list are both
            // reread, so the adapter gets a matching pair.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.initialItem
                    viewModelInitialItem = viewModel.getInitialItem();
                    // read viewModel.mediaImages
                    viewModelMediaImages = viewModel.getMediaImages();
                }
                // Re-points slot 0 to the current initial item, so a later change to it reaches
                // onChangeViewModelInitialItem.
                updateRegistration(0, viewModelInitialItem);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.toolbar
                    viewModelToolbar = viewModel.getToolbar();
                }
                // Re-points slot 1 to the current toolbar view model, so its changes set bit 0x2.
                updateRegistration(1, viewModelToolbar);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, flags of 0x1 pass only this block, since 0x1 & 0xc and 0x1 & 0xe are
            // both 0. No string and no CirclePageIndicator are passed here.
            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerAdapter(this.mboundView1, viewModelMediaImages, viewModelInitialItem, (java.lang.String) null, (com.viewpagerindicator.CirclePageIndicator) null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.esri.apps.mvvmcomponents.viewpager.ViewPagerBindingAdaptersKt.bindPagerOnPageChangeListener(this.mboundView1, viewModelOnPageChangeListener, (java.lang.Boolean) null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView21.setViewModel(viewModelToolbar);
        }
        // This runs after setViewModel on the included binding, so the new toolbar is bound in the
        // same pass instead of waiting for the included binding's own rebind.
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.initialItem
        flag 1 (0x2L): viewModel.toolbar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
