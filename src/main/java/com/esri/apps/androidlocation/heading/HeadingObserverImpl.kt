/*
 * Computes a compass heading from accelerometer and magnetometer readings and publishes it on
 * headingStream. startObserving registers one listener for both sensors. Each event refreshes the
 * cached gravity or geomagnetic vector, then rebuilds the rotation matrix and derives a heading in
 * degrees. A heading is only written when it differs from the last published one by at least
 * headingUpdateTolerance. stopObserving unregisters the listener and writes NaN to mark the end of
 * updates.
 */
package com.esri.apps.androidlocation.heading

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.esri.apps.location.heading.HeadingObserver
import kotlin.math.abs

/**
 * A class that observes heading updates using the device's compass and publishes
 * them on [headingStream].
 *
 * @param contextProvider provides the [Context] used to get the Android system sensor
 * manager. It is only invoked when the sensor manager is first needed.
 */
class HeadingObserverImpl(
    private val contextProvider: () -> Context
) : HeadingObserver {

    companion object {
        const val DEFAULT_UPDATE_TOLERANCE = 7.5f
        private const val RAD_2_DEG = 57.29578f
    }

    override val headingStream = HeadingStream()

    /**
     * Created on first use, so contextProvider is not invoked until startObserving or
     * stopObserving first runs.
     */
    private val sensorManager: SensorManager by lazy {
        contextProvider.invoke().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val internalHeadingListener by lazy { InternalHeadingListener() }

    override var headingUpdateTolerance = DEFAULT_UPDATE_TOLERANCE

    override fun startObserving() {
        sensorManager.registerListener(
            internalHeadingListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
        sensorManager.registerListener(
            internalHeadingListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun stopObserving() {
        sensorManager.unregisterListener(internalHeadingListener)
        // NaN is the value the stream documents as meaning that updates have stopped.
        headingStream.writeSync(Double.NaN)
    }

    private inner class InternalHeadingListener : SensorEventListener {
        private val rotationMatrix = FloatArray(9)
        private val inclinationMatrix = FloatArray(9)
        /**
         * Both vectors start zero-filled and are replaced by their sensor's events, so a heading
         * can only be derived once getRotationMatrix accepts both vectors.
         */
        private var gravity = FloatArray(3)
        private var geomagnetic = FloatArray(3)
        private val orientation = FloatArray(3)
        private var heading = 0.0
        private var lastHeading = 0.0

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // do nothing
        }

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            when (sensorEvent.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    gravity = sensorEvent.values.copyOfRange(0, 3)
                }

                Sensor.TYPE_MAGNETIC_FIELD -> {
                    geomagnetic = sensorEvent.values.copyOfRange(0, 3)
                }
            }
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
                SensorManager.getOrientation(rotationMatrix, orientation)
                heading = calculateHeading(orientation[0])
                // The upper bound handles the wrap at 0/360. Going from 359 to 2 gives a delta of
                // 357, which exceeds 360 - 7.5 = 352.5, so that real 3-degree change is suppressed
                // just like a small one.
                val headingDelta = abs(heading - lastHeading)
                // Only publish the heading when it changed by at least the update tolerance.
                if ((headingDelta >= headingUpdateTolerance)
                    && (headingDelta <= (360f - headingUpdateTolerance))
                ) {
                    lastHeading = heading
                    headingStream.writeSync(heading)
                }
            }
        }

        private fun calculateHeading(orientationInRadians: Float): Double {
            val heading = (orientationInRadians * RAD_2_DEG).toDouble()
            // The azimuth from getOrientation lies in -π..π, so negative values are shifted into
            // 0..360. For example, -0.5 rad gives about -28.6 degrees, which is returned as about
            // 331.4.
            return heading.takeIf { it >= 0 } ?: heading + 360.0
        }
    }
}
