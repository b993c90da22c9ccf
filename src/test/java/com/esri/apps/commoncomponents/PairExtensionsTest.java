package com.esri.apps.commoncomponents;

import static org.junit.Assert.assertEquals;

import kotlin.Pair;

import org.junit.Test;

/** Scaling keeps the number type of the pair, as a photo's pixel size is read back. */
public class PairExtensionsTest {

    @Test
    public void aPairOfIntsScaledToItsLimitHoldsInts() {
        Pair<Integer, Integer> scaled = PairExtensionsKt.scale(new Pair<>(400, 200), 100, true);

        int width = scaled.getFirst();
        int height = scaled.getSecond();
        assertEquals(100, width);
        assertEquals(50, height);
    }
}
