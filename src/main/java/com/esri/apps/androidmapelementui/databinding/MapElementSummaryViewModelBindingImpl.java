/*
 * setViewModel registers the view model in observable slot 0, sets bit 0x1 and requests a rebind.
 * The view model's property notifications come back through onFieldChange into onChangeViewModel,
 * which sets one bit per property, or 0x1 for BR._all. executeBindings takes and clears the flags,
 * reads all seven getters when any bit is set, and writes each view only where its mask meets the
 * flags. Every read and write of mDirtyFlags after construction holds the lock on this.
 */
package com.esri.apps.androidmapelementui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.androidmapelementui.BR;
import com.esri.apps.androidmapelementui.MapElementSummaryViewModel;
import com.esri.apps.androidmapelementui.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt;

/**
 * Binds a MapElementSummaryViewModel: the thumbnail (bitmap, or drawable resource with a tint) in
 * the ImageView, then title, detail1, detail2 and info in four TextViews; the details and info
 * are hidden while empty. A click on the root calls the view model's onClick. The other summary
 * layouts carry the same views and reuse this class.
 */
public class MapElementSummaryViewModelBindingImpl extends MapElementSummaryViewModelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public MapElementSummaryViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 bound views: bindings[0] is the root LinearLayout, [1] the thumbnail ImageView, and
        // [2] to [5] the title, detail1, detail2 and info TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MapElementSummaryViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, holds the observed view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // mCallback1 is already assigned here; the first pass installs it on the root under bit
        // 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed. Pending property bits are dropped without loss,
        // because the pass that follows writes every view.
        synchronized(this) {
                // The initial-binding flag lies in every mask below.
                mDirtyFlags = 0x100L;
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
        // Only the viewModel id is accepted; any other id returns false. A value of another type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MapElementSummaryViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapElementSummaryViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view mask except the click listener's, so a new view model
            // rewrites the image and all four texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MapElementSummaryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MapElementSummaryViewModel ViewModel, int fieldId) {
        long flag;
        // Each property id maps to its own bit, so a change rewrites only that property's view.
        // Example: a title notification sets 0x10; of the masks in executeBindings only 0x111
        // meets it, so only the title TextView is written.
        if (fieldId == BR._all) {
            flag = 0x1L;
        }
        else if (fieldId == BR.thumbnail) {
            flag = 0x2L;
        }
        else if (fieldId == BR.thumbnailResId) {
            flag = 0x4L;
        }
        else if (fieldId == BR.thumbnailTintColorId) {
            flag = 0x8L;
        }
        else if (fieldId == BR.title) {
            flag = 0x10L;
        }
        else if (fieldId == BR.detail1) {
            flag = 0x20L;
        }
        else if (fieldId == BR.detail2) {
            flag = 0x40L;
        }
        else if (fieldId == BR.info) {
            flag = 0x80L;
        }
        else {
            // An unknown property id returns false and leaves the flags alone.
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        // Returning true reports the change as handled, and the base class then schedules a
        // rebind.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step: a change arriving during the pass sets a fresh
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Bitmap viewModelThumbnail = null;
        Integer viewModelThumbnailResId = null;
        Integer viewModelThumbnailTintColorId = null;
        String viewModelTitle = null;
        String viewModelDetail1 = null;
        String viewModelDetail2 = null;
        String viewModelInfo = null;
        MapElementSummaryViewModel ViewModel = mViewModel;

        // Mask 0x1ff covers all nine bits, so every getter runs even when only one property
        // changed. With a null view model all locals stay null, and each view written in this pass
        // gets null.
        if ((dirtyFlags & 0x1ffL) != 0 && ViewModel != null) {
                // read viewModel.thumbnail ... viewModel.info
                viewModelThumbnail = ViewModel.getThumbnail();
                viewModelThumbnailResId = ViewModel.getThumbnailResId();
                viewModelThumbnailTintColorId = ViewModel.getThumbnailTintColorId();
                viewModelTitle = ViewModel.getTitle();
                viewModelDetail1 = ViewModel.getDetail1();
                viewModelDetail2 = ViewModel.getDetail2();
                viewModelInfo = ViewModel.getInfo();
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // This is set on the initial pass only. The click callback reads mViewModel when the
            // click happens, so a replaced view model needs no new listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // The resource and its tint go first; a bitmap set in the same pass then replaces the
        // resource image.
        if ((dirtyFlags & 0x105L) != 0) {
            // Mask 0x105 holds the initial, view model and thumbnailResId bits. Example: a
            // thumbnailResId change alone (0x4) meets only this one of the three image masks, so
            // the tint and the bitmap are not reapplied.
            ImageViewBindingAdaptersKt.bindImageViewResource(this.mboundView1, viewModelThumbnailResId);
        }
        // 0x109 adds the thumbnailTintColorId bit 0x8 to the initial and view model bits; 0x103
        // below adds the thumbnail bit 0x2.
        if ((dirtyFlags & 0x109L) != 0) {
            ImageViewBindingAdaptersKt.bindImageViewDrawableColorRes(this.mboundView1, viewModelThumbnailTintColorId);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            ImageViewBindingAdaptersKt.bindImageViewSource(this.mboundView1, viewModelThumbnail);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelDetail1);
            // Text and visibility come from the same value in one pass, so a detail1 change (0x20,
            // which meets 0x121) updates both together.
            this.mboundView3.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelDetail1));
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelDetail2);
            this.mboundView4.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelDetail2));
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelInfo);
            this.mboundView5.setVisibility(BindingConverters.stringNotEmptyToVisibility(viewModelInfo));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads mViewModel once into a local, so the null check and the call use the same object.
        // sourceId is not checked because mCallback1, with id 1, is the only callback created.
        MapElementSummaryViewModel ViewModel = mViewModel;
        if (ViewModel != null) {
            ViewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.thumbnail
        flag 2 (0x4L): viewModel.thumbnailResId
        flag 3 (0x8L): viewModel.thumbnailTintColorId
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel.detail1
        flag 6 (0x40L): viewModel.detail2
        flag 7 (0x80L): viewModel.info
        flag 8 (0x100L): initial binding
    flag mapping end*/
}
