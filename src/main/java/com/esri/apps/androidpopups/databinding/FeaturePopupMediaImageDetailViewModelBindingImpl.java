/*
 * Binds a FeaturePopupMediaImageViewModel's image URL to a PhotoView inside a FrameLayout, handing
 * the progress bar and error group to a Glide adapter that loads the image. setViewModel and the
 * change callback set dirty bits under a lock and request a rebind. executeBindings takes the bits
 * and, if the view model was replaced or everything was invalidated, reads the URL and calls
 * bindImageViewGlideUrl. Only whole-object change notices from the view model mark the binding
 * dirty.
 */
package com.esri.apps.androidpopups.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.androidpopups.BR;
import com.esri.apps.androidpopups.FeaturePopupMediaImageViewModel;
import com.esri.apps.androidpopups.R;
import com.esri.apps.mvvmcomponents.databinding.GlideImageViewBindingAdaptersKt;
import com.github.chrisbanes.photoview.PhotoView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FeaturePopupMediaImageDetailViewModelBindingImpl extends FeaturePopupMediaImageDetailViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the four views found by id to their slots in the array that mapBindings builds; slots 0
     * and 1 hold the tagged root and the PhotoView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    private final PhotoView mboundView1;

    /**
     * All bits are set, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value with 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.eaf_feature_popup_media_image_detail_error_viewGroup, 2);
        sViewsWithIds.put(R.id.eaf_feature_popup_media_image_detail_error_imageView, 3);
        sViewsWithIds.put(R.id.eaf_feature_popup_media_image_detail_error_textView, 4);
        sViewsWithIds.put(R.id.eaf_feature_popup_media_image_detail_progressBar, 5);
    }

    public FeaturePopupMediaImageDetailViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5: the two tagged views plus the four from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeaturePopupMediaImageDetailViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the view model. The views go to the parent
        // by their sViewsWithIds indices: 3 is the image, 4 the text, 2 the group and 5 the
        // progress bar.
        super(bindingComponent, root, 1, (ImageView) bindings[3], (TextView) bindings[4], (ConstraintLayout) bindings[2], (CircularProgressBar) bindings[5]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (PhotoView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means invalidate all and bit 1 means the view model changed; executeBindings
            // tests both with mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FeaturePopupMediaImageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.esri.apps.androidpopups.databinding.FeaturePopupMediaImageDetailViewModelBinding
    public void setViewModel(@Nullable FeaturePopupMediaImageViewModel viewModel) {
        // Moves the slot-0 listener to the new view model so events from the old one stop
        // arriving.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeaturePopupMediaImageViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FeaturePopupMediaImageViewModel ViewModel, int fieldId) {
        // Only BR._all marks the binding dirty. A change notice for a single property, such as the
        // URL, returns false and does not rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        String viewModelUrl = null;
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a change during this pass set new bits
        // for another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeaturePopupMediaImageViewModel viewModel = this.mViewModel;
        // With a null view model the URL stays null and is still passed to the adapter below.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelUrl = viewModel.getUrl();
        }
        if ((dirtyFlags & 3) != 0) {
            // The adapter receives the PhotoView, the URL, the progress bar and the error group
            // together.
            GlideImageViewBindingAdaptersKt.bindImageViewGlideUrl(this.mboundView1, viewModelUrl, this.eafFeaturePopupMediaImageDetailProgressBar, this.eafFeaturePopupMediaImageDetailErrorViewGroup);
        }
    }
}
