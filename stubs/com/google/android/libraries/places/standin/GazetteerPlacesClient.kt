// Stand-in for Google's Places backend, which cannot be reached here (and whose client in places
// 6.1.0 needs Java 21): a PlacesClient that answers autocomplete predictions and places from the
// small gazetteer file beside it (gazetteer.tsv), matching what was typed against the names and
// regions of its places. Requests and answers are the real types of the Places SDK.
package com.google.android.libraries.places.standin

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.PlacesStatusCodes
import java.io.File
import java.lang.reflect.Proxy
import java.text.Normalizer

object GazetteerPlacesClient {

    /** Where the gazetteer lies, relative to the project directory the app runs in */
    var gazetteer = File("stubs/com/google/android/libraries/places/standin/gazetteer.tsv")

    private class Entry(val id: String, val name: String, val region: String, val location: LatLng) {
        val words = "$name $region".words()
    }

    private val entries by lazy {
        gazetteer.readLines(Charsets.UTF_8)
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('\t') }
            .map { Entry(it[0], it[1], it[2], LatLng(it[3].toDouble(), it[4].toDouble())) }
    }

    /** Lower case without accents, split into words: "Václavské nám." gives [vaclavske, nam] */
    private fun String.words(): List<String> =
        Normalizer.normalize(lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")
            .split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    /** The places whose names or regions have a word starting with each typed word */
    fun predict(query: String): List<AutocompletePrediction> {
        val typed = query.words()
        return entries.filter { entry -> typed.isNotEmpty() && typed.all { t -> entry.words.any { it.startsWith(t) } } }
            .map {
                AutocompletePrediction.builder(it.id).setPrimaryText(it.name).setSecondaryText(it.region)
                    .setFullText("${it.name}, ${it.region}").build()
            }
    }

    /** The place with [placeId], or null */
    fun place(placeId: String): Place? = entries.firstOrNull { it.id == placeId }?.let {
        Place.builder().setId(it.id).setDisplayName(it.name).setLocation(it.location).build()
    }

    /** A client that answers findAutocompletePredictions and fetchPlace; it has no other calls. */
    fun create(): PlacesClient =
        Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { self, method, args ->
            when (method.name) {
                "findAutocompletePredictions" -> Tasks.forResult(
                    FindAutocompletePredictionsResponse.newInstance(predict((args[0] as FindAutocompletePredictionsRequest).query.orEmpty()))
                )
                "fetchPlace" -> place((args[0] as FetchPlaceRequest).placeId)
                    ?.let { Tasks.forResult(FetchPlaceResponse.newInstance(it)) }
                    ?: Tasks.forException<FetchPlaceResponse>(ApiException(Status(PlacesStatusCodes.NOT_FOUND, "No such place")))
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "PlacesClient stand-in"
                else -> throw UnsupportedOperationException("The Places stand-in does not answer ${method.name}")
            }
        } as PlacesClient
}
