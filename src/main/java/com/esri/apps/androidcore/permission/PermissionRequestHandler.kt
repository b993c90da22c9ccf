/*
 * Turns the callback-based permission request into a suspending call. Each request gets a unique
 * code that maps to a CompletableDeferred. The caller waits on it until finishRequest is called
 * with the same code and the result map. finishRequest must come after the code has been
 * registered, or the result is dropped.
 */
package com.esri.apps.androidcore.permission

import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicInteger

class PermissionRequestHandler(private val activityProvider: AsyncActivityProvider) {
    private val requests = mutableMapOf<Int, CompletableDeferred<Map<String, Boolean>>>()
    private val currentRequestCode = AtomicInteger(1)

    suspend fun requestPermissions(permissions: Array<String>, showRationale: suspend (String) -> Unit = {}): Map<String, Boolean> {
        // The code is taken before any check, so a request that needs no dialog still uses one up.
        // Codes start at 1 and stay unique across concurrent callers.
        val requestCode = currentRequestCode.getAndIncrement()
        val activity = activityProvider.get()

        val deniedPermissions = permissions.filter {
            ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

        // If all permissions are already granted, the system is not asked and each one maps to
        // true, e.g. [CAMERA] gives {CAMERA=true}.
        return if (deniedPermissions.none()) {
            permissions.associate { it to true }
        } else {
            // The deferred is registered before the system request is made, so a result that
            // arrives quickly finds an entry to complete.
            val task = startRequest(requestCode)

            // Rationales run one at a time and each may suspend. The system request is sent only
            // after all of them finish, and it covers the whole array.
            permissions
                .filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                .forEach { showRationale(it) }

            ActivityCompat.requestPermissions(activity, permissions, requestCode)

            return task.await()
        }
    }

    private fun startRequest(requestCode: Int): Deferred<Map<String, Boolean>> {
        val request = requests[requestCode]

        return request ?: run {
            val task = CompletableDeferred<Map<String, Boolean>>()
            requests[requestCode] = task
            task
        }
    }

    fun finishRequest(requestCode: Int, response: Map<String, Boolean>) {
        // A code with no pending entry is ignored, and completing an already completed deferred
        // has no effect.
        val request = requests[requestCode]
        request?.complete(response)
    }
}
