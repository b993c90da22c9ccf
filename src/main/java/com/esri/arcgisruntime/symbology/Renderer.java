package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreRendererSceneProperties;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract class containing the properties and behavior common to all Renderers. A renderer is used to provide a
 * {@link Symbol symbol} to either a {@link Feature feature} or a {@link Graphic graphic}.
 */
public abstract class Renderer implements JsonSerializable {

    /**
     * Every getter and setter delegates to this core renderer. The wrapper keeps only the caches
     * below.
     */
    private final CoreRenderer mCoreRenderer;
    /**
     * Created on the first getSceneProperties call for which the core reports properties.
     */
    private SceneProperties mSceneProperties;
    /**
     * Both maps are built on first request and then reused, so later calls return the same
     * read-only instance.
     */
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    /**
     * Subclasses supply the core renderer. It is kept as given, with no null check.
     */
    protected Renderer(CoreRenderer coreRenderer) {

        mCoreRenderer = coreRenderer;
    }

    /**
     * Creates a {@link Renderer renderer} from a JSON representation of one.
     *
     * @param json JSON string representing a renderer
     * @return the renderer
     */
    public static Renderer fromJson(String json) {

        // A null json fails here, before any core parsing is attempted.
        Preconditions.checkNotNull(json, "json");
        // Which Renderer subclass comes back depends on ValueConverter's mapping of the parsed
        // core renderer.
        return ValueConverter.toRenderer(CoreRenderer.fromJson(json));
    }

    @Override
    public String toJson() {

        return mCoreRenderer.toJson();
    }

