package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.internal.jni.CoreENCDisplayCategories;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplaySettings;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreENCMarinerSettings;
import com.esri.arcgisruntime.internal.jni.CoreENCTextGroupVisibilitySettings;
import com.esri.arcgisruntime.internal.jni.CoreENCViewingGroupSettings;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Settings affecting the display of ENC cells.
 */
public final class EncEnvironmentSettings {

    /**
     * Cached wrapper for the shared display settings. It stays null until the first
     * getDisplaySettings call, and later calls return this same instance.
     */
    private static DisplaySettings sDisplaySettings;

    /**
     * {@link EncEnvironmentSettings.DisplaySettings} used to control ENC display.
     *
     * @return the display settings, created on first call and reused afterwards
     */
    public static DisplaySettings getDisplaySettings() {
	// The wrapper is built once from the core environment's display settings. If the core returns
	// null, createFromInternal yields null, the field stays null, and the next call asks the core
	// again.
	if (sDisplaySettings == null) {
	    sDisplaySettings = DisplaySettings.createFromInternal(
		    CoreENCLayer.getEnvironmentSettings().getDisplaySettings());
	}
	// Every caller gets the same reference, so the sub-settings cached inside it are shared as
	// well.
	return sDisplaySettings;
    }

    /**
     * Set the resource path in the shared ENC environment settings.
     *
     * @param resourcePath path to the resources folder
     */
    public static void setResourcePath(String resourcePath) {
	// Null is rejected before the value reaches the core. An empty string is not checked and is
	// passed through.
	Preconditions.checkNotNull(resourcePath, "path");
	// This writes into the single environment from CoreENCLayer, so every caller of this class
	// sees the change, not just one layer.
	CoreENCLayer.getEnvironmentSettings().setResourcePath(resourcePath);
    }

    /**
     * Get the ENC resource path used by the shared ENC environment settings.
     *
     * @return the resource path used by the shared ENC environment settings
     */
    public static String getResourcePath() {
	// This reads from the core on every call and caches nothing, so it returns the value from the
	// latest setResourcePath.
	return CoreENCLayer.getEnvironmentSettings().getResourcePath();
    }

    /**
     * Set the SENC data path in the shared ENC environment settings.
     *
     * @param path path to write the SENC data to
     */
    public static void setSencDataPath(String path) {
	// Same null rule as setResourcePath. The failure message names the parameter "path".
	Preconditions.checkNotNull(path, "path");
	CoreENCLayer.getEnvironmentSettings().setSENCDataPath(path);
    }

    /**
     * The SENC data path previously set.
     *
     * @return data path previously set
     */
    public static String getSencDataPath() {
	// Not cached. It reads the current value from the shared core environment.
	return CoreENCLayer.getEnvironmentSettings().getSENCDataPath();
    }

    /**
     * Holds various settings to control ENC display.
     */
    public static final class DisplaySettings {
	/**
	 * Every getter and setter of this wrapper forwards to this core object. It is final and set
	 * once, so the nested wrappers always point into the same core settings.
	 */
	private final CoreENCDisplaySettings mCoreEncDisplaySettings;
	/**
	 * Created on first request by getMarinerSettings and null until then.
	 */
	private MarinerSettings mMarinerSettings;
	/**
	 * Created on first request by getViewingGroupSettings and null until then.
	 */
	private ViewingGroupSettings mViewingGroupSettings;
	/**
	 * Created on first request by getTextGroupVisibilitySettings and null until then.
	 */
	private TextGroupVisibilitySettings mTextGroupVisibilitySettings;

	/**
	 * Private, so instances come only from createFromInternal, which never passes null here.
	 */
	private DisplaySettings(CoreENCDisplaySettings coreEnvironmentDisplaySettings) {
	    mCoreEncDisplaySettings = coreEnvironmentDisplaySettings;
	}

	/**
	 * Holds various mariner settings to control ENC display.
	 *
	 * @return the mariner settings
	 */
	public MarinerSettings getMarinerSettings() {
	    // Built on first call and reused. If the core returns null, the field stays null and the
	    // next call asks the core again.
	    if (mMarinerSettings == null) {
		mMarinerSettings = MarinerSettings.createFromInternal(mCoreEncDisplaySettings.getMarinerSettings());
	    }
	    return mMarinerSettings;
	}

	/**
	 * Holds on/off settings for the individual ENC viewing groups.
	 *
	 * @return the viewing group settings
	 */
	public ViewingGroupSettings getViewingGroupSettings() {
	    // Same lazy rule as getMarinerSettings: built once and reused, and retried while the core
	    // returns null.
	    if (mViewingGroupSettings == null) {
		mViewingGroupSettings = ViewingGroupSettings.createFromInternal(mCoreEncDisplaySettings.getViewingGroupSettings());
	    }
	    return mViewingGroupSettings;
	}

