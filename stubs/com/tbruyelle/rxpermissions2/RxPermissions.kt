// Stand-in for the RxPermissions library, which the registry does not serve: only what this app calls.
@file:Suppress("DEPRECATION") // android.app.Fragment: it works with every Activity

package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

/** Asks the user for runtime permissions of [activity]. */
class RxPermissions(private val activity: Activity) {

    /**
     * Emits once, on subscription or after the user's answer: true when all [permissions] are granted.
     * Only the missing ones are asked for, through a headless fragment added to the activity.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            Observable.just(true)
        } else {
            val fragment = PermissionRequestFragment()
            activity.fragmentManager.beginTransaction().add(fragment, null).commitNow()
            fragment.request(missing.toTypedArray())
        }
    }

    /** Requests the permissions and passes on the answer; removes itself afterwards. */
    class PermissionRequestFragment : Fragment() {
        private val allGranted = AsyncSubject.create<Boolean>()

        fun request(permissions: Array<String>): Observable<Boolean> {
            requestPermissions(permissions, REQUEST_CODE)
            return allGranted
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An interrupted request gives no results: that counts as denied.
            allGranted.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            allGranted.onComplete()
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
