/*
 * Draws a divider after each visible RecyclerView child, using the theme's listDivider drawable
 * tinted to a single colour. getItemOffsets reserves the drawable's intrinsic height below each
 * item when vertical, or its intrinsic width to the right when horizontal. onDrawOver then paints
 * the drawable into that gap after the items are drawn. Orientation is compared only with
 * LinearLayoutManager.VERTICAL, and any other value takes the horizontal path.
 */
package com.esri.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int mOrientation;

    private Drawable mDividerDrawable;

    private int mLeftMargin;

    private int mTopMargin;

    private int mRightMargin;

    private int mBottomMargin;

    public DividerItemDecoration(Context context, int orientation, int color) {
        this(context, orientation, color, 0, 0, 0, 0);
    }

    /**
     * Margins are truncated to int, so 12.7f becomes 12. Only the margins along the divider's
     * length apply: left and right inset vertical-list dividers, top and bottom inset horizontal
     * ones.
     */
    public DividerItemDecoration(Context context, int orientation, int color,
                                 float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        mOrientation = orientation;

        mLeftMargin = (int) leftMargin;
        mTopMargin = (int) topMargin;
        mRightMargin = (int) rightMargin;
        mBottomMargin = (int) bottomMargin;

        // Reads the listDivider attribute from the context's theme; the TypedArray is recycled as
        // soon as the drawable has been taken from it.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDividerDrawable = styledAttributes.getDrawable(0);
        styledAttributes.recycle();

        // Forces full opacity before tinting, so the divider shows the given colour at full
        // strength.
        mDividerDrawable.setAlpha(255);
        // SRC_ATOP keeps the drawable's own shape and alpha but paints the given colour over its
        // pixels.
        mDividerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerDrawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDividerDrawable.getIntrinsicWidth(), 0);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Example: width 400, padding 16 on each side, left margin 8, right margin 0 gives left 24
        // and right 384.
        final int left = parent.getPaddingLeft() + mLeftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom layout margin. Example: child bottom
            // 100, margin 4, intrinsic height 2 gives a band from 104 to 106, inside the offset
            // reserved by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerDrawable.getIntrinsicHeight();

            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Mirrors drawVertical on the other axis: the top and bottom margins inset the divider
        // along the parent's height.
        final int top = parent.getPaddingTop() + mTopMargin;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - mBottomMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts to the right of the child's right layout margin, in the gap opened by
            // getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerDrawable.getIntrinsicHeight();

            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }
    }
}
