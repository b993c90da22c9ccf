/*
 * Binds a remote-attachment row to an AttachmentItemViewModel and feeds a nested cancelable
 * progress indicator binding. setViewModel, invalidateAll and observable callbacks set bits in
 * mDirtyFlags: 0x1 progress, 0x2 model, 0x4 local, 0x8 downloaded, 0x10 size, 0x20 remote, 0x40
 * downloadFailed and 0x80 full refresh. executeBindings takes those bits, reads only the affected
 * properties, and then flushes the nested binding; bits 0x100 to 0x2000 exist only inside one call
 * and record which branch of a condition was taken. The indicator's cancel action reaches the
 * model's onClick through the Runnable callback.
 */
package com.esri.apps.androidattachments.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.androidattachments.BR;
import com.esri.apps.androidattachments.viewmodels.AttachmentItemViewModel;
import com.esri.apps.mvvmcomponents.BindingConverters;
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel;
import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.databinding.CancelableCircularProgressIndicatorBinding;

public class AttachmentItemRemoteSectionBindingImpl extends AttachmentItemRemoteSectionBinding implements com.esri.apps.androidattachments.generated.callback.Runnable.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven view slots; slot 5, the progress container, includes the indicator layout, whose
    // binding lands in slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(5, 
            new String[] {"cancelable_circular_progress_indicator"},
            new int[] {6},
            new int[] {R.layout.cancelable_circular_progress_indicator});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ImageView downloadIcon;
  @NonNull
  private final ImageView failedIcon;
  @NonNull
  private final FrameLayout progressContainer;
  @Nullable
  private final CancelableCircularProgressIndicatorBinding progressIndicator;
  // listeners
  @Nullable
  private final Runnable mCallback1;

  public AttachmentItemRemoteSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AttachmentItemRemoteSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: local id 0 is the progress model and local id 1 the item model. Slot 2
    // becomes the name label, slot 1 the size label and slot 0 the root layout.
    super(bindingComponent, root, 2
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        );
    this.downloadIcon = (ImageView) bindings[3];
    this.downloadIcon.setTag(null);
    this.failedIcon = (ImageView) bindings[4];
    this.failedIcon.setTag(null);
    this.progressContainer = (FrameLayout) bindings[5];
    this.progressContainer.setTag(null);
    this.progressIndicator = (CancelableCircularProgressIndicatorBinding) bindings[6];
    setContainedBinding(this.progressIndicator);
    this.remoteName.setTag(null);
    this.remoteSize.setTag(null);
    this.rootView.setTag(null);
    setRootTag(root);
    // A single callback with source id 1, created once and handed to the indicator in
    // executeBindings.
    mCallback1 = new com.esri.apps.androidattachments.generated.callback.Runnable(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with 0x80, which every mask below includes; the nested binding is
        // invalidated as well.
        mDirtyFlags = 0x80L;
    }
    progressIndicator.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the nested binding also counts as pending here.
    if (progressIndicator.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AttachmentItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable AttachmentItemViewModel ViewModel) {
    // Slot 1 follows the item model; the progress model is given slot 0 later, in executeBindings.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the nested binding observes with the same lifecycle owner.
    progressIndicator.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Any change on the progress model re-runs the 0x83 block, which passes it to the
        // indicator again.
        return onChangeViewModelDownloadProgress((DownloadInfoViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((AttachmentItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDownloadProgress(DownloadInfoViewModel ViewModelDownloadProgress, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(AttachmentItemViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.local) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.downloaded) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.size) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.remote) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.downloadFailed) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.downloadProgress) {
      // Replacing the progress object uses bit 0x1, so executeBindings fetches it again and moves
      // the slot 0 observer to the new object.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copy-and-clear under the lock, so changes that arrive during binding schedule another pass
      // instead of being lost.
      mDirtyFlags = 0;
    }
    DownloadInfoViewModel viewModelDownloadProgress = null;
    String viewModelNameWithExtension = null;
    boolean viewModelDownloadFailed = false;
    String viewModelSize = null;
    AttachmentItemViewModel viewModel = mViewModel;
    boolean viewModelIsRemote = false;
    boolean viewModelIsLocal = false;
    boolean viewModelIsDownloadFailed = false;
    boolean viewModelIsDownloaded = false;

    if ((dirtyFlags & 0xffL) != 0) {


      if ((dirtyFlags & 0x83L) != 0) {
        if (viewModel != null) {
          // read viewModel.downloadProgress
          viewModelDownloadProgress = viewModel.getDownloadProgress();
        }
        // Observes the current progress model, or nothing when it or the item model is null.
        updateRegistration(0, viewModelDownloadProgress);
      }
      if ((dirtyFlags & 0x82L) != 0) {
        if (viewModel != null) {
          // read viewModel.nameWithExtension
          viewModelNameWithExtension = viewModel.getNameWithExtension();
        }
      }
      if ((dirtyFlags & 0x92L) != 0) {
        if (viewModel != null) {
          // read viewModel.size
          viewModelSize = viewModel.getSize();
        }
      }
      if ((dirtyFlags & 0x8eL) != 0) {
        if (viewModel != null) {
          // read viewModel.local
          viewModelIsLocal = viewModel.isLocal();
        }
        // From here on the variable holds the negation of local.
        if ((dirtyFlags & 0x8eL) != 0) {
          // read !viewModel.local
          viewModelIsLocal = !viewModelIsLocal;
        }
        if ((dirtyFlags & 0x8eL) != 0) {
          // Records the branch taken: 0x800 means not local, so downloaded must be read; 0x400
          // means local, which leaves the root's value false.
          if (viewModelIsLocal) {
              dirtyFlags |= 0x800L;
          }
          else {
              dirtyFlags |= 0x400L;
          }
        }
      }
      // Example: local false and downloaded true set 0x800, then !true gives false for the root's
      // visibility converter; a local item gives false without reading downloaded.
      if ((dirtyFlags & 0x800L) != 0) {
        if (viewModel != null) {
          // read viewModel.downloaded
          viewModelIsDownloaded = viewModel.isDownloaded();
        }
        if ((dirtyFlags & 0x800L) != 0) {
          // read !viewModel.downloaded
          viewModelIsDownloaded = !viewModelIsDownloaded;
        }
      }
      if ((dirtyFlags & 0xe2L) != 0) {
        if (viewModel != null) {
          // read viewModel.remote
          viewModelIsRemote = viewModel.isRemote();
        }
        if ((dirtyFlags & 0xe2L) != 0) {
          // 0x200 and 0x2000 mark a remote item; 0x100 and 0x1000 mark a non-remote one, for which
          // downloadFailed is never read and both icons get false.
          if (viewModelIsRemote) {
              dirtyFlags |= 0x200L;
                dirtyFlags |= 0x2000L;
          }
          else {
              dirtyFlags |= 0x100L;
                dirtyFlags |= 0x1000L;
          }
        }
      }
    }
    // the download state only counts for remote attachments
    if ((dirtyFlags & 0x2200L) != 0) {
      if (viewModel != null) {
        // read viewModel.downloadFailed
        viewModelDownloadFailed = viewModel.getDownloadFailed();
      }
      // Example: a remote item with downloadFailed false gives true for the download icon and
      // false for the failed icon; with downloadFailed true the two swap.
      if ((dirtyFlags & 0x200L) != 0) {
        // read !viewModel.downloadFailed
        viewModelIsDownloadFailed = !viewModelDownloadFailed;
      }
    }
    if ((dirtyFlags & 0xe2L) != 0) {

      this.downloadIcon.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelIsDownloadFailed));
      this.failedIcon.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelDownloadFailed));
    }
    if ((dirtyFlags & 0x83L) != 0) {

      // A null progress model is passed on when the item model is null or has no progress.
      this.progressIndicator.setViewModel(viewModelDownloadProgress);
    }
    if ((dirtyFlags & 0x80L) != 0) {

      // Set only on a full refresh, because the callback object never changes.
      this.progressIndicator.setCancelListener(mCallback1);
    }
    if ((dirtyFlags & 0x82L) != 0) {

      TextViewBindingAdapter.setText(this.remoteName, viewModelNameWithExtension);
    }
    if ((dirtyFlags & 0x92L) != 0) {

      TextViewBindingAdapter.setText(this.remoteSize, viewModelSize);
    }
    if ((dirtyFlags & 0x8eL) != 0) {

      // The value passed is !local && !downloaded, as computed above.
      this.rootView.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelIsDownloaded));
    }
    // Runs after the indicator has received its model, so it applies the new values in the same
    // pass.
    executeBindingsOn(progressIndicator);
  }
  /**
   * sourceId is not checked; the only callback this binding creates uses id 1.
   */
  @Override
  public final void _internalCallbackRun(int sourceId) {
    // viewModel
    AttachmentItemViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no model the cancel does nothing; otherwise the row's root view is passed to onClick.
    if (viewModelJavaLangObjectNull) {


      viewModel.onClick(this.rootView);
    }
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
}
