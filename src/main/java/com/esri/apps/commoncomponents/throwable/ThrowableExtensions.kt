package com.esri.apps.commoncomponents.throwable

fun <T : Throwable> Throwable.extractCauseByType(causeType: Class<T>): T? {

    // Checks this throwable first, then walks the cause chain; returns the first match or null.
    return when {
        causeType.isInstance(this) -> causeType.cast(this)
        else -> generateSequence(this) { it.cause }
            .find { causeType.isAssignableFrom(it.javaClass) }
            ?.let(causeType::cast)
    }
}

/**
 * The deepest non null cause of this [Throwable]
 */
val Throwable.rootCause: Throwable?
    get() = causes.lastOrNull()

/**
 * A sequence of the causes of this [Throwable]
 */
val Throwable.causes: Sequence<Throwable>
    get() = generateSequence(
        seed = cause,
        nextFunction = { it.cause }
    )
