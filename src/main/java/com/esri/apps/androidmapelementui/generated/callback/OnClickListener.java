/*
 * Forwards a view click to one shared Listener, passing the integer source id fixed at
 * construction so that the listener can tell which bound view fired.
 */
package com.esri.apps.androidmapelementui.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener aListener, int sourceId) {
        mListener = aListener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    public interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
