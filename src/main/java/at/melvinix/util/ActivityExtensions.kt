/*
 * Wraps fine-location permission and fused location updates as Rx streams on an Activity. The
 * permission request runs before any location subscription, and a one-shot variant takes only the
 * first fix.
 */
package at.melvinix.util

import android.Manifest
import android.app.Activity
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Single

@JvmOverloads
fun Activity.registerLocationUpdates(
    priority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY,
    interval: Long = 5000
): Observable<Location> {
    val locationRequest = LocationRequest.create()
        .setPriority(priority)
        .setInterval(interval)

    // Location updates are subscribed only after the permission Completable completes. retry()
    // with no count resubscribes after every error, without limit.
    return RxPermissions(this).requestCompletable(Manifest.permission.ACCESS_FINE_LOCATION).andThen(
        RxLocation(this).location().updates(locationRequest).retry()
    )
}

fun Activity.getLocationAsync(): Single<Location> {
    // take(1) ends the stream after the first fix. singleOrError then emits it, or errors if the
    // stream completes empty.
    return registerLocationUpdates().take(1).singleOrError()
}
