package com.esri.apps.legacy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object to represent a find place result.
 */
public class FindPlaceResult {

    private static final String TAG = FindPlaceResult.class.getSimpleName();

    // GeocodeResult attributes
    private static final String GEOCODER_ATTRIBUTE_ADDRESS_TYPE = "Addr_type";
    private static final String GEOCODER_ATTRIBUTE_URL = "URL";
    private static final String GEOCODER_ATTRIBUTE_PHONE = "Phone";
    private static final String GEOCODER_ATTRIBUTE_MATCH_ADDRESS = "Match_addr";
    private static final String GEOCODER_ATTRIBUTE_PLACE_ADDRESS = "Place_addr";
    private static final String GEOCODER_ATTRIBUTE_PLACE_NAME = "PlaceName";
    private static final String GEOCODER_ATTRIBUTE_COUNTRY = "Country";
    private static final String GEOCODER_ATTRIBUTE_REGION = "Region";
    private static final String GEOCODER_ATTRIBUTE_SUBREGION = "Subregion";
    private static final String GEOCODER_ATTRIBUTE_CITY = "City";
    private static final String GEOCODER_ATTRIBUTE_STREET_ADDRESS = "StAddr"; // GeocodeResult dependent.
    private static final String GEOCODER_ATTRIBUTE_TYPE = "Type";
    private static final String GEOCODER_RESULT_TYPE_CITY = "City";
    private static final String GEOCODER_RESULT_TYPE_POI = "POI";
    private static final String GEOCODER_RESULT_TYPE_POINT_ADDRESS = "PointAddress";
    private static final String GEOCODER_RESULT_TYPE_STREET_ADDRESS = "StreetAddress";
    private static final String GEOCODER_RESULT_TYPE_LOCALITY = "Locality";
    private static final String GEOCODER_RESULT_TYPE_ADMIN = "Admin";

    // JSON writen keys
    private static final String KEY_SEARCH_STRING = "searchString";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ABBREVIATED_TITLE = "abbreviatedTitle";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_GEOMETRY = "geometry";
    private static final String KEY_EXTENT = "extent";
    private static final String KEY_PLACE_TYPE = "placeType";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_URL = "url";
    private static final String KEY_PHONE = "phone";

    /**
     * The string searched for to obtain this result.
     */
    private String mSearchString;

    /**
     * Title of place.
     */
    private String mTitle;

    /**
     * Abbreviated title of place.
     */
    private String mAbbreviatedTitle;

    /**
     * Detail of place.
     */
    private String mDetail;

    /**
     * Geometry to represent the place.
     */
    private Geometry mGeometry;

    /**
     * Extent of the place.
     */
    private Envelope mExtent;

    /**
     * Place type.
     */
    private String mPlaceType;

    /**
     * Address for the place.
     */
    private String mAddress;

    /**
     * Phone number for the place, null if no phone number.
     */
    private String mPhone;

    /**
     * Url, null if no url.
     */
    private String mUrl;

    /**
     * Builds a FindPlaceResult from a JSON string.
     *
     * @param json The json string to rebuild the FindPlaceResult.
     *
     * @return A FindPlaceResult rebuilt from Json, or null on error.
     */
    public static FindPlaceResult fromJson(@NonNull final String json) {

        // Stays null if parsing throws JSONException, which is the documented error result.
        FindPlaceResult result = null;

        try {
            JSONObject o = new JSONObject(json);

            // Each key read through getJsonString becomes null when it is missing or JSON null, as
            // toJson writes for unset fields.
            String searchString = getJsonString(o, KEY_SEARCH_STRING);
            String title = getJsonString(o, KEY_TITLE);
            String abbreviatedTitle = getJsonString(o, KEY_ABBREVIATED_TITLE);
            String detail = getJsonString(o, KEY_DETAIL);
            String geometryJson = getJsonString(o, KEY_GEOMETRY);
            String extentJson = getJsonString(o, KEY_EXTENT);
            String address = getJsonString(o, KEY_ADDRESS);
            String placeType = getJsonString(o, KEY_PLACE_TYPE);
            String phone = getJsonString(o, KEY_PHONE);
            String url = getJsonString(o, KEY_URL);

            Geometry geometry = null;
            Envelope extent = null;

            // Geometry and extent are stored as nested JSON strings, so they are parsed separately
            // and only when present.
            if (geometryJson != null) {
                geometry = Geometry.fromJson(geometryJson);
            }

            if (extentJson != null) {
                extent = (Envelope) Envelope.fromJson(extentJson);
            }

            result = new FindPlaceResult(searchString, title, abbreviatedTitle, detail, geometry,
                                         extent, placeType, address, phone, url);
        } catch (JSONException ignored) { }

        return result;
    }

