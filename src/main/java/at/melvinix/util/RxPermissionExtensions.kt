package at.melvinix.util

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable

/**
 * Triggers permission requests and shields the pipeline against permission requests having been
 * denied with a [SecurityException].
 */
fun RxPermissions.requestCompletable(permission: String): Completable = request(permission).flatMapCompletable {
    // A granted permission completes; a denial fails the stream with SecurityException.
    if (it) Completable.complete() else Completable.error(SecurityException())
}
