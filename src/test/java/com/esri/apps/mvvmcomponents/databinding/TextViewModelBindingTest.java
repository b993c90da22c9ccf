package com.esri.apps.mvvmcomponents.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.esri.apps.mvvmcomponents.BR;
import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.TextViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A layout inflated through DataBindingUtil shows its view model's value, and shows the new value
 * once the view model notifies the change.
 */
@RunWith(RobolectricTestRunner.class)
public class TextViewModelBindingTest {

    @Test
    public void boundTextFollowsTheViewModel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextViewModel viewModel = new TextViewModel();
        viewModel.setTitle("Route 66");

        TextViewModelBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.text_view_model, null, false);
        activity.setContentView(binding.getRoot());
        binding.setVariable(BR.viewModel, viewModel);
        binding.executePendingBindings();

        TextView text = (TextView) binding.getRoot();
        assertSame(binding, DataBindingUtil.getBinding(text));
        assertEquals("Route 66", text.getText().toString());

        // The setter notifies BR.title; the binding rebinds on the main looper.
        viewModel.setTitle("Route 67");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Route 67", text.getText().toString());
    }
}
