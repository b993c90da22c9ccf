/*
 * Observable contract exposing a read-write busy flag for data binding.
 */
package com.esri.apps.mvvmcomponents.busy

import android.databinding.Observable

interface BusyStatus : Observable
{
    var isBusy : Boolean
}
