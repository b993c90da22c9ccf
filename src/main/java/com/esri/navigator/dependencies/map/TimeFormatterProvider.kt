package com.esri.navigator.dependencies.map

import com.esri.navigator.formatting.time.TimeFormatterImpl

/**
 * A dependency that provides a TimeFormatterImpl instance.
 */
internal object TimeFormatterProvider : () -> TimeFormatterImpl {
    /**
     * Each call returns a new formatter instance.
     */
    override fun invoke() = TimeFormatterImpl()
}
