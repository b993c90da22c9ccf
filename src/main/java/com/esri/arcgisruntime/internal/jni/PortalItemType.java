package com.esri.arcgisruntime.internal.jni;

/**
 * PortalItemType defines the types of content that can be stored in (added to) portal item.
 */
public enum PortalItemType {
    /**
     * Unknown or undefined.
     */
    UNKNOWN(-1),
    /**
     * An application file that can be added to ArcGIS Pro using the Add-In Manager tool.
     */
    ARCGISPROADDIN(0),
    /**
     * An archive of a map and all its associated layer files, tables, etc.
     */
    ARCPADPACKAGE(1),
    /**
     * AutoCAD DWG or DXF file.
     */
    CADDRAWING(2),
    /**
     * A comma separated value (CSV) file.
     */
    CSV(3),
    /**
     * Open Scene Graph Binary file from CityEngine.
     */
    CITYENGINEWEBSCENE(4),
    /**
     * A file not recognized or used by the portal API.
     */
    CODEATTACHMENT(5),
    /**
     * Sample code for Esri developers.
     */
    CODESAMPLE(6),
    /**
     * An ArcGIS Pro color set.
     */
    COLORSET(7),
    /**
     * An application file that can be added to ArcMap using the Add-In Manager tool.
     */
    DESKTOPADDIN(8),
    /**
     * An application to run locally.
     */
    DESKTOPAPPLICATION(9),
    /**
     * An application template to run locally.
     */
    DESKTOPAPPLICATIONTEMPLATE(10),
    /**
     * An ArcGIS Desktop style file.
     */
    DESKTOPSTYLE(11),
    /**
     * A link to a document or file.
     */
    DOCUMENTLINK(12),
    /**
     * An application file that can be installed using Esri's Application installer.
     */
    EXPLORERADDIN(13),
    /**
     * A Layer file.
     */
    EXPLORERLAYER(14),
    /**
     * A Map file.
     */
    EXPLORERMAP(15),
    /**
     * A feature collection generated from a file or portal item in csv, KML or shapefile format.
     */
    FEATURECOLLECTION(16),
    /**
     * A feature collection template associated with a feature collection.
     */
    FEATURECOLLECTIONTEMPLATE(17),
    /**
     * Hosted feature service based on a feature collection.
     */
    FEATURESERVICE(18),
    /**
     * ArcGIS file geodatabase.
     */
    FILEGEODATABASE(19),
    /**
     * A form that can be used to collect information.
     */
    FORM(20),
    /**
     * A geocoding service that can provide geocoding and reverse geocoding services.
     */
    GEOCODINGSERVICE(21),
    /**
     * A data service subtype that makes it easier to copy data.
     */
    GEODATASERVICE(22),
    /**
     * A service that can perform basic, low level geometry operations.
     */
    GEOMETRYSERVICE(23),
    /**
     * An ArcGIS Pro or ArcMap Geoprocessing package.
     */
    GEOPROCESSINGPACKAGE(24),
    /**
     * An ArcGIS Pro Geoprocessing package.
     */
    GEOPROCESSINGPACKAGEPROVERSION(25),
    /**
     * A geoprocessing sample.
     */
    GEOPROCESSINGSAMPLE(26),
    /**
     * A service that can execute geoprocessing tasks.
     */
    GEOPROCESSINGSERVICE(27),
    /**
     * An ArcGIS Globe document (.3dd).
     */
    GLOBEDOCUMENT(28),
    /**
     * A Globe service provides access to a Globe document.
     */
    GLOBESERVICE(29),
    /**
     * A image.
     */
    IMAGE(30),
    /**
     * A collection of images.
     */
    IMAGECOLLECTION(31),
    /**
     * A hosted image service.
     */
    IMAGESERVICE(32),
    /**
     * A model used to perform portal analytics.
     */
    INSIGHTSMODEL(33),
    /**
     * A page that can be shown in ArcGIS Store.
     */
    INSIGHTSPAGE(34),
    /**
     * An ArcGIS Insights workbook.
     */
    INSIGHTSWORKBOOK(35),
    /**
     * An iWork Keynote file.
     */
    IWORKKEYNOTE(36),
    /**
     * An iWork Numbers file.
     */
    IWORKNUMBERS(37),
    /**
     * An iWork document file.
     */
    IWORKPAGES(38),
    /**
     * A geographic file used for display in Google Earth and other 3D globe viewers.
     */
    KML(39),
    /**
     * KML file to be viewed with ArcGIS Explorer or ArcGIS for Desktop.
     */
    KMLCOLLECTION(40),
    /**
     * Layer definition.
     */
    LAYER(41),
    /**
     * Layer package.
     */
    LAYERPACKAGE(42),
    /**
     * An ArcGIS map layout.
     */
    LAYOUT(43),
    /**
     * Geocoding locator package.
     */
    LOCATORPACKAGE(44),
    /**
     * A map document that can be opened with ArcGIS for Desktop.
     */
    MAPDOCUMENT(45),
    /**
     * Map package.
     */
    MAPPACKAGE(46),
    /**
     * Url to a Map service.
     */
    MAPSERVICE(47),
    /**
     * ArcGIS map template.
     */
    MAPTEMPLATE(48),
    /**
     * Microsoft Excel file.
     */
    MICROSOFTEXCEL(49),
    /**
     * Microsoft PowerPoint file.
     */
    MICROSOFTPOWERPOINT(50),
    /**
     * Microsoft Word file.
     */
    MICROSOFTWORD(51),
    /**
     * An application that can run on an Android or iOS mobile device.
     */
    MOBILEAPPLICATION(52),
    /**
     * Basemap used for deployment to Mobile devices.
     */
    MOBILEBASEMAPPACKAGE(53),
    /**
     * Map used for deployment to Mobile devices.
     */
    MOBILEMAPPACKAGE(54),
    /**
     * An application that can run on a mobile device.
     */
    NATIVEAPPLICATION(55),
    /**
     * An application installer that can be installed on a mobile.
     */
    NATIVEAPPLICATIONINSTALLER(56),
    /**
     * An application template that can be installed on a mobile.
     */
    NATIVEAPPLICATIONTEMPLATE(57),
    /**
     * Network Common Data Form (netCDF) file.
     */
    NETCDF(58),
    /**
     * ArcGIS Network Analysis Service.
     */
    NETWORKANALYSISSERVICE(59),
    /**
     * A published Operation View.
     */
    OPERATIONVIEW(60),
    /**
     * A configuration file that can be added to ArcGIS Operations Dashboard.
     */
    OPERATIONSDASHBOARDADDIN(61),
    /**
     * A configuration file that can be added to ArcGIS Operations Dashboard.
     */
    OPERATIONSDASHBOARDEXTENSION(62),
    /**
     * Portable Document Format (PDF) file type.
     */
    PDF(63),
    /**
     * An ArcGIS Pro project package.
     */
    PROJECTPACKAGE(64),
    /**
     * An ArcGIS Pro project template.
     */
    PROJECTTEMPLATE(65),
    /**
     * An ArcMap document file for ArcGIS Pro.
     */
    PROMAP(66),
    /**
     * Feature service created by publishing PRO feature classes.
     */
    PUBLISHEDMAP(67),
    /**
     * A template for performing raster processing, which can be exported to a raster function file (.rft.xml).
     */
    RASTERFUNCTIONTEMPLATE(68),
    /**
     * Geodatabase connections to a relational database management system (RDBMS).
     */
    RELATIONALDATABASECONNECTION(69),
    /**
     * A report template file.
     */
    REPORTTEMPLATE(70),
    /**
     * A rule package file.
     */
    RULEPACKAGE(71),
    /**
     * An ArcGIS Scene document (.sxd).
     */
    SCENEDOCUMENT(72),
    /**
     * A collection of data and application files supporting an ArcGIS Scene document.
     */
    SCENEPACKAGE(73),
    /**
     * An ArcGIS Scene service provides access to a 3D scene.
     */
    SCENESERVICE(74),
    /**
     * A service definition.
     */
    SERVICEDEFINITION(75),
    /**
     * A zipped up ESRI shapefile.
     */
    SHAPEFILE(76),
    /**
     * Statistical data collection.
     */
    STATISTICALDATACOLLECTION(77),
    /**
     * An ArcGIS Pro symbol set.
     */
    SYMBOLSET(78),
    /**
     * A file used to specify a complex job that can be processed by a GIS Server task engine.
     */
    TASKFILE(79),
    /**
     * ArcGIS tile package.
     */
    TILEPACKAGE(80),
    /**
     * ArcGIS vector tile package.
     */
    VECTORTILEPACKAGE(81),
    /**
     * A vector tile service.
     */
    VECTORTILESERVICE(82),
    /**
     * A Visio drawing (a .vsd or vsdx-based file) or a Visio template (.vst).
     */
    VISIODOCUMENT(83),
    /**
     * A panorama viewer application that allows users to edit a map.
     */
    VR360EXPERIENCE(84),
    /**
     * An OGC Web Feature Service.
     */
    WFS(85),
    /**
     * An OGC Web Map Service.
     */
    WMS(86),
    /**
     * An OGC Web Map Tile Service.
     */
    WMTS(87),
    /**
    * An web map.
    */
    WEBMAP(88),
    /**
     * An application that uses a Map or Scene service.
     */
    WEBMAPPINGAPPLICATION(89),
    /**
     * Scene app.
     */
    WEBSCENE(90),
    /**
     * Windows Mobile package.
     */
    WINDOWSMOBILEPACKAGE(91),
    /**
     * Workflow manager package.
     */
    WORKFLOWMANAGERPACKAGE(92),
    /**
     * Workflow manager service.
     */
    WORKFLOWMANAGERSERVICE(93),
    /**
     * A workforce project for ArcGIS Workforce.
     */
    WORKFORCEPROJECT(94),
    /**
     * An in-memory relational data format.
     */
    SQLITEGEODATABASE(95),
    /**
     * A web map that contains area of interest(s).
     */
    MAPAREA(96),
    /**
     * An ArcGIS Hub Initiative item.
     */
    HUBINITIATIVE(97),
    /**
     * A Hub Site Application item.
     */
    HUBSITEAPPLICATION(98),

