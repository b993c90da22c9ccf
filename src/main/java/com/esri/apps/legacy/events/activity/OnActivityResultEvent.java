package com.esri.apps.legacy.events.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Notification event carrying the arguments of an Activity's `onActivityResult` call.
 */
public class OnActivityResultEvent extends BaseActivityEvent {

  private int mRequestCode;
  private int mResultCode;
  /**
   * Result intent; may be null, as with any onActivityResult call.
   */
  private Intent mData;

  public OnActivityResultEvent(@NonNull Activity mActivity, int requestCode, int resultCode, Intent data) {
    super(mActivity);
    mRequestCode = requestCode;
    mResultCode = resultCode;
    mData = data;
  }

  /**
   * @return the requestcode that initiated the `startActivityForResult` call
   */
  public int getRequestCode() {
    return mRequestCode;
  }

  /**
   * @return true if the result code was {@link android.app.Activity#RESULT_OK}
   */
  public boolean isResultOk() {
    // Any other result code, including RESULT_CANCELED, gives false; the raw code is not exposed.
    return mResultCode == Activity.RESULT_OK;
  }

  public Intent getData() {
    return mData;
  }
}
