package com.esri.apps.androidcore

import android.content.Context

/**
 * Supplies a context synchronously.
 */
typealias ContextProvider = Function0<Context>
