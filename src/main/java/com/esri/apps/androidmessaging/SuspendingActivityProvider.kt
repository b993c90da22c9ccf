/*
 * A suspending function that yields the Activity used as a Toast context.
 */
package com.esri.apps.androidmessaging

import android.app.Activity

typealias SuspendingActivityProvider = suspend () -> Activity
