/*
 * Exercises ViewModelRecyclerViewAdapter and the recycler binding adapters under Robolectric. Some
 * updates reach the main looper from other work, so several tests combine real sleeps with looper
 * idling. Each polling loop stops at a 10-second deadline, so a post that never arrives fails an
 * assertion instead of hanging the test.
 */
package com.esri.apps.mvvmcomponents.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.commoncomponents.ActivateListener;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.EndlessScrollingViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The adapter's items stay as its RecyclerView was told they changed. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelRecyclerViewAdapterTest {

    @Test
    public void aListClearedWhileItsDiffWaitsLeavesTheItemsTheViewWasTold() throws Exception {
        ViewModelRecyclerViewAdapter adapter = new ViewModelRecyclerViewAdapter(new ArrayList<>());
        // Net number of items the observer was told about: inserted ranges add and removed ranges
        // subtract. It must match getItemCount at the end.
        int[] told = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        List<ViewModel> items = new ArrayList<>(Arrays.asList(new ViewModel(0), new ViewModel(0), new ViewModel(0)));
        adapter.setViewModels(items, true);

        // once the diff waits on the main thread, the list is cleared in place, as the browse list
        // is when a map opens (BrowseViewModel.clearItemViewModels), and its binding posts the change
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        // Sleeps until work is queued on the main looper, which marks the first update as waiting
        // to be applied.
        while (main.isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        // Clears the list in place, so the pending first update refers to the same list object,
        // which is now empty.
        items.clear();
        new Handler(Looper.getMainLooper()).post(() -> adapter.setViewModels(items, true));
        // Idles until the adapter reports no items, letting both the queued first update and the
        // posted second one run.
        do {
            main.idle();
            Thread.sleep(1);
        } while (adapter.getItemCount() != 0 && System.currentTimeMillis() < end);

        // For example, three inserts with no matching remove would leave told at 3 against a count
        // of 0.
        assertEquals(told[0], adapter.getItemCount());
    }

    @Test
    public void anItemKeptByANewListIsNotActivatedAgain() throws Exception {
        ActivatedItem kept = new ActivatedItem();
        ActivatedItem added = new ActivatedItem();
        ViewModelRecyclerViewAdapter adapter = new ViewModelRecyclerViewAdapter(Arrays.asList(kept));
        long end = System.currentTimeMillis() + 10_000;
        // Waits, up to the deadline, for kept's activation from the first list before the new list
        // is set.
        while (kept.activations.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }

        adapter.setViewModels(Arrays.asList(kept, added), true);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (added.activations.get() == 0 && System.currentTimeMillis() < end) {
            main.idle();
            Thread.sleep(1);
        }

        // Both counts must be exactly one: being present in the new list must not activate kept a
        // second time.
        assertEquals(1, added.activations.get());
        assertEquals(1, kept.activations.get());
    }

    @Test
    public void anEndlessScrollBoundAgainLoadsMoreOncePerScroll() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        AtomicInteger loads = new AtomicInteger();
        // A method reference implements EndlessScrollingViewModel, so each load-more request
        // increments loads.
        EndlessScrollingViewModel viewModel = loads::incrementAndGet;
        RecyclerViewBindingAdaptersKt.bindEndlessScrollRecyclerView(recyclerView, viewModel);
        // Binds a second time to the same view, and one expected load means the two bindings must
        // not each react to the scroll.
        RecyclerViewBindingAdaptersKt.bindEndlessScrollRecyclerView(recyclerView, viewModel);

        // the first layout shows the items, which is reported to the scroll listeners as a scroll
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measures and lays out at 100 by 100 with three empty item views. This first layout must
        // produce exactly one load.
        recyclerView.layout(0, 0, 100, 100);

        assertEquals(1, loads.get());
    }

    @Test
    public void aListBoundInPlaceOfAnotherIsTheOnlyOneShown() throws Exception {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        ObservableArrayList<ViewModel> replaced = new ObservableArrayList<>();
        ObservableArrayList<ViewModel> bound = new ObservableArrayList<>();
        RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(recyclerView, replaced, null);
        // Binds a second list to the same view in place of the first, with null as the third
        // argument both times.
        RecyclerViewBindingAdaptersKt.bindRecyclerViewAdapter(recyclerView, bound, null);

        // the bound list changes, then the one it replaced
        bound.addAll(Arrays.asList(new ViewModel(0), new ViewModel(0)));
        // Changes the replaced list after the bound one. If that change still reached the adapter,
        // the count could end at 1 instead of 2.
        replaced.add(new ViewModel(0));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (recyclerView.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            main.idle();
            Thread.sleep(1);
        }

        assertEquals(2, recyclerView.getAdapter().getItemCount());
    }

    /**
     * Counts onActivated calls in an atomic counter that the polling loops read. Deactivation is
     * ignored.
     */
    private static class ActivatedItem extends ViewModel implements ActivateListener {
        final AtomicInteger activations = new AtomicInteger();

        ActivatedItem() {
            super(0);
        }

        @Override public void onActivated() { activations.incrementAndGet(); }
        @Override public void onDeactivated() { }
    }
}
