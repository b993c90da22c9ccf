/*
 * Converts between Bundle and Map<String, Any?>, recursing so that a nested Bundle becomes a
 * nested Map and back again. toBundle picks a typed put call for each value, and the order of the
 * branches decides which one wins when a value matches several types, such as a Bundle also being
 * Parcelable or a String also being a CharSequence.
 */
package com.esri.apps.androidcore.util

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import java.io.Serializable

fun Bundle.toMap(): Map<String, Any?> {
    return keySet().map { key ->
        var value = get(key)
        // Nested bundles become maps, so the result holds no Bundle values at any depth.
        if (value is Bundle) value = value.toMap()
        return@map key to value

    }.toMap()
}

fun Map<String, Any?>.toBundle(): Bundle {
    return Bundle().apply {
        forEach {
            val key = it.key
            val value = it.value
            // A null value, or one matching no branch, is not stored; boxed Int, Long and Boolean
            // values reach the Serializable branch because their Java types are Serializable.
            when (value) {
                is IBinder -> {
                    // Below API 21, binder entries are left out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        putBinder(key, value)
                    }
                }
                is Bundle -> putBundle(key, value)
                is Map<*, *> -> {
                    putBundle(key, (value as Map<String, Any>).toBundle())
                }
                is Byte -> putByte(key, value)
                is ByteArray -> putByteArray(key, value)
                is Char -> putChar(key, value)
                is CharArray -> putCharArray(key, value)
                is String -> putString(key, value)
                is Array<*> -> {
                    (value as? Array<String>)?.let { putStringArray(key, it) }
                }
                is ArrayList<*> -> {
                    (value as? ArrayList<String>)?.let { putStringArrayList(key, it) }
                }
                is CharSequence -> putCharSequence(key, value)
                is Double -> putDouble(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is Float -> putFloat(key, value)
                is FloatArray -> putFloatArray(key, value)
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                is Short -> putShort(key, value)
                is ShortArray -> putShortArray(key, value)
            }
        }
    }
}
