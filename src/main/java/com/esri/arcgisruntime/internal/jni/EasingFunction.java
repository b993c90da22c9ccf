package com.esri.arcgisruntime.internal.jni;

/**
 * The animation curve type to use to control the rate at which values are interpolated.
 */
public enum EasingFunction {
    /**
     * The interpolation remains constant over time. This type of animation interpolates with equal weight for every step.
     */
    LINEAR(0),
    /**
     * The interpolation is initially slow but progressively speeds up towards the end of the animation.
     */
    EASEINQUAD(1),
    /**
     * The interpolation is initially fast and progressively slows down as the animation progresses.
     */
    EASEOUTQUAD(2),
    /**
     *  The interpolation is initially slow, speeds up towards the middle, and then becomes slow again at the end. This type of animation is useful for showing movement with momentum in the beginning and having easy arrival at the end.
     */
    EASEINOUTQUAD(3),
    /**
     * The interpolation is similar to {@link EasingFunction#EASEINQUAD}, but the rate of increase is greater.
     */
    EASEINCUBIC(4),
    /**
     * The interpolation is similar to {@link EasingFunction#EASEOUTQUAD}, but the rate of increase is greater.
     */
    EASEOUTCUBIC(5),
    /**
     * The interpolation is similar to {@link EasingFunction#EASEINOUTQUAD}, but with greater differential in the speeds.
     */
    EASEINOUTCUBIC(6),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINCUBIC}. This animation can be used for transit in and out.
     */
    EASEINQUART(7),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEOUTCUBIC}.
     */
    EASEOUTQUART(8),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINOUTCUBIC}.
     */
    EASEINOUTQUART(9),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINQUART}.
     */
    EASEINQUINT(10),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEOUTQUART}.
     */
    EASEOUTQUINT(11),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINOUTQUART}.
     */
    EASEINOUTQUINT(12),
    /**
     * The interpolation is initially slow but progressively speeds up towards the end of the animation.
     */
    EASEINSINE(13),
    /**
     * The interpolation is initially fast and progressively slows down as the animation progresses.
     */
    EASEOUTSINE(14),
    /**
     * The interpolation is initially slow, speeds up towards the middle, and then becomes slow again at the end. This type of animation is useful for showing movement with momentum in the beginning and having easy arrival at the end.
     */
    EASEINOUTSINE(15),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINSINE}.
     */
    EASEINEXPO(16),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEOUTSINE}.
     */
    EASEOUTEXPO(17),
    /**
     * The interpolation is more exaggerated than {@link EasingFunction#EASEINOUTSINE}.
     */
    EASEINOUTEXPO(18),
    /**
     * The interpolation is initially slow but progressively speeds up towards the end of the animation.
     */
    EASEINCIRC(19),
    /**
     * The interpolation is initially fast and progressively slows down as the animation progresses.
     */
    EASEOUTCIRC(20),
    /**
     * The interpolation is initially slow, speeds up towards the middle, and then becomes slow again at the end. This type of animation is useful for showing movement with momentum in the beginning and having easy arrival at the end.
     */
    EASEINOUTCIRC(21);

    /**
     * Native code, 0 to 21, matching declaration order. Keep each constant's number when
     * reordering.
     */
    private final int mValue;

    EasingFunction(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Code that is passed to native to select the curve. This enum has no fromValue, so it only
     * converts from Java to native.
     */
    public int getValue() {
        return mValue;
    }
}
