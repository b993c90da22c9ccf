/*
 * Subclasses AppCompatSpinner and passes every constructor straight to the matching superclass
 * constructor. It adds a public dismiss so code outside the view can reach the protected detach
 * callback and close the popup.
 */
package com.esri.apps.views

import android.content.Context
import android.content.res.Resources
import android.support.v7.widget.AppCompatSpinner
import android.util.AttributeSet

class Spinner : AppCompatSpinner {

    constructor(c: Context?) : super(c)

    constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs)

    constructor(c: Context?, attrs: AttributeSet?, defStyle: Int) : super(c, attrs, defStyle)

    /**
     * mode picks between the dialog and dropdown popup styles, as in the platform Spinner.
     */
    constructor(c: Context?, mode: Int) : super(c, mode)

    constructor(c: Context?, attrs: AttributeSet?, defStyle: Int, mode: Int) : super(c, attrs, defStyle, mode)

    constructor(c: Context?, attrs: AttributeSet?, defStyle: Int, mode: Int, p: Resources.Theme?)
            : super(c, attrs, defStyle, mode, p)


    // Runs the detach handling, which closes the popup if it is showing
    fun dismiss() {
        onDetachedFromWindow()
    }
}
