/*
 * Holds a charging-station search filter: search and current coordinates, plug-type flags,
 * charging-speed flags, a per-kWh billing flag, opening hours, and a map from Country to Cpoid
 * sets. The map is seeded with CpoidFilterManager's default Cpoid on construction and after reset,
 * clearCpoIds and setAllCpoIds; setAllCpoIds and addCpoIds then merge more entries into it.
 * serealizeToJson writes every field into a JSON string, with each Cpoid stored as a Gson-encoded
 * string. deserealizeFromJson reverses this and replaces the seeded map with the stored one. The
 * location getters treat a 0.0 coordinate as unset.
 */
package at.melvinix.model

import android.location.Location

import at.melvinix.model.rest.Cpoid
import at.melvinix.model.rest.PlugType
import at.melvinix.util.Country
import at.melvinix.util.CpoidFilterManager

import com.google.gson.GsonBuilder

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

class ChargingLocationFilterOld : Serializable {
    var searchLocationText: String? = null
    var searchLocationLat = 0.0
    var searchLocationLng = 0.0

    var lat = 0.0
    var lng = 0.0

    var isTyp2_plug = false
    var isTyp2_socket = false
    var isCombo = false
    var isChademo = false
    var isSchuko = false

    var isNormal = false
    var isAccelarated = false
    var isHighSpeed = false
    var isUltraHighSpeed = false

    var isBillingPerKwhSelected = false

    /**
     * Mutated in place by the reset and merge methods, but replaced as a whole by
     * deserealizeFromJson.
     */
    var countryCpoidsMap = HashMap<Country, HashSet<Cpoid>>()
    var openingHours: String = ""
    // The getter is derived from countryCpoidsMap; the stored value is never read back.
    var cpoIds: HashSet<String> = HashSet()
        get() {
            val cpoids = HashSet<String>()
            countryCpoidsMap.values.forEach {
                cpoids.addAll(it.map { cpoidInstance -> cpoidInstance.cpoID })
            }
            return cpoids
        }
        set(value) {
            field = value
        }

    private fun addDefaultCpoid(){
        // Each country listed by the default Cpoid gets a set holding only that Cpoid, which
        // overwrites any existing set for that country. For example, a default with two countries
        // yields two keys, each mapped to a one-element set.
        var defaultCpoid = CpoidFilterManager.getDefaultCpoid()
        for (i in defaultCpoid.getCountries()) {
            countryCpoidsMap[Country(i)] = hashSetOf(defaultCpoid)
        }
    }

    /**
     * Runs after the property initializers, so countryCpoidsMap already exists here; assigning
     * cpoIds only sets its unused backing field.
     */
    init {
        addDefaultCpoid()
        openingHours = ""
        cpoIds = HashSet()
    }

    /**
     * searchLocationText becomes an empty string here, while a new instance starts with null; the
     * map ends up holding only the default Cpoid, as it does after construction.
     */
    fun reset() {
        searchLocationText = ""
        searchLocationLat = 0.0
        searchLocationLng = 0.0
        lat = 0.0
        lng = 0.0
        isTyp2_plug = false
        isTyp2_socket = false
        isCombo = false
        isChademo = false
        isSchuko = false
        isNormal = false
        isAccelarated = false
        isHighSpeed = false
        isUltraHighSpeed = false
        isBillingPerKwhSelected = false
        openingHours = ""

        countryCpoidsMap.clear()
        addDefaultCpoid()
    }

    /**
     * Only the two coordinate pairs and the search text are cleared; the plug and speed flags and
     * the Cpoid map are kept.
     */
    fun resetLocation() {
        searchLocationText = ""
        searchLocationLat = 0.0
        searchLocationLng = 0.0
        lat = 0.0
        lng = 0.0
    }

    fun getLocation(): Location? {
        var location: Location? = null
        // Both coordinates must be nonzero, so a real point on the equator or prime meridian, such
        // as lat 0.0 and lng 16.3, also returns null.
        if (lat != 0.0 && lng != 0.0) {
            location = Location("")
            location.latitude = lat
            location.longitude = lng
        }

        return location
    }

    fun setLocation(location: Location) {
        lat = location!!.latitude
        lng = location!!.longitude
    }

    fun getSearchLocation(): Location? {
        var location: Location? = null
        if (searchLocationLat != 0.0 && searchLocationLng != 0.0) {
            location = Location("")
            location.latitude = searchLocationLat
            location.longitude = searchLocationLng
        }

        return location
    }