    @Override
    public Map<String, Object> getUnknownJson() {

        if (mUnknownJson == null) {
            // Wrapped with Collections.unmodifiableMap, so put, remove or clear on the returned
            // map throw UnsupportedOperationException.
            mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreRenderer.getUnknownJson()));
        }
        return mUnknownJson;
    }

    @Override
    public Map<String, Object> getUnsupportedJson() {

        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreRenderer.getUnsupportedJson()));
        }
        return mUnsupportedJson;
    }

    /**
     * Returns the symbol of a given feature. Optionally ignores manually set symbols.
     *
     * @param feature               feature to determine symbol for, must not be null
     * @param manualOverridesIgnored indicates whether to ignore feature-level manual symbol overrides
     */
    public Symbol getSymbol(Feature feature, boolean manualOverridesIgnored) {

        // When manualOverridesIgnored is true, symbol overrides set on the feature itself are not
        // considered.
        Preconditions.checkNotNull(feature, "feature");
        return ValueConverter.toSymbol(
            mCoreRenderer.getSymbolForFeatureWithOverrides(feature.getInternal(), manualOverridesIgnored));
    }

    /**
     * Returns the symbol of a given Graphic. Optionally ignores manually set symbols.
     *
     * @param graphic               {@link Graphic} to determine symbol for, must not be null
     * @param manualOverridesIgnored indicates whether to ignore manual symbol overrides
     */
    public Symbol getSymbol(Graphic graphic, boolean manualOverridesIgnored) {

        // When manualOverridesIgnored is true, symbol overrides set on the graphic itself are not
        // considered.
        Preconditions.checkNotNull(graphic, "graphic");
        return ValueConverter.toSymbol(
            mCoreRenderer.getSymbolForGraphicWithOverrides(graphic.getInternal(), manualOverridesIgnored));
    }

    /**
     * Gets the renderer's rotation type.
     *
     * @return The rotation type
     */
    public RotationType getRotationType() {

        return ValueConverter.toRotationType(mCoreRenderer.getRotationType());
    }

    /**
     * Sets the renderer's rotation type.
     *
     * @param rotationType specifies the geometry of the rotation coordinate system, must not be null
     * @throws IllegalArgumentException if {@code rotationType} is null
     */
    public void setRotationType(RotationType rotationType) {

        // The explicit check gives an IllegalArgumentException before any conversion to the core
        // type is attempted.
        if (rotationType == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "rotationType"));
        }
        mCoreRenderer.setRotationType(ValueConverter.toCoreRotationType(rotationType));
    }

    /**
     * Gets the renderer's rotation expression.
     *
     * @return expression representing the renderer's rotation expression
     */
    public String getRotationExpression() {

        return mCoreRenderer.getRotationExpression();
    }

    /**
     * Sets the renderer's rotation expression.
     *
     * @param expression representing the renderer's rotation expression
     */
    public void setRotationExpression(String expression) {

        // Passed to the core as given, with no null check.
        mCoreRenderer.setRotationExpression(expression);
    }

    /**
     * Gets the renderer's Scene Properties, or null if there are none.
     */
    public SceneProperties getSceneProperties() {
        // If the core has no scene properties this returns null, and the next call asks the core
        // again, because only non-null results are cached.
        if (mSceneProperties == null) {
            mSceneProperties = SceneProperties.createFromInternal(mCoreRenderer.getSceneProperties());
        }
        return mSceneProperties;
    }

    /**
     * Returns the underlying internal Core object that supports this proxy.
     *
     * @return the internal Core object that drives this proxy
     */
    public CoreRenderer getInternal() {

        return mCoreRenderer;
    }

    /**
     * Returns the symbol of a given feature.
     *
     * @param feature feature to determine symbol for
     */
    public abstract Symbol getSymbol(Feature feature);

    /**
     * Returns the symbol of a given {@link Graphic}.
     *
     * @param graphic {@link Graphic} to determine symbol for
     */
    public abstract Symbol getSymbol(Graphic graphic);

    /**
     * The scene properties of a renderer: extrusion, heading, pitch and roll settings.
     */
    public static final class SceneProperties {

        /**
         * Mode describing the behavior of the renderer with respect to 3D heights.
         */
        public enum ExtrusionMode {
                ABSOLUTE_HEIGHT,

                BASE_HEIGHT,

                MAXIMUM,

                MINIMUM,

                NONE
        }

        private final CoreRendererSceneProperties mCoreRendererSceneProperties;

        /**
         * Private, so instances come only from createFromInternal, which never wraps a null core
         * object.
         */
        private SceneProperties(CoreRendererSceneProperties properties) {
            mCoreRendererSceneProperties = properties;
        }

        /**
         * @param properties CoreRendererSceneProperties
         * @return Object of type SceneProperties, or null if {@code properties} is null
         */
        public static SceneProperties createFromInternal(CoreRendererSceneProperties properties) {
            // A null input gives null rather than a wrapper around nothing.
            return properties != null ? new SceneProperties(properties) : null;
        }

        /**
         * Sets a string representing an extrusion expression.
         *
         * @param extrusionExpression the extrusion expression
         */
        public void setExtrusionExpression(String extrusionExpression) {

            mCoreRendererSceneProperties.setExtrusionExpression(extrusionExpression);
        }

        /**
         * Returns a string representing an extrusion expression.
         */
        public String getExtrusionExpression() {

            return mCoreRendererSceneProperties.getExtrusionExpression();
        }

        /**
         * Sets an extrusion mode.
         *
         * @param extrusionMode the extrusion mode
         * @see ExtrusionMode
         */
        public void setExtrusionMode(ExtrusionMode extrusionMode) {

            // Null is rejected before conversion to the core extrusion mode.
            Preconditions.checkNotNull(extrusionMode, "extrusionMode");
            mCoreRendererSceneProperties.setExtrusionMode(ValueConverter.toCoreExtrusionMode(extrusionMode));
        }

        /**
         * Returns the extrusion mode for this renderer.
         *
         * @see ExtrusionMode
         * @return ExtrusionMode the extrusion mode.
         */
        public ExtrusionMode getExtrusionMode() {

            return ValueConverter.toExtrusionMode(mCoreRendererSceneProperties.getExtrusionMode());
        }

        /**
         * Sets a string for the Heading expression.
         *
         * @param headingExpression the heading expression
         */
        public void setHeadingExpression(String headingExpression) {

            mCoreRendererSceneProperties.setHeadingExpression(headingExpression);
        }

        /**
         * Returns a String for the Heading expression.
         */
        public String getHeadingExpression() {

            return mCoreRendererSceneProperties.getHeadingExpression();
        }

        /**
         * Sets a String for the Pitch expression.
         *
         * @param pitchExpression the pitch expression
         */
        public void setPitchExpression(String pitchExpression) {

            mCoreRendererSceneProperties.setPitchExpression(pitchExpression);
        }

        /**
         * Returns a String for the Pitch expression.
         */
        public String getPitchExpression() {

            return mCoreRendererSceneProperties.getPitchExpression();
        }

        /**
         * Sets a String for the Roll expression.
         *
         * @param rollExpression the roll expression
         */
        public void setRollExpression(String rollExpression) {

            mCoreRendererSceneProperties.setRollExpression(rollExpression);
        }

        /**
         * Returns a String for the Roll expression.
         */
        public String getRollExpression() {

            return mCoreRendererSceneProperties.getRollExpression();
        }

        /**
         * Returns the underlying internal Core object that supports this proxy.
         *
         * @return The internal Core object that drives this proxy.
         */
        public CoreRendererSceneProperties getInternal() {

            return mCoreRendererSceneProperties;
        }
    }
}
