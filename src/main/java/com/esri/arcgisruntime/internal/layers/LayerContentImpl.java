package com.esri.arcgisruntime.internal.layers;

public final class LayerContentImpl {
}
