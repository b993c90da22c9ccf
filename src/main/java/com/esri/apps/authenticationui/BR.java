/*
 * Holds the integer ids that the data binding library uses to name bindable properties and layout
 * variables, one public static final int per name. View models pass these ids to property-change
 * notifications, and bindings match on them to decide which expressions to re-evaluate, so the
 * number is the only link between a property and the views bound to it. Constants are listed by
 * name, not by value, and nothing here computes them or keeps state.
 */
package com.esri.apps.authenticationui;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * after a value here changes, every class that uses it must be recompiled or it will keep
 * notifying with the old number.
 */
public class BR {
  /**
   * Zero is the library's wildcard id: notifyPropertyChanged(BR._all) or notifyChange() tells
   * every binding on the observable to re-read all of its properties, not just one. No other field
   * here has the value 0, so a specific property can never be mistaken for it.
   */
  public static final int _all = 0;
  public static final int actionToolbarViewModelActivated = 137;
  public static final int actionViewModel = 131;
  public static final int activated = 145;
  public static final int active = 95;
  public static final int activeFromPanel = 142;
  public static final int anchor = 140;
  public static final int angle = 75;
  public static final int appBrandViewModel = 187;
  public static final int areaName = 7;
  public static final int arrivalTime = 198;
  public static final int arrivalTimestamp = 202;
  public static final int attributionTextVisible = 66;
  public static final int audioEnabled = 193;
  public static final int autoPanMode = 74;
  public static final int availableRouteLayers = 220;
  public static final int backgroundGrid = 59;
  public static final int baseViewModel = 225;
  public static final int behavior = 128;
  public static final int bio = 20;
  public static final int bottomMargin = 103;
  public static final int browseItem = 26;
  public static final int busy = 122;
  public static final int callToAction = 196;
  public static final int canDownload = 9;
  public static final int cancelListener = 43;
  public static final int checked = 87;
  public static final int checkingForMoreItems = 30;
  public static final int childContent = 111;
  public static final int clickListener = 129;
  public static final int clickable = 82;
  public static final int commandItemVisible = 94;
  public static final int compact = 80;
  public static final int compassViewModel = 197;
  public static final int configurer = 119;
  public static final int contentDescription = 27;
  public static final int contentStyle = 214;
  public static final int contentType = 157;
  public static final int contentViewModel = 190;
  public static final int controlsViewModel = 185;
  public static final int controlsVisible = 151;
  public static final int coordinateSearchResultViewModels = 204;
  public static final int createDate = 33;
  public static final int description = 19;
  public static final int detail1 = 181;
  public static final int detail2 = 182;
  public static final int details = 176;
  public static final int dimScreenViewModel = 186;
  public static final int displayClickableIndicator = 99;
  public static final int displayedValue = 168;
  /**
   * The download fields are separate ids spread from 12 to 149 (downloadLabel 12, downloadProgress
   * 147, downloadFailed 148). A view model that updates progress and failure together must notify
   * each id it changed; notifying downloadProgress alone leaves a view bound to downloadFailed
   * showing its old value.
   */
  public static final int downloadConfig = 47;
  public static final int downloadErrorMessage = 149;
  public static final int downloadFailed = 148;
  public static final int downloadInfo = 13;
  public static final int downloadLabel = 12;
  public static final int downloadProgress = 147;
  public static final int downloadable = 17;
  public static final int downloaded = 40;
  public static final int downloadedProgress = 121;
  public static final int downloading = 29;
  public static final int dragHandleVisible = 127;
  public static final int draggable = 215;
  public static final int drawable = 90;
  public static final int drawableTintColor = 85;
  public static final int dropDownAnchor = 107;
  public static final int duration = 155;
  public static final int durationMillis = 159;
  public static final int emptyMapsDescription = 48;
  public static final int emptyMapsTitle = 55;
  public static final int enableSideSwipe = 174;
  public static final int enabled = 117;
  public static final int endMargin = 114;
  public static final int error = 25;
  public static final int errorDescription = 211;
  public static final int expanded = 118;
  public static final int extent = 14;
  public static final int fabParams = 93;
  public static final int fabViewModel = 79;
  public static final int favorite = 54;
  public static final int featurePopupDetailsViewModelActivated = 120;
  public static final int featureSearchResultViewModels = 200;
  public static final int fileSize = 49;
  public static final int fileSizeBytes = 45;
  public static final int firstFrame = 156;
  public static final int firstFrameThumbnail = 162;
  public static final int focused = 104;
  public static final int fullName = 39;
  public static final int fullscreen = 173;
  public static final int graphicsOverlays = 58;
  public static final int group = 34;
  /**
   * Each has*Results flag has its own id (hasSuggestionResults 205, hasPlaceResults 223,
   * hasResults 227, hasCoordinateResults 230, hasFeatureResults 232). Because hasResults is a
   * distinct id, changing one of the specific flags does not by itself refresh views bound to
   * hasResults.
   */
  public static final int hasCoordinateResults = 230;
  public static final int hasFeatureResults = 232;
  public static final int hasPlaceResults = 223;
  public static final int hasQueryText = 194;
  public static final int hasResults = 227;
  public static final int hasSuggestionResults = 205;
  public static final int hasThumbnail = 78;
  public static final int heading = 38;
  public static final int height = 89;
  public static final int icon = 113;
  public static final int iconBitmap = 116;
  public static final int iconColorResourceId = 97;
  public static final int iconResourceId = 96;
  public static final int indeterminate = 81;
  public static final int info = 184;
  public static final int initialItem = 146;
  public static final int initialized = 217;
  /**
   * The six inset ids are not consecutive (insetTop 68, insetRight 70, insetEnd 71, insetStart 72,
   * insetLeft 76, insetBottom 77), so code must name each one rather than loop over a numeric
   * range.
   */
  public static final int insetBottom = 77;
  public static final int insetEnd = 71;
  public static final int insetLeft = 76;
  public static final int insetRight = 70;
  public static final int insetStart = 72;
  public static final int insetTop = 68;
  public static final int itemViewModels = 50;
  public static final int items = 109;
  public static final int label = 170;
  public static final int leaveBehindClosed = 208;
  public static final int legendItems = 172;
  public static final int legendProvider = 167;
  public static final int levelOfDetailLabel = 3;
  public static final int loading = 10;
  public static final int local = 152;
  public static final int location = 164;
  public static final int locationDataSource = 63;
  public static final int locationDisplay = 65;
  public static final int locationDisplayState = 57;
  public static final int magnifierCanPan = 64;
  public static final int magnifierEnabled = 67;
  public static final int mainContent = 139;
  public static final int maneuverDrawable = 229;
  public static final int mapElementViewModels = 179;
  /**
   * mapViewModel is 6 and viewModel is 8, and they are different variables.
   * binding.setVariable(BR.viewModel, vm) does not fill a layout slot declared as mapViewModel,
   * and setVariable returns false when the layout has no variable with the given id.
   */
  public static final int mapViewModel = 6;
  public static final int mapViewReceivers = 62;
  public static final int max = 130;
  public static final int maxDownloadableRect = 2;
  public static final int menuItems = 133;
  public static final int message = 135;
  public static final int modifyDate = 37;
  public static final int name = 163;
  public static final int navigationContentDescriptionId = 105;
  public static final int navigationIconId = 92;
  public static final int navigationRunnable = 101;
  public static final int owner = 35;
  public static final int panelContent = 83;
  public static final int panelVisible = 106;
  public static final int params = 100;
  public static final int paramsWithWrappedCallback = 84;
  public static final int payload = 28;
  public static final int payloadLoaded = 42;
  public static final int placeSearchResultViewModels = 191;
  public static final int playing = 165;
  public static final int primaryContent = 221;
  public static final int primaryManeuverImage = 222;
  public static final int primarySubtitle = 219;
  public static final int primaryTitle = 189;
  public static final int profileImage = 21;
  public static final int progress = 141;
  public static final int queryHintText = 136;
  public static final int queryText = 123;
  public static final int readOnly = 158;
  public static final int readyToRecycle = 199;
  public static final int recentMapSearchViewModels = 209;
  public static final int refreshing = 51;
  public static final int remote = 150;
  public static final int resultViewModels = 192;
  public static final int rippleColor = 125;
  public static final int rotationChangedListener = 61;
  public static final int runtimeVisibleArea = 69;
  public static final int scrollPosition = 154;
  public static final int scrollView = 132;
  public static final int scrollViewId = 108;
  public static final int searchActive = 22;
  public static final int secondaryContent = 224;
  public static final int secondaryManeuverImage = 206;
  public static final int secondaryTitle = 216;
  public static final int selectable = 18;
  public static final int selected = 32;
  public static final int selectedItemPosition = 112;
  public static final int selectedLevelOfDetail = 4;
  public static final int selectedViewModel = 175;
  public static final int showLevelOfDetail = 11;
  public static final int showPreviewFrame = 153;
  public static final int showProgressBar = 16;
  public static final int size = 161;
  public static final int skipAllowed = 210;
  public static final int skipText = 203;
  public static final int snippet = 15;
  public static final int startMargin = 115;
  public static final int state = 88;
  public static final int status = 166;
  public static final int stopManeuver = 213;
  public static final int subtitle = 52;
  public static final int subtitleViewModel = 5;
  public static final int suggestionSearchResultViewModels = 195;
  public static final int suggestionThreshold = 144;
  public static final int suggestions = 143;
  public static final int swipeLocked = 201;
  public static final int swipeState = 228;
  public static final int syncInfo = 41;
  public static final int syncable = 53;
  public static final int tabs = 169;
  public static final int theme = 126;
  public static final int thumbnail = 36;
  public static final int thumbnailResId = 178;
  public static final int thumbnailTintColorId = 180;
  public static final int title = 23;
  public static final int titleResId = 138;
  public static final int toolbar = 46;
  /**
   * toolbarViewModel holds 1, the lowest id after _all. The ids are plain ints whose size carries
   * no meaning, so comparing or sorting them says nothing about the properties they name.
   */
  public static final int toolbarViewModel = 1;
  public static final int toolbarVisible = 218;
  public static final int topMargin = 102;
  public static final int totalMapElementCount = 183;
  public static final int touchListener = 60;
  public static final int translationYDelta = 124;
  /**
   * queryText (123) and trimmedQueryText (86) are separate ids. A view model that derives the
   * trimmed text from the query text must notify both when the query changes, or views bound to
   * the trimmed form go stale.
   */
  public static final int trimmedQueryText = 86;
  public static final int type = 24;
  public static final int unavailableRouteLayers = 226;
  public static final int unsupportedJson = 44;
  public static final int updateAvailable = 31;
  public static final int updateMapRotation = 73;
  public static final int updateRouteLayerViewModel = 231;
  public static final int updatingRouteLayers = 207;
  public static final int uri = 160;
  public static final int userThumbnail = 110;
  public static final int value = 177;
  public static final int valueAutoLinkMask = 171;
  public static final int viewModel = 8;
  public static final int viewProgressIndeterminateViewModel = 188;
  public static final int viewReceiver = 98;
  public static final int viewpoint = 56;
  public static final int visibilityListener = 134;
  public static final int visible = 91;
  /**
   * waiting is the last name in order, with value 212. The largest value in this class is
   * hasFeatureResults at 232, so the ids run from 0 to 232.
   */
  public static final int waiting = 212;
}