	/**
	 * Holds on/off settings for the ENC text groups.
	 *
	 * @return the text group visibility settings
	 */
	public TextGroupVisibilitySettings getTextGroupVisibilitySettings() {
	    // Same lazy rule: built once and reused, and retried while the core returns null.
	    if (mTextGroupVisibilitySettings == null) {
		mTextGroupVisibilitySettings = TextGroupVisibilitySettings
			.createFromInternal(mCoreEncDisplaySettings.getTextGroupVisibilitySettings());
	    }
	    return mTextGroupVisibilitySettings;
	}

	/**
	 * The CoreENCDisplaySettings contained in this DisplaySettings set
	 *
	 * @return CoreENCDisplaySettings contained in this DisplaySettings set
	 */
	public CoreENCDisplaySettings getInternal() {
	    // Returns the wrapped core object itself, not a copy, so changes made through it show up
	    // in this wrapper's getters.
	    return mCoreEncDisplaySettings;
	}

	/**
	 * A null core object maps to null rather than a wrapper, so no wrapper ever holds a null core
	 * reference.
	 */
	public static DisplaySettings createFromInternal(CoreENCDisplaySettings o) {
	    return o != null ? new DisplaySettings(o) : null;
	}

	/**
	 * Holds settings that can be used to turn ENC text groups on or off.
	 */
	public static final class TextGroupVisibilitySettings {
	    /**
	     * The only state of this class. Every accessor reads or writes the core object directly.
	     */
	    private final CoreENCTextGroupVisibilitySettings mCoreENCTextGroupVisibilitySettings;

	    /**
	     * Private. Construction goes through createFromInternal, which filters out null.
	     */
	    private TextGroupVisibilitySettings(
		    CoreENCTextGroupVisibilitySettings coreEncTextGroupVisibilitySettings) {
		mCoreENCTextGroupVisibilitySettings = coreEncTextGroupVisibilitySettings;
	    }

	    /**
	     * Whether berth numbers are displayed.
	     *
	     * @return true if these names are displayed
	     */
	    public boolean isBerthNumber() {
		// Nothing is stored locally, so this getter sees changes made through getInternal or by
		// other wrappers of the same core object.
		return mCoreENCTextGroupVisibilitySettings.getBerthNumber();
	    }

	    /**
	     * Turn on/off the display of berth numbers.
	     *
	     * @param setting true to display names, false to hide them
	     */
	    public void setIsBerthNumber(boolean setting) {
		// Writes straight to the core. There is no local copy to keep in step.
		mCoreENCTextGroupVisibilitySettings.setBerthNumber(setting);
	    }

	    /**
	     * Whether current velocity text is displayed.
	     *
	     * @return true if this text is displayed
	     */
	    public boolean isCurrentVelocity() {
		return mCoreENCTextGroupVisibilitySettings.getCurrentVelocity();
	    }

	    /**
	     * Turn on/off ENC text display for current velocity.
	     *
	     * @param setting true to display the text, false to hide it
	     */
	    public void setIsCurrentVelocity(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setCurrentVelocity(setting);
	    }

	    /**
	     * Whether geographic names are displayed.
	     *
	     * @return true if these names are displayed
	     */
	    public boolean isGeographicNames() {
		return mCoreENCTextGroupVisibilitySettings.getGeographicNames();
	    }

	    /**
	     * Turn on/off display of geographic names.
	     *
	     * @param setting true to display names, false to hide them
	     */
	    public void setIsGeographicNames(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setGeographicNames(setting);
	    }

	    /**
	     * Whether heights of islets and land features are displayed.
	     *
	     * @return true if these heights are displayed
	     */
	    public boolean isHeightOfIsletOrLandFeature() {
		return mCoreENCTextGroupVisibilitySettings.getHeightOfIsletOrLandFeature();
	    }

	    /**
	     * Turn on/off display of heights of islets and land features.
	     *
	     * @param setting true to display heights, false to hide them
	     */
	    public void setIsHeightOfIsletOrLandFeature(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setHeightOfIsletOrLandFeature(setting);
	    }

	    /**
	     * Whether important text is displayed.
	     *
	     * @return true if this text is displayed
	     */
	    public boolean isImportantText() {
		return mCoreENCTextGroupVisibilitySettings.getImportantText();
	    }

	    /**
	     * Turn on/off display of important text.
	     *
	     * @param setting true to display text, false to hide it
	     */
	    public void setIsImportantText(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setImportantText(setting);
	    }

	    /**
	     * Whether light descriptions are displayed.
	     *
	     * @return true if light descriptions are displayed
	     */
	    public boolean isLightDescription() {
		return mCoreENCTextGroupVisibilitySettings.getLightDescription();
	    }

	    /**
	     * Turn on/off display of light descriptions.
	     *
	     * @param setting true to display descriptions, false to hide them
	     */
	    public void setIsLightDescription(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setLightDescription(setting);
	    }

