/*
 * Parses a charge range from JSON, turning a JSON array into null and passing any other element to
 * a new Gson instance, which does not use adapters registered on other Gson instances.
 */
package at.melvinix.data.network

import at.melvinix.data.network.whitelabeling.response.ChargeRangeFromNetwork
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ChargeRangeHomeDeserializer : JsonDeserializer<ChargeRangeFromNetwork> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ChargeRangeFromNetwork? {
        // A JSON array instead of an object is treated as no charge range
        val defaultPartPriceAsEmptyList = json?.toString()?.startsWith("[")

        // A null element makes this check null rather than true, so it goes on to Gson.
        return if (defaultPartPriceAsEmptyList == true)
            null
        else
            Gson().fromJson(json, ChargeRangeFromNetwork::class.java)
    }

}
