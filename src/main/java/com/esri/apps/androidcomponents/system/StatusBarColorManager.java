package com.esri.apps.androidcomponents.system;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Allows client to update and restore status bar color.
 * <p>
 * <p>
 * By default, the initial status bar color and system ui attributes are saved.
 * If your activity needs to alter the color for multiple fragments or activities then it is up to you to
 * manage restore between activity/fragment lifecycles.  This manager only manages a single set of
 * values.
 * <p>
 * <p>
 * Restore should be called as part of onStop.  For example:
 * <pre>
 * {@code
 * public MyFragment extends Fragment {
 *     // Use host activity as owner
 *     private Object mOwner = getActivity();
 *     ...
 *
 *     public void onViewCreated(...) {
 *          mStatusBarManager.setStatusBarColorWithLightIcons(getActivity(), Color.WHITE, mOwner);
 *     }
 *
 *     @Override
 *     public void onStop() {
 *          // Called in onStop so status bar colors are restored after a configuration change.
 *          mStatusBarManager.restore(getActivity(), mOwner);
 *          super.onStop();
 *     }
 * }
 * }
 * </pre>
 * </p>
 */

public class StatusBarColorManager {

    private static final String TAG = StatusBarColorManager.class.getSimpleName();

    private static final int INVALID = -1;

    private int mInitialColor = INVALID;

    /*
     * Owner is responsible for restoring the status bar.
     * Generally this would be the activity that allows a fragment to use a color that is different
     * from the color set in the theme.
     */
    private Object mOwner;

    private int mInitialSystemUiVisibility = INVALID;


    /**
     * The color is set first so the owner is recorded before the icon flags change. The same owner
     * must later be passed to restore.
     */
    public synchronized void setStatusBarColorWithLightIcons(Activity activity, @ColorInt int color, @NonNull Object owner) {
        setStatusBarColor(activity, color, owner);
        setLightStatusBarIcons(activity);
    }

    public synchronized void setStatusBarColorWithDarkIcons(Activity activity, @ColorInt int color, @NonNull Object owner) {
        setStatusBarColor(activity, color, owner);
        setDarkStatusBarIcons(activity);
    }

    /**
     * Restore status bar to initial color.
     *
     * @param activity Must be the same activity provided to {@link #setStatusBarColor(Activity, int,
     *                 Object)}.  This allows client to not have to keep a handle to the activity.
     * @param owner    Owner must be the same owner provided to {@link #setStatusBarColor(Activity, int,
     *                 Object)}.
     */
    public synchronized void restore(@NonNull Activity activity, @NonNull Object owner) {
        // This compares by reference. A different owner, or any call after restore has cleared
        // mOwner, returns without changing the window.
        if (mOwner != owner) {
            return;
        }

        // INVALID means no color was captured, for example on pre-Lollipop devices or when there
        // was no window, so nothing is written back.
        if (mInitialColor != INVALID) {
            setStatusBarColor(activity, mInitialColor, owner);
        }

        if (mInitialSystemUiVisibility != INVALID) {
            View decorView = activity.getWindow().getDecorView();

            decorView.setSystemUiVisibility(mInitialSystemUiVisibility);
        }

        // All saved state is reset so the next set call captures the window's current values
        // again.
        mInitialColor = INVALID;
        mInitialSystemUiVisibility = INVALID;
        mOwner = null;
    }


    /**
     * Save initial status bar color and set color to new color.
     *
     * @param owner Object that is using this manager.  Used to restore status bar.
     */
    private void setStatusBarColor(Activity activity, @ColorInt int color, @NonNull Object owner) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        // Only the first call after a restore saves the color. Later calls keep that original
        // value, so restore returns to the color from before any changes, not the previous one.
        if (mInitialColor == INVALID) {
            mInitialColor = getStatusBarColor(activity);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The owner is replaced on every call, so only the most recent caller's restore takes
            // effect.
            mOwner = owner;

            Window window = activity.getWindow();

            // When the color already matches, this returns early and the window flags are left
            // untouched.
            if (window.getStatusBarColor() == color) return;

            /*
             * Setting status bar color requires flag FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to be set and
             * flag FLAG_TRANSLUCENT_STATUS to be cleared.
             */
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            Log.i(TAG, "Status bar color is not supported on pre-lollipop devices.");
        }
    }


    /**
     * Dark icons are produced by setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which is meant for a
     * light bar background. This only works on API 23 and above.
     */
    private void setDarkStatusBarIcons(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();

            // This runs on every call, not only the first. Restore therefore returns to the
            // visibility from before the most recent icon change.
            captureInitialSystemUiVisibility(activity);

            int systemUiVisibility = decorView.getSystemUiVisibility();

            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Light icons are produced by clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Other system UI flags
     * are kept.
     */
    private void setLightStatusBarIcons(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();

            captureInitialSystemUiVisibility(activity);

            int systemUiVisibility = decorView.getSystemUiVisibility();

            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            decorView.setSystemUiVisibility(systemUiVisibility);
        }
    }

    private void captureInitialSystemUiVisibility(Activity activity) {
        mInitialSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
    }


    /**
     * This returns INVALID when the window is missing or the device is below Lollipop, so the
     * caller treats the color as not captured.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @ColorInt
    private int getStatusBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return INVALID;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return activity.getWindow().getStatusBarColor();
        } else {
            Log.i(TAG, "Status bar color is not supported on pre-lollipop devices.");

            return INVALID;
        }
    }

}
