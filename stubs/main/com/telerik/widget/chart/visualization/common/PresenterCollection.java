// Stand-in for the Telerik chart widgets' PresenterCollection (not served by any registry): the series of
// a chart; adding one redraws the chart.
package com.telerik.widget.chart.visualization.common;

import android.view.View;

import com.telerik.android.common.ObservableCollection;

public class PresenterCollection<T> extends ObservableCollection<T> {
    private final View owner;

    public PresenterCollection(View owner) {
        this.owner = owner;
    }

    @Override
    public boolean add(T item) {
        boolean added = super.add(item);
        owner.invalidate();
        return added;
    }
}
