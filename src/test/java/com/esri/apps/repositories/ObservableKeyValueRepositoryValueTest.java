/*
 * Backs an ObservableKeyValueRepository with a map store and a change event that the test raises
 * by hand. It then checks that an ObservableKeyValueRepositoryValue bound to "key" reads and
 * forwards the current value whenever a change for its key is raised. Because raising is separate
 * from set and remove, each write must come before its raise.
 */
package com.esri.apps.repositories;

import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEventImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ObservableKeyValueRepositoryValueTest {

    /**
     * Storage calls go straight to MapKeyValueRepository, and set and remove never raise changed.
     * This lets the test decide when listeners hear of a change.
     */
    private static class Repository implements ObservableKeyValueRepository {
        final MapKeyValueRepository store = new MapKeyValueRepository(new HashMap<>());
        final RaisableEventImpl<ValueChangedEventArgs> changed = new RaisableEventImpl<>();

        public Event<ValueChangedEventArgs> getValueChangedEvent() { return changed; }
        public <T> T get(String key, Class<T> clazz) { return store.get(key, clazz); }
        public <T> void set(String key, T value) { store.set(key, value); }
        public void remove(String key) { store.remove(key); }
        public boolean contains(String key) { return store.contains(key); }
        public void clear() { store.clear(); }
    }

    @Test
    public void handsOnTheStoredValueOrDefaultOnlyForItsKey() {
        Repository repository = new Repository();
        ObservableKeyValueRepositoryValue<String> value =
            new ObservableKeyValueRepositoryValue<>(repository, "key", "default", String.class);
        List<String> received = new ArrayList<>();
        value.getValueChangedEvent().subscribe((sender, newValue) -> {
            received.add(newValue);
            return Unit.INSTANCE;
        });
        repository.set("key", "stored");
        // At this raise, "key" holds "stored". The raise for "other" is ignored, and after remove
        // the same key yields the default, "default".
        repository.changed.raise(repository, new ValueChangedEventArgs("key"));
        repository.changed.raise(repository, new ValueChangedEventArgs("other"));
        repository.remove("key");
        repository.changed.raise(repository, new ValueChangedEventArgs("key"));
        assertEquals(Arrays.asList("stored", "default"), received);
    }
}