    /**
     * Creates a new instance from a {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to build the new instance, must not be null.
     */
    public FindPlaceResult(@NonNull final GeocodeResult geocodeResult) {

        // Order matters: extractDetail runs last because it reads mTitle and may rewrite both
        // mTitle and mDetail.
        extractTitle(geocodeResult);
        extractAbbreviatedTitle(geocodeResult);
        extractGeometry(geocodeResult);
        extractPlaceType(geocodeResult);
        extractAddress(geocodeResult);
        extractExtent(geocodeResult);
        extractPhone(geocodeResult);
        extractUrl(geocodeResult);
        extractDetail(geocodeResult);
    }

    /**
     * Creates a new instance.
     *
     * @param searchString      The string searched for to obtain this result
     * @param title             Title of this result
     * @param abbreviatedTitle  Abbreviated title of this result
     * @param detail            Detail of this result
     * @param geometry          Geometry of this result
     * @param extent            Extent of this result
     * @param placeType         Place type of this result
     * @param address           Address of this result
     * @param phone             Phone number of place for this result, can be null
     * @param url               Url for this result, can be null
     */
    private FindPlaceResult(@NonNull final String searchString,
                            @NonNull final String title,
                            @NonNull final String abbreviatedTitle,
                            @NonNull final String detail,
                            @NonNull final Geometry geometry,
                            @NonNull final Envelope extent,
                            @NonNull final String placeType,
                            @NonNull final String address,
                            @Nullable final String phone,
                            @Nullable final String url) {

        mSearchString = searchString;
        mTitle = title;
        mAbbreviatedTitle = abbreviatedTitle;
        mDetail = detail;
        mGeometry = geometry;
        mExtent = extent;
        mPlaceType = placeType;
        mAddress = address;
        mPhone = phone;
        mUrl = url;
    }

    /**
     * @return The string searched for to obtain this result.
     */
    public String getSearchString() {
        return mSearchString;
    }

    /**
     * Sets the search string that was used to search for this FindPlaceResult.
     *
     * @param searchString = The search string used to return this result.
     */
    public void setSearchString(final String searchString) {
        mSearchString = searchString;
    }

    /**
     * @return Title of this result
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return Abbreviated title of this result, if an abbreviated title is not set in the GeocodeResult or overridden,
     *         the title will be returned.
     */
    public String getAbbreviatedTitle() {

        // Falls back to the title when no abbreviation was extracted or stored.
        if (mAbbreviatedTitle != null) {
            return mAbbreviatedTitle;
        } else {
            return mTitle;
        }
    }

    /**
     * Detail of this result. This is the 2nd line of the result.
     *
     * @return Detail of this result
     */
    public String getDetail() {
        return mDetail;
    }

    /**
     * @return Geometry of this result
     */
    public Geometry getGeometry() {
        return mGeometry;
    }

    /**
     * @return Extent of this result
     */
    public Envelope getExtent() {
        return mExtent;
    }

    /**
     * @return PlaceType of this result, can be null.
     */
    public String getPlaceType() {
        return mPlaceType;
    }

    /**
     * @return Address of this result, can be null.
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * @return Phone number of place for this result, can be null.
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * @return Url of this result, can be null.
     */
    public String getUrl() {
        return mUrl;
    }


