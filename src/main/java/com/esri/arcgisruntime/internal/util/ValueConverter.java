/*
 * Translates values between the core types of the internal.jni package and the public API types
 * through static methods with no instance state. Most enum methods pass their argument and the
 * target enum class to toEnum, which matches constants by name after stripping underscores, first
 * rewriting the name through the ENUM_ALIASES table filled once in the static initializer. Methods
 * for core objects hand the value to ElementConverter.wrap and cast the wrapper to the declared
 * API type; collection and element methods forward to ListConverter or ElementConverter. Colours,
 * dates, GUIDs and extend-option flags are converted by hand. Many methods are overloads or second
 * names with the same body as another method.
 */
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.*;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Converts values between the core (internal.jni) types and the public API types: enums by constant name,
 * core objects through their API wrappers, colours, dates and GUIDs.
 */
public final class ValueConverter {

	/**
	 * Constant names that differ between a core enum and its API enum, keyed by target enum class name and
	 * source name (underscores removed).
	 */
	private static final Map<String, String> ENUM_ALIASES = new LinkedHashMap<>();

	static {
		// Keys are the target class name as Class.getName returns it, so a nested type carries a $
		// (Field$Type), then a colon, then the source constant name with underscores already
		// removed; values are target constant names, also compared without underscores. A key
		// built with a dot instead of the $ would never be found.
		String fieldType = "com.esri.arcgisruntime.data.Field$Type:";
		// When converting to Field.Type, a source constant INT16 or INT_16 is searched as SHORT;
		// the next three lines do the same for the other widths.
		ENUM_ALIASES.put(fieldType + "INT16", "SHORT");
		ENUM_ALIASES.put(fieldType + "INT32", "INTEGER");
		ENUM_ALIASES.put(fieldType + "FLOAT32", "FLOAT");
		ENUM_ALIASES.put(fieldType + "FLOAT64", "DOUBLE");
		// When converting to SyncModel, a source GEODATABASE is searched as PERGEODATABASE and
		// LAYER as PERLAYER. The ia entries below undo this, so a SyncModel constant
		// PER_GEODATABASE sent to ia becomes GEODATABASE and comes back as PER_GEODATABASE.
		String syncModel = "com.esri.arcgisruntime.data.SyncModel:";
		ENUM_ALIASES.put(syncModel + "GEODATABASE", "PERGEODATABASE");
		ENUM_ALIASES.put(syncModel + "LAYER", "PERLAYER");
		// These apply only when the target class is ia, whatever enum the value came from.
		String coreSyncModel = "com.esri.arcgisruntime.internal.jni.ia:";
		ENUM_ALIASES.put(coreSyncModel + "PERGEODATABASE", "GEODATABASE");
		ENUM_ALIASES.put(coreSyncModel + "PERLAYER", "LAYER");
		// PixelType names are generated: INT8, INT16 and INT32 become INTEGER8BIT to INTEGER32BIT,
		// and UINT1 to UINT32 become UNSIGNED1BIT to UNSIGNED32BIT. Example: a source UINT_8 is
		// stripped to UINT8, looked up as PixelType:UINT8 and searched as UNSIGNED8BIT, which
		// matches a target constant UNSIGNED_8_BIT.
		String pixelType = "com.esri.arcgisruntime.arcgisservices.PixelType:";
		for (String bits : new String[] {"8", "16", "32"}) {
			ENUM_ALIASES.put(pixelType + "INT" + bits, "INTEGER" + bits + "BIT");
		}
		for (String bits : new String[] {"1", "2", "4", "8", "16", "32"}) {
			ENUM_ALIASES.put(pixelType + "UINT" + bits, "UNSIGNED" + bits + "BIT");
		}
		// The two float widths are written out because both loops above build integer names only.
		ENUM_ALIASES.put(pixelType + "FLOAT32", "FLOAT32BIT");
		ENUM_ALIASES.put(pixelType + "FLOAT64", "FLOAT64BIT");
	}

	/**
	 * Not instantiable; every member is static, and the alias table is filled once when the class
	 * initializes.
	 */
	private ValueConverter() {
	}

	/**
	 * Converts an enum constant to the constant of the same name (ignoring underscores) in the target enum. A
	 * constant with no counterpart maps to the target's UNKNOWN when it has one, else to null.
	 */
	private static <T extends Enum<T>> T toEnum(Enum<?> value, Class<T> type) {
		// Null in gives null out before any name work, so each method that ends in toEnum maps
		// null to null rather than to UNKNOWN.
		if (value == null) {
			return null;
		}
		// Stripping underscores lets FEATURE_LAYER and FEATURELAYER match; the target names are
		// stripped the same way in the loop below.
		String name = value.name().replace("_", "");
		// The alias is chosen by target class and source name only; the source enum class plays no
		// part. An alias applies even when the target also declares a constant with the original
		// name, so that constant is then never reached from this source name.
		String alias = ENUM_ALIASES.get(type.getName() + ":" + name);
		if (alias != null) {
			name = alias;
		}
		// Constants are walked in declaration order and the first whose stripped name equals the
		// wanted name is returned. A constant stripping to UNKNOWN is kept as the fallback, the
		// last one if several. Example: converting a constant NOT_LISTED into an enum declaring A,
		// UNKNOWN, B finds no match and returns UNKNOWN; into A, B it returns null.
		T unknown = null;
		for (T constant : type.getEnumConstants()) {
			String constantName = constant.name().replace("_", "");
			if (constantName.equals(name)) {
				return constant;
			}
			if (constantName.equals("UNKNOWN")) {
				unknown = constant;
			}
		}
		return unknown;
	}

	/**
	 * Reads a core dictionary keyed by layers into a map from each layer's wrapper to the wrapped value.
	 */
	@SuppressWarnings("unchecked")
	private static <V> Map<Layer, V> toLayerMapInternal(CoreDictionary dictionary) {
		// A LinkedHashMap keeps the order in which the core lists its keys; a null dictionary
		// gives an empty map, never null.
		Map<Layer, V> map = new LinkedHashMap<>();
		if (dictionary != null) {
			CoreArray keys = dictionary.getKeys();
			// The size is read again on each pass, and each key is fetched by its index.
			for (long i = 0; i < keys.getSize(); i++) {
				CoreElement key = keys.getElement(i);
				// The key is wrapped for the map while the raw core key is used for getAt. The
				// Layer cast is checked and throws ClassCastException for a non-layer key; the V
				// cast is unchecked, so a wrong value type fails only where the caller reads it.
				// Keys whose wrappers are equal fall into one entry, the later value winning.
				map.put((Layer) ElementConverter.toObject(key), (V) ElementConverter.toObject(dictionary.getAt(key)));
			}
		}
		return map;
	}

	/**
	 * The convert overloads are told apart only by parameter type, so the declared type of the
	 * argument decides which source and target enums are used.
	 */
	public static com.esri.arcgisruntime.LicenseStatus convert(LicenseStatus value) {
		return toEnum(value, com.esri.arcgisruntime.LicenseStatus.class);
	}

	/**
	 * A core error domain with no API counterpart gives the API UNKNOWN only if ErrorDomain
	 * declares one, else null.
	 */
	public static com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain convert(CoreErrorDomain value) {
		return toEnum(value, com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.class);
	}

