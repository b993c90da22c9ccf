package com.esri.apps.androidcore.permission;

import android.support.annotation.NonNull;

/**
 * Requester contract for requesting permissions
 */

public interface PermissionsRequester {

    /**
     * Requests single permission and provides callbacks for granted and denied permission requests.
     * @param permission The requested permission
     * @param grantedRunnable Runnable to run if permission is granted
     * @param deniedRunnable Runnable to run if permission is denied
     * @return True if permission request was able to be made, false otherwise
     */
    boolean requestPermissions(@NonNull String permission, Runnable grantedRunnable, Runnable deniedRunnable);

    /**
     * Requests multiple permissions and provides callbacks for granted and denied permission requests
     * for each permission.
     * @param permissions Permissions to request
     * @param grantedRunnables Runnables to run if corresponding permission is granted, must be
     *                         same length as deniedRunnables array
     * @param deniedRunnables Runnables to run if corresponding permission is denied.  Must be
     *                        same length as grantedRunnables array.
     * @return True if permissions request was able to be made, false otherwise.
     */
    boolean requestPermissions(@NonNull String[] permissions,
                               @NonNull Runnable[] grantedRunnables,
                               @NonNull Runnable[] deniedRunnables);

}
