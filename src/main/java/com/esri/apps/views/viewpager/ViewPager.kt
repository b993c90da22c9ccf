package com.esri.apps.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.esri.apps.views.R

/**
 * This class allows a view pager to be enabled or disabled for user interaction. Touch events are
 * ignored while paging is disabled. Any views added to this view pager will have their Y rotation
 * set to the view pager's Y rotation.
 */
class ViewPager : android.support.v4.view.ViewPager {

  /**
   * Stores whether or not paging is enabled for this view pager. If paging is not enabled, touch
   * events will not be processed for this view pager.
   */
  var isPagingEnabled: Boolean = true

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // Reads the pagingEnabled XML attribute; when it is absent, paging stays enabled.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPager, 0, 0)
    try {
      isPagingEnabled = typedArray.getBoolean(R.styleable.ViewPager_pagingEnabled, true)
    } catch (e: Throwable) {
    }
  }

  /** Handle touch event if [isPagingEnabled] is set to true */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if (isPagingEnabled) {
      super.onTouchEvent(event)
    } else {
      // Returning false while disabled drops the gesture, so swipes cannot change pages.
      false
    }
  }

  /** Intercept touch event if [isPagingEnabled] is set to true */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    // IllegalArgumentException thrown by the support ViewPager while intercepting is logged and
    // treated as not intercepted, so a bad event never crashes the touch dispatch.
    return try {
      if (isPagingEnabled) {
        super.onInterceptTouchEvent(event)
      } else {
        false
      }
    } catch (e: IllegalArgumentException) {
      Log.w(TAG, "Error in onInterceptTouchEvent()", e)
      false
    }
  }

  /** Adds a new view to the view pager while setting its Y rotation to this view pager's. */
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    // Rotation is copied before the child is attached, so pages added later match a pager mirrored
    // by rotationY; children already attached are not updated if rotationY changes.
    child.rotationY = this.rotationY
    super.addView(child, index, params)
  }

  companion object {
    private const val TAG = "ViewPager"
  }
}
