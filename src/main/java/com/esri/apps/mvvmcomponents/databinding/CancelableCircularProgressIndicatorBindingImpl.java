/*
 * Drives a cancelable progress indicator in which a root FrameLayout, an ImageButton and a
 * CircularProgressBar are bound to a DownloadInfoViewModel. The view model is observed in slot 0,
 * and changes to its indeterminate and downloadedProgress properties set their own dirty bits;
 * executeBindings then updates only the matching views. Each of the three views gets a click
 * callback, and _internalCallbackOnClick runs the cancel listener for any of their ids. The
 * listener is read when the click arrives, so replacing it needs no rebind.
 */
package com.esri.apps.mvvmcomponents.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.BindingConverters;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class CancelableCircularProgressIndicatorBindingImpl extends CancelableCircularProgressIndicatorBinding implements com.esri.apps.mvvmcomponents.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.ImageButton mboundView1;
  @NonNull
  private final CircularProgressBar mboundView2;
  /**
   * The three click callbacks use ids 2, 3 and 1, which match the cases in
   * _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback8;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public CancelableCircularProgressIndicatorBindingImpl(
      @Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three binding slots are mapped: the root frame, the button and the progress bar, with no ids
    // or includes to resolve.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CancelableCircularProgressIndicatorBindingImpl(
      android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one observed slot, the view model; the cancel listener is a plain Runnable and is
    // not observed.
    super(bindingComponent, root, 1
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageButton) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (CircularProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The callbacks are created once here, and executeBindings attaches them only on a full
    // refresh.
    mCallback7 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 2);
    mCallback8 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 3);
    mCallback6 = new com.esri.apps.mvvmcomponents.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x10 marks a full refresh and is part of every mask in executeBindings.
      mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) variable);
    } else if (BR.cancelListener == variableId) {
      setCancelListener((java.lang.Runnable) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModel) {
    // Registering in slot 0 routes later property changes to onChangeViewModel; bit 0x1 refreshes
    // visibility, the indeterminate state and the progress.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setCancelListener(@Nullable java.lang.Runnable CancelListener) {
    this.mCancelListener = CancelListener;
    synchronized (this) {
      // Bit 0x2 is in none of the executeBindings masks, because the listener is read at click
      // time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.cancelListener);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModel((com.esri.apps.mvvmcomponents.DownloadInfoViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(
      com.esri.apps.mvvmcomponents.DownloadInfoViewModel ViewModel, int fieldId) {
    // BR._all sets 0x1 for a full view-model refresh, while indeterminate sets 0x4 and
    // downloadedProgress sets 0x8, each touching one call on the progress bar. Other properties
    // return false.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == BR.indeterminate) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    } else if (fieldId == BR.downloadedProgress) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are taken and cleared under the lock, so a change made during binding schedules
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIndeterminate = false;
    com.esri.apps.mvvmcomponents.DownloadInfoViewModel viewModel = mViewModel;
    java.lang.Runnable cancelListener = mCancelListener;
    boolean viewModelNotNull = false;
    int viewModelDownloadedProgress = 0;

    // Mask 0x1d covers every bit except the listener's 0x2. For example, setViewModel(null) sets
    // 0x1, so visibility, indeterminate and progress all rerun with false, false and 0.
    if ((dirtyFlags & 0x1dL) != 0) {


      if ((dirtyFlags & 0x15L) != 0) {

        if (viewModel != null) {
          // read viewModel.indeterminate
          viewModelIndeterminate = viewModel.isIndeterminate();
        }
      }
      if ((dirtyFlags & 0x11L) != 0) {

        // viewModel != null
        viewModelNotNull = viewModel != null;
      }
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.downloadedProgress
          viewModelDownloadedProgress = viewModel.getDownloadedProgress();
        }
      }
    }
    // Only a full refresh attaches the listeners, and they stay attached between passes.
    if ((dirtyFlags & 0x10L) != 0) {

      this.mboundView0.setOnClickListener(mCallback6);
      this.mboundView1.setOnClickListener(mCallback7);
      this.mboundView2.setOnClickListener(mCallback8);
    }
    if ((dirtyFlags & 0x11L) != 0) {

      // The visibility of the whole indicator follows whether a view model is set at all.
      this.mboundView0.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelNotNull));
    }
    if ((dirtyFlags & 0x15L) != 0) {

      this.mboundView2.setIndeterminate(viewModelIndeterminate);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.mboundView2.setProgress(viewModelDownloadedProgress);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // cancelListener
    java.lang.Runnable cancelListener = mCancelListener;
    // cancelListener != null
    boolean cancelListenerJavaLangObjectNull = false;
    // cancelListener != null
    boolean cancelListenerJavaLangObjectNull1 = false;
    // cancelListener != null
    boolean cancelListenerJavaLangObjectNull2 = false;


    switch (sourceId) {
      // All three ids behave alike: the listener current at click time runs if it is set, and
      // nothing happens when it is null or the id matches no case.
      case 2: {
        // cancelListener != null
        cancelListenerJavaLangObjectNull = (cancelListener) != (null);
        if (cancelListenerJavaLangObjectNull) {


          cancelListener.run();
        }
        break;
      }
      case 3: {
        // cancelListener != null
        cancelListenerJavaLangObjectNull1 = (cancelListener) != (null);
        if (cancelListenerJavaLangObjectNull1) {


          cancelListener.run();
        }
        break;
      }
      case 1: {
        // cancelListener != null
        cancelListenerJavaLangObjectNull2 = (cancelListener) != (null);
        if (cancelListenerJavaLangObjectNull2) {


          cancelListener.run();
        }
        break;
      }
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