	    /**
	     * Whether magnetic variation and swept depth information is displayed.
	     *
	     * @return true if magnetic variation and swept depth information are displayed
	     */
	    public boolean isMagneticVariationAndSweptDepth() {
		return mCoreENCTextGroupVisibilitySettings.getMagneticVariationAndSweptDepth();
	    }

	    /**
	     * Turn on/off display of magnetic variation and swept depth information.
	     *
	     * @param setting true to display information, false to hide it
	     */
	    public void setIsMagneticVariationAndSweptDepth(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setMagneticVariationAndSweptDepth(setting);
	    }

	    /**
	     * Whether names for position-reporting are displayed.
	     *
	     * @return true if names for position-reporting are displayed
	     */
	    public boolean isNamesForPositionReporting() {
		return mCoreENCTextGroupVisibilitySettings.getNamesForPositionReporting();
	    }

	    /**
	     * Turn on/off the display of names for position-reporting.
	     *
	     * @param setting true to display names, false to hide them
	     */
	    public void setIsNamesForPositionReporting(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setNamesForPositionReporting(setting);
	    }

	    /**
	     * Whether the nature of the seabed is displayed.
	     *
	     * @return true if nature of the seabed is displayed
	     */
	    public boolean isNatureOfSeabed() {
		return mCoreENCTextGroupVisibilitySettings.getNatureOfSeabed();
	    }

	    /**
	     * Turn on/off the display of nature of the seabed.
	     *
	     * @param setting true to display the nature of the seabed, false to hide it
	     */
	    public void setIsNatureOfSeabed(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setNatureOfSeabed(setting);
	    }

	    /**
	     * Whether the note on ENC chart data is displayed.
	     *
	     * @return true if the note on ENC Chart Data is displayed
	     */
	    public boolean isNoteOnChartData() {
		return mCoreENCTextGroupVisibilitySettings.getNoteOnChartData();
	    }

	    /**
	     * Turn on/off the note on ENC chart data.
	     *
	     * @param setting true to display the note on ENC Chart Data, false to hide it
	     */
	    public void setIsNoteOnChartData(boolean setting) {
		mCoreENCTextGroupVisibilitySettings.setNoteOnChartData(setting);
	    }

	    /**
	     * Reset all settings to their defaults.
	     */
	    public void resetToDefaults() {
		// Getters read through to the core, so they report the default values right after this
		// call.
		mCoreENCTextGroupVisibilitySettings.resetToDefaults();
	    }

	    public CoreENCTextGroupVisibilitySettings getInternal() {
		// The same core object this wrapper forwards to, so edits through it affect this wrapper.
		return mCoreENCTextGroupVisibilitySettings;
	    }

	    public static TextGroupVisibilitySettings createFromInternal(
		    CoreENCTextGroupVisibilitySettings o) {
		// Null in gives null out. A wrapper is created only for a non-null core object.
		return o != null ? new TextGroupVisibilitySettings(o) : null;
	    }
	}

	/**
	 * Holds on/off settings for the individual ENC viewing groups.
	 */
	public static final class ViewingGroupSettings {
	    /**
	     * The only state of this class. Each on/off accessor forwards to this core object.
	     */
	    private final CoreENCViewingGroupSettings mCoreEncViewingGroupSettings;

	    /**
	     * Private. Instances come only from createFromInternal.
	     */
	    private ViewingGroupSettings(CoreENCViewingGroupSettings coreEnvironmentViewingGroupSettings) {
		mCoreEncViewingGroupSettings = coreEnvironmentViewingGroupSettings;
	    }

	    /**
	     * Whether all isolated dangers are shown.
	     *
	     * @return true if all isolated dangers are shown
	     */
	    public boolean isAllIsolatedDangers() {
		// Reads from the core on every call, so values changed elsewhere through the same core
		// object are visible.
		return mCoreEncViewingGroupSettings.getAllIsolatedDangers();
	    }

	    /**
	     * Turn on/off all isolated dangers.
	     *
	     * @param setting true to display all isolated dangers, false to hide them
	     */
	    public void setIsAllIsolatedDangers(boolean setting) {
		// Writes directly to the core. Nothing is cached in this wrapper.
		mCoreEncViewingGroupSettings.setAllIsolatedDangers(setting);
	    }

	    /**
	     * Whether archipelagic sea lanes are shown.
	     *
	     * @return true if archipelagic sea lanes are shown
	     */
	    public boolean isArchipelagicSeaLanes() {
		return mCoreEncViewingGroupSettings.getArchipelagicSeaLanes();
	    }

	    /**
	     * Turn on/off archipelagic sea lanes.
	     *
	     * @param setting true to display archipelagic sea lanes, false to hide them
	     */
	    public void setIsArchipelagicSeaLanes(boolean setting) {
		mCoreEncViewingGroupSettings.setArchipelagicSeaLanes(setting);
	    }