    /**
     * Converts this instance to a Json string.
     *
     * @return Json string of this instance.
     */
    public String toJson() {

        // The 5 is only an initial capacity; ten keys are added and the map grows as needed.
        Map<String, Object> m = new HashMap<>(5);

        m.put(KEY_SEARCH_STRING, mSearchString);
        m.put(KEY_TITLE, mTitle);
        m.put(KEY_ABBREVIATED_TITLE, mAbbreviatedTitle);
        m.put(KEY_DETAIL, mDetail);
        // Nested geometry is written as a JSON string so fromJson can read it back with getString
        // and Geometry.fromJson.
        m.put(KEY_GEOMETRY, mGeometry != null ? mGeometry.toJson() : null);
        m.put(KEY_EXTENT, mExtent != null ? mExtent.toJson() : null);
        m.put(KEY_ADDRESS, mAddress);
        m.put(KEY_PLACE_TYPE, mPlaceType);
        m.put(KEY_PHONE, mPhone);
        m.put(KEY_URL, mUrl);

        // The JSONObject map constructor skips null values, so unset fields are omitted and
        // fromJson sees them as missing.
        JSONObject o = new JSONObject(m);

        return o.toString();
    }

    /**
     * They Android JSON API is kind of unhelpful. Quirks of this method are that we assume the JSONObject was
     * written with a null-ist approach. That is, where JSON notation maps to a native type like a string, prefer
     * to store as a String that supports null or cab be written where "undefined" would be.
     *
     * @param o   JSONObject from which to extract the named string value.
     * @param key The key stored in the JSONObject.
     * @return The string or null if the property was null.
     */
    @Nullable
    private static String getJsonString(@NonNull final JSONObject o, @NonNull final String key) throws JSONException {

        // isNull is true both for a missing key and for JSON null, so neither reaches getString,
        // which would throw on a missing key.
        if (o.isNull(key)) { //Check is null - this kind of saves the day
            return null;
        }

        return o.getString(key);
    }

    /**
     * Extracts a title for this result from a {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the title, must not be null.
     */
    private void extractTitle(@NonNull final GeocodeResult geocodeResult) {

        // Get place name from the result label.
        mTitle = geocodeResult.getLabel();

        // Labels that are empty or null fall back to the PlaceName attribute.
        if (StringUtils.isEmpty(mTitle)) {

            // Unlikely, but try to at least get some value
            Object o = geocodeResult.getAttributes().get(GEOCODER_ATTRIBUTE_PLACE_NAME);
            if (o != null) {
                try {
                    mTitle = o.toString();
                } catch (Throwable e) {
                    Log.e(TAG, "FindPlaceResult: converting place name to string failed!", e);
                }
            }

            // If PlaceName also gave nothing, restore the label so the title is not left as an
            // unrelated value; it may still be empty or null.
            if (StringUtils.isEmpty(mTitle)) {
                // Last ditch
                mTitle = geocodeResult.getLabel();
            }
        }
    }

    /**
     * Extracts an abbreviated title for this result from a {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the abbreviated title, must not be null.
     */
    private void extractAbbreviatedTitle(@NonNull final GeocodeResult geocodeResult) {

        Map<String, Object> attributes = geocodeResult.getAttributes();

        // The address type decides which attribute supplies the abbreviated title
        String resultType = getAttributeAsString(attributes, GEOCODER_ATTRIBUTE_ADDRESS_TYPE);
        // Without Addr_type the abbreviated title stays null and getAbbreviatedTitle returns the
        // title.
        if (resultType == null) {
            // We need this attribute, nothing to do here, bail
            return;
        }

        // Map the resultType to integers for processing in a switch.
        int resultTypeInt = -1;
        // Java string switch throws NullPointerException on null, which the check above prevents;
        // unknown types map to -1.
        switch (resultType) {
            case GEOCODER_RESULT_TYPE_STREET_ADDRESS:
                resultTypeInt = 0;
                break;
            case GEOCODER_RESULT_TYPE_POINT_ADDRESS:
                resultTypeInt = 1;
                break;
            case GEOCODER_RESULT_TYPE_POI:
                resultTypeInt = 2;
                break;
            case GEOCODER_RESULT_TYPE_LOCALITY:
                resultTypeInt = 3;
                break;
            case GEOCODER_RESULT_TYPE_ADMIN:
                resultTypeInt = 4;
                break;
            default:
                // Leave as -1
        }

        String temp;
        // Each branch only sets a non-null value, so a missing attribute keeps the title fallback
        // in getAbbreviatedTitle.
        switch (resultTypeInt) {
            case 0:
            case 1:
                // Street address or point address
                temp = getAttributeAsString(attributes, GEOCODER_ATTRIBUTE_STREET_ADDRESS);
                if (temp != null) {
                    // Only set if not null to protect getters
                    mAbbreviatedTitle = temp;
                }
                break;

            case 2:
                // POI
                temp = getAttributeAsString(attributes, GEOCODER_ATTRIBUTE_PLACE_NAME);
                if (temp != null) {
                    // Only set if not null to protect getters
                    mAbbreviatedTitle = temp;
                }
                break;

            case 3:
                // Locality - use the City
                temp = getAttributeAsString(attributes, GEOCODER_ATTRIBUTE_CITY);
                if (temp != null) {
                    // Only set if not null to protect getters
                    mAbbreviatedTitle = temp;
                }
                break;

            case 4:
                // Admin - use the Region
                temp = getAttributeAsString(attributes, GEOCODER_ATTRIBUTE_REGION);
                if (temp != null) {
                    // Only set if not null
                    mAbbreviatedTitle = temp;
                }
                break;

            default:
                // mAbbreviatedTitle would be null
        }
    }

