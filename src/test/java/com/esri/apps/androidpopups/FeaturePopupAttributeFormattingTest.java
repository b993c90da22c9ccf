/*
 * Checks FeaturePopupAttributeViewModel under Robolectric: which value it displays, which bindable
 * properties it reports when the value is set, and that its row layout binds the label, the
 * displayed value and the link mask. The expected placeholder is read from the same string
 * resource the view model should use, so the tests do not depend on its wording.
 */
package com.esri.apps.androidpopups;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.androidcore.resources.ResourceProvider;
import com.esri.apps.androidcore.resources.ResourceProviderImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pop-up field row shows its value, or a placeholder when the value is missing or blank, and
 * tells its binding which of the two changed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturePopupAttributeFormattingTest {

    /**
     * Web and email links; the layout test passes only email links instead and checks that this
     * mask reaches the value view.
     */
    private static final int LINKS = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES;

    private final Context context = RuntimeEnvironment.getApplication();
    private final ResourceProvider resources = new ResourceProviderImpl(() -> context);
    private final String placeholder = context.getString(R.string.popup_empty_attribute_value);

    @Test
    public void missingOrBlankValuesShowThePlaceholder() {
        assertEquals(placeholder, new FeaturePopupAttributeViewModel(resources, "Owner", null, LINKS).getDisplayedValue());
        assertEquals(placeholder, new FeaturePopupAttributeViewModel(resources, "Owner", "", LINKS).getDisplayedValue());
        // A value of spaces and a tab counts as blank, just as the empty string does.
        assertEquals(placeholder, new FeaturePopupAttributeViewModel(resources, "Owner", " \t ", LINKS).getDisplayedValue());
        // A value with text is shown as given, surrounding spaces included.
        assertEquals(" City of Redlands ",
                new FeaturePopupAttributeViewModel(resources, "Owner", " City of Redlands ", LINKS).getDisplayedValue());
    }

    @Test
    public void settingTheValueNotifiesOnlyWhatChanged() {
        FeaturePopupAttributeViewModel row = new FeaturePopupAttributeViewModel(resources, "Owner", null, LINKS);
        List<Integer> notified = new ArrayList<>();
        row.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notified.add(propertyId);
            }
        });

        // Null to blank: the value changes, the shown placeholder does not.
        row.setValue("  ");
        assertEquals(Arrays.asList(BR.value), notified);

        notified.clear();
        row.setValue("Parks");
        // Going from blank to text changes both properties, and comparing the lists also requires
        // value to be reported before displayedValue.
        assertEquals(Arrays.asList(BR.value, BR.displayedValue), notified);

        notified.clear();
        row.setValue("Parks");
        // Setting the same value again reports nothing at all.
        assertEquals(Arrays.asList(), notified);
    }

    @Test
    public void theRowLayoutShowsLabelAndDisplayedValue() {
        // A started activity gives the inflater a context to build the layout's views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeaturePopupAttributeViewModel row =
                new FeaturePopupAttributeViewModel(resources, "Email", null, Linkify.EMAIL_ADDRESSES);

        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.feature_popup_attribute_view_model, null, false);
        binding.setVariable(BR.viewModel, row);
        // Pending bindings are applied now, so the assertions read the bound text.
        binding.executePendingBindings();

        ViewGroup root = (ViewGroup) binding.getRoot();
        // The layout is expected to hold the label as its first child and the value as its second.
        TextView label = (TextView) root.getChildAt(0);
        TextView value = (TextView) root.getChildAt(1);
        assertEquals("Email", label.getText().toString());
        assertEquals(placeholder, value.getText().toString());
        assertEquals(Linkify.EMAIL_ADDRESSES, value.getAutoLinkMask());

        row.setValue("parks@example.com");
        // setValue alone does not update the view; the pending bindings must run again first.
        binding.executePendingBindings();
        assertEquals("parks@example.com", value.getText().toString());
    }
}
