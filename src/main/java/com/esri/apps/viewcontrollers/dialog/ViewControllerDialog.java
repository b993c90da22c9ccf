/*
 * Shows a ViewController's view in a dialog by wrapping a retained ViewControllerDialogFragment
 * that does the actual work. Options travel in a Params object, which starts with device-dependent
 * defaults and is then changed through the Builder. The fragment reads them when it builds the
 * dialog window and content. Both the public constructor and the Builder read the controller's
 * dependency container for the current activity, so the controller must already have a container
 * set.
 */
package com.esri.apps.viewcontrollers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.legacy.utils.UiUtils;
import com.esri.apps.viewcontrollers.R;
import com.esri.apps.viewcontrollers.ViewController;

public class ViewControllerDialog {

    /**
     * Owns the dialog window and the controller; this class only forwards calls to it.
     */
    private ViewControllerDialogFragment mDialogFragment;

    public ViewControllerDialog(@NonNull ViewController viewController) {
        // Defaults depend on the current activity's device; for example, a phone gets a
        // full-screen dialog with a close button.
        this(viewController, Params.generateDefault(viewController.getDependencyContainer().getCurrentActivity()));
    }

    /**
     * Protected so the Builder, or a subclass, can pass a customised Params.
     */
    protected ViewControllerDialog(ViewController viewController, Params params) {
        mDialogFragment = ViewControllerDialogFragment.newInstance(this, viewController, params);
    }

    public ViewControllerDialog show() {
        mDialogFragment.show();
        return this;
    }

    public void dismiss() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * False before the fragment has created its dialog, since getDialog is then null.
     */
    public boolean isShowing() {
        if (mDialogFragment != null) {
            Dialog dialog = mDialogFragment.getDialog();
            if (dialog != null) {
                return dialog.isShowing();
            }
        }

        return false;
    }

    /**
     * Null once the fragment has released its controller, which happens when its view is destroyed
     * outside a configuration change.
     */
    public ViewController getViewController() {
        return mDialogFragment != null ? mDialogFragment.getViewController() : null;
    }

    public View getView() {
        return mDialogFragment != null ? mDialogFragment.getView() : null;
    }

    public static class Builder {
        private Params mParams;
        private ViewController mViewController;

        /**
         * Starts from the same defaults as the public constructor; each setter then overwrites one
         * field and returns the Builder for chaining.
         */
        public Builder(@NonNull ViewController viewController) {
            mParams = Params.generateDefault(viewController.getDependencyContainer().getCurrentActivity());
            this.mViewController = viewController;
        }

        public Builder setHasToolbar(boolean hasToolbar) {
            mParams.mHasToolbar = hasToolbar;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            mParams.mDismissListener = listener;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            mParams.mDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder setCloseImageResource(@DrawableRes int resId) {
            mParams.mCloseImageResource = resId;
            return this;
        }

        /**
         * A custom style turns full screen off, and the fragment checks a non-zero style before
         * full screen, so a later setFullScreen(true) still leaves the style in charge.
         */
        public Builder setStyleRes(@StyleRes int resId) {
            mParams.mStyleRes = resId;
            mParams.mIsFullScreen = false;
            return this;
        }

        public Builder setWindowGravity(int windowGravity) {
            mParams.mGravity = windowGravity;
            return this;
        }

        public Builder setHasCloseButton(boolean hasCloseButton) {
            mParams.mHasCloseButton = hasCloseButton;
            return this;
        }

        public Builder setFullScreen(boolean isFullScreen) {
            mParams.mIsFullScreen = isFullScreen;
            return this;
        }

        /**
         * The fragment installs it only when the toolbar is shown and has a close button;
         * otherwise it is ignored.
         */
        public Builder setToolbarOnTouchListener(ToolbarOnTouchListener listener) {
            mParams.mToolbarOnTouchListener = listener;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int resId) {
            mParams.mAnimationStyle = resId;
            return this;
        }

        public Builder setOnCreateViewListener(Consumer<View> listener) {
            mParams.mOnCreateViewListener = listener;
            return this;
        }

        /**
         * Receives the IllegalStateException caught when the fragment transaction cannot show the
         * dialog.
         */
        public Builder setDialogNotShownListener(Consumer<Throwable> listener) {
            mParams.mDialogNotShownListener = listener;
            return this;
        }

        public Builder setDrawBehindStatusBar(boolean drawBehindStatusBar) {
            mParams.mShouldDrawBehindStatusBar = drawBehindStatusBar;
            return this;
        }

        /**
         * A colour resource id, resolved against the dialog's context; zero leaves the window's
         * status bar colour unchanged.
         */
        public Builder setStatusBarColor(@ColorRes int colorResId) {
            mParams.mStatusBarColor = colorResId;
            return this;
        }

        public Builder setHasWindowLightStatusBar(boolean hasWindowLightStatusBar) {
            mParams.mHasWindowLightStatusBar = hasWindowLightStatusBar;
            return this;
        }

        /**
         * Hands over this Builder's Params instance itself, so the new dialog and the Builder
         * share the same settings object.
         */
        public ViewControllerDialog create() {
            return new ViewControllerDialog(mViewController, mParams);
        }

        /**
         * Shortcut for create().show(); returns the shown dialog so the caller can dismiss it
         * later.
         */
        public ViewControllerDialog show() {
            return create().show();
        }
    }