    fun setSearchLocation(location: Location) {
        searchLocationLat = location!!.latitude
        searchLocationLng = location!!.longitude
    }

    /**
     * The map starts from the defaults, then every country from the sorted map is merged in, so
     * the default Cpoid stays in its countries' sets next to the others. Repeated Cpoids collapse
     * under HashSet equality.
     */
    fun setAllCpoIds() {
        countryCpoidsMap.clear()
        addDefaultCpoid()

        val sortedCountryCpoidMap = CpoidFilterManager.getSortedCountryCpoidMap()
        sortedCountryCpoidMap.keys.forEach {
            // A country with a null entry still gets a key, mapped to an empty set unless the
            // default already filled it.
            var cpoids = sortedCountryCpoidMap[it] ?: arrayListOf()
            if (!countryCpoidsMap.keys.contains(it)) {
                countryCpoidsMap[it] = HashSet()
                countryCpoidsMap[it]?.addAll(cpoids)
            } else {
                countryCpoidsMap[it]?.addAll(cpoids)
            }
        }
    }

    /**
     * Despite the name, the default Cpoid stays selected afterwards.
     */
    fun clearCpoIds() {
        countryCpoidsMap.clear()
        addDefaultCpoid()
    }

    /**
     * Merges only; nothing already selected is removed, and a null set for a country adds nothing.
     */
    fun addCpoIds(selectedCpoids: HashMap<Country, HashSet<Cpoid>>) {
        for (key in selectedCpoids.keys) {
            var cpoids = selectedCpoids[key] ?: HashSet()
            // Countries not already in countryCpoidsMap get a new set, so every selected
            // country gains its entries here.
            countryCpoidsMap.getOrPut(key) { HashSet() }.addAll(cpoids)
        }
    }

    /**
     * True as soon as any single plug flag is set; an empty selection means no plug filtering.
     */
    fun isPlugFiltered(): Boolean {
        return isTyp2_plug || isCombo || isChademo || isTyp2_socket || isSchuko
    }

    // Filtered only when some, but not all, charging speeds are selected.
    fun isChargingFiltered(): Boolean {
        // Example: only isNormal set gives true; all four set or none set gives false, since both
        // mean no restriction.
        return (!(isNormal && isAccelarated && isHighSpeed && isUltraHighSpeed) && (isNormal || isAccelarated || isHighSpeed || isUltraHighSpeed))
    }

    /**
     * The output order is fixed by these checks, not by the order the user chose the plugs;
     * isTyp2_socket maps to the TYPE2OUTLET plug.
     */
    fun getFilterPlugs(): ArrayList<String> {
        var filterPlugs = arrayListOf<String>()

        if (isTyp2_plug) filterPlugs.add(PlugType.TYPE2CONNECTOR.plug)
        if (isCombo) filterPlugs.add(PlugType.TYPECCSCOMBO2.plug)
        if (isChademo) filterPlugs.add(PlugType.CHADEMO.plug)
        if (isTyp2_socket) filterPlugs.add(PlugType.TYPE2OUTLET.plug)
        if (isSchuko) filterPlugs.add(PlugType.TYPEFSCHUKO.plug)

        return filterPlugs
    }

    /**
     * Some JSON keys differ from the property names: lat and lng are stored as locationLat and
     * locationLng, and isHighSpeed as isFast. deserealizeFromJson must read the same keys.
     */
    fun serealizeToJson(): String {
        var gson = GsonBuilder().create()
        var stationFilterJson = JSONObject()
        // org.json drops the key when the value is null, so a null searchLocationText is written
        // as no key at all. The reader handles this with isNull.
        stationFilterJson.put("searchLocationText", searchLocationText)
        stationFilterJson.put("searchLocationLat", searchLocationLat)
        stationFilterJson.put("searchLocationLng", searchLocationLng)
        stationFilterJson.put("locationLat", lat)
        stationFilterJson.put("locationLng", lng)
        stationFilterJson.put("isTyp2_plug", isTyp2_plug)
        stationFilterJson.put("isTyp2_socket", isTyp2_socket)
        stationFilterJson.put("isCombo", isCombo)
        stationFilterJson.put("isChademo", isChademo)
        stationFilterJson.put("isSchuko", isSchuko)
        stationFilterJson.put("isNormal", isNormal)
        stationFilterJson.put("isAccelarated", isAccelarated)
        stationFilterJson.put("isFast", isHighSpeed)
        stationFilterJson.put("isUltraHighSpeed", isUltraHighSpeed)
        stationFilterJson.put("isBillingPerKwhSelected", isBillingPerKwhSelected)
        stationFilterJson.put("openingHours", openingHours)

        var countryMapArray = JSONArray()
        for (key in countryCpoidsMap.keys) {
            var hashmapJson = JSONObject()
            hashmapJson.put("countryAbbreviation", key.abbreviation)

            var cpoidArray = JSONArray()
            // key comes from the same map's key set, so this lookup finds a set while nothing else
            // changes the map.
            for (cpoid in countryCpoidsMap[key]!!) {
                // Each Cpoid is stored as a JSON string inside the array rather than as a nested
                // object, so the reader has to parse each element a second time.
                cpoidArray.put(gson.toJson(cpoid))
            }

            hashmapJson.put("cpoids", cpoidArray)

            countryMapArray.put(hashmapJson)

        }

        stationFilterJson.put("countryMap", countryMapArray)

        return stationFilterJson.toString()
    }

