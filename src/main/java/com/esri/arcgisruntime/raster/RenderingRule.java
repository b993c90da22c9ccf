package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.arcgisservices.RenderingRuleInfo;
import com.esri.arcgisruntime.internal.jni.CoreRenderingRule;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * A class that contains a rendering rule. A rendering rule defines how a raster
 * dataset is rendered by the server.
 */
public final class RenderingRule {


    private final CoreRenderingRule mCoreRenderingRule;

    private RenderingRuleInfo mRenderingRuleInfo;

    /**
     * Constructs a RenderingRule.
     *
     * @param renderingRuleInfo the rendering rule info used to initialize the {@code RenderingRule}
     */
    public RenderingRule(final RenderingRuleInfo renderingRuleInfo) {
        this(createCoreRenderingRule(renderingRuleInfo));
        // The given info is cached so the getter returns the caller's own object instead of
        // wrapping a core copy.
        mRenderingRuleInfo = renderingRuleInfo;
    }

    /**
     * Constructs a RenderingRule according to a specified rendering rule JSON.
     *
     * @param renderingRuleJSON the rendering rule JSON defining a {@code RenderingRule}
     */
    public RenderingRule(final String renderingRuleJSON) {
        // With the JSON constructor, the info is rebuilt lazily from the core rule on first
        // access.
        this(createCoreRenderingRuleFromJson(renderingRuleJSON));
    }

    private RenderingRule(final CoreRenderingRule coreRenderingRule) {
        mCoreRenderingRule = coreRenderingRule;
    }

    private static CoreRenderingRule createCoreRenderingRule(final RenderingRuleInfo renderingRuleInfo) {
        Preconditions.checkNotNull(renderingRuleInfo, "renderingRuleInfo");
        final CoreRenderingRule coreRenderingRule = new CoreRenderingRule(renderingRuleInfo.getInternal());
        return coreRenderingRule;
    }

    private static CoreRenderingRule createCoreRenderingRuleFromJson(final String renderingRuleJSON) {
        // The name reported in the exception is "renderingRuleJson", not the parameter's exact
        // spelling.
        Preconditions.checkNotNull(renderingRuleJSON, "renderingRuleJson");
        final CoreRenderingRule   coreRenderingRule = new CoreRenderingRule(renderingRuleJSON);
        return coreRenderingRule;
    }

    /**
     * Gets the rendering rule info.
     */
    public RenderingRuleInfo getRenderingRuleInfo(){
        // For rules built from JSON this cache fills on first call; if the core returns null, the
        // lookup repeats.
        if (mRenderingRuleInfo == null) {
            mRenderingRuleInfo = RenderingRuleInfo.createFromInternal(
                mCoreRenderingRule.getRenderingRuleInfo());
        }
        return mRenderingRuleInfo;
    }

    /**
     * Gets the rendering rule JSON.
     */
    public String getRenderingRuleJson() {
        // The JSON is not cached, so each call asks the core object again.
        return mCoreRenderingRule.getRenderingRuleJson();
    }

    public CoreRenderingRule getInternal() {
        return mCoreRenderingRule;
    }

    /**
     * A null core rule yields null, so callers must handle a missing rendering rule.
     */
    public static RenderingRule createFromInternal(CoreRenderingRule coreRenderingRule) {
        return (coreRenderingRule != null) ? new RenderingRule(coreRenderingRule) : null;
    }

}
