/*
 * Locks the screen orientation of each activity raised by the activity event. On each raise, the
 * current configuration's smallestScreenWidthDp is compared with the threshold to pick the compact
 * or large rule from the matrix. The rule is then checked so that at least one orientation stays
 * allowed, and it is turned into the activity's requestedOrientation.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.Log

import com.esri.apps.event.Event

/**
 * The [ConfigurationMatrix] allows to control which device rotation the user can use
 * based on both device and orientation, providing maximum flexibility and readability.
 * A device is defined as compact if its smallestScreenWidthDp is < [smallestScreenWidthLargeDevice].
 */
class OrientationLocker(
    activityEvent: Event<out Activity>,
    private val smallestScreenWidthLargeDevice: Int,
    private val configurationMatrix: ConfigurationMatrix,
    private val configurationProvider: () -> Configuration,
) {

    /**
     * Both rules and each Orientation's isAllowed are mutable, so changes made after construction
     * take effect on the next activity event.
     */
    class ConfigurationMatrix {
        class Rule(
            val portrait: Orientation.Portrait,
            val landscape: Orientation.Landscape
        )

        sealed class Orientation(var isAllowed: Boolean) {
            class Portrait(isAllowed: Boolean) : Orientation(isAllowed)
            class Landscape(isAllowed: Boolean) : Orientation(isAllowed)
        }

        sealed class DeviceConfiguration(
            protected val configurationProvider: () -> Configuration,
            protected val smallestScreenWidthLargeDevice: Int
        ) {
            /**
             * Each call reads configurationProvider afresh, so the result follows the
             * configuration at the moment of the check.
             */
            abstract fun matches(): Boolean

            class Compact(
                configurationProvider: () -> Configuration,
                smallestScreenWidthLargeDevice: Int
            ) :
                DeviceConfiguration(configurationProvider, smallestScreenWidthLargeDevice) {
                /**
                 * With a threshold of 600, a width of 599 is compact and a width of 600 is large.
                 */
                override fun matches() =
                    configurationProvider().smallestScreenWidthDp < smallestScreenWidthLargeDevice
            }

            class Large(
                configurationProvider: () -> Configuration,
                smallestScreenWidthLargeDevice: Int
            ) :
                DeviceConfiguration(configurationProvider, smallestScreenWidthLargeDevice) {
                override fun matches() =
                    configurationProvider().smallestScreenWidthDp >= smallestScreenWidthLargeDevice
            }
        }

        var compactDeviceRule =
            Rule(Orientation.Portrait(true), Orientation.Landscape(true))
        var largeDeviceRule =
            Rule(Orientation.Portrait(true), Orientation.Landscape(true))
    }

    private val isDeviceCompact: Boolean
        get() = ConfigurationMatrix.DeviceConfiguration.Compact(
            configurationProvider,
            smallestScreenWidthLargeDevice
        ).matches()

    private val isDeviceLarge: Boolean
        get() = ConfigurationMatrix.DeviceConfiguration.Large(
            configurationProvider,
            smallestScreenWidthLargeDevice
        ).matches()

    /**
     * Compact and Large test exact complements of the same width, so the else branch is reached
     * only if the provider returns different widths across its two calls.
     */
    private val deviceRule: ConfigurationMatrix.Rule?
        get() = when {
            isDeviceCompact -> configurationMatrix.compactDeviceRule
            isDeviceLarge -> configurationMatrix.largeDeviceRule
            else -> {
                Log.e(TAG, "Unknown device configuration")
                null
            }
        }

    init {
        // Null activities are ignored, and so is an activity for which no rule is found.
        activityEvent.subscribe { _, activity: Activity? ->
            activity?.let {
                deviceRule?.let { deviceRule ->
                    validateDeviceRule(deviceRule)
                    // Portrait is checked first; validation rules out both orientations being
                    // disallowed. For example, portrait false and landscape true locks to
                    // landscape, and both true leaves the orientation unspecified.
                    when {
                        !deviceRule.portrait.isAllowed -> it.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        !deviceRule.landscape.isAllowed -> it.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }
    }

    /**
     * Throws inside the event subscriber when a rule disallows both orientations.
     */
    private fun validateDeviceRule(deviceRule: ConfigurationMatrix.Rule) {
        if (!deviceRule.portrait.isAllowed && !deviceRule.landscape.isAllowed) throw RuntimeException(
            "At least one orientation must be allowed"
        )
    }


    companion object {
        private const val TAG = "OrientationLocker"
    }
}
