package com.esri.arcgisruntime.internal.loadable;

public final class LoadableImpl {
}