	/**
	 * Same body as fromCoreNode: the wrapper from ElementConverter.wrap is cast, and a wrapper
	 * that is not a KmlNode throws ClassCastException here.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlNode toKmlNode(CoreKMLNode value) {
		return (com.esri.arcgisruntime.ogc.kml.KmlNode) ElementConverter.wrap(value);
	}

	/**
	 * Same result as fromCoreRefreshStatus; both match by constant name.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus toKmlRefreshStatus(KmlRefreshStatus value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.class);
	}

	/**
	 * Delegates to toColorInt, as toColor, colorToInt and convert(CoreColor) do, so all five
	 * return the same int for the same colour.
	 */
	public static int fromCoreColor(CoreColor value) {
		return toColorInt(value);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlNode fromCoreNode(CoreKMLNode value) {
		return (com.esri.arcgisruntime.ogc.kml.KmlNode) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus fromCoreRefreshStatus(KmlRefreshStatus value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlNode.RefreshStatus.class);
	}

	/**
	 * fromCoreListItemType and toListItemType share this body; toCoreListItemType is the reverse.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType fromCoreListItemType(KmlListItemType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType.class);
	}

	public static KmlListItemType toCoreListItemType(com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType value) {
		return toEnum(value, KmlListItemType.class);
	}

	/**
	 * toCoreRefreshMode and fromCoreRefreshMode are the two directions for refresh mode; the view
	 * refresh mode pair follows.
	 */
	public static KmlRefreshMode toCoreRefreshMode(com.esri.arcgisruntime.ogc.kml.KmlRefreshMode value) {
		return toEnum(value, KmlRefreshMode.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlRefreshMode fromCoreRefreshMode(KmlRefreshMode value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlRefreshMode.class);
	}

	public static KmlViewRefreshMode toCoreViewRefreshMode(com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode value) {
		return toEnum(value, KmlViewRefreshMode.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode fromCoreViewRefreshMode(KmlViewRefreshMode value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType toListItemType(KmlListItemType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType.class);
	}

	/**
	 * One of four ways to wrap a core geometry, with toGeometry(CoreGeometry),
	 * convert(CoreGeometry) and fromInternal(CoreGeometry); all cast the wrapper to Geometry.
	 */
	public static com.esri.arcgisruntime.geometry.Geometry createGeometryFromInternal(CoreGeometry value) {
		return (com.esri.arcgisruntime.geometry.Geometry) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.GeometryDimension fromCoreGeometryDimension(GeometryDimension value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.GeometryDimension.class);
	}

	/**
	 * Same as toGeometryType and convert(GeometryType2); toCoreGeometryType and
	 * convert(GeometryType) are the reverse.
	 */
	public static com.esri.arcgisruntime.geometry.GeometryType fromCoreGeometryType(GeometryType2 value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.GeometryType.class);
	}

	/**
	 * toCoreAltitudeMode and toKmlAltitudeMode are the two directions over the same name matching.
	 */
	public static KmlAltitudeMode toCoreAltitudeMode(com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode value) {
		return toEnum(value, KmlAltitudeMode.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode toKmlAltitudeMode(KmlAltitudeMode value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode.class);
	}

	/**
	 * Overloaded with toViewpointType(CoreViewpointType); the two produce different API enums,
	 * chosen by the argument's declared type.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlViewpoint.Type toViewpointType(KmlViewpointType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlViewpoint.Type.class);
	}

	/**
	 * Any colour that is not a CoreRGBColor, null included, gives 0, which as an Android colour
	 * int is fully transparent black.
	 */
	public static int toColorInt(CoreColor value) {
		if (value instanceof CoreRGBColor) {
			// The core packs the channels as 0xRRGGBBAA; Android colour ints are 0xAARRGGBB.
			long rgba = ((CoreRGBColor) value).getRGBA();
			// Example: rgba 0x11223344 gives (0x44 << 24) | 0x112233 = 0x44112233, moving alpha
			// from the low byte to the high byte. The shift is done on a long and then narrowed,
			// so an alpha of 0xFF still comes out as the negative int 0xFF000000.
			return (int) (((rgba & 0xFF) << 24) | ((rgba >>> 8) & 0xFFFFFF));
		}
		return 0;
	}

	/**
	 * Example: 0x80FF0000 yields 255, 0, 0 and 128, passed in the order red, green, blue, alpha.
	 * The unsigned shift plus the 0xFF mask keeps alpha at 128 even though the int's sign bit is
	 * set.
	 */
	public static CoreColor toCoreColor(int value) {
		// Android colour ints are 0xAARRGGBB.
		return new CoreRGBColor((short) ((value >> 16) & 0xFF), (short) ((value >> 8) & 0xFF), (short) (value & 0xFF),
				(short) ((value >>> 24) & 0xFF));
	}

	/**
	 * toKmlColorMode and toCoreColorMode are inverse directions over the same name matching.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlColorMode toKmlColorMode(KmlColorMode value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlColorMode.class);
	}

	public static KmlColorMode toCoreColorMode(com.esri.arcgisruntime.ogc.kml.KmlColorMode value) {
		return toEnum(value, KmlColorMode.class);
	}

	/**
	 * Same as toCoreColor.
	 */
	public static CoreColor intToColor(int value) {
		return toCoreColor(value);
	}

	public static KmlUnitsType toCoreUnitsType(com.esri.arcgisruntime.ogc.kml.KmlUnitsType value) {
		return toEnum(value, KmlUnitsType.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlUnitsType fromCoreUnitsType(KmlUnitsType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlUnitsType.class);
	}

	public static com.esri.arcgisruntime.geometry.Geometry toGeometry(CoreGeometry value) {
		return (com.esri.arcgisruntime.geometry.Geometry) ElementConverter.wrap(value);
	}

	/**
	 * The wrapper from ElementConverter.wrap is cast to Camera; any other wrapper type throws
	 * ClassCastException.
	 */
	public static com.esri.arcgisruntime.mapping.view.Camera toCamera(CoreCamera value) {
		return (com.esri.arcgisruntime.mapping.view.Camera) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.mapping.Viewpoint.Type toViewpointType(CoreViewpointType value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.Viewpoint.Type.class);
	}

	/**
	 * convert(CoreUnit) has the same body.
	 */
	public static com.esri.arcgisruntime.geometry.Unit toUnit(CoreUnit value) {
		return (com.esri.arcgisruntime.geometry.Unit) ElementConverter.wrap(value);
	}

	/**
	 * Constants of iu are matched by name against UnitType.
	 */
	public static com.esri.arcgisruntime.geometry.UnitType toUnitType(iu value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.UnitType.class);
	}

	/**
	 * Tour status, KML geometry type and graphic type below go from core to API only in these
	 * three methods.
	 */
	public static com.esri.arcgisruntime.ogc.kml.KmlTourStatus toKmlTourStatus(KmlTourStatus2 value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlTourStatus.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type toKmlGeometryType(KmlGeometryType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlGeometry.Type.class);
	}

	public static com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType toGraphicType(KmlGraphicType value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.kml.KmlPlacemark.GraphicType.class);
	}

	/**
	 * The toGeometry overloads for CorePoint, MultipartHandle and CorePolygon each cast to a
	 * narrower API type; which one runs is fixed at compile time by the argument's declared type.
	 */
	public static com.esri.arcgisruntime.geometry.Point toGeometry(CorePoint value) {
		return (com.esri.arcgisruntime.geometry.Point) ElementConverter.wrap(value);
	}

	/**
	 * Same as convert(Calendar) and toCoreDateTime: only the instant in milliseconds crosses over,
	 * so the calendar's time zone and locale are dropped.
	 */
	public static CoreDateTime fromCalendar(Calendar value) {
		return toCoreDateTime(value);
	}

	public static Calendar toCalendar(CoreDateTime value) {
		if (value == null) {
			return null;
		}
		// The result is always a UTC calendar whatever zone the original had; only the instant is
		// kept. Example: a core value of 0 ms gives the epoch instant at 00:00 UTC.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(value.getUnixMilliseconds());
		return calendar;
	}

	/**
	 * convert(Basemap.Type) has the same body.
	 */
	public static CoreBasemapStyle toCoreBasemapType(com.esri.arcgisruntime.mapping.Basemap.Type value) {
		return toEnum(value, CoreBasemapStyle.class);
	}

	/**
	 * Same as convert(CoreItem) and toPortalItem; all three cast the wrapper to Item.
	 */
	public static com.esri.arcgisruntime.mapping.Item toItem(CoreItem value) {
		return (com.esri.arcgisruntime.mapping.Item) ElementConverter.wrap(value);
	}

	/**
	 * The two convert methods for grid label position are mirror images, picked by argument type.
	 */
	public static GridLabelPosition convert(com.esri.arcgisruntime.mapping.view.Grid.LabelPosition value) {
		return toEnum(value, GridLabelPosition.class);
	}

	public static com.esri.arcgisruntime.mapping.view.Grid.LabelPosition convert(GridLabelPosition value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.Grid.LabelPosition.class);
	}

	/**
	 * convert(CoreSymbol), toSymbol(CoreSymbol) and fromCore(CoreSymbol) share this body.
	 */
	public static com.esri.arcgisruntime.symbology.Symbol convert(CoreSymbol value) {
		return (com.esri.arcgisruntime.symbology.Symbol) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.GeometryType toGeometryType(GeometryType2 value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.GeometryType.class);
	}

	/**
	 * Forwards to ListConverter.toCoreVector, as toCore(Iterable, Class) does; a1 is passed
	 * through unchanged.
	 */
	public static CoreVector toCoreVector(Iterable<?> a0, Class<?> a1) {
		return ListConverter.toCoreVector(a0, a1);
	}

	/**
	 * The wrapper is cast to Feature; the cast fails with ClassCastException if
	 * ElementConverter.wrap returns another type.
	 */
	public static com.esri.arcgisruntime.data.Feature toFeature(CoreFeature value) {
		return (com.esri.arcgisruntime.data.Feature) ElementConverter.wrap(value);
	}

	/**
	 * Both class arguments are handed to ListConverter.toDictionary untouched.
	 */
	public static CoreDictionary toCoreDictionary(Map<?, ?> a0, Class<?> a1, Class<?> a2) {
		return ListConverter.toDictionary(a0, a1, a2);
	}

	/**
	 * Wraps a core viewpoint; toViewpointType(CoreViewpointType) converts its type enum
	 * separately.
	 */
	public static com.esri.arcgisruntime.mapping.Viewpoint toViewpoint(CoreViewpoint value) {
		return (com.esri.arcgisruntime.mapping.Viewpoint) ElementConverter.wrap(value);
	}

	/**
	 * toRenderingMode below is the reverse direction.
	 */
	public static FeatureRenderingMode toCoreRenderingMode(com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode value) {
		return toEnum(value, FeatureRenderingMode.class);
	}

	public static com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode toRenderingMode(FeatureRenderingMode value) {
		return toEnum(value, com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode.class);
	}

	/**
	 * The four PortalItem methods here cover Type and Access in both directions, all through
	 * toEnum.
	 */
	public static PortalItemType convert(com.esri.arcgisruntime.portal.PortalItem.Type value) {
		return toEnum(value, PortalItemType.class);
	}

	public static com.esri.arcgisruntime.portal.PortalItem.Access convert(PortalAccess value) {
		return toEnum(value, com.esri.arcgisruntime.portal.PortalItem.Access.class);
	}

	public static com.esri.arcgisruntime.portal.PortalItem.Type convert(PortalItemType value) {
		return toEnum(value, com.esri.arcgisruntime.portal.PortalItem.Type.class);
	}

	public static PortalAccess convert(com.esri.arcgisruntime.portal.PortalItem.Access value) {
		return toEnum(value, PortalAccess.class);
	}

	/**
	 * Nested API enums are matched the same way; the alias table applies only where it holds a key
	 * starting with that nested class's binary name.
	 */
	public static com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection toAttachmentSyncDirection(CoreAttachmentSyncDirection value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection.class);
	}

	public static com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption toReturnLayerAttachmentOption(ReturnLayerAttachmentOption value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption.class);
	}

