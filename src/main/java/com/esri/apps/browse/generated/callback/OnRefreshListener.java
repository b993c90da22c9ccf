/*
 * Adapts a SwipeRefreshLayout refresh to a shared Listener, passing only a fixed source ID, so one
 * listener can handle several refreshable views by ID.
 */
package com.esri.apps.browse.generated.callback;

import android.support.v4.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;
    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId );
    }
}
