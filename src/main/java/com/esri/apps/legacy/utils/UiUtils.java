package com.esri.apps.legacy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.esri.apps.legacy.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class centralizes some common UI solutions such as keyboard handling,
 * toasts, unit conversion, theme attribute resolution and UI thread helpers.
 */
@SuppressWarnings( { "UnusedDeclaration" })
public final class UiUtils {
    private static final String TAG = UiUtils.class.getSimpleName();

    /**
     * Resolves the specified theme attribute
     *
     * @param context application context
     * @param attributeRes theme attribute to be resolved
     * @return TypedValue
     */
    public static TypedValue resolveThemeAttribute(@NonNull final Context context, @AttrRes final int attributeRes) {
        final TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeRes, typedValue, true);
        return typedValue;
    }

    /**
     * Determines whether the device is a tablet, based on a boolean resource which is
     * true when the smallest screen width is larger than 600dp.
     *
     * @return boolean
     */
    public static boolean isTablet(final Context context) {
        return context.getResources().getBoolean(R.bool.eaf_is_smallest_width_larger_than_600dp);
    }

    /**
     * Checks whether the current configuration is in landscape orientation.
     *
     * @param context ancestor
     * @return true if the current configuration orientation equals
     *         {@link Configuration#ORIENTATION_LANDSCAPE}, false otherwise
     */
    public static boolean isLandscape(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Conversion is required to account for device screen density whereby
     * density pixels can scale according to device resolution.
     *
     * @param dips to be converted
     * @return converted pixels
     */
    public static int dipsToPixels(final double dips) {
        // With zero dips the method returns early, so the display metrics are never read.
        if (dips == 0) {
            return 0;
        }
        // The system display metrics are used, not a context's metrics, so the result ignores any
        // per-context density override.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Math.round on a double gives a long, which is narrowed to int; 1.5 dips at density 3.0
        // becomes 4.5, which rounds to 5 pixels.
        return (int) Math.round((dips * scale));
    }

    /**
     * Conversion is required to account for device screen density whereby
     * density pixels can scale according to device resolution.
     *
     * @param pixels to be converted
     * @return converted dips
     */
    public static float pixelsToDips(final int pixels) {
        if (pixels == 0) {
            return 0;
        }
        // 300 pixels at density 2.0 gives 150.0 dips; the result is not rounded.
        return pixels / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Closes keyboard.
     *
     * @param anyViewFromParentActivity any view whose window token is used to hide the keyboard.
     */
    public static void closeKeyboard(final View anyViewFromParentActivity) {
        if (anyViewFromParentActivity == null) {
            return;
        }

        ((InputMethodManager) anyViewFromParentActivity.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .
                hideSoftInputFromWindow(anyViewFromParentActivity.getWindowToken(), 0);

    }

    /**
     * Closes keyboard.
     *
     * @param activity whose currently focused view is used to hide the keyboard.
     */
    public static void closeKeyboard(@NonNull final Activity activity) {
        // Without a focused view there is no window token to use, so nothing is hidden.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    //Hides the keyboard if it's shown and shows it if it's hidden.
    public static void toggleKeyboard(final Context anyAncestor) {
        ((InputMethodManager) anyAncestor.getSystemService(Context.INPUT_METHOD_SERVICE)).
                toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    //TODO need to consider some method of classifying between unsupported in current mode
    // i.e.: discovery mode not authenticated, and unsupported by underlying platform or hardware.

    /**
     * Informs the user via a toast that the function they are attempting to perform is marked
     * as 'not implemented'.
     */
    public static void showNotImplemented(final Context anyAncestor) {
        Toast.makeText(anyAncestor, anyAncestor.getString(R.string.eaf_not_implemented_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a simple toast with full duration visible.
     */
    public  static void showToast(final Context anyAncestor, final String message) {
        Toast.makeText(anyAncestor, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a simple toast with short duration visible.
     */
    public static void showShortToast(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the given action immediately when already on the UI thread, otherwise posts it
     * to the main looper.
     *
     * @param action ui task
     */
    public static void runOnUiThread(@NonNull final Runnable action) {
        // On the UI thread the action runs synchronously, so the caller sees its effects as soon
        // as this returns.
        if (isRunningOnUiThread()) {
            action.run();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            // A new main-looper Handler is made on every call; the action runs later, not before
            // this method returns.
            handler.post(action);
        }
    }

    public static void runOnUiThreadDelayed(final long delay, @NonNull final Runnable runnable) {
        // A zero delay may run the action inline, unlike any positive delay, which always posts.
        if (delay == 0) {
            runOnUiThread(runnable);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Tests if the current running thread is the UI main thread.
     *
     * @return boolean
     */
    public static boolean isRunningOnUiThread() {
        // Tests if the current running thread is the UI main Thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Checks if device uses an RTL language.
     */
    public static boolean isDeviceUsingRtlLanguage(final Context context) {
		/*
		Layout direction only exists starting from Jelly Bean MR1.
		*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final Locale deviceLocale = context.getResources().getConfiguration().locale;
			final int layoutDirection = TextUtils.getLayoutDirectionFromLocale(deviceLocale);
			return layoutDirection == View.LAYOUT_DIRECTION_RTL;
		}
		return false;
	}

    /**
     * Checks if device is using language which uses decimal comma separator.
     * This check works only with {@link DecimalFormat}
     *
     * @return <tt>true</tt> if device is using language which uses decimal comma separator
     * Example: 2,3
     */
    public static boolean defaultLocaleUsesDecimalCommaSeparator() {
        NumberFormat instance = NumberFormat.getInstance();
        // NumberFormat.getInstance may return a subclass other than DecimalFormat, and in that
        // case the answer is false.
        if (instance instanceof DecimalFormat) {
            final DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) instance).getDecimalFormatSymbols();
            // Only the decimal separator is checked; grouping separators are ignored.
            return decimalFormatSymbols != null && decimalFormatSymbols.getDecimalSeparator() == ',';
        }
        return false;
    }

    /**
     * Gets the dimension pixel size of the given theme attribute.
     */
    public static int resolveDimensionAttribute(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeId, typedValue, true);
        // The attribute must resolve to a dimension resource, because its resourceId is passed on
        // to getDimensionPixelSize.
        return context.getResources().getDimensionPixelSize(typedValue.resourceId);
    }

    /**
     * Gets android theme primary color.
     *
     * @param context used for resolving attribute.
     * @return theme color.
     */
    public static int getPrimaryColor(@NonNull final Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // typedValue.data holds the color itself only when the attribute resolves to a color
        // value.
        return typedValue.data;
    }

    /**
     * Gets a bitmap drawable if possible.
     */
    public static BitmapDrawable getBitmapDrawable(final Context context, @DrawableRes final int drawableRes) {
        final Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        }
        // A drawable that is not a BitmapDrawable, such as a vector or a shape, gives null.
        Log.d(TAG, "Did not load BitmapDrawable: " + drawableRes);
        return null;
    }

    /**
     * Gets suitable bitmap drawable which resembles toolbar icon child view.
     */
    public static Drawable createToolbarIcon(@NonNull final Context context, @DrawableRes final int iconRes) {
        // The icon is laid out inside the toolbar icon layout so that the bitmap carries that
        // layout's padding and size.
        View view = inflateView(context, R.layout.eaf_toolbar_icon_layout);
        ImageView iconView = (ImageView) view.findViewById(R.id.eaf_toolbar_icon_imageView);
        iconView.setImageResource(iconRes);
        return DrawableUtils.createBitmapDrawableFromView(context, view);
    }

    /**
     * Simulates back key event with keyDown and keyUp.
     */
    public static void dispatchBackKeyEvent(@NonNull Activity activity) {
        // The down event is sent before the up event, matching the order of a real key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static View inflateView(@NonNull Context context, @LayoutRes int view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root's layout params are dropped, so wrap_content params are set
        // by hand.
        View inflatedView = inflater.inflate(view, null);
        inflatedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return inflatedView;
    }
}