    companion object {
        fun deserealizeFromJson(json: String): ChargingLocationFilterOld {
            var gson = GsonBuilder().create()
            // The constructor's default-seeded map is discarded below, so a stored map without the
            // default countries stays without them.
            var chargingLocationFilter = ChargingLocationFilterOld()
            var stationFilterJson = JSONObject(json)
            // Every key except searchLocationText is read with a throwing getter, so one missing
            // key makes the whole parse throw JSONException. A missing searchLocationText means null.
            chargingLocationFilter.searchLocationText =
                if (stationFilterJson.isNull("searchLocationText")) null
                else stationFilterJson.getString("searchLocationText")
            chargingLocationFilter.searchLocationLat =
                stationFilterJson.getDouble("searchLocationLat")
            chargingLocationFilter.searchLocationLng =
                stationFilterJson.getDouble("searchLocationLng")
            chargingLocationFilter.lat = stationFilterJson.getDouble("locationLat")
            chargingLocationFilter.lng = stationFilterJson.getDouble("locationLng")
            chargingLocationFilter.isTyp2_plug = stationFilterJson.getBoolean("isTyp2_plug")
            chargingLocationFilter.isTyp2_socket = stationFilterJson.getBoolean("isTyp2_socket")
            chargingLocationFilter.isCombo = stationFilterJson.getBoolean("isCombo")
            chargingLocationFilter.isChademo = stationFilterJson.getBoolean("isChademo")
            chargingLocationFilter.isSchuko = stationFilterJson.getBoolean("isSchuko")
            chargingLocationFilter.isNormal = stationFilterJson.getBoolean("isNormal")
            chargingLocationFilter.isAccelarated = stationFilterJson.getBoolean("isAccelarated")
            chargingLocationFilter.isHighSpeed = stationFilterJson.getBoolean("isFast")
            chargingLocationFilter.isUltraHighSpeed = stationFilterJson.getBoolean("isUltraHighSpeed")
            chargingLocationFilter.isBillingPerKwhSelected =
                stationFilterJson.getBoolean("isBillingPerKwhSelected")
            chargingLocationFilter.openingHours = stationFilterJson.getString("openingHours")

            var countryCpoidMap = HashMap<Country, HashSet<Cpoid>>()
            var jsonCountryMapArray = stationFilterJson.getJSONArray("countryMap")
            // An empty countryMap array leaves the filter with no Cpoids at all, not even the
            // default.
            for (i in 0 until jsonCountryMapArray.length()) {
                var jsonHashMap = jsonCountryMapArray.getJSONObject(i)
                var countryAbbreviation = jsonHashMap.getString("countryAbbreviation")
                // Only the abbreviation is stored, so each Country is rebuilt from it alone.
                var country = Country(countryAbbreviation)
                var cpoidSet = HashSet<Cpoid>()
                var cpoidArray = jsonHashMap.getJSONArray("cpoids")

                for (j in 0 until cpoidArray.length()) {
                    // Decodes the Gson string written by serealizeToJson back into a Cpoid; an
                    // element that is not valid JSON for Cpoid makes Gson throw.
                    var cpoid = gson.fromJson(cpoidArray.getString(j), Cpoid::class.java)
                    cpoidSet.add(cpoid)
                }
                countryCpoidMap.put(country, cpoidSet)
            }
            chargingLocationFilter.countryCpoidsMap = countryCpoidMap

            return chargingLocationFilter
        }
    }
}
