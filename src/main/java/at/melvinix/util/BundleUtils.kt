/*
 * Reads Serializable and Parcelable values from a Bundle. On Android 13 (API 33) and later it uses
 * the class-typed getters; before that it uses the untyped getters with a cast to the reified
 * type.
 */
package at.melvinix.util

import android.os.Build
import android.os.Bundle
import java.io.Serializable

inline fun <reified T: Serializable> Bundle.getSerializableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, T::class.java) else getSerializable(key) as T?
}

inline fun <reified T: Any> Bundle.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java) else getParcelable<android.os.Parcelable>(key) as T?
}