	    /**
	     * Whether boundaries and limits are shown.
	     *
	     * @return true if boundaries and limits are shown
	     */
	    public boolean isBoundariesAndLimits() {
		return mCoreEncViewingGroupSettings.getBoundariesAndLimits();
	    }

	    /**
	     * Turn on/off boundaries and limits.
	     *
	     * @param setting true to display boundaries and limits, false to hide them
	     */
	    public void setIsBoundariesAndLimits(boolean setting) {
		mCoreEncViewingGroupSettings.setBoundariesAndLimits(setting);
	    }

	    /**
	     * Whether buoys, beacons and structures are shown.
	     *
	     * @return true if buoys, beacons and structures are shown
	     */
	    public boolean isBuoysBeaconsStructures() {
		return mCoreEncViewingGroupSettings.getBuoysBeaconsStructures();
	    }

	    /**
	     * Turn on/off buoys, beacons and structures.
	     *
	     * @param setting true to display buoys, beacons and structures, false to hide them
	     */
	    public void setIsBuoysBeaconsStructures(boolean setting) {
		mCoreEncViewingGroupSettings.setBuoysBeaconsStructures(setting);
	    }

	    /**
	     * Whether buoys, beacons and other aids to navigation are shown.
	     *
	     * @return true if buoys, beacons and aids to navigation are shown
	     */
	    public boolean isBuoysBeaconsAidsToNavigation() {
		return mCoreEncViewingGroupSettings.getBuoysBeaconsAidsToNavigation();
	    }

	    /**
	     * Turn on/off buoys, beacons and other aids to navigation.
	     *
	     * @param setting true to display buoys, beacons and aids to navigation, false to hide them
	     */
	    public void setIsBuoysBeaconsAidsToNavigation(boolean setting) {
		mCoreEncViewingGroupSettings.setBuoysBeaconsAidsToNavigation(setting);
	    }

	    /**
	     * Whether chart scale boundaries are shown.
	     *
	     * @return true if chart scale boundaries are shown
	     */
	    public boolean isChartScaleBoundaries() {
		return mCoreEncViewingGroupSettings.getChartScaleBoundaries();
	    }

	    /**
	     * Turn on/off chart scale boundaries.
	     *
	     * @param setting true to display chart scale boundaries, false to hide them
	     */
	    public void setIsChartScaleBoundaries(boolean setting) {
		mCoreEncViewingGroupSettings.setChartScaleBoundaries(setting);
	    }

	    /**
	     * Whether depth contours are shown.
	     *
	     * @return true if depth contours are shown
	     */
	    public boolean isDepthContours() {
		return mCoreEncViewingGroupSettings.getDepthContours();
	    }

	    /**
	     * Turn on/off depth contours.
	     *
	     * @param setting true to display depth contours, false to hide them
	     */
	    public void setIsDepthContours(boolean setting) {
		mCoreEncViewingGroupSettings.setDepthContours(setting);
	    }

	    /**
	     * Whether the drying line is shown.
	     *
	     * @return true if drying line is shown
	     */
	    public boolean isDryingLine() {
		return mCoreEncViewingGroupSettings.getDryingLine();
	    }

	    /**
	     * Turn on/off the drying line.
	     *
	     * @param setting true to display drying line, false to hide it
	     */
	    public void setIsDryingLine(boolean setting) {
		mCoreEncViewingGroupSettings.setDryingLine(setting);
	    }

	    /**
	     * Whether lights are shown.
	     *
	     * @return true if lights are shown
	     */
	    public boolean isLights() {
		return mCoreEncViewingGroupSettings.getLights();
	    }

	    /**
	     * Turn on/off lights.
	     *
	     * @param setting true to display lights, false to hide them
	     */
	    public void setIsLights(boolean setting) {
		mCoreEncViewingGroupSettings.setLights(setting);
	    }

	    /**
	     * Whether magnetic variation is shown.
	     *
	     * @return true if magnetic variation is shown
	     */
	    public boolean isMagneticVariation() {
		return mCoreEncViewingGroupSettings.getMagneticVariation();
	    }

	    /**
	     * Turn on/off magnetic variation.
	     *
	     * @param setting true to display magnetic variation, false to hide it
	     */
	    public void setIsMagneticVariation(boolean setting) {
		mCoreEncViewingGroupSettings.setMagneticVariation(setting);
	    }

	    /**
	     * Whether other miscellaneous features are shown.
	     *
	     * @return true if other miscellaneous items are shown
	     */
	    public boolean isOtherMiscellaneous() {
		return mCoreEncViewingGroupSettings.getOtherMiscellaneous();
	    }

	    /**
	     * Turn on/off other miscellaneous features.
	     *
	     * @param setting true to display other miscellaneous items, false to hide them
	     */
	    public void setIsOtherMiscellaneous(boolean setting) {
		mCoreEncViewingGroupSettings.setOtherMiscellaneous(setting);
	    }