    /**
     * Extracts the geometry for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the geometry, must not be null.
     */
    private void extractGeometry(@NonNull final GeocodeResult geocodeResult) {
        // The display location is reused by extractExtent when the result has no usable extent.
        mGeometry = geocodeResult.getDisplayLocation();
    }

    /**
     * Extracts the place type for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the place type, must not be null.
     */
    private void extractPlaceType(@NonNull final GeocodeResult geocodeResult) {
        Map<String, Object> h = geocodeResult.getAttributes();
        // An empty Type attribute is stored as null rather than "".
        mPlaceType = getNonEmptyStringAttribute(h, GEOCODER_ATTRIBUTE_TYPE);
    }

    /**
     * Extracts the address for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the address, must not be null.
     */
    private void extractAddress(@NonNull final GeocodeResult geocodeResult) {
        mAddress = extractAddressAttribute(geocodeResult);
    }

    /**
     * Extracts the extent for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the place type, must not be null.
     */
    private void extractExtent(@NonNull final GeocodeResult geocodeResult) {

        // An empty extent is treated like a missing one and replaced with the display location's
        // extent; for a point this extent has no area.
        mExtent = geocodeResult.getExtent();

        // Not great if it is empty, try to build a suitable extent from the geometry
        if (mExtent == null || mExtent.isEmpty()) {

            Geometry g = geocodeResult.getDisplayLocation();
            // Assumes a display location is present whenever the extent is missing or empty.
            mExtent = g.getExtent();
        }
    }

    /**
     * Extracts the phone number for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the phone number, must not be null.
     */
    private void extractPhone(@NonNull final GeocodeResult geocodeResult) {

        // Phone is a straggler of sorts. It will be in the attributes, the rest are calculated together in this
        // constructor
        Map<String, Object> h = geocodeResult.getAttributes();
        mPhone = getNonEmptyStringAttribute(h, GEOCODER_ATTRIBUTE_PHONE);
    }

    /**
     * Extracts the url for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the url, must not be null.
     */
    private void extractUrl(@NonNull final GeocodeResult geocodeResult) {

        // Url is another straggler it will be in the attributes, the rest are calculated together in
        // this constructor
        Map<String, Object> h = geocodeResult.getAttributes();
        mUrl = getNonEmptyStringAttribute(h, GEOCODER_ATTRIBUTE_URL);
    }

