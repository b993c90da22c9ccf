package com.esri.apps.mvvmcomponents.feedback.progress

/**
 * Represents a view that shows the progress of a background work.
 */
interface ProgressIndicator {

    /**
     * Whether the indicator is enabled.
     * @default false
     */
    var isEnabled: Boolean

    /**
     * Progress is shown without a maximum value.
     * @default true
     */
    val isIndeterminate: Boolean

    /**
     * The title of the background work.
     * @default null
     */
    var title: String?

    /**
     * The message describing the background work.
     * @default null
     */
    var message: String?

    /**
     * The progress, or number of units of work done.
     * @default null
     */
    var progress: Int?

    /**
     * The total units of work to be done.
     * @default null
     */
    var max: Int?
}