	    /**
	     * Whether prohibited and restricted areas are shown.
	     *
	     * @return true if prohibited and restricted areas are shown
	     */
	    public boolean isProhibitedAndRestrictedAreas() {
		return mCoreEncViewingGroupSettings.getProhibitedAndRestrictedAreas();
	    }

	    /**
	     * Turn on/off prohibited and restricted areas.
	     *
	     * @param setting true to display prohibited and restricted areas, false to hide them
	     */
	    public void setIsProhibitedAndRestrictedAreas(boolean setting) {
		mCoreEncViewingGroupSettings.setProhibitedAndRestrictedAreas(setting);
	    }

	    /**
	     * Whether the seabed is shown.
	     *
	     * @return true if the seabed is shown
	     */
	    public boolean isSeabed() {
		return mCoreEncViewingGroupSettings.getSeabed();
	    }

	    /**
	     * Turn on/off the seabed.
	     *
	     * @param setting true to display the seabed, false to hide it
	     */
	    public void setIsSeabed(boolean setting) {
		mCoreEncViewingGroupSettings.setSeabed(setting);
	    }

	    /**
	     * Whether ships routing systems and ferry routes are shown.
	     *
	     * @return true if ships routing systems and ferry routes are shown
	     */
	    public boolean isShipsRoutingSystemsAndFerryRoutes() {
		return mCoreEncViewingGroupSettings.getShipsRoutingSystemsAndFerryRoutes();
	    }

	    /**
	     * Turn on/off the ships routing systems and ferry routes.
	     *
	     * @param setting true to display ships routing systems and ferry routes, false to hide them
	     */
	    public void setIsShipsRoutingSystemsAndFerryRoutes(boolean setting) {
		mCoreEncViewingGroupSettings.setShipsRoutingSystemsAndFerryRoutes(setting);
	    }

	    /**
	     * Whether spot soundings are shown.
	     *
	     * @return true if spot soundings are shown
	     */
	    public boolean isSpotSoundings() {
		return mCoreEncViewingGroupSettings.getSpotSoundings();
	    }

	    /**
	     * Turn on/off spot soundings.
	     *
	     * @param setting true to display spot soundings, false to hide them
	     */
	    public void setIsSpotSoundings(boolean setting) {
		mCoreEncViewingGroupSettings.setSpotSoundings(setting);
	    }

	    /**
	     * Whether standard miscellaneous features are shown.
	     *
	     * @return true if miscellaneous features are shown
	     */
	    public boolean isStandardMiscellaneous() {
		return mCoreEncViewingGroupSettings.getStandardMiscellaneous();
	    }

	    /**
	     * Turn on/off standard miscellaneous features.
	     *
	     * @param setting true to display miscellaneous features, false to hide them
	     */
	    public void setIsStandardMiscellaneous(boolean setting) {
		mCoreEncViewingGroupSettings.setStandardMiscellaneous(setting);
	    }

	    /**
	     * Whether submarine cables and pipelines are shown.
	     *
	     * @return true if cables and pipelines are shown
	     */
	    public boolean isSubmarineCablesAndPipelines() {
		return mCoreEncViewingGroupSettings.getSubmarineCablesAndPipelines();
	    }

	    /**
	     * Turn on/off submarine cables and pipelines.
	     *
	     * @param setting true to display cables and pipelines, false to hide them
	     */
	    public void setIsSubmarineCablesAndPipelines(boolean setting) {
		mCoreEncViewingGroupSettings.setSubmarineCablesAndPipelines(setting);
	    }

	    /**
	     * Whether tidal information is shown.
	     *
	     * @return true if tidal information is shown
	     */
	    public boolean isTidal() {
		return mCoreEncViewingGroupSettings.getTidal();
	    }

	    /**
	     * Turn on/off tidal information.
	     *
	     * @param setting true to display tidal information, false to hide it
	     */
	    public void setIsTidal(boolean setting) {
		mCoreEncViewingGroupSettings.setTidal(setting);
	    }

	    /**
	     * Reset all settings to their defaults.
	     */
	    public void resetToDefaults() {
		// Getters read through, so they report the default values immediately after the reset.
		mCoreEncViewingGroupSettings.resetToDefaults();
	    }

	    public CoreENCViewingGroupSettings getInternal() {
		// Returns the wrapped object itself, not a copy.
		return mCoreEncViewingGroupSettings;
	    }

	    public static ViewingGroupSettings createFromInternal(CoreENCViewingGroupSettings o) {
		// A null core object maps to null and is never wrapped.
		return o != null ? new ViewingGroupSettings(o) : null;
	    }
	}

