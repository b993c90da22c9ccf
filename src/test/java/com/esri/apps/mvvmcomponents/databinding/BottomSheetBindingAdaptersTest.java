/*
 * Puts a FrameLayout panel with a BottomSheetBehavior inside a CoordinatorLayout, holding a
 * 50-pixel header with a taller body below it. The tests then call the binding adapters directly,
 * the way data binding would. params() stores its Params in the wrapper and passes on
 * getParamsWithWrappedCallback, the form the adapter is given. The tests check the behavior's
 * flags, state and peek height, and the state the wrapper recorded.
 */
package com.esri.apps.mvvmcomponents.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.apps.mvvmcomponents.R;
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper;
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.CollapsedStateParams;
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom panel follows the params and state of its BottomSheetViewModelWrapper: hideable and
 * skip-collapsed flags, the initial state (also recorded in the wrapper), and a peek height that
 * shows the views the params name.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetBindingAdaptersTest {

    private CoordinatorLayout coordinator;
    private FrameLayout panel;
    private View header;
    private BottomSheetBehavior<View> behavior;
    private BottomSheetViewModelWrapper wrapper;

    @Before
    public void createPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        coordinator = new CoordinatorLayout(activity);
        panel = new FrameLayout(activity);
        // The behavior is created here and attached through the panel's layout params, so the
        // assertions read the same instance that is attached to the panel.
        behavior = new BottomSheetBehavior<>();
        CoordinatorLayout.LayoutParams panelParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.setBehavior(behavior);
        coordinator.addView(panel, panelParams);
        header = new View(activity);
        // A generated id lets CollapsedStateParams.ByShownViewId name the header.
        header.setId(View.generateViewId());
        panel.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        View body = new View(activity);
        FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        // The body starts below the header's 50 pixels, so only the header lies within the top 50
        // pixels of the panel.
        bodyParams.topMargin = 50;
        panel.addView(body, bodyParams);
        activity.setContentView(coordinator);
        wrapper = new BottomSheetViewModelWrapper(null, R.layout.bottom_sheet_view_model_wrapper);
    }

    /**
     * Measures exactly 480 by 800, then lays out. The peek-height test needs this, because a
     * height based on shown views depends on their laid-out positions.
     */
    private void layOut() {
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 480, 800);
    }

    private BottomSheetViewModelWrapper.Params params(State initialState, boolean hideable) {
        // Starts from the wrapper's defaults and overrides only the fields the tests vary.
        // Skip-collapsed is set to true in every test.
        BottomSheetViewModelWrapper.Params params = wrapper.createDefaultParams(null);
        params.setInitialState(initialState);
        params.setHideable(hideable);
        params.setSkipCollapsedState(true);
        wrapper.setParams(params);
        // Returns the wrapper's params with the callback wrapped, not the local object built
        // above.
        return wrapper.getParamsWithWrappedCallback();
    }

    @Test
    public void paramsConfigureTheBehaviorAndItsInitialState() {
        BottomSheetBindingAdaptersKt.bindBottomPanelParams(panel, params(State.COLLAPSED, false));

        assertFalse(behavior.isHideable());
        assertTrue(behavior.getSkipCollapsed());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        // The initial state is recorded in the wrapper as well as applied to the behavior.
        assertEquals(State.COLLAPSED, wrapper.getState());
    }

    @Test
    public void hidingAPanelThatIsNotHideableStillHidesIt() {
        BottomSheetBindingAdaptersKt.bindBottomPanelParams(panel, params(State.EXPANDED, false));

        // Asking for HIDDEN on a panel built as not hideable: afterwards isHideable is true and
        // the state is HIDDEN, so the adapter makes the panel hideable in order to hide it.
        BottomSheetBindingAdaptersKt.bindBottomSheetState(panel, State.HIDDEN);

        assertTrue(behavior.isHideable());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.getState());
    }

    @Test
    public void movingStatesAndNullAreLeftToTheBehavior() {
        BottomSheetBindingAdaptersKt.bindBottomPanelParams(panel, params(State.EXPANDED, true));

        // DRAGGING and null are both passed in, yet the behavior stays EXPANDED, so neither is
        // applied.
        BottomSheetBindingAdaptersKt.bindBottomSheetState(panel, State.DRAGGING);
        BottomSheetBindingAdaptersKt.bindBottomSheetState(panel, null);

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void peekHeightShowsTheNamedViews() {
        BottomSheetViewModelWrapper.Params params = params(State.COLLAPSED, false);
        params.setCollapsedStateParams(new CollapsedStateParams.ByShownViewId(new int[]{header.getId()}));
        BottomSheetBindingAdaptersKt.bindBottomPanelParams(panel, params);

        layOut();

        // 50 is the header's height, and the header is the only view named, so the peek shows
        // exactly the header.
        assertEquals(50, behavior.getPeekHeight());
    }
}
