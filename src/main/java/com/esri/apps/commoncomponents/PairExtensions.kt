package com.esri.apps.commoncomponents

/**
 * Scales pairs to a |maxValue| range while maintaining the aspect ratio.
 *
 * @param maxValue the maximum value for scaling.
 * @param scaleDownOnly to scale to only smaller values. No scale up.
 * @return scaled pair.
 */
@Suppress("UNCHECKED_CAST")
fun <N : Number> Pair<N, N>.scale(maxValue: N, scaleDownOnly: Boolean = false): Pair<N, N> where N : Comparable<N> {
    val first = this.first
    val second = this.second
    // With scaleDownOnly set, a pair already under maxValue is returned unchanged.
    return if ((!scaleDownOnly || first >= maxValue || second >= maxValue)) {
        // Scales by the larger side so it becomes maxValue, e.g. (400, 200) with max 100 gives
        // (100, 50).
        val scale: Float = if (first > second)
            maxValue.toFloat() / first.toFloat()
        else
            maxValue.toFloat() / second.toFloat()

        // Each side is converted back to the number type of maxValue, so the cast holds.
        fun Float.toN(): N = when (maxValue) {
            is Int -> toInt()
            is Long -> toLong()
            is Double -> toDouble()
            else -> this
        } as N
        Pair((first.toFloat() * scale).toN(), (second.toFloat() * scale).toN())
    } else
        this
}

/**
 * Swaps the [Pair]'s elements.
 *
 * @return swapped [Pair].
 */
fun <A, B> Pair<A, B>.swap(): Pair<B, A> {
    return Pair(second, first)
}
