package com.esri.apps.androidcore

import android.content.Context
import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * Supplies a context asynchronously.
 */
typealias AsyncContextProvider = Function0<ListenableFuture<Context>>
