/*
 * Hosts a subclass's inner view inside a frame layout that stays attached to the parent. On each
 * configuration change, the controller's saved state is taken, and a freshly inflated inner view
 * replaces the old one. That lets the layout follow the new configuration while the outer frame
 * keeps its place.
 */
package com.esri.apps.viewcontrollers;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseMultiLayoutViewController extends BaseViewController {
  private static final String TAG = "BaseMultiLayoutViewController";

  protected FrameLayout mFrameLayout;

  @Override
  public View createView(ViewGroup parent, Bundle savedInstanceState) {
    mFrameLayout = createFrameLayout(parent);

    View innerView = inflateInnerView(mFrameLayout, savedInstanceState);
    mFrameLayout.addView(innerView);

    return mFrameLayout;
  }

  @Override
  public void onConfigurationChange(Configuration newConfig) {
    super.onConfigurationChange(newConfig);

    // The state is read before removeAllViews so values held by the current inner views can still
    // be collected; the base implementation returns an empty bundle.
    Bundle state = saveState();

    if (mFrameLayout != null) {
      mFrameLayout.removeAllViews();

      View innerView = inflateInnerView(mFrameLayout, state);
      mFrameLayout.addView(innerView);
    } else {
      Log.w(TAG, "onConfigurationChange(), mFrameLayout is null");
    }
  }

  /**
   * Inflated with attachToRoot false, so the caller decides when the frame enters the parent;
   * createView returns it for that purpose.
   */
  protected FrameLayout createFrameLayout(ViewGroup parent) {
    return (FrameLayout) getDependencyContainer().getLayoutInflater()
        .inflate(R.layout.eaf_view_controller_base, parent, false);
  }

  protected abstract View inflateInnerView(ViewGroup parent, Bundle savedInstanceState);
}
