/*
 * The backing repository's paged fetch records each offset and suspends, keeping its continuation
 * so the test can resume it by hand. Two fetchNextPage calls are made with a page size of 2 before
 * the first is answered. After the first is resumed with two items, the offsets requested must be
 * 0 and then 2.
 */
package com.esri.apps.repositories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Pages follow one another, each from where the last one ended. */
public class FinitePaginatedRepositoryTest {

    @Test
    public void aFetchMadeWhileAnotherWaitsAsksForTheFollowingPage() {
        List<Integer> offsets = new ArrayList<>();
        List<Continuation<? super Collection<? extends String>>> waiting = new ArrayList<>();
        OrderedCollectionRepository<String> backing = new OrderedCollectionRepository<String>() {
            @Override
            public Object fetchWithLimitAndOffset(int limit, int offset, Continuation<? super Collection<? extends String>> continuation) {
                offsets.add(offset);
                waiting.add(continuation);
                // Returning COROUTINE_SUSPENDED tells the caller the result will arrive later
                // through the stored continuation.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }

            @Override
            public Object fetchAll(Continuation<? super Collection<? extends String>> continuation) {
                return Collections.emptyList();
            }
        };
        FinitePaginatedRepository<String> pages = new FinitePaginatedRepository<>(backing, 2);

        pages.fetchNextPage(0, ignored());
        pages.fetchNextPage(0, ignored());
        waiting.get(0).resumeWith(Arrays.asList("a", "b"));

        assertEquals(Arrays.asList(0, 2), offsets);
    }

    /**
     * A continuation with an empty context that discards its result, since only the recorded
     * offsets are checked.
     */
    private static Continuation<Object> ignored() {
        return new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { }
        };
    }
}
