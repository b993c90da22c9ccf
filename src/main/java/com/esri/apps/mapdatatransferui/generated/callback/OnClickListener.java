/*
 * Adapts View.OnClickListener to a numbered callback: onClick forwards the clicked view with its
 * fixed source id, letting one Listener tell several click sources apart.
 */
package com.esri.apps.mapdatatransferui.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener; final int mSourceId ;
    public OnClickListener(Listener listener, int sourceId  ) {
        mListener = listener; mSourceId = sourceId; 
    }
    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0); 
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }
}
