package com.esri.apps.androidcore.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Permission Helper for common permission requests and checks
 */

public class PermissionUtils {

    /**
     * Check if location permissions are granted
     * @param context Context
     * @return True if location permissions are granted, false otherwise
     */
    public static boolean hasLocationPermissions(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Check if external storage write permissions are granted
     * @param context Context
     * @return True if external storage permissions are granted, false otherwise
     */
    public static boolean hasStoragePermissions(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Check if contacts permissions are granted
     * @param context Context
     * @return True if read contacts permissions are granted, false otherwise
     */
    public static boolean hasReadContactsPermissions(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Checks if permission is granted
     * @param context Context
     * @param permission Permission to check
     * @return True if permission is granted, false otherwise
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request multiple permissions and provides convenience callback for getting all of their
     * status in one callback.
     * @param requester Requester to use for request
     * @param permissions Permissions to request
     * @param callback Callback for when request completes
     */
    public static void requestMultiplePermissions(@NonNull final PermissionsRequester requester,
                                                  @NonNull final String[] permissions,
                                                  final PermissionsRequestCallback callback) {
        // The counter starts at the number of permissions, and the callback fires when the last
        // result brings it to zero. With an empty array no runnable exists, so the callback is
        // never invoked.
        final AtomicInteger counter = new AtomicInteger(permissions.length);
        // Boxed Booleans are used, so a slot stays null until its result arrives. outcomes[i]
        // matches permissions[i].
        final Boolean[] outcomes = new Boolean[permissions.length];

        final Runnable[] grantedRunnables = new Runnable[permissions.length];
        final Runnable[] deniedRunnables = new Runnable[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            final int index = i;
            grantedRunnables[i] = new Runnable() {
                @Override
                public void run() {
                    outcomes[index] = true;

                    // decrementAndGet is atomic, so exactly one result sees zero and the callback
                    // runs once, after every slot is filled.
                    if (counter.decrementAndGet() == 0) {
                        callback.onRequestComplete(outcomes);
                    }
                }
            };

            deniedRunnables[i] = new Runnable() {
                @Override
                public void run() {
                    outcomes[index] = false;

                    if (counter.decrementAndGet() == 0) {
                        callback.onRequestComplete(outcomes);
                    }
                }
            };
        }

        // A permission that is already granted may run its granted runnable right away. It still
        // counts toward completion.
        requester.requestPermissions(permissions, grantedRunnables, deniedRunnables);
    }

    public interface PermissionsRequestCallback {
        void onRequestComplete(Boolean[] outcomes);
    }

}
