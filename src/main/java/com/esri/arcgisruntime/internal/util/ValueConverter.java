package com.esri.arcgisruntime.internal.util;

public final class ValueConverter {
  public static final class R1 {}
  public static R1 convert(com.esri.arcgisruntime.internal.jni.LicenseStatus a0) { return null; }
  public static final class R2 {}
  public static R2 convert(com.esri.arcgisruntime.internal.jni.CoreErrorDomain a0) { return null; }
  public static final class R3 {}
  public static R3 toKmlNode(com.esri.arcgisruntime.internal.jni.CoreKMLNode a0) { return null; }
  public static final class R4 {}
  public static R4 toKmlRefreshStatus(com.esri.arcgisruntime.internal.jni.KmlRefreshStatus a0) { return null; }
  public static final class R5 {}
  public static R5 fromCoreColor(com.esri.arcgisruntime.internal.jni.CoreColor a0) { return null; }
  public static final class R6 {}
  public static R6 fromCoreNode(com.esri.arcgisruntime.internal.jni.CoreKMLNode a0) { return null; }
  public static final class R7 {}
  public static R7 fromCoreRefreshStatus(com.esri.arcgisruntime.internal.jni.KmlRefreshStatus a0) { return null; }
  public static final class R8 {}
  public static R8 fromCoreListItemType(com.esri.arcgisruntime.internal.jni.KmlListItemType a0) { return null; }
  public static final class R9 {}
  public static R9 toCoreListItemType(com.esri.arcgisruntime.ogc.kml.KmlContainer.ListItemType a0) { return null; }
  public static final class R10 {}
  public static R10 toCoreRefreshMode(com.esri.arcgisruntime.ogc.kml.KmlRefreshMode a0) { return null; }
  public static final class R11 {}
  public static R11 fromCoreRefreshMode(com.esri.arcgisruntime.internal.jni.KmlRefreshMode a0) { return null; }
  public static final class R12 {}
  public static R12 toCoreViewRefreshMode(com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode a0) { return null; }
  public static final class R13 {}
  public static R13 fromCoreViewRefreshMode(com.esri.arcgisruntime.internal.jni.KmlViewRefreshMode a0) { return null; }
  public static final class R14 {}
  public static R14 toListItemType(com.esri.arcgisruntime.internal.jni.KmlListItemType a0) { return null; }
  public static final class R15 {}
  public static R15 createGeometryFromInternal(com.esri.arcgisruntime.internal.jni.CoreGeometry a0) { return null; }
  public static final class R16 {}
  public static R16 fromCoreGeometryDimension(com.esri.arcgisruntime.internal.jni.GeometryDimension a0) { return null; }
  public static final class R17 {}
  public static R17 fromCoreGeometryType(com.esri.arcgisruntime.internal.jni.GeometryType2 a0) { return null; }
  public static final class R18 {}
  public static R18 toCoreAltitudeMode(com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode a0) { return null; }
  public static final class R19 {}
  public static R19 toKmlAltitudeMode(com.esri.arcgisruntime.internal.jni.KmlAltitudeMode a0) { return null; }
  public static final class R20 {}
  public static R20 toViewpointType(com.esri.arcgisruntime.internal.jni.KmlViewpointType a0) { return null; }
  public static final class R21 {}
  public static R21 toColorInt(com.esri.arcgisruntime.internal.jni.CoreColor a0) { return null; }
  public static final class R22 {}
  public static R22 toCoreColor(int a0) { return null; }
  public static final class R23 {}
  public static R23 toKmlColorMode(com.esri.arcgisruntime.internal.jni.KmlColorMode a0) { return null; }
  public static final class R24 {}
  public static R24 toCoreColorMode(com.esri.arcgisruntime.ogc.kml.KmlColorMode a0) { return null; }
  public static final class R25 {}
  public static R25 intToColor(int a0) { return null; }
  public static final class R26 {}
  public static R26 toCoreUnitsType(com.esri.arcgisruntime.ogc.kml.KmlUnitsType a0) { return null; }
  public static final class R27 {}
  public static R27 fromCoreUnitsType(com.esri.arcgisruntime.internal.jni.KmlUnitsType a0) { return null; }
  public static final class R28 {}
  public static R28 toGeometry(com.esri.arcgisruntime.internal.jni.CoreGeometry a0) { return null; }
  public static final class R29 {}
  public static R29 toCamera(com.esri.arcgisruntime.internal.jni.CoreCamera a0) { return null; }
  public static final class R30 {}
  public static R30 toViewpointType(com.esri.arcgisruntime.internal.jni.CoreViewpointType a0) { return null; }
  public static final class R31 {}
  public static R31 toUnit(com.esri.arcgisruntime.internal.jni.CoreUnit a0) { return null; }
  public static final class R32 {}
  public static R32 toUnitType(com.esri.arcgisruntime.internal.jni.iu a0) { return null; }
  public static final class R33 {}
  public static R33 toKmlTourStatus(com.esri.arcgisruntime.internal.jni.KmlTourStatus2 a0) { return null; }
  public static final class R34 {}
  public static R34 toKmlGeometryType(com.esri.arcgisruntime.internal.jni.KmlGeometryType a0) { return null; }
  public static final class R35 {}
  public static R35 toGraphicType(com.esri.arcgisruntime.internal.jni.KmlGraphicType a0) { return null; }
  public static final class R36 {}
  public static R36 toGeometry(com.esri.arcgisruntime.internal.jni.CorePoint a0) { return null; }
  public static final class R37 {}
  public static R37 fromCalendar(java.util.Calendar a0) { return null; }
  public static final class R38 {}
  public static R38 toCalendar(com.esri.arcgisruntime.internal.jni.CoreDateTime a0) { return null; }
  public static final class R39 {}
  public static R39 toCoreBasemapType(com.esri.arcgisruntime.mapping.Basemap.Type a0) { return null; }
  public static final class R40 {}
  public static R40 toItem(com.esri.arcgisruntime.internal.jni.CoreItem a0) { return null; }
  public static final class R41 {}
  public static R41 convert(com.esri.arcgisruntime.mapping.view.Grid.LabelPosition a0) { return null; }
  public static final class R42 {}
  public static R42 convert(com.esri.arcgisruntime.internal.jni.GridLabelPosition a0) { return null; }
  public static final class R43 {}
  public static R43 convert(com.esri.arcgisruntime.internal.jni.CoreSymbol a0) { return null; }
  public static final class R44 {}
  public static R44 toGeometryType(com.esri.arcgisruntime.internal.jni.GeometryType2 a0) { return null; }
  public static final class R45 {}
  public static R45 toCoreVector(java.lang.Iterable a0, java.lang.Class a1) { return null; }
  public static final class R46 {}
  public static R46 toFeature(com.esri.arcgisruntime.internal.jni.CoreFeature a0) { return null; }
  public static final class R47 {}
  public static R47 toCoreDictionary(java.util.Map a0, java.lang.Class a1, java.lang.Class a2) { return null; }
  public static final class R48 {}
  public static R48 toViewpoint(com.esri.arcgisruntime.internal.jni.CoreViewpoint a0) { return null; }
  public static final class R49 {}
  public static R49 toCoreRenderingMode(com.esri.arcgisruntime.layers.FeatureLayer.RenderingMode a0) { return null; }
  public static final class R50 {}
  public static R50 toRenderingMode(com.esri.arcgisruntime.internal.jni.FeatureRenderingMode a0) { return null; }
  public static final class R51 {}
  public static R51 convert(com.esri.arcgisruntime.portal.PortalItem.Type a0) { return null; }
  public static final class R52 {}
  public static R52 convert(com.esri.arcgisruntime.internal.jni.PortalAccess a0) { return null; }
  public static final class R53 {}
  public static R53 convert(com.esri.arcgisruntime.internal.jni.PortalItemType a0) { return null; }
  public static final class R54 {}
  public static R54 convert(com.esri.arcgisruntime.portal.PortalItem.Access a0) { return null; }
  public static final class R55 {}
  public static R55 toAttachmentSyncDirection(com.esri.arcgisruntime.internal.jni.CoreAttachmentSyncDirection a0) { return null; }
  public static final class R56 {}
  public static R56 toReturnLayerAttachmentOption(com.esri.arcgisruntime.internal.jni.ReturnLayerAttachmentOption a0) { return null; }
  public static final class R57 {}
  public static R57 toCoreAttachmentSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection a0) { return null; }
  public static final class R58 {}
  public static R58 toSyncModel(com.esri.arcgisruntime.internal.jni.ia a0) { return null; }
  public static final class R59 {}
  public static R59 toCoreSyncModel(com.esri.arcgisruntime.data.SyncModel a0) { return null; }
  public static final class R60 {}
  public static R60 fromAttachmentSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters.AttachmentSyncDirection a0) { return null; }
  public static final class R61 {}
  public static R61 toDestinationTableRowFilter(com.esri.arcgisruntime.internal.jni.DestinationTableRowFilter a0) { return null; }
  public static final class R62 {}
  public static R62 fromDestinationTableRowFilter(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.DestinationTableRowFilter a0) { return null; }
  public static final class R63 {}
  public static R63 fromReturnLayerAttachmentOption(com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters.ReturnLayerAttachmentOption a0) { return null; }
  public static final class R64 {}
  public static R64 toQueryOption(com.esri.arcgisruntime.internal.jni.GenerateQueryOption a0) { return null; }
  public static final class R65 {}
  public static R65 toCoreQueryOption(com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption.QueryOption a0) { return null; }
  public static final class R66 {}
  public static R66 toFeatureTable(com.esri.arcgisruntime.internal.jni.CoreFeatureTable a0) { return null; }
  public static final class R67 {}
  public static R67 toRenderer(com.esri.arcgisruntime.internal.jni.CoreRenderer a0) { return null; }
  public static final class R68 {}
  public static R68 toColor(com.esri.arcgisruntime.internal.jni.CoreColor a0) { return null; }
  public static final class R69 {}
  public static R69 toCoreSelectionMode(com.esri.arcgisruntime.layers.FeatureLayer.SelectionMode a0) { return null; }
  public static final class R70 {}
  public static R70 toCoreRotationType(com.esri.arcgisruntime.symbology.RotationType a0) { return null; }
  public static final class R71 {}
  public static R71 toCoreExtrusionMode(com.esri.arcgisruntime.symbology.Renderer.SceneProperties.ExtrusionMode a0) { return null; }
  public static final class R72 {}
  public static R72 toExtrusionMode(com.esri.arcgisruntime.internal.jni.ExtrusionMode a0) { return null; }
  public static final class R73 {}
  public static R73 toCorePopupSource(com.esri.arcgisruntime.mapping.popup.PopupSource a0) { return null; }
  public static final class R74 {}
  public static R74 toCoreElement(com.esri.arcgisruntime.mapping.GeoElement a0) { return null; }
  public static final class R75 {}
  public static R75 convert(com.esri.arcgisruntime.internal.jni.ht a0) { return null; }
  public static final class R76 {}
  public static R76 convert(com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement a0) { return null; }
  public static final class R77 {}
  public static R77 convert(com.esri.arcgisruntime.internal.jni.GeometryType2 a0) { return null; }
  public static final class R78 {}
  public static R78 convert(com.esri.arcgisruntime.internal.jni.CoreGeometry a0) { return null; }
  public static final class R79 {}
  public static R79 convert(com.esri.arcgisruntime.internal.jni.CorePoint a0) { return null; }
  public static final class R80 {}
  public static R80 convert(com.esri.arcgisruntime.internal.jni.CoreFeatureTable a0) { return null; }
  public static final class R81 {}
  public static R81 convert(com.esri.arcgisruntime.data.QueryParameters.SortOrder a0) { return null; }
  public static final class R82 {}
  public static R82 convert(com.esri.arcgisruntime.internal.jni.SortOrder a0) { return null; }
  public static final class R83 {}
  public static R83 convert(com.esri.arcgisruntime.internal.jni.SpatialRelationship a0) { return null; }
  public static final class R84 {}
  public static R84 convert(com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship a0) { return null; }
  public static final class R85 {}
  public static R85 fromTimeUnit(com.esri.arcgisruntime.arcgisservices.TimeUnit a0) { return null; }
  public static final class R86 {}
  public static R86 toTimeUnit(com.esri.arcgisruntime.internal.jni.ih a0) { return null; }
  public static final class R87 {}
  public static R87 toDomain(com.esri.arcgisruntime.internal.jni.CoreDomain a0) { return null; }
  public static final class R88 {}
  public static R88 toFieldType(com.esri.arcgisruntime.internal.jni.FieldType a0) { return null; }
  public static final class R89 {}
  public static R89 toStringFieldOption(com.esri.arcgisruntime.internal.jni.PopupStringFieldOption a0) { return null; }
  public static final class R90 {}
  public static R90 toCoreStringFieldOption(com.esri.arcgisruntime.mapping.popup.PopupField.StringFieldOption a0) { return null; }
  public static final class R91 {}
  public static R91 toPopupMediaType(com.esri.arcgisruntime.internal.jni.PopupMediaType a0) { return null; }
  public static final class R92 {}
  public static R92 toCorePopupMediaType(com.esri.arcgisruntime.mapping.popup.PopupMedia.Type a0) { return null; }
  public static final class R93 {}
  public static R93 toReturnType(com.esri.arcgisruntime.internal.jni.PopupExpressionReturnType a0) { return null; }
  public static final class R94 {}
  public static R94 toCoreReturnType(com.esri.arcgisruntime.mapping.popup.PopupExpression.ReturnType a0) { return null; }
  public static final class R95 {}
  public static R95 toDateFormat(com.esri.arcgisruntime.internal.jni.PopupDateFormat a0) { return null; }
  public static final class R96 {}
  public static R96 toCoreDateFormat(com.esri.arcgisruntime.mapping.popup.PopupFieldFormat.DateFormat a0) { return null; }
  public static final class R97 {}
  public static R97 convert(com.esri.arcgisruntime.mapping.view.GraphicsOverlay.RenderingMode a0) { return null; }
  public static final class R98 {}
  public static R98 convert(com.esri.arcgisruntime.internal.jni.CoreGUID a0) { return null; }
  public static final class R99 {}
  public static R99 convert(com.esri.arcgisruntime.internal.jni.ia a0) { return null; }
  public static final class R100 {}
  public static R100 fromCoreValue(com.esri.arcgisruntime.internal.jni.CoreElement a0) { return null; }
  public static final class R101 {}
  public static R101 convert(com.esri.arcgisruntime.internal.jni.RelationshipConstraintViolationType a0) { return null; }
  public static final class R102 {}
  public static R102 convert(java.util.Calendar a0) { return null; }
  public static final class R103 {}
  public static R103 convert(com.esri.arcgisruntime.internal.jni.RelationshipCardinality a0) { return null; }
  public static final class R104 {}
  public static R104 convert(com.esri.arcgisruntime.internal.jni.RelationshipRole2 a0) { return null; }
  public static final class R105 {}
  public static R105 convert(com.esri.arcgisruntime.internal.jni.ServiceType a0) { return null; }
  public static final class R106 {}
  public static R106 convert(com.esri.arcgisruntime.internal.jni.LayerInfoServiceType a0) { return null; }
  public static final class R107 {}
  public static R107 toDrawingTool(com.esri.arcgisruntime.internal.jni.DrawingTool a0) { return null; }
  public static final class R108 {}
  public static R108 toJavaObject(com.esri.arcgisruntime.internal.jni.CoreElement a0) { return null; }
  public static final class R109 {}
  public static R109 convert(com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable a0) { return null; }
  public static final class R110 {}
  public static R110 convert(com.esri.arcgisruntime.internal.jni.ih a0) { return null; }
  public static final class R111 {}
  public static R111 convert(com.esri.arcgisruntime.internal.jni.LabelingPlacement a0) { return null; }
  public static final class R112 {}
  public static R112 toAngleAlignment(com.esri.arcgisruntime.internal.jni.hv a0) { return null; }
  public static final class R113 {}
  public static R113 toCoreAngleAlignment(com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment a0) { return null; }
  public static final class R114 {}
  public static R114 toRotationType(com.esri.arcgisruntime.internal.jni.RotationType a0) { return null; }
  public static final class R115 {}
  public static R115 convert(com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment a0) { return null; }
  public static final class R116 {}
  public static R116 convert(com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment a0) { return null; }
  public static final class R117 {}
  public static R117 convert(com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration a0) { return null; }
  public static final class R118 {}
  public static R118 convert(com.esri.arcgisruntime.symbology.TextSymbol.FontStyle a0) { return null; }
  public static final class R119 {}
  public static R119 convert(com.esri.arcgisruntime.symbology.TextSymbol.FontWeight a0) { return null; }
  public static final class R120 {}
  public static R120 toSpatialRelationship(com.esri.arcgisruntime.internal.jni.SpatialRelationship a0) { return null; }
  public static final class R121 {}
  public static R121 fromSpatialRelationship(com.esri.arcgisruntime.data.QueryParameters.SpatialRelationship a0) { return null; }
  public static final class R122 {}
  public static R122 fromStatisticType(com.esri.arcgisruntime.data.StatisticType a0) { return null; }
  public static final class R123 {}
  public static R123 toStatisticType(com.esri.arcgisruntime.internal.jni.StatisticType a0) { return null; }
  public static final class R124 {}
  public static R124 toSymbol(com.esri.arcgisruntime.internal.jni.CoreSymbol a0) { return null; }
  public static final class R125 {}
  public static R125 toSegment(com.esri.arcgisruntime.internal.jni.CoreSegment a0) { return null; }
  public static final class R126 {}
  public static R126 createGeometryBuilderFromInternal(com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder a0) { return null; }
  public static final class R127 {}
  public static R127 toCoreGeometryType(com.esri.arcgisruntime.geometry.GeometryType a0) { return null; }
  public static final class R128 {}
  public static R128 fromCoreGeometryBuilderType(com.esri.arcgisruntime.internal.jni.GeometryBuilderType a0) { return null; }
  public static final class R129 {}
  public static R129 convert(com.esri.arcgisruntime.internal.jni.CoreElement a0) { return null; }
  public static final class R130 {}
  public static R130 fromCore(com.esri.arcgisruntime.internal.jni.CoreElement a0) { return null; }
  public static final class R131 {}
  public static R131 toCore(com.esri.arcgisruntime.mapping.GeoElement a0) { return null; }
  public static final class R132 {}
  public static R132 colorToInt(com.esri.arcgisruntime.internal.jni.CoreColor a0) { return null; }
  public static final class R133 {}
  public static R133 toCoreImageFormat(com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat a0) { return null; }
  public static final class R134 {}
  public static R134 toImageFormat(com.esri.arcgisruntime.internal.jni.ie a0) { return null; }
  public static final class R135 {}
  public static R135 fromInternal(com.esri.arcgisruntime.internal.jni.MapServiceImageFormat a0) { return null; }
  public static final class R136 {}
  public static R136 toInternal(com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat a0) { return null; }
  public static final class R137 {}
  public static R137 fromInternal(com.esri.arcgisruntime.internal.jni.CoreArray a0) { return null; }
  public static final class R138 {}
  public static R138 toServiceSourceType(com.esri.arcgisruntime.internal.jni.ServiceType a0) { return null; }
  public static final class R139 {}
  public static R139 toFeatureRequestMode(com.esri.arcgisruntime.internal.jni.FeatureRequestMode a0) { return null; }
  public static final class R140 {}
  public static R140 fromFeatureRequestMode(com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode a0) { return null; }
  public static final class R141 {}
  public static R141 fromQueryFeatureFields(com.esri.arcgisruntime.data.ServiceFeatureTable.QueryFeatureFields a0) { return null; }
  public static final class R142 {}
  public static R142 convert(com.esri.arcgisruntime.internal.jni.EditOperation a0) { return null; }
  public static final class R143 {}
  public static R143 convert(com.esri.arcgisruntime.internal.jni.ig a0) { return null; }
  public static final class R144 {}
  public static R144 convert(com.esri.arcgisruntime.internal.jni.AntialiasingMode a0) { return null; }
  public static final class R145 {}
  public static R145 convert(com.esri.arcgisruntime.internal.jni.ic a0) { return null; }
  public static final class R146 {}
  public static R146 toIdInfo(com.esri.arcgisruntime.internal.jni.CoreIdInfo a0) { return null; }
  public static final class R147 {}
  public static R147 toSublayerServiceType(com.esri.arcgisruntime.internal.jni.MapServiceSublayerType a0) { return null; }
  public static final class R148 {}
  public static R148 toWmsVersion(com.esri.arcgisruntime.internal.jni.CoreWMSVersion a0) { return null; }
  public static final class R149 {}
  public static R149 toCoreFeatureRequestMode(com.esri.arcgisruntime.data.ServiceFeatureTable.FeatureRequestMode a0) { return null; }
  public static final class R150 {}
  public static R150 toAxisOrder(com.esri.arcgisruntime.internal.jni.OgcAxisOrder a0) { return null; }
  public static final class R151 {}
  public static R151 toCoreAxisOrder(com.esri.arcgisruntime.ogc.wfs.OgcAxisOrder a0) { return null; }
  public static final class R152 {}
  public static R152 toJob(com.esri.arcgisruntime.internal.jni.CoreJob a0) { return null; }
  public static final class R153 {}
  public static R153 toStatus(com.esri.arcgisruntime.internal.jni.JobStatus a0) { return null; }
  public static final class R154 {}
  public static R154 convert(com.esri.arcgisruntime.internal.jni.CoreVoiceGuidanceType a0) { return null; }
  public static final class R155 {}
  public static R155 convert(com.esri.arcgisruntime.navigation.RouteTracker.ReroutingStrategy a0) { return null; }
  public static final class R156 {}
  public static R156 convert(com.esri.arcgisruntime.internal.jni.it a0) { return null; }
  public static final class R157 {}
  public static R157 convert(com.esri.arcgisruntime.UnitSystem a0) { return null; }
  public static final class R158 {}
  public static R158 toRouteShapeType(com.esri.arcgisruntime.internal.jni.RouteShapeType a0) { return null; }
  public static final class R159 {}
  public static R159 toCoreRouteShapeType(com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType a0) { return null; }
  public static final class R160 {}
  public static R160 toUnitSystem(com.esri.arcgisruntime.internal.jni.it a0) { return null; }
  public static final class R161 {}
  public static R161 toCoreUnitSystem(com.esri.arcgisruntime.UnitSystem a0) { return null; }
  public static final class R162 {}
  public static R162 toDirectionsStyle(com.esri.arcgisruntime.internal.jni.DirectionsStyle2 a0) { return null; }
  public static final class R163 {}
  public static R163 toCoreDirectionsStyle(com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle a0) { return null; }
  public static final class R164 {}
  public static R164 convert(com.esri.arcgisruntime.internal.jni.DestinationStatus2 a0) { return null; }
  public static final class R165 {}
  public static R165 toLinearUnitId(int a0) { return null; }
  public static final class R166 {}
  public static R166 toCoreLinearUnitId(com.esri.arcgisruntime.geometry.LinearUnitId a0) { return null; }
  public static final class R167 {}
  public static R167 convert(com.esri.arcgisruntime.internal.jni.StopType a0) { return null; }
  public static final class R168 {}
  public static R168 convert(com.esri.arcgisruntime.tasks.networkanalysis.Stop.Type a0) { return null; }
  public static final class R169 {}
  public static R169 convert(com.esri.arcgisruntime.internal.jni.CurbApproach2 a0) { return null; }
  public static final class R170 {}
  public static R170 convert(com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach a0) { return null; }
  public static final class R171 {}
  public static R171 convert(com.esri.arcgisruntime.internal.jni.LocationStatus a0) { return null; }
  public static final class R172 {}
  public static R172 toCurbApproach(com.esri.arcgisruntime.internal.jni.CurbApproach2 a0) { return null; }
  public static final class R173 {}
  public static R173 toCoreCurbApproach(com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach a0) { return null; }
  public static final class R174 {}
  public static R174 toBarrierType(com.esri.arcgisruntime.internal.jni.CoreBarrierType a0) { return null; }
  public static final class R175 {}
  public static R175 toCoreBarrierType(com.esri.arcgisruntime.tasks.networkanalysis.BarrierType a0) { return null; }
  public static final class R176 {}
  public static R176 toLocationStatus(com.esri.arcgisruntime.internal.jni.LocationStatus a0) { return null; }
  public static final class R177 {}
  public static R177 toGeometry(com.esri.arcgisruntime.internal.jni.MultipartHandle a0) { return null; }
  public static final class R178 {}
  public static R178 toGeometry(com.esri.arcgisruntime.internal.jni.CorePolygon a0) { return null; }
  public static final class R179 {}
  public static R179 convert(com.esri.arcgisruntime.internal.jni.is a0) { return null; }
  public static final class R180 {}
  public static R180 convert(com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy a0) { return null; }
  public static final class R181 {}
  public static R181 toCore(java.lang.Object a0) { return null; }
  public static final class R182 {}
  public static R182 convert(com.esri.arcgisruntime.internal.jni.CoreItem a0) { return null; }
  public static final class R183 {}
  public static R183 convert(com.esri.arcgisruntime.internal.jni.CoreAttributeUnit a0) { return null; }
  public static final class R184 {}
  public static R184 convert(com.esri.arcgisruntime.geometry.GeometryType a0) { return null; }
  public static final class R185 {}
  public static R185 convert(com.esri.arcgisruntime.internal.jni.CoreRenderer a0) { return null; }
  public static final class R186 {}
  public static R186 convert(com.esri.arcgisruntime.internal.jni.CoreDateTime a0) { return null; }
  public static final class R187 {}
  public static R187 convert(com.esri.arcgisruntime.internal.jni.DirectionManeuverType2 a0) { return null; }
  public static final class R188 {}
  public static R188 convert(com.esri.arcgisruntime.internal.jni.DirectionMessageType2 a0) { return null; }
  public static final class R189 {}
  public static R189 toLoadStatus(com.esri.arcgisruntime.internal.jni.LoadStatus2 a0) { return null; }
  public static final class R190 {}
  public static R190 fromCore(com.esri.arcgisruntime.internal.jni.ExecutionType a0) { return null; }
  public static final class R191 {}
  public static R191 convert(com.esri.arcgisruntime.internal.jni.ParameterDirection a0) { return null; }
  public static final class R192 {}
  public static R192 convert(com.esri.arcgisruntime.internal.jni.ParameterType a0) { return null; }
  public static final class R193 {}
  public static R193 convert(com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter a0) { return null; }
  public static final class R194 {}
  public static R194 convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters.ExecutionType a0) { return null; }
  public static final class R195 {}
  public static R195 convert(com.esri.arcgisruntime.internal.jni.ExecutionType a0) { return null; }
  public static final class R196 {}
  public static R196 toCoreDateTime(java.util.Calendar a0) { return null; }
  public static final class R197 {}
  public static R197 convert(com.esri.arcgisruntime.internal.jni.CoreStringDictionary a0) { return null; }
  public static final class R198 {}
  public static R198 convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit.Unit a0) { return null; }
  public static final class R199 {}
  public static R199 convert(com.esri.arcgisruntime.geometry.LinearUnitId a0) { return null; }
  public static final class R200 {}
  public static R200 convert(com.esri.arcgisruntime.internal.jni.GeoprocessingUnit a0) { return null; }
  public static final class R201 {}
  public static R201 convert(com.esri.arcgisruntime.internal.jni.CoreLinearUnit a0) { return null; }
  public static final class R202 {}
  public static R202 toCoreFeatureSet(com.esri.arcgisruntime.data.FeatureSet a0) { return null; }
  public static final class R203 {}
  public static R203 convert(com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter.Type a0) { return null; }
  public static final class R204 {}
  public static R204 convert(com.esri.arcgisruntime.internal.jni.StartTimeUsage a0) { return null; }
  public static final class R205 {}
  public static R205 convert(com.esri.arcgisruntime.internal.jni.ip a0) { return null; }
  public static final class R206 {}
  public static R206 convert(com.esri.arcgisruntime.internal.jni.RouteShapeType a0) { return null; }
  public static final class R207 {}
  public static R207 convert(com.esri.arcgisruntime.internal.jni.DirectionsStyle2 a0) { return null; }
  public static final class R208 {}
  public static R208 convert(com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonDetail a0) { return null; }
  public static final class R209 {}
  public static R209 convert(com.esri.arcgisruntime.internal.jni.ServiceAreaOverlapGeometry a0) { return null; }
  public static final class R210 {}
  public static R210 convert(com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonCutoffGeometry a0) { return null; }
  public static final class R211 {}
  public static R211 toTravelDirection(com.esri.arcgisruntime.internal.jni.ip a0) { return null; }
  public static final class R212 {}
  public static R212 toCoreTravelDirection(com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection a0) { return null; }
  public static final class R213 {}
  public static R213 toServiceAreaPolygonDetail(com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonDetail a0) { return null; }
  public static final class R214 {}
  public static R214 toCoreServiceAreaPolygonDetail(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail a0) { return null; }
  public static final class R215 {}
  public static R215 toServiceAreaOverlapGeometry(com.esri.arcgisruntime.internal.jni.ServiceAreaOverlapGeometry a0) { return null; }
  public static final class R216 {}
  public static R216 toCoreServiceAreaOverlapGeometry(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry a0) { return null; }
  public static final class R217 {}
  public static R217 toServiceAreaPolygonCutoffGeometry(com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonCutoffGeometry a0) { return null; }
  public static final class R218 {}
  public static R218 toCoreServiceAreaPolygonCutoffGeometry(com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry a0) { return null; }
  public static final class R219 {}
  public static R219 fromCore(com.esri.arcgisruntime.internal.jni.CoreDateTime a0) { return null; }
  public static final class R220 {}
  public static R220 fromCore(com.esri.arcgisruntime.internal.jni.StartTimeUsage a0) { return null; }
  public static final class R221 {}
  public static R221 toCore(com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage a0) { return null; }
  public static final class R222 {}
  public static R222 fromCore(com.esri.arcgisruntime.internal.jni.ip a0) { return null; }
  public static final class R223 {}
  public static R223 toCore(com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection a0) { return null; }
  public static final class R224 {}
  public static R224 fromCore(com.esri.arcgisruntime.internal.jni.RouteShapeType a0) { return null; }
  public static final class R225 {}
  public static R225 toCore(com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType a0) { return null; }
  public static final class R226 {}
  public static R226 fromCore(com.esri.arcgisruntime.internal.jni.it a0) { return null; }
  public static final class R227 {}
  public static R227 toCore(com.esri.arcgisruntime.UnitSystem a0) { return null; }
  public static final class R228 {}
  public static R228 fromCore(com.esri.arcgisruntime.internal.jni.DirectionsStyle2 a0) { return null; }
  public static final class R229 {}
  public static R229 toCore(com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle a0) { return null; }
  public static final class R230 {}
  public static R230 toCore(java.lang.Iterable a0, java.lang.Class a1) { return null; }
  public static final class R231 {}
  public static R231 fromCore(com.esri.arcgisruntime.internal.jni.CurbApproach2 a0) { return null; }
  public static final class R232 {}
  public static R232 toSyncDirection(com.esri.arcgisruntime.internal.jni.hz a0) { return null; }
  public static final class R233 {}
  public static R233 toCoreSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection a0) { return null; }
  public static final class R234 {}
  public static R234 toCoreGuid(java.util.UUID a0) { return null; }
  public static final class R235 {}
  public static R235 convert(com.esri.arcgisruntime.internal.jni.CoreUnit a0) { return null; }
  public static final class R236 {}
  public static R236 fromInternal(com.esri.arcgisruntime.internal.jni.CoreLocatorInfo a0) { return null; }
  public static final class R237 {}
  public static R237 fromInternal(com.esri.arcgisruntime.internal.jni.CoreGeometry a0) { return null; }
  public static final class R238 {}
  public static R238 convert(com.esri.arcgisruntime.internal.jni.OfflineUpdateAvailability a0) { return null; }
  public static final class R239 {}
  public static R239 toPreplannedScheduledUpdatesOption(com.esri.arcgisruntime.internal.jni.PreplannedScheduledUpdatesOption a0) { return null; }
  public static final class R240 {}
  public static R240 fromPreplannedScheduledUpdatesOption(com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption a0) { return null; }
  public static final class R241 {}
  public static R241 fromSyncDirection(com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection a0) { return null; }
  public static final class R242 {}
  public static R242 toLayerMap(com.esri.arcgisruntime.internal.jni.CoreDictionary a0) { return null; }
  public static final class R243 {}
  public static R243 convertUpdateMode(com.esri.arcgisruntime.internal.jni.PreplannedUpdateMode a0) { return null; }
  public static final class R244 {}
  public static R244 convertUpdateMode(com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode a0) { return null; }
  public static final class R245 {}
  public static R245 convertLayerErrors(com.esri.arcgisruntime.internal.jni.CoreDictionary a0) { return null; }
  public static final class R246 {}
  public static R246 toExpirationType(com.esri.arcgisruntime.internal.jni.ExpirationType a0) { return null; }
  public static final class R247 {}
  public static R247 toKeyType(com.esri.arcgisruntime.internal.jni.OfflineMapParametersType a0) { return null; }
  public static final class R248 {}
  public static R248 toLocalItemType(com.esri.arcgisruntime.internal.jni.LocalItemType a0) { return null; }
  public static final class R249 {}
  public static R249 convert(java.util.UUID a0) { return null; }
  public static final class R250 {}
  public static R250 convert(com.esri.arcgisruntime.internal.jni.ja a0) { return null; }
  public static final class R251 {}
  public static R251 convert(com.esri.arcgisruntime.utilitynetworks.UtilityTraceType a0) { return null; }
  public static final class R252 {}
  public static R252 convert(com.esri.arcgisruntime.internal.jni.CoreUtilityTraceType a0) { return null; }
  public static final class R253 {}
  public static R253 convert(com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceUsageType a0) { return null; }
  public static final class R254 {}
  public static R254 convert(com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceType a0) { return null; }
  public static final class R255 {}
  public static R255 convert(com.esri.arcgisruntime.internal.jni.jb a0) { return null; }
  public static final class R256 {}
  public static R256 toInternal(com.esri.arcgisruntime.geometry.GeodeticCurveType a0) { return null; }
  public static final class R257 {}
  public static R257 fromInternal(com.esri.arcgisruntime.internal.jni.CorePolygon a0) { return null; }
  public static final class R258 {}
  public static R258 fromInternal(com.esri.arcgisruntime.internal.jni.CoreEnvelope a0) { return null; }
  public static final class R259 {}
  public static R259 toInternal(java.util.EnumSet a0) { return null; }
  public static final class R260 {}
  public static R260 toInternal(com.esri.arcgisruntime.geometry.GeometryOffsetType a0) { return null; }
  public static final class R261 {}
  public static R261 fromInternal(com.esri.arcgisruntime.internal.jni.CoreMultipart a0) { return null; }
  public static final class R262 {}
  public static R262 toDatumTransformation(com.esri.arcgisruntime.internal.jni.CoreDatumTransformation a0) { return null; }
  public static final class R263 {}
  public static R263 toNoDataTileBehavior(com.esri.arcgisruntime.internal.jni.NoDataTileBehavior a0) { return null; }
  public static final class R264 {}
  public static R264 toCoreNoDataTileBehavior(com.esri.arcgisruntime.layers.ImageTiledLayer.NoDataTileBehavior a0) { return null; }
  public static final class R265 {}
  public static R265 toCoreBingMapsStyle(com.esri.arcgisruntime.layers.BingMapsLayer.Style a0) { return null; }
  public static final class R266 {}
  public static R266 toPortalItem(com.esri.arcgisruntime.internal.jni.CoreItem a0) { return null; }
  public static final class R267 {}
  public static R267 fromInternal(com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable a0) { return null; }
  public static final class R268 {}
  public static R268 toCoreImageFormat(com.esri.arcgisruntime.layers.ArcGISMapImageLayer.ImageFormat a0) { return null; }
  public static final class R269 {}
  public static R269 toImageFormat(com.esri.arcgisruntime.internal.jni.MapServiceImageFormat a0) { return null; }
  public static final class R270 {}
  public static R270 toRaster(com.esri.arcgisruntime.internal.jni.CoreRaster a0) { return null; }
  public static final class R271 {}
  public static R271 toSublayerSource(com.esri.arcgisruntime.internal.jni.CoreSublayerSource a0) { return null; }
  public static final class R272 {}
  public static R272 toJoinType(com.esri.arcgisruntime.internal.jni.JoinType a0) { return null; }
  public static final class R273 {}
  public static R273 toCoreJoinType(com.esri.arcgisruntime.layers.TableJoinSublayerSource.JoinType a0) { return null; }
  public static final class R274 {}
  public static R274 toCoreSurfacePlacement(com.esri.arcgisruntime.mapping.view.LayerSceneProperties.SurfacePlacement a0) { return null; }
  public static final class R275 {}
  public static R275 toSurfacePlacement(com.esri.arcgisruntime.internal.jni.ht a0) { return null; }
  public static final class R276 {}
  public static R276 convert(com.esri.arcgisruntime.mapping.Basemap.Type a0) { return null; }
  public static final class R277 {}
  public static R277 convert(com.esri.arcgisruntime.mapping.ArcGISScene.SceneViewTilingScheme a0) { return null; }
  public static final class R278 {}
  public static R278 convert(com.esri.arcgisruntime.internal.jni.SceneViewTilingScheme a0) { return null; }
  public static final class R279 {}
  public static R279 fromNavigationConstraint(com.esri.arcgisruntime.mapping.NavigationConstraint a0) { return null; }
  public static final class R280 {}
  public static R280 toNavigationConstraint(com.esri.arcgisruntime.internal.jni.NavigationConstraint a0) { return null; }
  public static final class R281 {}
  public static R281 toLabelUnit(com.esri.arcgisruntime.internal.jni.MgrsGridLabelUnit a0) { return null; }
  public static final class R282 {}
  public static R282 toCoreLabelUnit(com.esri.arcgisruntime.mapping.view.MgrsGrid.LabelUnit a0) { return null; }
  public static final class R283 {}
  public static R283 toSceneLocationVisibility(com.esri.arcgisruntime.internal.jni.SceneLocationVisibility a0) { return null; }
  public static final class R284 {}
  public static R284 toCoreLabelUnit(com.esri.arcgisruntime.mapping.view.UsngGrid.LabelUnit a0) { return null; }
  public static final class R285 {}
  public static R285 toLabelUnit(com.esri.arcgisruntime.internal.jni.iq a0) { return null; }
  public static final class R286 {}
  public static R286 convert(com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid.LabelFormat a0) { return null; }
  public static final class R287 {}
  public static R287 convert(com.esri.arcgisruntime.internal.jni.GridLabelFormat a0) { return null; }
  public static final class R288 {}
  public static R288 convert(com.esri.arcgisruntime.internal.jni.LicenseLevel a0) { return null; }
  public static final class R289 {}
  public static R289 convert(com.esri.arcgisruntime.internal.jni.LicenseType a0) { return null; }
  public static final class R290 {}
  public static R290 toCorePresetType(com.esri.arcgisruntime.raster.ColorRamp.PresetType a0) { return null; }
  public static final class R291 {}
  public static R291 toCorePansharpenType(com.esri.arcgisruntime.raster.RGBRenderer.PansharpenType a0) { return null; }
  public static final class R292 {}
  public static R292 toPansharpenType(com.esri.arcgisruntime.internal.jni.PansharpenType a0) { return null; }
  public static final class R293 {}
  public static R293 convert(com.esri.arcgisruntime.internal.jni.PixelType a0) { return null; }
  public static final class R294 {}
  public static R294 toCoreSlopeType(com.esri.arcgisruntime.raster.SlopeType a0) { return null; }
  public static final class R295 {}
  public static R295 toSlopeType(com.esri.arcgisruntime.internal.jni.SlopeType a0) { return null; }
  public static final class R296 {}
  public static R296 convert(com.esri.arcgisruntime.internal.jni.CoreColor a0) { return null; }
  public static final class R297 {}
  public static R297 convert(com.esri.arcgisruntime.internal.jni.CoreMultilayerSymbol a0) { return null; }
  public static final class R298 {}
  public static R298 fromCore(com.esri.arcgisruntime.internal.jni.hu a0) { return null; }
  public static final class R299 {}
  public static R299 toCore(com.esri.arcgisruntime.symbology.SymbolAnchor.PlacementMode a0) { return null; }
  public static final class R300 {}
  public static R300 toSymbol(com.esri.arcgisruntime.internal.jni.CoreLineSymbol a0) { return null; }
  public static final class R301 {}
  public static R301 toCore(com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style a0) { return null; }
  public static final class R302 {}
  public static R302 fromCore(com.esri.arcgisruntime.internal.jni.SimpleMarkerSymbolStyle a0) { return null; }
  public static final class R303 {}
  public static R303 fromCore(com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol a0) { return null; }
  public static final class R304 {}
  public static R304 toCoreSimpleLineSymbolStyle(com.esri.arcgisruntime.symbology.SimpleLineSymbol.Style a0) { return null; }
  public static final class R305 {}
  public static R305 toCoreMarkerStyle(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerStyle a0) { return null; }
  public static final class R306 {}
  public static R306 toCoreMarkerPlacement(com.esri.arcgisruntime.symbology.SimpleLineSymbol.MarkerPlacement a0) { return null; }
  public static final class R307 {}
  public static R307 toSimpleLineSymbolStyle(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolStyle a0) { return null; }
  public static final class R308 {}
  public static R308 toMarkerPlacement(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerPlacement a0) { return null; }
  public static final class R309 {}
  public static R309 toMarkerStyle(com.esri.arcgisruntime.internal.jni.SimpleLineSymbolMarkerStyle a0) { return null; }
  public static final class R310 {}
  public static R310 convert(com.esri.arcgisruntime.internal.jni.hv a0) { return null; }
  public static final class R311 {}
  public static R311 convert(com.esri.arcgisruntime.symbology.MarkerSymbol.AngleAlignment a0) { return null; }
  public static final class R312 {}
  public static R312 fromCore(com.esri.arcgisruntime.internal.jni.StrokeSymbolLayerCapStyle a0) { return null; }
  public static final class R313 {}
  public static R313 toCore(com.esri.arcgisruntime.symbology.StrokeSymbolLayer.CapStyle a0) { return null; }
  public static final class R314 {}
  public static R314 fromCore(com.esri.arcgisruntime.internal.jni.StrokeSymbolLayerLineStyle3D a0) { return null; }
  public static final class R315 {}
  public static R315 toCore(com.esri.arcgisruntime.symbology.StrokeSymbolLayer.LineStyle3D a0) { return null; }
  public static final class R316 {}
  public static R316 toAnchorPosition(com.esri.arcgisruntime.internal.jni.SceneSymbolAnchorPosition a0) { return null; }
  public static final class R317 {}
  public static R317 toCoreAnchorPosition(com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition a0) { return null; }
  public static final class R318 {}
  public static R318 toCore(com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol.Style a0) { return null; }
  public static final class R319 {}
  public static R319 fromCore(com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle a0) { return null; }
  public static final class R320 {}
  public static R320 toCore(com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition a0) { return null; }
  public static final class R321 {}
  public static R321 toCoreNormalizationType(com.esri.arcgisruntime.symbology.ClassBreaksRenderer.NormalizationType a0) { return null; }
  public static final class R322 {}
  public static R322 convert(com.esri.arcgisruntime.internal.jni.hx a0) { return null; }
  public static final class R323 {}
  public static R323 convert(com.esri.arcgisruntime.symbology.SymbolSizeUnits a0) { return null; }
  public static final class R324 {}
  public static R324 fromCore(com.esri.arcgisruntime.internal.jni.CoreSymbol a0) { return null; }
  public static final class R325 {}
  public static R325 toCoreSimpleFillSymbolStyle(com.esri.arcgisruntime.symbology.SimpleFillSymbol.Style a0) { return null; }
  public static final class R326 {}
  public static R326 toSimpleFillSymbolStyle(com.esri.arcgisruntime.internal.jni.SimpleFillSymbolStyle a0) { return null; }
  public static final class R327 {}
  public static R327 toAreaSymbolizationType(com.esri.arcgisruntime.internal.jni.ENCAreaSymbolizationType a0) { return null; }
  public static final class R328 {}
  public static R328 toCoreAreaSymbolizationType(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType a0) { return null; }
  public static final class R329 {}
  public static R329 toColorScheme(com.esri.arcgisruntime.internal.jni.ENCColorScheme a0) { return null; }
  public static final class R330 {}
  public static R330 toCoreColorScheme(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme a0) { return null; }
  public static final class R331 {}
  public static R331 toDisplayDepthUnits(com.esri.arcgisruntime.internal.jni.ENCDisplayDepthUnits a0) { return null; }
  public static final class R332 {}
  public static R332 toCoreDisplayDepthUnits(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits a0) { return null; }
  public static final class R333 {}
  public static R333 toPointSymbolizationType(com.esri.arcgisruntime.internal.jni.ENCPointSymbolizationType a0) { return null; }
  public static final class R334 {}
  public static R334 toCorePointSymbolizationType(com.esri.arcgisruntime.hydrography.EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType a0) { return null; }
  public static final class R335 {}
  public static R335 toFeatureLayerServiceType(com.esri.arcgisruntime.internal.jni.LayerInfoServiceType a0) { return null; }
}
