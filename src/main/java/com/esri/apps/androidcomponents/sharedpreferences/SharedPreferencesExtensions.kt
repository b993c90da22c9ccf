/*
 * Extension functions that read, write and delete single SharedPreferences entries by string key
 * or string resource id. The typed getter or putter is chosen from the runtime type of the value,
 * the default or the requested class. Resource-id variants resolve the key with context.getString
 * and then behave like the key variants. Every write goes through edit() and apply(), and a null
 * write deletes the key. Unsupported types raise IllegalArgumentException.
 */
package com.esri.apps.androidcomponents.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.support.annotation.StringRes

/**
 * Convenience methods for using [SharedPreferences].
 */

fun <T> SharedPreferences.putValue(context: Context, @StringRes stringResId: Int, value: T?) {
    putValue(context.getString(stringResId), value)
}

fun <T> SharedPreferences.putValue(key: String, value: T?) {

    // A null value deletes the key instead of storing anything, so a later getValue(key, clazz)
    // returns null for it.
    if (value == null) {
        removeValue(key)
    } else {
        val editor = edit()

        // Dispatch is on the runtime type, so a Double or Short reaches the else branch and throws
        // before apply, and nothing is written.
        when (value) {
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw IllegalArgumentException("SharedPreferencesExtensions::putValue: Type not supported")
        }

        editor.apply()
    }
}

fun SharedPreferences.putValue(context: Context, @StringRes stringResId: Int, value: Set<String>) {
    edit().putStringSet(context.getString(stringResId), value).apply()
}

private inline fun <reified T> SharedPreferences.getValue(context: Context, @StringRes stringResId: Int, defaultValue: T): T {
    val key = context.getString(stringResId)
    val result: Any? = when (defaultValue) {
        is Float -> this.getFloat(key, defaultValue)
        is Int -> this.getInt(key, defaultValue)
        is String -> this.getString(key, defaultValue)
        is Boolean -> this.getBoolean(key, defaultValue)
        is Long -> this.getLong(key, defaultValue)
        else -> throw IllegalArgumentException("SharedPreferencesExtensions::getValue: Type not supported")
    }
    // The default value picks the getter, so a default of 0 reads with getInt and returns the
    // stored Int, or 0 when the key is absent.
    return result as T
}

private inline fun <reified T> SharedPreferences.getValue(key: String, defaultValue: T): T {
    val result: Any? = when (defaultValue) {
        is Float -> this.getFloat(key, defaultValue)
        is Int -> this.getInt(key, defaultValue)
        is String -> this.getString(key, defaultValue)
        is Boolean -> this.getBoolean(key, defaultValue)
        is Long -> this.getLong(key, defaultValue)
        else -> throw IllegalArgumentException("SharedPreferencesExtensions::getValue: Type not supported")
    }
    return result as T
}

fun SharedPreferences.getValue(context: Context, @StringRes stringResId: Int, defaultValue: Set<String>): Set<String> {
    val key = context.getString(stringResId)
    return this.getStringSet(key, defaultValue)
}

private inline fun <reified T : Any> SharedPreferences.getValue(key: String): T? = this.getValue(key, T::class.java)

fun <T> SharedPreferences.getValue(key: String, clazz: Class<T>): T? {
    // An absent key returns null here, so the placeholder defaults below (0, false, null) are used
    // only when the key exists.
    if (!this.contains(key)) return null
    else {
        val result: Any? = when (clazz) {
            // Both boxed and primitive classes are matched, so java.lang.Float and float both
            // select getFloat.
            Float::class.javaObjectType, Float::class.java -> this.getFloat(key, 0.0f)
            Int::class.javaObjectType, Int::class.java -> this.getInt(key, 0)
            Boolean::class.javaObjectType, Boolean::class.java -> this.getBoolean(key, false)
            Long::class.javaObjectType, Long::class.java -> this.getLong(key, 0L)
            String::class.java -> this.getString(key, null)
            else -> throw IllegalArgumentException("SharedPreferencesExtensions::getValue: Type not supported")
        }
        return result as T
    }
}

fun SharedPreferences.removeValue(key: String) {
    edit().remove(key).apply()
}

fun SharedPreferences.clearAll() {
    edit().clear().apply()
}
