/*
 * Shows a web page in a WebView that is reused across view recreation, loading the string resource
 * id that the host MainActivity reports as its current URL each time the page is set up.
 * initWebView installs a WebViewClient that sends mailto and tel links to system apps and hands
 * PDF links to openPdf. The same client shows and hides the activity's progress bar around page
 * loads, keeping it up when a load was flagged as a redirect. Other downloads go through
 * downloadFile, and their subscriptions are kept in a CompositeDisposable. A receiver registered
 * in onCreate and unregistered in onDestroy hides the progress bar when a download completes and
 * opens the file through a FileProvider content URI.
 */
package at.melvinix.fragment

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.util.downloadFile
import at.melvinix.util.openPdf

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import timber.log.Timber

class WebViewFragment : Fragment() {
    private var webView: WebView? = null
    private var webViewContainer: FrameLayout? = null
    private var urlString: String? = null
    /**
     * Holds a string resource id, not a URL text; 0 means no page, and initWebView then skips all
     * setup and loading.
     */
    var url : Int = 0
    /**
     * Set when a request is a redirect, so the next onPageFinished leaves the spinner visible;
     * that call clears it again.
     */
    private var webpageGetsRedirected = false

    /**
     * -1 means no title, and onCreate only sets the action bar title when the value differs from
     * it.
     */
    private var title: Int = -1

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeping the instance keeps webView and webViewContainer alive, which onCreateView relies
        // on to return the existing view instead of inflating again.
        retainInstance = true
        if (title != -1) {
            (activity as MainActivity?)!!.supportActionBar!!.setTitle(title)
        }
        // From Android 13 (TIRAMISU) a runtime-registered receiver needs an explicit export flag;
        // older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            context?.registerReceiver(downloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    /**
     * Becoming visible reloads the page from the activity's current URL; hiding restores the logo
     * toolbar and hides the spinner.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initWebView()
        } else {
            setupActionBar()
            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.WEB_VIEW)
        }
    }

    private fun setupActionBar() {
        val mainActivity = activity as MainActivity?
        mainActivity?.let {
            it.showToolbarLogo()
            it.supportActionBar?.apply {
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; later calls detach the retained container from its old
        // parent, because a view with a parent cannot be added to a new one.
        if (webView == null && webViewContainer == null) {
            val inflated = inflater.inflate(R.layout.fragment_webview, container, false)
            webViewContainer = inflated as FrameLayout
            webView = webViewContainer!!.findViewById<View>(R.id.webview) as WebView
        } else if (retainInstance) {
            (webViewContainer!!.parent as? ViewGroup)?.removeView(webViewContainer)
        }
        return webViewContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWebView()
        setupActionBar()

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Any exception during setup is logged and swallowed, which can leave the WebView hidden
        // with the spinner shown.
        try {
            (activity as MainActivity?)?.let { url = it.currentWebViewUrl }
            // The page stays hidden behind the spinner until onPageFinished makes it visible.
            webView?.visibility = View.GONE
            (activity as MainActivity?)?.showProgressBar(MainActivity.MainFragmentType.WEB_VIEW)
            if (url != 0) {
                urlString = this@WebViewFragment.getString(url)

                webView?.settings?.javaScriptEnabled = true
                webView?.settings?.domStorageEnabled = true
                // Each call installs a fresh client and listeners, replacing those set on earlier
                // calls.
                webView?.webViewClient = object : WebViewClient() {
                    // The String overload; the default WebResourceRequest overload, reached
                    // through super below, falls back to this one.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // Takes the text before the first colon, e.g. "tel:123" gives "tel"; with
                        // no colon the whole URL is returned.
                        val scheme = url.substringBefore(":")
                        when (scheme) {
                            "mailto" -> {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                            "tel" -> {
                                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                            }
                            else -> {
                                view.loadUrl(url)
                            }
                        }
                        // True means the app handled the URL; pages with other schemes are loaded
                        // explicitly above.
                        return true
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Show the loading spinner when the page starts loading
                        (activity as MainActivity?)?.showProgressBar(MainActivity.MainFragmentType.WEB_VIEW)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        val fileUrl = request?.url?.toString()
                        // A plain suffix test on the full URL: ".../a.pdf" matches, while
                        // ".../a.pdf?x=1" does not and loads normally.
                        if (fileUrl?.endsWith(".pdf") == true) {
                            context?.let { context ->
                                openPdf(context, fileUrl)
                            }
                            return true // The PDF file has been handled, so don't load the URL in the WebView
                        }

                        // Any non-redirect request resets the flag to false.
                        webpageGetsRedirected = request?.isRedirect == true

                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)

                        // After a redirect, this finish event keeps the spinner and resets the
                        // flag, so the finish of the following load hides it.
                        if (webpageGetsRedirected) {
                            webpageGetsRedirected = false
                        } else {
                            // Hide the loading spinner when the page has finished loading
                            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.WEB_VIEW)
                        }

                        // Show the WebView
                        webView?.visibility = View.VISIBLE
                    }
                }
                // A PDF mime type with a ".pdf" URL opens directly; anything else is downloaded,
                // and the spinner stays up until the download-complete broadcast.
                webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                    if (mimetype == "application/pdf" && url!!.endsWith(".pdf")) {
                        requireContext().let { openPdf(it, url) } // Open the PDF file using openPdf()
                    } else {
                        val context = this.requireContext()
                        var disposable = downloadFile(context, url!!, mimetype!!, contentDisposition, userAgent!!)
                            .subscribe()
                        // Kept so onDestroy can dispose the download subscription.
                        disposables.add(disposable)
                        (activity as MainActivity?)?.showProgressBar(MainActivity.MainFragmentType.WEB_VIEW)
                    }
                }
                // Only ACTION_DOWN of the back key is consumed: it goes back in page history when
                // possible and otherwise passes back to the activity; all other keys return false.
                webView?.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val webView = v as WebView
                        when (keyCode) {
                            KeyEvent.KEYCODE_BACK -> {
                                if (webView.canGoBack()) {
                                    webView.goBack()
                                    return@setOnKeyListener true
                                } else {
                                    activity?.onBackPressed()
                                    return@setOnKeyListener true
                                }
                            }
                        }
                    }
                    false
                }
                // urlString was just assigned from the resource, so it is non-null here.
                webView?.loadUrl(urlString!!)
            }
        } catch (e: Exception) {
            Timber.e(e, "WebView initUI EXC")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.webview_action_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                // Reloads the page currently shown, including pages reached by navigation after
                // the initial URL.
                webView!!.reload()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Looks up the finished download by id, reads its local URI and media type, and opens it with
     * a viewer; failures are only logged.
     */
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.WEB_VIEW)

                try {
                    // -1 is used when the broadcast carries no download id.
                    val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // use closes the cursor even if reading a column throws.
                    downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->

                    if (cursor.moveToFirst()) {
                        val localUriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE))
                        val localUri = Uri.parse(localUriString)
                        val filePath = localUri.path

                        if (filePath != null) {
                            val file = File(filePath)
                            // The authority is the package name plus ".fileprovider", so the file
                            // must lie in a path that provider exposes, or getUriForFile throws
                            // and the catch below logs it.
                            val contentUri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileprovider",
                                file
                            )

                            val viewIntent = Intent(Intent.ACTION_VIEW)
                            viewIntent.setDataAndType(contentUri, mimeType)
                            // Lets the receiving app read the content URI, which it could not open
                            // without this grant.
                            viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            context.startActivity(viewIntent)
                        }
                    }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
    override fun onDestroy() {
        // Releases download subscriptions still running, so their results no longer reach this
        // fragment.
        disposables.dispose() // Dispose the CompositeDisposable
        // Pairs with the registration in onCreate.
        context?.unregisterReceiver(downloadCompleteReceiver)
        super.onDestroy()
    }
}
