/*
 * Checks the recent-portals repository against a real Robolectric SharedPreferences store. Each
 * test builds a repository over one named preferences file and adds URLs through a
 * read-change-write helper. It then reads the list back through the same repository, through a
 * second repository over the same store, or as the raw preference string. The helper's order of
 * steps matters: a list fetched from the repository is stored only once it is passed back to
 * setRecentPortals.
 */
package com.esri.apps.authentication.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository;
import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.commoncomponents.datastructures.RecentList;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recent portals list offered on the sign-in screen: most recent first, no duplicates, at most
 * five, kept as JSON under the recent_portals setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentPortalsSettingsRepositoryTest {

    private SharedPreferences preferences;
    private RecentPortalsSettingsRepository repository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The same file name is used again when the JSON test builds its second repository, so
        // both repositories read one store.
        preferences = context.getSharedPreferences("recent-portals-test", Context.MODE_PRIVATE);
        repository = new RecentPortalsSettingsRepositoryImpl(
                new ResourceProviderImpl(() -> context), new SharedPreferencesRepository(preferences));
    }

    /**
     * Read, change, write back. getRecentPortals hands out a list whose changes are not kept until
     * setRecentPortals is called, which the third test relies on.
     */
    private void add(String url) {
        RecentList list = repository.getRecentPortals();
        list.addItem(url);
        repository.setRecentPortals(list);
    }

    @Test
    public void newestFirstWithoutDuplicatesAndStoredAsJson() {
        add("https://a.example.com/portal");
        add("https://b.example.com/portal");
        // Adding a URL that is already present moves it to the front instead of listing it twice,
        // so a, b, a ends as a then b.
        add("https://a.example.com/portal");

        assertEquals(Arrays.asList("https://a.example.com/portal", "https://b.example.com/portal"),
                repository.getRecentPortals().getRecentItems());
        // Kept in the recent_portals setting, so a repository over the same store reads it back.
        assertTrue(preferences.getString("recent_portals", "").startsWith("["));
        Context context = RuntimeEnvironment.getApplication();
        // A second repository over the same preferences reads back the same order, so the order
        // lives in the stored JSON and not in the first repository's memory.
        RecentPortalsSettingsRepository reread = new RecentPortalsSettingsRepositoryImpl(
                new ResourceProviderImpl(() -> context), new SharedPreferencesRepository(preferences));
        assertEquals(Arrays.asList("https://a.example.com/portal", "https://b.example.com/portal"),
                reread.getRecentPortals().getRecentItems());
    }

    @Test
    public void keepsOnlyTheFiveMostRecent() {
        // Seven adds, p1 to p7, against a limit of five: p1 and p2 fall off the end, and the
        // newest, p7, comes first.
        for (int i = 1; i <= 7; i++) {
            add("https://p" + i + ".example.com");
        }
        assertEquals(Arrays.asList("https://p7.example.com", "https://p6.example.com",
                "https://p5.example.com", "https://p4.example.com", "https://p3.example.com"),
                repository.getRecentPortals().getRecentItems());
    }

    @Test
    public void aListChangedButNotAssignedBackIsNotKept() {
        add("https://a.example.com");
        // This list is a fresh copy that is never passed to setRecentPortals, so the next read
        // still shows only a.
        repository.getRecentPortals().addItem("https://b.example.com");
        assertEquals(Arrays.asList("https://a.example.com"), repository.getRecentPortals().getRecentItems());
    }

    @Test
    public void unreadableStoredValueGivesAnEmptyList() {
        // A stored value that is not JSON is read as an empty list instead of throwing.
        preferences.edit().putString("recent_portals", "not json").commit();
        assertTrue(repository.getRecentPortals().getRecentItems().isEmpty());
    }
}
