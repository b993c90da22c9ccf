/*
 * Builds and shows the dialog for a ViewController. onCreateDialog configures the window from
 * Params. onCreateView gives the controller a dependency container extended with this fragment's
 * child FragmentManager before asking it for its view. Controllers that bring their own toolbar
 * use their view as is, while the others are placed in a standard layout with a toolbar container
 * and a floating action button. The fragment is retained, so across a rotation the same controller
 * rebuilds its view; other view teardowns detach and drop it, and a fragment without a controller
 * dismisses itself.
 */
package com.esri.apps.viewcontrollers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.utils.UiUtils;
import com.esri.apps.legacy.views.ToolbarContainerView;
import com.esri.apps.viewcontrollers.R;
import com.esri.apps.viewcontrollers.ViewController;
import com.esri.apps.viewcontrollers.navigation.NavigationViewController;
import com.esri.apps.views.ToolbarProvider;

public class ViewControllerDialogFragment extends DialogFragment {
  private static final String TAG = "ViewControllerDialogFragment";

  /**
   * Passed to the toolbar touch listener; null when the fragment comes from the no-argument
   * constructor.
   */
  private ViewControllerDialog mViewControllerDialog;
  private ViewController mViewController;
  private ViewControllerDialog.Params mParams;

  /**
   * The intended way to create the fragment: the public constructors leave controller and params
   * unset, and onCreateDialog and onCreateView need mParams.
   */
  public static ViewControllerDialogFragment newInstance(ViewControllerDialog viewControllerDialog,
                                                         ViewController viewController, ViewControllerDialog.Params params) {
    ViewControllerDialogFragment viewControllerDialogFragment = new ViewControllerDialogFragment(viewControllerDialog);
    viewControllerDialogFragment.mParams = params;
    viewControllerDialogFragment.mViewController = viewController;
    // Retaining keeps these fields, which are never written to the bundle, through configuration
    // changes.
    viewControllerDialogFragment.setRetainInstance(true);
    return viewControllerDialogFragment;
  }

  /**
   * Used when the system recreates the fragment; onCreate then dismisses it because no controller
   * is set.
   */
  public ViewControllerDialogFragment() {
  }

  public ViewControllerDialogFragment(ViewControllerDialog viewControllerDialog) {
    mViewControllerDialog = viewControllerDialog;
  }

  /**
   * The system restores this fragment after its process ended with no controller or params, as
   * they were held only in fields; with nothing to show, it is dismissed.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mViewController == null) {
      dismiss();
    }
  }

  /**
   * Dismisses the dialog when the ViewController has already been detached.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (mViewController == null) {
      dismiss();
    }
  }

  @Override
  public void onDestroyView() {
    // Clearing the dismiss message stops the dialog from sending its dismiss callback when it is
    // torn down with the view, so a rotation does not dismiss a retained fragment.
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    if (mViewController != null) {
      mViewController.detachView();
      // A retained fragment keeps its controller across a configuration change so the view can be
      // recreated.
      if (getActivity() == null || !getActivity().isChangingConfigurations()) {
        mViewController = null;
      }
    }
    super.onDestroyView();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The listener sees the finished content view before it is returned.
    View contentView = getContentView(container);

    if (mParams.getOnCreateViewListener() != null) {
      mParams.getOnCreateViewListener().accept(contentView);
    }
    return contentView;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    Dialog dialog;

    // Theme precedence: explicit style, then full screen, then the tablet default, then the plain
    // AppCompatDialog theme.
    if (mParams.getStyleRes() != 0) {
      dialog = new AppCompatDialog(getActivity(), mParams.getStyleRes());
    } else if (mParams.isFullScreen()) {
      dialog = new AppCompatDialog(getActivity(), R.style.eaf_full_screen_dialog);
    } else if (UiUtils.isTablet(getActivity())) {
      dialog = new AppCompatDialog(getActivity(), R.style.eaf_tablet_default_dialog);
    } else {
      dialog = new AppCompatDialog(getActivity());
    }

    // Window features must be requested before content is set, which happens later when the
    // fragment attaches its view.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    // These flags are set by assignment, so they come before the light-status-bar step below,
    // which ORs its flag in and keeps them.
    if (mParams.isShouldDrawBehindStatusBar()) {
      dialog.getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    if (mParams.getStatusBarColor() != 0) {
      dialog.getWindow().setStatusBarColor(ContextCompat.getColor(dialog.getContext(), mParams.getStatusBarColor()));
    }

    if (mParams.isHasWindowLightStatusBar()) {
      int res = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      int oldSystemUIFlags = dialog.getWindow().getDecorView().getSystemUiVisibility();
      dialog.getWindow().getDecorView().setSystemUiVisibility(oldSystemUIFlags | res);
    }

    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is forwarded, so each back press reaches the controller once; returning
        // false lets the dialog handle back itself.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          if (keyCode == KeyEvent.KEYCODE_BACK && mViewController != null) {
            return mViewController.onBackPressed();
          }
        }

        return false;
      }
    });

    dialog.setCanceledOnTouchOutside(mParams.isDismissOnTouchOutside());

    dialog.getWindow().setGravity(mParams.getWindowGravity());

    if (mParams.getAnimationStyle() != 0) {
      // Writing to the attributes object changes this window's enter and exit animations.
      dialog.getWindow().getAttributes().windowAnimations = mParams.getAnimationStyle();
    }

    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // Runs after the fragment's own dismiss handling for every dismiss path, including the close
    // button and touching outside.
    if (mParams.getDismissListener() != null) {
      mParams.getDismissListener().onDismiss(dialog);
    }
  }

  public void show() {
    // Needs the controller and its container, so show only works on a fragment built by
    // newInstance.
    Activity activity = mViewController.getDependencyContainer().getCurrentActivity();

    if (!(activity instanceof AppCompatActivity)) {
      throw new IllegalArgumentException("ViewControllerDialog only supports AppCompatActivity");
    }

    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
    try {
      // DialogFragment.show(ft, tag) adds this fragment and commits the transaction, which also
      // records it on the back stack under TAG.
      FragmentTransaction ft = fragmentManager.beginTransaction().addToBackStack(TAG);
      show(ft, TAG);
    } catch (IllegalStateException e) {
      Log.w(TAG, "IllegalStateException when trying to show dialog", e);
      if (mParams.getDialogNotShownListener() != null) {
        mParams.getDialogNotShownListener().accept(e);
      }
    }
  }

  ViewController getViewController() {
    return mViewController;
  }

  /**
   * The controller's container is replaced before createView so the view it builds can look up the
   * child FragmentManager, which scopes nested fragments to this dialog.
   */
  private View getContentView(ViewGroup container) {
    View contentView = null;
    DependencyContainer.Builder builder = new DependencyContainer.Builder(mViewController.getDependencyContainer());
    builder.setDependency(FragmentManager.class, getChildFragmentManager());
    mViewController.setDependencyContainer(builder.create());

    if (mViewController instanceof NavigationViewController) {
      contentView = mViewController.createView(container, null);
      // The toolbar at index 0 gets the visibility and close-button rules from setupToolbar.
      setupToolbar(((NavigationViewController) mViewController).getToolbar(0));
    } else if (mViewController instanceof ToolbarProvider) {
      contentView = mViewController.createView(container, null);
      setupToolbar(((ToolbarProvider) mViewController).getToolbar());
    } else {
      contentView = getContentView(container, mViewController);
    }

    return contentView;
  }