	/**
	 * Holds various mariner settings to control ENC display.
	 */
	public static final class MarinerSettings {
	    /**
	     * The core mariner settings. Every property here reads or writes this object.
	     */
	    private final CoreENCMarinerSettings mCoreMarinerSettings;
	    /**
	     * Created lazily by getDisplayCategories and reused afterwards.
	     */
	    private DisplayCategories mDisplayCategories;

	    /**
	     * Private. Instances come only from createFromInternal, which never passes null.
	     */
	    private MarinerSettings(CoreENCMarinerSettings coreMarinerSettings) {
		mCoreMarinerSettings = coreMarinerSettings;
	    }

	    /**
	     * Whether areas are drawn plain or with symbolized boundaries.
	     *
	     * @return an AreaSymbolizationType previously set
	     */
	    public AreaSymbolizationType getAreaSymbolizationType() {
		// The core value is converted through ValueConverter on each call, so nothing is cached.
		return ValueConverter.toAreaSymbolizationType(mCoreMarinerSettings.getAreaSymbolizationType());
	    }

	    /**
	     * Whether areas are drawn plain or with symbolized boundaries.
	     *
	     * @param areaSymbolizationType AreaSymbolizationType setting to set
	     */
	    public void setAreaSymbolizationType(AreaSymbolizationType areaSymbolizationType) {
		// The null check runs before conversion, so ValueConverter never receives a null scheme.
		Preconditions.checkNotNull(areaSymbolizationType, "areaSymbolizationType");
		mCoreMarinerSettings.setAreaSymbolizationType(ValueConverter.toCoreAreaSymbolizationType(areaSymbolizationType));
	    }

	    /**
	     * ENC chart display can be drawn in Day, Dusk or Night colors.
	     *
	     * @return the ColorScheme set
	     */
	    public ColorScheme getColorScheme() {
		return ValueConverter.toColorScheme(mCoreMarinerSettings.getColorScheme());
	    }

	    /**
	     * ENC chart display can be drawn in Day, Dusk or Night colors.
	     *
	     * @param colorScheme ColorScheme to use
	     */
	    public void setColorScheme(ColorScheme colorScheme) {
		// Null is rejected before conversion to the core enum.
		Preconditions.checkNotNull(colorScheme, "colorScheme");
		mCoreMarinerSettings.setColorScheme(ValueConverter.toCoreColorScheme(colorScheme));
	    }

	    /**
	     * Whether data quality is shown.
	     *
	     * @return true if data quality is shown
	     */
	    public boolean isDataQuality() {
		return mCoreMarinerSettings.getDataQuality();
	    }

	    /**
	     * Turn on/off data quality.
	     *
	     * @param setting true to display it, false to hide it
	     */
	    public void setIsDataQuality(boolean setting) {
		mCoreMarinerSettings.setDataQuality(setting);
	    }

	    /**
	     * The deep contour depth.
	     *
	     * @return the deep contour set in the map
	     */
	    public double getDeepContour() {
		// The depth value comes straight from the core with no unit conversion here.
		return mCoreMarinerSettings.getDeepContour();
	    }

	    /**
	     * The deep contour depth.
	     *
	     * @param deepContour the deep contour set in the map
	     */
	    public void setDeepContour(double deepContour) {
		// The value is passed unchanged. No range check or ordering against the shallow and safety
		// contours is done here.
		mCoreMarinerSettings.setDeepContour(deepContour);
	    }

	    /**
	     * The display categories that can be turned on or off.
	     *
	     * @return DisplayCategories previously set
	     */
	    public DisplayCategories getDisplayCategories() {
		// Built once and reused. If the core returns null, the field stays null and the next call
		// retries.
		if (mDisplayCategories == null) {
		    mDisplayCategories = DisplayCategories.createFromInternal(mCoreMarinerSettings.getDisplayCategories());
		}
		return mDisplayCategories;
	    }

	    /**
	     * ENC soundings can be depicted in meters, feet or fathoms.
	     *
	     * @return DisplayDepthUnits previously set
	     */
	    public DisplayDepthUnits getDisplayDepthUnits() {
		return ValueConverter.toDisplayDepthUnits(mCoreMarinerSettings.getDisplayDepthUnits());
	    }

	    /**
	     * ENC soundings can be depicted in meters, feet or fathoms.
	     *
	     * @param displayDepthUnits DisplayDepthUnits to set
	     */
	    public void setDisplayDepthUnits(DisplayDepthUnits displayDepthUnits) {
		// Null is rejected before conversion to the core units enum.
		Preconditions.checkNotNull(displayDepthUnits, "displayDepthUnits");
		mCoreMarinerSettings.setDisplayDepthUnits(ValueConverter.toCoreDisplayDepthUnits(displayDepthUnits));
	    }

	    /**
	     * Whether the NOBJNM attribute is displayed.
	     *
	     * @return true if these names are displayed
	     */
	    public boolean isDisplayNOBJNM() {
		return mCoreMarinerSettings.getDisplayNOBJNM();
	    }

