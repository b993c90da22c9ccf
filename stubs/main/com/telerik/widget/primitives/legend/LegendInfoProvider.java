// Stand-in for the Telerik chart widgets' LegendInfoProvider (not served by any registry).
package com.telerik.widget.primitives.legend;

import com.telerik.android.common.ObservableCollection;

public interface LegendInfoProvider {
    ObservableCollection<LegendItem> getLegendInfos();
}
