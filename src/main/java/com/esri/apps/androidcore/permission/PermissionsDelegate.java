package com.esri.apps.androidcore.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import com.esri.apps.androidcore.activities.AsyncActivityProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Delegate for requesting permissions and handling the callback for those requests.
 */

public class PermissionsDelegate implements PermissionsRequester {

    /**
     * Request codes run from 0 to 255, so at most 256 requests can be pending at once.
     */
    public static final int MAX_REQUEST_CODE = 255;
    public static final int INVALID_REQUEST_CODE = -1;

    // request code -> pairs of (granted, denied) runnables
    private Map<Integer, List<Pair<Runnable, Runnable>>> mRequestActionMap = new ConcurrentHashMap<>();
    private AsyncActivityProvider mActivityProvider;


    public PermissionsDelegate(@NonNull AsyncActivityProvider mActivityProvider) {
        this.mActivityProvider = mActivityProvider;
    }


    /**
     * Request permission, caches and associates runnables with request, and then runs request on
     * activity activity provider.
     * @param permission  The requested permission
     * @param grantedRunnable  Runnable to run if permission is granted
     * @param deniedRunnable  Runnable to run if permission is denied
     * @return  true if permission could be requested, false otherwise
     */
    @Override
    public boolean requestPermissions(@NonNull final String permission, final Runnable grantedRunnable, final Runnable deniedRunnable) {
        final int currentRequestCode = getRequestCode();
        if (currentRequestCode == INVALID_REQUEST_CODE) {
            return false;
        }
        mRequestActionMap.put(currentRequestCode, new ArrayList<Pair<Runnable, Runnable>>());

        mActivityProvider.get(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                // The reserved code is released first. An already-granted permission runs its
                // granted runnable without caching, so the request code stays free.
                mRequestActionMap.remove(currentRequestCode);
                if (hasPermission(activity, permission)) {
                    runRunnable(grantedRunnable);
                } else {
                    cacheRequestRunnables(currentRequestCode, grantedRunnable, deniedRunnable);
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, currentRequestCode);
                }
                return Unit.INSTANCE;
            }
        });

        return true;
    }

    /**
     * Request multiple permissions, caches and associates runnables with request, and then runs
     * request on activity activity provider.
     * @param permissions  Requested permissions.  Only request permissions
     *                     if they have not been granted already.
     * @param grantedRunnables  Runnables to be run if corresponding permission is granted.  Array
     *                          must be same length as permissions array
     * @param deniedRunnables  Runnables to be run if corresponding permission is denied.  Array
     *                          must be same length as permissions array
     * @return  true if permissions could be requested, false otherwise
     */
    @Override
    public boolean requestPermissions(@NonNull final String[] permissions,
                                      @NonNull final Runnable[] grantedRunnables,
                                      @NonNull final Runnable[] deniedRunnables) {
        // Paired runnables are looked up by index, so the arrays must line up. Only their lengths
        // are checked against each other, not against permissions.
        if (grantedRunnables.length != deniedRunnables.length) {
            throw new IllegalStateException("Permission runnable arrays must be same length");
        }

        final int currentRequestCode = getRequestCode();
        if (currentRequestCode == INVALID_REQUEST_CODE) {
            return false;
        }

        mRequestActionMap.put(currentRequestCode, new ArrayList<Pair<Runnable, Runnable>>());
        final List<String> filteredPermissions = new ArrayList<>(permissions.length);
        final List<Runnable> filteredGrantedRunnables = new ArrayList<>(permissions.length);
        final List<Runnable> filteredDeniedRunnables = new ArrayList<>(permissions.length);

        mActivityProvider.get(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                mRequestActionMap.remove(currentRequestCode);
                // Granted permissions run their runnable immediately. The rest keep their relative
                // order in the filtered lists, so result index i maps to filtered entry i.
                for (int i = 0; i < permissions.length; i++) {
                    if (!hasPermission(activity, permissions[i])) {
                        filteredPermissions.add(permissions[i]);
                        filteredGrantedRunnables.add(grantedRunnables[i]);
                        filteredDeniedRunnables.add(deniedRunnables[i]);
                    } else {
                        runRunnable(grantedRunnables[i]);
                    }
                }

                // If every permission was already granted, nothing is cached or requested and the
                // code stays free.
                if (!filteredPermissions.isEmpty()) {
                    cacheRequestRunnables(currentRequestCode, // current request code
                        filteredGrantedRunnables.toArray(new Runnable[filteredGrantedRunnables.size()]), // granted runnables
                        filteredDeniedRunnables.toArray(new Runnable[filteredDeniedRunnables.size()])); // denied runnables

                    // request permissions
                    ActivityCompat.requestPermissions(activity, filteredPermissions.toArray(new String[filteredPermissions.size()]), currentRequestCode);
                }
                return Unit.INSTANCE;
            }
        });

        return true;
    }


    /**
     * Looks-up the list of permissions requested under the giver requestCode
     * and runs the associated granted or denied runnable for each permission.
     * @param requestCode  The request code for the permissions that have been requested.
     * @param permissions  The requested permissions.
     * @param grantResults  The results for the requested permissions.
     */
    public void onRequestPermissionsResult(@IntRange(from = 0, to = PermissionsDelegate.MAX_REQUEST_CODE) int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An unknown code, or one that has already been handled, is ignored.
        List<Pair<Runnable, Runnable>> actionList = mRequestActionMap.get(requestCode);
        if (actionList == null) {
            return;
        }

        // An empty result, for example from an interrupted request, keeps the runnables cached and
        // the code occupied.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        // grantResults is assumed to follow the same order as the cached pairs. Any result other
        // than PERMISSION_GRANTED runs the denied runnable.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                runRunnable(actionList.get(i).first);
            } else {
                runRunnable(actionList.get(i).second);
            }
        }

        // Removing the entry frees the code for reuse by getRequestCode.
        mRequestActionMap.remove(requestCode);
    }

    private boolean hasPermission(@NonNull Activity activity, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * This returns the lowest code not currently pending. For example, with codes 0 and 1 pending
     * it returns 2. It returns INVALID_REQUEST_CODE once all 256 codes are in use.
     */
    @IntRange(from = INVALID_REQUEST_CODE, to = MAX_REQUEST_CODE)
    private int getRequestCode() {
        // no room for anymore pending requests
        if (mRequestActionMap.size() == MAX_REQUEST_CODE + 1) {
            return INVALID_REQUEST_CODE;
        }

        int requestCode = 0;
        while (mRequestActionMap.get(requestCode) != null) {
            requestCode++;
        }

        return requestCode;
    }


    /**
     * A null runnable is skipped. Others are posted to the UI thread of the activity supplied by
     * the provider.
     */
    private void runRunnable(final Runnable runnable) {
        if (runnable != null) {
            mActivityProvider.get(new Function1<Activity, Unit>() {
                @Override
                public Unit invoke(Activity activity) {
                    activity.runOnUiThread(runnable);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Caches the granted and denied runnables for the given permission request code.
     * @param requestCode  Request code associated with request.
     * @param grantedRunnable  Runnable to be run on successful acquisition of permission
     * @param deniedRunnable  Runnable to be run on denial of permission
     */
    private void cacheRequestRunnables(@IntRange(from = 0, to = MAX_REQUEST_CODE) int requestCode,
                                       Runnable grantedRunnable,
                                       Runnable deniedRunnable) {
        cacheRequestRunnables(requestCode, new Runnable[]{grantedRunnable}, new Runnable[]{deniedRunnable});
    }

    /**
     * Caches the granted and denied runnables for the given permission requests code.
     *
     * @param requestCode  Request code associated with request.
     * @param grantedRunnables  Runnables to be run on successful acquisition of permissions.
     *                          Array must be same length as deniedRunnables array.
     * @param deniedRunnables Runnables to be run on denial of permissions.  Array must be
     *                        same length as grantedRunnables array.
     */
    private void cacheRequestRunnables(@IntRange(from = 0, to = MAX_REQUEST_CODE) int requestCode,
                                       @NonNull Runnable[] grantedRunnables,
                                       @NonNull Runnable[] deniedRunnables) {
        if (grantedRunnables.length != deniedRunnables.length) {
            throw new IllegalArgumentException("Granted runnables array must be same length as denied runnables array");
        }

        // A code can hold only one pending request. A second request under the same code fails
        // instead of overwriting the first one's runnables.
        if (mRequestActionMap.get(requestCode) != null) {
            throw new IllegalStateException("Permissions already requested for request code " + requestCode);
        }

        List<Pair<Runnable, Runnable>> requestedActions = new ArrayList<>();
        for (int i = 0; i < grantedRunnables.length; i++) {
            requestedActions.add(new Pair<>(grantedRunnables[i], deniedRunnables[i]));
        }

        mRequestActionMap.put(requestCode, requestedActions);
    }

}
