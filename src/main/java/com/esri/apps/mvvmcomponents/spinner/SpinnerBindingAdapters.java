/*
 * Two-way data binding for a Spinner's selected position. The setter moves the selection only when
 * the bound value differs. The attrChanged adapter reports selections back through an
 * InverseBindingListener, and the getter reads the current position for the binding to store.
 */
package com.esri.apps.mvvmcomponents.spinner;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

@InverseBindingMethods({
        @InverseBindingMethod(type= Spinner.class, attribute = "selectedItemPosition")
})
public class SpinnerBindingAdapters  {

    private static final String TAG = "SpinnerBindingAdapters";

    private SpinnerBindingAdapters() {}

    @BindingAdapter("bind:selectedItemPositionAttrChanged")
    public static void setSelectedItemPositionListener(final Spinner spinner, final InverseBindingListener selectedItemPositionChange) {
        // A null inverse listener detaches the item-selected listener entirely.
        if (selectedItemPositionChange == null) {
            spinner.setOnItemSelectedListener(null);
        }
        else {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedItemPositionChange.onChange();
                }

                // Clearing the selection is not reported, so the bound value keeps its last
                // position.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @InverseBindingAdapter(attribute = "bind:selectedItemPosition")
    public static int getSelectedItemPosition(Spinner spinner) {
        return spinner.getSelectedItemPosition();
    }

    @BindingAdapter("bind:selectedItemPosition")
    public static void setSelectedItemPosition(final Spinner spinner, final int position) {
        // Skipping an equal position avoids re-selecting, which would fire onItemSelected and push
        // the same value back; setSelection is deferred with post, so it runs on the UI thread
        // after the current work.
        if (position != spinner.getSelectedItemPosition()) {
            spinner.post(new Runnable() {
                @Override
                public void run() {
                    spinner.setSelection(position);
                }
            });
        }
    }
}
