/*
 * Wraps a Kotlin function as a Runnable and discards the function's result on each run.
 */
package com.esri.navigator.map

internal class FunctionRunnable(private val function: () -> Any) : Runnable {
    override fun run() {
        function()
    }
}
