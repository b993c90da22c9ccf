package com.esri.apps.mapdatatransferui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.arcgisruntime.arcgisservices.LevelOfDetail

/**
 * A description resource wins when present; otherwise the scale description is shown.
 */
internal fun Lod.getLabel(resourceProvider: ResourceProvider): String {
    return descriptionResId?.let { resourceProvider.getString(it) } ?: scaleDescription
}

class Lod(val scale: Double, val descriptionResId: Int? = null) {
    /**
     * Service levels carry no description, so descriptionResId stays null.
     */
    constructor(levelOfDetail: LevelOfDetail) : this(levelOfDetail.scale)

    /**
     * toInt truncates, so a scale of 1250.7 shows as "1:1250".
     */
    val scaleDescription: String
        get() = "1:${scale.toInt()}"

    // Equality is decided by the scale to three decimals only
    override fun equals(other: Any?): Boolean {
        // Another Lod whose scale matches to three decimals counts as equal, and
        // descriptionResId is ignored, so a Lod built from a LevelOfDetail equals the matching
        // default.
        return other is Lod && (scale * 1000).toLong() == (other.scale * 1000).toLong()
    }

    override fun hashCode(): Int {
        // Keeps three decimals of scale, for example 1250.0 gives 1250000. The value is kept as a
        // Long so large scales do not all clamp to the same hash.
        return (scale * 1000).toLong().hashCode()
    }

    object Defaults {
        val room: Lod by lazy { Lod(100.0, R.string.level_of_detail_room) }
        val rooms: Lod by lazy { Lod(400.0, R.string.level_of_detail_rooms) }
        val smallBuilding: Lod by lazy { Lod(800.0, R.string.level_of_detail_small_building) }
        val building: Lod by lazy { Lod(1250.0, R.string.level_of_detail_building) }
        val buildings: Lod by lazy { Lod(2500.0, R.string.level_of_detail_buildings) }
        val street: Lod by lazy { Lod(5000.0, R.string.level_of_detail_street) }
        val streets: Lod by lazy { Lod(10000.0, R.string.level_of_detail_streets) }
        val neighborhood: Lod by lazy { Lod(20000.0, R.string.level_of_detail_neighborhood) }
        val town: Lod by lazy { Lod(40000.0, R.string.level_of_detail_town) }
        val city: Lod by lazy { Lod(80000.0, R.string.level_of_detail_city) }
        val cities: Lod by lazy { Lod(160000.0, R.string.level_of_detail_cities) }
        val metropolitanArea: Lod by lazy { Lod(320000.0, R.string.level_of_detail_metropolitan_area) }
        val county: Lod by lazy { Lod(750000.0, R.string.level_of_detail_county) }
        val counties: Lod by lazy { Lod(1500000.0, R.string.level_of_detail_counties) }
        val stateProvince: Lod by lazy { Lod(3000000.0, R.string.level_of_detail_state_province) }
        val statesProvinces: Lod by lazy { Lod(6000000.0, R.string.level_of_detail_states_provinces) }
        val countriesSmall: Lod by lazy { Lod(12000000.0, R.string.level_of_detail_countries_small) }
        val countriesBig: Lod by lazy { Lod(25000000.0, R.string.level_of_detail_countries_big) }
        val continent: Lod by lazy { Lod(50000000.0, R.string.level_of_detail_continent) }
        val world: Lod by lazy { Lod(100000000.0, R.string.level_of_detail_world) }

        /**
         * Listed from the smallest scale (closest zoom) to the largest.
         */
        val all: List<Lod> by lazy {
            listOf(room, rooms, smallBuilding, building, buildings, street, streets,
                neighborhood, town, city, cities, metropolitanArea, county, counties,
                stateProvince, statesProvinces, countriesSmall, countriesBig, continent, world)
        }
    }
}
