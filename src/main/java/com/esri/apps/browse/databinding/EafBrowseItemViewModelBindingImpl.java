/*
 * Binds one row of a browse list to a BrowseItemViewModel. It maps the row's views and observes
 * four sources: the view model, its BrowseItem, its download info and its subtitle view model. It
 * then pushes their values into the views and into an included cancelable progress indicator.
 * Observer callbacks and setViewModel only set bits in a dirty mask and request a rebind;
 * executeBindings later takes and clears that mask and refreshes just the views whose inputs are
 * flagged. Several visibilities combine two or three fields, so a pass reads a later operand only
 * when the earlier ones make it matter, and records each branch in extra local bits. Taps on the
 * row and on the download button, and the indicator's cancel action, return through small callback
 * objects to whichever view model is current at that moment.
 */
package com.esri.apps.browse.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.viewmodels.BrowseItemViewModel;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel;
import com.esri.apps.mvvmcomponents.MenuItemsProvider;
import com.esri.apps.mvvmcomponents.databinding.BindingAdapters;
import com.esri.apps.mvvmcomponents.databinding.BindingAdaptersKt;
import com.esri.apps.mvvmcomponents.databinding.ImageViewBindingAdaptersKt;

public class EafBrowseItemViewModelBindingImpl extends EafBrowseItemViewModelBinding implements com.esri.apps.browse.generated.callback.OnClickListener.Listener, com.esri.apps.browse.generated.callback.Runnable.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The cancelable progress indicator layout is included inside the view mapped at index 8,
        // and its own binding is stored at slot 12 of the 14-slot array.
        sIncludes.setIncludes(8, 
            new String[] {"eaf_cancelable_progress_indicator"},
            new int[] {12},
            new int[] {com.esri.apps.browse.R.layout.eaf_cancelable_progress_indicator});
        sViewsWithIds = new android.util.SparseIntArray();
        // The subtitle indicator has no expression of its own; it is found by its id, placed in
        // slot 13 and handed to the base constructor as a plain view.
        sViewsWithIds.put(com.esri.apps.browse.R.id.subtitle_indicator, 13);
    }
    // views
    @NonNull
    private final android.view.View divider;
    /**
     * Binding of the included progress indicator. It is invalidated, checked for pending work,
     * given the lifecycle owner and executed together with this binding, and it receives the
     * download info, the cancel listener and the cancel description.
     */
    @Nullable
    private final com.esri.apps.browse.databinding.EafCancelableProgressIndicatorBinding mboundView12;
    // listeners
    @Nullable
    private final java.lang.Runnable mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    /**
     * Dirty mask. Bits 0x1 to 0x2000 each stand for one observed value: 0x1 download info, 0x2
     * browse item, 0x4 subtitle, 0x8 the view model, 0x10 to 0x200 the item's thumbnail, favorite,
     * downloaded, syncable, updateAvailable and downloadable, 0x400 group, 0x800 title, 0x1000
     * selectable and 0x2000 downloading. Bit 0x4000 asks for a full refresh. Bits above 0x4000
     * appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public EafBrowseItemViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated row once and fills the 14-slot array, using the include
        // and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EafBrowseItemViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observer slots: 0 download info, 1 browse item, 2 subtitle and 3
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // The tags used to locate these views during mapping are cleared once the views are held
        // in fields.
        this.actions.setTag(null);
        this.browseItem.setTag(null);
        this.download.setTag(null);
        this.downloaded.setTag(null);
        this.favoriteIndicator.setTag(null);
        // The divider is held only here, because its visibility comes from a boolean resource
        // during the first full pass.
        this.divider = (android.view.View) bindings[11];
        this.divider.setTag(null);
        this.mboundView12 = (com.esri.apps.browse.databinding.EafCancelableProgressIndicatorBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.menu.setTag(null);
        this.subtitle.setTag(null);
        this.syncIndicator.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        this.updateAvailableIndicator.setTag(null);
        // Tags the root view with this binding, so the binding can be found again from the row
        // view.
        setRootTag(root);
        // listeners
        mCallback52 = new com.esri.apps.browse.generated.callback.Runnable(this, 3);
        // Together with the Runnable above, these wrappers carry ids 3, 2 and 1 back into
        // _internalCallbackRun and _internalCallbackOnClick. They are created once and are
        // attached only during a full-refresh pass.
        mCallback51 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 2);
        mCallback50 = new com.esri.apps.browse.generated.callback.OnClickListener(this, 1);
        // Starting with the full-refresh bit makes the first executeBindings set every view and
        // attach the listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x4000, which every mask in executeBindings includes, so the
     * next pass recomputes all values. The included indicator is invalidated too before the rebind
     * is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        mboundView12.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if the included indicator has
     * pending bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel variable. Any other id returns false without changing state, and
     * a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.esri.apps.browse.viewmodels.BrowseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the observer in slot 3 to the new view model and marks bit 0x8, which every view
     * group's mask contains, then schedules a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.esri.apps.browse.viewmodels.BrowseItemViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The included indicator gets the same lifecycle owner, so bindings inside it follow this
     * row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes an observed change to the handler for its slot. Each handler returns true only when
     * it marked a bit, and that tells the base class to schedule a rebind; an unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadInfo((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelBrowseItem((com.esri.apps.browse.models.data.BrowseItem) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((com.esri.apps.mvvm.ViewModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.esri.apps.browse.viewmodels.BrowseItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Download info is treated as a whole. Only an all-properties change counts, and it marks 0x1,
     * which refreshes the included indicator and the menu visibility.
     */
    private boolean onChangeViewModelDownloadInfo(com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModelDownloadInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each item property marks its own bit, and an all-properties change marks 0x2, which every
     * item-driven mask contains. For example, a favorite change sets 0x20; of the masks in
     * executeBindings only 0x7fff, 0x67fb and 0x402a contain it, so the favorite indicator is the
     * only view that gets updated.
     */
    private boolean onChangeViewModelBrowseItem(com.esri.apps.browse.models.data.BrowseItem ViewModelBrowseItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.thumbnail) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.favorite) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.downloaded) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.syncable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.updateAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.downloadable) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * The subtitle is another view model used to build a child view, so only its all-properties
     * change matters, and that marks 0x4.
     */
    private boolean onChangeViewModelSubtitle(com.esri.apps.mvvm.ViewModel ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view model property to its bit. The browseItem, subtitle and downloadInfo
     * properties reuse the bits of the objects they return, so replacing one of those objects
     * refreshes the same views as a change inside it.
     */
    private boolean onChangeViewModel(com.esri.apps.browse.viewmodels.BrowseItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.group) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.browseItem) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.selectable) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.downloading) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.subtitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.downloadInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty mask under the lock, so changes that arrive during the pass set
     * fresh bits for a later pass. It then reads only the flagged values, derives the combined
     * visibilities, and applies each view group whose mask intersects the flags.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every value in this pass comes from the
        // same instance.
        BrowseItemViewModel viewModel = mViewModel;
        boolean viewModelGroup = false;
        boolean viewModelGroupInv = false;
        boolean viewModelSelectable = false;
        boolean viewModelDownloading = false;
        boolean viewModelDownloadingInv = false;
        BrowseItem viewModelBrowseItem = null;
        DownloadInfoViewModel viewModelDownloadInfo = null;
        boolean viewModelDownloadInfoNull = false;
        Drawable viewModelSelectableDownloadDrawable = null;
        int viewModelSelectableTitleColor = 0;
        float viewModelGroupThumbnailWidth = 0;
        float viewModelGroupActionsWidth = 0;
        java.lang.String viewModelTitle = null;
        java.lang.String downloadContentDescription = null;
        java.lang.String menuContentDescription = null;
        java.lang.String cancelContentDescription = null;
        MenuItemsProvider viewModelMenuItemProvider = null;
        Bitmap viewModelBrowseItemThumbnail = null;
        boolean viewModelBrowseItemThumbnailNotNull = false;
        boolean viewModelBrowseItemDownloadable = false;
        boolean viewModelBrowseItemDownloadableInv = false;
        boolean viewModelBrowseItemUpdateAvailable = false;
        boolean viewModelBrowseItemUpdateAvailableInv = false;
        boolean viewModelBrowseItemDownloaded = false;
        boolean viewModelBrowseItemSyncable = false;
        boolean viewModelBrowseItemSyncableInv = false;
        boolean viewModelBrowseItemFavorite = false;
        boolean notDownloadableWithoutDownloadInfo = false;
        boolean downloadedNotSyncable = false;
        boolean downloadVisible = false;
        boolean menuVisible = false;
        boolean downloadedVisible = false;
        boolean updateAvailableIndicatorVisible = false;
        ViewModel viewModelSubtitle = null;

        // 0x7fff covers every observed bit plus the full-refresh bit; the branch bits above it are
        // added while the values are read.
        if (((dirtyFlags & 0x7fffL) != 0)) {


            // Selectable chooses both the download icon and the title color. With a null view
            // model it stays false, which gives the second drawable and the second color.
            if (((dirtyFlags & 0x5008L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.selectable
                        viewModelSelectable = viewModel.isSelectable();
                    }
                if((dirtyFlags & 0x5008L) != 0) {
                    if(viewModelSelectable) {
                            // These bits record which branch was taken; they lie above 0x7fff and
                            // live only in this pass's local mask.
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.selectable ? @drawable/file_download_black_54_24dp : @drawable/map_item_download_black_38
                    viewModelSelectableDownloadDrawable = ((viewModelSelectable) ? (getDrawableFromResource(this.download, R.drawable.file_download_black_54_24dp)) : (getDrawableFromResource(this.download, R.drawable.map_item_download_black_38)));
                    // read viewModel.selectable ? @color/eaf_black_87 : @color/eaf_black_38
                    viewModelSelectableTitleColor = ((viewModelSelectable) ? (getColorFromResource(this.title, R.color.eaf_black_87)) : (getColorFromResource(this.title, R.color.eaf_black_38)));
            }
            // Group switches the thumbnail and action widths between the group and item
            // dimensions. getDimension returns the value in pixels as a float.
            if (((dirtyFlags & 0x4408L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.group
                        viewModelGroup = viewModel.isGroup();
                    }
                if((dirtyFlags & 0x4408L) != 0) {
                    if(viewModelGroup) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000000L;
                    }
                }



                    // read viewModel.group ? @dimen/eaf_browse_item_thumbnail_group_width : @dimen/eaf_browse_item_thumbnail_width
                    viewModelGroupThumbnailWidth = ((viewModelGroup) ? (this.thumbnail.getResources().getDimension(R.dimen.eaf_browse_item_thumbnail_group_width)) : (this.thumbnail.getResources().getDimension(R.dimen.eaf_browse_item_thumbnail_width)));
                    // read viewModel.group ? @dimen/eaf_browse_item_action_layout_empty_width : @dimen/eaf_browse_item_action_layout_width
                    viewModelGroupActionsWidth = ((viewModelGroup) ? (this.actions.getResources().getDimension(R.dimen.eaf_browse_item_action_layout_empty_width)) : (this.actions.getResources().getDimension(R.dimen.eaf_browse_item_action_layout_width)));
            }
            // The title feeds three formatted content descriptions as well as the title text. With
            // a null view model, a null title is passed as the format argument.
            if (((dirtyFlags & 0x4808L) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }


                    // read @string/eaf_download_content_description
                    downloadContentDescription = this.download.getResources().getString(R.string.eaf_download_content_description, viewModelTitle);
                    // read @string/eaf_more_options_content_description
                    menuContentDescription = this.menu.getResources().getString(R.string.eaf_more_options_content_description, viewModelTitle);
                    // read @string/eaf_download_cancel_content_description
                    cancelContentDescription = getRoot().getResources().getString(R.string.eaf_download_cancel_content_description, viewModelTitle);
            }
            // The menu item provider depends only on which view model is bound, so only 0x8 or a
            // full refresh reloads it.
            if (((dirtyFlags & 0x4008L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.getMenuItemProvider()
                        viewModelMenuItemProvider = viewModel.getMenuItemProvider();
                    }
            }


            // Moves the observer in slot 0 to the current download info object, so later changes
            // inside it mark 0x1.
            if (((dirtyFlags & 0x4009L) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.downloadInfo
                        viewModelDownloadInfo = viewModel.getDownloadInfo();
                    }
                    updateRegistration(0, viewModelDownloadInfo);
            }
            // 0x67fb also contains the download info, group and downloading bits, because they
            // take part in the item-based visibilities below. Whenever any of these changes, the
            // item is read again and the observer in slot 1 is moved to it.
            if (((dirtyFlags & 0x67fbL) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.browseItem
                        viewModelBrowseItem = viewModel.getBrowseItem();
                    }
                    updateRegistration(1, viewModelBrowseItem);

                // Downloadable drives both the download button and the menu. Its value and its
                // inverse each set a branch bit, which later decides whether the downloading flag
                // or the download info has to be read.
                if (((dirtyFlags & 0x660bL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.downloadable
                            viewModelBrowseItemDownloadable = viewModelBrowseItem.isDownloadable();
                        }
                    if((dirtyFlags & 0x620aL) != 0) {
                        if(viewModelBrowseItemDownloadable) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if((dirtyFlags & 0x460bL) != 0) {
                        // read !viewModel.browseItem.downloadable
                        viewModelBrowseItemDownloadableInv = !viewModelBrowseItemDownloadable;
                        if(viewModelBrowseItemDownloadableInv) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                }

                // When updateAvailable is false, bit 0x80000000 later causes the downloading flag
                // to be read, because the update indicator then depends on downloading alone.
                if (((dirtyFlags & 0x610aL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.updateAvailable
                            viewModelBrowseItemUpdateAvailable = viewModelBrowseItem.isUpdateAvailable();
                        }
                    if((dirtyFlags & 0x610aL) != 0) {
                        if(viewModelBrowseItemUpdateAvailable) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                }

                // When downloaded is true, bit 0x1000000 later causes syncable to be read for the
                // downloaded indicator.
                if (((dirtyFlags & 0x41caL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.downloaded
                            viewModelBrowseItemDownloaded = viewModelBrowseItem.isDownloaded();
                        }
                    if((dirtyFlags & 0x41caL) != 0) {
                        if(viewModelBrowseItemDownloaded) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                }

                // The thumbnail's visibility follows whether the item has a bitmap. With no item,
                // the bitmap stays null and false is passed to the converter.
                if (((dirtyFlags & 0x401aL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.thumbnail
                            viewModelBrowseItemThumbnail = viewModelBrowseItem.getThumbnail();
                        }


                        // read viewModel.browseItem.thumbnail != null
                        viewModelBrowseItemThumbnailNotNull = (viewModelBrowseItemThumbnail) != (null);
                }
                if (((dirtyFlags & 0x408aL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.syncable
                            viewModelBrowseItemSyncable = viewModelBrowseItem.isSyncable();
                        }
                }
                if (((dirtyFlags & 0x402aL) != 0)) {

                        if (viewModelBrowseItem != null) {
                            // read viewModel.browseItem.favorite
                            viewModelBrowseItemFavorite = viewModelBrowseItem.isFavorite();
                        }
                }
            }


            if (((dirtyFlags & 0x400cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateRegistration(2, viewModelSubtitle);
            }
        }

        // Downloading is read only for downloadable items, because download visibility is
        // downloadable and not downloading.
        if ((dirtyFlags & 0x4000000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.downloading
                    viewModelDownloading = viewModel.isDownloading();
                }


                // read !viewModel.downloading
                viewModelDownloadingInv = !viewModelDownloading;
        }

        // Reached only for items that are not downloadable. Download info is read again here
        // because its own block may not have run: when only 0x200 changed, 0x4009 is clear and the
        // local would wrongly stay null.
        if ((dirtyFlags & 0x10000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.downloadInfo
                    viewModelDownloadInfo = viewModel.getDownloadInfo();
                }
                updateRegistration(0, viewModelDownloadInfo);


                // read viewModel.downloadInfo == null
                viewModelDownloadInfoNull = (viewModelDownloadInfo) == (null);
        }
        // Syncable is read again for downloaded items because its earlier block runs only for
        // 0x408a; a change to downloaded alone (0x40) skips that block.
        if ((dirtyFlags & 0x1000000L) != 0) {


                if (viewModelBrowseItem != null) {
                    // read viewModel.browseItem.syncable
                    viewModelBrowseItemSyncable = viewModelBrowseItem.isSyncable();
                }


                // read !viewModel.browseItem.syncable
                viewModelBrowseItemSyncableInv = !viewModelBrowseItemSyncable;
        }
        // The menu rule starts with not downloadable and no download info. Example: downloadable
        // false and download info null give true, which sets 0x100000 and leads to the group check
        // below. A downloadable item gives false here.
        if((dirtyFlags & 0x460bL) != 0) {
            // !viewModel.browseItem.downloadable ? viewModel.downloadInfo == null : false
            notDownloadableWithoutDownloadInfo = ((viewModelBrowseItemDownloadableInv) ? (viewModelDownloadInfoNull) : (false));
            if(notDownloadableWithoutDownloadInfo) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
        }

        // The downloaded indicator starts with downloaded and not syncable. A true result sets
        // 0x40000000, which leads to the update check below.
        if((dirtyFlags & 0x41caL) != 0) {
            // viewModel.browseItem.downloaded ? !viewModel.browseItem.syncable : false
            downloadedNotSyncable = ((viewModelBrowseItemDownloaded) ? (viewModelBrowseItemSyncableInv) : (false));
            if(downloadedNotSyncable) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
        }
        // For a downloadable item the download button copies !downloading; otherwise it stays
        // false. In that case the 0x4000000 branch above has already read downloading.
        if((dirtyFlags & 0x620aL) != 0 && viewModelBrowseItemDownloadable) {
            // viewModel.browseItem.downloadable ? !viewModel.downloading : false
            downloadVisible = viewModelDownloadingInv;
        }
        // Group is read again here because its block runs only for 0x4408. A download info change
        // alone (0x1) reaches the menu rule without that block.
        if((dirtyFlags & 0x100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.group
                    viewModelGroup = viewModel.isGroup();
                }
            if((dirtyFlags & 0x4408L) != 0) {
                if(viewModelGroup) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000000L;
                }
            }

                // read !viewModel.group
                viewModelGroupInv = !viewModelGroup;
        }
        // UpdateAvailable is read again for downloaded, non-syncable items, because a syncable
        // change alone (0x80) does not run its earlier block.
        if((dirtyFlags & 0x40000000L) != 0) {

                if (viewModelBrowseItem != null) {
                    // read viewModel.browseItem.updateAvailable
                    viewModelBrowseItemUpdateAvailable = viewModelBrowseItem.isUpdateAvailable();
                }
            if((dirtyFlags & 0x610aL) != 0) {
                if(viewModelBrowseItemUpdateAvailable) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }

                // read !viewModel.browseItem.updateAvailable
                viewModelBrowseItemUpdateAvailableInv = !viewModelBrowseItemUpdateAvailable;
        }
        // Example: an item that is not downloadable, has no download info and is not a group gets
        // menuVisible true. A group row keeps menuVisible false.
        if((dirtyFlags & 0x460bL) != 0 && notDownloadableWithoutDownloadInfo) {
            menuVisible = viewModelGroupInv;
        }
        // downloadedVisible ends up true only for downloaded, non-syncable items with no update
        // available.
        if((dirtyFlags & 0x41caL) != 0 && downloadedNotSyncable) {
            downloadedVisible = viewModelBrowseItemUpdateAvailableInv;
        }
        // With no update available, the indicator follows the downloading flag. It is read here
        // because the earlier read happens only for downloadable items.
        if((dirtyFlags & 0x80000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.downloading
                    viewModelDownloading = viewModel.isDownloading();
                }
        }
        // The update indicator shows when an update is available or while downloading. For
        // example, updateAvailable false and downloading true give true.
        if((dirtyFlags & 0x610aL) != 0) {
            // viewModel.browseItem.updateAvailable ? true : viewModel.downloading
            updateAvailableIndicatorVisible = ((viewModelBrowseItemUpdateAvailable) ? (true) : (viewModelDownloading));
        }

        if ((dirtyFlags & 0x4408L) != 0) {

            BindingAdaptersKt.setLayoutWidth(this.actions, viewModelGroupActionsWidth);
            BindingAdaptersKt.setLayoutWidth(this.thumbnail, viewModelGroupThumbnailWidth);
        }
        // Listeners and the divider are set only on a full refresh, because the callbacks are
        // fixed objects and the divider depends only on a boolean resource.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.browseItem.setOnClickListener(mCallback50);
            this.download.setOnClickListener(mCallback51);
            this.divider.setVisibility(BindingConverters.convertBooleanToVisibility(this.divider.getResources().getBoolean(R.bool.use_divide_item_decorator)));
            this.mboundView12.setCancelListener(mCallback52);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.download, viewModelSelectableDownloadDrawable);
            this.title.setTextColor(viewModelSelectableTitleColor);
        }
        if ((dirtyFlags & 0x620aL) != 0) {

            this.download.setVisibility(BindingConverters.convertBooleanToVisibility(downloadVisible));
        }
        if ((dirtyFlags & 0x4808L) != 0) {

            // Button content descriptions are applied only when the build SDK level is at least 4;
            // the cancel description and the title text are set regardless.
            if (getBuildSdkInt() >= 4) {
                this.download.setContentDescription(downloadContentDescription);
                this.menu.setContentDescription(menuContentDescription);
            }
            this.mboundView12.setContentDescription(cancelContentDescription);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x41caL) != 0) {

            this.downloaded.setVisibility(BindingConverters.convertBooleanToVisibility(downloadedVisible));
        }
        if ((dirtyFlags & 0x402aL) != 0) {

            this.favoriteIndicator.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelBrowseItemFavorite));
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            // The indicator's view model is the download info object itself, which may be null.
            this.mboundView12.setViewModel(viewModelDownloadInfo);
        }
        if ((dirtyFlags & 0x460bL) != 0) {

            this.menu.setVisibility(BindingConverters.convertBooleanToVisibility(menuVisible));
        }
        if ((dirtyFlags & 0x4008L) != 0) {

            // The menu button's popup items come from the view model's provider, rebound whenever
            // the view model changes.
            BindingAdapters.bindPopupMenuOnClick(this.menu, viewModelMenuItemProvider);
        }
        if ((dirtyFlags & 0x400cL) != 0) {

            // The subtitle container's child view is built from the subtitle view model.
            BindingAdaptersKt.createView(this.subtitle, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x408aL) != 0) {

            this.syncIndicator.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelBrowseItemSyncable));
        }
        if ((dirtyFlags & 0x401aL) != 0) {

            ImageViewBindingAdaptersKt.bindImageViewSource(this.thumbnail, viewModelBrowseItemThumbnail);
            this.thumbnail.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelBrowseItemThumbnailNotNull));
        }
        if ((dirtyFlags & 0x610aL) != 0) {

            this.updateAvailableIndicator.setVisibility(BindingConverters.convertBooleanToVisibility(updateAvailableIndicatorVisible));
        }
        // The included indicator runs its own pending bindings last, after this pass has set its
        // variables.
        executeBindingsOn(mboundView12);
    }
    /**
     * Runnable callback for the indicator's cancel action. The id is not checked, because id 3 is
     * the only Runnable. A null view model makes the cancel a no-op.
     */
    @Override
    public final void _internalCallbackRun(int callbackId) {
        // localize variables for thread safety
        // viewModel
        com.esri.apps.browse.viewmodels.BrowseItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickCancel();
        }
    }
    /**
     * Id 1 is the row tap, which calls onSelect, and id 2 is the download button, which calls
     * onClickDownload. Both read mViewModel at tap time and do nothing when it is null.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.esri.apps.browse.viewmodels.BrowseItemViewModel viewModel = mViewModel;



        switch(callbackId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSelect();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickDownload();
                }
            }
        }
    }
}
