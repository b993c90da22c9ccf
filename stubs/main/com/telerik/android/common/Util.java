// Stand-in for the Telerik chart widgets' Util (not served by any registry): dimension conversion.
package com.telerik.android.common;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    public static float getDimen(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