	    /**
	     * Turn on/off the display of the NOBJNM attribute.
	     *
	     * @param setting true to display these names, false to hide them
	     */
	    public void setIsDisplayNOBJNM(boolean setting) {
		mCoreMarinerSettings.setDisplayNOBJNM(setting);
	    }

	    /**
	     * Whether features are shown or hidden based on their SCAMIN value.
	     *
	     * @return true if SCAMINs are respected
	     */
	    public boolean isHonorSCAMIN() {
		return mCoreMarinerSettings.getHonorSCAMIN();
	    }

	    /**
	     * Turn on/off SCAMINs respect.
	     *
	     * @param setting true to respect SCAMINs, false to discard them
	     */
	    public void setIsHonorSCAMIN(boolean setting) {
		mCoreMarinerSettings.setHonorSCAMIN(setting);
	    }

	    /**
	     * Whether isolated dangers are shown.
	     *
	     * @return true if isolated danger are shown
	     */
	    public boolean isIsolatedDangers() {
		return mCoreMarinerSettings.getIsolatedDangers();
	    }

	    /**
	     * Turn on/off display of isolated dangers.
	     *
	     * @param setting true to display isolated danger, false to hide them
	     */
	    public void setIsIsolatedDangers(boolean setting) {
		mCoreMarinerSettings.setIsolatedDangers(setting);
	    }

	    /**
	     * Whether contours are labeled.
	     *
	     * @return true if contour are labeled
	     */
	    public boolean isLabelContours() {
		return mCoreMarinerSettings.getLabelContours();
	    }

	    /**
	     * Turn on/off display of contour labels.
	     *
	     * @param setting true to display contours labels, false to hide them
	     */
	    public void setIsLabelContours(boolean setting) {
		mCoreMarinerSettings.setLabelContours(setting);
	    }

	    /**
	     * Whether safety contours are labeled.
	     *
	     * @return true if safety contour are labeled
	     */
	    public boolean isLabelSafetyContours() {
		return mCoreMarinerSettings.getLabelSafetyContours();
	    }

	    /**
	     * Turn on/off display of safety contour labels.
	     *
	     * @param setting true to display safety contour labels, false to hide them
	     */
	    public void setIsLabelSafetyContours(boolean setting) {
		mCoreMarinerSettings.setLabelSafetyContours(setting);
	    }

	    /**
	     * Whether low accuracy data are symbolized.
	     *
	     * @return true if low accuracy data are symbolized
	     */
	    public boolean isLowAccuracy() {
		return mCoreMarinerSettings.getLowAccuracy();
	    }

	    /**
	     * Turn on/off display of low accuracy data.
	     *
	     * @param setting true to display low accuracy data, false to hide them
	     */
	    public void setIsLowAccuracy(boolean setting) {
		mCoreMarinerSettings.setLowAccuracy(setting);
	    }

	    /**
	     * Whether point symbols are simplified or drawn as on paper charts.
	     *
	     * @return the PointSymbolizationType previously set
	     */
	    public PointSymbolizationType getPointSymbolizationType() {
		return ValueConverter.toPointSymbolizationType(mCoreMarinerSettings.getPointSymbolizationType());
	    }

	    /**
	     * Whether point symbols are simplified or drawn as on paper charts.
	     *
	     * @param pointSymbolizationType PointSymbolizationType to set
	     */
	    public void setPointSymbolizationType(PointSymbolizationType pointSymbolizationType) {
		// Null is rejected before conversion to the core enum.
		Preconditions.checkNotNull(pointSymbolizationType, "pointSymbolizationType");
		mCoreMarinerSettings.setPointSymbolizationType(ValueConverter.toCorePointSymbolizationType(pointSymbolizationType));
	    }

	    /**
	     * The safety contour depth.
	     *
	     * @return the safety contour set in the map
	     */
	    public double getSafetyContour() {
		return mCoreMarinerSettings.getSafetyContour();
	    }

	    /**
	     * The safety contour depth.
	     *
	     * @param safetyContour the safety contour set in the map
	     */
	    public void setSafetyContour(double safetyContour) {
		// Passed unchanged, with no range check or comparison to the other contours here.
		mCoreMarinerSettings.setSafetyContour(safetyContour);
	    }

	    /**
	     * The shallow contour depth.
	     *
	     * @return the shallow contour set in the map
	     */
	    public double getShallowContour() {
		return mCoreMarinerSettings.getShallowContour();
	    }

	    /**
	     * The shallow contour depth.
	     *
	     * @param shallowContour the shallow contour set in the map
	     */
	    public void setShallowContour(double shallowContour) {
		// Passed unchanged, with no range check or comparison to the deep or safety contour here.
		mCoreMarinerSettings.setShallowContour(shallowContour);
	    }

