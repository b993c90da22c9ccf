package com.esri.apps.asalcomponents.geocode

import com.esri.apps.core.strings.emptyToNull
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult

/**
 * Gets and caches a [GeocodeResult]'s values.
 *
 * @param geocodeResult The result to get the values of.
 * @property commaSeparator The user-friendly separator to use between each attribute value.
 */
class GeocodeResultValues(private val geocodeResult: GeocodeResult, private val commaSeparator: String) {
    /**
     * Keys are case-sensitive attribute names; a key absent from a result reads as null, which
     * every accessor turns into a null property.
     */
    companion object {
        /** The [GeocodeResult.getAttributes] key for the place name. */
        private const val PLACE_NAME_ATTRIBUTE_KEY = "PlaceName"

        /** The [GeocodeResult.getAttributes] key that describes what type of place was found. */
        private const val TYPE_ATTRIBUTE_KEY = "Type"

        /** The [GeocodeResult.getAttributes] key for the city. */
        private const val CITY_ATTRIBUTE_KEY = "City"

        /** The key for the primary region (i.e., state/province). */
        private const val REGION_ATTRIBUTE_KEY = "Region"

        /** The key for a secondary region (i.e., county) */
        private const val SUBREGION_ATTRIBUTE_KEY = "Subregion"

        /** The key for the country. */
        private const val COUNTRY_ATTRIBUTE_KEY = "Country"

        /** The [GeocodeResult.getAttributes] key for the URL. */
        private const val URL_ATTRIBUTE_KEY = "URL"

        /** The [GeocodeResult.getAttributes] key for the address format the geocoding service prefers. */
        private const val PLACE_ADDRESS_ATTRIBUTE_KEY = "Place_addr"

        /** The [GeocodeResult.getAttributes] key for the street address. */
        private const val STREET_ADDRESS_ATTRIBUTE_KEY = "StAddr"

        /** The [GeocodeResult.getAttributes] key for the geocoded address. */
        private const val MATCH_ADDRESS_ATTRIBUTE_KEY = "Match_addr"

        /** The [GeocodeResult.getAttributes] key for the phone number. */
        private const val PHONE_ATTRIBUTE_KEY = "Phone"

        /** The [GeocodeResult.getAttributes] key for the address type, used to describe the geocoded result. */
        private const val ADDRESS_TYPE_ATTRIBUTE_KEY = "Addr_type"

        /** The result type for points of interest. */
        private const val POI_RESULT_TYPE = "POI"

        /** The result type for describing localities. */
        private const val LOCALITY_RESULT_TYPE = "Locality"

        /** The result type for describing the primary city of a given locality. */
        private const val CITY_RESULT_TYPE = "City"

        /** The result type for describing point addresses. */
        private const val POINT_ADDRESS_RESULT_TYPE = "PointAddress"

        /** The result type for describing street addresses. */
        private const val STREET_ADDRESS_RESULT_TYPE = "StreetAddress"

        /** The result type for describing administrative areas. */
        private const val ADMIN_RESULT_TYPE = "Admin"
    }

    /** The display location of this result. */
    val geometry: Geometry by lazy { geocodeResult.displayLocation }

    /** The envelope of this result. */
    val extent: Envelope? by lazy { geocodeResult.displayLocation.extent }

    /** The title of this result described in an abbreviated form should it be necessary. */
    val abbreviatedTitle: String? by lazy {
        // Chooses the short form from Addr_type. Types not listed here yield null.
        val value: Any? = when (geocodeResult.attributes[ADDRESS_TYPE_ATTRIBUTE_KEY] as? String) {
            POI_RESULT_TYPE -> geocodeResult.attributes[PLACE_NAME_ATTRIBUTE_KEY]
            ADMIN_RESULT_TYPE -> geocodeResult.attributes[REGION_ATTRIBUTE_KEY]
            POINT_ADDRESS_RESULT_TYPE -> geocodeResult.attributes[STREET_ADDRESS_ATTRIBUTE_KEY]
            STREET_ADDRESS_RESULT_TYPE -> geocodeResult.attributes[STREET_ADDRESS_ATTRIBUTE_KEY]
            LOCALITY_RESULT_TYPE -> geocodeResult.attributes[CITY_ATTRIBUTE_KEY]
            else -> null
        }

        (value as? String)?.emptyToNull()
    }