    /**
     * The return value reports whether the touch was consumed; the wrapping dialog is passed so
     * the listener can act on it, for example by dismissing it.
     */
    public interface ToolbarOnTouchListener {
        boolean onTouch(View v, MotionEvent event, ViewControllerDialog viewControllerDialog);
    }

    /**
     * Zero means unset for the int fields: the fragment skips style, status bar colour and
     * animation when they are 0.
     */
    public static class Params {
        private boolean mDismissOnTouchOutside;
        private int mCloseImageResource;
        private int mGravity;
        private int mStyleRes;
        private boolean mHasToolbar;
        private boolean mIsFullScreen;
        private DialogInterface.OnDismissListener mDismissListener;
        private boolean mHasCloseButton;
        private boolean mShouldDrawBehindStatusBar;
        private int mStatusBarColor;
        private boolean mHasWindowLightStatusBar;
        private ToolbarOnTouchListener mToolbarOnTouchListener;
        private int mAnimationStyle;
        private Consumer<View> mOnCreateViewListener;
        private Consumer<Throwable> mDialogNotShownListener;

        /**
         * Example: on a phone, close button and full screen are both true, giving the
         * eaf_full_screen_dialog theme. On a tablet both are false, so the fragment picks
         * eaf_tablet_default_dialog instead.
         */
        private static Params generateDefault(Context context) {
            Params params = new Params();
            params.mDismissOnTouchOutside = true;
            params.mHasToolbar = true;
            params.mCloseImageResource = R.drawable.eaf_arrow_back_white_24dp;
            params.mGravity = Gravity.CENTER;
            params.mHasCloseButton = !UiUtils.isTablet(context);
            params.mIsFullScreen = !UiUtils.isTablet(context);
            params.mAnimationStyle = R.style.default_dialog_animation;
            return params;
        }

        public DialogInterface.OnDismissListener getDismissListener() {
            return mDismissListener;
        }

        public boolean isDismissOnTouchOutside() {
            return mDismissOnTouchOutside;
        }

        @DrawableRes
        public int getCloseImageResource() {
            return mCloseImageResource;
        }

        @StyleRes
        public int getStyleRes() {
            return mStyleRes;
        }

        public int getWindowGravity() {
            return mGravity;
        }

        public boolean hasToolbar() {
            return mHasToolbar;
        }

        public boolean hasCloseButton() {
            return mHasCloseButton;
        }

        public boolean isFullScreen() {
            return mIsFullScreen;
        }

        public boolean isShouldDrawBehindStatusBar() {
            return mShouldDrawBehindStatusBar;
        }

        public int getStatusBarColor() {
            return mStatusBarColor;
        }

        public boolean isHasWindowLightStatusBar() { return mHasWindowLightStatusBar; }

        public ToolbarOnTouchListener getToolbarOnTouchListener() {
            return mToolbarOnTouchListener;
        }

        public int getAnimationStyle() {
            return mAnimationStyle;
        }

        public Consumer<View> getOnCreateViewListener() {
            return mOnCreateViewListener;
        }

        public Consumer<Throwable> getDialogNotShownListener() {
            return mDialogNotShownListener;
        }
    }
}