	    /**
	     * Whether a shallow depth pattern is shown on depth areas shallower than the shallow contour.
	     *
	     * @return true if shallow depth pattern is activated
	     */
	    public boolean isShallowDepthPattern() {
		return mCoreMarinerSettings.getShallowDepthPattern();
	    }

	    /**
	     * Turn on/off the shallow depth pattern.
	     *
	     * @param shallowDepthPattern true to activate pattern, false to remove it
	     */
	    public void setIsShallowDepthPattern(boolean shallowDepthPattern) {
		mCoreMarinerSettings.setShallowDepthPattern(shallowDepthPattern);
	    }

	    /**
	     * Whether depth areas are drawn with two shades ("true" setting) or more ("false" setting).
	     *
	     * @return true if two depth shades are used
	     */
	    public boolean isTwoDepthShades() {
		return mCoreMarinerSettings.getTwoDepthShades();
	    }

	    /**
	     * Turn on/off two depth shades.
	     *
	     * @param twoDepthShades true to use two depth shades, false to use more
	     */
	    public void setIsTwoDepthShades(boolean twoDepthShades) {
		mCoreMarinerSettings.setTwoDepthShades(twoDepthShades);
	    }

	    /**
	     * Reset this mariner settings to the default
	     */
	    public void resetToDefaults() {
		// A cached DisplayCategories wrapper is kept as the same object. Its getters read through
		// to the core, so they always report what the core holds.
		mCoreMarinerSettings.resetToDefaults();
	    }

	    public CoreENCMarinerSettings getInternal() {
		// Returns the wrapped core object, not a copy.
		return mCoreMarinerSettings;
	    }

	    public static MarinerSettings createFromInternal(CoreENCMarinerSettings o) {
		// Null in gives null out.
		return o != null ? new MarinerSettings(o) : null;
	    }

	    /**
	     * These values reach the core only through ValueConverter.toCoreDisplayDepthUnits and come
	     * back through toDisplayDepthUnits.
	     */
	    public enum DisplayDepthUnits {
		METERS, FEET, FATHOMS
	    }

	    /**
	     * These values are converted to and from the core through ValueConverter.toCoreColorScheme
	     * and toColorScheme.
	     */
	    public enum ColorScheme {
		DAY, DUSK, NIGHT
	    }

	    /**
	     * Display categories that may be turned on or off individually.
	     */
	    public static final class DisplayCategories {
		/**
		 * The only state of this class. Each category flag reads or writes this core object.
		 */
		private final CoreENCDisplayCategories mCoreEncDisplayCategories;

		/**
		 * Private. Instances come only from createFromInternal.
		 */
		private DisplayCategories(CoreENCDisplayCategories coreEnvironmentDisplayCategories) {
		    mCoreEncDisplayCategories = coreEnvironmentDisplayCategories;
		}

		/**
		 * Whether the display base category is shown.
		 *
		 * @return true if display base category is set
		 */
		public boolean isDisplayBase() {
		    // Read from the core on every call, with no caching.
		    return mCoreEncDisplayCategories.getDisplayBase();
		}

		/**
		 * Turn on/off the display base category.
		 *
		 * @param setting true to display base category, false to not
		 */
		public void setIsDisplayBase(boolean setting) {
		    mCoreEncDisplayCategories.setDisplayBase(setting);
		}

		/**
		 * Whether the standard display category is shown.
		 *
		 * @return true if standard display category is set
		 */
		public boolean isStandardDisplay() {
		    return mCoreEncDisplayCategories.getStandardDisplay();
		}

		/**
		 * Turn on/off the standard display category.
		 *
		 * @param setting true to display standard category, false to not
		 */
		public void setIsStandardDisplay(boolean setting) {
		    mCoreEncDisplayCategories.setStandardDisplay(setting);
		}

		/**
		 * Whether the other display category is shown.
		 *
		 * @return true if other display category is set
		 */
		public boolean isOtherDisplay() {
		    return mCoreEncDisplayCategories.getOtherDisplay();
		}

		/**
		 * Turn on/off the other display category.
		 *
		 * @param setting true to display other category, false to not
		 */
		public void setIsOtherDisplay(boolean setting) {
		    mCoreEncDisplayCategories.setOtherDisplay(setting);
		}

		public CoreENCDisplayCategories getInternal() {
		    // Returns the wrapped core object itself.
		    return mCoreEncDisplayCategories;
		}

		public static DisplayCategories createFromInternal(CoreENCDisplayCategories o) {
		    // A null core object maps to null and is never wrapped.
		    return o != null ? new DisplayCategories(o) : null;
		}
	    }

	    /**
	     * These values are converted to and from the core through ValueConverter.
	     */
	    public enum AreaSymbolizationType {
		PLAIN, SYMBOLIZED
	    }

	    /**
	     * These values are converted to and from the core through ValueConverter.
	     */
	    public enum PointSymbolizationType {
		SIMPLIFIED, PAPER_CHART
	    }
	}
    }
}