	/**
	 * Same body as fromAttachmentSyncDirection.
	 */
	public static CoreAttachmentSyncDirection toCoreAttachmentSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value) {
		return toEnum(value, CoreAttachmentSyncDirection.class);
	}

	/**
	 * The SyncModel aliases apply here: a source GEODATABASE is searched as PERGEODATABASE and
	 * LAYER as PERLAYER. convert(ia) has the same body.
	 */
	public static com.esri.arcgisruntime.data.SyncModel toSyncModel(ia value) {
		return toEnum(value, com.esri.arcgisruntime.data.SyncModel.class);
	}

	/**
	 * Converting to ia uses the reverse aliases, PERGEODATABASE to GEODATABASE and PERLAYER to
	 * LAYER.
	 */
	public static ia toCoreSyncModel(com.esri.arcgisruntime.data.SyncModel value) {
		return toEnum(value, ia.class);
	}

	public static CoreAttachmentSyncDirection fromAttachmentSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection value) {
		return toEnum(value, CoreAttachmentSyncDirection.class);
	}

	/**
	 * toDestinationTableRowFilter and fromDestinationTableRowFilter are mirror conversions.
	 */
	public static com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter toDestinationTableRowFilter(DestinationTableRowFilter value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter.class);
	}

	public static DestinationTableRowFilter fromDestinationTableRowFilter(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter value) {
		return toEnum(value, DestinationTableRowFilter.class);
	}

	/**
	 * Reverse of toReturnLayerAttachmentOption above.
	 */
	public static ReturnLayerAttachmentOption fromReturnLayerAttachmentOption(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption value) {
		return toEnum(value, ReturnLayerAttachmentOption.class);
	}

	/**
	 * toQueryOption and toCoreQueryOption are the two directions for the layer query option.
	 */
	public static com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption toQueryOption(GenerateQueryOption value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption.class);
	}

	public static GenerateQueryOption toCoreQueryOption(com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption value) {
		return toEnum(value, GenerateQueryOption.class);
	}

	/**
	 * Same as convert(CoreFeatureTable).
	 */
	public static com.esri.arcgisruntime.data.FeatureTable toFeatureTable(CoreFeatureTable value) {
		return (com.esri.arcgisruntime.data.FeatureTable) ElementConverter.wrap(value);
	}

	/**
	 * Same as convert(CoreRenderer).
	 */
	public static com.esri.arcgisruntime.symbology.Renderer toRenderer(CoreRenderer value) {
		return (com.esri.arcgisruntime.symbology.Renderer) ElementConverter.wrap(value);
	}

	public static int toColor(CoreColor value) {
		return toColorInt(value);
	}

	public static MergeMode toCoreSelectionMode(com.esri.arcgisruntime.layers.FeatureLayer.SelectionMode value) {
		return toEnum(value, MergeMode.class);
	}

	/**
	 * toRotationType further down is the reverse.
	 */
	public static RotationType toCoreRotationType(com.esri.arcgisruntime.symbology.RotationType value) {
		return toEnum(value, RotationType.class);
	}

	/**
	 * toExtrusionMode just below is the reverse.
	 */
	public static ExtrusionMode toCoreExtrusionMode(com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode value) {
		return toEnum(value, ExtrusionMode.class);
	}

	public static com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode toExtrusionMode(ExtrusionMode value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode.class);
	}

	/**
	 * toCorePopupSource, toCoreElement, toCore(GeoElement), toCore(Object) and toCoreFeatureSet
	 * all call ElementConverter.toCoreElement, so they give the same result for the same object
	 * and differ only in the parameter type the compiler accepts.
	 */
	public static CoreElement toCorePopupSource(com.esri.arcgisruntime.mapping.popup.PopupSource value) {
		return ElementConverter.toCoreElement(value);
	}

	public static CoreElement toCoreElement(com.esri.arcgisruntime.mapping.GeoElement value) {
		return ElementConverter.toCoreElement(value);
	}

	/**
	 * Same as toSurfacePlacement; the next method matches toCoreSurfacePlacement.
	 */
	public static com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement convert(ht value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement.class);
	}

	public static ht convert(com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement value) {
		return toEnum(value, ht.class);
	}

	public static com.esri.arcgisruntime.geometry.GeometryType convert(GeometryType2 value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.GeometryType.class);
	}

	public static com.esri.arcgisruntime.geometry.Geometry convert(CoreGeometry value) {
		return (com.esri.arcgisruntime.geometry.Geometry) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.Point convert(CorePoint value) {
		return (com.esri.arcgisruntime.geometry.Point) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.data.FeatureTable convert(CoreFeatureTable value) {
		return (com.esri.arcgisruntime.data.FeatureTable) ElementConverter.wrap(value);
	}

	/**
	 * The unqualified type is resolved through the imports, while the API type is written out in
	 * full; the same holds for the other short names in this class.
	 */
	public static SortOrder convert(com.esri.arcgisruntime.data.QueryParameters.SortOrder value) {
		return toEnum(value, SortOrder.class);
	}

	public static com.esri.arcgisruntime.data.QueryParameters.SortOrder convert(SortOrder value) {
		return toEnum(value, com.esri.arcgisruntime.data.QueryParameters.SortOrder.class);
	}

	/**
	 * Same as toSpatialRelationship; the next method matches fromSpatialRelationship.
	 */
	public static com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship convert(SpatialRelationship value) {
		return toEnum(value, com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.class);
	}

	public static SpatialRelationship convert(com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship value) {
		return toEnum(value, SpatialRelationship.class);
	}

	/**
	 * toTimeUnit and convert(ih) give the reverse conversion with identical bodies.
	 */
	public static ih fromTimeUnit(com.esri.arcgisruntime.arcgisservices.TimeUnit value) {
		return toEnum(value, ih.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.TimeUnit toTimeUnit(ih value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.TimeUnit.class);
	}

	/**
	 * The wrapper is cast to Domain.
	 */
	public static com.esri.arcgisruntime.data.Domain toDomain(CoreDomain value) {
		return (com.esri.arcgisruntime.data.Domain) ElementConverter.wrap(value);
	}

	/**
	 * The Field$Type aliases apply, so source names INT16, INT32, FLOAT32 and FLOAT64 (after
	 * underscore removal) are searched as SHORT, INTEGER, FLOAT and DOUBLE.
	 */
	public static com.esri.arcgisruntime.data.Field.Type toFieldType(FieldType value) {
		return toEnum(value, com.esri.arcgisruntime.data.Field.Type.class);
	}

	/**
	 * The popup methods from here to toCoreDateFormat come in pairs, one per direction, for string
	 * field option, media type, expression return type and date format.
	 */
	public static com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption toStringFieldOption(PopupStringFieldOption value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption.class);
	}

	public static PopupStringFieldOption toCoreStringFieldOption(com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption value) {
		return toEnum(value, PopupStringFieldOption.class);
	}

	public static com.esri.arcgisruntime.mapping.popup.PopupMedia.Type toPopupMediaType(PopupMediaType value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.popup.PopupMedia.Type.class);
	}

	public static PopupMediaType toCorePopupMediaType(com.esri.arcgisruntime.mapping.popup.PopupMedia.Type value) {
		return toEnum(value, PopupMediaType.class);
	}

	public static com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType toReturnType(PopupExpressionReturnType value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType.class);
	}

	public static PopupExpressionReturnType toCoreReturnType(com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType value) {
		return toEnum(value, PopupExpressionReturnType.class);
	}

	public static com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat toDateFormat(PopupDateFormat value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat.class);
	}

	public static PopupDateFormat toCoreDateFormat(com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat value) {
		return toEnum(value, PopupDateFormat.class);
	}

	/**
	 * The reverse, convert(GraphicsRenderingMode), sits near the end of the class.
	 */
	public static GraphicsRenderingMode convert(com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode value) {
		return toEnum(value, GraphicsRenderingMode.class);
	}

	/**
	 * Null gives null. Otherwise every brace is removed from the text and UUID.fromString parses
	 * the rest, throwing IllegalArgumentException if it is not a valid UUID form; example:
	 * {12345678-1234-1234-1234-123456789abc} becomes 12345678-1234-1234-1234-123456789abc.
	 */
	public static UUID convert(CoreGUID value) {
		if (value == null) {
			return null;
		}
		// The core writes GUIDs in braces.
		return UUID.fromString(value.toString().replace("{", "").replace("}", ""));
	}

	/**
	 * Same as toSyncModel, aliases included.
	 */
	public static com.esri.arcgisruntime.data.SyncModel convert(ia value) {
		return toEnum(value, com.esri.arcgisruntime.data.SyncModel.class);
	}

	/**
	 * fromCoreValue and toJavaObject both return ElementConverter.toObject unchanged, as a plain
	 * Object the caller must cast.
	 */
	public static Object fromCoreValue(CoreElement value) {
		return ElementConverter.toObject(value);
	}

	public static com.esri.arcgisruntime.data.RelationshipConstraintViolation convert(RelationshipConstraintViolationType value) {
		return toEnum(value, com.esri.arcgisruntime.data.RelationshipConstraintViolation.class);
	}

	public static CoreDateTime convert(Calendar value) {
		return toCoreDateTime(value);
	}

	public static com.esri.arcgisruntime.arcgisservices.RelationshipCardinality convert(RelationshipCardinality value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.RelationshipCardinality.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.RelationshipRole convert(RelationshipRole2 value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.RelationshipRole.class);
	}

	/**
	 * Same as toServiceSourceType.
	 */
	public static com.esri.arcgisruntime.arcgisservices.ServiceSourceType convert(ServiceType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ServiceSourceType.class);
	}

	/**
	 * Same as toFeatureLayerServiceType.
	 */
	public static com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo.ServiceType convert(LayerInfoServiceType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo.ServiceType.class);
	}

	public static com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool toDrawingTool(DrawingTool value) {
		return toEnum(value, com.esri.arcgisruntime.data.FeatureTemplate.DrawingTool.class);
	}

	public static Object toJavaObject(CoreElement value) {
		return ElementConverter.toObject(value);
	}

	/**
	 * Same as fromInternal(CoreArcGISFeatureTable).
	 */
	public static com.esri.arcgisruntime.data.ArcGISFeatureTable convert(CoreArcGISFeatureTable value) {
		return (com.esri.arcgisruntime.data.ArcGISFeatureTable) ElementConverter.wrap(value);
	}

	/**
	 * Same as toTimeUnit.
	 */
	public static com.esri.arcgisruntime.arcgisservices.TimeUnit convert(ih value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.TimeUnit.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.LabelingPlacement convert(LabelingPlacement value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.LabelingPlacement.class);
	}

	/**
	 * Same as convert(hv); toCoreAngleAlignment matches convert(AngleAlignment).
	 */
	public static com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment toAngleAlignment(hv value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment.class);
	}

	public static hv toCoreAngleAlignment(com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment value) {
		return toEnum(value, hv.class);
	}

	/**
	 * Reverse of toCoreRotationType.
	 */
	public static com.esri.arcgisruntime.symbology.RotationType toRotationType(RotationType value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.RotationType.class);
	}

	/**
	 * These five TextSymbol converters go from API to core; their reverses sit near the end of the
	 * class.
	 */
	public static HorizontalAlignment convert(com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment value) {
		return toEnum(value, HorizontalAlignment.class);
	}

	public static CoreVerticalAlignment convert(com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment value) {
		return toEnum(value, CoreVerticalAlignment.class);
	}

	public static FontDecoration convert(com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration value) {
		return toEnum(value, FontDecoration.class);
	}

	public static FontStyle convert(com.esri.arcgisruntime.symbology.TextSymbol.FontStyle value) {
		return toEnum(value, FontStyle.class);
	}

	public static FontWeight convert(com.esri.arcgisruntime.symbology.TextSymbol.FontWeight value) {
		return toEnum(value, FontWeight.class);
	}

	public static com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship toSpatialRelationship(SpatialRelationship value) {
		return toEnum(value, com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship.class);
	}

	public static SpatialRelationship fromSpatialRelationship(com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship value) {
		return toEnum(value, SpatialRelationship.class);
	}

	/**
	 * fromStatisticType and toStatisticType are the two directions.
	 */
	public static StatisticType fromStatisticType(com.esri.arcgisruntime.data.StatisticType value) {
		return toEnum(value, StatisticType.class);
	}

	public static com.esri.arcgisruntime.data.StatisticType toStatisticType(StatisticType value) {
		return toEnum(value, com.esri.arcgisruntime.data.StatisticType.class);
	}

	public static com.esri.arcgisruntime.symbology.Symbol toSymbol(CoreSymbol value) {
		return (com.esri.arcgisruntime.symbology.Symbol) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.Segment toSegment(CoreSegment value) {
		return (com.esri.arcgisruntime.geometry.Segment) ElementConverter.wrap(value);
	}

	/**
	 * The builder wrapper from ElementConverter.wrap is cast to GeometryBuilder.
	 */
	public static com.esri.arcgisruntime.geometry.GeometryBuilder createGeometryBuilderFromInternal(CoreGeometryBuilder value) {
		return (com.esri.arcgisruntime.geometry.GeometryBuilder) ElementConverter.wrap(value);
	}

	/**
	 * Same as convert(GeometryType).
	 */
	public static GeometryType2 toCoreGeometryType(com.esri.arcgisruntime.geometry.GeometryType value) {
		return toEnum(value, GeometryType2.class);
	}

	/**
	 * Builder type goes from core to API only in this method.
	 */
	public static com.esri.arcgisruntime.geometry.GeometryBuilderType fromCoreGeometryBuilderType(GeometryBuilderType value) {
		return toEnum(value, com.esri.arcgisruntime.geometry.GeometryBuilderType.class);
	}

	/**
	 * Declared for any CoreElement, this casts the wrapper to LayerContent, so an element whose
	 * wrapper is not layer content throws ClassCastException; fromCore(CoreElement) just below
	 * casts to GeoElement instead.
	 */
	public static com.esri.arcgisruntime.layers.LayerContent convert(CoreElement value) {
		return (com.esri.arcgisruntime.layers.LayerContent) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.mapping.GeoElement fromCore(CoreElement value) {
		return (com.esri.arcgisruntime.mapping.GeoElement) ElementConverter.wrap(value);
	}

	public static CoreElement toCore(com.esri.arcgisruntime.mapping.GeoElement value) {
		return ElementConverter.toCoreElement(value);
	}

	public static int colorToInt(CoreColor value) {
		return toColorInt(value);
	}

	/**
	 * Distinct from the toCoreImageFormat overload for ArcGISMapImageLayer.ImageFormat, which
	 * targets MapServiceImageFormat.
	 */
	public static ie toCoreImageFormat(com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat value) {
		return toEnum(value, ie.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat toImageFormat(ie value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.class);
	}

	/**
	 * Same as toImageFormat(MapServiceImageFormat); toInternal(ImageFormat) matches
	 * toCoreImageFormat(ImageFormat).
	 */
	public static com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat fromInternal(MapServiceImageFormat value) {
		return toEnum(value, com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.class);
	}

	public static MapServiceImageFormat toInternal(com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat value) {
		return toEnum(value, MapServiceImageFormat.class);
	}

	/**
	 * T is not checked here; it is inferred at the call site, so a list whose elements are of
	 * another type fails only where they are read.
	 */
	public static <T> List<T> fromInternal(CoreArray value) {
		return ListConverter.toList(value);
	}

	public static com.esri.arcgisruntime.arcgisservices.ServiceSourceType toServiceSourceType(ServiceType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ServiceSourceType.class);
	}

	public static com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode toFeatureRequestMode(FeatureRequestMode value) {
		return toEnum(value, com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode.class);
	}

	/**
	 * Same as toCoreFeatureRequestMode.
	 */
	public static FeatureRequestMode fromFeatureRequestMode(com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode value) {
		return toEnum(value, FeatureRequestMode.class);
	}

	/**
	 * Query feature fields go from API to core only in this method.
	 */
	public static CoreQueryFeatureFields fromQueryFeatureFields(com.esri.arcgisruntime.data.ServiceFeatureTable.QueryFeatureFields value) {
		return toEnum(value, CoreQueryFeatureFields.class);
	}

	public static com.esri.arcgisruntime.data.EditResult.EditOperation convert(EditOperation value) {
		return toEnum(value, com.esri.arcgisruntime.data.EditResult.EditOperation.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation convert(ig value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo.TimeRelation.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.AntiAliasingMode convert(AntialiasingMode value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.AntiAliasingMode.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode convert(ic value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.IdInfo toIdInfo(CoreIdInfo value) {
		return (com.esri.arcgisruntime.arcgisservices.IdInfo) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo.ServiceType toSublayerServiceType(MapServiceSublayerType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo.ServiceType.class);
	}

	/**
	 * WMS version goes from core to API only.
	 */
	public static com.esri.arcgisruntime.ogc.wms.WmsVersion toWmsVersion(CoreWMSVersion value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.wms.WmsVersion.class);
	}

	public static FeatureRequestMode toCoreFeatureRequestMode(com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode value) {
		return toEnum(value, FeatureRequestMode.class);
	}

	/**
	 * toAxisOrder and toCoreAxisOrder are the two directions.
	 */
	public static com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder toAxisOrder(OgcAxisOrder value) {
		return toEnum(value, com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder.class);
	}

	public static OgcAxisOrder toCoreAxisOrder(com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder value) {
		return toEnum(value, OgcAxisOrder.class);
	}

	/**
	 * The Job wrapper is cast from ElementConverter.wrap; toStatus converts a job status enum
	 * separately.
	 */
	public static com.esri.arcgisruntime.concurrent.Job toJob(CoreJob value) {
		return (com.esri.arcgisruntime.concurrent.Job) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.concurrent.Job.Status toStatus(JobStatus value) {
		return toEnum(value, com.esri.arcgisruntime.concurrent.Job.Status.class);
	}

	public static com.esri.arcgisruntime.navigation.VoiceGuidance.Type convert(CoreVoiceGuidanceType value) {
		return toEnum(value, com.esri.arcgisruntime.navigation.VoiceGuidance.Type.class);
	}

	public static CoreReroutingStrategy convert(com.esri.arcgisruntime.navigation.RouteTracker.ReroutingStrategy value) {
		return toEnum(value, CoreReroutingStrategy.class);
	}

	/**
	 * convert(it), toUnitSystem and fromCore(it) share this body, as do convert(UnitSystem),
	 * toCoreUnitSystem and toCore(UnitSystem) in reverse.
	 */
	public static com.esri.arcgisruntime.UnitSystem convert(it value) {
		return toEnum(value, com.esri.arcgisruntime.UnitSystem.class);
	}

	public static it convert(com.esri.arcgisruntime.UnitSystem value) {
		return toEnum(value, it.class);
	}

	/**
	 * toRouteShapeType, convert(RouteShapeType) and fromCore(RouteShapeType) are interchangeable;
	 * toCoreRouteShapeType and toCore(RouteShapeType) go the other way.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType toRouteShapeType(RouteShapeType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType.class);
	}

	public static RouteShapeType toCoreRouteShapeType(com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType value) {
		return toEnum(value, RouteShapeType.class);
	}

	public static com.esri.arcgisruntime.UnitSystem toUnitSystem(it value) {
		return toEnum(value, com.esri.arcgisruntime.UnitSystem.class);
	}

	public static it toCoreUnitSystem(com.esri.arcgisruntime.UnitSystem value) {
		return toEnum(value, it.class);
	}

	/**
	 * toDirectionsStyle, convert(DirectionsStyle2) and fromCore(DirectionsStyle2) share a body;
	 * toCoreDirectionsStyle and toCore(DirectionsStyle) are the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle toDirectionsStyle(DirectionsStyle2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle.class);
	}

	public static DirectionsStyle2 toCoreDirectionsStyle(com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle value) {
		return toEnum(value, DirectionsStyle2.class);
	}

	public static com.esri.arcgisruntime.navigation.DestinationStatus convert(DestinationStatus2 value) {
		return toEnum(value, com.esri.arcgisruntime.navigation.DestinationStatus.class);
	}

	/**
	 * The int is first turned into a LinearUnitId2 by LinearUnitId2.fromValue and then matched by
	 * name; if fromValue returns null, the result here is null.
	 */
	public static com.esri.arcgisruntime.geometry.LinearUnitId toLinearUnitId(int value) {
		return toEnum(LinearUnitId2.fromValue(value), com.esri.arcgisruntime.geometry.LinearUnitId.class);
	}

	/**
	 * Same as convert(LinearUnitId).
	 */
	public static LinearUnitId2 toCoreLinearUnitId(com.esri.arcgisruntime.geometry.LinearUnitId value) {
		return toEnum(value, LinearUnitId2.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.Stop.Type convert(StopType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.Stop.Type.class);
	}

	public static StopType convert(com.esri.arcgisruntime.tasks.networkanalysis.Stop.Type value) {
		return toEnum(value, StopType.class);
	}

	/**
	 * convert(CurbApproach2), toCurbApproach and fromCore(CurbApproach2) share a body;
	 * convert(CurbApproach) and toCoreCurbApproach do the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach convert(CurbApproach2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach.class);
	}

	public static CurbApproach2 convert(com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach value) {
		return toEnum(value, CurbApproach2.class);
	}

	/**
	 * Same as toLocationStatus.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus convert(LocationStatus value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach toCurbApproach(CurbApproach2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach.class);
	}

	public static CurbApproach2 toCoreCurbApproach(com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach value) {
		return toEnum(value, CurbApproach2.class);
	}

	/**
	 * toBarrierType and toCoreBarrierType are the two directions.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.BarrierType toBarrierType(CoreBarrierType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.BarrierType.class);
	}

	public static CoreBarrierType toCoreBarrierType(com.esri.arcgisruntime.tasks.networkanalysis.BarrierType value) {
		return toEnum(value, CoreBarrierType.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus toLocationStatus(LocationStatus value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus.class);
	}

	/**
	 * The MultipartHandle overload casts to Polyline and the CorePolygon overload to Polygon, as
	 * fromInternal(CorePolygon) also does.
	 */
	public static com.esri.arcgisruntime.geometry.Polyline toGeometry(MultipartHandle value) {
		return (com.esri.arcgisruntime.geometry.Polyline) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.Polygon toGeometry(CorePolygon value) {
		return (com.esri.arcgisruntime.geometry.Polygon) ElementConverter.wrap(value);
	}

	/**
	 * The two UTurnPolicy convert methods run in opposite directions, picked by argument type.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy convert(is value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy.class);
	}

	public static is convert(com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy value) {
		return toEnum(value, is.class);
	}

	/**
	 * An API enum held in a variable typed Object lands here rather than in the enum toCore
	 * overloads and is handed to ElementConverter.toCoreElement; the body matches
	 * toCore(GeoElement).
	 */
	public static CoreElement toCore(Object value) {
		return ElementConverter.toCoreElement(value);
	}

	public static com.esri.arcgisruntime.mapping.Item convert(CoreItem value) {
		return (com.esri.arcgisruntime.mapping.Item) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.AttributeUnit convert(CoreAttributeUnit value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.AttributeUnit.class);
	}

	public static GeometryType2 convert(com.esri.arcgisruntime.geometry.GeometryType value) {
		return toEnum(value, GeometryType2.class);
	}

	public static com.esri.arcgisruntime.symbology.Renderer convert(CoreRenderer value) {
		return (com.esri.arcgisruntime.symbology.Renderer) ElementConverter.wrap(value);
	}

	/**
	 * Same as toCalendar and fromCore(CoreDateTime).
	 */
	public static Calendar convert(CoreDateTime value) {
		return toCalendar(value);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuverType convert(DirectionManeuverType2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuverType.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessageType convert(DirectionMessageType2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessageType.class);
	}

	public static com.esri.arcgisruntime.loadable.LoadStatus toLoadStatus(LoadStatus2 value) {
		return toEnum(value, com.esri.arcgisruntime.loadable.LoadStatus.class);
	}

	/**
	 * Same as convert(ExecutionType) further down; convert(GeoprocessingParameters.ExecutionType)
	 * is the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType fromCore(ExecutionType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType.class);
	}

	/**
	 * Parameter direction goes from core to API only; parameter type has a reverse in
	 * convert(GeoprocessingParameter.Type).
	 */
	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.Direction convert(ParameterDirection value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo.Direction.class);
	}

	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type convert(ParameterType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type.class);
	}

	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter convert(CoreGeoprocessingParameter value) {
		return (com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter) ElementConverter.wrap(value);
	}

	public static ExecutionType convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType value) {
		return toEnum(value, ExecutionType.class);
	}

	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType convert(ExecutionType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType.class);
	}

	/**
	 * getTimeInMillis is the same instant whatever the calendar's zone, so calendars in different
	 * zones for one instant map to one core time.
	 */
	public static CoreDateTime toCoreDateTime(Calendar value) {
		return value == null ? null : CoreDateTime.fromUnixMilliseconds(value.getTimeInMillis());
	}

	/**
	 * Delegates to ListConverter.toMap.
	 */
	public static Map<String, String> convert(CoreStringDictionary value) {
		return ListConverter.toMap(value);
	}

	/**
	 * The two convert methods for the geoprocessing linear unit run in opposite directions.
	 */
	public static GeoprocessingUnit convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit value) {
		return toEnum(value, GeoprocessingUnit.class);
	}

	public static LinearUnitId2 convert(com.esri.arcgisruntime.geometry.LinearUnitId value) {
		return toEnum(value, LinearUnitId2.class);
	}

	public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit convert(GeoprocessingUnit value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit.class);
	}

	public static com.esri.arcgisruntime.geometry.LinearUnit convert(CoreLinearUnit value) {
		return (com.esri.arcgisruntime.geometry.LinearUnit) ElementConverter.wrap(value);
	}

	public static CoreElement toCoreFeatureSet(com.esri.arcgisruntime.data.FeatureSet value) {
		return ElementConverter.toCoreElement(value);
	}

	public static ParameterType convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type value) {
		return toEnum(value, ParameterType.class);
	}

	/**
	 * Same as fromCore(StartTimeUsage); toCore(StartTimeUsage) is the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage convert(StartTimeUsage value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage.class);
	}

	/**
	 * convert(ip), toTravelDirection and fromCore(ip) share a body; toCoreTravelDirection and
	 * toCore(TravelDirection) do the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection convert(ip value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType convert(RouteShapeType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle convert(DirectionsStyle2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle.class);
	}

	/**
	 * These three convert methods equal toServiceAreaPolygonDetail, toServiceAreaOverlapGeometry
	 * and toServiceAreaPolygonCutoffGeometry; the toCore variants below give the reverse.
	 */
	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail convert(ServiceAreaPolygonDetail value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry convert(ServiceAreaOverlapGeometry value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry convert(ServiceAreaPolygonCutoffGeometry value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection toTravelDirection(ip value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection.class);
	}

	public static ip toCoreTravelDirection(com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection value) {
		return toEnum(value, ip.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail toServiceAreaPolygonDetail(ServiceAreaPolygonDetail value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail.class);
	}

	public static ServiceAreaPolygonDetail toCoreServiceAreaPolygonDetail(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail value) {
		return toEnum(value, ServiceAreaPolygonDetail.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry toServiceAreaOverlapGeometry(ServiceAreaOverlapGeometry value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry.class);
	}

	public static ServiceAreaOverlapGeometry toCoreServiceAreaOverlapGeometry(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry value) {
		return toEnum(value, ServiceAreaOverlapGeometry.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry toServiceAreaPolygonCutoffGeometry(ServiceAreaPolygonCutoffGeometry value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry.class);
	}

	public static ServiceAreaPolygonCutoffGeometry toCoreServiceAreaPolygonCutoffGeometry(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry value) {
		return toEnum(value, ServiceAreaPolygonCutoffGeometry.class);
	}

	public static Calendar fromCore(CoreDateTime value) {
		return toCalendar(value);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage fromCore(StartTimeUsage value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage.class);
	}

	public static StartTimeUsage toCore(com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage value) {
		return toEnum(value, StartTimeUsage.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection fromCore(ip value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection.class);
	}

	public static ip toCore(com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection value) {
		return toEnum(value, ip.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType fromCore(RouteShapeType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType.class);
	}

	public static RouteShapeType toCore(com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType value) {
		return toEnum(value, RouteShapeType.class);
	}

	public static com.esri.arcgisruntime.UnitSystem fromCore(it value) {
		return toEnum(value, com.esri.arcgisruntime.UnitSystem.class);
	}

	public static it toCore(com.esri.arcgisruntime.UnitSystem value) {
		return toEnum(value, it.class);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle fromCore(DirectionsStyle2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle.class);
	}

	public static DirectionsStyle2 toCore(com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle value) {
		return toEnum(value, DirectionsStyle2.class);
	}

	/**
	 * Same as toCoreVector; its two parameters keep it apart from the one-argument toCore
	 * overloads.
	 */
	public static CoreVector toCore(Iterable<?> a0, Class<?> a1) {
		return ListConverter.toCoreVector(a0, a1);
	}

	public static com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach fromCore(CurbApproach2 value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach.class);
	}

	/**
	 * toCoreSyncDirection and fromSyncDirection share a body and are the reverse of this one.
	 */
	public static com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection toSyncDirection(hz value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection.class);
	}

	public static hz toCoreSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection value) {
		return toEnum(value, hz.class);
	}

	/**
	 * The argument's declared type UUID selects convert(UUID), so null gives null and otherwise
	 * the core GUID is built from the hyphenated string.
	 */
	public static CoreGUID toCoreGuid(UUID value) {
		return convert(value);
	}

	public static com.esri.arcgisruntime.geometry.Unit convert(CoreUnit value) {
		return (com.esri.arcgisruntime.geometry.Unit) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.tasks.geocode.LocatorInfo fromInternal(CoreLocatorInfo value) {
		return (com.esri.arcgisruntime.tasks.geocode.LocatorInfo) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.Geometry fromInternal(CoreGeometry value) {
		return (com.esri.arcgisruntime.geometry.Geometry) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability convert(OfflineUpdateAvailability value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability.class);
	}

	/**
	 * toPreplannedScheduledUpdatesOption and fromPreplannedScheduledUpdatesOption are the two
	 * directions.
	 */
	public static com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption toPreplannedScheduledUpdatesOption(PreplannedScheduledUpdatesOption value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption.class);
	}

	public static PreplannedScheduledUpdatesOption fromPreplannedScheduledUpdatesOption(com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption value) {
		return toEnum(value, PreplannedScheduledUpdatesOption.class);
	}

	public static hz fromSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection value) {
		return toEnum(value, hz.class);
	}

	/**
	 * toLayerMap and convertLayerErrors both return toLayerMapInternal, so both give an empty map
	 * for a null dictionary; V is chosen by the caller and not checked.
	 */
	public static <V> Map<Layer, V> toLayerMap(CoreDictionary value) {
		return toLayerMapInternal(value);
	}

	/**
	 * The two convertUpdateMode overloads run in opposite directions, picked by argument type.
	 */
	public static com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode convertUpdateMode(PreplannedUpdateMode value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode.class);
	}

	public static PreplannedUpdateMode convertUpdateMode(com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode value) {
		return toEnum(value, PreplannedUpdateMode.class);
	}

	public static <V> Map<Layer, V> convertLayerErrors(CoreDictionary value) {
		return toLayerMapInternal(value);
	}

	/**
	 * Expiration type, offline map key type and local item type go from core to API only.
	 */
	public static com.esri.arcgisruntime.mapping.ExpirationType toExpirationType(ExpirationType value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.ExpirationType.class);
	}

	public static com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type toKeyType(OfflineMapParametersType value) {
		return toEnum(value, com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey.Type.class);
	}

	public static com.esri.arcgisruntime.mapping.LocalItem.Type toLocalItemType(LocalItemType value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.LocalItem.Type.class);
	}

	/**
	 * UUID.toString gives the lowercase hyphenated form without braces; convert(CoreGUID) strips
	 * braces before parsing, so both forms parse.
	 */
	public static CoreGUID convert(UUID value) {
		return value == null ? null : new CoreGUID(value.toString());
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole convert(ja value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole.class);
	}

	/**
	 * The utility network methods here pair trace type and trace result type in both directions;
	 * the source and attribute enums go from core to API only.
	 */
	public static CoreUtilityTraceType convert(com.esri.arcgisruntime.utilitynetworks.UtilityTraceType value) {
		return toEnum(value, CoreUtilityTraceType.class);
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityTraceType convert(CoreUtilityTraceType value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityTraceType.class);
	}

	public static CoreUtilityTraceResultType convert(com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type value) {
		return toEnum(value, CoreUtilityTraceResultType.class);
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type convert(CoreUtilityTraceResultType value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult.Type.class);
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource.UsageType convert(CoreUtilityNetworkSourceUsageType value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource.UsageType.class);
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource.Type convert(CoreUtilityNetworkSourceType value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource.Type.class);
	}

	public static com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute.DataType convert(jb value) {
		return toEnum(value, com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute.DataType.class);
	}

	public static GeodeticCurveType toInternal(com.esri.arcgisruntime.geometry.GeodeticCurveType value) {
		return toEnum(value, GeodeticCurveType.class);
	}

	public static com.esri.arcgisruntime.geometry.Polygon fromInternal(CorePolygon value) {
		return (com.esri.arcgisruntime.geometry.Polygon) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.Envelope fromInternal(CoreEnvelope value) {
		return (com.esri.arcgisruntime.geometry.Envelope) ElementConverter.wrap(value);
	}

	/**
	 * Each option sets the bit one above its ordinal; example: options with ordinals 0 and 2 give
	 * (1 << 1) | (1 << 3) = 2 | 8 = 10. An empty set gives 0 and a null set throws
	 * NullPointerException in the loop. Because bits come from ordinals, reordering the
	 * ExtendOptions constants changes the flags sent to the core.
	 */
	public static int toInternal(EnumSet<com.esri.arcgisruntime.geometry.ExtendOptions> value) {
		int flags = 0;
		// The core takes the options as bit flags; bit 0 is the core's own relocate-ends option.
		for (com.esri.arcgisruntime.geometry.ExtendOptions option : value) {
			flags |= 1 << (option.ordinal() + 1);
		}
		return flags;
	}

	/**
	 * Offset type goes from API to core only.
	 */
	public static OffsetType toInternal(com.esri.arcgisruntime.geometry.GeometryOffsetType value) {
		return toEnum(value, OffsetType.class);
	}

	public static com.esri.arcgisruntime.geometry.Multipart fromInternal(CoreMultipart value) {
		return (com.esri.arcgisruntime.geometry.Multipart) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.geometry.DatumTransformation toDatumTransformation(CoreDatumTransformation value) {
		return (com.esri.arcgisruntime.geometry.DatumTransformation) ElementConverter.wrap(value);
	}

	/**
	 * toNoDataTileBehavior and toCoreNoDataTileBehavior are the two directions.
	 */
	public static com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior toNoDataTileBehavior(NoDataTileBehavior value) {
		return toEnum(value, com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior.class);
	}

	public static NoDataTileBehavior toCoreNoDataTileBehavior(com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior value) {
		return toEnum(value, NoDataTileBehavior.class);
	}

	/**
	 * toBingMapsStyle near the end is the reverse.
	 */
	public static CoreBingMapsLayerStyle toCoreBingMapsStyle(com.esri.arcgisruntime.layers.BingMapsLayer.Style value) {
		return toEnum(value, CoreBingMapsLayerStyle.class);
	}

	public static com.esri.arcgisruntime.mapping.Item toPortalItem(CoreItem value) {
		return (com.esri.arcgisruntime.mapping.Item) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.data.ArcGISFeatureTable fromInternal(CoreArcGISFeatureTable value) {
		return (com.esri.arcgisruntime.data.ArcGISFeatureTable) ElementConverter.wrap(value);
	}

	/**
	 * Same as toInternal(ArcGISMapImageLayer.ImageFormat).
	 */
	public static MapServiceImageFormat toCoreImageFormat(com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat value) {
		return toEnum(value, MapServiceImageFormat.class);
	}

	public static com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat toImageFormat(MapServiceImageFormat value) {
		return toEnum(value, com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat.class);
	}

	/**
	 * Raster and sublayer source wrappers are cast from ElementConverter.wrap like the other core
	 * objects.
	 */
	public static com.esri.arcgisruntime.raster.Raster toRaster(CoreRaster value) {
		return (com.esri.arcgisruntime.raster.Raster) ElementConverter.wrap(value);
	}

	public static com.esri.arcgisruntime.layers.SublayerSource toSublayerSource(CoreSublayerSource value) {
		return (com.esri.arcgisruntime.layers.SublayerSource) ElementConverter.wrap(value);
	}

	/**
	 * toJoinType and toCoreJoinType are the two directions.
	 */
	public static com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType toJoinType(JoinType value) {
		return toEnum(value, com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType.class);
	}

	public static JoinType toCoreJoinType(com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType value) {
		return toEnum(value, JoinType.class);
	}

	public static ht toCoreSurfacePlacement(com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement value) {
		return toEnum(value, ht.class);
	}

	public static com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement toSurfacePlacement(ht value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement.class);
	}

	/**
	 * Same as toCoreBasemapType.
	 */
	public static CoreBasemapStyle convert(com.esri.arcgisruntime.mapping.Basemap.Type value) {
		return toEnum(value, CoreBasemapStyle.class);
	}

	/**
	 * The unqualified SceneViewTilingScheme comes through the imports; the other is the type
	 * nested in ArcGISScene.
	 */
	public static SceneViewTilingScheme convert(com.esri.arcgisruntime.mapping.ArcGISScene.SceneViewTilingScheme value) {
		return toEnum(value, SceneViewTilingScheme.class);
	}

	public static com.esri.arcgisruntime.mapping.ArcGISScene.SceneViewTilingScheme convert(SceneViewTilingScheme value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.ArcGISScene.SceneViewTilingScheme.class);
	}

	/**
	 * fromNavigationConstraint and toNavigationConstraint are the two directions.
	 */
	public static NavigationConstraint fromNavigationConstraint(com.esri.arcgisruntime.mapping.NavigationConstraint value) {
		return toEnum(value, NavigationConstraint.class);
	}

	public static com.esri.arcgisruntime.mapping.NavigationConstraint toNavigationConstraint(NavigationConstraint value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.NavigationConstraint.class);
	}

	/**
	 * toLabelUnit and toCoreLabelUnit are overloaded for MgrsGrid and UsngGrid; the argument's
	 * declared type decides which enum pair is used.
	 */
	public static com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit toLabelUnit(MgrsGridLabelUnit value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit.class);
	}

	public static MgrsGridLabelUnit toCoreLabelUnit(com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit value) {
		return toEnum(value, MgrsGridLabelUnit.class);
	}

	public static com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility toSceneLocationVisibility(SceneLocationVisibility value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.LocationToScreenResult.SceneLocationVisibility.class);
	}

	public static iq toCoreLabelUnit(com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit value) {
		return toEnum(value, iq.class);
	}

	public static com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit toLabelUnit(iq value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit.class);
	}

	/**
	 * The latitude-longitude label format convert methods run in opposite directions.
	 */
	public static GridLabelFormat convert(com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat value) {
		return toEnum(value, GridLabelFormat.class);
	}

	public static com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat convert(GridLabelFormat value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat.class);
	}

	public static com.esri.arcgisruntime.LicenseLevel convert(LicenseLevel value) {
		return toEnum(value, com.esri.arcgisruntime.LicenseLevel.class);
	}

	public static com.esri.arcgisruntime.LicenseType convert(LicenseType value) {
		return toEnum(value, com.esri.arcgisruntime.LicenseType.class);
	}

	public static SceneElevationMode toCorePresetType(com.esri.arcgisruntime.raster.ColorRamp.PresetType value) {
		return toEnum(value, SceneElevationMode.class);
	}

	/**
	 * toCorePansharpenType and toPansharpenType are the two directions.
	 */
	public static PansharpenType toCorePansharpenType(com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType value) {
		return toEnum(value, PansharpenType.class);
	}

	public static com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType toPansharpenType(PansharpenType value) {
		return toEnum(value, com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType.class);
	}

	/**
	 * The PixelType aliases apply: a core INT16 or UINT_8 is searched as INTEGER16BIT or
	 * UNSIGNED8BIT, while any other name is searched as it is.
	 */
	public static com.esri.arcgisruntime.arcgisservices.PixelType convert(PixelType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.PixelType.class);
	}

	/**
	 * toCoreSlopeType and toSlopeType are the two directions.
	 */
	public static SlopeType toCoreSlopeType(com.esri.arcgisruntime.raster.SlopeType value) {
		return toEnum(value, SlopeType.class);
	}

	public static com.esri.arcgisruntime.raster.SlopeType toSlopeType(SlopeType value) {
		return toEnum(value, com.esri.arcgisruntime.raster.SlopeType.class);
	}

	public static int convert(CoreColor value) {
		return toColorInt(value);
	}

	/**
	 * A multilayer symbol is returned under the general Symbol type.
	 */
	public static com.esri.arcgisruntime.symbology.Symbol convert(CoreMultilayerSymbol value) {
		return (com.esri.arcgisruntime.symbology.Symbol) ElementConverter.wrap(value);
	}

	/**
	 * fromCore and toCore overloads cover many symbol enums here, chosen by the argument's
	 * declared type.
	 */
	public static com.esri.arcgisruntime.symbology.SymbolAnchor.PlacementMode fromCore(hu value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SymbolAnchor.PlacementMode.class);
	}

	public static hu toCore(com.esri.arcgisruntime.symbology.SymbolAnchor.PlacementMode value) {
		return toEnum(value, hu.class);
	}

	/**
	 * Overloads toSymbol(CoreSymbol) but casts the wrapper to LineSymbol.
	 */
	public static com.esri.arcgisruntime.symbology.LineSymbol toSymbol(CoreLineSymbol value) {
		return (com.esri.arcgisruntime.symbology.LineSymbol) ElementConverter.wrap(value);
	}

	public static SimpleMarkerSymbolStyle toCore(com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style value) {
		return toEnum(value, SimpleMarkerSymbolStyle.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style fromCore(SimpleMarkerSymbolStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.class);
	}

	/**
	 * Casts to SimpleLineSymbol; the methods around it convert its style, marker style and marker
	 * placement in both directions.
	 */
	public static com.esri.arcgisruntime.symbology.SimpleLineSymbol fromCore(CoreSimpleLineSymbol value) {
		return (com.esri.arcgisruntime.symbology.SimpleLineSymbol) ElementConverter.wrap(value);
	}

	public static SimpleLineSymbolStyle toCoreSimpleLineSymbolStyle(com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style value) {
		return toEnum(value, SimpleLineSymbolStyle.class);
	}

	public static SimpleLineSymbolMarkerStyle toCoreMarkerStyle(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle value) {
		return toEnum(value, SimpleLineSymbolMarkerStyle.class);
	}

	public static SimpleLineSymbolMarkerPlacement toCoreMarkerPlacement(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement value) {
		return toEnum(value, SimpleLineSymbolMarkerPlacement.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style toSimpleLineSymbolStyle(SimpleLineSymbolStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement toMarkerPlacement(SimpleLineSymbolMarkerPlacement value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle toMarkerStyle(SimpleLineSymbolMarkerStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle.class);
	}

	/**
	 * Same as toAngleAlignment; the next method is the same as toCoreAngleAlignment.
	 */
	public static com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment convert(hv value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment.class);
	}

	public static hv convert(com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment value) {
		return toEnum(value, hv.class);
	}

	/**
	 * Cap style and 3D line style each have a fromCore and a toCore overload.
	 */
	public static com.esri.arcgisruntime.symbology.StrokeSymbolLayer.CapStyle fromCore(StrokeSymbolLayerCapStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.StrokeSymbolLayer.CapStyle.class);
	}

	public static StrokeSymbolLayerCapStyle toCore(com.esri.arcgisruntime.symbology.StrokeSymbolLayer.CapStyle value) {
		return toEnum(value, StrokeSymbolLayerCapStyle.class);
	}

	public static com.esri.arcgisruntime.symbology.StrokeSymbolLayer.LineStyle3D fromCore(StrokeSymbolLayerLineStyle3D value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.StrokeSymbolLayer.LineStyle3D.class);
	}

	public static StrokeSymbolLayerLineStyle3D toCore(com.esri.arcgisruntime.symbology.StrokeSymbolLayer.LineStyle3D value) {
		return toEnum(value, StrokeSymbolLayerLineStyle3D.class);
	}

	/**
	 * toCoreAnchorPosition and toCore(AnchorPosition) share a body and are the reverse of this
	 * one.
	 */
	public static com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition toAnchorPosition(SceneSymbolAnchorPosition value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition.class);
	}

	public static SceneSymbolAnchorPosition toCoreAnchorPosition(com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition value) {
		return toEnum(value, SceneSymbolAnchorPosition.class);
	}

	/**
	 * The scene marker style pair follows the same fromCore and toCore pattern.
	 */
	public static SimpleMarkerSceneSymbolStyle toCore(com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style value) {
		return toEnum(value, SimpleMarkerSceneSymbolStyle.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style fromCore(SimpleMarkerSceneSymbolStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style.class);
	}

	public static SceneSymbolAnchorPosition toCore(com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition value) {
		return toEnum(value, SceneSymbolAnchorPosition.class);
	}

	/**
	 * toNormalizationType near the end is the reverse.
	 */
	public static RendererNormalizationType toCoreNormalizationType(com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType value) {
		return toEnum(value, RendererNormalizationType.class);
	}

	/**
	 * The two SymbolSizeUnits convert methods run in opposite directions.
	 */
	public static com.esri.arcgisruntime.symbology.SymbolSizeUnits convert(hx value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SymbolSizeUnits.class);
	}

	public static hx convert(com.esri.arcgisruntime.symbology.SymbolSizeUnits value) {
		return toEnum(value, hx.class);
	}

	public static com.esri.arcgisruntime.symbology.Symbol fromCore(CoreSymbol value) {
		return (com.esri.arcgisruntime.symbology.Symbol) ElementConverter.wrap(value);
	}

	/**
	 * toCoreSimpleFillSymbolStyle and toSimpleFillSymbolStyle are the two directions.
	 */
	public static SimpleFillSymbolStyle toCoreSimpleFillSymbolStyle(com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style value) {
		return toEnum(value, SimpleFillSymbolStyle.class);
	}

	public static com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style toSimpleFillSymbolStyle(SimpleFillSymbolStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style.class);
	}

	/**
	 * Each of the four ENC mariner settings enums has a core-to-API and an API-to-core method,
	 * matched by name like the others.
	 */
	public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType toAreaSymbolizationType(ENCAreaSymbolizationType value) {
		return toEnum(value, com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.class);
	}

	public static ENCAreaSymbolizationType toCoreAreaSymbolizationType(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType value) {
		return toEnum(value, ENCAreaSymbolizationType.class);
	}

	public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme toColorScheme(ENCColorScheme value) {
		return toEnum(value, com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.class);
	}

	public static ENCColorScheme toCoreColorScheme(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme value) {
		return toEnum(value, ENCColorScheme.class);
	}

	public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits toDisplayDepthUnits(ENCDisplayDepthUnits value) {
		return toEnum(value, com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.class);
	}

	public static ENCDisplayDepthUnits toCoreDisplayDepthUnits(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits value) {
		return toEnum(value, ENCDisplayDepthUnits.class);
	}

	public static com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType toPointSymbolizationType(ENCPointSymbolizationType value) {
		return toEnum(value, com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.class);
	}

	public static ENCPointSymbolizationType toCorePointSymbolizationType(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType value) {
		return toEnum(value, ENCPointSymbolizationType.class);
	}

	public static com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo.ServiceType toFeatureLayerServiceType(LayerInfoServiceType value) {
		return toEnum(value, com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo.ServiceType.class);
	}
	/**
	 * Reverse of convert(GraphicsOverlay.RenderingMode).
	 */
	public static com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode convert(GraphicsRenderingMode value) {
		return toEnum(value, com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode.class);
	}

	/**
	 * These five undo the TextSymbol converters above, taking the core enums back to the nested
	 * TextSymbol enums.
	 */
	public static com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment convert(HorizontalAlignment value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment.class);
	}

	public static com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment convert(CoreVerticalAlignment value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment.class);
	}

	public static com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration convert(FontDecoration value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration.class);
	}

	public static com.esri.arcgisruntime.symbology.TextSymbol.FontStyle convert(FontStyle value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.TextSymbol.FontStyle.class);
	}

	public static com.esri.arcgisruntime.symbology.TextSymbol.FontWeight convert(FontWeight value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.TextSymbol.FontWeight.class);
	}

	/**
	 * Reverse of toCoreBingMapsStyle.
	 */
	public static com.esri.arcgisruntime.layers.BingMapsLayer.Style toBingMapsStyle(CoreBingMapsLayerStyle value) {
		return toEnum(value, com.esri.arcgisruntime.layers.BingMapsLayer.Style.class);
	}

	public static com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType toNormalizationType(RendererNormalizationType value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType.class);
	}

	/**
	 * Core to API only; no method here takes a RendererClassificationMethod from the API side.
	 */
	public static com.esri.arcgisruntime.symbology.ClassBreaksRenderer.RendererClassificationMethod toRendererClassificationMethod(RendererClassificationMethod value) {
		return toEnum(value, com.esri.arcgisruntime.symbology.ClassBreaksRenderer.RendererClassificationMethod.class);
	}
}