  /**
   * Inflates the eaf_dialog layout and registers its toolbar container, plus the floating action
   * button when present, in a further wrapped container. It then places the controller's view
   * inside eaf_dialog_container.
   */
  private View getContentView(ViewGroup container, @NonNull ViewController viewController) {
    View view = viewController.getDependencyContainer().getLayoutInflater()
        .inflate(R.layout.eaf_dialog, container);

    ViewGroup dialogContainer = (ViewGroup) view.findViewById(R.id.eaf_dialog_container);
    final ToolbarContainerView toolbarContainerView = (ToolbarContainerView) view.findViewById(R.id.eaf_extended_height_toolbar_container);
    DependencyContainer.Builder builder = new DependencyContainer.Builder(mViewController.getDependencyContainer());
    builder.setDependency(toolbarContainerView);
    final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.eaf_dialog_toolbar_fab);

    if (toolbarContainerView != null && fab != null) {
      builder.setDependency(fab);
      // Runs on the first layout only, since it removes itself; if the button is visible then, the
      // toolbar container is set to the taller eaf_dialog_toolbar_height_with_fab height.
      fab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (fab.isShown()) {
            ViewGroup.LayoutParams layoutParams = toolbarContainerView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.eaf_dialog_toolbar_height_with_fab);
            toolbarContainerView.setLayoutParams(layoutParams);
          }
          fab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
    }

    // Must precede createView so the controller, for example through getToolbarFromContainer,
    // finds the toolbar container.
    mViewController.setDependencyContainer(builder.create());
    dialogContainer.addView(mViewController.createView(dialogContainer, null));
    setupToolbar(toolbarContainerView.getToolbar());

    return view;
  }

  /**
   * Rules apply in order: a null toolbar is ignored, hasToolbar false hides it, and hasCloseButton
   * false leaves it untouched. Otherwise the close icon dismisses the dialog and the optional
   * touch listener is attached. Example: tablet defaults have no close button, so no touch
   * listener is installed.
   */
  private void setupToolbar(Toolbar toolbar) {
    if (toolbar == null) {
      return;
    }

    if (!mParams.hasToolbar()) {
      toolbar.setVisibility(View.GONE);
      return;
    }

    if (!mParams.hasCloseButton()) {
      return;
    }

    toolbar.setNavigationIcon(mParams.getCloseImageResource());
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewControllerDialogFragment.this.dismiss();
      }
    });

    if (mParams.getToolbarOnTouchListener() == null) {
      return;
    }

    final ViewControllerDialog.ToolbarOnTouchListener toolbarOnTouchListener = mParams.getToolbarOnTouchListener();
    toolbar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return toolbarOnTouchListener.onTouch(v, event, mViewControllerDialog);
      }
    });
  }
}
