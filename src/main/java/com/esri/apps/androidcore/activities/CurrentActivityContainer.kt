/*
 * Holds a nullable Activity reference that callers set and read.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity

class CurrentActivityContainer {
    var activity: Activity? = null
}
