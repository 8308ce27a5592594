/*
 * Kinds of facility a location can offer; kotlinx serialization encodes each value by its constant
 * name.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
enum class Facility {
    HOTEL,
    RESTAURANT,
    CAFE,
    MALL,
    SUPERMARKET,
    SPORT,
    RECREATION_AREA,
    NATURE,
    MUSEUM,
    BUS_STOP,
    TAXI_STAND,
    TRAIN_STATION,
    AIRPORT,
    CARPOOL_PARKING,
    FUEL_STATION,
    WIFI,
}
