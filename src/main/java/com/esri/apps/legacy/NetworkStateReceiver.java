package com.esri.apps.legacy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import com.esri.apps.legacy.utils.ConnectivityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A simple wrapper for a BroadcastReceiver that broadcasts events when the state
 * of the internet connection changes.
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @NonNull
    private final AtomicBoolean mStarted = new AtomicBoolean(false);

    /**
     * Starts false, so if the first check at start() finds no connection no event is posted; only
     * a later change posts one.
     */
    private boolean mNetworkAvailable;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean networkAvailable = ConnectivityUtils.hasInternetConnection(context);
        setNetworkAvailable(networkAvailable);
    }

    /**
     * Registers this receiver with the activity
     *
     * @param context Activity
     * @return true if the receiver was registered
     */
    public boolean start(@NonNull Activity context) {
        // The compare-and-set makes repeated start() calls register the receiver only once; later
        // calls return false.
        if(mStarted.compareAndSet(false, true)){
            // The state is read before registering so listeners have a current value even before
            // the first broadcast arrives.
            setNetworkAvailable(ConnectivityUtils.hasInternetConnection(context));
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
            return true;
        }
        return false;
    }

    /**
     * Unregisters this receiver from the activity
     *
     * @param context Activity
     * @return true if the receiver was unregistered
     */
    public boolean stop(@NonNull Activity context) {
        // Unregisters only if start() succeeded, so stop() without start() never calls
        // unregisterReceiver on an unregistered receiver.
        if(mStarted.compareAndSet(true, false)){
            context.unregisterReceiver(this);
            return true;
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers from start() and onReceive() post at most one event per
     * real change; repeated broadcasts with the same state are dropped.
     */
    private synchronized void setNetworkAvailable(boolean value) {
        if(value == mNetworkAvailable){
            return;
        }
        mNetworkAvailable = value;
        BusProvider.getInstance().post(new NetworkStateReceiver.Event(mNetworkAvailable));
    }

    /**
     * An event for a change in network availability
     */
    public static class Event {

        private final boolean mNetworkAvailable;

        private Event(boolean value) {
            mNetworkAvailable = value;
        }

        /**
         * True if an internet connection is available
         * @return true if connected
         */
        public boolean isNetworkAvailable() {
            return mNetworkAvailable;
        }
    }
}
