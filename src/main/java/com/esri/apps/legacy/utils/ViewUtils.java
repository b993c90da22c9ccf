package com.esri.apps.legacy.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String ATTRIBUTE_KEY_TEXT_ALIGNMENT = "textAlignment";
    private static final String ATTRIBUTE_KEY_STYLE = "style";

    /**
     * The empty constructor stops the class from being created, since it only holds static
     * helpers.
     */
    private ViewUtils() {
    }

    /**
     * Sets TextAlignment on the view and all of its children views.
     * @param view on which, and on whose children, TextAlignment will be set.
     * @param textAlignment value.
     */
    public static void setTextAlignment(@NonNull View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
        if (view instanceof ViewGroup) {
            setTextAlignmentToChildren((ViewGroup) view, textAlignment);
        }
    }

    /**
     * Sets TextAlignment to all the children views.
     * @param viewGroup whose children views TextAlignment will be set.
     * @param textAlignment value.
     */
    public static void setTextAlignmentToChildren(@NonNull ViewGroup viewGroup, int textAlignment) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // This recurses through setTextAlignment, so the whole subtree is covered.
            setTextAlignment(child, textAlignment);
        }
    }

    /**
     * Reads the text alignment from the given attributes, either directly from the
     * 'textAlignment' attribute or from the referenced style, and applies it to the view
     * and its children.
     * @param view from which the text alignment will be set
     * @param attributeSet from the view to get the text alignment.
     */
    public static void setTextAlignmentFromAttributes(@NonNull View view, AttributeSet attributeSet){
        if (attributeSet == null) return;
        int attributeCount = attributeSet.getAttributeCount();
        if (attributeCount == 0) return;

        // The default of -1 marks the attribute as missing; any value of 0 or more is applied as
        // given.
        int attrValue = attributeSet.getAttributeIntValue(ANDROID_NAMESPACE, ATTRIBUTE_KEY_TEXT_ALIGNMENT, -1);
        if (attrValue >= 0){
            setTextAlignment(view, attrValue);
            return;
        }

        Context context = view.getContext();
        // The style attribute has no namespace, so it is looked up with a null namespace.
        String style = attributeSet.getAttributeValue(null, ATTRIBUTE_KEY_STYLE);
        if (StringUtils.isEmpty(style)) return;
        // getIdentifier returns 0 when no resource has that name, and in that case nothing is
        // applied.
        int styleId = context.getResources().getIdentifier(style, null, context.getPackageName());
        if (styleId > 0) {
            // We got the styleId, so here is where we need to recover the TextAlignment.
            TypedArray attributes = context.obtainStyledAttributes(styleId, new int[]{android.R.attr.textAlignment});

            int textAlignment = attributes.getInt(0, -1);

            // The TypedArray is recycled before use of the read value, which has already been
            // copied out.
            attributes.recycle();
            // A style without textAlignment leaves the view's alignment unchanged.
            if (textAlignment >= 0){
                setTextAlignment(view, textAlignment);
            }
        }
    }

    /**
     * Helper for <code>TextView#setTextAppearance</code> for backward compatibility.
     *
     * @param textView on which the text appearance needs to be set
     * @param resId    appearance style resource
     */
    public static void setTextViewTextAppearance(final TextView textView, @StyleRes final int resId) {
        // The single-argument setTextAppearance only exists from API 23; older versions need the
        // deprecated overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }
}