    /** The street address associated with this result. */
    val address: String? by lazy {
        ((geocodeResult.attributes[PLACE_ADDRESS_ATTRIBUTE_KEY] as? String)?.emptyToNull()
                // The preferred format isn't defined for this geocoder, so go with another default.
                ?: ((geocodeResult.attributes[MATCH_ADDRESS_ATTRIBUTE_KEY] as? String)?.emptyToNull()))
    }

    /** The phone number associated with this result. */
    val phone: String? by lazy {
        (geocodeResult.attributes[PHONE_ATTRIBUTE_KEY] as? String)?.emptyToNull()
    }

    /** The URL for further information about the place associated with this result. */
    val url: String? by lazy {
        (geocodeResult.attributes[URL_ATTRIBUTE_KEY] as? String)
                ?.emptyToNull()
    }

    /** The type of point of interest this is. */
    val type: String? by lazy {
        (geocodeResult.attributes[TYPE_ATTRIBUTE_KEY] as? String)?.emptyToNull()
    }

    /** The first order subdivision (i.e., state/province) that this result is within. */
    val region: String? by lazy {
        (geocodeResult.attributes[REGION_ATTRIBUTE_KEY] as? String)?.emptyToNull()
    }

    /** The second order subdivision (i.e., county) that this result is within. */
    val subregion: String? by lazy {
        (geocodeResult.attributes[SUBREGION_ATTRIBUTE_KEY] as? String)?.emptyToNull()
    }

    /** The country this result is within. */
    val country: String? by lazy {
        (geocodeResult.attributes[COUNTRY_ATTRIBUTE_KEY] as? String)?.emptyToNull()
    }

    /** The title of the result. */
    val title: String

    /** Additional information about the result suitable for a subtitle. */
    val detail: String?

    val score get() = geocodeResult.score

    /**
     * Must stay below the lazy properties: getTitleAndDetail reads type, region and address, whose
     * delegates are created in declaration order and would not exist yet if this block moved above
     * them.
     */
    init {
        val titleAndDetail = getTitleAndDetail()

        title = titleAndDetail.first
        detail = titleAndDetail.second
    }

    /**
     * Computed once at construction, so title and detail never change after that, unlike the
     * lazily read attribute values.
     */
    private fun getTitleAndDetail(): Pair<String, String?> {
        var placeName: String = geocodeResult.label
        var detail: String?

        if (type == CITY_RESULT_TYPE) {
            // Region is preferred over subregion. Country is appended with the separator only if
            // something came before it, e.g. "Ontario" and "Canada" with ", " give "Ontario,
            // Canada". If there is nothing, the result is null rather than an empty string.
            detail = buildString {
                (region ?: subregion)?.let { append(it) }

                country?.let {
                    if (isNotEmpty()) {
                        append(commaSeparator)
                    }

                    append(it)
                }
            }.emptyToNull()
        } else {
            // Falls back to the place type only when neither address attribute gives a non-empty
            // string.
            detail = address ?: type

            // When the label repeats the detail, the label is split so the title and subtitle do
            // not show the same text. For example, "Main St, Springfield, IL" with ", " gives the
            // title "Main St" and the detail "Springfield, IL".
            if (placeName == detail) {
                val addressParts = placeName.split(commaSeparator)

                when (addressParts.size) {
                    0 -> Unit
                    // A label with no separator stays whole and the detail is unchanged.
                    1 -> placeName = addressParts.first()
                    else -> {
                        placeName = addressParts[0]
                        // The remaining parts are rejoined with joinToString's default ", " rather
                        // than with commaSeparator.
                        detail = addressParts.drop(1).joinToString()
                    }
                }
            }
        }

        return Pair(placeName, detail)
    }
}