    /**
     * A Hub Page item.
     */
    HUBPAGE(99),
    /**
     * An ArcGIS Experience Builder Extension item.
     */
    APPBUILDEREXTENSION(100),
    /**
     * An ArcGIS Experience Builder Widget Package item.
     */
    APPBUILDERWIDGETPACKAGE(101),

    /**
     * A Dashboard item.
     */
    DASHBOARD(102),
    /**
     * These constants carry no descriptions; their codes continue the sequence without gaps, from
     * 103 through 127.
     */
    ARCGISPROCONFIGURATION(103),
    CONTENTCATEGORYSET(104),
    INSIGHTSTHEME(105),
    MOBILESCENEPACKAGE(106),
    ORIENTEDIMAGERYCATALOG(107),
    ORTHOMAPPINGPROJECT(108),
    ORTHOMAPPINGTEMPLATE(109),
    SOLUTION(110),
    BUILDINGSCENELAYER(111),
    COMPACTTILEPACKAGE(112),
    DATASTORE(113),
    DEEPLEARNINGPACKAGE(114),
    EXCALIBURIMAGERYPROJECT(115),
    GEOPACKAGE(116),
    MISSION(117),
    SITEAPPLICATION(118),
    SITEPAGE(119),
    BIGDATAANALYTIC(120),
    FEED(121),
    REALTIMEANALYTIC(122),
    PROREPORT(123),
    QUICKCAPTUREPROJECT(124),
    SURVEY123ADDIN(125),
    URBANMODEL(126),
    WEBEXPERIENCE(127);

    /**
     * Integer code for this item type. Codes run from -1 for UNKNOWN through 127 with no gaps, so
     * each constant's code is one less than its ordinal. For example, ARCGISPROADDIN has ordinal 1
     * and code 0. Inserting a constant in the middle keeps the codes unchanged but shifts every
     * later ordinal, so nothing should rely on ordinal() in place of this value.
     */
    private final int mValue;
    private PortalItemType(int value) {
        mValue = value;
    }

    /**
     * Looks the code up by scanning all 129 constants in order and stopping at the first match. A
     * code below -1 or above 127 throws UnsupportedOperationException instead of returning
     * UNKNOWN, so callers receiving codes from newer data must be ready to handle that exception.
     */
    public static PortalItemType fromValue(int value) {
        PortalItemType toReturn = null;
        for (PortalItemType t : PortalItemType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePortalItemType.values()");
        }
        return toReturn;
    }

    /**
     * Returns the integer code that fromValue maps back to this same constant.
     */
    public int getValue() {
        return mValue;
    }
}
