/*
 * Starts downloads through the system DownloadManager and opens PDF links in another app.
 * downloadFile derives a file name from the MIME type, Content-Disposition value or URL. It then
 * builds a request with the web view cookies and the given user agent, and enqueues it. Nothing
 * happens until the returned Observable is subscribed, and the work then runs on the IO scheduler.
 */
package at.melvinix.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun downloadFile(
    context: Context,
    urlString: String,
    mimeType: String,
    contentDisposition: String? = null,
    userAgent: String
) = Observable.just(Triple(urlString, mimeType, contentDisposition))
    .flatMapSingle { urlWithMime ->
        val (url, mime, disposition) = urlWithMime
        Single.just(getFilename(url, mime, disposition)).map { filename ->
            DownloadManager.Request(Uri.parse(url))
                .apply {
                    setTitle(filename)
                    // Passes along the cookies the app's web views hold for this URL.
                    addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                    addRequestHeader("User-Agent", userAgent)
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                    setMimeType(mime)
                }
        }
    }
    .map { request ->
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Emits the id that DownloadManager assigns to the queued download.
        downloadManager.enqueue(request)
    }
    .subscribeOn(Schedulers.io())

/**
 * Hands the PDF link to an app that shows it. The new-task flag lets callers pass an application
 * context.
 */
fun openPdf(context: Context, url: String) {
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

// PDFs take their name from the Content-Disposition header or the URL, everything else is "document"
private fun getFilename(
    urlString: String,
    mimeType: String,
    contentDisposition: String? = null
) = when (mimeType) {
    "application/pdf" -> {
        // Example: attachment; filename="bill.pdf" yields bill.pdf; without quotes the
        // substringAfter and substringBefore calls leave the name unchanged.
        if (contentDisposition?.startsWith("attachment; filename=") == true) {
            toFileName(
                contentDisposition.substringAfter("filename=").substringAfter("\"")
                    .substringBefore("\""),
                "document.pdf"
            )
        } else if (urlString.endsWith(".pdf")) {
            // Only URLs ending exactly in .pdf reach here, so one with a query string gets
            // document.pdf instead.
            toFileName(urlString.substringAfterLast("/"), "document.pdf")
        } else {
            "document.pdf"
        }
    }
    else -> "document"
}

private fun toFileName(name: String, fallback: String): String {
    // Keeps only the last path segment and rejects blank, "." and ".." names, so a value such as
    // reports/.. becomes the fallback.
    val lastSegment = name.substringAfterLast('/')
    return if (lastSegment.isBlank() || lastSegment == "." || lastSegment == "..") {
        fallback
    } else {
        lastSegment
    }
}
