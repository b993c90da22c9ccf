package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * This class represents a 3D geometric shape used for rendering a point in a 3D view.
 */
public final class SimpleMarkerSceneSymbol extends MarkerSceneSymbol {

    /**
     * The collection of possible SimpleMarkerSceneSymbol styles.
     */
    public enum Style {

        /**
         * Order must match the style values the converter maps to and from, since it converts this
         * enum in both directions for the core symbol.
         */
        CUBE, CONE, CYLINDER, DIAMOND, SPHERE, TETRAHEDRON;
    }

    /**
     * Same object the superclass was built on, kept with its concrete type so style calls reach
     * the core without a cast.
     */
    private final CoreSimpleMarkerSceneSymbol mCoreSimpleMarkerSymbol;

    /**
     * Creates a new instance of a SimpleMarkerSceneSymbol with the specified style, color, width, height and depth.
     *
     * @param style       the marker style. See {@link Style}
     * @param color       the symbol color.
     * @param width       the symbol's width.
     * @param height      the symbol's height.
     * @param depth       the symbol's depth.
     * @param anchorPoint the {@link AnchorPosition}
     */
    public SimpleMarkerSceneSymbol(Style style, int color, double width, double height, double depth,
                                   AnchorPosition anchorPoint) {
        // A null style is not rejected here before conversion, unlike setStyle; width, height,
        // depth and anchor are still checked in createCoreSymbol.
        this(createCoreSymbol(ValueConverter.toCore(style), color, width, height, depth, anchorPoint));
    }

