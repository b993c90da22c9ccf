/*
 * Android search widget that applies text alignment read from XML attributes through ViewUtils and
 * forwards each later alignment change to ViewUtils together with this view.
 */
package com.esri.apps.legacy.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.esri.apps.legacy.utils.ViewUtils;

/**
 * SearchView that applies the text alignment from its attributes and passes it on to its children.
 */
public class SearchView extends android.widget.SearchView {
    /**
     * No attributes exist here, so init is not called and only later setTextAlignment calls reach
     * ViewUtils.
     */
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(21)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        super.setTextAlignment(textAlignment);
        // Called after super so the view's own alignment is stored before the same value goes to
        // ViewUtils with this view.
        ViewUtils.setTextAlignmentToChildren(this, textAlignment);
    }

    /**
     * Called by the attribute-taking constructors only after the superclass constructor has
     * finished building the widget.
     */
    private void init(AttributeSet attrs) {
        ViewUtils.setTextAlignmentFromAttributes(this, attrs);
    }
}
