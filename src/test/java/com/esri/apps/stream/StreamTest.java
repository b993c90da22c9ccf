/*
 * Checks MappedStreamImpl. Values written to its current source come out converted by the mapper,
 * with that source stream as the sender. After setSourceStream, writes to the old source are no
 * longer forwarded, so the 2 written to first is dropped.
 */
package com.esri.apps.stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StreamTest {

    @Test
    public void mappedStreamHandsOnConvertedValuesOfItsCurrentSource() {
        SynchronousWritableStream<Integer> first = new SynchronousWritableStream<Integer>() { };
        SynchronousWritableStream<Integer> second = new SynchronousWritableStream<Integer>() { };
        MappedStreamImpl<Integer, String> mapped = new MappedStreamImpl<>(first, value -> "v" + value);
        List<Object> received = new ArrayList<>();
        mapped.getStreamUpdatedEvent().subscribe((sender, value) -> {
            received.add(sender);
            received.add(value);
            return Unit.INSTANCE;
        });
        first.writeSync(1);
        mapped.setSourceStream(second);
        first.writeSync(2);
        second.writeSync(3);
        assertEquals(Arrays.asList(first, "v1", second, "v3"), received);
    }
}
