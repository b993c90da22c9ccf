package com.esri.arcgisruntime.internal.time;

public final class TimeAwareImpl {
}
