/*
 * Binds a CompassViewModel to the compass view. The angle drives both the rotation handed to
 * BindingAdaptersKt.bindmapRotationDelegate and the view's visibility, and a click calls the view
 * model's onClick. Changes only set bits in mDirtyFlags under the object's lock and request a
 * rebind; executeBindings later reads and clears those bits and applies only the parts they cover.
 * The view model is observed under local field id 0, so its property changes arrive through
 * onFieldChange.
 */
package com.esri.apps.mapping.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mapping.BR;
import com.esri.apps.mapping.BindingAdaptersKt;
import com.esri.apps.mapping.CompassOrnament;
import com.esri.apps.mapping.CompassViewModel;
import com.esri.apps.mapping.generated.callback.OnClickListener;
import com.esri.apps.mvvmcomponents.BindingConverters;

public class CompassViewModelBindingImpl extends CompassViewModelBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private final View.OnClickListener mCallback1;

  public CompassViewModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is asked for two views: index 0 is the root ConstraintLayout and index 1 the
    // compass, as the private constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CompassViewModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (CompassOrnament) bindings[1]
        );
    this.eafMapViewCompass.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with 0x4,
    // so the first pass also installs the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is the only bit that installs the click listener in executeBindings.
        mDirtyFlags = 0x4L;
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
      if (BR.viewModel == variableId) {
        setViewModel((CompassViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CompassViewModel ViewModel) {
    // Registering under local id 0 routes property changes of the new view model to onFieldChange
    // case 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((CompassViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(CompassViewModel ViewModel, int fieldId) {
    // Bit 0x1 covers the whole view model and 0x2 the angle alone; any other property id returns
    // false and sets nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.angle) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change arriving during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CompassViewModel viewModel = mViewModel;
    // With a null viewModel the angle stays 0.0, so viewModelAngleNotZero is false, as for an
    // unrotated map.
    double viewModelAngle = 0.0;
    boolean viewModelAngleNotZero = false;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.angle
          viewModelAngle = viewModel.getAngle();
        }
        // the compass is only shown while the map is rotated
        viewModelAngleNotZero = viewModelAngle != 0.0;
    }
    // Any of the three bits updates rotation and visibility; an angle change sets only 0x2, which
    // passes this test but not the 0x4 test below.
    if ((dirtyFlags & 0x7L) != 0) {
        BindingAdaptersKt.bindmapRotationDelegate(this.eafMapViewCompass, viewModelAngle);
        this.eafMapViewCompass.setVisibility(BindingConverters.convertBooleanToVisibility(viewModelAngleNotZero));
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.eafMapViewCompass.setOnClickListener(mCallback1);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    CompassViewModel viewModel = mViewModel;

    // mViewModel was copied to a local once, so the null check and the onClick call use the same
    // reference; sourceId is not consulted because 1 is the only callback id.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onClick();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
