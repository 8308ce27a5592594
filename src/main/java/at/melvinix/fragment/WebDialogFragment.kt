/*
 * Shows a web page inside a full-screen dialog and can load it with a bearer token from the app's
 * authorization state. getInstance stores the URL, title and auth flag as arguments. onViewCreated
 * reads them, sets up the WebView and its client, and clears cookies. It then either refreshes the
 * token before the first load or loads the page directly. Same-origin links repeat the token path
 * through loadUrlWithAuthHeader. On dismiss the WebView is destroyed, and when auth was used the
 * token is refreshed again and a customer reload event is posted.
 */
package at.melvinix.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import at.melvinix.R
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.databinding.FragmentWebBinding
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.util.openPdf
import at.melvinix.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class WebDialogFragment : Hilt_WebDialogFragment(R.layout.fragment_web) {

    private val binding: FragmentWebBinding by viewBinding(FragmentWebBinding::bind)

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    /**
     * Stays empty until onViewCreated reads KEY_URL. isSameOrigin compares against this field, so
     * an empty or host-less value makes every navigation take the non-auth branch.
     */
    private var url: String = ""
    private var useAuthHeader = false

    companion object {
        private const val AUTH_ERROR_CODE_INVALID_GRANT = 2002
        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_USE_AUTH_HEADER = "KEY_USE_AUTH_HEADER"
        /**
         * The values go into the arguments bundle, so they survive fragment recreation. The style
         * drops the dialog's title bar, and the layout shows the title in tvTitle instead.
         */
        fun getInstance(title: String, url: String, useAuthHeader: Boolean) = WebDialogFragment().apply {
            arguments = bundleOf(
                KEY_URL to url,
                KEY_TITLE to title,
                KEY_USE_AUTH_HEADER to useAuthHeader
            )
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Smatrics)
        }
    }

    /**
     * Token callbacks arrive asynchronously. This check keeps them from using the binding after
     * the lifecycle has fallen below CREATED.
     */
    private fun isViewAvailable() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(KEY_URL)?.let { url = it }
        // getBoolean returns false when the key is missing, so the auth path is off by default.
        arguments?.let { useAuthHeader = it.getBoolean(KEY_USE_AUTH_HEADER) }
        binding.tvTitle.text = arguments?.getString(KEY_TITLE)
        binding.pgProgressSpinner.visibility = View.VISIBLE
        try {
            binding.ivBtnBack.setOnClickListener {
                binding.webview.stopLoading()
                dismiss()
            }
            binding.webview.settings.javaScriptEnabled = true
            binding.webview.settings.domStorageEnabled = true
            binding.webview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (useAuthHeader && isSameOrigin(url)) {
                        loadUrlWithAuthHeader(view, url)
                    } else {
                        // Under auth, same-origin PDFs take the header branch above, not openPdf.
                        if (url.endsWith(".pdf")) {
                            context?.let {
                                openPdf(it, url)
                            }
                        } else {
                            view.loadUrl(url)
                        }
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.pgProgressSpinner.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.pgProgressSpinner.visibility = View.GONE
                }
            }

            // Only key-down events are handled. Key-up and every other key return false, so
            // default handling goes on.
            binding.webview.setOnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    view as WebView
                    when (keyCode) {
                        // Back first walks the WebView history and consumes the key. On the first
                        // page it calls the activity's back handling and consumes the key too.
                        KeyEvent.KEYCODE_BACK -> if (view.canGoBack()) {
                            view.goBack()
                            return@setOnKeyListener true
                        } else {
                            activity?.onBackPressed()
                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }

            // Downloads with any other MIME type are ignored.
            binding.webview.setDownloadListener { url, _, _, mimeType, _ ->
                if (mimeType == "application/pdf") {
                    openPdf(requireContext(), url)
                }
            }

            // Cookies are cleared before the first load, so no cookie from an earlier page goes
            // with the request.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()

            if (useAuthHeader) {
                // If authState is null, nothing is loaded and the spinner stays visible.
                authorizationManager.authState?.let { authState ->
                    authorizationManager.authService.performTokenRequest(
                        authState.createTokenRefreshRequest()
                    ) { response, ex ->
                        if (isViewAvailable()) {
                            // The refresh result is stored in authState whether it succeeded or
                            // failed. On failure the page is not loaded and only the spinner is
                            // hidden.
                            authState.update(response, ex)
                            if (ex == null) {
                                val headers = mapOf("Authorization" to "Bearer ${response?.accessToken}")
                                binding.webview.loadUrl(url, headers)
                            } else {
                                binding.pgProgressSpinner.visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                binding.webview.loadUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("EvApp").e("WebView initUI EXC%s", e.message)
            // Any setup failure closes the dialog at once instead of leaving a partly configured
            // page.
            dismissNow()
        }
    }

    private fun isSameOrigin(target: String): Boolean {
        val base = Uri.parse(url)
        val other = Uri.parse(target)
        val baseHost = base.host ?: return false
        return baseHost.equals(other.host, ignoreCase = true) &&
            base.scheme.equals(other.scheme, ignoreCase = true) &&
            base.port == other.port
    }

    /**
     * performActionWithFreshTokens either hands back the current access token or refreshes it
     * first. A null authState or an error leaves the current page in place.
     */
    private fun loadUrlWithAuthHeader(webView: WebView, url: String) {
        authorizationManager.authState?.let { authState ->
            authState.performActionWithFreshTokens(authorizationManager.authService) { token, _, ex ->
                if (isViewAvailable()) {
                    if (ex == null) {
                        val headers = mapOf("Authorization" to "Bearer $token")
                        webView.loadUrl(url, headers)
                    } else {
                        binding.pgProgressSpinner.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The WebView is destroyed here, so nothing may use it after this point.
        binding.webview.stopLoading()
        binding.webview.removeAllViews()
        binding.webview.destroy()

        // Refresh the token and reload the customer data once the page is closed
        if (useAuthHeader) {
            authorizationManager.authState?.let { authState ->
                authorizationManager.authService.performTokenRequest(authState.createTokenRefreshRequest()) { authorizationResponse, authorizationException ->
                    authorizationException?.let {
                        // The invalid-grant code means the refresh was rejected, so a logout is
                        // posted. Every error still reaches update below, and the customer reload
                        // is posted as well.
                        if (it.code == AUTH_ERROR_CODE_INVALID_GRANT) {
                            // force user logout
                            EventBus.getDefault().post(LogoutUserEvent())
                        }
                    }
                    authState.update(authorizationResponse, authorizationException)
                    EventBus.getDefault().post(GetCustomerEvent())
                }
            } ?: EventBus.getDefault().post(GetCustomerEvent())
        }

        super.onDismiss(dialog)
    }
}
