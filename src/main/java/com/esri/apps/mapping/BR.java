/*
 * Holds the integer ids that Android data binding uses to name bindable properties and layout
 * variables. Code passes these ids to setVariable, notifyPropertyChanged and change callbacks,
 * which compare them by equality only. Every field is a public static final int compile-time
 * constant. Callers therefore inline the number, and they keep the old value until recompiled if
 * one changes.
 */
package com.esri.apps.mapping;

/**
 * Declaration order does not follow the numbers, so an id must be looked up by its name, never by
 * its position.
 */
public class BR {
   /**
    * 0 is reserved for "all properties": a listener that tests for _all treats a notification
    * carrying 0 as if every cached value were stale, and re-reads all of them.
    */
   public final static int _all  =   0;

   public final static int actionToolbarViewModelActivated  =  137;

   public final static int actionViewModel  =  131;

   public final static int activated  =  145;

   public final static int active  =   95;

   public final static int activeFromPanel  =  142;

   public final static int anchor  =  140;

   public final static int angle  =   75;

   public final static int appBrandViewModel  =  187;

   public final static int areaName  =    7;

   public final static int arrivalTime  =  198;

   public final static int arrivalTimestamp  =  202;

   public final static int attributionTextVisible  =   66;

   public final static int audioEnabled  =  193;

   public final static int autoPanMode  =   74;

   public final static int availableRouteLayers  =  220;

   public final static int backgroundGrid  =   59;

   public final static int baseViewModel  =  225;

   public final static int behavior  =  128;

   public final static int bio  =   20;

   public final static int bottomMargin  =  103;

   public final static int browseItem  =   26;

   public final static int busy  =  122;

   public final static int callToAction  =  196;

   public final static int canDownload  =    9;

   public final static int cancelListener  =   43;

   /**
    * A model that passes 87 to notifyPropertyChanged reaches only listeners comparing against
    * checked, or against _all; a binding testing title (23) ignores it.
    */
   public final static int checked  =   87;

   public final static int checkingForMoreItems  =   30;

   public final static int childContent  =  111;

   public final static int clickListener  =  129;

   public final static int clickable  =   82;

   public final static int commandItemVisible  =   94;

   public final static int compact  =   80;

   public final static int compassViewModel  =  197;

   public final static int configurer  =  119;

   public final static int contentDescription  =   27;

   public final static int contentStyle  =  214;

   public final static int contentType  =  157;

   public final static int contentViewModel  =  190;

   public final static int controlsViewModel  =  185;

   public final static int controlsVisible  =  151;

   public final static int coordinateSearchResultViewModels  =  204;

   public final static int createDate  =   33;

   public final static int description  =   19;

   public final static int detail1  =  181;

   public final static int detail2  =  182;

   /**
    * detail1 (181) and detail2 (182) are adjacent numbers, but only exact equality counts, so
    * neither notification triggers the other's bindings.
    */
   public final static int details  =  176;

   public final static int dimScreenViewModel  =  186;

   public final static int displayClickableIndicator  =   99;

   public final static int displayedValue  =  168;

   public final static int downloadConfig  =   47;

   public final static int downloadErrorMessage  =  149;

   public final static int downloadFailed  =  148;

   public final static int downloadInfo  =   13;

   public final static int downloadLabel  =   12;

   /**
    * downloadProgress (147) and downloadFailed (148) stay independent: a listener matching one
    * returns without marking anything for the other.
    */
   public final static int downloadProgress  =  147;

   public final static int downloadable  =   17;

   public final static int downloaded  =   40;

   public final static int downloadedProgress  =  121;

   public final static int downloading  =   29;

   public final static int dragHandleVisible  =  127;

   public final static int draggable  =  215;

   public final static int drawable  =   90;

   public final static int drawableTintColor  =   85;

   public final static int dropDownAnchor  =  107;

   public final static int duration  =  155;

   public final static int durationMillis  =  159;

   public final static int emptyMapsDescription  =   48;

   public final static int emptyMapsTitle  =   55;

   public final static int enableSideSwipe  =  174;

   public final static int enabled  =  117;

   public final static int endMargin  =  114;

   public final static int error  =   25;

   public final static int errorDescription  =  211;

   public final static int expanded  =  118;

   public final static int extent  =   14;

   public final static int fabParams  =   93;

   public final static int fabViewModel  =   79;

   public final static int favorite  =   54;

   public final static int featurePopupDetailsViewModelActivated  =  120;

   public final static int featureSearchResultViewModels  =  200;

   public final static int fileSize  =   49;

   /**
    * fileSizeBytes (45) and fileSize (49) are separate ids, so a value exposed under both names
    * needs both notifications to refresh every binding.
    */
   public final static int fileSizeBytes  =   45;

   public final static int firstFrame  =  156;

   public final static int firstFrameThumbnail  =  162;

   public final static int focused  =  104;

   public final static int fullName  =   39;

   public final static int fullscreen  =  173;

   public final static int graphicsOverlays  =   58;

   public final static int group  =   34;

   public final static int hasCoordinateResults  =  230;

   public final static int hasFeatureResults  =  232;

   public final static int hasPlaceResults  =  223;

   public final static int hasQueryText  =  194;

   public final static int hasResults  =  227;

   public final static int hasSuggestionResults  =  205;

   public final static int hasThumbnail  =   78;

   public final static int heading  =   38;

   public final static int height  =   89;

   public final static int icon  =  113;

   public final static int iconBitmap  =  116;

   public final static int iconColorResourceId  =   97;

   public final static int iconResourceId  =   96;

   public final static int indeterminate  =   81;

   public final static int info  =  184;

   public final static int initialItem  =  146;

   public final static int initialized  =  217;

   public final static int insetBottom  =   77;

   public final static int insetEnd  =   71;

