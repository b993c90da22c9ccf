/*
 * Default BusyStatus: isBusy starts false and, through the bindable delegate, raises BR.busy
 * notifications so bound views update.
 */
package com.esri.apps.mvvmcomponents.busy

import android.databinding.Bindable
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR

internal class BusyStatusImpl : BaseObservable(), BusyStatus
{
    // region Properties
    @get:Bindable
    override var isBusy : Boolean by bindable(BR.busy, false)
    // endregion
}