    /**
     * Extracts the detail for this result from {@link GeocodeResult}.
     *
     * @param geocodeResult GeocodeResult from which to extract the detail, must not be null.
     */
    private void extractDetail(@NonNull final GeocodeResult geocodeResult) {

        // We need all possible values set at this point. It is also expected that we have a title in order to
        // build the detail.

        Map<String, Object> att = geocodeResult.getAttributes();

        // The Type attribute is compared as a stored value; only an exact "City" string takes the
        // region and country branch.
        if (GEOCODER_RESULT_TYPE_CITY.equals(att.get(GEOCODER_ATTRIBUTE_TYPE))) {

            StringBuilder sb = new StringBuilder();

            // Try to use region. If region is empty, use subregion
            String temp = getAttributeAsString(att, GEOCODER_ATTRIBUTE_REGION);
            // Region is preferred over Subregion, and the country follows after a comma. For
            // example, Region "Ontario" and Country "Canada" give "Ontario, Canada". With nothing
            // present the detail becomes "".
            if (StringUtils.isNotEmpty(temp)) {
                sb.append(temp);
            } else {
                temp = getAttributeAsString(att, GEOCODER_ATTRIBUTE_SUBREGION);
                if (StringUtils.isNotEmpty(temp)) {
                    sb.append(temp);
                }
            }

            // Add the country if not empty
            temp = getAttributeAsString(att, GEOCODER_ATTRIBUTE_COUNTRY);
            if (StringUtils.isNotEmpty(temp)) {

                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(temp);
            }

            mDetail = sb.toString();

        } else {

            // Try Address, and then default to place type
            String temp;

            // Place_addr is preferred, then Match_addr, then Type. If none is present mDetail
            // keeps its previous value, which may be null.
            temp = extractAddressAttribute(geocodeResult);
            if (temp != null) {

                mDetail = temp;

            } else {

                // Try place type
                temp = getNonEmptyStringAttribute(att, GEOCODER_ATTRIBUTE_TYPE);
                if (temp != null) {
                    mDetail = temp;
                }
            }

            // Extra checks, if the mTitle is equal to mDetail housekeeping will be needed. The title will probably
            // be the first in a list
            if (mTitle.equals(mDetail)) {

                // When the title repeats the detail, split on ", ". For example, "Main St,
                // Springfield, USA" becomes title "Main St" and detail "Springfield, USA".
                String[] tokens = mTitle.split(", ");

                // String.split always returns at least one element for a non-null string, so a
                // title with no separator gives title unchanged and an empty detail.
                if (tokens.length > 1) {

                    mTitle = tokens[0];
                    List<String> list = Lists.newArrayList(tokens);
                    list.remove(0);
                    mDetail = TextUtils.join(", ", list);

                } else if (tokens.length > 0) {

                    mTitle = tokens[0];
                    mDetail = "";

                } else {

                    mDetail = "";
                }
            }
        }
    }

    /**
     * Return preferred address attribute to display.
     *
     * @param geocodeResult GeocodeResult from which to extract the address, must not be null.
     *
     * @return The address string or null if no address attribute was found.
     */
    @Nullable
    private static String extractAddressAttribute(@NonNull final GeocodeResult geocodeResult) {

        Map<String, Object> h = geocodeResult.getAttributes();

        // Place_addr is preferred over Match_addr, and empty values count as absent.
        String temp = getNonEmptyStringAttribute(h, GEOCODER_ATTRIBUTE_PLACE_ADDRESS);
        if (temp != null) {
            return temp;
        }

        temp = getNonEmptyStringAttribute(h, GEOCODER_ATTRIBUTE_MATCH_ADDRESS);
        if (temp != null) {
            return temp;
        }

        return null;
    }

    /**
     * Picks a specific attribute from a HashMap and returns the string value for it. Returning null if it is does not
     * exist.
     *
     * @param h     HashMap with key/value attributes.
     * @param key   Key to look for in the HashMap.
     *
     * @return A value or null.
     */
    @Nullable
    private static String getAttributeAsString(@NonNull final Map<String, Object> h, @NonNull final String key) {

        final Object temp = h.get(key);
        if (temp == null) {
            return null;
        }

        // toString on an arbitrary attribute value may throw; any failure is treated as a missing
        // value.
        try {
            return temp.toString();
        } catch (Throwable ignored) { }

        return null;
    }

    /**
     * Picks a specific attribute from a HashMap and returns the string value for it. Returning null if it is does not
     * exist or if it is empty.
     *
     * @param h     HashMap with key/value attributes.
     * @param key   Key to look for in the HashMap.
     *
     * @return A value or null.
     */
    @Nullable
    private static String getNonEmptyStringAttribute(@NonNull final Map<String, Object> h, @NonNull final String key) {
        final String temp = getAttributeAsString(h, key);
        // Turns "" into null so callers need only a null check.
        return StringUtils.isEmpty(temp) ? null : temp;
    }
}
