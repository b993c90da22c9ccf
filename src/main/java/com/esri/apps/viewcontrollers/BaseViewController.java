/*
 * Provides default behaviour for view controllers: it stores the injected dependency container and
 * resolves the activity, context, toolbar and strings through it. Back presses fall through to
 * onUpPressed, which reports them unhandled by returning false. Saved state defaults to an empty
 * bundle. The resource helpers return null rather than throwing when no context is found, so
 * callers must handle null text.
 */
package com.esri.apps.viewcontrollers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.utils.UiUtils;
import com.esri.apps.legacy.views.ToolbarContainerView;

public abstract class BaseViewController implements ViewController {
  private static final String TAG = "BaseViewController";

  private DependencyContainer mDependencyContainer;

  @Override
  public DependencyContainer getDependencyContainer() {
    return mDependencyContainer;
  }

  @Override
  public void setDependencyContainer(DependencyContainer dependencyContainer) {
    mDependencyContainer = dependencyContainer;
  }

  @Override
  public void detachView() {

  }

  @Override
  public boolean onBackPressed() {
    // Subclasses that override only onUpPressed get the same handling for the back key.
    return onUpPressed();
  }

  @Override
  public boolean onUpPressed() {
    return false;
  }

  public MenuItem getMenuItem(int menuItemId) {
    return null;
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public void onConfigurationChange(Configuration newConfig) {

  }

  @Override
  public Bundle saveState() {
    // A new empty bundle on each call; BaseMultiLayoutViewController feeds this result back into
    // inflateInnerView on a configuration change.
    return new Bundle();
  }

  /**
   * Falls back in two steps: first the container's current activity, then the process-wide context
   * from EsriAppContextProvider. Each missing step is logged, and null is returned only after both
   * fail.
   */
  public Context getContext() {
    DependencyContainer mDependencyContainer = getDependencyContainer();
    Context context = null;
    if (mDependencyContainer != null) {
      context = mDependencyContainer.getCurrentActivity();
    } else {
      Log.w(TAG, "getContext(): no dependency container!");
    }
    if (context == null) {
      Log.w(TAG, "getContext(): no context in dependency container!");
      context = EsriAppContextProvider.getContext();
    }
    if (context == null) {
      Log.e(TAG, "getContext() no context available!");
    }
    return context;
  }

  /**
   * These four helpers share one rule: when getContext yields null they return null instead of the
   * resource text.
   */
  protected String getString(@StringRes int resId) {
    Context context = getContext();
    return context != null ? context.getString(resId) : null;
  }

  protected String getString(@StringRes int resId, Object... formatArgs) {
    Context context = getContext();
    return context != null ? context.getString(resId, formatArgs) : null;
  }

  protected String getQuantityString(@PluralsRes int resId, int quantity) {
    Context context = getContext();
    return context != null ? context.getResources().getQuantityString(resId, quantity) : null;
  }

  protected String getQuantityString(@PluralsRes int resId, int quantity, Object... formatArgs) {
    Context context = getContext();
    return context != null ? context.getResources().getQuantityString(resId, quantity, formatArgs) : null;
  }

  /**
   * Null when no container is set or when the container holds no ToolbarContainerView.
   */
  protected Toolbar getToolbarFromContainer() {
    if (getDependencyContainer() == null)
      return null;

    ToolbarContainerView toolbarContainerView = getDependencyContainer().get(ToolbarContainerView.class);
    if (toolbarContainerView == null)
      return null;

    return toolbarContainerView.getToolbar();
  }

  protected Activity getActivity() {
    return getDependencyContainer() != null ? getDependencyContainer().getCurrentActivity() : null;
  }

  /**
   * Counts a missing activity as destroyed, so one check covers both cases before activity-bound
   * work.
   */
  protected boolean isActivityDestroyed() {
    Activity activity = getActivity();
    return activity == null || activity.isDestroyed();
  }

  /**
   * Runs Runnable on the UI thread
   *
   * @param runnable The runnable to run on the UI thread
   */
  public void runOnUiThread(Runnable runnable) {
    UiUtils.runOnUiThread(runnable);
  }
}