    /**
     * Creates a SimpleMarkerSceneSymbol around the given core object.
     */
    private SimpleMarkerSceneSymbol(CoreSimpleMarkerSceneSymbol coreSimpleMarkerSymbol) {
        // The superclass must receive the core object first, so the wrapper and its base share one
        // native symbol.
        super(coreSimpleMarkerSymbol);
        mCoreSimpleMarkerSymbol = coreSimpleMarkerSymbol;
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cone. The width and depth of the symbol will be set to the
     * width specified. The height will be set to the specified height.
     *
     * @param color  the symbol color.
     * @param width  the symbol's width / depth.
     * @param height the symbol's height.
     * @return a SimpleMarkerSceneSymbol in the shape of a cone with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createCone(int color, double width, double height) {
        // Falls back to DEFAULT_ANCHOR_POSITION, which the superclass provides.
        return createCone(color, width, height, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cone. The width and depth of the symbol will be set to the
     * width specified. The height will be set to the specified height.
     *
     * @param color       the symbol color.
     * @param width       the symbol's width / depth.
     * @param height      the symbol's height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a cone with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createCone(int color, double width, double height, AnchorPosition anchorPoint) {
        // Width is checked here under the name "diameter" so the error names the cone's footprint;
        // createCoreSymbol checks it again as "width" and "depth".
        Preconditions.checkNotNegative(width, "diameter");
        // Width is passed twice, as width and depth, so the cone's base is round; for example
        // width 10 and height 20 gives a 10 by 20 by 10 shape.
        return createWithShape(SimpleMarkerSceneSymbolStyle.CONE, color, width, height, width, anchorPoint);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cube. The width, height, and depth of the symbol will be set
     * to the value specified.
     *
     * @param color the symbol color.
     * @param size  the symbol's width / depth / height.
     * @return a SimpleMarkerSceneSymbol in the shape of a cube with width / depth and height equal to the specified
     * value.
     */
    public static SimpleMarkerSceneSymbol createCube(int color, double size) {
        return createCube(color, size, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cube. The width, height, and depth of the symbol will be set
     * to the value specified.
     *
     * @param color       the symbol color.
     * @param size        the symbol's width / depth / height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a cube with width / depth and height equal to the specified
     * value.
     */
    public static SimpleMarkerSceneSymbol createCube(int color, double size, AnchorPosition anchorPoint) {
        // A negative size fails here under "size" before any core object is built.
        Preconditions.checkNotNegative(size, "size");
        // One size fills all three dimensions, so a cube of size 5 is 5 by 5 by 5.
        return createWithShape(SimpleMarkerSceneSymbolStyle.CUBE, color, size, size, size, anchorPoint);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cylinder. The width and depth of the symbol will be set to
     * the width specified. The height will be set to the specified height.
     *
     * @param color  the symbol color.
     * @param width  the symbol's width / depth.
     * @param height the symbol's height.
     * @return a SimpleMarkerSceneSymbol in the shape of a cylinder with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createCylinder(int color, double width, double height) {
        return createCylinder(color, width, height, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a cylinder. The width and depth of the symbol will be set to
     * the width specified. The height will be set to the specified height.
     *
     * @param color       the symbol color.
     * @param width       the symbol's width / depth.
     * @param height      the symbol's height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a cylinder with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createCylinder(int color, double width, double height, AnchorPosition anchorPoint) {
        // Checked as "diameter" because width also becomes the depth of the cylinder's circular
        // base.
        Preconditions.checkNotNegative(width, "diameter");
        // Depth is set equal to width, so the cross-section stays circular.
        return createWithShape(SimpleMarkerSceneSymbolStyle.CYLINDER, color, width, height, width,
                anchorPoint);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a diamond. The width and depth of the symbol will be set to the
     * width specified. The height will be set to the specified height.
     *
     * @param color  the symbol color.
     * @param width  the symbol's width / depth.
     * @param height the symbol's height.
     * @return a SimpleMarkerSceneSymbol in the shape of a DIAMOND with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createDiamond(int color, double width, double height) {
        return createDiamond(color, width, height, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a diamond. The width and depth of the symbol will be set to the
     * width specified. The height will be set to the specified height.
     *
     * @param color       the symbol color.
     * @param width       the symbol's width / depth.
     * @param height      the symbol's height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a DIAMOND with width / depth and height equal to the specified
     * values.
     */
    public static SimpleMarkerSceneSymbol createDiamond(int color, double width, double height, AnchorPosition anchorPoint) {
        // The label differs from the cone and cylinder ("size" rather than "diameter"), but the
        // check is the same not-negative test.
        Preconditions.checkNotNegative(width, "size");
        // Depth mirrors width, as with the other width/height shapes.
        return createWithShape(SimpleMarkerSceneSymbolStyle.DIAMOND, color, width, height, width,
                anchorPoint);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a sphere. The width, height, and depth of the symbol will be
     * set to the value specified.
     *
     * @param color the symbol color.
     * @param size  the symbol's width / depth / height.
     * @return a SimpleMarkerSceneSymbol in the shape of a SPHERE with width / depth and height equal to the specified
     * value.
     */
    public static SimpleMarkerSceneSymbol createSphere(int color, double size) {
        return createSphere(color, size, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a sphere. The width, height, and depth of the symbol will be
     * set to the value specified.
     *
     * @param color       the symbol color.
     * @param size        the symbol's width / depth / height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a SPHERE with width / depth and height equal to the specified
     * value.
     */
    public static SimpleMarkerSceneSymbol createSphere(int color, double size, AnchorPosition anchorPoint) {
        // Only the first check reports "diameter"; since all three values are equal, the later
        // height and depth checks cannot fail once this passes.
        Preconditions.checkNotNegative(size, "diameter");
        // All three dimensions take the same size, so the sphere is not stretched.
        return createWithShape(SimpleMarkerSceneSymbolStyle.SPHERE, color, size, size, size, anchorPoint);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a tetrahedron. The width and depth of the symbol will be set to
     * the width specified. The height will be set to the specified height.
     *
     * @param color  the symbol color.
     * @param width  the symbol's width / depth.
     * @param height the symbol's height.
     * @return a SimpleMarkerSceneSymbol in the shape of a TETRAHEDRON with width / depth and height equal to the
     * specified values.
     */
    public static SimpleMarkerSceneSymbol createTetrahedron(int color, double width, double height) {
        return createTetrahedron(color, width, height, DEFAULT_ANCHOR_POSITION);
    }

    /**
     * Creates a SimpleMarkerSceneSymbol in the shape of a tetrahedron. The width and depth of the symbol will be set to
     * the width specified. The height will be set to the specified height.
     *
     * @param color       the symbol color.
     * @param width       the symbol's width / depth.
     * @param height      the symbol's height.
     * @param anchorPoint the {@link AnchorPosition}
     * @return a SimpleMarkerSceneSymbol in the shape of a TETRAHEDRON with width / depth and height equal to the
     * specified values.
     */
    public static SimpleMarkerSceneSymbol createTetrahedron(int color, double width, double height, AnchorPosition anchorPoint) {
        // Width doubles as depth below, so one check covers both footprint dimensions.
        Preconditions.checkNotNegative(width, "size");
        // Depth is set equal to width.
        return createWithShape(SimpleMarkerSceneSymbolStyle.TETRAHEDRON, color, width, height, width,
                anchorPoint);
    }

    /**
     * Gets the symbol shape. See {@link Style}.
     *
     * @return the symbol shape.
     */
    public Style getStyle() {
        // Read from the core object on each call; nothing is cached, so changes made through the
        // core are always seen.
        return ValueConverter.fromCore(mCoreSimpleMarkerSymbol.getStyle());
    }

    /**
     * Sets the symbol style. See {@link Style}.
     */
    public void setStyle(Style style) {
        // Rejects null before conversion so the core never receives an unmapped style.
        Preconditions.checkNotNull(style, "style");
        mCoreSimpleMarkerSymbol.setStyle(ValueConverter.toCore(style));
    }

    /**
     * Creates a SimpleMarkerSceneSymbol around an existing core object.
     */
    public static SimpleMarkerSceneSymbol createFromInternal(CoreSimpleMarkerSceneSymbol coreSimpleMarkerSymbol) {
        // A null core object gives null rather than a wrapper around nothing.
        return coreSimpleMarkerSymbol != null ? new SimpleMarkerSceneSymbol(coreSimpleMarkerSymbol) : null;
    }

    /**
     * Creates a new instance of a SimpleMarkerSceneSymbol with the given shape, color, and size.
     */
    private static SimpleMarkerSceneSymbol createWithShape(SimpleMarkerSceneSymbolStyle shape, int color, double width,
                                                           double height, double depth, AnchorPosition anchorPoint) {

        // All shape factories end here, so every argument check in createCoreSymbol applies to
        // them.
        return new SimpleMarkerSceneSymbol(createCoreSymbol(shape, color, width, height, depth, anchorPoint));
    }

    /**
     * Creates the core symbol.
     */
    private static CoreSimpleMarkerSceneSymbol createCoreSymbol(SimpleMarkerSceneSymbolStyle shape, int color,
                                                                double width, double height, double depth, AnchorPosition anchorPoint) {
        // Zero is allowed; only negative sizes are rejected. Height and depth are checked the same
        // way below.
        Preconditions.checkNotNegative(width, "width");
        Preconditions.checkNotNegative(height, "height");
        Preconditions.checkNotNegative(depth, "depth");
        // The anchor is converted for the core, so it must not be null; the public constructor
        // relies on this check too.
        Preconditions.checkNotNull(anchorPoint, "anchorPosition");
        // the core symbol takes the height ahead of the width
        return new CoreSimpleMarkerSceneSymbol(shape, ValueConverter.toCoreColor(color), height, width,
                depth, ValueConverter.toCore(anchorPoint));
    }
}
