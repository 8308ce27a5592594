/*
 * Stores rendered map pin bitmaps in an in-memory map, keyed by a pin configuration hash.
 */
package at.melvinix.util

import android.graphics.Bitmap

class ChargingLocationMapPinCache {
    private val cache = HashMap<Int, Bitmap>()

    fun addMapPinToCache(pinConfigurationHashCode: Int, chargingLocationMapPin: Bitmap) {
        // A later bitmap for the same hash replaces the earlier one.
        cache[pinConfigurationHashCode] = chargingLocationMapPin
    }

    fun getMapPinFromCacheIfAvailable(pinConfigurationHashCode: Int): Bitmap? {
        return cache[pinConfigurationHashCode]
    }
}