   public final static int insetLeft  =   76;

   public final static int insetRight  =   70;

   public final static int insetStart  =   72;

   public final static int insetTop  =   68;

   public final static int itemViewModels  =   50;

   public final static int items  =  109;

   public final static int label  =  170;

   public final static int leaveBehindClosed  =  208;

   public final static int legendItems  =  172;

   public final static int legendProvider  =  167;

   /**
    * A layout variable with this name is set through setVariable(3, value); a binding that has no
    * such variable returns false for that id.
    */
   public final static int levelOfDetailLabel  =    3;

   public final static int loading  =   10;

   public final static int local  =  152;

   public final static int location  =  164;

   public final static int locationDataSource  =   63;

   public final static int locationDisplay  =   65;

   public final static int locationDisplayState  =   57;

   public final static int magnifierCanPan  =   64;

   public final static int magnifierEnabled  =   67;

   public final static int mainContent  =  139;

   public final static int maneuverDrawable  =  229;

   public final static int mapElementViewModels  =  179;

   public final static int mapViewModel  =    6;

   public final static int mapViewReceivers  =   62;

   public final static int max  =  130;

   public final static int maxDownloadableRect  =    2;

   public final static int menuItems  =  133;

   public final static int message  =  135;

   public final static int modifyDate  =   37;

   public final static int name  =  163;

   public final static int navigationContentDescriptionId  =  105;

   public final static int navigationIconId  =   92;

   public final static int navigationRunnable  =  101;

   public final static int owner  =   35;

   public final static int panelContent  =   83;

   public final static int panelVisible  =  106;

   public final static int params  =  100;

   public final static int paramsWithWrappedCallback  =   84;

   public final static int payload  =   28;

   public final static int payloadLoaded  =   42;

   public final static int placeSearchResultViewModels  =  191;

   public final static int playing  =  165;

   public final static int primaryContent  =  221;

   public final static int primaryManeuverImage  =  222;

   public final static int primarySubtitle  =  219;

   public final static int primaryTitle  =  189;

   public final static int profileImage  =   21;

   public final static int progress  =  141;

   public final static int queryHintText  =  136;

   public final static int queryText  =  123;

   public final static int readOnly  =  158;

   public final static int readyToRecycle  =  199;

   public final static int recentMapSearchViewModels  =  209;

   public final static int refreshing  =   51;

   public final static int remote  =  150;

   public final static int resultViewModels  =  192;

   public final static int rippleColor  =  125;

   public final static int rotationChangedListener  =   61;

   public final static int runtimeVisibleArea  =   69;

   public final static int scrollPosition  =  154;

   public final static int scrollView  =  132;

   public final static int scrollViewId  =  108;

   public final static int searchActive  =   22;

   public final static int secondaryContent  =  224;

   public final static int secondaryManeuverImage  =  206;

   public final static int secondaryTitle  =  216;

   public final static int selectable  =   18;

   public final static int selected  =   32;

   public final static int selectedItemPosition  =  112;

   public final static int selectedLevelOfDetail  =    4;

   public final static int selectedViewModel  =  175;

   public final static int showLevelOfDetail  =   11;

   public final static int showPreviewFrame  =  153;

   public final static int showProgressBar  =   16;

   public final static int size  =  161;

   public final static int skipAllowed  =  210;

   public final static int skipText  =  203;

   public final static int snippet  =   15;

   public final static int startMargin  =  115;

   public final static int state  =   88;

   public final static int status  =  166;

   public final static int stopManeuver  =  213;

   public final static int subtitle  =   52;

   public final static int subtitleViewModel  =    5;

   public final static int suggestionSearchResultViewModels  =  195;

   public final static int suggestionThreshold  =  144;

   public final static int suggestions  =  143;

   public final static int swipeLocked  =  201;

   public final static int swipeState  =  228;

   public final static int syncInfo  =   41;

   public final static int syncable  =   53;

   public final static int tabs  =  169;

   public final static int theme  =  126;

   public final static int thumbnail  =   36;

   public final static int thumbnailResId  =  178;

   public final static int thumbnailTintColorId  =  180;

   /**
    * A model passes 23 when its title changes; a binding testing this id refreshes only its
    * text-related views, not the rest.
    */
   public final static int title  =   23;

   public final static int titleResId  =  138;

   public final static int toolbar  =   46;

   public final static int toolbarViewModel  =    1;

   public final static int toolbarVisible  =  218;

   public final static int topMargin  =  102;

   public final static int totalMapElementCount  =  183;

   public final static int touchListener  =   60;

   public final static int translationYDelta  =  124;

   public final static int trimmedQueryText  =   86;

   public final static int type  =   24;

   public final static int unavailableRouteLayers  =  226;

   public final static int unsupportedJson  =   44;

   public final static int updateAvailable  =   31;

   public final static int updateMapRotation  =   73;

   public final static int updateRouteLayerViewModel  =  231;

   public final static int updatingRouteLayers  =  207;

   public final static int uri  =  160;

   public final static int userThumbnail  =  110;

   public final static int value  =  177;

   public final static int valueAutoLinkMask  =  171;

   /**
    * visible (91) and visibilityListener (134) show that similar names share nothing: each id
    * matches only its own exact name.
    */
   public final static int visible  =   91;

   /**
    * A binding's setVariable compares the incoming id with this value and routes the object to its
    * setViewModel only on a match.
    */
   public final static int viewModel  =    8;

   public final static int viewProgressIndeterminateViewModel  =  188;

   public final static int visibilityListener  =  134;

   public final static int viewReceiver  =   98;

   public final static int viewpoint  =   56;

   /**
    * Every entry follows the same rule: a notification or setVariable call carrying its number
    * affects only code that compares against that same number.
    */
   public final static int waiting  =  212;
}
